/*
 * Binds MineSpreadYueActivity's view fields to views in its layout and clears them again. The
 * one-argument constructor searches the whole window from its decor view and delegates to the
 * two-argument one. That constructor looks up each id under source, checks the view against the
 * field's type and assigns it to the activity's package-private field. unbind nulls target first
 * and then all twelve fields, so a second call finds target null and throws IllegalStateException.
 */
package com.alvevia.shop.ui.mine;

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

public class MineSpreadYueActivity_ViewBinding implements Unbinder {
    private MineSpreadYueActivity target;

    public MineSpreadYueActivity_ViewBinding(MineSpreadYueActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MineSpreadYueActivity_ViewBinding(MineSpreadYueActivity target, View source) {
        this.target = target;

        // The quoted description names the field in the error raised when the id is absent or the
        // view has another type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
        target.tvYue = Utils.findRequiredViewAsType(source, R.id.tv_yue, "field 'tvYue'", TextView.class);
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
        target.tvAllGet = Utils.findRequiredViewAsType(source, R.id.tv_all_get, "field 'tvAllGet'", TextView.class);
        target.tvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tvGet'", TextView.class);
        target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.loadingview = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingview'", LoadingView.class);
        target.refreshFooter = Utils.findRequiredViewAsType(source, R.id.refresh_footer, "field 'refreshFooter'", ClassicsFooter.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MineSpreadYueActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields is what makes any later unbind fail at once instead of
        // clearing the fields again.
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.btnRight = null;
        target.tvYue = null;
        target.tvMonth = null;
        target.tvAllGet = null;
        target.tvGet = null;
        target.llMore = null;
        target.rvList = null;
        target.loadingview = null;
        target.refreshFooter = null;
        target.refreshLayout = null;
    }
}
