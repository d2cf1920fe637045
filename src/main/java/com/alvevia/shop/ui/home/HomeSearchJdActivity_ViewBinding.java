/*
 * Fills and clears the view fields of a HomeSearchJdActivity, following ButterKnife's Unbinder
 * contract. Each constructor resolves every id under a root view, checks the view's class and
 * assigns it to the matching activity field, failing at the first id that is missing or of the
 * wrong type. The set of ids mirrors HomeSearchActivity's binding but omits the tmall icon and
 * label, and binds the keyword view as a TextView. unbind() releases all of these references once.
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

public class HomeSearchJdActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind(), which marks the bindings as cleared.
   */
  private HomeSearchJdActivity target;

  /**
   * Looks views up under the window's decor view, so the activity's layout must be set before this
   * constructor runs.
   */
  public HomeSearchJdActivity_ViewBinding(HomeSearchJdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source root must contain every id below; the order of lookups decides which missing id is
   * reported first.
   */
  public HomeSearchJdActivity_ViewBinding(HomeSearchJdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name when the id is not found or the
    // view is not an instance of the given class.
    target.llTb = Utils.findRequiredViewAsType(source, R.id.ll_tb, "field 'llTb'", LinearLayout.class);
    target.llPdd = Utils.findRequiredViewAsType(source, R.id.ll_pdd, "field 'llPdd'", LinearLayout.class);
    target.llJd = Utils.findRequiredViewAsType(source, R.id.ll_jd, "field 'llJd'", LinearLayout.class);
    target.llFx = Utils.findRequiredViewAsType(source, R.id.ll_fx, "field 'llFx'", LinearLayout.class);
    target.llSearchSelect = Utils.findRequiredViewAsType(source, R.id.ll_search_select, "field 'llSearchSelect'", LinearLayout.class);
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
    target.stateLayoutError = Utils.findRequiredViewAsType(source, R.id.state_layout_error, "field 'stateLayoutError'", LinearLayout.class);
    target.stateLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.state_layout_empty, "field 'stateLayoutEmpty'", LinearLayout.class);
    // The loading indicator must be a ProgressBar in this layout for the type check to pass.
    target.llPageStateLoading = Utils.findRequiredViewAsType(source, R.id.ll_page_state_loading, "field 'llPageStateLoading'", ProgressBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Bound as a TextView, unlike the EditText in HomeSearchActivity's binding, so the activity
    // field and layout only need TextView behaviour here.
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", TextView.class);
    target.llSearchType = Utils.findRequiredViewAsType(source, R.id.ll_search_type, "field 'llSearchType'", LinearLayout.class);
    target.ivSearchtype = Utils.findRequiredViewAsType(source, R.id.iv_searchtype, "field 'ivSearchtype'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", TextView.class);
    // The history and hot containers are Material FlowLayouts, which wrap child views onto new
    // lines.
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
    // rl_search is a RecyclerView and rl_main a LinearLayout; the class argument, not the name,
    // fixes what each field holds.
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RecyclerView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", LinearLayout.class);
    target.ivToList = Utils.findRequiredViewAsType(source, R.id.iv_toList, "field 'ivToList'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local so this.target can be cleared before the fields are.
    HomeSearchJdActivity target = this.target;
    // A repeated unbind() finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the activity holds no view
    // references after unbinding.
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
