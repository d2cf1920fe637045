/*
 * Binds the view fields of a DrawAdapter.MyHolder to views in an inflated item layout, and later
 * releases them. The constructor looks up each field's id inside the given source view and stores
 * the result on the holder. A missing view, or one of the wrong type, raises an error whose
 * message names the field. unbind nulls the stored target and then every holder field, so it can
 * run only once for a given binding.
 */
package com.alvevia.shop.adapter.mine.sign;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class DrawAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it back to null, and that null is how a second unbind call is
   * detected and rejected.
   */
  private DrawAdapter.MyHolder target;

  /**
   * Runs when ButterKnife.bind(this, itemView) is called in MyHolder's constructor, so every field
   * is set before that constructor continues. Each lookup is made by id within source only.
   */
  public DrawAdapter$MyHolder_ViewBinding(DrawAdapter.MyHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.rlIntegral = Utils.findRequiredViewAsType(source, R.id.rl_integral, "field 'rlIntegral'", RelativeLayout.class);
    target.tvAddtime = Utils.findRequiredViewAsType(source, R.id.tv_addtime, "field 'tvAddtime'", TextView.class);
    target.tvOrderstate = Utils.findRequiredViewAsType(source, R.id.tv_orderstate, "field 'tvOrderstate'", TextView.class);
    // line is a plain View, so it is looked up without a type check or cast.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.ivStoreLogo = Utils.findRequiredViewAsType(source, R.id.iv_store_logo, "field 'ivStoreLogo'", ImageView.class);
    target.tvStoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_title, "field 'tvStoreTitle'", TextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.tvEndtime = Utils.findRequiredViewAsType(source, R.id.tv_endtime, "field 'tvEndtime'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.llGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'llGoods'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before the holder fields are
    // nulled, so a repeated call fails at the check below instead of clearing twice.
    DrawAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the holder from keeping the old views reachable after
    // unbinding.
    target.tvTitle = null;
    target.tvTime = null;
    target.tvNum = null;
    target.rlIntegral = null;
    target.tvAddtime = null;
    target.tvOrderstate = null;
    target.line = null;
    target.ivStoreLogo = null;
    target.tvStoreTitle = null;
    target.tvGoodsNum = null;
    target.tvPrice = null;
    target.rlMain = null;
    target.tvEndtime = null;
    target.tvBtn = null;
    target.tvPay = null;
    target.llGoods = null;
  }
}
