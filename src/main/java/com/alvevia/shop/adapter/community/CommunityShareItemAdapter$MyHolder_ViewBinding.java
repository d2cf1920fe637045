/*
 * Attaches a CommunityShareItemAdapter.MyHolder to the views of its item layout and later detaches
 * them. The constructor finds each id under the source view and stores it in the matching holder
 * field. unbind drops the holder reference and then nulls the same fields. Binding must happen
 * first, and each binding can be unbound only once, because the cleared target is what marks it as
 * spent.
 */
package com.alvevia.shop.adapter.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.XGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommunityShareItemAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. The constructor sets it and unbind clears it, so a null here means the
   * bindings are already gone.
   */
  private CommunityShareItemAdapter.MyHolder target;

  public CommunityShareItemAdapter$MyHolder_ViewBinding(CommunityShareItemAdapter.MyHolder target,
      View source) {
    this.target = target;

    // Every lookup is required. Utils.findRequiredViewAsType throws, naming the quoted field, when
    // the id is absent or the view is not of the given class. So a layout missing any of these ids
    // cannot be bound.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvSynopsis = Utils.findRequiredViewAsType(source, R.id.tv_synopsis, "field 'tvSynopsis'", TextView.class);
    target.gvImg = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'gvImg'", XGridView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvQhj = Utils.findRequiredViewAsType(source, R.id.tv_qhj, "field 'tvQhj'", TextView.class);
    target.tvYj = Utils.findRequiredViewAsType(source, R.id.tv_yj, "field 'tvYj'", TextView.class);
    target.tvYhq = Utils.findRequiredViewAsType(source, R.id.tv_yhq, "field 'tvYhq'", TextView.class);
    target.tvCouponM = Utils.findRequiredViewAsType(source, R.id.tv_coupon_m, "field 'tvCouponM'", TextView.class);
    // Id tv_ goes into the field tv. The quoted name only labels the error message.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_, "field 'tv'", TextView.class);
    target.tvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", TextView.class);
    target.tvBtnXb = Utils.findRequiredViewAsType(source, R.id.tv_btn_xb, "field 'tvBtnXb'", TextView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.tvBtnIntegral = Utils.findRequiredViewAsType(source, R.id.tv_btn_integral, "field 'tvBtnIntegral'", TextView.class);
    target.llBuy = Utils.findRequiredViewAsType(source, R.id.ll_buy, "field 'llBuy'", LinearLayout.class);
    target.llSavepic = Utils.findRequiredViewAsType(source, R.id.ll_savepic, "field 'llSavepic'", LinearLayout.class);
    target.llCopywriting = Utils.findRequiredViewAsType(source, R.id.ll_copywriting, "field 'llCopywriting'", LinearLayout.class);
    target.llKeyword = Utils.findRequiredViewAsType(source, R.id.ll_keyword, "field 'llKeyword'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so the nulling below still
    // reaches the holder after this.target is reset.
    CommunityShareItemAdapter.MyHolder target = this.target;
    // A second unbind finds null here and throws instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fields the constructor set, so the holder keeps no view references after
    // unbinding.
    target.ivHeader = null;
    target.tvNickname = null;
    target.tvSynopsis = null;
    target.gvImg = null;
    target.ivCollect = null;
    target.ivGoodsImg = null;
    target.tvTitle = null;
    target.tvQhj = null;
    target.tvYj = null;
    target.tvYhq = null;
    target.tvCouponM = null;
    target.tv = null;
    target.tvProfit = null;
    target.tvBuy = null;
    target.llDetail = null;
    target.btnShare = null;
    target.tvBtnXb = null;
    target.llShare = null;
    target.tvBtnIntegral = null;
    target.llBuy = null;
    target.llSavepic = null;
    target.llCopywriting = null;
    target.llKeyword = null;
  }
}
