/*
 * Connects SpreadDlActivity's annotated view fields to views found by id, and releases them again.
 * The constructor looks up each id under a root view and assigns it to the matching field. unbind
 * sets every field to null and can only run once. The fields it fills are the ones init and the
 * network callbacks in SpreadDlActivity read, so binding must finish before those run.
 */
package com.alvevia.shop.ui.mine.spread.dl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class SpreadDlActivity_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; null marks that the bindings were already cleared.
     */
    private SpreadDlActivity target;

    public SpreadDlActivity_ViewBinding(SpreadDlActivity target) {
        // Uses the window's decor view as the root, so the ids are searched across the whole
        // activity content.
        this(target, target.getWindow().getDecorView());
    }

    public SpreadDlActivity_ViewBinding(SpreadDlActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field, given as the description string,
        // when the id is absent or the view has a different type. A layout change can therefore
        // fail binding at startup instead of leaving a field null.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
        target.tvTodayGet = Utils.findRequiredViewAsType(source, R.id.tv_today_get, "field 'tvTodayGet'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        // ll_xb is assigned here to llXb, and SpreadDlActivity also looks it up by id to attach
        // click listeners.
        target.llXb = Utils.findRequiredViewAsType(source, R.id.ll_xb, "field 'llXb'", LinearLayout.class);
        target.tvXbEstimate = Utils.findRequiredViewAsType(source, R.id.tv_xb_estimate, "field 'tvXbEstimate'", TextView.class);
        target.llCopperpalte = Utils.findRequiredViewAsType(source, R.id.ll_copperpalte, "field 'llCopperpalte'", LinearLayout.class);
        target.tvMineTotalGet = Utils.findRequiredViewAsType(source, R.id.tv_mine_total_get, "field 'tvMineTotalGet'", TextView.class);
        target.llAllget = Utils.findRequiredViewAsType(source, R.id.ll_allget, "field 'llAllget'", LinearLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.loadingview = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingview'", LoadingView.class);
        target.refreshFooter = Utils.findRequiredViewAsType(source, R.id.refresh_footer, "field 'refreshFooter'", ClassicsFooter.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ll_myteam = Utils.findRequiredViewAsType(source, R.id.ll_myteam, "field 'll_myteam'", LinearLayout.class);
        target.tvDl = Utils.findRequiredViewAsType(source, R.id.tv_dl, "field 'tvDl'", TextView.class);
        target.tvDlYgtoday = Utils.findRequiredViewAsType(source, R.id.tv_dl_ygtoday, "field 'tvDlYgtoday'", TextView.class);
        target.tvDlYue = Utils.findRequiredViewAsType(source, R.id.tv_dl_yue, "field 'tvDlYue'", TextView.class);
        target.tvDlYugu = Utils.findRequiredViewAsType(source, R.id.tv_dl_yugu, "field 'tvDlYugu'", TextView.class);
        target.tvDlTotal = Utils.findRequiredViewAsType(source, R.id.tv_dl_total, "field 'tvDlTotal'", TextView.class);
        target.llDl = Utils.findRequiredViewAsType(source, R.id.ll_dl, "field 'llDl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SpreadDlActivity target = this.target;
        // A second call throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind call reaches the exception above.
        this.target = null;

        // After unbind, every view field in the activity reads null, including the ones that its
        // list and summary callbacks update.
        target.ivBack = null;
        target.tvTitle = null;
        target.btnRight = null;
        target.tvTodayGet = null;
        target.tvBalance = null;
        target.llXb = null;
        target.tvXbEstimate = null;
        target.llCopperpalte = null;
        target.tvMineTotalGet = null;
        target.llAllget = null;
        target.rvList = null;
        target.loadingview = null;
        target.refreshFooter = null;
        target.refreshLayout = null;
        target.ll_myteam = null;
        target.tvDl = null;
        target.tvDlYgtoday = null;
        target.tvDlYue = null;
        target.tvDlYugu = null;
        target.tvDlTotal = null;
        target.llDl = null;
    }
}
