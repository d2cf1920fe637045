/*
 * Connects twenty-four view fields of HomeGoodsDetail2Activity to views found by id in a source
 * view, and sets them all back to null on unbind. The one-argument constructor searches the
 * activity window's decor view, so it only works after the activity has set its content view. Each
 * findRequiredViewAsType call throws an exception naming the quoted field if the id is missing
 * from the layout or the view is not of the given class.
 */
package com.alvevia.shop.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.youth.banner.Banner;

public class HomeGoodsDetail2Activity_ViewBinding implements Unbinder {
  private HomeGoodsDetail2Activity target;

  public HomeGoodsDetail2Activity_ViewBinding(HomeGoodsDetail2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The class passed to each lookup decides the check, so ivDetailImg has to be a RecyclerView in
   * the layout and asvBanner a Banner from the com.youth.banner library. Changing a view's type in
   * the layout needs the matching class here and in the activity field.
   */
  public HomeGoodsDetail2Activity_ViewBinding(HomeGoodsDetail2Activity target, View source) {
    this.target = target;

    // Assignments go straight to the activity's fields, which therefore cannot be private. Adding
    // a bound field means adding both its lookup here and its reset in unbind.
    target.ivShowdetailRight = Utils.findRequiredViewAsType(source, R.id.iv_showdetail_right, "field 'ivShowdetailRight'", ImageView.class);
    target.asvBanner = Utils.findRequiredViewAsType(source, R.id.asv_banner, "field 'asvBanner'", Banner.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvCouponM = Utils.findRequiredViewAsType(source, R.id.tv_coupon_m, "field 'tvCouponM'", TextView.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
    target.tvBrokerage = Utils.findRequiredViewAsType(source, R.id.tv_brokerage, "field 'tvBrokerage'", TextView.class);
    target.tvM = Utils.findRequiredViewAsType(source, R.id.tv_m, "field 'tvM'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivShowdetail = Utils.findRequiredViewAsType(source, R.id.iv_showdetail, "field 'ivShowdetail'", ImageView.class);
    target.rlShowDetail = Utils.findRequiredViewAsType(source, R.id.rl_showDetail, "field 'rlShowDetail'", RelativeLayout.class);
    target.ivDetailImg = Utils.findRequiredViewAsType(source, R.id.iv_detail_img, "field 'ivDetailImg'", RecyclerView.class);
    target.idLike = Utils.findRequiredViewAsType(source, R.id.id_like, "field 'idLike'", LinearLayout.class);
    target.rvSimilerGoods = Utils.findRequiredViewAsType(source, R.id.rv_similer_goods, "field 'rvSimilerGoods'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.idHome = Utils.findRequiredViewAsType(source, R.id.id_home, "field 'idHome'", ImageView.class);
    target.rl1Home = Utils.findRequiredViewAsType(source, R.id.rl1_home, "field 'rl1Home'", RelativeLayout.class);
    target.idColloect = Utils.findRequiredViewAsType(source, R.id.id_colloect, "field 'idColloect'", ImageView.class);
    target.ivToTop = Utils.findRequiredViewAsType(source, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.tvBtnXb = Utils.findRequiredViewAsType(source, R.id.tv_btn_xb, "field 'tvBtnXb'", TextView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.tvBtnIntegral = Utils.findRequiredViewAsType(source, R.id.tv_btn_integral, "field 'tvBtnIntegral'", TextView.class);
    target.llBuy = Utils.findRequiredViewAsType(source, R.id.ll_buy, "field 'llBuy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeGoodsDetail2Activity target = this.target;
    // Calling unbind twice throws. The target reference is dropped before the fields are cleared,
    // so after unbinding the bound fields no longer hold the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShowdetailRight = null;
    target.asvBanner = null;
    target.ivBack = null;
    target.rlBack = null;
    target.tvCouponM = null;
    target.tvProfit = null;
    target.tvBrokerage = null;
    target.tvM = null;
    target.tvTitle = null;
    target.ivShowdetail = null;
    target.rlShowDetail = null;
    target.ivDetailImg = null;
    target.idLike = null;
    target.rvSimilerGoods = null;
    target.scrollView = null;
    target.idHome = null;
    target.rl1Home = null;
    target.idColloect = null;
    target.ivToTop = null;
    target.rlMain = null;
    target.tvBtnXb = null;
    target.llShare = null;
    target.tvBtnIntegral = null;
    target.llBuy = null;
  }
}
