/*
 * Binds an OrderEvaluateActivity's view fields to the views with matching ids, and clears them
 * again on unbind. Each lookup requires the view to exist with the declared type, so a layout that
 * lacks one of these ids, or uses another view class, fails inside the constructor rather than
 * later.
 */
package com.alvevia.shop.ui.mine.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.alvevia.shop.R;

public class OrderEvaluateActivity_ViewBinding implements Unbinder {
  private OrderEvaluateActivity target;

  /**
   * Uses the window's decor view as the root, so the ids are searched across the whole activity
   * window.
   */
  public OrderEvaluateActivity_ViewBinding(OrderEvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderEvaluateActivity_ViewBinding(OrderEvaluateActivity target, View source) {
    this.target = target;

    // Each call names its field in the message, so a failure reports which binding could not be
    // made.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", XLHRatingBar.class);
    target.rvImgs = Utils.findRequiredViewAsType(source, R.id.rv_imgs, "field 'rvImgs'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.ivStoreLogo = Utils.findRequiredViewAsType(source, R.id.iv_store_logo, "field 'ivStoreLogo'", ImageView.class);
    target.tvStoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_title, "field 'tvStoreTitle'", TextView.class);
    target.tvPaydate = Utils.findRequiredViewAsType(source, R.id.tv_paydate, "field 'tvPaydate'", TextView.class);
    target.tvOutAccount = Utils.findRequiredViewAsType(source, R.id.tv_out_account, "field 'tvOutAccount'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ratingBar2 = Utils.findRequiredViewAsType(source, R.id.ratingBar2, "field 'ratingBar2'", XLHRatingBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.ratingbarValue = Utils.findRequiredViewAsType(source, R.id.ratingbar_value, "field 'ratingbarValue'", TextView.class);
    target.ratingbarValue1 = Utils.findRequiredViewAsType(source, R.id.ratingbar_value1, "field 'ratingbarValue1'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderEvaluateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so a second call hits the
    // check above and throws.
    this.target = null;

    // All sixteen fields set in the constructor are nulled, so the activity keeps no references to
    // these views after unbinding.
    target.ratingBar = null;
    target.rvImgs = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.ivStoreLogo = null;
    target.tvStoreTitle = null;
    target.tvPaydate = null;
    target.tvOutAccount = null;
    target.tvPrice = null;
    target.ratingBar2 = null;
    target.etContent = null;
    target.tvNum = null;
    target.tvConfirm = null;
    target.ratingbarValue = null;
    target.ratingbarValue1 = null;
  }
}
