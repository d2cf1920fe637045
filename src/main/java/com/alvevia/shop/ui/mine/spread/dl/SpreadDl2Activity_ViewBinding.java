/*
 * Binds each view field of SpreadDl2Activity to the view with the matching id under a root view,
 * and clears those fields again on unbind. The one-argument constructor takes the activity
 * window's decor view as the root, so it can only run after the content view is set. Each lookup
 * requires the view to exist and have the stated type, and the string names the field for the
 * error raised when it does not. Unbinding nulls every field and the stored target, and a second
 * call throws IllegalStateException.
 */
package com.alvevia.shop.ui.mine.spread.dl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class SpreadDl2Activity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private SpreadDl2Activity target;

  public SpreadDl2Activity_ViewBinding(SpreadDl2Activity target) {
    // The decor view contains everything set by setContentView, so every id in the activity's
    // layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public SpreadDl2Activity_ViewBinding(SpreadDl2Activity target, View source) {
    this.target = target;

    // Lookups run in field order, and the first missing or mistyped view throws, which leaves any
    // later fields unset.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.tvDl = Utils.findRequiredViewAsType(source, R.id.tv_dl, "field 'tvDl'", TextView.class);
    target.llMyteam = Utils.findRequiredViewAsType(source, R.id.ll_myteam, "field 'llMyteam'", LinearLayout.class);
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
    SpreadDl2Activity target = this.target;
    // Reading the target into a local and checking for null makes a repeated unbind fail loudly
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so this binding stops referencing the
    // activity even if a later line throws.
    this.target = null;

    // After these assignments every bound field is null, so any code in the activity that runs
    // after unbinding must not read these fields.
    target.ivBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.tvDl = null;
    target.llMyteam = null;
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
