/*
 * Binds the activity's view fields. The constructor looks up each id in the source view and
 * assigns the view to the matching package-visible field of the target, and unbind clears those
 * fields again. The lookups use ButterKnife's required-view helpers, which throw an exception
 * naming the field when a view is missing, so the layout must contain every id listed here. unbind
 * works once per binder; a second call throws.
 */
package com.alvevia.shop.ui.home.international;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InternationalShopDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind, which is how a repeated unbind is
   * detected.
   */
  private InternationalShopDetailActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public InternationalShopDetailActivity_ViewBinding(InternationalShopDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InternationalShopDetailActivity_ViewBinding(InternationalShopDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup casts to the field's declared type, so a change to a view's class in the layout
    // must be matched by the field type in the activity.
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_inte_type, "field 'tvTitle'", TextView.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", TextView.class);
    // The underline fields are plain View, so the lookup without a cast is used for them.
    target.lineProduct = Utils.findRequiredView(source, R.id.line_product, "field 'lineProduct'");
    target.llBoutique = Utils.findRequiredViewAsType(source, R.id.ll_boutique, "field 'llBoutique'", LinearLayout.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.lineDesc = Utils.findRequiredView(source, R.id.line_desc, "field 'lineDesc'");
    target.llSelf = Utils.findRequiredViewAsType(source, R.id.ll_self, "field 'llSelf'", LinearLayout.class);
    target.tabType = Utils.findRequiredViewAsType(source, R.id.tab_type, "field 'tabType'", TabLayout.class);
    target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'rvProducts'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvShopTitle = Utils.findRequiredViewAsType(source, R.id.tv_shop_title, "field 'tvShopTitle'", TextView.class);
    target.ivHeadimg = Utils.findRequiredViewAsType(source, R.id.iv_headimg, "field 'ivHeadimg'", ImageView.class);
    target.llProduct = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'llProduct'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", WebView.class);
    target.ivToTop = Utils.findRequiredViewAsType(source, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InternationalShopDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, and any later use of these
    // fields in the activity sees null.
    target.ivCover = null;
    target.ivBack = null;
    target.rlBack = null;
    target.tvTitle = null;
    target.tvProduct = null;
    target.lineProduct = null;
    target.llBoutique = null;
    target.tvDesc = null;
    target.lineDesc = null;
    target.llSelf = null;
    target.tabType = null;
    target.rvProducts = null;
    target.loadingView = null;
    target.scrollView = null;
    target.rlMain = null;
    target.tvAddress = null;
    target.tvShopTitle = null;
    target.ivHeadimg = null;
    target.llProduct = null;
    target.tvContent = null;
    target.ivToTop = null;
    target.llAddress = null;
    target.refreshLayout = null;
    target.llWeb = null;
  }
}
