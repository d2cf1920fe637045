/*
 * Binds each view field of CartListActivity to its view in the layout and releases them again.
 * ButterKnife.bind(this) in the activity's onCreate creates it, searching from the window's decor
 * view, and each lookup throws, naming the field, if the id is missing or the view has the wrong
 * type. unbind nulls the same fields and can run only once per binding.
 */
package com.alvevia.shop.ui.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CartListActivity_ViewBinding implements Unbinder {
  private CartListActivity target;

  public CartListActivity_ViewBinding(CartListActivity target) {
    // Uses the decor view as the search root, so it must run after setContentView, as onCreate
    // does.
    this(target, target.getWindow().getDecorView());
  }

  public CartListActivity_ViewBinding(CartListActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing or mistyped view fails binding at once instead of
    // leaving a null field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.ivAllcheck = Utils.findRequiredViewAsType(source, R.id.iv_allcheck, "field 'ivAllcheck'", ImageView.class);
    target.tvDeleteBuy = Utils.findRequiredViewAsType(source, R.id.tv_delete_buy, "field 'tvDeleteBuy'", TextView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    CartListActivity target = this.target;
    // A second unbind finds target already cleared and throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.rvData = null;
    target.refreshLayout = null;
    target.loadingView = null;
    target.ivAllcheck = null;
    target.tvDeleteBuy = null;
    target.llPay = null;
    target.tvDelete = null;
    target.tvTotalPrice = null;
  }
}
