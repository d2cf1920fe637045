/*
 * Links the sixteen annotated view fields of SpreadDzHopeActivity to views under a root, and nulls
 * them on unbind. Every field filled in the constructor is cleared in unbind, and the two lists
 * must stay matched. The binding holds the activity until unbind drops it, so a second call fails.
 */
package com.alvevia.shop.ui.mine.spread.dz;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class SpreadDzHopeActivity_ViewBinding implements Unbinder {
  private SpreadDzHopeActivity target;

  public SpreadDzHopeActivity_ViewBinding(SpreadDzHopeActivity target) {
    // Delegates with the decor view, so lookups cover the whole window, including the content set
    // by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SpreadDzHopeActivity_ViewBinding(SpreadDzHopeActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    // rlStore is typed as LinearLayout, so the view with id rl_store must be a LinearLayout or a
    // subclass, or the lookup throws.
    target.rlStore = Utils.findRequiredViewAsType(source, R.id.rl_store, "field 'rlStore'", LinearLayout.class);
    target.rlPoxy = Utils.findRequiredViewAsType(source, R.id.rl_poxy, "field 'rlPoxy'", RelativeLayout.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvLastMoney = Utils.findRequiredViewAsType(source, R.id.tv_last_money, "field 'tvLastMoney'", TextView.class);
    target.tvMonthMoney = Utils.findRequiredViewAsType(source, R.id.tv_month_money, "field 'tvMonthMoney'", TextView.class);
    target.tvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tvGet'", TextView.class);
    target.tvPayCount = Utils.findRequiredViewAsType(source, R.id.tv_pay_count, "field 'tvPayCount'", TextView.class);
    target.tvAssessmentProfit = Utils.findRequiredViewAsType(source, R.id.tv_assessment_profit, "field 'tvAssessmentProfit'", TextView.class);
    target.tvTotalincome = Utils.findRequiredViewAsType(source, R.id.tv_totalincome, "field 'tvTotalincome'", TextView.class);
    target.tvLastmonth = Utils.findRequiredViewAsType(source, R.id.tv_lastmonth, "field 'tvLastmonth'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.llTopBg = Utils.findRequiredViewAsType(source, R.id.ll_top_bg, "field 'llTopBg'", LinearLayout.class);
    target.tvSpreadTitle = Utils.findRequiredViewAsType(source, R.id.tv_spread_title, "field 'tvSpreadTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SpreadDzHopeActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so any later access to them
    // in the activity sees null.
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
    target.llTopBg = null;
    target.tvSpreadTitle = null;
  }
}
