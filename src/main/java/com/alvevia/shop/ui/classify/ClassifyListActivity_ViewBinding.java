/*
 * Binds nine views of a ClassifyListActivity to its fields and clears them again. The constructor
 * looks up each view by id inside a source view and assigns it to the matching field. When no
 * source is given, that source is the window's decor view. unbind nulls the same fields and drops
 * the target, so it works once; a second call throws IllegalStateException.
 */
package com.alvevia.shop.ui.classify;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class ClassifyListActivity_ViewBinding implements Unbinder {
    private ClassifyListActivity target;

    /**
     * The decor view is searched here, so the activity's content view must already be set when
     * this constructor runs.
     */
    public ClassifyListActivity_ViewBinding(ClassifyListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClassifyListActivity_ViewBinding(ClassifyListActivity target, View source) {
        this.target = target;

        // Each lookup must find a view of the stated class; the quoted text names the field in the
        // error raised when the view is missing or of another type.
        target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
        target.tvQh = Utils.findRequiredViewAsType(source, R.id.tv_qh, "field 'tvQh'", TextView.class);
        target.llQh = Utils.findRequiredViewAsType(source, R.id.ll_qh, "field 'llQh'", LinearLayout.class);
        target.tvSalesVolume = Utils.findRequiredViewAsType(source, R.id.tv_sales_volume, "field 'tvSalesVolume'", TextView.class);
        target.ivSalesVolume = Utils.findRequiredViewAsType(source, R.id.iv_sales_volume, "field 'ivSalesVolume'", ImageView.class);
        target.llSalesVolume = Utils.findRequiredViewAsType(source, R.id.ll_sales_volume, "field 'llSalesVolume'", LinearLayout.class);
        target.ivQhUp = Utils.findRequiredViewAsType(source, R.id.iv_qh_up, "field 'ivQhUp'", ImageView.class);
        target.ivQhDown = Utils.findRequiredViewAsType(source, R.id.iv_qh_down, "field 'ivQhDown'", ImageView.class);
        target.ivToList = Utils.findRequiredViewAsType(source, R.id.iv_toList, "field 'ivToList'", ImageView.class);
    }

    @Override
    public void unbind() {
        ClassifyListActivity target = this.target;
        // The target is read and cleared before the fields are nulled, so a repeated unbind fails
        // at this check.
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
        target.ivToList = null;
    }
}
