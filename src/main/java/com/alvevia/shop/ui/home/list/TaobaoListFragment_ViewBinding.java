/*
 * Binds the fragment's annotated view fields: the constructor looks up each id in the inflated
 * root and stores the typed view in the matching field. unbind nulls every one of those fields and
 * clears the stored fragment, so a second unbind call throws instead of running twice.
 */
package com.alvevia.shop.ui.home.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class TaobaoListFragment_ViewBinding implements Unbinder {
  private TaobaoListFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing from source or its view is not the expected
   * class, and the message names the field.
   */
  public TaobaoListFragment_ViewBinding(TaobaoListFragment target, View source) {
    this.target = target;

    target.tvSales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tvSales'", TextView.class);
    target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", TextView.class);
    target.tvCoins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'tvCoins'", TextView.class);
    target.tvQHas = Utils.findRequiredViewAsType(source, R.id.tv_q_has, "field 'tvQHas'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.lvItem = Utils.findRequiredViewAsType(source, R.id.lv_item, "field 'lvItem'", RecyclerView.class);
    target.refreshFooter = Utils.findRequiredViewAsType(source, R.id.refresh_footer, "field 'refreshFooter'", ClassicsFooter.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TaobaoListFragment target = this.target;
    // target is cleared below, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSales = null;
    target.tvReturn = null;
    target.tvCoins = null;
    target.tvQHas = null;
    target.tvPrice = null;
    target.lvItem = null;
    target.refreshFooter = null;
    target.refreshLayout = null;
    target.loadingView = null;
    target.linearLayout = null;
  }
}
