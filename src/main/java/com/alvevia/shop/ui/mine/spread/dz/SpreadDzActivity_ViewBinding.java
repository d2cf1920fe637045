/*
 * Connects each view field of SpreadDzActivity to the view with the matching id under a root view,
 * and clears those fields again on unbind. The constructor that takes only the activity uses the
 * window's decor view as the root, so the layout must already be set. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails with the quoted field name in its message when the id
 * is missing or the view has a different type.
 */
package com.alvevia.shop.ui.mine.spread.dz;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class SpreadDzActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks the bindings as cleared.
   */
  private SpreadDzActivity target;

  public SpreadDzActivity_ViewBinding(SpreadDzActivity target) {
    // Delegates with the decor view so every id is searched in the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public SpreadDzActivity_ViewBinding(SpreadDzActivity target, View source) {
    this.target = target;

    // Lookups are eager: a missing view stops construction at the first failing field and leaves
    // the later fields unassigned.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.tvTodayGet = Utils.findRequiredViewAsType(source, R.id.tv_today_get, "field 'tvTodayGet'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.llXb = Utils.findRequiredViewAsType(source, R.id.ll_xb, "field 'llXb'", LinearLayout.class);
    target.tvXbEstimate = Utils.findRequiredViewAsType(source, R.id.tv_xb_estimate, "field 'tvXbEstimate'", TextView.class);
    target.llCopperpalte = Utils.findRequiredViewAsType(source, R.id.ll_copperpalte, "field 'llCopperpalte'", LinearLayout.class);
    target.tvMineTotalGet = Utils.findRequiredViewAsType(source, R.id.tv_mine_total_get, "field 'tvMineTotalGet'", TextView.class);
    target.llAllget = Utils.findRequiredViewAsType(source, R.id.ll_allget, "field 'llAllget'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.loadingview = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingview'", LoadingView.class);
    target.refreshFooter = Utils.findRequiredViewAsType(source, R.id.refresh_footer, "field 'refreshFooter'", ClassicsFooter.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivMyteam = Utils.findRequiredViewAsType(source, R.id.iv_myteam, "field 'ivMyteam'", ImageView.class);
    target.tvDzYgtoday = Utils.findRequiredViewAsType(source, R.id.tv_dz_ygtoday, "field 'tvDzYgtoday'", TextView.class);
    target.tvDzYue = Utils.findRequiredViewAsType(source, R.id.tv_dz_yue, "field 'tvDzYue'", TextView.class);
    target.tvDzYugu = Utils.findRequiredViewAsType(source, R.id.tv_dz_yugu, "field 'tvDzYugu'", TextView.class);
    target.tvDzTotal = Utils.findRequiredViewAsType(source, R.id.tv_dz_total, "field 'tvDzTotal'", TextView.class);
    target.llDz = Utils.findRequiredViewAsType(source, R.id.ll_dz, "field 'llDz'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SpreadDzActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this instance holds no reference to the activity afterwards.
    this.target = null;

    // Every field set in the constructor is reset to null here so the activity stops referencing
    // the views; a newly bound field needs a line in both places.
    target.ivBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.tvTodayGet = null;
    target.tvBalance = null;
    target.llXb = null;
    target.tvXbEstimate = null;
    target.llCopperpalte = null;
    target.tvMineTotalGet = null;
    target.llAllget = null;
    target.rvList = null;
    target.loadingview = null;
    target.refreshFooter = null;
    target.refreshLayout = null;
    target.ivMyteam = null;
    target.tvDzYgtoday = null;
    target.tvDzYue = null;
    target.tvDzYugu = null;
    target.tvDzTotal = null;
    target.llDz = null;
  }
}
