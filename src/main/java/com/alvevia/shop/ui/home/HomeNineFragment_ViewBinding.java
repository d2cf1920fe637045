/*
 * Connects HomeNineFragment's eight annotated header fields to views found by id under the given
 * root, and nulls them again on unbind. The fragment keeps this Unbinder from ButterKnife.bind and
 * calls unbind from onDestroy.
 */
package com.alvevia.shop.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class HomeNineFragment_ViewBinding implements Unbinder {
  private HomeNineFragment target;

  public HomeNineFragment_ViewBinding(HomeNineFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    target.tvQh = Utils.findRequiredViewAsType(source, R.id.tv_qh, "field 'tvQh'", TextView.class);
    target.llQh = Utils.findRequiredViewAsType(source, R.id.ll_qh, "field 'llQh'", LinearLayout.class);
    target.tvSalesVolume = Utils.findRequiredViewAsType(source, R.id.tv_sales_volume, "field 'tvSalesVolume'", TextView.class);
    target.ivSalesVolume = Utils.findRequiredViewAsType(source, R.id.iv_sales_volume, "field 'ivSalesVolume'", ImageView.class);
    target.llSalesVolume = Utils.findRequiredViewAsType(source, R.id.ll_sales_volume, "field 'llSalesVolume'", LinearLayout.class);
    target.ivQhUp = Utils.findRequiredViewAsType(source, R.id.iv_qh_up, "field 'ivQhUp'", ImageView.class);
    target.ivQhDown = Utils.findRequiredViewAsType(source, R.id.iv_qh_down, "field 'ivQhDown'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeNineFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llOrder = null;
    target.tvQh = null;
    target.llQh = null;
    target.tvSalesVolume = null;
    target.ivSalesVolume = null;
    target.llSalesVolume = null;
    target.ivQhUp = null;
    target.ivQhDown = null;
  }
}
