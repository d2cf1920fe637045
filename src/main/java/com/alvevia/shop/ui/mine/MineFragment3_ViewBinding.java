/*
 * Connects a MineFragment3 to its inflated layout. The constructor resolves every listed id inside
 * the supplied root view, checks each view's class and writes the view into the matching fragment
 * field; unbind later nulls those same fields. State lives in the fragment's fields plus the
 * single target reference kept here, which is non-null only between construction and the one
 * permitted unbind. Construction needs a root view whose tree contains every id. A missing or
 * wrongly typed view stops binding with an exception.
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
 * Exposes only unbind through ButterKnife's Unbinder, so the fragment can keep this object as an
 * opaque handle and release every view field with one call.
 */
public class MineFragment3_ViewBinding implements Unbinder {
    /**
     * Also serves as the unbound flag: it becomes null after unbind, which makes any later unbind
     * fail.
     */
    private MineFragment3 target;

    /**
     * Each findRequiredViewAsType call searches source's view tree for the id. It throws
     * IllegalStateException when nothing matches or when the match cannot be cast to the given
     * class. The quoted text feeds that message, so a missing R.id.tv_store would be reported
     * against field 'tvStore'. No lookup here is optional, so every id must exist in the layout
     * that produced source.
     */
    public MineFragment3_ViewBinding(MineFragment3 target, View source) {
        // Recorded before any lookup. If one throws, the constructor never completes, so there is
        // no instance whose unbind could clear the fields already assigned.
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
        target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", ImageView.class);
        target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
        target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
        target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
        target.tvUnlogin = Utils.findRequiredViewAsType(source, R.id.tv_unlogin, "field 'tvUnlogin'", TextView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        // tv_level is fetched as an ImageView despite the tv prefix, so both the layout element
        // and the fragment field must fit ImageView.
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", ImageView.class);
        target.ivStoreManager = Utils.findRequiredViewAsType(source, R.id.iv_store_manager, "field 'ivStoreManager'", ImageView.class);
        target.tvProxy = Utils.findRequiredViewAsType(source, R.id.tv_proxy, "field 'tvProxy'", TextView.class);
        target.tvInvitation = Utils.findRequiredViewAsType(source, R.id.tv_invitation, "field 'tvInvitation'", TextView.class);
        target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
        target.tvTodayGet = Utils.findRequiredViewAsType(source, R.id.tv_today_get, "field 'tvTodayGet'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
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
        // iv_copperplate is fetched as a TextView despite the iv prefix; an ImageView under that
        // id would fail the cast check.
        target.ivCopperplate = Utils.findRequiredViewAsType(source, R.id.iv_copperplate, "field 'ivCopperplate'", TextView.class);
        target.llCopperpalte = Utils.findRequiredViewAsType(source, R.id.ll_copperpalte, "field 'llCopperpalte'", LinearLayout.class);
        target.llOpenStore = Utils.findRequiredViewAsType(source, R.id.ll_open_store, "field 'llOpenStore'", LinearLayout.class);
        target.ivUp = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'ivUp'", ImageView.class);
        target.llQuestion = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'llQuestion'", LinearLayout.class);
        // ll_header must be a RelativeLayout, and so must ll_today_get further down.
        target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", RelativeLayout.class);
        // Only the RecyclerView reference is stored; this binding leaves adapters and layout
        // managers untouched.
        target.rvKj = Utils.findRequiredViewAsType(source, R.id.rv_kj, "field 'rvKj'", RecyclerView.class);
        target.iv_vip_title = Utils.findRequiredViewAsType(source, R.id.iv_vip_title, "field 'iv_vip_title'", ImageView.class);
        target.tvDlToday = Utils.findRequiredViewAsType(source, R.id.tv_dl_today, "field 'tvDlToday'", TextView.class);
        target.tvDlYugu = Utils.findRequiredViewAsType(source, R.id.tv_dl_yugu, "field 'tvDlYugu'", TextView.class);
        target.tvDlTotal = Utils.findRequiredViewAsType(source, R.id.tv_dl_total, "field 'tvDlTotal'", TextView.class);
        target.tvDzToday = Utils.findRequiredViewAsType(source, R.id.tv_dz_today, "field 'tvDzToday'", TextView.class);
        target.tvDzYugu = Utils.findRequiredViewAsType(source, R.id.tv_dz_yugu, "field 'tvDzYugu'", TextView.class);
        target.tvDzTotal = Utils.findRequiredViewAsType(source, R.id.tv_dz_total, "field 'tvDzTotal'", TextView.class);
        target.llTodayGet = Utils.findRequiredViewAsType(source, R.id.ll_today_get, "field 'llTodayGet'", RelativeLayout.class);
        // ll_dl and ll_dz are cast to LinearLayout here, whereas the MineFragment2 binding casts
        // the same ids to RelativeLayout. Neither class extends the other, so a single layout
        // cannot satisfy both bindings for these two ids.
        target.llDl = Utils.findRequiredViewAsType(source, R.id.ll_dl, "field 'llDl'", LinearLayout.class);
        target.llDz = Utils.findRequiredViewAsType(source, R.id.ll_dz, "field 'llDz'", LinearLayout.class);
        target.llDzDl = Utils.findRequiredViewAsType(source, R.id.ll_dz_dl, "field 'llDzDl'", LinearLayout.class);
        target.tvDlYgtoday = Utils.findRequiredViewAsType(source, R.id.tv_dl_ygtoday, "field 'tvDlYgtoday'", TextView.class);
        target.tvDzYgtoday = Utils.findRequiredViewAsType(source, R.id.tv_dz_ygtoday, "field 'tvDzYgtoday'", TextView.class);
        target.tvYgtoday = Utils.findRequiredViewAsType(source, R.id.tv_ygtoday, "field 'tvYgtoday'", TextView.class);
        target.tvTodayCoins = Utils.findRequiredViewAsType(source, R.id.tv_today_coins, "field 'tvTodayCoins'", TextView.class);
        target.tvYgtodayCoins = Utils.findRequiredViewAsType(source, R.id.tv_ygtoday_coins, "field 'tvYgtodayCoins'", TextView.class);
        // The ids from here down to tv_store are bound only for MineFragment3; the MineFragment2
        // binding does not look them up.
        target.tvDlUnchecked = Utils.findRequiredViewAsType(source, R.id.tv_dl_unchecked, "field 'tvDlUnchecked'", TextView.class);
        target.tvDlChecked = Utils.findRequiredViewAsType(source, R.id.tv_dl_checked, "field 'tvDlChecked'", TextView.class);
        target.tvDzUnchecked = Utils.findRequiredViewAsType(source, R.id.tv_dz_unchecked, "field 'tvDzUnchecked'", TextView.class);
        target.tvDzChecked = Utils.findRequiredViewAsType(source, R.id.tv_dz_checked, "field 'tvDzChecked'", TextView.class);
        target.tvTotalIncome = Utils.findRequiredViewAsType(source, R.id.tv_total_income, "field 'tvTotalIncome'", TextView.class);
        target.tvTotalChecked = Utils.findRequiredViewAsType(source, R.id.tv_total_checked, "field 'tvTotalChecked'", TextView.class);
        target.tvYgtotal = Utils.findRequiredViewAsType(source, R.id.tv_ygtotal, "field 'tvYgtotal'", TextView.class);
        target.tvTotalYgcoins = Utils.findRequiredViewAsType(source, R.id.tv_total_ygcoins, "field 'tvTotalYgcoins'", TextView.class);
        target.ivStore = Utils.findRequiredViewAsType(source, R.id.iv_store, "field 'ivStore'", ImageView.class);
        target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
    }

    /**
     * Drops every view reference the constructor set. Afterward the fragment's fields are null,
     * and dereferencing any of them before a new binding would throw NullPointerException.
     */
    @Override
    public void unbind() {
        // Read into a local first, because this.target is cleared on the next lines while the
        // fragment's fields still have to be reached.
        MineFragment3 target = this.target;
        // Guards against a double unbind: a second call sees null and throws IllegalStateException
        // rather than returning quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Releasing the fragment here means this binding object can stay referenced without
        // keeping the fragment reachable through it.
        this.target = null;

        // Clears each field in constructor order. Any field added to the constructor needs a
        // matching null assignment in this list, or it keeps pointing at its view after unbind.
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
        target.llCopperpalte = null;
        target.llOpenStore = null;
        target.ivUp = null;
        target.llQuestion = null;
        target.llHeader = null;
        target.rvKj = null;
        target.iv_vip_title = null;
        target.tvDlToday = null;
        target.tvDlYugu = null;
        target.tvDlTotal = null;
        target.tvDzToday = null;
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
        target.tvDlUnchecked = null;
        target.tvDlChecked = null;
        target.tvDzUnchecked = null;
        target.tvDzChecked = null;
        target.tvTotalIncome = null;
        target.tvTotalChecked = null;
        target.tvYgtotal = null;
        target.tvTotalYgcoins = null;
        target.ivStore = null;
        target.tvStore = null;
    }
}
