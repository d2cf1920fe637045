/*
 * Binds the ten views HomeSelfSearchActivity uses to its fields, and releases them on unbind. The
 * constructor looks each view up by ID under a root view and fails at once if any is missing or of
 * the wrong class. unbind clears its own reference first, then nulls the same fields, so a second
 * call throws.
 */
package com.alvevia.shop.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.google.android.material.internal.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeSelfSearchActivity_ViewBinding implements Unbinder {
    private HomeSelfSearchActivity target;

    /**
     * Searches the whole window, so this works only after the activity has set its content view.
     */
    @UiThread
    public HomeSelfSearchActivity_ViewBinding(HomeSelfSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeSelfSearchActivity_ViewBinding(HomeSelfSearchActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        // The view must be an EditText here, because the activity reads its Editable text and
        // attaches a text watcher to it.
        target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
        target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", TextView.class);
        target.flHistory = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'flHistory'", FlowLayout.class);
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
        target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
        // The layout element must be a LoadingView or a subclass of it for the type check to pass.
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    }

    @Override
    public void unbind() {
        HomeSelfSearchActivity target = this.target;
        // Since target is nulled before the fields, any second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.ivSearch = null;
        target.etKeyword = null;
        target.btnSearch = null;
        target.flHistory = null;
        target.rlSearch = null;
        target.refreshLayout = null;
        target.llData = null;
        target.llHistory = null;
        target.loadingView = null;
    }
}
