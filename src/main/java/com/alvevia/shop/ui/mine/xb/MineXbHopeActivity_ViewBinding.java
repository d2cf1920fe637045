/*
 * Binds MineXbHopeActivity's view fields to the views found by id and releases them on unbind.
 * Each field is looked up with findRequiredViewAsType, which throws an error naming the field when
 * the id is absent or the view has a different class, so every id here must exist in the searched
 * layout. The binding keeps a reference to the activity until unbind drops it.
 */
package com.alvevia.shop.ui.mine.xb;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class MineXbHopeActivity_ViewBinding implements Unbinder {
  private MineXbHopeActivity target;

  public MineXbHopeActivity_ViewBinding(MineXbHopeActivity target) {
    // Uses the window's decor view as the search root; calling this before the activity's content
    // view is set makes the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MineXbHopeActivity_ViewBinding(MineXbHopeActivity target, View source) {
    // Kept so unbind knows which activity to clear; null means the bindings were already released.
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.rlStore = Utils.findRequiredViewAsType(source, R.id.rl_store, "field 'rlStore'", LinearLayout.class);
    target.rlPoxy = Utils.findRequiredViewAsType(source, R.id.rl_poxy, "field 'rlPoxy'", RelativeLayout.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvLastMoney = Utils.findRequiredViewAsType(source, R.id.tv_last_money, "field 'tvLastMoney'", TextView.class);
    target.tvMonthMoney = Utils.findRequiredViewAsType(source, R.id.tv_month_money, "field 'tvMonthMoney'", TextView.class);
    target.tvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tvGet'", TextView.class);
    target.tvPayCount = Utils.findRequiredViewAsType(source, R.id.tv_pay_count, "field 'tvPayCount'", TextView.class);
    target.tvAssessmentProfit = Utils.findRequiredViewAsType(source, R.id.tv_assessment_profit, "field 'tvAssessmentProfit'", TextView.class);
  }

  @Override
  public void unbind() {
    MineXbHopeActivity target = this.target;
    // Because target is nulled just below, a repeated unbind reaches this throw rather than
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
  }
}
