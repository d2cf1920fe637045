/*
 * Binds and unbinds the row views of the refund-detail item list holder. The constructor looks up
 * each of the seven views by resource id in the row's root view and stores it in the holder's
 * matching field, and unbind clears those fields again. Each lookup uses a required-view helper
 * that fails when the id is missing or the view has another type, and it names the field in the
 * failure message.
 */
package com.alvevia.shop.ui.mine.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class MineOrderRefundDetailActivity$OrderListAdapter$MyHolder_ViewBinding implements Unbinder {
  private MineOrderRefundDetailActivity.OrderListAdapter.MyHolder target;

  public MineOrderRefundDetailActivity$OrderListAdapter$MyHolder_ViewBinding(MineOrderRefundDetailActivity.OrderListAdapter.MyHolder target,
      View source) {
    this.target = target;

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
    MineOrderRefundDetailActivity.OrderListAdapter.MyHolder target = this.target;
    // The first call nulls the stored target, so a second call to unbind finds null here and
    // throws; each binding can be released only once.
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
