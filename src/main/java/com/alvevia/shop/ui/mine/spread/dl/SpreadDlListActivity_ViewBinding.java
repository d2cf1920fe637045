/*
 * Binds six views of SpreadDlListActivity from its layout and nulls them again on unbind. The
 * one-argument constructor uses the window's decor view as the root. Each lookup throws if the id
 * is missing or its view has another type.
 */
package com.alvevia.shop.ui.mine.spread.dl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class SpreadDlListActivity_ViewBinding implements Unbinder {
  private SpreadDlListActivity target;

  @UiThread
  public SpreadDlListActivity_ViewBinding(SpreadDlListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpreadDlListActivity_ViewBinding(SpreadDlListActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTb = Utils.findRequiredViewAsType(source, R.id.tv_tb, "field 'tvTb'", TextView.class);
    target.tvSelf = Utils.findRequiredViewAsType(source, R.id.tv_self, "field 'tvSelf'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    // ll_content must be a LinearLayout; the activity adds both fragments into this container.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpreadDlListActivity target = this.target;
    // A repeated unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTb = null;
    target.tvSelf = null;
    target.btnRight = null;
    target.llContent = null;
    target.tvTitle = null;
  }
}
