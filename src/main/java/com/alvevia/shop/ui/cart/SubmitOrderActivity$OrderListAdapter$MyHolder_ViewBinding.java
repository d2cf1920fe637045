/*
 * Fills the eleven view fields of one order row holder in SubmitOrderActivity's list adapter and
 * clears them again. There is only one constructor, and it needs the row's item view as the search
 * root. MyHolder's constructor reaches it through ButterKnife.bind. Each lookup throws when the id
 * is absent from the row layout or the view there has a different type.
 */
package com.alvevia.shop.ui.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class SubmitOrderActivity$OrderListAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it is nulled on unbind so a repeated unbind can be detected.
   */
  private SubmitOrderActivity.OrderListAdapter.MyHolder target;

  public SubmitOrderActivity$OrderListAdapter$MyHolder_ViewBinding(
      SubmitOrderActivity.OrderListAdapter.MyHolder target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvProductTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tvProductTitle'", TextView.class);
    target.iv_counp = Utils.findRequiredViewAsType(source, R.id.iv_counp, "field 'iv_counp'", ImageView.class);
    target.tvSku = Utils.findRequiredViewAsType(source, R.id.tv_sku, "field 'tvSku'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvProductCount = Utils.findRequiredViewAsType(source, R.id.tv_product_count, "field 'tvProductCount'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    // ll_counp is bound as a RelativeLayout, so the row layout must declare that id with that type
    // whatever its prefix suggests.
    target.ll_counp = Utils.findRequiredViewAsType(source, R.id.ll_counp, "field 'll_counp'", RelativeLayout.class);
    target.tv_coup_price = Utils.findRequiredViewAsType(source, R.id.tv_coup_price, "field 'tv_coup_price'", TextView.class);
    target.tv_couponnum = Utils.findRequiredViewAsType(source, R.id.tv_couponnum, "field 'tv_couponnum'", TextView.class);
  }

  @Override
  public void unbind() {
    SubmitOrderActivity.OrderListAdapter.MyHolder target = this.target;
    // A second unbind throws instead of clearing a holder it no longer tracks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvProductTitle = null;
    target.iv_counp = null;
    target.tvSku = null;
    target.tvPrice = null;
    target.tvProductCount = null;
    target.tvCoupon = null;
    target.rlMain = null;
    target.ll_counp = null;
    target.tv_coup_price = null;
    target.tv_couponnum = null;
  }
}
