/*
 * Binds the six text views of SpreadAllHopeActivity by id, so its @BindView fields can be used
 * once ButterKnife.bind returns. unbind nulls all six and may be called once.
 */
package com.alvevia.shop.ui.mine.spread.all;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class SpreadAllHopeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks bindings already released.
   */
  private SpreadAllHopeActivity target;

  public SpreadAllHopeActivity_ViewBinding(SpreadAllHopeActivity target) {
    // Searches the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SpreadAllHopeActivity_ViewBinding(SpreadAllHopeActivity target, View source) {
    this.target = target;

    // Each lookup is required: an id absent from the layout, or a view that is not a TextView,
    // fails binding with an exception naming the field.
    target.tvSpreadTitle = Utils.findRequiredViewAsType(source, R.id.tv_spread_title, "field 'tvSpreadTitle'", TextView.class);
    target.tvTotalincome = Utils.findRequiredViewAsType(source, R.id.tv_totalincome, "field 'tvTotalincome'", TextView.class);
    target.tvLastmonth = Utils.findRequiredViewAsType(source, R.id.tv_lastmonth, "field 'tvLastmonth'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvPayCount = Utils.findRequiredViewAsType(source, R.id.tv_pay_count, "field 'tvPayCount'", TextView.class);
    target.tvAssessmentProfit = Utils.findRequiredViewAsType(source, R.id.tv_assessment_profit, "field 'tvAssessmentProfit'", TextView.class);
  }

  @Override
  public void unbind() {
    SpreadAllHopeActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSpreadTitle = null;
    target.tvTotalincome = null;
    target.tvLastmonth = null;
    target.tvMonth = null;
    target.tvPayCount = null;
    target.tvAssessmentProfit = null;
  }
}
