/*
 * Binds the views of one SpreadStoreRecyclerAdapter row into its ItemViewHolder and releases them
 * on unbind. ButterKnife.bind in the holder's constructor reaches this class by the holder's
 * binary name plus _ViewBinding. The constructor must run before unbind, and unbind works once.
 */
package com.alvevia.shop.adapter.spread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class SpreadStoreRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder receiving the views; nulled by unbind so that a second call hits the
   * IllegalStateException.
   */
  private SpreadStoreRecyclerAdapter.ItemViewHolder target;

  public SpreadStoreRecyclerAdapter$ItemViewHolder_ViewBinding(SpreadStoreRecyclerAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class throws at once, with the quoted field name in the
    // message. The seventeen lookups here mirror the holder's seventeen @BindView fields, so
    // adding a field needs a matching lookup here and a matching null below.
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.ivHeadimg = Utils.findRequiredViewAsType(source, R.id.iv_headimg, "field 'ivHeadimg'", ImageView.class);
    target.ivTeamDz = Utils.findRequiredViewAsType(source, R.id.iv_team_dz, "field 'ivTeamDz'", ImageView.class);
    target.ivTeamDl = Utils.findRequiredViewAsType(source, R.id.iv_team_dl, "field 'ivTeamDl'", ImageView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.ivStore = Utils.findRequiredViewAsType(source, R.id.iv_store, "field 'ivStore'", ImageView.class);
    target.tvUpNickname = Utils.findRequiredViewAsType(source, R.id.tv_up_nickname, "field 'tvUpNickname'", TextView.class);
    target.tvUpId = Utils.findRequiredViewAsType(source, R.id.tv_up_id, "field 'tvUpId'", TextView.class);
    target.tvUpTime = Utils.findRequiredViewAsType(source, R.id.tv_up_time, "field 'tvUpTime'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTeam = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'tvTeam'", TextView.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
    target.tvStorename = Utils.findRequiredViewAsType(source, R.id.tv_storename, "field 'tvStorename'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
  }

  @Override
  public void unbind() {
    SpreadStoreRecyclerAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind fail fast; nulling each field then drops
    // the holder's hold on the row's views.
    this.target = null;

    target.llHeader = null;
    target.ivHeadimg = null;
    target.ivTeamDz = null;
    target.ivTeamDl = null;
    target.ivHeader = null;
    target.ivStore = null;
    target.tvUpNickname = null;
    target.tvUpId = null;
    target.tvUpTime = null;
    target.tvNickname = null;
    target.tvTime = null;
    target.tvTeam = null;
    target.tvPerson = null;
    target.tvOrder = null;
    target.tvProfit = null;
    target.tvStorename = null;
    target.ivLevel = null;
  }
}
