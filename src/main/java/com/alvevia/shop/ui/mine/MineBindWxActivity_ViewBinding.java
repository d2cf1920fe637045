/*
 * Binds the six views of MineBindWxActivity by looking up each id in a root view and assigning it
 * to the matching field. unbind clears the fields again and may be called only once.
 */
package com.alvevia.shop.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class MineBindWxActivity_ViewBinding implements Unbinder {
  private MineBindWxActivity target;

  public MineBindWxActivity_ViewBinding(MineBindWxActivity target) {
    // Without an explicit root, the activity window's decor view is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MineBindWxActivity_ViewBinding(MineBindWxActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has a different type, so each
    // field is non-null after construction.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.ivBindWx = Utils.findRequiredViewAsType(source, R.id.iv_bind_wx, "field 'ivBindWx'", ImageView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
  }

  @Override
  public void unbind() {
    MineBindWxActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.ivBindWx = null;
    target.btnNext = null;
    target.tvChange = null;
  }
}
