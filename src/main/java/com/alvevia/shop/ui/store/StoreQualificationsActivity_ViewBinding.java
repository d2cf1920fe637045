/*
 * Connects StoreQualificationsActivity's five view fields to the views with matching ids under a
 * source view, which defaults to the window's decor view, and clears them in unbind. Each lookup
 * throws if its id is missing or the view has a different type, so the layout must supply all five
 * ids. unbind may run only once.
 */
package com.alvevia.shop.ui.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class StoreQualificationsActivity_ViewBinding implements Unbinder {
    private StoreQualificationsActivity target;

    public StoreQualificationsActivity_ViewBinding(StoreQualificationsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StoreQualificationsActivity_ViewBinding(StoreQualificationsActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        StoreQualificationsActivity target = this.target;
        // The target field doubles as the bound flag: null means the bindings are cleared, so a
        // second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.btnRight = null;
        target.ivImg = null;
        target.container = null;
    }
}
