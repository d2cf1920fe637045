/*
 * Each lookup runs once, when the binding is constructed, and writes the view into a
 * package-visible field of SpreadAllDayActivity, so the activity can use its views straight after
 * binding. unbind nulls the same nine fields and may run only once per binding.
 */
package com.alvevia.shop.ui.mine.spread.all;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

/**
 * Fills SpreadAllDayActivity's view fields from its window and clears them in unbind.
 */
public class SpreadAllDayActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a second unbind is detected.
   */
  private SpreadAllDayActivity target;

  public SpreadAllDayActivity_ViewBinding(SpreadAllDayActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SpreadAllDayActivity_ViewBinding(SpreadAllDayActivity target, View source) {
    this.target = target;

    // Every lookup is required: an id missing from source, or a view of the wrong class, fails
    // binding with an exception naming the field. A layout that drops any of these ids therefore
    // breaks the screen as soon as it binds.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.ivDayselect = Utils.findRequiredViewAsType(source, R.id.iv_dayselect, "field 'ivDayselect'", ImageView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvYgincome = Utils.findRequiredViewAsType(source, R.id.tv_ygincome, "field 'tvYgincome'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  public void unbind() {
    SpreadAllDayActivity target = this.target;
    // A second unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.tvDay = null;
    target.ivDayselect = null;
    target.tvIncome = null;
    target.tvYgincome = null;
    target.tvNew = null;
    target.tvNum = null;
  }
}
