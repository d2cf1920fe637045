/*
 * Connects InternationalSearchActivity's sixteen view fields to its layout and releases them. The
 * constructor looks up each id under a root view. Most lookups also check the view's class, while
 * the two underline views are taken as plain View. unbind nulls every field and can run only once
 * per instance.
 */
package com.alvevia.shop.ui.home.international;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.google.android.material.internal.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InternationalSearchActivity_ViewBinding implements Unbinder {
  private InternationalSearchActivity target;

  @UiThread
  public InternationalSearchActivity_ViewBinding(InternationalSearchActivity target) {
    // Searches from the window's decor view, so the activity must have its content view set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InternationalSearchActivity_ViewBinding(InternationalSearchActivity target, View source) {
    this.target = target;

    // Each typed lookup throws when the id is missing or the view has another class. The quoted
    // name only labels the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", TextView.class);
    // The history container is typed as the material FlowLayout, so the layout must use that same
    // class at this id.
    target.flHistory = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'flHistory'", FlowLayout.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", TextView.class);
    // Plain lookup without a class check, matching the View-typed field, so only the view's
    // presence is enforced.
    target.lineProduct = Utils.findRequiredView(source, R.id.line_product, "field 'lineProduct'");
    target.llProduct = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'llProduct'", LinearLayout.class);
    target.tvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShop'", TextView.class);
    target.lineShop = Utils.findRequiredView(source, R.id.line_shop, "field 'lineShop'");
    target.llShop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'llShop'", LinearLayout.class);
    // Bound as a RecyclerView. The activity swaps its layout manager and adapter here for each
    // search type.
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InternationalSearchActivity target = this.target;
    // Clearing target before the fields means a second unbind throws instead of repeating
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same sixteen fields set in the constructor. Keep both lists in step when adding a
    // view.
    target.ivBack = null;
    target.ivSearch = null;
    target.etKeyword = null;
    target.btnSearch = null;
    target.flHistory = null;
    target.tvProduct = null;
    target.lineProduct = null;
    target.llProduct = null;
    target.tvShop = null;
    target.lineShop = null;
    target.llShop = null;
    target.rlSearch = null;
    target.refreshLayout = null;
    target.llData = null;
    target.llHistory = null;
    target.loadingView = null;
  }
}
