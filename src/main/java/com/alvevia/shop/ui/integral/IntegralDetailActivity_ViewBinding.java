/*
 * Binds the views of IntegralDetailActivity's layout to its fields, then clears them on unbind.
 * Each constructor resolves every field from one root view, the window's decor view by default, so
 * the activity's content view must already be set. Any missing ID or mismatched view class fails
 * the whole binding. unbind nulls the target reference before the fields, which makes a second
 * call throw instead of passing silently.
 */
package com.alvevia.shop.ui.integral;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.youth.banner.Banner;

public class IntegralDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private IntegralDetailActivity target;

  @UiThread
  public IntegralDetailActivity_ViewBinding(IntegralDetailActivity target) {
    // Delegates to the two-argument constructor with the decor view, the root that covers the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralDetailActivity_ViewBinding(IntegralDetailActivity target, View source) {
    // Stored before any lookup runs; if a later lookup throws, the fields bound so far stay set on
    // the activity.
    this.target = target;

    // Lookups do not depend on one another, so their order only mirrors the order of the nulling
    // in unbind.
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tvCartNum'", TextView.class);
    target.llCart = Utils.findRequiredViewAsType(source, R.id.ll_cart, "field 'llCart'", LinearLayout.class);
    target.btnAddCart = Utils.findRequiredViewAsType(source, R.id.btn_add_cart, "field 'btnAddCart'", Button.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvHas = Utils.findRequiredViewAsType(source, R.id.tv_has, "field 'tvHas'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    // The banner field is bound from the asv_banner ID, so a rename of that layout ID must be made
    // here even though the field name differs.
    target.banner = Utils.findRequiredViewAsType(source, R.id.asv_banner, "field 'banner'", Banner.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvCouponM = Utils.findRequiredViewAsType(source, R.id.tv_coupon_m, "field 'tvCouponM'", TextView.class);
    target.tvM = Utils.findRequiredViewAsType(source, R.id.tv_m, "field 'tvM'", TextView.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvGetcounp = Utils.findRequiredViewAsType(source, R.id.tv_getcounp, "field 'tvGetcounp'", TextView.class);
    target.rlSku = Utils.findRequiredViewAsType(source, R.id.rl_sku, "field 'rlSku'", RelativeLayout.class);
    target.ivShowdetail = Utils.findRequiredViewAsType(source, R.id.iv_showdetail, "field 'ivShowdetail'", ImageView.class);
    target.rlShowDetail = Utils.findRequiredViewAsType(source, R.id.rl_showDetail, "field 'rlShowDetail'", RelativeLayout.class);
    // ivDetailImg holds a RecyclerView despite its prefix; the class argument, not the field name,
    // decides the cast.
    target.ivDetailImg = Utils.findRequiredViewAsType(source, R.id.iv_detail_img, "field 'ivDetailImg'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // These home and collect views use their own IDs and are bound separately from ivCollect and
    // llCollect above.
    target.idHome = Utils.findRequiredViewAsType(source, R.id.id_home, "field 'idHome'", ImageView.class);
    target.rl1Home = Utils.findRequiredViewAsType(source, R.id.rl1_home, "field 'rl1Home'", RelativeLayout.class);
    target.idColloect = Utils.findRequiredViewAsType(source, R.id.id_colloect, "field 'idColloect'", ImageView.class);
    target.rl1Collect = Utils.findRequiredViewAsType(source, R.id.rl1_collect, "field 'rl1Collect'", RelativeLayout.class);
    target.llWx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
    target.ivToTop = Utils.findRequiredViewAsType(source, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    // unbind only drops this field's reference; nulling it does not stop or destroy the web view
    // itself.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.rlBuy = Utils.findRequiredViewAsType(source, R.id.rl_buy, "field 'rlBuy'", RelativeLayout.class);
    target.btnAdvance = Utils.findRequiredViewAsType(source, R.id.btn_advance, "field 'btnAdvance'", Button.class);
    target.rlAdvance = Utils.findRequiredViewAsType(source, R.id.rl_advance, "field 'rlAdvance'", RelativeLayout.class);
    target.ivAdvance = Utils.findRequiredViewAsType(source, R.id.iv_advance, "field 'ivAdvance'", ImageView.class);
    // Last binding in the list; every field bound in this constructor has a matching null
    // assignment in unbind.
    target.llCounp = Utils.findRequiredViewAsType(source, R.id.ll_counp, "field 'llCounp'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local lets the method clear this.target first and still reach the activity's
    // fields.
    IntegralDetailActivity target = this.target;
    // Thrown on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling releases the views from the activity, so any activity code that runs after unbinding
    // must expect these fields to be null.
    target.ivCollect = null;
    target.tvCollect = null;
    target.llCollect = null;
    target.tvCartNum = null;
    target.llCart = null;
    target.btnAddCart = null;
    target.tvMoney = null;
    target.tvHas = null;
    target.tvAdd = null;
    target.banner = null;
    target.ivBack = null;
    target.rlBack = null;
    target.tvCouponM = null;
    target.tvM = null;
    target.tvProfit = null;
    target.tvTitle = null;
    target.tvCoupon = null;
    target.tvGetcounp = null;
    target.rlSku = null;
    target.ivShowdetail = null;
    target.rlShowDetail = null;
    target.ivDetailImg = null;
    target.scrollView = null;
    target.idHome = null;
    target.rl1Home = null;
    target.idColloect = null;
    target.rl1Collect = null;
    target.llWx = null;
    target.btnBuy = null;
    target.ivToTop = null;
    target.rlMain = null;
    target.tvIntegral = null;
    target.webView = null;
    target.tvDetail = null;
    target.rlBuy = null;
    target.btnAdvance = null;
    target.rlAdvance = null;
    target.ivAdvance = null;
    target.llCounp = null;
  }
}
