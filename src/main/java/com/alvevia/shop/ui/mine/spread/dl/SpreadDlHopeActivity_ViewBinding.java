/*
 * Fills the fourteen view fields of SpreadDlHopeActivity from its layout and clears them again.
 * The one-argument constructor uses the window's decor view as the search root. The two-argument
 * constructor looks up each id and checks its type. unbind sets every field back to null and drops
 * the target, so calling it a second time throws.
 */
package com.alvevia.shop.ui.mine.spread.dl;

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

public class SpreadDlHopeActivity_ViewBinding implements Unbinder {
  private SpreadDlHopeActivity target;

  @UiThread
  public SpreadDlHopeActivity_ViewBinding(SpreadDlHopeActivity target) {
    // Searching the decor view covers the whole content the activity set with setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpreadDlHopeActivity_ViewBinding(SpreadDlHopeActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    // In the layout, rl_store must be a LinearLayout and rl_poxy a RelativeLayout despite the
    // shared prefix; a mismatch throws at bind time.
    target.rlStore = Utils.findRequiredViewAsType(source, R.id.rl_store, "field 'rlStore'", LinearLayout.class);
    target.rlPoxy = Utils.findRequiredViewAsType(source, R.id.rl_poxy, "field 'rlPoxy'", RelativeLayout.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvLastMoney = Utils.findRequiredViewAsType(source, R.id.tv_last_money, "field 'tvLastMoney'", TextView.class);
    target.tvMonthMoney = Utils.findRequiredViewAsType(source, R.id.tv_month_money, "field 'tvMonthMoney'", TextView.class);
    target.tvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tvGet'", TextView.class);
    target.tvPayCount = Utils.findRequiredViewAsType(source, R.id.tv_pay_count, "field 'tvPayCount'", TextView.class);
    target.tvAssessmentProfit = Utils.findRequiredViewAsType(source, R.id.tv_assessment_profit, "field 'tvAssessmentProfit'", TextView.class);
    // These three fields, plus tvPayCount and tvAssessmentProfit, are the only views the
    // activity's request callback writes to. The other views are bound but not filled there.
    target.tvTotalincome = Utils.findRequiredViewAsType(source, R.id.tv_totalincome, "field 'tvTotalincome'", TextView.class);
    target.tvLastmonth = Utils.findRequiredViewAsType(source, R.id.tv_lastmonth, "field 'tvLastmonth'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpreadDlHopeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used, so a later unbind fails at the null check.
    this.target = null;

    // Every field assigned in the constructor is nulled here, keeping the two lists in step.
    target.ivBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.rlStore = null;
    target.rlPoxy = null;
    target.tvTotalMoney = null;
    target.tvLastMoney = null;
    target.tvMonthMoney = null;
    target.tvGet = null;
    target.tvPayCount = null;
    target.tvAssessmentProfit = null;
    target.tvTotalincome = null;
    target.tvLastmonth = null;
    target.tvMonth = null;
  }
}
