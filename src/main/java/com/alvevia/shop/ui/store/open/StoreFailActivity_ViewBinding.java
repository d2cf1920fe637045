/*
 * ButterKnife binding for StoreFailActivity. The constructor finds the three text views by id in
 * the source view and writes them into the activity's fields, and unbind clears them again. The
 * one-argument form binds against the window's decor view.
 */
package com.alvevia.shop.ui.store.open;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class StoreFailActivity_ViewBinding implements Unbinder {
    private StoreFailActivity target;

    @UiThread
    public StoreFailActivity_ViewBinding(StoreFailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreFailActivity_ViewBinding(StoreFailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when a view is missing or has another type, and names the
        // field in its message.
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
        target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        StoreFailActivity target = this.target;
        // A second unbind fails loudly instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvInfo = null;
        target.tvCustomer = null;
        target.tvUpdate = null;
    }
}
