/*
 * Binds the coin-record activity's three views to its fields by ID, and clears those fields again
 * in unbind. Each lookup is required, so a missing view or a view of the wrong type fails while
 * binding rather than later with a null field.
 */
package com.alvevia.shop.ui.mine.copperplate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineCopperplateListActivity_ViewBinding implements Unbinder {
    private MineCopperplateListActivity target;

    public MineCopperplateListActivity_ViewBinding(MineCopperplateListActivity target) {
        // With only the activity given, the window's decor view is used as the root, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public MineCopperplateListActivity_ViewBinding(MineCopperplateListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in its message, when the ID is missing
        // or the view has another type.
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
        target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MineCopperplateListActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are nulled, so the binding no longer
        // holds the activity.
        this.target = null;

        target.loadingView = null;
        target.rvData = null;
        target.refreshLayout = null;
    }
}
