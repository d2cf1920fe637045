/*
 * Fills the activity's tablayout and viewpager fields by looking their ids up in a view tree, and
 * nulls them again on unbind. The one-argument constructor searches from the window's decor view;
 * unbind may run only once per binding.
 */
package com.alvevia.shop.ui.mine.order.jd;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.alvevia.shop.R;

public class MineJdOrderActivity_ViewBinding implements Unbinder {
    private MineJdOrderActivity target;

    public MineJdOrderActivity_ViewBinding(MineJdOrderActivity target) {
        // The decor view is the window's root, so views anywhere in the activity's content are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public MineJdOrderActivity_ViewBinding(MineJdOrderActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name is used in that error message.
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MineJdOrderActivity target = this.target;
        // target is cleared below, so a second unbind reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tablayout = null;
        target.viewpager = null;
    }
}
