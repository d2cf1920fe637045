/*
 * Connects ProductItemFragment's refreshLayout field to the view with id refreshLayout in the
 * given layout, and clears it again on unbind. unbind drops target before nulling the field, so a
 * second call finds no target and throws IllegalStateException.
 */
package com.alvevia.shop.ui.home.international;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProductItemFragment_ViewBinding implements Unbinder {
  private ProductItemFragment target;

  public ProductItemFragment_ViewBinding(ProductItemFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ProductItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
  }
}
