/*
 * Wires nine views from the SpreadDlDayActivity layout into that activity's fields and later
 * clears them. The one-argument constructor searches the window's decor view, the two-argument
 * constructor assigns the fields, and unbind nulls the same fields.
 */
package com.alvevia.shop.ui.mine.spread.dl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class SpreadDlDayActivity_ViewBinding implements Unbinder {
  private SpreadDlDayActivity target;

  @UiThread
  public SpreadDlDayActivity_ViewBinding(SpreadDlDayActivity target) {
    // The decor view is the search root, so each id must exist somewhere in the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpreadDlDayActivity_ViewBinding(SpreadDlDayActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted field name
    // is used in that error message.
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
  @CallSuper
  public void unbind() {
    SpreadDlDayActivity target = this.target;
    // Because target is cleared below, a second call to unbind fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the fields are nulled, the views can be released while the activity object lives on.
    // Reading any of these fields afterwards gives null.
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
