/*
 * Connects the views of one SpreadDlRecyclerAdapter.ItemViewHolder to its fields, and later
 * detaches them. The constructor looks up each id in the row view and stores the result in the
 * matching holder field; unbind clears those same fields and drops the holder. A binding can be
 * unbound only once, because it keeps its holder only until unbind runs.
 */
package com.alvevia.shop.adapter.spread;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class SpreadDlRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled; unbind sets it to null, which is how a second unbind is detected.
     */
    private SpreadDlRecyclerAdapter.ItemViewHolder target;

    @UiThread
    public SpreadDlRecyclerAdapter$ItemViewHolder_ViewBinding(SpreadDlRecyclerAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row or the view has another type, and
        // the message names the field. Fields are assigned in this order, so a failure leaves the
        // later ones unset.
        target.ivDz = Utils.findRequiredViewAsType(source, R.id.iv_dz, "field 'ivDz'", ImageView.class);
        target.ivDl = Utils.findRequiredViewAsType(source, R.id.iv_dl, "field 'ivDl'", ImageView.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.ivHeadimg = Utils.findRequiredViewAsType(source, R.id.iv_headimg, "field 'ivHeadimg'", ImageView.class);
        target.tvUpNickname = Utils.findRequiredViewAsType(source, R.id.tv_up_nickname, "field 'tvUpNickname'", TextView.class);
        target.ivTeamDz = Utils.findRequiredViewAsType(source, R.id.iv_team_dz, "field 'ivTeamDz'", ImageView.class);
        target.ivTeamDl = Utils.findRequiredViewAsType(source, R.id.iv_team_dl, "field 'ivTeamDl'", ImageView.class);
        target.tvUpId = Utils.findRequiredViewAsType(source, R.id.tv_up_id, "field 'tvUpId'", TextView.class);
        target.tvUpTime = Utils.findRequiredViewAsType(source, R.id.tv_up_time, "field 'tvUpTime'", TextView.class);
        target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
        target.tvTeam = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'tvTeam'", TextView.class);
        target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
        target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
        target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
        target.ivUpLevel = Utils.findRequiredViewAsType(source, R.id.iv_up_level, "field 'ivUpLevel'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpreadDlRecyclerAdapter.ItemViewHolder target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so a holder used after unbind fails
        // on its first view access instead of touching a detached view.
        target.ivDz = null;
        target.ivDl = null;
        target.ivHeader = null;
        target.tvNickname = null;
        target.tvId = null;
        target.tvTime = null;
        target.ivHeadimg = null;
        target.tvUpNickname = null;
        target.ivTeamDz = null;
        target.ivTeamDl = null;
        target.tvUpId = null;
        target.tvUpTime = null;
        target.llHeader = null;
        target.tvTeam = null;
        target.tvPerson = null;
        target.tvOrder = null;
        target.tvProfit = null;
        target.ivLevel = null;
        target.ivUpLevel = null;
    }
}
