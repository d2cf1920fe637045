/*
 * Looks up ten views of a GoodsWebActivity by resource id and stores each one in a field of that
 * activity, then clears those fields on unbind. Construction either fills every field or throws.
 * Unbind may run once; a second call throws IllegalStateException.
 */
package com.alvevia.shop.ui.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class GoodsWebActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. Unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private GoodsWebActivity target;

  public GoodsWebActivity_ViewBinding(GoodsWebActivity target) {
    // Searches the window's whole decor view, so the activity's layout must already be set.
    // Otherwise the first lookup (iv_back) finds nothing and throws.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsWebActivity_ViewBinding(GoodsWebActivity target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. A missing view
    // or a wrong type throws with the quoted field text in the message, and fields set by earlier
    // lines keep their values.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", TextView.class);
    target.tvBtnXb = Utils.findRequiredViewAsType(source, R.id.tv_btn_xb, "field 'tvBtnXb'", TextView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.tvBtnIntegral = Utils.findRequiredViewAsType(source, R.id.tv_btn_integral, "field 'tvBtnIntegral'", TextView.class);
    target.llBuy = Utils.findRequiredViewAsType(source, R.id.ll_buy, "field 'llBuy'", LinearLayout.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GoodsWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.webview = null;
    target.btnShare = null;
    target.tvBtnXb = null;
    target.llShare = null;
    target.tvBtnIntegral = null;
    target.llBuy = null;
    target.llBtn = null;
  }
}
