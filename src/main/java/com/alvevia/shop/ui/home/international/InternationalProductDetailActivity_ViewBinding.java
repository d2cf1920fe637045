/*
 * Populates InternationalProductDetailActivity's fields with the views of its product page. These
 * include the title bar, a banner, a scroll view holding a WebView and a detail-image list, and
 * the price, coupon, integral and profit texts. They also include the collect and home controls
 * and the buy, advance and sku rows with a cart count. All 34 lookups are required, so the binding
 * can be built only once a layout with every id is in place. unbind nulls the same fields in the
 * same order and may be called once.
 */
package com.alvevia.shop.ui.home.international;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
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

/**
 * Fills InternationalProductDetailActivity's view fields from its window and clears them in unbind.
 */
public class InternationalProductDetailActivity_ViewBinding implements Unbinder {
  private InternationalProductDetailActivity target;

  public InternationalProductDetailActivity_ViewBinding(InternationalProductDetailActivity target) {
    // The one-argument form searches the entire window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InternationalProductDetailActivity_ViewBinding(InternationalProductDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, citing the quoted field text, when an
    // id is not found or the view cannot be cast to the given class. A layout change that drops or
    // retypes any of these views therefore fails here at bind time.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivToTop = Utils.findRequiredViewAsType(source, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
    target.rl1Home = Utils.findRequiredViewAsType(source, R.id.rl1_home, "field 'rl1Home'", RelativeLayout.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.rl1Collect = Utils.findRequiredViewAsType(source, R.id.rl1_collect, "field 'rl1Collect'", RelativeLayout.class);
    target.llWx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    // scrollView is cast to the AndroidX NestedScrollView, so the layout needs that class or a
    // subclass under this id.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvM = Utils.findRequiredViewAsType(source, R.id.tv_m, "field 'tvM'", TextView.class);
    target.tvCouponM = Utils.findRequiredViewAsType(source, R.id.tv_coupon_m, "field 'tvCouponM'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.ivShowdetail = Utils.findRequiredViewAsType(source, R.id.iv_showdetail, "field 'ivShowdetail'", ImageView.class);
    target.rlShowDetail = Utils.findRequiredViewAsType(source, R.id.rl_showDetail, "field 'rlShowDetail'", RelativeLayout.class);
    // ivDetailImg is cast to RecyclerView, so iv_detail_img must be a RecyclerView in the layout.
    target.ivDetailImg = Utils.findRequiredViewAsType(source, R.id.iv_detail_img, "field 'ivDetailImg'", RecyclerView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    // The banner field is read from asv_banner, not from an id named banner, so renaming either
    // side requires changing this line.
    target.banner = Utils.findRequiredViewAsType(source, R.id.asv_banner, "field 'banner'", Banner.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.rlBuy = Utils.findRequiredViewAsType(source, R.id.rl_buy, "field 'rlBuy'", RelativeLayout.class);
    // btnBuy and btnAdvance must be Button views, while the rows rlBuy and rlAdvance are bound
    // separately as RelativeLayout.
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvGetcounp = Utils.findRequiredViewAsType(source, R.id.tv_getcounp, "field 'tvGetcounp'", TextView.class);
    target.llCounp = Utils.findRequiredViewAsType(source, R.id.ll_counp, "field 'llCounp'", LinearLayout.class);
    target.rlAdvance = Utils.findRequiredViewAsType(source, R.id.rl_advance, "field 'rlAdvance'", RelativeLayout.class);
    target.btnAdvance = Utils.findRequiredViewAsType(source, R.id.btn_advance, "field 'btnAdvance'", Button.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
    // idHome and idColloect keep their names as they stand and map to the ids id_home and
    // id_colloect, both ImageViews.
    target.idHome = Utils.findRequiredViewAsType(source, R.id.id_home, "field 'idHome'", ImageView.class);
    target.idColloect = Utils.findRequiredViewAsType(source, R.id.id_colloect, "field 'idColloect'", ImageView.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    target.ivAdvance = Utils.findRequiredViewAsType(source, R.id.iv_advance, "field 'ivAdvance'", ImageView.class);
    target.rlSku = Utils.findRequiredViewAsType(source, R.id.rl_sku, "field 'rlSku'", RelativeLayout.class);
    target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tvCartNum'", TextView.class);
  }

  @Override
  public void unbind() {
    InternationalProductDetailActivity target = this.target;
    // A second call sees target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so adding a binding means adding a
    // matching clear line.
    target.ivBack = null;
    target.rlBack = null;
    target.tvTitle = null;
    target.ivToTop = null;
    target.rl1Home = null;
    target.ivCollect = null;
    target.rl1Collect = null;
    target.llWx = null;
    target.scrollView = null;
    target.webView = null;
    target.tvM = null;
    target.tvCouponM = null;
    target.tvIntegral = null;
    target.ivShowdetail = null;
    target.rlShowDetail = null;
    target.ivDetailImg = null;
    target.tvDetail = null;
    target.banner = null;
    target.tvCollect = null;
    target.rlBuy = null;
    target.btnBuy = null;
    target.rlMain = null;
    target.tvCoupon = null;
    target.tvGetcounp = null;
    target.llCounp = null;
    target.rlAdvance = null;
    target.btnAdvance = null;
    target.tvProfit = null;
    target.idHome = null;
    target.idColloect = null;
    target.llCollect = null;
    target.ivAdvance = null;
    target.rlSku = null;
    target.tvCartNum = null;
  }
}
