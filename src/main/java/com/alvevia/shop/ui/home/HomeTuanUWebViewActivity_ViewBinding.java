/*
 * Binds five views of HomeTuanUWebViewActivity's layout, including the X5WebView and the progress
 * bar, onto the activity's fields by id, and lets unbind drop them again. Build it only after the
 * content view is set, because every lookup is required and fails on a missing id. Call unbind at
 * most once.
 */
package com.alvevia.shop.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.ui.tuanu.X5WebView;

/**
 * Fills HomeTuanUWebViewActivity's view fields from its window and clears them in unbind.
 */
public class HomeTuanUWebViewActivity_ViewBinding implements Unbinder {
  private HomeTuanUWebViewActivity target;

  public HomeTuanUWebViewActivity_ViewBinding(HomeTuanUWebViewActivity target) {
    // When no source is given, the whole window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public HomeTuanUWebViewActivity_ViewBinding(HomeTuanUWebViewActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.x5webView = Utils.findRequiredViewAsType(source, R.id.x5Webview, "field 'x5webView'", X5WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    HomeTuanUWebViewActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.btnRight = null;
    target.tvTitle = null;
    target.x5webView = null;
    target.progressBar = null;
  }
}
