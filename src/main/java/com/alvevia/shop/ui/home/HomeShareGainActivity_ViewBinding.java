/*
 * Binds the five views HomeShareGainActivity uses to its fields and nulls them on unbind. Each
 * lookup throws if its ID is missing or the view has another type. A second unbind throws because
 * target is cleared first.
 */
package com.alvevia.shop.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class HomeShareGainActivity_ViewBinding implements Unbinder {
    private HomeShareGainActivity target;

    /**
     * Looks up views in the window's decor view, so the content view must already be set.
     */
    @UiThread
    public HomeShareGainActivity_ViewBinding(HomeShareGainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeShareGainActivity_ViewBinding(HomeShareGainActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HomeShareGainActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.btnRight = null;
        target.image = null;
        target.container = null;
    }
}
