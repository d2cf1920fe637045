/*
 * Fills the nine view fields of GiftNewListActivity from views found by id under a source view,
 * checking that each has the expected class. unbind nulls the same nine fields and is allowed only
 * once.
 */
package com.alvevia.shop.ui.mine.newgift;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.google.android.material.tabs.TabLayout;

public class GiftNewListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind; null means the bindings are already cleared.
   */
  private GiftNewListActivity target;

  public GiftNewListActivity_ViewBinding(GiftNewListActivity target) {
    // Defaults the lookup root to the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GiftNewListActivity_ViewBinding(GiftNewListActivity target, View source) {
    this.target = target;

    // Every field here is required. An id missing from the layout, or bound to a view of another
    // class, fails the lookup and names the quoted field in the error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    // The RecyclerView is bound under the name viewpager, so the list activity's code uses that
    // name.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", RecyclerView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    GiftNewListActivity target = this.target;
    // A second unbind throws IllegalStateException instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field so the activity no longer references its views after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.llSearch = null;
    target.ivSearch = null;
    target.tablayout = null;
    target.viewpager = null;
    target.container = null;
    target.etSearch = null;
  }
}
