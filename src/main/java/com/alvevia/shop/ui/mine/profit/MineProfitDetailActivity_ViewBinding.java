/*
 * Connects the loading view, the list and the refresh layout of MineProfitDetailActivity to their
 * layout views by id, and clears them again in unbind. The one-argument constructor searches the
 * activity window's decor view. Each required lookup casts to the field's type and reports the
 * quoted field name if the view is missing.
 */
package com.alvevia.shop.ui.mine.profit;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineProfitDetailActivity_ViewBinding implements Unbinder {
  private MineProfitDetailActivity target;

  public MineProfitDetailActivity_ViewBinding(MineProfitDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineProfitDetailActivity_ViewBinding(MineProfitDetailActivity target, View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MineProfitDetailActivity target = this.target;
    // A second unbind throws here, so unbind must be called at most once per binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.rvData = null;
    target.refreshLayout = null;
  }
}
