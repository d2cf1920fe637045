/*
 * Finds the agreement checkbox ImageView by its id in the activity's view tree and stores it in
 * ivAgrees, then nulls it on unbind. A second unbind call throws IllegalStateException.
 */
package com.alvevia.shop.ui.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class MineRegisterActivity_ViewBinding implements Unbinder {
  private MineRegisterActivity target;

  public MineRegisterActivity_ViewBinding(MineRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineRegisterActivity_ViewBinding(MineRegisterActivity target, View source) {
    this.target = target;

    // Required lookup: if the layout lacks iv_agrees or it is not an ImageView, binding throws.
    target.ivAgrees = Utils.findRequiredViewAsType(source, R.id.iv_agrees, "field 'ivAgrees'", ImageView.class);
  }

  @Override
  public void unbind() {
    MineRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAgrees = null;
  }
}
