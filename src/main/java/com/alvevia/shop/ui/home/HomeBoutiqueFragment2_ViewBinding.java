/*
 * Binds the single SmartRefreshLayout of a HomeBoutiqueFragment2 from a root view the caller
 * supplies, and releases it on unbind.
 */
package com.alvevia.shop.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeBoutiqueFragment2_ViewBinding implements Unbinder {
  private HomeBoutiqueFragment2 target;

  public HomeBoutiqueFragment2_ViewBinding(HomeBoutiqueFragment2 target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeBoutiqueFragment2 target = this.target;
    // A second unbind finds target already null and throws instead of succeeding silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
  }
}
