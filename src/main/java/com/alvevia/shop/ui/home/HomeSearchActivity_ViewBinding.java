/*
 * Copies view references out of an inflated layout into the fields of a HomeSearchActivity, and
 * later clears them again, following ButterKnife's Unbinder contract. Each constructor looks up
 * every view by its resource id under a root view, checks its class, and assigns it to the
 * activity field of the same name. The activity owns the views, and this object only keeps a
 * reference to the activity so that unbind() can find it. unbind() may be called once; afterwards
 * every bound field is null, so the activity must not touch these views after unbinding.
 */
package com.alvevia.shop.ui.home;

import android.view.View;
import android.widget.EditText;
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

public class HomeSearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this object fills; set to null by unbind(), which is how a second
   * unbind() call is detected.
   */
  private HomeSearchActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity must already have called
   * setContentView; otherwise the first required lookup fails.
   */
  public HomeSearchActivity_ViewBinding(HomeSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view; every id below must exist under source, or construction
   * stops at the first one that is missing.
   */
  public HomeSearchActivity_ViewBinding(HomeSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class, throwing with
    // the quoted field description when the view is absent or of another type.
    target.llTb = Utils.findRequiredViewAsType(source, R.id.ll_tb, "field 'llTb'", LinearLayout.class);
    target.llPdd = Utils.findRequiredViewAsType(source, R.id.ll_pdd, "field 'llPdd'", LinearLayout.class);
    target.llJd = Utils.findRequiredViewAsType(source, R.id.ll_jd, "field 'llJd'", LinearLayout.class);
    target.llFx = Utils.findRequiredViewAsType(source, R.id.ll_fx, "field 'llFx'", LinearLayout.class);
    target.llSearchSelect = Utils.findRequiredViewAsType(source, R.id.ll_search_select, "field 'llSearchSelect'", LinearLayout.class);
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
    target.stateLayoutError = Utils.findRequiredViewAsType(source, R.id.state_layout_error, "field 'stateLayoutError'", LinearLayout.class);
    target.stateLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.state_layout_empty, "field 'stateLayoutEmpty'", LinearLayout.class);
    // The layout view for this id must really be a ProgressBar, and the activity field must accept
    // one, or the cast check fails.
    target.llPageStateLoading = Utils.findRequiredViewAsType(source, R.id.ll_page_state_loading, "field 'llPageStateLoading'", ProgressBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The keyword view is bound as an EditText here, whereas the Jd binding binds the same id as a
    // TextView; each matches its own activity's field type.
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    target.llSearchType = Utils.findRequiredViewAsType(source, R.id.ll_search_type, "field 'llSearchType'", LinearLayout.class);
    target.ivSearchtype = Utils.findRequiredViewAsType(source, R.id.iv_searchtype, "field 'ivSearchtype'", ImageView.class);
    target.ivTmall = Utils.findRequiredViewAsType(source, R.id.iv_tmall, "field 'ivTmall'", ImageView.class);
    target.tvIstmall = Utils.findRequiredViewAsType(source, R.id.tv_istmall, "field 'tvIstmall'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", TextView.class);
    // Both the history and hot containers are the Material FlowLayout, so the activity can add tag
    // views that wrap onto new rows.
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
    // rl_search is bound as a RecyclerView while rl_main is a LinearLayout; the prefix does not
    // fix the type, the class argument does.
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RecyclerView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", LinearLayout.class);
    target.ivToList = Utils.findRequiredViewAsType(source, R.id.iv_toList, "field 'ivToList'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local first so the field can be cleared before the views are
    // released.
    HomeSearchActivity target = this.target;
    // A second unbind() call reaches this line with a null target and throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view hierarchy; code that runs
    // after unbind() sees null for every one of these views.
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
    target.ivTmall = null;
    target.tvIstmall = null;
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
