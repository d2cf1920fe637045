/*
 * Fills StoreFragment's view fields by id under a given root and clears them on unbind. These
 * cover the address bar, search box, banner, sort controls, store list and two loading views. Only
 * the root-view constructor exists, so the caller supplies the inflated view. Unbind can run once,
 * after which the target reference is gone.
 */
package com.alvevia.shop.ui.store;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class StoreFragment_ViewBinding implements Unbinder {
  private StoreFragment target;

  /**
   * source must be the inflated layout holding all eighteen ids; a missing id or a view of another
   * class stops binding with an exception.
   */
  public StoreFragment_ViewBinding(StoreFragment target, View source) {
    this.target = target;

    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.btnErcode = Utils.findRequiredViewAsType(source, R.id.btn_ercode, "field 'btnErcode'", ImageView.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.gvType = Utils.findRequiredViewAsType(source, R.id.gv_type, "field 'gvType'", RecyclerView.class);
    target.tvTeam = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'tvTeam'", TextView.class);
    target.ivTeamUp = Utils.findRequiredViewAsType(source, R.id.iv_team_up, "field 'ivTeamUp'", ImageView.class);
    target.ivTeamDown = Utils.findRequiredViewAsType(source, R.id.iv_team_down, "field 'ivTeamDown'", ImageView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.ivMoneyUp = Utils.findRequiredViewAsType(source, R.id.iv_money_up, "field 'ivMoneyUp'", ImageView.class);
    target.ivMoneyDown = Utils.findRequiredViewAsType(source, R.id.iv_money_down, "field 'ivMoneyDown'", ImageView.class);
    target.lvStore = Utils.findRequiredViewAsType(source, R.id.lv_store, "field 'lvStore'", RecyclerView.class);
    // loadingListView and loadingview are two separate LoadingView fields bound to different ids,
    // so each refers to its own view.
    target.loadingListView = Utils.findRequiredViewAsType(source, R.id.loadingListView, "field 'loadingListView'", LoadingView.class);
    target.tvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tvEmptyContent'", TextView.class);
    // The lookup checks the view against SmartRefreshLayout and throws if the layout holds another
    // type under this id.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadingview = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingview'", LoadingView.class);
  }

  @Override
  public void unbind() {
    StoreFragment target = this.target;
    // Throws if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field bound above, so the fragment keeps no views after unbind and must not use
    // them until a new binding is made.
    target.tvAddress = null;
    target.btnErcode = null;
    target.llAddress = null;
    target.etSearch = null;
    target.banner = null;
    target.gvType = null;
    target.tvTeam = null;
    target.ivTeamUp = null;
    target.ivTeamDown = null;
    target.tvOrder = null;
    target.tvAmount = null;
    target.ivMoneyUp = null;
    target.ivMoneyDown = null;
    target.lvStore = null;
    target.loadingListView = null;
    target.tvEmptyContent = null;
    target.refreshLayout = null;
    target.loadingview = null;
  }
}
