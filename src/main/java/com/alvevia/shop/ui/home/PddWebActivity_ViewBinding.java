/*
 * Looks up ten views of PddWebActivity's layout and stores them on the activity's fields: the
 * WebView, the title bar controls, and the share, buy and button rows. unbind then nulls them all,
 * so the activity holds no view references afterwards. The two-argument constructor does the work,
 * and the one-argument form passes the window's decor view as the root.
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

/**
 * Fills PddWebActivity's view fields from its window and clears them in unbind.
 */
public class PddWebActivity_ViewBinding implements Unbinder {
  private PddWebActivity target;

  public PddWebActivity_ViewBinding(PddWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PddWebActivity_ViewBinding(PddWebActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws IllegalStateException naming the field when the id
    // is absent or the view is not of the given class, so the layout must supply all ten ids with
    // matching types.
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
    PddWebActivity target = this.target;
    // The local copy lets target be cleared before the fields, and a repeated call throws here
    // instead of clearing nothing.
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
