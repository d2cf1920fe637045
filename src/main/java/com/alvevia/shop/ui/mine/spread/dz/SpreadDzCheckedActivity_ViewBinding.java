/*
 * Binds SpreadDzCheckedActivity's view fields for ButterKnife: the constructor looks up each
 * annotated view by id under a root view and assigns it to the matching field, and unbind sets
 * those fields back to null. ButterKnife.bind in the activity creates this binder, so the content
 * layout has to be set before that call.
 */
package com.alvevia.shop.ui.mine.spread.dz;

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

public class SpreadDzCheckedActivity_ViewBinding implements Unbinder {
  private SpreadDzCheckedActivity target;

  /**
   * Uses the window's decor view as the search root, which needs setContentView to have run first.
   */
  public SpreadDzCheckedActivity_ViewBinding(SpreadDzCheckedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws IllegalStateException when an id is not in the layout or the
   * view has a different type, and the quoted field name goes into that message.
   */
  public SpreadDzCheckedActivity_ViewBinding(SpreadDzCheckedActivity target, View source) {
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
    SpreadDzCheckedActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are released, so this binder cannot be used again.
    this.target = null;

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
