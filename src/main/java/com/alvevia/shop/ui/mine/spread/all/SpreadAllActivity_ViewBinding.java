/*
 * Connects SpreadAllActivity's @BindView fields to the views of its layout. The constructor looks
 * up each id under a source view and assigns the typed result straight into the activity's fields.
 * unbind clears the stored target, then nulls the same fields. Adding or removing a bound field in
 * the activity needs a matching line in both the constructor and unbind.
 */
package com.alvevia.shop.ui.mine.spread.all;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class SpreadAllActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and this null is how a second unbind is detected.
   */
  private SpreadAllActivity target;

  public SpreadAllActivity_ViewBinding(SpreadAllActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run after the layout is set, since each lookup searches beneath source.
   */
  public SpreadAllActivity_ViewBinding(SpreadAllActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvYgincome = Utils.findRequiredViewAsType(source, R.id.tv_ygincome, "field 'tvYgincome'", TextView.class);
    target.tvUnchecked = Utils.findRequiredViewAsType(source, R.id.tv_unchecked, "field 'tvUnchecked'", TextView.class);
    target.tvChecked = Utils.findRequiredViewAsType(source, R.id.tv_checked, "field 'tvChecked'", TextView.class);
    target.tvYestIncome = Utils.findRequiredViewAsType(source, R.id.tv_yest_income, "field 'tvYestIncome'", TextView.class);
    target.tvYestYgincome = Utils.findRequiredViewAsType(source, R.id.tv_yest_ygincome, "field 'tvYestYgincome'", TextView.class);
    target.tvYestNew = Utils.findRequiredViewAsType(source, R.id.tv_yest_new, "field 'tvYestNew'", TextView.class);
    target.tvYestNum = Utils.findRequiredViewAsType(source, R.id.tv_yest_num, "field 'tvYestNum'", TextView.class);
    target.tvMonthIncome = Utils.findRequiredViewAsType(source, R.id.tv_month_income, "field 'tvMonthIncome'", TextView.class);
    target.tvMonthYgincome = Utils.findRequiredViewAsType(source, R.id.tv_month_ygincome, "field 'tvMonthYgincome'", TextView.class);
    target.tvMonthNew = Utils.findRequiredViewAsType(source, R.id.tv_month_new, "field 'tvMonthNew'", TextView.class);
    target.tvMonthNum = Utils.findRequiredViewAsType(source, R.id.tv_month_num, "field 'tvMonthNum'", TextView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.tvDayMore = Utils.findRequiredViewAsType(source, R.id.tv_day_more, "field 'tvDayMore'", TextView.class);
    target.tvMonthMore = Utils.findRequiredViewAsType(source, R.id.tv_month_more, "field 'tvMonthMore'", TextView.class);
    target.llTotoalincome = Utils.findRequiredViewAsType(source, R.id.ll_totoalincome, "field 'llTotoalincome'", LinearLayout.class);
    target.llUnchecked = Utils.findRequiredViewAsType(source, R.id.ll_unchecked, "field 'llUnchecked'", LinearLayout.class);
    target.llChecked = Utils.findRequiredViewAsType(source, R.id.ll_checked, "field 'llChecked'", LinearLayout.class);
    target.llHope = Utils.findRequiredViewAsType(source, R.id.ll_hope, "field 'llHope'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SpreadAllActivity target = this.target;
    // A second call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding drops its reference to the activity even
    // though each field is then set individually.
    this.target = null;

    // Nulling each field drops the activity's references to the views, and any later use of these
    // fields hits a NullPointerException.
    target.ivBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.tvIncome = null;
    target.tvYgincome = null;
    target.tvUnchecked = null;
    target.tvChecked = null;
    target.tvYestIncome = null;
    target.tvYestYgincome = null;
    target.tvYestNew = null;
    target.tvYestNum = null;
    target.tvMonthIncome = null;
    target.tvMonthYgincome = null;
    target.tvMonthNew = null;
    target.tvMonthNum = null;
    target.tvQuestion = null;
    target.ivBanner = null;
    target.tvDayMore = null;
    target.tvMonthMore = null;
    target.llTotoalincome = null;
    target.llUnchecked = null;
    target.llChecked = null;
    target.llHope = null;
  }
}
