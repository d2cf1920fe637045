/*
 * Connects StoreBoutiqueFragment's four annotated fields to views under the given root by id, and
 * clears them again on unbind.
 */
package com.alvevia.shop.ui.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.google.android.material.tabs.TabLayout;

public class StoreBoutiqueFragment_ViewBinding implements Unbinder {
  private StoreBoutiqueFragment target;

  /**
   * Each lookup fails if the id is missing from source or the view is not of the named class, so
   * the root passed in must hold all four views.
   */
  public StoreBoutiqueFragment_ViewBinding(StoreBoutiqueFragment target, View source) {
    this.target = target;

    target.tbSelfType = Utils.findRequiredViewAsType(source, R.id.tb_self_type, "field 'tbSelfType'", TabLayout.class);
    target.lvStore = Utils.findRequiredViewAsType(source, R.id.lv_store, "field 'lvStore'", RecyclerView.class);
    target.ivEmptyimg = Utils.findRequiredViewAsType(source, R.id.iv_emptyimg, "field 'ivEmptyimg'", ImageView.class);
    target.tvEmptyBtn = Utils.findRequiredViewAsType(source, R.id.tv_empty_btn, "field 'tvEmptyBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreBoutiqueFragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbSelfType = null;
    target.lvStore = null;
    target.ivEmptyimg = null;
    target.tvEmptyBtn = null;
  }
}
