/*
 * Looks up the eight views of one order-list row inside the row's view and stores them in the
 * holder's fields, then nulls those fields again when unbind is called, following ButterKnife's
 * Unbinder contract.
 */
package com.alvevia.shop.ui.integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class IntegralSubmitOrderActivity$OrderListAdapter$MyHolder_ViewBinding implements Unbinder {
  private IntegralSubmitOrderActivity.OrderListAdapter.MyHolder target;

  /**
   * Each lookup uses findRequiredViewAsType, which throws if the id is missing from the row layout
   * or names a view of another type. The quoted field name is used in that error message.
   */
  public IntegralSubmitOrderActivity$OrderListAdapter$MyHolder_ViewBinding(
      IntegralSubmitOrderActivity.OrderListAdapter.MyHolder target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvProductTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tvProductTitle'", TextView.class);
    target.tvSku = Utils.findRequiredViewAsType(source, R.id.tv_sku, "field 'tvSku'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvProductCount = Utils.findRequiredViewAsType(source, R.id.tv_product_count, "field 'tvProductCount'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared. A
    // second unbind call therefore hits the null check and throws instead of clearing twice.
    IntegralSubmitOrderActivity.OrderListAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvProductTitle = null;
    target.tvSku = null;
    target.tvPrice = null;
    target.tvMoney = null;
    target.tvProductCount = null;
    target.tvCoupon = null;
    target.rlMain = null;
  }
}
