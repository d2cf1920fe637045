/*
 * Binds the activity's tab layout and pager by id and clears them on unbind, which may run only
 * once: a second call throws.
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

public class MinePddOrderActivity_ViewBinding implements Unbinder {
  private MinePddOrderActivity target;

  @UiThread
  public MinePddOrderActivity_ViewBinding(MinePddOrderActivity target) {
    // When no view is given, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinePddOrderActivity_ViewBinding(MinePddOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so layout
    // mismatches surface at bind time.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePddOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail on the null check
    // above.
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
  }
}
