/*
 * Fills SpreadListActivity's @BindView fields with the views found by id, looking in the window
 * decor view unless another root view is passed. Utils.findRequiredViewAsType fails when a view is
 * missing or of another type, and unbind clears every field.
 */
package com.alvevia.shop.ui.mine.spread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class SpreadListActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, so a second unbind throws IllegalStateException.
   */
  private SpreadListActivity target;

  public SpreadListActivity_ViewBinding(SpreadListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpreadListActivity_ViewBinding(SpreadListActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTb = Utils.findRequiredViewAsType(source, R.id.tv_tb, "field 'tvTb'", TextView.class);
    target.tvSelf = Utils.findRequiredViewAsType(source, R.id.tv_self, "field 'tvSelf'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SpreadListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTb = null;
    target.tvSelf = null;
    target.btnRight = null;
    target.llContent = null;
  }
}
