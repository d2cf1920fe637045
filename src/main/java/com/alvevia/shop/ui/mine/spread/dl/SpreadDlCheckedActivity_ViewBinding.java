/*
 * ButterKnife binding for SpreadDlCheckedActivity: the constructor looks up each @BindView id
 * under a source view and assigns it to the matching activity field, and unbind sets every one of
 * them back to null. ButterKnife.bind in the activity's onCreate is what creates it.
 */
package com.alvevia.shop.ui.mine.spread.dl;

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

public class SpreadDlCheckedActivity_ViewBinding implements Unbinder {
  private SpreadDlCheckedActivity target;

  /**
   * Searches from the window's decor view, so every id has to exist in the activity's inflated
   * layout.
   */
  public SpreadDlCheckedActivity_ViewBinding(SpreadDlCheckedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType fails with an error naming the field, given in the string argument,
   * when an id is missing or has the wrong view type.
   */
  public SpreadDlCheckedActivity_ViewBinding(SpreadDlCheckedActivity target, View source) {
    // Stored so that unbind can reach the same activity later.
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
  }

  @Override
  public void unbind() {
    SpreadDlCheckedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so a second unbind hits the check above and throws.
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
  }
}
