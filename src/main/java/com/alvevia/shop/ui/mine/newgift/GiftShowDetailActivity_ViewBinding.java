/*
 * Binds every view field GiftShowDetailActivity reads, 39 in all, from its view tree in the
 * constructor, and sets the same fields back to null in unbind. The lookups run in order and stop
 * at the first missing or mistyped id, so a layout that lacks any one of these ids fails at bind
 * time. The two constructors differ only in the root they search: the one-argument form uses the
 * window's decor view, which needs the content view already set. unbind is single-use and drops
 * the binding's own reference to the activity before it clears the fields.
 */
package com.alvevia.shop.ui.mine.newgift;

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
 * Fills GiftShowDetailActivity's view fields from its window and clears them in unbind.
 */
public class GiftShowDetailActivity_ViewBinding implements Unbinder {
  private GiftShowDetailActivity target;

  public GiftShowDetailActivity_ViewBinding(GiftShowDetailActivity target) {
    // The decor view holds the whole window, so views anywhere in the activity's content layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public GiftShowDetailActivity_ViewBinding(GiftShowDetailActivity target, View source) {
    this.target = target;

    // Top area: the root layout, the back controls, and the collect icon and label.
    target.rlShowDetail = Utils.findRequiredViewAsType(source, R.id.rl_showDetail, "field 'rlShowDetail'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    // Buy and SKU rows, the title and detail texts, and the main container.
    target.rlBuy = Utils.findRequiredViewAsType(source, R.id.rl_buy, "field 'rlBuy'", RelativeLayout.class);
    target.rlSku = Utils.findRequiredViewAsType(source, R.id.rl_sku, "field 'rlSku'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    // Bottom bar: the cart and collect areas, then the add-to-cart and buy buttons.
    target.llCart = Utils.findRequiredViewAsType(source, R.id.ll_cart, "field 'llCart'", LinearLayout.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    target.btnAddCart = Utils.findRequiredViewAsType(source, R.id.btn_add_cart, "field 'btnAddCart'", Button.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
    // The image, row and button bound under the Advance names.
    target.ivShowdetail = Utils.findRequiredViewAsType(source, R.id.iv_showdetail, "field 'ivShowdetail'", ImageView.class);
    target.ivAdvance = Utils.findRequiredViewAsType(source, R.id.iv_advance, "field 'ivAdvance'", ImageView.class);
    target.rlAdvance = Utils.findRequiredViewAsType(source, R.id.rl_advance, "field 'rlAdvance'", RelativeLayout.class);
    target.btnAdvance = Utils.findRequiredViewAsType(source, R.id.btn_advance, "field 'btnAdvance'", Button.class);
    // Coupon views: two labels and the get-coupon text, then the llCounp row that holds them.
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvCouponM = Utils.findRequiredViewAsType(source, R.id.tv_coupon_m, "field 'tvCouponM'", TextView.class);
    target.tvGetcounp = Utils.findRequiredViewAsType(source, R.id.tv_getcounp, "field 'tvGetcounp'", TextView.class);
    target.llCounp = Utils.findRequiredViewAsType(source, R.id.ll_counp, "field 'llCounp'", LinearLayout.class);
    // The class passed in, not the field's name, sets what the layout must hold at an id;
    // iv_detail_img, for example, must be a RecyclerView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.ivDetailImg = Utils.findRequiredViewAsType(source, R.id.iv_detail_img, "field 'ivDetailImg'", RecyclerView.class);
    // Here the id asv_banner and the field banner differ, and the description string gives the
    // field name used in error messages.
    target.banner = Utils.findRequiredViewAsType(source, R.id.asv_banner, "field 'banner'", Banner.class);
    // The NestedScrollView and the image used to return to the top.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.ivToTop = Utils.findRequiredViewAsType(source, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
    // The llWx row and the home and collect rows with their icons, each bound from an id of the
    // same spelling.
    target.llWx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    target.rl1Home = Utils.findRequiredViewAsType(source, R.id.rl1_home, "field 'rl1Home'", RelativeLayout.class);
    target.idHome = Utils.findRequiredViewAsType(source, R.id.id_home, "field 'idHome'", ImageView.class);
    target.rl1Collect = Utils.findRequiredViewAsType(source, R.id.rl1_collect, "field 'rl1Collect'", RelativeLayout.class);
    target.idColloect = Utils.findRequiredViewAsType(source, R.id.id_colloect, "field 'idColloect'", ImageView.class);
    // The remaining fields, tvCartNum through tvProfit, are all looked up as TextView.
    target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tvCartNum'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.tvHas = Utils.findRequiredViewAsType(source, R.id.tv_has, "field 'tvHas'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvM = Utils.findRequiredViewAsType(source, R.id.tv_m, "field 'tvM'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
  }

  @Override
  public void unbind() {
    GiftShowDetailActivity target = this.target;
    // Calling unbind twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above is cleared here, so no view stays referenced from the activity after
    // unbind; a field added above must be added here as well.
    target.rlShowDetail = null;
    target.ivBack = null;
    target.rlBack = null;
    target.ivCollect = null;
    target.tvCollect = null;
    target.rlBuy = null;
    target.rlSku = null;
    target.tvTitle = null;
    target.tvDetail = null;
    target.rlMain = null;
    target.llCart = null;
    target.llCollect = null;
    target.btnAddCart = null;
    target.btnBuy = null;
    target.ivShowdetail = null;
    target.ivAdvance = null;
    target.rlAdvance = null;
    target.btnAdvance = null;
    target.tvCoupon = null;
    target.tvCouponM = null;
    target.tvGetcounp = null;
    target.llCounp = null;
    // This only drops the reference; nothing here stops or destroys the WebView.
    target.webView = null;
    target.ivDetailImg = null;
    target.banner = null;
    target.scrollView = null;
    target.ivToTop = null;
    target.llWx = null;
    target.rl1Home = null;
    target.idHome = null;
    target.rl1Collect = null;
    target.idColloect = null;
    target.tvCartNum = null;
    target.tvAdd = null;
    target.tvHas = null;
    target.tvIntegral = null;
    target.tvM = null;
    target.tvMoney = null;
    target.tvProfit = null;
  }
}
