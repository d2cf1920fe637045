/*
 * Connects the view fields of SpreadDzDayActivity to views found by id in its layout, and clears
 * them again on unbind. One constructor searches the activity window's decor view and the other
 * searches any given root. Both must run after the layout is set, and unbind may run only once per
 * binding.
 */
package com.alvevia.shop.ui.mine.spread.dz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class SpreadDzDayActivity_ViewBinding implements Unbinder {
  private SpreadDzDayActivity target;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set or
   * every lookup fails.
   */
  public SpreadDzDayActivity_ViewBinding(SpreadDzDayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpreadDzDayActivity_ViewBinding(SpreadDzDayActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view is not of the given
    // class, and the error text names the quoted field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvYgincome = Utils.findRequiredViewAsType(source, R.id.tv_ygincome, "field 'tvYgincome'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ivDayselect = Utils.findRequiredViewAsType(source, R.id.iv_dayselect, "field 'ivDayselect'", ImageView.class);
  }

  @Override
  public void unbind() {
    SpreadDzDayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.tvDay = null;
    target.tvIncome = null;
    target.tvYgincome = null;
    target.tvNew = null;
    target.tvNum = null;
    target.ivDayselect = null;
  }
}
