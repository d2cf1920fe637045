/*
 * Assigns a CommunityFragment's annotated view fields from a root view and clears them again on
 * unbind. The constructor looks up twelve ids and casts each view to the field's type, and unbind
 * sets the same twelve fields back to null. One instance serves one unbind.
 */
package com.alvevia.shop.ui.community;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.google.android.material.tabs.TabLayout;

public class CommunityFragment_ViewBinding implements Unbinder {
  /**
   * A non-null target means the bindings are live; unbind uses null to mark them as cleared.
   */
  private CommunityFragment target;

  /**
   * Each lookup throws if the id is absent from source or the view has another type; the quoted
   * field name goes into that error message.
   */
  public CommunityFragment_ViewBinding(CommunityFragment target, View source) {
    this.target = target;

    target.tvTb = Utils.findRequiredViewAsType(source, R.id.tv_tb, "field 'tvTb'", TextView.class);
    target.tvSelf = Utils.findRequiredViewAsType(source, R.id.tv_self, "field 'tvSelf'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
    target.stateLayoutError = Utils.findRequiredViewAsType(source, R.id.state_layout_error, "field 'stateLayoutError'", LinearLayout.class);
    target.stateLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.state_layout_empty, "field 'stateLayoutEmpty'", LinearLayout.class);
    target.llPageStateLoading = Utils.findRequiredViewAsType(source, R.id.ll_page_state_loading, "field 'llPageStateLoading'", ProgressBar.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.loadingview = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingview'", LoadingView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommunityFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binder no longer holds the
    // fragment.
    this.target = null;

    // After this the fragment's bound fields read null, and any later use of them through the
    // binding fails.
    target.tvTb = null;
    target.tvSelf = null;
    target.tvIntegral = null;
    target.tvReload = null;
    target.stateLayoutError = null;
    target.stateLayoutEmpty = null;
    target.llPageStateLoading = null;
    target.tablayout = null;
    target.viewpager = null;
    target.loadingview = null;
    target.tvSource = null;
    target.llContent = null;
  }
}
