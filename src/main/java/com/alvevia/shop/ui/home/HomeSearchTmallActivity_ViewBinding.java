/*
 * Copies views from an inflated layout into the fields of a HomeSearchTmallActivity, and later
 * clears them. The constructor looks up each view ID, checks its type and assigns it to the
 * matching field. unbind nulls all of those fields and drops the activity reference. Binding must
 * come first and each step may run only once: a second unbind throws. Binding must also run after
 * the activity's layout is set, because the lookups search the window's decor view or the given
 * root.
 */
package com.alvevia.shop.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.google.android.material.internal.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the bindings for one activity instance; the host keeps this Unbinder and calls unbind when
 * its views go away.
 */
public class HomeSearchTmallActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is null after unbind, which is how a repeated unbind is detected.
     */
    private HomeSearchTmallActivity target;

    /**
     * This form searches the whole window, so setContentView must already have run or the required
     * lookups fail.
     */
    @UiThread
    public HomeSearchTmallActivity_ViewBinding(HomeSearchTmallActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Looks up every view under source by its ID. Each findRequiredViewAsType call throws
     * IllegalStateException if the ID is absent or the view is not of the requested class, using
     * the quoted field label in the message, so one missing view stops the whole binding.
     */
    @UiThread
    public HomeSearchTmallActivity_ViewBinding(HomeSearchTmallActivity target, View source) {
        this.target = target;

        target.llTb = Utils.findRequiredViewAsType(source, R.id.ll_tb, "field 'llTb'", LinearLayout.class);
        target.llPdd = Utils.findRequiredViewAsType(source, R.id.ll_pdd, "field 'llPdd'", LinearLayout.class);
        target.llJd = Utils.findRequiredViewAsType(source, R.id.ll_jd, "field 'llJd'", LinearLayout.class);
        target.llFx = Utils.findRequiredViewAsType(source, R.id.ll_fx, "field 'llFx'", LinearLayout.class);
        target.llSearchSelect = Utils.findRequiredViewAsType(source, R.id.ll_search_select, "field 'llSearchSelect'", LinearLayout.class);
        target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
        target.stateLayoutError = Utils.findRequiredViewAsType(source, R.id.state_layout_error, "field 'stateLayoutError'", LinearLayout.class);
        target.stateLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.state_layout_empty, "field 'stateLayoutEmpty'", LinearLayout.class);
        // The loading indicator must be a ProgressBar here, while the other state views are
        // LinearLayouts; if the layout element differs, the type check throws.
        target.llPageStateLoading = Utils.findRequiredViewAsType(source, R.id.ll_page_state_loading, "field 'llPageStateLoading'", ProgressBar.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // Bound as a TextView, so any TextView subclass in the layout, an EditText included,
        // passes the check.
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
        // Despite the shared prefix, rl_search must be a RecyclerView and rl_main a LinearLayout.
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RecyclerView.class);
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", LinearLayout.class);
        target.ivToList = Utils.findRequiredViewAsType(source, R.id.iv_toList, "field 'ivToList'", ImageView.class);
    }

    /**
     * Releases the view references so the activity no longer holds its views after teardown.
     */
    @Override
    public void unbind() {
        HomeSearchTmallActivity target = this.target;
        // Guards against a second unbind; this relies on target being nulled below before any
        // field is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled here, so a field added to one list must also
        // be added to the other.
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
