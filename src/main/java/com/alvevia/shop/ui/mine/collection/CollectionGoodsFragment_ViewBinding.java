/*
 * Provides ButterKnife's view binding for CollectionGoodsFragment. It assigns the tab layout,
 * pager and loading view from the fragment's inflated view, and unbind releases them.
 */
package com.alvevia.shop.ui.mine.collection;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.alvevia.shop.R;

public class CollectionGoodsFragment_ViewBinding implements Unbinder {
  private CollectionGoodsFragment target;

  /**
   * source is the view inflated in onCreateView. Each lookup throws if the id is missing or the
   * view has the wrong type.
   */
  public CollectionGoodsFragment_ViewBinding(CollectionGoodsFragment target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LinearLayout.class);
  }

  /**
   * Clearing target first makes a repeated unbind throw rather than null the fields a second time.
   */
  @Override
  public void unbind() {
    CollectionGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
    target.loadingView = null;
  }
}
