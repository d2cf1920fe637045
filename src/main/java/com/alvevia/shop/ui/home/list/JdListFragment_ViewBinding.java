/*
 * Fills JdListFragment's ten bound view fields from the inflated layout and later clears them. The
 * constructor finds each view by id and casts it to the field's type, passing the field name for
 * the error message when the view cannot be used. unbind sets the fields to null and drops its
 * target, so a second call throws IllegalStateException.
 */
package com.alvevia.shop.ui.home.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class JdListFragment_ViewBinding implements Unbinder {
  private JdListFragment target;

  @UiThread
  public JdListFragment_ViewBinding(JdListFragment target, View source) {
    this.target = target;

    // Runs when onCreateView calls ButterKnife.bind, before the fragment reads any of these
    // fields.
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
  @CallSuper
  public void unbind() {
    JdListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above rejects any later call.
    this.target = null;

    target.tvSales = null;
    target.tvReturn = null;
    target.tvCoins = null;
    target.tvQHas = null;
    target.tvPrice = null;
    target.lvItem = null;
    target.refreshFooter = null;
    // With refreshLayout null, the fragment's request callbacks return early.
    target.refreshLayout = null;
    target.loadingView = null;
    target.linearLayout = null;
  }
}
