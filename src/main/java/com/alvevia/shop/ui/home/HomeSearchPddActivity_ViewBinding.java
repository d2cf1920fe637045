/*
 * Binds each view field of the search activity to the matching view in a layout by resource id,
 * and clears those fields again on unbind. The one-argument constructor hands off to the
 * two-argument one with the window's decor view as the root. The single target reference is the
 * shared state: the constructor sets it, and unbind reads it and then nulls it, so each binding
 * can be released only once.
 */
package com.alvevia.shop.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.google.android.material.internal.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeSearchPddActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and it serves as the only marker of whether the
   * bindings are still live.
   */
  private HomeSearchPddActivity target;

  /**
   * Searches the whole window hierarchy, so the activity's content view must already be set;
   * otherwise the first lookup finds no view and throws.
   */
  public HomeSearchPddActivity_ViewBinding(HomeSearchPddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the same fields can also be bound from a view tree other than the
   * window's.
   */
  public HomeSearchPddActivity_ViewBinding(HomeSearchPddActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts the view to the given class. A missing id or
    // a view of another type throws an exception whose message includes the quoted field
    // description, so a layout change that drops or retypes any of these ids fails here at
    // construction rather than later in use.
    target.llTb = Utils.findRequiredViewAsType(source, R.id.ll_tb, "field 'llTb'", LinearLayout.class);
    target.llPdd = Utils.findRequiredViewAsType(source, R.id.ll_pdd, "field 'llPdd'", LinearLayout.class);
    target.llJd = Utils.findRequiredViewAsType(source, R.id.ll_jd, "field 'llJd'", LinearLayout.class);
    target.llFx = Utils.findRequiredViewAsType(source, R.id.ll_fx, "field 'llFx'", LinearLayout.class);
    target.llSearchSelect = Utils.findRequiredViewAsType(source, R.id.ll_search_select, "field 'llSearchSelect'", LinearLayout.class);
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
    target.stateLayoutError = Utils.findRequiredViewAsType(source, R.id.state_layout_error, "field 'stateLayoutError'", LinearLayout.class);
    target.stateLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.state_layout_empty, "field 'stateLayoutEmpty'", LinearLayout.class);
    target.llPageStateLoading = Utils.findRequiredViewAsType(source, R.id.ll_page_state_loading, "field 'llPageStateLoading'", ProgressBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", TextView.class);
    target.llSearchType = Utils.findRequiredViewAsType(source, R.id.ll_search_type, "field 'llSearchType'", LinearLayout.class);
    target.ivSearchtype = Utils.findRequiredViewAsType(source, R.id.iv_searchtype, "field 'ivSearchtype'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", TextView.class);
    target.flHistory = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'flHistory'", FlowLayout.class);
    target.flHot = Utils.findRequiredViewAsType(source, R.id.fl_hot, "field 'flHot'", FlowLayout.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.llSearchRecord = Utils.findRequiredViewAsType(source, R.id.ll_search_record, "field 'llSearchRecord'", RelativeLayout.class);
    target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    target.tvQh = Utils.findRequiredViewAsType(source, R.id.tv_qh, "field 'tvQh'", TextView.class);
    target.ivQhUp = Utils.findRequiredViewAsType(source, R.id.iv_qh_up, "field 'ivQhUp'", ImageView.class);
    target.ivQhDown = Utils.findRequiredViewAsType(source, R.id.iv_qh_down, "field 'ivQhDown'", ImageView.class);
    target.llQh = Utils.findRequiredViewAsType(source, R.id.ll_qh, "field 'llQh'", LinearLayout.class);
    target.tvSalesVolume = Utils.findRequiredViewAsType(source, R.id.tv_sales_volume, "field 'tvSalesVolume'", TextView.class);
    target.ivSalesVolume = Utils.findRequiredViewAsType(source, R.id.iv_sales_volume, "field 'ivSalesVolume'", ImageView.class);
    target.llSalesVolume = Utils.findRequiredViewAsType(source, R.id.ll_sales_volume, "field 'llSalesVolume'", LinearLayout.class);
    // Lookups run top to bottom, so when one throws, the fields above it are already assigned and
    // the fields below it stay unset.
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RecyclerView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", LinearLayout.class);
    target.ivToList = Utils.findRequiredViewAsType(source, R.id.iv_toList, "field 'ivToList'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Read into a local so the field can be cleared first while the views are still reachable for
    // nulling below.
    HomeSearchPddActivity target = this.target;
    // A second call finds the target already null and throws, so a double release shows up as an
    // error instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views. This list mirrors the
    // constructor's list, so a field added there needs a matching line here.
    target.llTb = null;
    target.llPdd = null;
    target.llJd = null;
    target.llFx = null;
    target.llSearchSelect = null;
    target.tvReload = null;
    target.stateLayoutError = null;
    target.stateLayoutEmpty = null;
    target.llPageStateLoading = null;
    target.refreshLayout = null;
    target.etKeyword = null;
    target.llSearchType = null;
    target.ivSearchtype = null;
    target.ivBack = null;
    target.btnSearch = null;
    target.flHistory = null;
    target.flHot = null;
    target.ivClear = null;
    target.llSearchRecord = null;
    target.llOrder = null;
    target.tvQh = null;
    target.ivQhUp = null;
    target.ivQhDown = null;
    target.llQh = null;
    target.tvSalesVolume = null;
    target.ivSalesVolume = null;
    target.llSalesVolume = null;
    target.rlSearch = null;
    target.rlMain = null;
    target.ivToList = null;
  }
}
