/*
 * Looks up the order screen's header views (back image, title, right-hand text button) and
 * thirteen LinearLayout rows in a view tree and stores them in MineMyOrderActivity's fields. The
 * constructor does all the lookups at once, and unbind later nulls those same fields. Each binding
 * object can be unbound only once, because unbind clears its target first.
 */
package com.alvevia.shop.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class MineMyOrderActivity_ViewBinding implements Unbinder {
  private MineMyOrderActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity must already have called
   * setContentView before this runs, or the required lookups will not find their views.
   */
  public MineMyOrderActivity_ViewBinding(MineMyOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineMyOrderActivity_ViewBinding(MineMyOrderActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of a different class makes ButterKnife throw
    // here, so a layout change that drops one of these ids fails at bind time rather than later.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    target.llDfk = Utils.findRequiredViewAsType(source, R.id.ll_dfk, "field 'llDfk'", LinearLayout.class);
    target.llDfh = Utils.findRequiredViewAsType(source, R.id.ll_dfh, "field 'llDfh'", LinearLayout.class);
    target.llDsh = Utils.findRequiredViewAsType(source, R.id.ll_dsh, "field 'llDsh'", LinearLayout.class);
    target.llDpj = Utils.findRequiredViewAsType(source, R.id.ll_dpj, "field 'llDpj'", LinearLayout.class);
    target.llTksh = Utils.findRequiredViewAsType(source, R.id.ll_tksh, "field 'llTksh'", LinearLayout.class);
    target.llTb = Utils.findRequiredViewAsType(source, R.id.ll_tb, "field 'llTb'", LinearLayout.class);
    target.llPdd = Utils.findRequiredViewAsType(source, R.id.ll_pdd, "field 'llPdd'", LinearLayout.class);
    target.llLp = Utils.findRequiredViewAsType(source, R.id.ll_lp, "field 'llLp'", LinearLayout.class);
    target.llYs = Utils.findRequiredViewAsType(source, R.id.ll_ys, "field 'llYs'", LinearLayout.class);
    target.llKj = Utils.findRequiredViewAsType(source, R.id.ll_kj, "field 'llKj'", LinearLayout.class);
    target.llHd = Utils.findRequiredViewAsType(source, R.id.ll_hd, "field 'llHd'", LinearLayout.class);
    target.llJd = Utils.findRequiredViewAsType(source, R.id.ll_jd, "field 'llJd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are released, so a
    // second unbind finds null and throws instead of silently repeating.
    MineMyOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field stops the activity from holding views after unbinding; code that
    // runs afterwards must not touch these fields.
    target.ivBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.llAll = null;
    target.llDfk = null;
    target.llDfh = null;
    target.llDsh = null;
    target.llDpj = null;
    target.llTksh = null;
    target.llTb = null;
    target.llPdd = null;
    target.llLp = null;
    target.llYs = null;
    target.llKj = null;
    target.llHd = null;
    target.llJd = null;
  }
}
