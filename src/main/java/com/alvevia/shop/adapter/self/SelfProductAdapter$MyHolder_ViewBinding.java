/*
 * Connects SelfProductAdapter.MyHolder to its row: the constructor fills each of the holder's ten
 * view fields by resource id, and unbind clears them again. ButterKnife.bind in MyHolder locates
 * and runs this constructor, so every id here has to exist in item_international_product.
 */
package com.alvevia.shop.adapter.self;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class SelfProductAdapter$MyHolder_ViewBinding implements Unbinder {
  private SelfProductAdapter.MyHolder target;

  public SelfProductAdapter$MyHolder_ViewBinding(SelfProductAdapter.MyHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent,
    // and casts the found view to the given class.
    target.ivInteLogo = Utils.findRequiredViewAsType(source, R.id.iv_inte_logo, "field 'ivInteLogo'", ImageView.class);
    target.tvInteTitle = Utils.findRequiredViewAsType(source, R.id.tv_inte_title, "field 'tvInteTitle'", TextView.class);
    target.tvReduce = Utils.findRequiredViewAsType(source, R.id.tv_reduce, "field 'tvReduce'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvStoreDistance = Utils.findRequiredViewAsType(source, R.id.tv_store_distance, "field 'tvStoreDistance'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.tvOtPrice = Utils.findRequiredViewAsType(source, R.id.tv_ot_price, "field 'tvOtPrice'", TextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.ivAdvance = Utils.findRequiredViewAsType(source, R.id.iv_advance, "field 'ivAdvance'", ImageView.class);
    target.tvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tvGet'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared so the view fields can still be
    // reset below.
    SelfProductAdapter.MyHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder drop its references to the row's views.
    target.ivInteLogo = null;
    target.tvInteTitle = null;
    target.tvReduce = null;
    target.tvIntegral = null;
    target.tvStoreDistance = null;
    target.price = null;
    target.tvOtPrice = null;
    target.rlMain = null;
    target.ivAdvance = null;
    target.tvGet = null;
  }
}
