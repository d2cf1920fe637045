/*
 * Connects CartFragment to its layout the way ButterKnife does. The constructor looks up each of
 * the fourteen views by id in the given root and stores it in the fragment's matching field, and
 * unbind later clears those fields. A missing view, or one of another type, fails at bind time
 * with a message naming the field.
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

public class CartFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark the binding as used.
   */
  private CartFragment target;

  public CartFragment_ViewBinding(CartFragment target, View source) {
    this.target = target;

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

  /**
   * Nulls every bound field so the fragment keeps no references to the old views. A second call
   * throws instead of silently doing nothing.
   */
  @Override
  public void unbind() {
    CartFragment target = this.target;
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
