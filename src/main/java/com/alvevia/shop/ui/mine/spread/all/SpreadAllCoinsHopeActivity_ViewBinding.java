/*
 * Connects the activity's annotated fields to the views in its layout. A constructor finds each
 * view by id inside a root view, checks its type and stores it in the matching field. unbind sets
 * all those fields back to null and allows only one call. ButterKnife.bind creates this object, so
 * the activity's content view must already be set when it runs.
 */
package com.alvevia.shop.ui.mine.spread.all;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Keeps the target so unbind can clear its fields; a null target means unbinding has already
 * happened.
 */
public class SpreadAllCoinsHopeActivity_ViewBinding implements Unbinder {
  private SpreadAllCoinsHopeActivity target;

  /**
   * Uses the window's decor view as the search root, so the lookups only succeed after
   * setContentView has inflated the layout.
   */
  public SpreadAllCoinsHopeActivity_ViewBinding(SpreadAllCoinsHopeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpreadAllCoinsHopeActivity_ViewBinding(SpreadAllCoinsHopeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.rlStore = Utils.findRequiredViewAsType(source, R.id.rl_store, "field 'rlStore'", LinearLayout.class);
    target.rlPoxy = Utils.findRequiredViewAsType(source, R.id.rl_poxy, "field 'rlPoxy'", RelativeLayout.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvLastMoney = Utils.findRequiredViewAsType(source, R.id.tv_last_money, "field 'tvLastMoney'", TextView.class);
    target.tvMonthMoney = Utils.findRequiredViewAsType(source, R.id.tv_month_money, "field 'tvMonthMoney'", TextView.class);
    target.tvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tvGet'", TextView.class);
    target.tvBoutique = Utils.findRequiredViewAsType(source, R.id.tv_boutique, "field 'tvBoutique'", TextView.class);
    // The underline views are declared as plain View, so they are found without a type check.
    target.lineBoutique = Utils.findRequiredView(source, R.id.line_boutique, "field 'lineBoutique'");
    target.llBoutique = Utils.findRequiredViewAsType(source, R.id.ll_boutique, "field 'llBoutique'", LinearLayout.class);
    target.tvPdd = Utils.findRequiredViewAsType(source, R.id.tv_pdd, "field 'tvPdd'", TextView.class);
    target.linePdd = Utils.findRequiredView(source, R.id.line_pdd, "field 'linePdd'");
    target.llPdd = Utils.findRequiredViewAsType(source, R.id.ll_pdd, "field 'llPdd'", LinearLayout.class);
    target.tvSelf = Utils.findRequiredViewAsType(source, R.id.tv_self, "field 'tvSelf'", TextView.class);
    target.lineSelf = Utils.findRequiredView(source, R.id.line_self, "field 'lineSelf'");
    target.llSelf = Utils.findRequiredViewAsType(source, R.id.ll_self, "field 'llSelf'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvPayCount = Utils.findRequiredViewAsType(source, R.id.tv_pay_count, "field 'tvPayCount'", TextView.class);
    target.tvAssessmentProfit = Utils.findRequiredViewAsType(source, R.id.tv_assessment_profit, "field 'tvAssessmentProfit'", TextView.class);
    target.tvJd = Utils.findRequiredViewAsType(source, R.id.tv_jd, "field 'tvJd'", TextView.class);
    target.lineJd = Utils.findRequiredView(source, R.id.line_jd, "field 'lineJd'");
    target.llJd = Utils.findRequiredViewAsType(source, R.id.ll_jd, "field 'llJd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SpreadAllCoinsHopeActivity target = this.target;
    // A second unbind fails here because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the inflated views.
    target.ivBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.rlStore = null;
    target.rlPoxy = null;
    target.tvTotalMoney = null;
    target.tvLastMoney = null;
    target.tvMonthMoney = null;
    target.tvGet = null;
    target.tvBoutique = null;
    target.lineBoutique = null;
    target.llBoutique = null;
    target.tvPdd = null;
    target.linePdd = null;
    target.llPdd = null;
    target.tvSelf = null;
    target.lineSelf = null;
    target.llSelf = null;
    target.appBarLayout = null;
    target.llContent = null;
    target.tvPayCount = null;
    target.tvAssessmentProfit = null;
    target.tvJd = null;
    target.lineJd = null;
    target.llJd = null;
  }
}
