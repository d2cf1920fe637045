/*
 * ButterKnife binding for StoreNoticeActivity. It fills the editor, counter and confirm fields
 * from the source view, by default the window's decor view, and unbind sets them back to null.
 */
package com.alvevia.shop.ui.store.open;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class StoreNoticeActivity_ViewBinding implements Unbinder {
    private StoreNoticeActivity target;

    @UiThread
    public StoreNoticeActivity_ViewBinding(StoreNoticeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoreNoticeActivity_ViewBinding(StoreNoticeActivity target, View source) {
        this.target = target;

        // tvContent is looked up as an EditText to match its field type. A view of another type
        // makes the lookup throw.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", EditText.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        StoreNoticeActivity target = this.target;
        // target is nulled on the first call, so unbinding twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.tvNum = null;
        target.tvConfirm = null;
    }
}
