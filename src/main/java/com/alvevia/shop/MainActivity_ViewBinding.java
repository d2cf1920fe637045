/*
 * Looks up MainActivity's tab images, tab labels, tab containers, home-tab views, tab layout and
 * pager in a root view, stores them in the activity's fields, and clears those fields again in
 * unbind. The binding keeps the activity in target until unbind drops it, so a second unbind is
 * refused.
 */
package com.alvevia.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Fills MainActivity's view fields from its window and clears them in unbind.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the fields are bound; unbind sets it to null and later uses that null to detect
   * a repeated call.
   */
  private MainActivity target;

  /**
   * Uses the window's decor view as the root, so the lookups see the whole content. setContentView
   * must already have run, or the required views are absent.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes Butter Knife throw,
    // with the quoted field name in the message.
    target.imgTab1 = Utils.findRequiredViewAsType(source, R.id.img_tab1, "field 'imgTab1'", ImageView.class);
    target.imgTab2 = Utils.findRequiredViewAsType(source, R.id.img_tab2, "field 'imgTab2'", ImageView.class);
    target.imgTab3 = Utils.findRequiredViewAsType(source, R.id.img_tab3, "field 'imgTab3'", ImageView.class);
    target.imgTab4 = Utils.findRequiredViewAsType(source, R.id.img_tab4, "field 'imgTab4'", ImageView.class);
    target.imgTab5 = Utils.findRequiredViewAsType(source, R.id.img_tab5, "field 'imgTab5'", ImageView.class);
    target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
    target.tvTab3 = Utils.findRequiredViewAsType(source, R.id.tv_tab3, "field 'tvTab3'", TextView.class);
    target.tvTab4 = Utils.findRequiredViewAsType(source, R.id.tv_tab4, "field 'tvTab4'", TextView.class);
    target.tvTab5 = Utils.findRequiredViewAsType(source, R.id.tv_tab5, "field 'tvTab5'", TextView.class);
    target.llTab1 = Utils.findRequiredViewAsType(source, R.id.ll_tab1, "field 'llTab1'", LinearLayout.class);
    target.llTab2 = Utils.findRequiredViewAsType(source, R.id.ll_tab2, "field 'llTab2'", LinearLayout.class);
    target.llTab3 = Utils.findRequiredViewAsType(source, R.id.ll_tab3, "field 'llTab3'", LinearLayout.class);
    target.llTab4 = Utils.findRequiredViewAsType(source, R.id.ll_tab4, "field 'llTab4'", LinearLayout.class);
    target.llTab5 = Utils.findRequiredViewAsType(source, R.id.ll_tab5, "field 'llTab5'", LinearLayout.class);
    target.llHomeNormal = Utils.findRequiredViewAsType(source, R.id.ll_home_normal, "field 'llHomeNormal'", LinearLayout.class);
    target.ivHomeChecked = Utils.findRequiredViewAsType(source, R.id.iv_home_checked, "field 'ivHomeChecked'", ImageView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call to unbind throws here, so the field clearing below runs at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding lets go of the activity first, then clears every view field so the activity
    // holds no views after unbinding.
    this.target = null;

    target.imgTab1 = null;
    target.imgTab2 = null;
    target.imgTab3 = null;
    target.imgTab4 = null;
    target.imgTab5 = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.tvTab4 = null;
    target.tvTab5 = null;
    target.llTab1 = null;
    target.llTab2 = null;
    target.llTab3 = null;
    target.llTab4 = null;
    target.llTab5 = null;
    target.llHomeNormal = null;
    target.ivHomeChecked = null;
    target.tablayout = null;
    target.viewpager = null;
  }
}
