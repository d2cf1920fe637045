/*
 * Looks up seven views of IntegralProductNewActivity in its window at construction: the header
 * views, the product list, the loading view, the banner and the rule text. It writes each into the
 * activity's field and nulls them all in unbind, so the activity holds no views afterwards.
 */
package com.alvevia.shop.ui.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.youth.banner.Banner;

/**
 * Fills IntegralProductNewActivity's view fields from its window and clears them in unbind.
 */
public class IntegralProductNewActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is how a repeated unbind is caught.
   */
  private IntegralProductNewActivity target;

  public IntegralProductNewActivity_ViewBinding(IntegralProductNewActivity target) {
    // Needs the activity's content view in place, because the search covers the whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public IntegralProductNewActivity_ViewBinding(IntegralProductNewActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCustomerService = Utils.findRequiredViewAsType(source, R.id.iv_customerService, "field 'ivCustomerService'", ImageView.class);
    target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'rvProducts'", RecyclerView.class);
    // LoadingView and Banner are checked like the platform classes: the element with each id must
    // be that class or a subclass, or binding fails with the field named.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.vipBanner = Utils.findRequiredViewAsType(source, R.id.vip_banner, "field 'vipBanner'", Banner.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
  }

  @Override
  public void unbind() {
    IntegralProductNewActivity target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivCustomerService = null;
    target.rvProducts = null;
    target.loadingView = null;
    target.vipBanner = null;
    target.tvRule = null;
  }
}
