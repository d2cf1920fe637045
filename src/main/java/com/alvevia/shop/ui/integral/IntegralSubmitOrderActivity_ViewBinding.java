/*
 * Looks up the views of IntegralSubmitOrderActivity under a root view and stores each one in the
 * matching activity field, then sets all of those fields back to null in unbind. The constructor
 * must run after the activity's layout is inflated, because every lookup is required and fails if
 * an id is absent. unbind may run only once per instance.
 */
package com.alvevia.shop.ui.integral;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class IntegralSubmitOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private IntegralSubmitOrderActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups below fail.
   */
  public IntegralSubmitOrderActivity_ViewBinding(IntegralSubmitOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each Utils.findRequiredViewAsType call finds the id under source and casts it to the given
   * class. The quoted field text only labels the exception thrown when the view is missing or of
   * another type. Lookups run in order, so the first failure stops the constructor and leaves the
   * later fields unset.
   */
  public IntegralSubmitOrderActivity_ViewBinding(IntegralSubmitOrderActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // btn_right is stored as a TextView, so the layout element only has to be a TextView or a
    // subclass of it.
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.icAdd = Utils.findRequiredViewAsType(source, R.id.ic_add, "field 'icAdd'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvProductTotal = Utils.findRequiredViewAsType(source, R.id.tv_product_total, "field 'tvProductTotal'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    target.tvIntegralPrice = Utils.findRequiredViewAsType(source, R.id.tv_integral_price, "field 'tvIntegralPrice'", TextView.class);
    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    target.tvDelivery = Utils.findRequiredViewAsType(source, R.id.tv_delivery, "field 'tvDelivery'", TextView.class);
    target.tvPaytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'tvPaytype'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
    target.rlBuy = Utils.findRequiredViewAsType(source, R.id.rl_buy, "field 'rlBuy'", RelativeLayout.class);
    // Only the RecyclerView reference is stored here; no adapter or layout manager is attached by
    // this class.
    target.rvOrdercart = Utils.findRequiredViewAsType(source, R.id.rv_ordercart, "field 'rvOrdercart'", RecyclerView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.ivInvertCheck = Utils.findRequiredViewAsType(source, R.id.iv_invert_check, "field 'ivInvertCheck'", ImageView.class);
    target.tvIsdefault = Utils.findRequiredViewAsType(source, R.id.tv_isdefault, "field 'tvIsdefault'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.rlPosttype = Utils.findRequiredViewAsType(source, R.id.rl_posttype, "field 'rlPosttype'", RelativeLayout.class);
    target.tvPosttype = Utils.findRequiredViewAsType(source, R.id.tv_posttype, "field 'tvPosttype'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing the field, so the nulling below can still reach
    // the activity.
    IntegralSubmitOrderActivity target = this.target;
    // A second call finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to these views. Any code that
    // reads these fields after unbind sees null.
    target.ivBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.icAdd = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.rlAddress = null;
    target.tvCount = null;
    target.etRemarks = null;
    target.tvIntegral = null;
    target.tvProductTotal = null;
    target.tvFreight = null;
    target.tvCouponPrice = null;
    target.tvIntegralPrice = null;
    target.tvInvoice = null;
    target.tvDelivery = null;
    target.tvPaytype = null;
    target.tvTotalPrice = null;
    target.btnBuy = null;
    target.rlBuy = null;
    target.rvOrdercart = null;
    target.llAddress = null;
    target.ivInvertCheck = null;
    target.tvIsdefault = null;
    target.tvTotalMoney = null;
    target.rlPosttype = null;
    target.tvPosttype = null;
  }
}
