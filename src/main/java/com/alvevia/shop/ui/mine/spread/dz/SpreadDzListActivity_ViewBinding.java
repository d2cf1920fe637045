/*
 * Binds the five view fields of SpreadDzListActivity by id from a root view and clears them on
 * unbind. The constructor throws if any id is missing or belongs to a view of another class.
 */
package com.alvevia.shop.ui.mine.spread.dz;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class SpreadDzListActivity_ViewBinding implements Unbinder {
  private SpreadDzListActivity target;

  public SpreadDzListActivity_ViewBinding(SpreadDzListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpreadDzListActivity_ViewBinding(SpreadDzListActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTb = Utils.findRequiredViewAsType(source, R.id.tv_tb, "field 'tvTb'", TextView.class);
    target.tvSelf = Utils.findRequiredViewAsType(source, R.id.tv_self, "field 'tvSelf'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    // llContent must be a LinearLayout; it is also the container the activity adds its fragments
    // into.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SpreadDzListActivity target = this.target;
    // Clearing target right after the check makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTb = null;
    target.tvSelf = null;
    target.btnRight = null;
    target.llContent = null;
  }
}
