/*
 * Binds the six views of one address row to the fields of
 * AddressManagerActivity.AddressAdapter.MyHolder and later clears them. The constructor looks up
 * each view by id inside the row view and stores it in the holder. unbind drops its own reference
 * to the holder before nulling the holder's fields, so a second unbind call throws instead of
 * clearing twice.
 */
package com.alvevia.shop.ui.home.international;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class AddressManagerActivity$AddressAdapter$MyHolder_ViewBinding implements Unbinder {
  private AddressManagerActivity.AddressAdapter.MyHolder target;

  public AddressManagerActivity$AddressAdapter$MyHolder_ViewBinding(AddressManagerActivity.AddressAdapter.MyHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is missing from the row
    // layout or the view is not of the requested type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
  }

  @Override
  public void unbind() {
    AddressManagerActivity.AddressAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes a repeated unbind fail the null check above.
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.ivEdit = null;
    target.rlAddress = null;
    target.tvDefault = null;
  }
}
