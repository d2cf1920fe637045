/*
 * Sets StoreOpen4Activity's six view fields from the window's view tree and clears them in unbind.
 */
package com.alvevia.shop.ui.store.open;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class StoreOpen4Activity_ViewBinding implements Unbinder {
  private StoreOpen4Activity target;

  public StoreOpen4Activity_ViewBinding(StoreOpen4Activity target) {
    // The window's decor view is the root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public StoreOpen4Activity_ViewBinding(StoreOpen4Activity target, View source) {
    this.target = target;

    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvStoreType = Utils.findRequiredViewAsType(source, R.id.tv_store_type, "field 'tvStoreType'", TextView.class);
    target.tvStoreAddress = Utils.findRequiredViewAsType(source, R.id.tv_store_address, "field 'tvStoreAddress'", TextView.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreOpen4Activity target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStoreName = null;
    target.tvStoreType = null;
    target.tvStoreAddress = null;
    target.etContact = null;
    target.etPhone = null;
    target.tvSubmit = null;
  }
}
