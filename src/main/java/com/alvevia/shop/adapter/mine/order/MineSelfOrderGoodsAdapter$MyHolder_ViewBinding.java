/*
 * Fills the view fields of MineSelfOrderGoodsAdapter.MyHolder from one goods row and clears them
 * on unbind. Each lookup searches the row for its id, casts the view to the given type, and throws
 * an IllegalStateException naming the field if the id is absent. After unbind the holder no longer
 * references the views, and a second unbind throws.
 */
package com.alvevia.shop.adapter.mine.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class MineSelfOrderGoodsAdapter$MyHolder_ViewBinding implements Unbinder {
  private MineSelfOrderGoodsAdapter.MyHolder target;

  public MineSelfOrderGoodsAdapter$MyHolder_ViewBinding(MineSelfOrderGoodsAdapter.MyHolder target,
      View source) {
    this.target = target;

    // The cast fails if the layout's view under this id is not an ImageView.
    target.ivStoreLogo = Utils.findRequiredViewAsType(source, R.id.iv_store_logo, "field 'ivStoreLogo'", ImageView.class);
    target.tvStoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_title, "field 'tvStoreTitle'", TextView.class);
    target.tvPaydate = Utils.findRequiredViewAsType(source, R.id.tv_paydate, "field 'tvPaydate'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvOutAccount = Utils.findRequiredViewAsType(source, R.id.tv_out_account, "field 'tvOutAccount'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
  }

  @Override
  public void unbind() {
    MineSelfOrderGoodsAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the null check above.
    this.target = null;

    target.ivStoreLogo = null;
    target.tvStoreTitle = null;
    target.tvPaydate = null;
    target.tvConfirm = null;
    target.tvOutAccount = null;
    target.tvPrice = null;
    target.tvNum = null;
    target.tvComment = null;
  }
}
