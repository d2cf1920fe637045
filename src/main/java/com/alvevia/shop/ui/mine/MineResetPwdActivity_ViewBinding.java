/*
 * Looks up the old, new and repeated password EditTexts and the save button from
 * MineResetPwdActivity's window view tree and stores them in its fields. unbind nulls them and
 * throws if called a second time.
 */
package com.alvevia.shop.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class MineResetPwdActivity_ViewBinding implements Unbinder {
  private MineResetPwdActivity target;

  public MineResetPwdActivity_ViewBinding(MineResetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineResetPwdActivity_ViewBinding(MineResetPwdActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a mismatched view class throws during binding.
    // The activity must have set its content view before this constructor runs.
    target.etOldpwd = Utils.findRequiredViewAsType(source, R.id.et_oldpwd, "field 'etOldpwd'", EditText.class);
    target.etNewpwd = Utils.findRequiredViewAsType(source, R.id.et_newpwd, "field 'etNewpwd'", EditText.class);
    target.etRpwd = Utils.findRequiredViewAsType(source, R.id.et_rpwd, "field 'etRpwd'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
  }

  @Override
  public void unbind() {
    MineResetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldpwd = null;
    target.etNewpwd = null;
    target.etRpwd = null;
    target.btnSave = null;
  }
}
