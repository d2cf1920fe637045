/*
 * Connects MineBindBankActivity's @BindView fields to views in a layout and releases them again.
 * The one-argument constructor searches the activity window's decor view, while the two-argument
 * one searches any root it is given. unbind nulls every field and can succeed only once per
 * instance.
 */
package com.alvevia.shop.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class MineBindBankActivity_ViewBinding implements Unbinder {
    private MineBindBankActivity target;

    /**
     * Uses the window's decor view as the search root, so the content view must already be set.
     */
    public MineBindBankActivity_ViewBinding(MineBindBankActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MineBindBankActivity_ViewBinding(MineBindBankActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found under source or the view is not of
        // the given class. The error message names the field.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
        target.eAlipayName = Utils.findRequiredViewAsType(source, R.id.e_alipay_name, "field 'eAlipayName'", EditText.class);
        target.tvSbank = Utils.findRequiredViewAsType(source, R.id.tv_sbank, "field 'tvSbank'", TextView.class);
        target.rlSbank = Utils.findRequiredViewAsType(source, R.id.rl_sbank, "field 'rlSbank'", RelativeLayout.class);
        target.eCardno = Utils.findRequiredViewAsType(source, R.id.e_cardno, "field 'eCardno'", EditText.class);
        target.eBankDesc = Utils.findRequiredViewAsType(source, R.id.e_bank_desc, "field 'eBankDesc'", EditText.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    }

    @Override
    public void unbind() {
        MineBindBankActivity target = this.target;
        // A second unbind call stops here with an exception, because the first call cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.btnRight = null;
        target.eAlipayName = null;
        target.tvSbank = null;
        target.rlSbank = null;
        target.eCardno = null;
        target.eBankDesc = null;
        target.btnNext = null;
    }
}
