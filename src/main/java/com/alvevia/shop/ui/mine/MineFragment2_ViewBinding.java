/*
 * Binds the views of an inflated layout to fields of a MineFragment2 and later releases them. The
 * constructor looks up each resource id inside the given root view, checks that the view is of the
 * declared widget class and stores it straight into the fragment's field. unbind then sets each of
 * those fields back to null and forgets the fragment. The fragment's fields and the target
 * reference kept here are the only shared state. The constructor needs a view tree that already
 * contains every id, and unbind may run only once after it.
 */
package com.alvevia.shop.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can release every view reference
 * through the single unbind method without knowing which fields were set.
 */
public class MineFragment2_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. It is non-null from construction until the first
     * unbind, and its null value is what marks the bindings as cleared.
     */
    private MineFragment2 target;

    /**
     * Every lookup here is required. If source has no view with a listed id, or the view found
     * cannot be cast to the class passed, ButterKnife throws an IllegalStateException. The quoted
     * string only names the field in that error message; for example, a missing R.id.tv_title
     * would be reported against field 'tvTitle'.
     */
    public MineFragment2_ViewBinding(MineFragment2 target, View source) {
        // Stored before any lookup. If a lookup below throws, the constructor never completes, so
        // no instance exists whose unbind could clear the fields already assigned.
        this.target = target;

        // Lookups run top to bottom in this fixed order, which only decides which error surfaces
        // first when several ids are missing from the layout.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
        target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", ImageView.class);
        target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
        target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
        target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.tvUnlogin = Utils.findRequiredViewAsType(source, R.id.tv_unlogin, "field 'tvUnlogin'", TextView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        // Bound as ImageView even though the field name starts with tv. The element with id
        // tv_level must therefore be an ImageView or a subclass, and the fragment's field must
        // accept an ImageView.
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", ImageView.class);
        target.ivStoreManager = Utils.findRequiredViewAsType(source, R.id.iv_store_manager, "field 'ivStoreManager'", ImageView.class);
        target.tvProxy = Utils.findRequiredViewAsType(source, R.id.tv_proxy, "field 'tvProxy'", TextView.class);
        target.tvInvitation = Utils.findRequiredViewAsType(source, R.id.tv_invitation, "field 'tvInvitation'", TextView.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
        target.tvTodayGet = Utils.findRequiredViewAsType(source, R.id.tv_today_get, "field 'tvTodayGet'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.tvMineTotalGet = Utils.findRequiredViewAsType(source, R.id.tv_mine_total_get, "field 'tvMineTotalGet'", TextView.class);
        target.tvXbEstimate = Utils.findRequiredViewAsType(source, R.id.tv_xb_estimate, "field 'tvXbEstimate'", TextView.class);
        target.tvCoinEstimate = Utils.findRequiredViewAsType(source, R.id.tv_coin_estimate, "field 'tvCoinEstimate'", TextView.class);
        target.llZsjm = Utils.findRequiredViewAsType(source, R.id.ll_zsjm, "field 'llZsjm'", LinearLayout.class);
        target.llHhrzm = Utils.findRequiredViewAsType(source, R.id.ll_hhrzm, "field 'llHhrzm'", LinearLayout.class);
        target.ivInvert = Utils.findRequiredViewAsType(source, R.id.iv_invert, "field 'ivInvert'", ImageView.class);
        target.llGetcopperplate = Utils.findRequiredViewAsType(source, R.id.ll_getcopperplate, "field 'llGetcopperplate'", LinearLayout.class);
        target.llVisit = Utils.findRequiredViewAsType(source, R.id.ll_visit, "field 'llVisit'", LinearLayout.class);
        target.llDzxx = Utils.findRequiredViewAsType(source, R.id.ll_dzxx, "field 'llDzxx'", LinearLayout.class);
        target.llZxkf = Utils.findRequiredViewAsType(source, R.id.ll_zxkf, "field 'llZxkf'", LinearLayout.class);
        target.llFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
        target.llAboutus = Utils.findRequiredViewAsType(source, R.id.ll_aboutus, "field 'llAboutus'", LinearLayout.class);
        target.llYhq = Utils.findRequiredViewAsType(source, R.id.ll_yhq, "field 'llYhq'", LinearLayout.class);
        target.llDlzx = Utils.findRequiredViewAsType(source, R.id.ll_dlzx, "field 'llDlzx'", LinearLayout.class);
        target.llDzzx = Utils.findRequiredViewAsType(source, R.id.ll_dzzx, "field 'llDzzx'", LinearLayout.class);
        // Bound as TextView despite the iv prefix, so the element with id iv_copperplate must be a
        // TextView or a subclass, or the cast check fails.
        target.ivCopperplate = Utils.findRequiredViewAsType(source, R.id.iv_copperplate, "field 'ivCopperplate'", TextView.class);
        target.llXb = Utils.findRequiredViewAsType(source, R.id.ll_xb, "field 'llXb'", LinearLayout.class);
        target.llCopperpalte = Utils.findRequiredViewAsType(source, R.id.ll_copperpalte, "field 'llCopperpalte'", LinearLayout.class);
        target.llOpenStore = Utils.findRequiredViewAsType(source, R.id.ll_open_store, "field 'llOpenStore'", LinearLayout.class);
        target.ivUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'ivUp'", ImageView.class);
        target.llQuestion = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'llQuestion'", LinearLayout.class);
        target.llAllget = Utils.findRequiredViewAsType(source, R.id.ll_allget, "field 'llAllget'", LinearLayout.class);
        target.llXbEstimate = Utils.findRequiredViewAsType(source, R.id.ll_xb_estimate, "field 'llXbEstimate'", LinearLayout.class);
        target.llCoinEstimate = Utils.findRequiredViewAsType(source, R.id.ll_coin_estimate, "field 'llCoinEstimate'", LinearLayout.class);
        // ll_header is expected to be a RelativeLayout rather than a LinearLayout. The same holds
        // for ll_today_get, ll_dl and ll_dz further down.
        target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", RelativeLayout.class);
        // Only the RecyclerView reference is stored here; this binding attaches no adapter or
        // layout manager.
        target.rvKj = Utils.findRequiredViewAsType(source, R.id.rv_kj, "field 'rvKj'", RecyclerView.class);
        target.iv_vip_title = Utils.findRequiredViewAsType(source, R.id.iv_vip_title, "field 'iv_vip_title'", ImageView.class);
        target.tvDlToday = Utils.findRequiredViewAsType(source, R.id.tv_dl_today, "field 'tvDlToday'", TextView.class);
        target.tvDlYue = Utils.findRequiredViewAsType(source, R.id.tv_dl_yue, "field 'tvDlYue'", TextView.class);
        target.tvDlYugu = Utils.findRequiredViewAsType(source, R.id.tv_dl_yugu, "field 'tvDlYugu'", TextView.class);
        target.tvDlTotal = Utils.findRequiredViewAsType(source, R.id.tv_dl_total, "field 'tvDlTotal'", TextView.class);
        target.tvDzToday = Utils.findRequiredViewAsType(source, R.id.tv_dz_today, "field 'tvDzToday'", TextView.class);
        target.tvDzYue = Utils.findRequiredViewAsType(source, R.id.tv_dz_yue, "field 'tvDzYue'", TextView.class);
        target.tvDzYugu = Utils.findRequiredViewAsType(source, R.id.tv_dz_yugu, "field 'tvDzYugu'", TextView.class);
        target.tvDzTotal = Utils.findRequiredViewAsType(source, R.id.tv_dz_total, "field 'tvDzTotal'", TextView.class);
        target.llTodayGet = Utils.findRequiredViewAsType(source, R.id.ll_today_get, "field 'llTodayGet'", RelativeLayout.class);
        target.llDl = Utils.findRequiredViewAsType(source, R.id.ll_dl, "field 'llDl'", RelativeLayout.class);
        target.llDz = Utils.findRequiredViewAsType(source, R.id.ll_dz, "field 'llDz'", RelativeLayout.class);
        target.llDzDl = Utils.findRequiredViewAsType(source, R.id.ll_dz_dl, "field 'llDzDl'", LinearLayout.class);
        target.tvDlYgtoday = Utils.findRequiredViewAsType(source, R.id.tv_dl_ygtoday, "field 'tvDlYgtoday'", TextView.class);
        target.tvDzYgtoday = Utils.findRequiredViewAsType(source, R.id.tv_dz_ygtoday, "field 'tvDzYgtoday'", TextView.class);
        target.tvYgtoday = Utils.findRequiredViewAsType(source, R.id.tv_ygtoday, "field 'tvYgtoday'", TextView.class);
        target.tvTodayCoins = Utils.findRequiredViewAsType(source, R.id.tv_today_coins, "field 'tvTodayCoins'", TextView.class);
        target.tvYgtodayCoins = Utils.findRequiredViewAsType(source, R.id.tv_ygtoday_coins, "field 'tvYgtodayCoins'", TextView.class);
    }

    /**
     * Clears the bindings exactly once. After it runs, the fragment's fields no longer hold
     * references into the view tree passed to the constructor.
     */
    @Override
    public void unbind() {
        // Copied to a local so that this.target can be nulled first while the fragment's fields
        // are still reachable through the local.
        MineFragment2 target = this.target;
        // A second call finds target already null and throws IllegalStateException instead of
        // doing nothing, so each binding object supports exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding object itself also drops its reference to the
        // fragment.
        this.target = null;

        // Every field assigned in the constructor is reset here, in the same order. A field added
        // to the constructor also needs a null assignment in this list, or it keeps referencing
        // its view after unbind.
        target.tvTitle = null;
        target.ivNotice = null;
        target.btnMore = null;
        target.llCollect = null;
        target.llTime = null;
        target.llOrder = null;
        target.ivHeader = null;
        target.tvUnlogin = null;
        target.tvNickname = null;
        target.tvLevel = null;
        target.ivStoreManager = null;
        target.tvProxy = null;
        target.tvInvitation = null;
        target.tvCopy = null;
        target.llUser = null;
        target.tvTodayGet = null;
        target.tvBalance = null;
        target.tvMineTotalGet = null;
        target.tvXbEstimate = null;
        target.tvCoinEstimate = null;
        target.llZsjm = null;
        target.llHhrzm = null;
        target.ivInvert = null;
        target.llGetcopperplate = null;
        target.llVisit = null;
        target.llDzxx = null;
        target.llZxkf = null;
        target.llFeedback = null;
        target.llAboutus = null;
        target.llYhq = null;
        target.llDlzx = null;
        target.llDzzx = null;
        target.ivCopperplate = null;
        target.llXb = null;
        target.llCopperpalte = null;
        target.llOpenStore = null;
        target.ivUp = null;
        target.llQuestion = null;
        target.llAllget = null;
        target.llXbEstimate = null;
        target.llCoinEstimate = null;
        target.llHeader = null;
        target.rvKj = null;
        target.iv_vip_title = null;
        target.tvDlToday = null;
        target.tvDlYue = null;
        target.tvDlYugu = null;
        target.tvDlTotal = null;
        target.tvDzToday = null;
        target.tvDzYue = null;
        target.tvDzYugu = null;
        target.tvDzTotal = null;
        target.llTodayGet = null;
        target.llDl = null;
        target.llDz = null;
        target.llDzDl = null;
        target.tvDlYgtoday = null;
        target.tvDzYgtoday = null;
        target.tvYgtoday = null;
        target.tvTodayCoins = null;
        target.tvYgtodayCoins = null;
    }
}
