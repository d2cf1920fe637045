/*
 * Fills the view fields of an OrderPaySuccessActivity from its layout and later clears them,
 * following the ButterKnife Unbinder contract. The one-argument constructor picks the search root,
 * and the two-argument constructor does the lookups. Each lookup throws when the id is missing
 * from the layout or the view has another type, so the layout must hold all thirteen views. unbind
 * may be called only once; after it, every bound field of the activity is null.
 */
package com.alvevia.shop.ui.cart;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class OrderPaySuccessActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private OrderPaySuccessActivity target;

  public OrderPaySuccessActivity_ViewBinding(OrderPaySuccessActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the activity's
    // whole content view.
    this(target, target.getWindow().getDecorView());
  }

  public OrderPaySuccessActivity_ViewBinding(OrderPaySuccessActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // btnRight is looked up as a TextView, so whatever view carries this id in the layout must be
    // a TextView or a subclass of one.
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_payType, "field 'tvPayType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvShoworder = Utils.findRequiredViewAsType(source, R.id.tv_showorder, "field 'tvShoworder'", TextView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
    target.rlAdvance = Utils.findRequiredViewAsType(source, R.id.rl_advance, "field 'rlAdvance'", RelativeLayout.class);
    target.tvInteral = Utils.findRequiredViewAsType(source, R.id.tv_interal, "field 'tvInteral'", TextView.class);
    target.llInteral = Utils.findRequiredViewAsType(source, R.id.ll_interal, "field 'llInteral'", LinearLayout.class);
    target.llPaytype = Utils.findRequiredViewAsType(source, R.id.ll_paytype, "field 'llPaytype'", LinearLayout.class);
    target.llPaymoney = Utils.findRequiredViewAsType(source, R.id.ll_paymoney, "field 'llPaymoney'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderPaySuccessActivity target = this.target;
    // A second call fails fast rather than silently nulling fields of an activity that is no
    // longer tracked.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.tvPayType = null;
    target.tvPrice = null;
    target.tvShoworder = null;
    target.tvHome = null;
    target.btnAdd = null;
    target.rlAdvance = null;
    target.tvInteral = null;
    target.llInteral = null;
    target.llPaytype = null;
    target.llPaymoney = null;
  }
}
