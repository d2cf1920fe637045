/*
 * Assigns CollectionPostFragment's tab strip, pager and loading view fields from the given root
 * view by id, and nulls them again on unbind. The constructor fails if a required view is missing
 * or has the wrong type, and unbind works only once per binding.
 */
package com.alvevia.shop.ui.mine.collection;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.alvevia.shop.R;

public class CollectionPostFragment_ViewBinding implements Unbinder {
    private CollectionPostFragment target;

    @UiThread
    public CollectionPostFragment_ViewBinding(CollectionPostFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the field, when the id is absent from
        // source or the view is not of the given class.
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectionPostFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a repeated unbind hit the check above.
        this.target = null;

        target.tablayout = null;
        target.viewpager = null;
        target.loadingView = null;
    }
}
