/*
 * Binds MineOrderDetailActivity's header, status, address, goods list, price rows, time rows and
 * four action buttons to their layout views by id, casting each view to the field's type. unbind
 * sets each of them back to null. The one-argument constructor searches the activity's window, so
 * the activity must have its content view before it runs. After unbind, the activity holds no
 * reference to these views. unbind can be called once; a second call throws.
 */
package com.alvevia.shop.ui.mine.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

/**
 * Fills MineOrderDetailActivity's view fields from its window and clears them in unbind.
 */
public class MineOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; null later means already unbound.
   */
  private MineOrderDetailActivity target;

  /**
   * Uses the window's decor view, which contains the content view, so this must run after
   * setContentView.
   */
  public MineOrderDetailActivity_ViewBinding(MineOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root that holds these ids can serve as source. A missing id or a view of another class
   * stops binding with an IllegalStateException naming the quoted field.
   */
  public MineOrderDetailActivity_ViewBinding(MineOrderDetailActivity target, View source) {
    this.target = target;

    // Title bar views.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    // ivOrderState is an ImageView while ivOrderStateName is a TextView; each must match its
    // layout view's class.
    target.ivOrderState = Utils.findRequiredViewAsType(source, R.id.iv_order_state, "field 'ivOrderState'", ImageView.class);
    target.ivOrderStateName = Utils.findRequiredViewAsType(source, R.id.iv_order_state_name, "field 'ivOrderStateName'", TextView.class);
    // Address block: icon, receiver name, phone, address and arrow, inside the rlAddress
    // RelativeLayout.
    target.icAdd = Utils.findRequiredViewAsType(source, R.id.ic_add, "field 'icAdd'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    // The goods list is only looked up here; no adapter or layout manager is attached.
    target.rvOrdercart = Utils.findRequiredViewAsType(source, R.id.rv_ordercart, "field 'rvOrdercart'", RecyclerView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // Price breakdown rows: goods total, freight, coupon, coin deduction and amount paid.
    target.tvProductTotal = Utils.findRequiredViewAsType(source, R.id.tv_product_total, "field 'tvProductTotal'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    target.tvIntegralPrice = Utils.findRequiredViewAsType(source, R.id.tv_integral_price, "field 'tvIntegralPrice'", TextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.llHaspay = Utils.findRequiredViewAsType(source, R.id.ll_haspay, "field 'llHaspay'", LinearLayout.class);
    // The four action buttons are TextViews, all inside the llBottom LinearLayout bound below
    // them.
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", TextView.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", TextView.class);
    target.btn3 = Utils.findRequiredViewAsType(source, R.id.btn3, "field 'btn3'", TextView.class);
    target.btn4 = Utils.findRequiredViewAsType(source, R.id.btn4, "field 'btn4'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // Order number, type and time rows, plus tvCopy.
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPaytime = Utils.findRequiredViewAsType(source, R.id.tv_paytime, "field 'tvPaytime'", TextView.class);
    target.tvNeedpay = Utils.findRequiredViewAsType(source, R.id.tv_needpay, "field 'tvNeedpay'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared first, so a repeated call hits the null check and
    // throws IllegalStateException.
    MineOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields set in the constructor, in the same order. Keep the two lists in
    // step when adding or removing a view.
    target.ivBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.ivOrderState = null;
    target.ivOrderStateName = null;
    target.icAdd = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.ivArrow = null;
    target.rlAddress = null;
    target.rvOrdercart = null;
    target.tvCount = null;
    target.tvProductTotal = null;
    target.tvFreight = null;
    target.tvCouponPrice = null;
    target.tvIntegralPrice = null;
    target.tvPayPrice = null;
    target.tvState = null;
    target.llHaspay = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn4 = null;
    target.llBottom = null;
    target.tvNo = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvPaytime = null;
    target.tvNeedpay = null;
    target.tvCopy = null;
  }
}
