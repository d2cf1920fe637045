/*
 * Binds the views of IntegralCaListActivity's layout to its annotated fields and clears them again
 * on unbind. Lookups search the window's decor view unless a source view is passed, and each one
 * fails if its ID is missing. unbind nulls the fields and the target, so it can run only once.
 */
package com.alvevia.shop.ui.integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.alvevia.shop.R;
import com.alvevia.shop.widget.NoAnimationViewPager;

public class IntegralCaListActivity_ViewBinding implements Unbinder {
  private IntegralCaListActivity target;

  @UiThread
  public IntegralCaListActivity_ViewBinding(IntegralCaListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralCaListActivity_ViewBinding(IntegralCaListActivity target, View source) {
    // The target is kept only so that unbind can null the same fields later.
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoAnimationViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralCaListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The container and button fields become null here as well, so the activity must not touch any
    // bound view after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.container = null;
    target.btnRight = null;
    target.tablayout = null;
    target.viewpager = null;
  }
}
