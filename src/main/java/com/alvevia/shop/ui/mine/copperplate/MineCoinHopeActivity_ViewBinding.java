/*
 * Fills MineCoinHopeActivity's ButterKnife-annotated view fields from a view tree and clears them
 * again on unbind. The constructor looks up each id and casts it to the field's declared type.
 * unbind then drops every reference and marks the binding as spent. Fields without @BindView in
 * the activity, such as tv_boutique, are neither set nor cleared here.
 */
package com.alvevia.shop.ui.mine.copperplate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.google.android.material.appbar.AppBarLayout;

public class MineCoinHopeActivity_ViewBinding implements Unbinder {
  private MineCoinHopeActivity target;

  @UiThread
  public MineCoinHopeActivity_ViewBinding(MineCoinHopeActivity target) {
    // This constructor searches from the window's decor view, so setContentView must already have
    // run or the required lookups will fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCoinHopeActivity_ViewBinding(MineCoinHopeActivity target, View source) {
    this.target = target;

    // A "required" lookup fails with an exception whose message includes the quoted field
    // description when the id is absent from the tree or has another type. A layout that drops one
    // of these ids therefore breaks the screen at bind time, not later.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.rlStore = Utils.findRequiredViewAsType(source, R.id.rl_store, "field 'rlStore'", LinearLayout.class);
    target.rlPoxy = Utils.findRequiredViewAsType(source, R.id.rl_poxy, "field 'rlPoxy'", RelativeLayout.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvLastMoney = Utils.findRequiredViewAsType(source, R.id.tv_last_money, "field 'tvLastMoney'", TextView.class);
    target.tvMonthMoney = Utils.findRequiredViewAsType(source, R.id.tv_month_money, "field 'tvMonthMoney'", TextView.class);
    target.tvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tvGet'", TextView.class);
    target.tvBoutique = Utils.findRequiredViewAsType(source, R.id.tv_boutique, "field 'tvBoutique'", TextView.class);
    // The underline views are declared as plain View, so findRequiredView is used with no cast.
    target.lineBoutique = Utils.findRequiredView(source, R.id.line_boutique, "field 'lineBoutique'");
    target.llBoutique = Utils.findRequiredViewAsType(source, R.id.ll_boutique, "field 'llBoutique'", LinearLayout.class);
    target.tvPdd = Utils.findRequiredViewAsType(source, R.id.tv_pdd, "field 'tvPdd'", TextView.class);
    target.linePdd = Utils.findRequiredView(source, R.id.line_pdd, "field 'linePdd'");
    target.llPdd = Utils.findRequiredViewAsType(source, R.id.ll_pdd, "field 'llPdd'", LinearLayout.class);
    target.tvSelf = Utils.findRequiredViewAsType(source, R.id.tv_self, "field 'tvSelf'", TextView.class);
    target.lineSelf = Utils.findRequiredView(source, R.id.line_self, "field 'lineSelf'");
    target.llSelf = Utils.findRequiredViewAsType(source, R.id.ll_self, "field 'llSelf'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvPayCount = Utils.findRequiredViewAsType(source, R.id.tv_pay_count, "field 'tvPayCount'", TextView.class);
    target.tvAssessmentProfit = Utils.findRequiredViewAsType(source, R.id.tv_assessment_profit, "field 'tvAssessmentProfit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCoinHopeActivity target = this.target;
    // A binding can be cleared only once. The target is nulled on the next line, so a second
    // unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected even while the activity object is still
    // referenced elsewhere.
    target.ivBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.rlStore = null;
    target.rlPoxy = null;
    target.tvTotalMoney = null;
    target.tvLastMoney = null;
    target.tvMonthMoney = null;
    target.tvGet = null;
    target.tvBoutique = null;
    target.lineBoutique = null;
    target.llBoutique = null;
    target.tvPdd = null;
    target.linePdd = null;
    target.llPdd = null;
    target.tvSelf = null;
    target.lineSelf = null;
    target.llSelf = null;
    target.appBarLayout = null;
    target.llContent = null;
    target.tvPayCount = null;
    target.tvAssessmentProfit = null;
  }
}
