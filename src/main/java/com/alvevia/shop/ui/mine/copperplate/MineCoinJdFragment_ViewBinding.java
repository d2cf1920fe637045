/*
 * Fills MineCoinJdFragment's annotated view fields from the fragment's inflated view and clears
 * them on unbind. The fragment creates it through ButterKnife.bind(this, view) in onCreateView and
 * keeps the result as its unbinder. The fragment's onDestroy then calls unbind, which drops the
 * view references.
 */
package com.alvevia.shop.ui.mine.copperplate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class MineCoinJdFragment_ViewBinding implements Unbinder {
  private MineCoinJdFragment target;

  /**
   * Unlike the activity binding, this one has no single-argument constructor, because a fragment
   * has no window to search. The caller must pass the inflated root view.
   */
  @UiThread
  public MineCoinJdFragment_ViewBinding(MineCoinJdFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the layout lacks that id or gives it
    // another type. fragment_home_nine must therefore contain all eleven of these ids.
    target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    target.tvQh = Utils.findRequiredViewAsType(source, R.id.tv_qh, "field 'tvQh'", TextView.class);
    target.ivQhUp = Utils.findRequiredViewAsType(source, R.id.iv_qh_up, "field 'ivQhUp'", ImageView.class);
    target.ivQhDown = Utils.findRequiredViewAsType(source, R.id.iv_qh_down, "field 'ivQhDown'", ImageView.class);
    target.llQh = Utils.findRequiredViewAsType(source, R.id.ll_qh, "field 'llQh'", LinearLayout.class);
    target.tvSalesVolume = Utils.findRequiredViewAsType(source, R.id.tv_sales_volume, "field 'tvSalesVolume'", TextView.class);
    target.ivSalesVolume = Utils.findRequiredViewAsType(source, R.id.iv_sales_volume, "field 'ivSalesVolume'", ImageView.class);
    target.llSalesVolume = Utils.findRequiredViewAsType(source, R.id.ll_sales_volume, "field 'llSalesVolume'", LinearLayout.class);
    target.lvItem = Utils.findRequiredViewAsType(source, R.id.lv_item, "field 'lvItem'", RecyclerView.class);
    target.refreshFooter = Utils.findRequiredViewAsType(source, R.id.refresh_footer, "field 'refreshFooter'", ClassicsFooter.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCoinJdFragment target = this.target;
    // Clearing is allowed only once, because target is nulled just below. A second unbind, for
    // example if onDestroy ran twice on one binding, throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the annotated fields are nulled. lv_store, adapter and loadingView are assigned
    // elsewhere and keep their references.
    target.llOrder = null;
    target.tvQh = null;
    target.ivQhUp = null;
    target.ivQhDown = null;
    target.llQh = null;
    target.tvSalesVolume = null;
    target.ivSalesVolume = null;
    target.llSalesVolume = null;
    target.lvItem = null;
    target.refreshFooter = null;
    target.refreshLayout = null;
  }
}
