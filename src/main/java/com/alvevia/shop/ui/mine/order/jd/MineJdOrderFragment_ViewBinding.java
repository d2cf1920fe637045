/*
 * Fills the fragment's tablayout and viewpager fields from the inflated view passed in, and nulls
 * them on unbind. Unlike the activity binding, the caller must supply that root view, and unbind
 * may run only once.
 */
package com.alvevia.shop.ui.mine.order.jd;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.alvevia.shop.R;

public class MineJdOrderFragment_ViewBinding implements Unbinder {
    private MineJdOrderFragment target;

    public MineJdOrderFragment_ViewBinding(MineJdOrderFragment target, View source) {
        this.target = target;

        // Throws if the id is missing from the given view or has another type.
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MineJdOrderFragment target = this.target;
        // Because target is cleared below, a second unbind throws here instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tablayout = null;
        target.viewpager = null;
    }
}
