/*
 * Binds the fragment's eight @BindView fields for ButterKnife. The constructor looks up each id in
 * the inflated view, checks its type and assigns it to the target's field, throwing if the view is
 * missing or of the wrong type. unbind sets all eight fields back to null and drops the target
 * reference, so a second unbind throws IllegalStateException.
 */
package com.alvevia.shop.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class HomeTmallCsItemFragment_ViewBinding implements Unbinder {
    private HomeTmallCsItemFragment target;

    public HomeTmallCsItemFragment_ViewBinding(HomeTmallCsItemFragment target, View source) {
        this.target = target;

        target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
        target.tvQh = Utils.findRequiredViewAsType(source, R.id.tv_qh, "field 'tvQh'", TextView.class);
        target.llQh = Utils.findRequiredViewAsType(source, R.id.ll_qh, "field 'llQh'", LinearLayout.class);
        target.tvSalesVolume = Utils.findRequiredViewAsType(source, R.id.tv_sales_volume, "field 'tvSalesVolume'", TextView.class);
        target.ivSalesVolume = Utils.findRequiredViewAsType(source, R.id.iv_sales_volume, "field 'ivSalesVolume'", ImageView.class);
        target.llSalesVolume = Utils.findRequiredViewAsType(source, R.id.ll_sales_volume, "field 'llSalesVolume'", LinearLayout.class);
        target.ivQhUp = Utils.findRequiredViewAsType(source, R.id.iv_qh_up, "field 'ivQhUp'", ImageView.class);
        target.ivQhDown = Utils.findRequiredViewAsType(source, R.id.iv_qh_down, "field 'ivQhDown'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeTmallCsItemFragment target = this.target;
        // The target reference serves as the bound flag: it is cleared just below, so a repeat
        // call fails here instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llOrder = null;
        target.tvQh = null;
        target.llQh = null;
        target.tvSalesVolume = null;
        target.ivSalesVolume = null;
        target.llSalesVolume = null;
        target.ivQhUp = null;
        target.ivQhDown = null;
    }
}
