/*
 * Looks up each view of the integral-order goods row by id and stores it in the matching field of
 * the holder, then on unbind clears those fields again. The constructor runs when the holder calls
 * ButterKnife.bind. Unbind works only once, since it drops its holder reference before clearing.
 */
package com.alvevia.shop.adapter.mine.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class MineIntegralOrderGoodsAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the holder; null means the bindings were already cleared.
   */
  private MineIntegralOrderGoodsAdapter.MyHolder target;

  public MineIntegralOrderGoodsAdapter$MyHolder_ViewBinding(MineIntegralOrderGoodsAdapter.MyHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view is not of the given class,
    // and the quoted field name appears in that error.
    target.ivStoreLogo = Utils.findRequiredViewAsType(source, R.id.iv_store_logo, "field 'ivStoreLogo'", ImageView.class);
    target.tvStoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_title, "field 'tvStoreTitle'", TextView.class);
    target.tvPaydate = Utils.findRequiredViewAsType(source, R.id.tv_paydate, "field 'tvPaydate'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvOutAccount = Utils.findRequiredViewAsType(source, R.id.tv_out_account, "field 'tvOutAccount'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
  }

  @Override
  public void unbind() {
    MineIntegralOrderGoodsAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStoreLogo = null;
    target.tvStoreTitle = null;
    target.tvPaydate = null;
    target.tvConfirm = null;
    target.tvOutAccount = null;
    target.tvPrice = null;
    target.tvNum = null;
    target.tvComment = null;
  }
}
