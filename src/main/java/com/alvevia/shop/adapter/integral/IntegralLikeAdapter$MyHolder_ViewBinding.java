/*
 * Assigns the four view fields of IntegralLikeAdapter.MyHolder from a row view and clears them
 * again on unbind. ButterKnife.bind in the holder's constructor leads to this constructor filling
 * the fields. unbind nulls them and can succeed only once per instance.
 */
package com.alvevia.shop.adapter.integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class IntegralLikeAdapter$MyHolder_ViewBinding implements Unbinder {
  private IntegralLikeAdapter.MyHolder target;

  public IntegralLikeAdapter$MyHolder_ViewBinding(IntegralLikeAdapter.MyHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.ivStoreLogo = Utils.findRequiredViewAsType(source, R.id.iv_store_logo, "field 'ivStoreLogo'", ImageView.class);
    target.tvStoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_title, "field 'tvStoreTitle'", TextView.class);
    target.tvCardIntegral = Utils.findRequiredViewAsType(source, R.id.tv_card_integral, "field 'tvCardIntegral'", TextView.class);
    target.tvCardPrice = Utils.findRequiredViewAsType(source, R.id.tv_card_price, "field 'tvCardPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    IntegralLikeAdapter.MyHolder target = this.target;
    // target serves as the bound flag. It is nulled before the fields are cleared, so a second
    // unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStoreLogo = null;
    target.tvStoreTitle = null;
    target.tvCardIntegral = null;
    target.tvCardPrice = null;
  }
}
