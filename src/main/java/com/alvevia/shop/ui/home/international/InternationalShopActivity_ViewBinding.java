/*
 * Looks up the activity's five view fields by resource id, checking that each view exists and has
 * the expected type, and in unbind sets those fields back to null.
 */
package com.alvevia.shop.ui.home.international;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class InternationalShopActivity_ViewBinding implements Unbinder {
  private InternationalShopActivity target;

  public InternationalShopActivity_ViewBinding(InternationalShopActivity target) {
    // With no explicit root, the views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InternationalShopActivity_ViewBinding(InternationalShopActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name appears in
    // that error.
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    InternationalShopActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvType = null;
    target.rvData = null;
    target.banner = null;
    target.refreshLayout = null;
    target.loadingView = null;
  }
}
