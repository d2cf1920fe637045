/*
 * Binds and releases the tab strip, pager and loading view of InternationalProductListActivity.
 * The constructor fills the three fields from a root view and fails if any id is missing or of the
 * wrong type. unbind nulls them and throws if it is called a second time.
 */
package com.alvevia.shop.ui.home.international;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.google.android.material.tabs.TabLayout;

public class InternationalProductListActivity_ViewBinding implements Unbinder {
  private InternationalProductListActivity target;

  @UiThread
  public InternationalProductListActivity_ViewBinding(InternationalProductListActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InternationalProductListActivity_ViewBinding(InternationalProductListActivity target,
      View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.loadingview = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingview'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InternationalProductListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
    target.loadingview = null;
  }
}
