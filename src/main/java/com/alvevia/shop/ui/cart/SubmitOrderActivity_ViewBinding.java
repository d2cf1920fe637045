/*
 * Wires the order form's views: the constructor looks up each id under the given root and stores
 * the view in the matching field of the activity, and unbind drops those references and the
 * activity so none outlive the screen. Every lookup is required, so a missing id or a view of
 * another type fails at once with a message naming the field. unbind may run only once.
 */
package com.alvevia.shop.ui.cart;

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

/**
 * Fills SubmitOrderActivity's view fields from its window and clears them in unbind.
 */
public class SubmitOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; its null state marks that unbind already ran.
   */
  private SubmitOrderActivity target;

  /**
   * Uses the window's decor view as root, so it must run after setContentView, or every lookup
   * fails.
   */
  public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; the order of lookups has no effect, since each one
   * writes its own field.
   */
  public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target, View source) {
    this.target = target;

    target.rvOrdercart = Utils.findRequiredViewAsType(source, R.id.rv_ordercart, "field 'rvOrdercart'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // A TextView in this layout, while FxSelfListActivity binds the same id as an ImageView; the
    // class given must match each layout.
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.tvIntegralPrice = Utils.findRequiredViewAsType(source, R.id.tv_integral_price, "field 'tvIntegralPrice'", TextView.class);
    target.ivInvertCheck = Utils.findRequiredViewAsType(source, R.id.iv_invert_check, "field 'ivInvertCheck'", ImageView.class);
    target.tvDelivery = Utils.findRequiredViewAsType(source, R.id.tv_delivery, "field 'tvDelivery'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIsdefault = Utils.findRequiredViewAsType(source, R.id.tv_isdefault, "field 'tvIsdefault'", TextView.class);
    target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    // The only editable view bound here; its text is read from this field.
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    target.tvPaytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'tvPaytype'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.rlBuy = Utils.findRequiredViewAsType(source, R.id.rl_buy, "field 'rlBuy'", RelativeLayout.class);
    // btnBuy is the only Button bound here; its class must match the layout exactly.
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.icAdd = Utils.findRequiredViewAsType(source, R.id.ic_add, "field 'icAdd'", ImageView.class);
    target.tvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tvInvoice'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The last lookup; a field added to the activity needs a line here and a matching null in
    // unbind.
    target.tvProductTotal = Utils.findRequiredViewAsType(source, R.id.tv_product_total, "field 'tvProductTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    SubmitOrderActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding stops holding the activity even before the fields are reset.
    this.target = null;

    // From here on the activity's view fields are null, so any later code that touches them must
    // check first.
    target.rvOrdercart = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.tvIntegralPrice = null;
    target.ivInvertCheck = null;
    target.tvDelivery = null;
    target.tvName = null;
    target.tvIsdefault = null;
    target.tvFreight = null;
    target.llAddress = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.rlAddress = null;
    target.tvCouponPrice = null;
    target.etRemarks = null;
    target.tvPaytype = null;
    target.tvTotalPrice = null;
    target.rlBuy = null;
    target.btnBuy = null;
    target.tvCount = null;
    target.icAdd = null;
    target.tvInvoice = null;
    target.tvIntegral = null;
    target.ivBack = null;
    target.tvProductTotal = null;
  }
}
