/*
 * Binds the eight views of one product grid cell into a MyHolder and clears them again. The
 * constructor looks up each view by id in the inflated cell and stores it in the matching holder
 * field, failing if an id is missing or the view has another type. unbind nulls those fields and
 * works only once.
 */
package com.alvevia.shop.ui.home.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class SelftListFragment$SelfProductAdapter$MyHolder_ViewBinding implements Unbinder {
  private SelftListFragment.SelfProductAdapter.MyHolder target;

  public SelftListFragment$SelfProductAdapter$MyHolder_ViewBinding(
      SelftListFragment.SelfProductAdapter.MyHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view can't be cast; the quoted text
    // names the field in that error.
    target.ivInteLogo = Utils.findRequiredViewAsType(source, R.id.iv_inte_logo, "field 'ivInteLogo'", ImageView.class);
    target.tvInteTitle = Utils.findRequiredViewAsType(source, R.id.tv_inte_title, "field 'tvInteTitle'", TextView.class);
    target.tvReduce = Utils.findRequiredViewAsType(source, R.id.tv_reduce, "field 'tvReduce'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.tvOtPrice = Utils.findRequiredViewAsType(source, R.id.tv_ot_price, "field 'tvOtPrice'", TextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", ConstraintLayout.class);
    target.tvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tvGet'", TextView.class);
  }

  @Override
  public void unbind() {
    SelftListFragment.SelfProductAdapter.MyHolder target = this.target;
    // A second unbind call lands here, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivInteLogo = null;
    target.tvInteTitle = null;
    target.tvReduce = null;
    target.tvIntegral = null;
    target.price = null;
    target.tvOtPrice = null;
    target.rlMain = null;
    target.tvGet = null;
  }
}
