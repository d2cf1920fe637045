/*
 * Binds the phone, password and Next views of MineCheckUserActivity from a root view into the
 * activity's fields. unbind clears them and can run only once.
 */
package com.alvevia.shop.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class MineCheckUserActivity_ViewBinding implements Unbinder {
  private MineCheckUserActivity target;

  public MineCheckUserActivity_ViewBinding(MineCheckUserActivity target) {
    // Searches the activity's decor view when no explicit root is given.
    this(target, target.getWindow().getDecorView());
  }

  public MineCheckUserActivity_ViewBinding(MineCheckUserActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing or the view is not of the given type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    MineCheckUserActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPwd = null;
    target.btnNext = null;
  }
}
