/*
 * Connects each view field of the goods list row holder to its child view in the row layout, and
 * later releases those references. The constructor stores the holder as the target; unbind clears
 * both the holder's fields and that target, so it can run only once.
 */
package com.alvevia.shop.adapter.mine.collection;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class MineCollectionGoodsAdapter$MyHolder_ViewBinding implements Unbinder {
  private MineCollectionGoodsAdapter.MyHolder target;

  public MineCollectionGoodsAdapter$MyHolder_ViewBinding(MineCollectionGoodsAdapter.MyHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or the view has another type, so the row layout must contain every id listed here.
    target.ivInteLogo = Utils.findRequiredViewAsType(source, R.id.iv_inte_logo, "field 'ivInteLogo'", ImageView.class);
    target.tvInteTitle = Utils.findRequiredViewAsType(source, R.id.tv_inte_title, "field 'tvInteTitle'", TextView.class);
    target.tvReduce = Utils.findRequiredViewAsType(source, R.id.tv_reduce, "field 'tvReduce'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvStoreDistance = Utils.findRequiredViewAsType(source, R.id.tv_store_distance, "field 'tvStoreDistance'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_product, "field 'rlMain'", RelativeLayout.class);
    target.ivAdvance = Utils.findRequiredViewAsType(source, R.id.iv_advance, "field 'ivAdvance'", ImageView.class);
  }

  @Override
  public void unbind() {
    MineCollectionGoodsAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any second unbind fail at the check above.
    this.target = null;

    target.ivInteLogo = null;
    target.tvInteTitle = null;
    target.tvReduce = null;
    target.tvIntegral = null;
    target.tvStoreDistance = null;
    target.price = null;
    target.rlMain = null;
    target.ivAdvance = null;
  }
}
