/*
 * Binds and releases the seven row views of an order-item holder. The constructor looks up each
 * view by id in the row's root view and stores it in the holder's fields. unbind clears those
 * fields once, and the binding holds the holder as its target until then.
 */
package com.alvevia.shop.ui.mine.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class MineIntegralOrderDetailActivity$OrderListAdapter$MyHolder_ViewBinding implements Unbinder {
  private MineIntegralOrderDetailActivity.OrderListAdapter.MyHolder target;

  public MineIntegralOrderDetailActivity$OrderListAdapter$MyHolder_ViewBinding(
      MineIntegralOrderDetailActivity.OrderListAdapter.MyHolder target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws with the quoted field name if the id
    // is missing from the row layout or the view has another type, so the layout must contain all
    // seven ids.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvProductTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tvProductTitle'", TextView.class);
    target.tvSku = Utils.findRequiredViewAsType(source, R.id.tv_sku, "field 'tvSku'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvProductCount = Utils.findRequiredViewAsType(source, R.id.tv_product_count, "field 'tvProductCount'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MineIntegralOrderDetailActivity.OrderListAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind hits the check above and throws,
    // instead of running again.
    this.target = null;

    target.ivLogo = null;
    target.tvProductTitle = null;
    target.tvSku = null;
    target.tvPrice = null;
    target.tvProductCount = null;
    target.tvCoupon = null;
    target.rlMain = null;
  }
}
