/*
 * Connects the activity's annotated view fields to views in its inflated layout, and releases them
 * again. The one-argument constructor searches from the window's decor view. The two-argument
 * constructor looks up each id under source, and findRequiredViewAsType throws if an id is missing
 * or has the wrong type, naming the field in its message. unbind clears the target and every
 * field, and calling it a second time throws IllegalStateException.
 */
package com.alvevia.shop.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class MineEditInfoActivity_ViewBinding implements Unbinder {
  private MineEditInfoActivity target;

  public MineEditInfoActivity_ViewBinding(MineEditInfoActivity target) {
    // Uses the decor view as the search root, so any view in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MineEditInfoActivity_ViewBinding(MineEditInfoActivity target, View source) {
    this.target = target;

    // A layout without iv_header, for example, fails here with a message naming field 'headImage'.
    target.headImage = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'headImage'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.llNickname = Utils.findRequiredViewAsType(source, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
    target.rlEditPwd = Utils.findRequiredViewAsType(source, R.id.rl_edit_pwd, "field 'rlEditPwd'", RelativeLayout.class);
    target.rlEditPhone = Utils.findRequiredViewAsType(source, R.id.rl_edit_phone, "field 'rlEditPhone'", RelativeLayout.class);
    target.tvAlipayState = Utils.findRequiredViewAsType(source, R.id.tv_alipay_state, "field 'tvAlipayState'", TextView.class);
    target.rlBindAlipay = Utils.findRequiredViewAsType(source, R.id.rl_bind_alipay, "field 'rlBindAlipay'", RelativeLayout.class);
    target.tvWxState = Utils.findRequiredViewAsType(source, R.id.tv_wx_state, "field 'tvWxState'", TextView.class);
    target.rlBindWx = Utils.findRequiredViewAsType(source, R.id.rl_bind_wx, "field 'rlBindWx'", RelativeLayout.class);
    target.tvTbSate = Utils.findRequiredViewAsType(source, R.id.tv_tb_sate, "field 'tvTbSate'", TextView.class);
    target.rlBindTb = Utils.findRequiredViewAsType(source, R.id.rl_bind_tb, "field 'rlBindTb'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.etMoblie = Utils.findRequiredViewAsType(source, R.id.et_moblie, "field 'etMoblie'", TextView.class);
    target.btnLoginout = Utils.findRequiredViewAsType(source, R.id.btn_loginout, "field 'btnLoginout'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.tvBankState = Utils.findRequiredViewAsType(source, R.id.tv_bank_state, "field 'tvBankState'", TextView.class);
    target.rlBindBank = Utils.findRequiredViewAsType(source, R.id.rl_bind_bank, "field 'rlBindBank'", RelativeLayout.class);
    target.rlCancellation = Utils.findRequiredViewAsType(source, R.id.rl_cancellation, "field 'rlCancellation'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MineEditInfoActivity target = this.target;
    // This guard makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any repeat call hits the guard above.
    this.target = null;

    // Setting each field to null drops the activity's references to the view tree.
    target.headImage = null;
    target.tvNickname = null;
    target.llNickname = null;
    target.rlEditPwd = null;
    target.rlEditPhone = null;
    target.tvAlipayState = null;
    target.rlBindAlipay = null;
    target.tvWxState = null;
    target.rlBindWx = null;
    target.tvTbSate = null;
    target.rlBindTb = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.etMoblie = null;
    target.btnLoginout = null;
    target.container = null;
    target.tvBankState = null;
    target.rlBindBank = null;
    target.rlCancellation = null;
  }
}
