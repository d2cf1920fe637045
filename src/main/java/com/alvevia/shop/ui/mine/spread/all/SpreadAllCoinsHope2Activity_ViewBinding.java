/*
 * Looks up each view the activity declares by id, within a root view, and stores it in the
 * activity's matching field. unbind later clears those fields and can run only once.
 * findRequiredViewAsType fails immediately if a view is missing from the layout or has a different
 * type. This lets a layout mismatch surface when binding happens, not later at first use.
 */
package com.alvevia.shop.ui.mine.spread.all;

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

public class SpreadAllCoinsHope2Activity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. After unbind it is null, and that null acts as the
   * guard against clearing the bindings twice.
   */
  private SpreadAllCoinsHope2Activity target;

  public SpreadAllCoinsHope2Activity_ViewBinding(SpreadAllCoinsHope2Activity target) {
    // With no explicit root, the window's decor view is used, so the activity's content view must
    // already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup passes a description of the field, which ButterKnife puts into its error message
   * if that view is missing or has the wrong class.
   */
  public SpreadAllCoinsHope2Activity_ViewBinding(SpreadAllCoinsHope2Activity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.tvTotalincome = Utils.findRequiredViewAsType(source, R.id.tv_totalincome, "field 'tvTotalincome'", TextView.class);
    target.tvLastmonth = Utils.findRequiredViewAsType(source, R.id.tv_lastmonth, "field 'tvLastmonth'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.tvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tvGet'", TextView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.loadingview = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingview'", LoadingView.class);
    target.refreshFooter = Utils.findRequiredViewAsType(source, R.id.refresh_footer, "field 'refreshFooter'", ClassicsFooter.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvCheckedTitle = Utils.findRequiredViewAsType(source, R.id.tv_spread_title, "field 'tvCheckedTitle'", TextView.class);
    target.llTopBg = Utils.findRequiredViewAsType(source, R.id.ll_top_bg, "field 'llTopBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SpreadAllCoinsHope2Activity target = this.target;
    // A second call to unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view hierarchy once the bindings
    // are cleared.
    target.ivBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.tvTotalincome = null;
    target.tvLastmonth = null;
    target.tvMonth = null;
    target.tvGet = null;
    target.llMore = null;
    target.rvList = null;
    target.loadingview = null;
    target.refreshFooter = null;
    target.refreshLayout = null;
    target.tvCheckedTitle = null;
    target.llTopBg = null;
  }
}
