/*
 * Binds the fragment's tab layout and pager from its inflated root and nulls them on unbind, which
 * is allowed only once.
 */
package com.alvevia.shop.ui.mine.order.pdd;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.alvevia.shop.R;

public class MinePddOrderFragment_ViewBinding implements Unbinder {
  private MinePddOrderFragment target;

  @UiThread
  public MinePddOrderFragment_ViewBinding(MinePddOrderFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, during onCreateView.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePddOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind hit the check above and throw.
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
  }
}
