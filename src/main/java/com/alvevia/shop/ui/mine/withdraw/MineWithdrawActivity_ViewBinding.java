/*
 * Connects MineWithdrawActivity's @BindView fields to views in a given root and clears them again.
 * The one-argument constructor uses the window's decor view as that root. Both etAmount and
 * btnWithdraw are set here, while the activity's et_amount and btn_withdraw fields are not.
 */
package com.alvevia.shop.ui.mine.withdraw;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class MineWithdrawActivity_ViewBinding implements Unbinder {
    private MineWithdrawActivity target;

    public MineWithdrawActivity_ViewBinding(MineWithdrawActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MineWithdrawActivity_ViewBinding(MineWithdrawActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class. The quoted field name only appears in that error message.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
        target.tvXb = Utils.findRequiredViewAsType(source, R.id.tv_xb, "field 'tvXb'", TextView.class);
        target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
        target.btnWithdraw = Utils.findRequiredViewAsType(source, R.id.btn_withdraw, "field 'btnWithdraw'", Button.class);
        target.tvChangeRmb = Utils.findRequiredViewAsType(source, R.id.tv_change_rmb, "field 'tvChangeRmb'", TextView.class);
        target.llRmb = Utils.findRequiredViewAsType(source, R.id.ll_rmb, "field 'llRmb'", LinearLayout.class);
        target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
        target.rlAlipay = Utils.findRequiredViewAsType(source, R.id.rl_alipay, "field 'rlAlipay'", RelativeLayout.class);
        target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
        target.rlWx = Utils.findRequiredViewAsType(source, R.id.rl_wx, "field 'rlWx'", RelativeLayout.class);
        target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBank'", ImageView.class);
        target.rlBank = Utils.findRequiredViewAsType(source, R.id.rl_bank, "field 'rlBank'", RelativeLayout.class);
        target.tvCandraw = Utils.findRequiredViewAsType(source, R.id.tv_candraw, "field 'tvCandraw'", TextView.class);
        target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    }

    @Override
    public void unbind() {
        MineWithdrawActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views; using them afterwards
        // will fail with a NullPointerException.
        target.ivBack = null;
        target.tvTitle = null;
        target.btnRight = null;
        target.tvXb = null;
        target.tvRmb = null;
        target.etAmount = null;
        target.btnWithdraw = null;
        target.tvChangeRmb = null;
        target.llRmb = null;
        target.ivAlipay = null;
        target.rlAlipay = null;
        target.ivWx = null;
        target.rlWx = null;
        target.ivBank = null;
        target.rlBank = null;
        target.tvCandraw = null;
        target.tvChange = null;
    }
}
