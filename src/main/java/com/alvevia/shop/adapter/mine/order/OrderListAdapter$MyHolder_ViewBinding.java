/*
 * Looks up each view of an order cart row by its id and stores it, cast to its type, in the
 * matching field of an OrderListAdapter.MyHolder, then clears those fields again through the
 * Unbinder interface. The constructor does every lookup at once. Unbinding works only once per
 * binding, because it drops the holder reference and a second call throws.
 */
package com.alvevia.shop.adapter.mine.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class OrderListAdapter$MyHolder_ViewBinding implements Unbinder {
  private OrderListAdapter.MyHolder target;

  public OrderListAdapter$MyHolder_ViewBinding(OrderListAdapter.MyHolder target, View view) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field in its message, if the id is absent from the
    // row layout or the view has another type, so such a layout change shows up as soon as the row
    // is created.
    target.ivLogo = Utils.findRequiredViewAsType(view, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvProductTitle = Utils.findRequiredViewAsType(view, R.id.tv_product_title, "field 'tvProductTitle'", TextView.class);
    target.tvSku = Utils.findRequiredViewAsType(view, R.id.tv_sku, "field 'tvSku'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvProductCount = Utils.findRequiredViewAsType(view, R.id.tv_product_count, "field 'tvProductCount'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(view, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.rlMain = Utils.findRequiredViewAsType(view, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OrderListAdapter.MyHolder target = this.target;
    // The target reference doubles as the bound flag: null means unbind already ran, so a repeated
    // call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
