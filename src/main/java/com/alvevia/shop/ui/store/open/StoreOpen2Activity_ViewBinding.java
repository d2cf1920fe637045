/*
 * ButterKnife binding for StoreOpen2Activity. It fills the check image and the next-step button
 * from the source view, by default the window's decor view, and unbind clears both fields.
 */
package com.alvevia.shop.ui.store.open;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class StoreOpen2Activity_ViewBinding implements Unbinder {
    private StoreOpen2Activity target;

    @UiThread
    public StoreOpen2Activity_ViewBinding(StoreOpen2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreOpen2Activity_ViewBinding(StoreOpen2Activity target, View source) {
        this.target = target;

        // A missing view or one of another type makes this lookup throw, with the field name in
        // the message.
        target.ivAgrees = Utils.findRequiredViewAsType(source, R.id.iv_agrees, "field 'ivAgrees'", ImageView.class);
        target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        StoreOpen2Activity target = this.target;
        // target is nulled on the first call, so unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAgrees = null;
        target.tvOpen = null;
    }
}
