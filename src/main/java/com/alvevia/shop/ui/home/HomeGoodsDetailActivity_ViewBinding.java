/*
 * Connects each view field of HomeGoodsDetailActivity to its widget in the inflated layout, and
 * later clears those fields. The constructor looks up every id under a root view and assigns the
 * result, cast to the field's declared type. unbind nulls the same fields and drops the target.
 * The two steps must run in that order, and unbind works only once per instance: a second call
 * finds the target already cleared and throws.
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

public class HomeGoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were filled. It is kept so unbind can reach those fields, and unbind
   * sets it to null to mark the bindings as released.
   */
  private HomeGoodsDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window. Call it only after the content view has been set, or the lookups fail.
   */
  public HomeGoodsDetailActivity_ViewBinding(HomeGoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root view, which limits the lookups to any view tree that holds these ids.
   */
  public HomeGoodsDetailActivity_ViewBinding(HomeGoodsDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent under source, or if the view
    // found is not of the given class; the quoted field name goes into that message. Every id
    // listed here is therefore required, and a layout missing any one of them stops construction
    // before the later fields are set.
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
    // ivDetailImg is bound as a RecyclerView, so the widget at this id in the layout must be a
    // RecyclerView.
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
    HomeGoodsDetailActivity target = this.target;
    // Guards against a second unbind: the first call clears this.target, so a repeat throws
    // instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding stops referring to the activity; the
    // assignments below go through the local copy.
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
