/*
 * Fills a MineIntegralDetailOrderAdapter.MyHolder's view fields by looking up each id in the row
 * view, and clears them again on unbind.
 */
package com.alvevia.shop.adapter.mine.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class MineIntegralDetailOrderAdapter$MyHolder_ViewBinding implements Unbinder {
  private MineIntegralDetailOrderAdapter.MyHolder target;

  public MineIntegralDetailOrderAdapter$MyHolder_ViewBinding(MineIntegralDetailOrderAdapter.MyHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted field name is used only in that error message.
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
    // target is copied, then nulled before the fields are cleared, so a second unbind call hits
    // the null check and throws.
    MineIntegralDetailOrderAdapter.MyHolder target = this.target;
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
