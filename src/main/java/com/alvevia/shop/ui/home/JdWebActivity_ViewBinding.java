/*
 * Binds the web page activity's view fields to the views in its layout and clears them again,
 * following the ButterKnife Unbinder contract. The constructors look up each id in a root view and
 * store the result in the matching field. unbind nulls those fields and can run only once.
 */
package com.alvevia.shop.ui.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class JdWebActivity_ViewBinding implements Unbinder {
    private JdWebActivity target;

    public JdWebActivity_ViewBinding(JdWebActivity target) {
        // Searches the whole window decor view, so the activity must have set its content view
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public JdWebActivity_ViewBinding(JdWebActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not the requested
        // class, and the quoted field name appears in that error.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", TextView.class);
        target.tvBtnXb = Utils.findRequiredViewAsType(source, R.id.tv_btn_xb, "field 'tvBtnXb'", TextView.class);
        target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        target.tvBtnIntegral = Utils.findRequiredViewAsType(source, R.id.tv_btn_integral, "field 'tvBtnIntegral'", TextView.class);
        target.llBuy = Utils.findRequiredViewAsType(source, R.id.ll_buy, "field 'llBuy'", LinearLayout.class);
        target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        JdWebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The held activity is dropped before the fields are cleared, so a second unbind call hits
        // the check above and throws.
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.btnRight = null;
        target.webview = null;
        target.btnShare = null;
        target.tvBtnXb = null;
        target.llShare = null;
        target.tvBtnIntegral = null;
        target.llBuy = null;
        target.llBtn = null;
    }
}
