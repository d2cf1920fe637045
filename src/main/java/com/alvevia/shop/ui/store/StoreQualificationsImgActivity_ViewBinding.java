/*
 * Connects StoreQualificationsImgActivity's back icon and image fields to views found by id under
 * a source view, by default the window's decor view, and nulls them in unbind. A missing id or a
 * wrong view type throws during lookup. A second unbind throws because target is already null.
 */
package com.alvevia.shop.ui.store;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class StoreQualificationsImgActivity_ViewBinding implements Unbinder {
    private StoreQualificationsImgActivity target;

    public StoreQualificationsImgActivity_ViewBinding(StoreQualificationsImgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StoreQualificationsImgActivity_ViewBinding(StoreQualificationsImgActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        StoreQualificationsImgActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.ivImg = null;
    }
}
