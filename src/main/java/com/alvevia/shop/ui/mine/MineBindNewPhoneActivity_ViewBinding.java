/*
 * Connects MineBindNewPhoneActivity's four @BindView fields to their views by id, and unbind sets
 * them back to null.
 */
package com.alvevia.shop.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class MineBindNewPhoneActivity_ViewBinding implements Unbinder {
    private MineBindNewPhoneActivity target;

    public MineBindNewPhoneActivity_ViewBinding(MineBindNewPhoneActivity target) {
        // Searches the activity window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public MineBindNewPhoneActivity_ViewBinding(MineBindNewPhoneActivity target, View source) {
        this.target = target;

        // Throws if an id is missing or the view found has a different type.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.btnGetmsmcode = Utils.findRequiredViewAsType(source, R.id.btn_getmsmcode, "field 'btnGetmsmcode'", Button.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    }

    @Override
    public void unbind() {
        MineBindNewPhoneActivity target = this.target;
        // Only the first unbind succeeds; any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.etPwd = null;
        target.btnGetmsmcode = null;
        target.btnConfirm = null;
    }
}
