/*
 * Looks up each of FxSelftProductDetailActivity's view fields by id in a root view, casts it to
 * the field's type and stores it on the activity, then sets them all back to null in unbind. The
 * one-argument constructor uses the window's decor view as that root, so it must run after the
 * activity's content view is set. The binder keeps the activity only until unbind, which may be
 * called once.
 */
package com.alvevia.shop.ui.fxself;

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
 * Fills FxSelftProductDetailActivity's view fields from its window and clears them in unbind.
 */
public class FxSelftProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind, and its being null is what
   * marks the bindings as cleared.
   */
  private FxSelftProductDetailActivity target;

  /**
   * Binds against the whole window. getDecorView holds the content set with setContentView, so
   * each id below is searched in the activity's layout. Called before that layout is set, the ids
   * are not found and the first lookup throws.
   */
  public FxSelftProductDetailActivity_ViewBinding(FxSelftProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes any root view, so the same fields can be bound from a view other than the window. The
   * activity is stored before the lookups so that unbind can clear it later.
   */
  public FxSelftProductDetailActivity_ViewBinding(FxSelftProductDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of another class, throws
    // IllegalStateException naming the quoted field, so every id here must exist in the layout
    // with a view of the listed class.
    target.banner = Utils.findRequiredViewAsType(source, R.id.asv_banner, "field 'banner'", Banner.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlSku = Utils.findRequiredViewAsType(source, R.id.rl_sku, "field 'rlSku'", RelativeLayout.class);
    target.tvM = Utils.findRequiredViewAsType(source, R.id.tv_m, "field 'tvM'", TextView.class);
    target.tvCouponM = Utils.findRequiredViewAsType(source, R.id.tv_coupon_m, "field 'tvCouponM'", TextView.class);
    target.ivGetcounp = Utils.findRequiredViewAsType(source, R.id.iv_getcounp, "field 'ivGetcounp'", ImageView.class);
    target.tvHasgoods = Utils.findRequiredViewAsType(source, R.id.tv_hasgoods, "field 'tvHasgoods'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
    target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tvCartNum'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.rlAdvance = Utils.findRequiredViewAsType(source, R.id.rl_advance, "field 'rlAdvance'", RelativeLayout.class);
    target.rlBuy = Utils.findRequiredViewAsType(source, R.id.rl_buy, "field 'rlBuy'", RelativeLayout.class);
    target.idColloect = Utils.findRequiredViewAsType(source, R.id.id_colloect, "field 'idColloect'", ImageView.class);
    target.idHome = Utils.findRequiredViewAsType(source, R.id.id_home, "field 'idHome'", ImageView.class);
    target.llCart = Utils.findRequiredViewAsType(source, R.id.ll_cart, "field 'llCart'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", RelativeLayout.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.rlShowDetail = Utils.findRequiredViewAsType(source, R.id.rl_showDetail, "field 'rlShowDetail'", RelativeLayout.class);
    target.ivShowdetail = Utils.findRequiredViewAsType(source, R.id.iv_showdetail, "field 'ivShowdetail'", ImageView.class);
    // ivDetailImg is bound as a RecyclerView, and llShare above as a RelativeLayout. The cast
    // follows the view's class in the layout, not the field's name.
    target.ivDetailImg = Utils.findRequiredViewAsType(source, R.id.iv_detail_img, "field 'ivDetailImg'", RecyclerView.class);
    target.ivToTop = Utils.findRequiredViewAsType(source, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    target.llWx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    target.btnAdvance = Utils.findRequiredViewAsType(source, R.id.btn_advance, "field 'btnAdvance'", Button.class);
    target.rl1Collect = Utils.findRequiredViewAsType(source, R.id.rl1_collect, "field 'rl1Collect'", RelativeLayout.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.rl1Home = Utils.findRequiredViewAsType(source, R.id.rl1_home, "field 'rl1Home'", RelativeLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.tvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tvGet'", TextView.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
    target.btnAddCart = Utils.findRequiredViewAsType(source, R.id.btn_add_cart, "field 'btnAddCart'", Button.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llCounp = Utils.findRequiredViewAsType(source, R.id.ll_counp, "field 'llCounp'", LinearLayout.class);
    target.ivAdvance = Utils.findRequiredViewAsType(source, R.id.iv_advance, "field 'ivAdvance'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvSku = Utils.findRequiredViewAsType(source, R.id.tv_sku, "field 'tvSku'", TextView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
  }

  /**
   * Drops every view reference the binding gave the activity. Afterwards each listed field is
   * null, so any method call on one of them throws NullPointerException.
   */
  @Override
  public void unbind() {
    FxSelftProductDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so each binder can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder's own reference is cleared before the fields, so the binder no longer holds the
    // activity; the local copy serves for the rest of this method.
    this.target = null;

    target.banner = null;
    target.tvTitle = null;
    target.rlSku = null;
    target.tvM = null;
    target.tvCouponM = null;
    target.ivGetcounp = null;
    target.tvHasgoods = null;
    target.tvAddress = null;
    target.tvCoupon = null;
    target.tvProfit = null;
    target.tvCartNum = null;
    target.tvIntegral = null;
    target.rlAdvance = null;
    target.rlBuy = null;
    target.idColloect = null;
    target.idHome = null;
    target.llCart = null;
    target.llShare = null;
    target.tvDetail = null;
    target.rlShowDetail = null;
    target.ivShowdetail = null;
    target.ivDetailImg = null;
    target.ivToTop = null;
    target.rlBack = null;
    target.rlMain = null;
    target.llCollect = null;
    target.llWx = null;
    target.btnAdvance = null;
    target.rl1Collect = null;
    target.tvCollect = null;
    target.ivCollect = null;
    target.rl1Home = null;
    target.content = null;
    target.layout = null;
    target.tvGet = null;
    target.btnBuy = null;
    target.btnAddCart = null;
    target.scrollView = null;
    target.ivBack = null;
    target.llCounp = null;
    target.ivAdvance = null;
    target.webView = null;
    target.tvSku = null;
    target.rlAddress = null;
  }
}
