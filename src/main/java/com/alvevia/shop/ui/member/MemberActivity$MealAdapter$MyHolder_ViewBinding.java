/*
 * Puts the views of one MemberActivity meal row into the MyHolder fields and clears them again.
 * The constructor looks up each view by id inside the given row, and unbind sets every field back
 * to null. Each lookup is required. A row layout that lacks one of these ids, or holds a view of a
 * different type there, fails at construction with a message naming the field.
 */
package com.alvevia.shop.ui.member;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class MemberActivity$MealAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder. It is null after the first unbind, which is how a
   * second call is detected.
   */
  private MemberActivity.MealAdapter.MyHolder target;

  /**
   * Takes the holder and its inflated row view, as ButterKnife.bind(this, view) in MyHolder passes
   * them. source must be the row root, so ids resolve inside that row only.
   */
  public MemberActivity$MealAdapter$MyHolder_ViewBinding(MemberActivity.MealAdapter.MyHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOPrice = Utils.findRequiredViewAsType(source, R.id.tv_o_price, "field 'tvOPrice'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.tvCoins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'tvCoins'", TextView.class);
    target.tvNormalGet = Utils.findRequiredViewAsType(source, R.id.tv_normal_get, "field 'tvNormalGet'", TextView.class);
    target.tvVipGet = Utils.findRequiredViewAsType(source, R.id.tv_vip_get, "field 'tvVipGet'", TextView.class);
    // R.id.tv_goods must be a RecyclerView in the row layout, or this typed lookup throws.
    target.tvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", RecyclerView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberActivity.MealAdapter.MyHolder target = this.target;
    // A second unbind throws instead of passing quietly, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPrice = null;
    target.tvOPrice = null;
    target.layout = null;
    target.tvCoins = null;
    target.tvNormalGet = null;
    target.tvVipGet = null;
    target.tvGoods = null;
    target.tvMore = null;
  }
}
