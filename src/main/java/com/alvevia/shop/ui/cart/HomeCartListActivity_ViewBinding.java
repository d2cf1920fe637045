/*
 * Connects HomeCartListActivity's view fields to the views in its layout and later clears them
 * again. The constructor looks up each field's view by id in the given root view, which defaults
 * to the activity window's decor view, and assigns it with the field's type. unbind sets each
 * field and the stored target to null. A second call to unbind throws, because the target is
 * already cleared.
 */
package com.alvevia.shop.ui.cart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeCartListActivity_ViewBinding implements Unbinder {
  private HomeCartListActivity target;

  public HomeCartListActivity_ViewBinding(HomeCartListActivity target) {
    // The decor view is the root of the activity's whole window, so every id in the content layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public HomeCartListActivity_ViewBinding(HomeCartListActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the view is missing or is of the wrong
    // type. The quoted text is only used in that message.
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
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.tvGoshoping = Utils.findRequiredViewAsType(source, R.id.tv_goshoping, "field 'tvGoshoping'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeCartListActivity target = this.target;
    // The stored target doubles as the "still bound" flag, so only the first unbind clears the
    // fields.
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
    target.rlBottom = null;
    target.tvGoshoping = null;
    target.llEmpty = null;
  }
}
