/*
 * Connects twelve view fields of HomeGoodsByKeyActivity to views found by id under a source view,
 * and clears them again on unbind. The one-argument constructor searches the activity window's
 * decor view, so the content view must already be set; onCreate sets it before ButterKnife.bind.
 * Each lookup throws when the id is absent or the view is not of the stated class, and the quoted
 * field name goes into that error message.
 */
package com.alvevia.shop.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class HomeGoodsByKeyActivity_ViewBinding implements Unbinder {
  private HomeGoodsByKeyActivity target;

  public HomeGoodsByKeyActivity_ViewBinding(HomeGoodsByKeyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeGoodsByKeyActivity_ViewBinding(HomeGoodsByKeyActivity target, View source) {
    this.target = target;

    // The fields are assigned directly, so they cannot be private in the activity.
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
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    HomeGoodsByKeyActivity target = this.target;
    // A second unbind throws. The target reference is dropped before the fields are cleared, so
    // this binding holds no activity reference afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.loadingView = null;
  }
}
