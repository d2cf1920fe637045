/*
 * Connects StoreGoodsSelfDetailActivity's view fields to its layout and releases them later. The
 * one-argument constructor searches the window's decor view. The two-argument constructor looks up
 * each id under source and casts the view to the field's type, so after ButterKnife.bind(this) in
 * the activity every listed field is set. unbind clears the fields once; a second call throws.
 */
package com.alvevia.shop.ui.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;

public class StoreGoodsSelfDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. unbind sets this to null, which marks the binding as
     * cleared.
     */
    private StoreGoodsSelfDetailActivity target;

    public StoreGoodsSelfDetailActivity_ViewBinding(StoreGoodsSelfDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Utils.findRequiredViewAsType throws, naming the field from its description string, if an id
     * is missing under source or the view has another type. The layout must therefore contain all
     * twelve of these ids.
     */
    public StoreGoodsSelfDetailActivity_ViewBinding(StoreGoodsSelfDetailActivity target, View source) {
        this.target = target;

        target.ivImg1 = Utils.findRequiredViewAsType(source, R.id.iv_img1, "field 'ivImg1'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.ll_imgs = Utils.findRequiredViewAsType(source, R.id.ll_imgs, "field 'll_imgs'", LinearLayout.class);
        target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
        target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copies target to a local before clearing the field, so the view fields can still be
        // nulled. The null check makes a second unbind throw instead of silently doing nothing.
        StoreGoodsSelfDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImg1 = null;
        target.tvName = null;
        target.tvPrice = null;
        target.tvDesc = null;
        target.ll_imgs = null;
        target.llMain = null;
        target.loadingView = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.btnRight = null;
        target.tvProfit = null;
        target.llBack = null;
    }
}
