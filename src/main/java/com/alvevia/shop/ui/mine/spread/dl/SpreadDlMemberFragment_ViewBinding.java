/*
 * Connects each @BindView field of SpreadDlMemberFragment to its view in the inflated layout and
 * disconnects them later. ButterKnife.bind calls the constructor with the fragment and its root
 * view; the constructor looks up each id and casts the view to the field's type. unbind drops the
 * target reference and nulls the same fields, so it can succeed only once per binding.
 */
package com.alvevia.shop.ui.mine.spread.dl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class SpreadDlMemberFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private SpreadDlMemberFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or its view has another
   * type, and the quoted field name appears in that error. The first failure stops the
   * constructor, and fields assigned before it stay set.
   */
  public SpreadDlMemberFragment_ViewBinding(SpreadDlMemberFragment target, View source) {
    this.target = target;

    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.ivQhUp = Utils.findRequiredViewAsType(source, R.id.iv_qh_up, "field 'ivQhUp'", ImageView.class);
    target.ivQhDown = Utils.findRequiredViewAsType(source, R.id.iv_qh_down, "field 'ivQhDown'", ImageView.class);
    target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.ivSalesVolume = Utils.findRequiredViewAsType(source, R.id.iv_sales_volume, "field 'ivSalesVolume'", ImageView.class);
    target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
    target.tvTeam = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'tvTeam'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.refreshFooter = Utils.findRequiredViewAsType(source, R.id.refresh_footer, "field 'refreshFooter'", ClassicsFooter.class);
    target.refreshLayoutOther = Utils.findRequiredViewAsType(source, R.id.refreshLayout_other, "field 'refreshLayoutOther'", SmartRefreshLayout.class);
    target.loadingview = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingview'", LoadingView.class);
    target.ivTeamDz = Utils.findRequiredViewAsType(source, R.id.iv_team_dz, "field 'ivTeamDz'", ImageView.class);
    target.ivTeamDl = Utils.findRequiredViewAsType(source, R.id.iv_team_dl, "field 'ivTeamDl'", ImageView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivHeadimg = Utils.findRequiredViewAsType(source, R.id.iv_headimg, "field 'ivHeadimg'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.tvFxoplus = Utils.findRequiredViewAsType(source, R.id.tv_fxoplus, "field 'tvFxoplus'", TextView.class);
    target.ivTeamUp = Utils.findRequiredViewAsType(source, R.id.iv_team_up, "field 'ivTeamUp'", ImageView.class);
    target.ivTeamDown = Utils.findRequiredViewAsType(source, R.id.iv_team_down, "field 'ivTeamDown'", ImageView.class);
    target.ivMoneyUp = Utils.findRequiredViewAsType(source, R.id.iv_money_up, "field 'ivMoneyUp'", ImageView.class);
    target.ivMoneyDown = Utils.findRequiredViewAsType(source, R.id.iv_money_down, "field 'ivMoneyDown'", ImageView.class);
    target.llTgLevel = Utils.findRequiredViewAsType(source, R.id.ll_tg_level, "field 'llTgLevel'", LinearLayout.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A local copy is read before this.target is cleared, so the fields below can still be nulled
    // through it.
    SpreadDlMemberFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, so the fragment no longer holds
    // references to the destroyed views.
    target.tvTotal = null;
    target.tvOne = null;
    target.ivQhUp = null;
    target.ivQhDown = null;
    target.llOne = null;
    target.tvTwo = null;
    target.ivSalesVolume = null;
    target.llTwo = null;
    target.tvTeam = null;
    target.tvOrder = null;
    target.tvAmount = null;
    target.appBarLayout = null;
    target.rvList = null;
    target.nestedScrollView = null;
    target.refreshFooter = null;
    target.refreshLayoutOther = null;
    target.loadingview = null;
    target.ivTeamDz = null;
    target.ivTeamDl = null;
    target.tvId = null;
    target.tvTime = null;
    target.tvNickname = null;
    target.ivHeadimg = null;
    target.etSearch = null;
    target.llHeader = null;
    target.tvFxoplus = null;
    target.ivTeamUp = null;
    target.ivTeamDown = null;
    target.ivMoneyUp = null;
    target.ivMoneyDown = null;
    target.llTgLevel = null;
    target.ivLevel = null;
  }
}
