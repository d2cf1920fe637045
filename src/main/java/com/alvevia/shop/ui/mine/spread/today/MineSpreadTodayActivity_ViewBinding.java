/*
 * Binds the today-spread activity's views into its fields and clears them again. A constructor
 * looks up each view by its resource id under a source view and assigns it to the matching field
 * of the target. unbind then nulls the same fields and drops the target reference. The
 * one-argument constructor uses the window's decor view as the source, so the activity's content
 * view must already be set before binding. Each lookup throws, naming the field, when the id is
 * missing or the view has another type, so the layout and the field types must stay in step.
 */
package com.alvevia.shop.ui.mine.spread.today;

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

public class MineSpreadTodayActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null afterwards marks the binding as cleared.
     */
    private MineSpreadTodayActivity target;

    public MineSpreadTodayActivity_ViewBinding(MineSpreadTodayActivity target) {
        // Searches the whole window tree, so any view placed by setContentView can be found from
        // here.
        this(target, target.getWindow().getDecorView());
    }

    public MineSpreadTodayActivity_ViewBinding(MineSpreadTodayActivity target, View source) {
        // Stored before any lookup so that unbind can later reach the same activity.
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
        target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.loadingview = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingview'", LoadingView.class);
        target.refreshFooter = Utils.findRequiredViewAsType(source, R.id.refresh_footer, "field 'refreshFooter'", ClassicsFooter.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvTodayGet = Utils.findRequiredViewAsType(source, R.id.tv_today_get, "field 'tvTodayGet'", TextView.class);
        target.tvYgtoday = Utils.findRequiredViewAsType(source, R.id.tv_ygtoday, "field 'tvYgtoday'", TextView.class);
        target.tvTodayCoins = Utils.findRequiredViewAsType(source, R.id.tv_today_coins, "field 'tvTodayCoins'", TextView.class);
        target.tvYgtodayCoins = Utils.findRequiredViewAsType(source, R.id.tv_ygtoday_coins, "field 'tvYgtodayCoins'", TextView.class);
        target.llTodayGet = Utils.findRequiredViewAsType(source, R.id.ll_today_get, "field 'llTodayGet'", RelativeLayout.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.llXb = Utils.findRequiredViewAsType(source, R.id.ll_xb, "field 'llXb'", LinearLayout.class);
        target.tvMineTotalGet = Utils.findRequiredViewAsType(source, R.id.tv_mine_total_get, "field 'tvMineTotalGet'", TextView.class);
        target.llAllget = Utils.findRequiredViewAsType(source, R.id.ll_allget, "field 'llAllget'", LinearLayout.class);
        target.tvXbEstimate = Utils.findRequiredViewAsType(source, R.id.tv_xb_estimate, "field 'tvXbEstimate'", TextView.class);
        target.llXbEstimate = Utils.findRequiredViewAsType(source, R.id.ll_xb_estimate, "field 'llXbEstimate'", LinearLayout.class);
        // Looked up as a TextView, so both the layout view with this id and the field's declared
        // type must be TextViews or the bind throws.
        target.ivCopperplate = Utils.findRequiredViewAsType(source, R.id.iv_copperplate, "field 'ivCopperplate'", TextView.class);
        target.llCopperpalte = Utils.findRequiredViewAsType(source, R.id.ll_copperpalte, "field 'llCopperpalte'", LinearLayout.class);
        target.tvCoinEstimate = Utils.findRequiredViewAsType(source, R.id.tv_coin_estimate, "field 'tvCoinEstimate'", TextView.class);
        target.llCoinEstimate = Utils.findRequiredViewAsType(source, R.id.ll_coin_estimate, "field 'llCoinEstimate'", LinearLayout.class);
        target.ivMyteam = Utils.findRequiredViewAsType(source, R.id.iv_myteam, "field 'ivMyteam'", ImageView.class);
        target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
        // Uses the untyped lookup, so the tab underline is bound as a plain View with no cast;
        // lineTab2 is bound the same way.
        target.lineTab1 = Utils.findRequiredView(source, R.id.line_tab1, "field 'lineTab1'");
        target.llTab1 = Utils.findRequiredViewAsType(source, R.id.ll_tab1, "field 'llTab1'", LinearLayout.class);
        target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
        target.lineTab2 = Utils.findRequiredView(source, R.id.line_tab2, "field 'lineTab2'");
        target.llTab2 = Utils.findRequiredViewAsType(source, R.id.ll_tab2, "field 'llTab2'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copies the target to a local and clears the field before nulling the views, so a second
        // call sees null and throws instead of running twice.
        MineSpreadTodayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field lets the views be collected while the activity object is still
        // referenced; the activity's code will find these fields null after this point.
        target.ivBack = null;
        target.tvTitle = null;
        target.btnRight = null;
        target.llMore = null;
        target.rvList = null;
        target.loadingview = null;
        target.refreshFooter = null;
        target.refreshLayout = null;
        target.tvTodayGet = null;
        target.tvYgtoday = null;
        target.tvTodayCoins = null;
        target.tvYgtodayCoins = null;
        target.llTodayGet = null;
        target.tvBalance = null;
        target.llXb = null;
        target.tvMineTotalGet = null;
        target.llAllget = null;
        target.tvXbEstimate = null;
        target.llXbEstimate = null;
        target.ivCopperplate = null;
        target.llCopperpalte = null;
        target.tvCoinEstimate = null;
        target.llCoinEstimate = null;
        target.ivMyteam = null;
        target.tvTab1 = null;
        target.lineTab1 = null;
        target.llTab1 = null;
        target.tvTab2 = null;
        target.lineTab2 = null;
        target.llTab2 = null;
    }
}
