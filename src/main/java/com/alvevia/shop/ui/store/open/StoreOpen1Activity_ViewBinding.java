/*
 * Binds StoreOpen1Activity's single tvTime field to the view with id tv_time, against the window's
 * decor view by default, and clears the field on unbind.
 */
package com.alvevia.shop.ui.store.open;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class StoreOpen1Activity_ViewBinding implements Unbinder {
    private StoreOpen1Activity target;

    @UiThread
    public StoreOpen1Activity_ViewBinding(StoreOpen1Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreOpen1Activity_ViewBinding(StoreOpen1Activity target, View source) {
        this.target = target;

        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        StoreOpen1Activity target = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTime = null;
    }
}
