/*
 * Connects each view field of MineProfitActivity to the layout view with the matching id, and
 * clears those fields again. The one-argument constructor searches the activity window's decor
 * view. The two-argument constructor lets any root view be searched. findRequiredViewAsType looks
 * up each id and casts it to the given class, and the quoted field name goes into its error
 * message if the view is missing or has the wrong type. unbind first drops the stored target and
 * then sets every bound field to null.
 */
package com.alvevia.shop.ui.mine.profit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class MineProfitActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value means the bindings have already been cleared.
   */
  private MineProfitActivity target;

  public MineProfitActivity_ViewBinding(MineProfitActivity target) {
    // The decor view is the window's top-level view, so every id in the activity's content layout
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public MineProfitActivity_ViewBinding(MineProfitActivity target, View source) {
    this.target = target;

    // Each lookup must succeed for construction to finish, so every id listed here has to exist in
    // the layout with a compatible view type.
    target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tvTotalIncome'", TextView.class);
    target.tvLastMonthIncome = Utils.findRequiredViewAsType(source, R.id.tv_last_month_income, "field 'tvLastMonthIncome'", TextView.class);
    target.tvLastMonthAssessment = Utils.findRequiredViewAsType(source, R.id.tv_last_month_assessment, "field 'tvLastMonthAssessment'", TextView.class);
    target.tvMonthAssessment = Utils.findRequiredViewAsType(source, R.id.tv_month_assessment, "field 'tvMonthAssessment'", TextView.class);
    target.tvPayCount = Utils.findRequiredViewAsType(source, R.id.tv_pay_count, "field 'tvPayCount'", TextView.class);
    target.tvAssessmentProfit = Utils.findRequiredViewAsType(source, R.id.tv_assessment_profit, "field 'tvAssessmentProfit'", TextView.class);
    target.tvTaobaoPro = Utils.findRequiredViewAsType(source, R.id.tv_taobao_pro, "field 'tvTaobaoPro'", TextView.class);
    target.tvOtherPro = Utils.findRequiredViewAsType(source, R.id.tv_other_pro, "field 'tvOtherPro'", TextView.class);
    target.tvLastMonthIncomeO = Utils.findRequiredViewAsType(source, R.id.tv_last_month_income_o, "field 'tvLastMonthIncomeO'", TextView.class);
    target.tvLastMonthAssessmentO = Utils.findRequiredViewAsType(source, R.id.tv_last_month_assessment_o, "field 'tvLastMonthAssessmentO'", TextView.class);
    target.tvMonthAssessmentO = Utils.findRequiredViewAsType(source, R.id.tv_month_assessment_o, "field 'tvMonthAssessmentO'", TextView.class);
    target.tvPayCountO = Utils.findRequiredViewAsType(source, R.id.tv_pay_count_o, "field 'tvPayCountO'", TextView.class);
    target.tvAssessmentProfitO = Utils.findRequiredViewAsType(source, R.id.tv_assessment_profit_o, "field 'tvAssessmentProfitO'", TextView.class);
    target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    target.llTaobao = Utils.findRequiredViewAsType(source, R.id.ll_taobao, "field 'llTaobao'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineProfitActivity target = this.target;
    // A second unbind call fails fast here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binder no longer holds the activity even
    // though the fields are nulled afterward through the local copy.
    this.target = null;

    // Nulling the fields lets the views be released with the layout, and it means the activity
    // must not touch them after unbind.
    target.tvTotalIncome = null;
    target.tvLastMonthIncome = null;
    target.tvLastMonthAssessment = null;
    target.tvMonthAssessment = null;
    target.tvPayCount = null;
    target.tvAssessmentProfit = null;
    target.tvTaobaoPro = null;
    target.tvOtherPro = null;
    target.tvLastMonthIncomeO = null;
    target.tvLastMonthAssessmentO = null;
    target.tvMonthAssessmentO = null;
    target.tvPayCountO = null;
    target.tvAssessmentProfitO = null;
    target.llOther = null;
    target.llTaobao = null;
  }
}
