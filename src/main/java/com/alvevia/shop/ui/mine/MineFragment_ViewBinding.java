/*
 * Connects a MineFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each view by resource id under the given root and writes it into the
 * matching fragment field, so those fields are usable only after this object is built. unbind()
 * nulls the same fields and drops the link to the fragment; it may run once per instance, since a
 * second call throws.
 */
package com.alvevia.shop.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

/**
 * Implements ButterKnife's Unbinder so the owner can keep this instance and call unbind() when the
 * fragment's views are discarded.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it becomes null once unbind() has run, which is how a
   * repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * source is the root of the fragment's inflated layout; every lookup searches inside it, so each
   * listed id must exist in that hierarchy.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", ImageView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvUnlogin = Utils.findRequiredViewAsType(source, R.id.tv_unlogin, "field 'tvUnlogin'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    // The class argument, not the field's prefix, decides the checked type: tv_level must be an
    // ImageView here, and iv_copperplate below must be a TextView.
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", ImageView.class);
    target.tvInvitation = Utils.findRequiredViewAsType(source, R.id.tv_invitation, "field 'tvInvitation'", TextView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    target.idM = Utils.findRequiredViewAsType(source, R.id.id_m, "field 'idM'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
    target.ivCopperplate = Utils.findRequiredViewAsType(source, R.id.iv_copperplate, "field 'ivCopperplate'", TextView.class);
    target.tvCGoods = Utils.findRequiredViewAsType(source, R.id.tv_c_goods, "field 'tvCGoods'", TextView.class);
    target.tvCShop = Utils.findRequiredViewAsType(source, R.id.tv_c_shop, "field 'tvCShop'", TextView.class);
    target.tvCArticle = Utils.findRequiredViewAsType(source, R.id.tv_c_article, "field 'tvCArticle'", TextView.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    target.btnWithdrawal = Utils.findRequiredViewAsType(source, R.id.btn_withdrawal, "field 'btnWithdrawal'", Button.class);
    target.llUnpay = Utils.findRequiredViewAsType(source, R.id.ll_unpay, "field 'llUnpay'", LinearLayout.class);
    target.llHaspay = Utils.findRequiredViewAsType(source, R.id.ll_haspay, "field 'llHaspay'", LinearLayout.class);
    target.llClosed = Utils.findRequiredViewAsType(source, R.id.ll_closed, "field 'llClosed'", LinearLayout.class);
    target.llGoods = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'llGoods'", LinearLayout.class);
    target.llStore = Utils.findRequiredViewAsType(source, R.id.ll_store, "field 'llStore'", LinearLayout.class);
    target.llPost = Utils.findRequiredViewAsType(source, R.id.ll_post, "field 'llPost'", LinearLayout.class);
    target.llOpenStore = Utils.findRequiredViewAsType(source, R.id.ll_open_store, "field 'llOpenStore'", LinearLayout.class);
    target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
    target.llProfit = Utils.findRequiredViewAsType(source, R.id.ll_profit, "field 'llProfit'", LinearLayout.class);
    target.llCopperpalte = Utils.findRequiredViewAsType(source, R.id.ll_copperpalte, "field 'llCopperpalte'", LinearLayout.class);
    target.rlOrder = Utils.findRequiredViewAsType(source, R.id.rl_order, "field 'rlOrder'", RelativeLayout.class);
    target.ivInvert = Utils.findRequiredViewAsType(source, R.id.iv_invert, "field 'ivInvert'", ImageView.class);
    target.llSpread = Utils.findRequiredViewAsType(source, R.id.ll_spread, "field 'llSpread'", LinearLayout.class);
    target.llVisit = Utils.findRequiredViewAsType(source, R.id.ll_visit, "field 'llVisit'", LinearLayout.class);
    target.llQuestion = Utils.findRequiredViewAsType(source, R.id.ll_question, "field 'llQuestion'", LinearLayout.class);
    target.llGetcopperplate = Utils.findRequiredViewAsType(source, R.id.ll_getcopperplate, "field 'llGetcopperplate'", LinearLayout.class);
    target.llFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    target.llAboutus = Utils.findRequiredViewAsType(source, R.id.ll_aboutus, "field 'llAboutus'", LinearLayout.class);
    target.llJoin = Utils.findRequiredViewAsType(source, R.id.ll_join, "field 'llJoin'", LinearLayout.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.llIntegral = Utils.findRequiredViewAsType(source, R.id.ll_integral, "field 'llIntegral'", LinearLayout.class);
    target.ivStoreManager = Utils.findRequiredViewAsType(source, R.id.iv_store_manager, "field 'ivStoreManager'", ImageView.class);
    target.tvProxy = Utils.findRequiredViewAsType(source, R.id.tv_proxy, "field 'tvProxy'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first, so the guard and the clearing below work on one
    // reference while the field itself is reset.
    MineFragment target = this.target;
    // Only the first call finds a non-null target; any later call fails fast instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so this binding stops referencing the fragment even if it stays
    // reachable after unbind returns.
    this.target = null;

    // Each field set in the constructor is nulled here in the same order, so the fragment stops
    // holding views of a discarded layout; a field added to the constructor needs a matching line
    // here.
    target.tvTitle = null;
    target.btnMore = null;
    target.ivHeader = null;
    target.tvUnlogin = null;
    target.tvNickname = null;
    target.tvLevel = null;
    target.tvInvitation = null;
    target.llUser = null;
    target.idM = null;
    target.tvBalance = null;
    target.tvProfit = null;
    target.ivCopperplate = null;
    target.tvCGoods = null;
    target.tvCShop = null;
    target.tvCArticle = null;
    target.llCollect = null;
    target.tvCopy = null;
    target.btnWithdrawal = null;
    target.llUnpay = null;
    target.llHaspay = null;
    target.llClosed = null;
    target.llGoods = null;
    target.llStore = null;
    target.llPost = null;
    target.llOpenStore = null;
    target.ivNotice = null;
    target.llProfit = null;
    target.llCopperpalte = null;
    target.rlOrder = null;
    target.ivInvert = null;
    target.llSpread = null;
    target.llVisit = null;
    target.llQuestion = null;
    target.llGetcopperplate = null;
    target.llFeedback = null;
    target.llAboutus = null;
    target.llJoin = null;
    target.tvIntegral = null;
    target.llIntegral = null;
    target.ivStoreManager = null;
    target.tvProxy = null;
  }
}
