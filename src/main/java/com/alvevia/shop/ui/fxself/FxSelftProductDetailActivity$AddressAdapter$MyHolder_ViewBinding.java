/*
 * ButterKnife view binding for the address list row holder. The constructor looks up six views in
 * the inflated row and stores them in the holder's fields, and unbind clears those fields again.
 * The generated class is paired with the holder and runs when the holder calls ButterKnife.bind.
 */
package com.alvevia.shop.ui.fxself;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class FxSelftProductDetailActivity$AddressAdapter$MyHolder_ViewBinding implements Unbinder {
  private FxSelftProductDetailActivity.AddressAdapter.MyHolder target;

  public FxSelftProductDetailActivity$AddressAdapter$MyHolder_ViewBinding(
      FxSelftProductDetailActivity.AddressAdapter.MyHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the row or the view has another
    // type, and the quoted field name goes into that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
  }

  @Override
  public void unbind() {
    FxSelftProductDetailActivity.AddressAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call hits the null check and throws
    // instead of clearing twice.
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.ivEdit = null;
    target.rlAddress = null;
    target.tvDefault = null;
  }
}
