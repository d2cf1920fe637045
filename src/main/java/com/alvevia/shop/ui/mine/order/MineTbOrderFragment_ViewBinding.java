/*
 * Wires a MineTbOrderFragment's tab strip and pager fields to the views with matching ids in a
 * given root, and clears them again on unbind; a missing or mistyped view fails during binding.
 */
package com.alvevia.shop.ui.mine.order;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.alvevia.shop.R;

public class MineTbOrderFragment_ViewBinding implements Unbinder {
  private MineTbOrderFragment target;

  public MineTbOrderFragment_ViewBinding(MineTbOrderFragment target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MineTbOrderFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of quietly
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
  }
}
