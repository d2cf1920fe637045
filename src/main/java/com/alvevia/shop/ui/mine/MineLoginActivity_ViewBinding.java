/*
 * Connects each annotated view field of a MineLoginActivity to its view, and disconnects them
 * again. The constructors look up every view by id under a root view and store it in the matching
 * field. unbind clears those fields and the held target, and works only once.
 */
package com.alvevia.shop.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class MineLoginActivity_ViewBinding implements Unbinder {
  private MineLoginActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set. The
   * activity binds right after setContentView.
   */
  public MineLoginActivity_ViewBinding(MineLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineLoginActivity_ViewBinding(MineLoginActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws at bind time, and the
    // quoted field name appears in that error.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.etMoblie = Utils.findRequiredViewAsType(source, R.id.et_moblie, "field 'etMoblie'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.btnShow = Utils.findRequiredViewAsType(source, R.id.btn_show, "field 'btnShow'", ImageView.class);
    target.tvResetpwd = Utils.findRequiredViewAsType(source, R.id.tv_resetpwd, "field 'tvResetpwd'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", TextView.class);
    target.llWxLogin = Utils.findRequiredViewAsType(source, R.id.ll_wx_login, "field 'llWxLogin'", LinearLayout.class);
    target.ivAgreement = Utils.findRequiredViewAsType(source, R.id.iv_agreement, "field 'ivAgreement'", ImageView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.ivAuth = Utils.findRequiredViewAsType(source, R.id.iv_auth, "field 'ivAuth'", ImageView.class);
  }

  @Override
  public void unbind() {
    MineLoginActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind hits this check and
    // throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvTitle = null;
    target.tvRegister = null;
    target.etMoblie = null;
    target.etPwd = null;
    target.btnShow = null;
    target.tvResetpwd = null;
    target.btnLogin = null;
    target.llWxLogin = null;
    target.ivAgreement = null;
    target.tvAgreement = null;
    target.container = null;
    target.ivAuth = null;
  }
}
