/*
 * Assigns each annotated view field of the activity from a given root view and sets them all back
 * to null on unbind. The one-argument constructor uses the window's decor view as the root, so the
 * content view must be set before binding. Every lookup is required, so a missing id or a wrong
 * view type fails at bind time, and the quoted field name appears in the error.
 */
package com.alvevia.shop.ui.mine.spread.dl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class SpreadDlTotalIncomeActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; its null value marks that the bindings have been cleared.
   */
  private SpreadDlTotalIncomeActivity target;

  public SpreadDlTotalIncomeActivity_ViewBinding(SpreadDlTotalIncomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpreadDlTotalIncomeActivity_ViewBinding(SpreadDlTotalIncomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds the view by id and casts it to the given class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.tvTotalincome = Utils.findRequiredViewAsType(source, R.id.tv_totalincome, "field 'tvTotalincome'", TextView.class);
    target.tvLastmonth = Utils.findRequiredViewAsType(source, R.id.tv_lastmonth, "field 'tvLastmonth'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tvGet'", TextView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.loadingview = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingview'", LoadingView.class);
    target.refreshFooter = Utils.findRequiredViewAsType(source, R.id.refresh_footer, "field 'refreshFooter'", ClassicsFooter.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SpreadDlTotalIncomeActivity target = this.target;
    // A second unbind call throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding references to its views after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.tvTotalincome = null;
    target.tvLastmonth = null;
    target.tvMonth = null;
    target.tvGet = null;
    target.llMore = null;
    target.rvList = null;
    target.loadingview = null;
    target.refreshFooter = null;
    target.refreshLayout = null;
  }
}
