/*
 * Connects the eight @BindView fields of HomeTbxxFragment to views inside an inflated layout and
 * clears them again on unbind. ButterKnife.bind(this, view) in the fragment creates it and hands
 * it back as the Unbinder.
 */
package com.alvevia.shop.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class HomeTbxxFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind, which marks the binding as already cleared.
     */
    private HomeTbxxFragment target;

    public HomeTbxxFragment_ViewBinding(HomeTbxxFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is not found in source or the view has another type, and
        // the quoted text names the field in that error message.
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
        HomeTbxxFragment target = this.target;
        // A second unbind fails here instead of nulling the fields again.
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
