/*
 * Looks up the screen's three views by id in the given root view, checks each has the expected
 * type and assigns it to the activity's field. unbind clears those fields and may run only once.
 */
package com.alvevia.shop.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class MineBindAlipayActivity_ViewBinding implements Unbinder {
  private MineBindAlipayActivity target;

  public MineBindAlipayActivity_ViewBinding(MineBindAlipayActivity target) {
    // Uses the window's decor view as the root, so the views are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public MineBindAlipayActivity_ViewBinding(MineBindAlipayActivity target, View source) {
    this.target = target;

    target.eAlipayName = Utils.findRequiredViewAsType(source, R.id.e_alipay_name, "field 'eAlipayName'", EditText.class);
    target.eAlipayAccount = Utils.findRequiredViewAsType(source, R.id.e_alipay_account, "field 'eAlipayAccount'", EditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    MineBindAlipayActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eAlipayName = null;
    target.eAlipayAccount = null;
    target.btnNext = null;
  }
}
