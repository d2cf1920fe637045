/*
 * Sets StoreGoodsDetailActivity's seven annotated view fields from its layout by id and clears
 * them on unbind.
 */
package com.alvevia.shop.ui.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;

public class StoreGoodsDetailActivity_ViewBinding implements Unbinder {
  private StoreGoodsDetailActivity target;

  public StoreGoodsDetailActivity_ViewBinding(StoreGoodsDetailActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public StoreGoodsDetailActivity_ViewBinding(StoreGoodsDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view's class differs, for example if ll_imgs
    // were not a LinearLayout.
    target.ivImg1 = Utils.findRequiredViewAsType(source, R.id.iv_img1, "field 'ivImg1'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ll_imgs = Utils.findRequiredViewAsType(source, R.id.ll_imgs, "field 'll_imgs'", LinearLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    StoreGoodsDetailActivity target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets all seven fields, so any later use of them in the activity would hit null.
    target.ivImg1 = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvDesc = null;
    target.ll_imgs = null;
    target.llMain = null;
    target.loadingView = null;
  }
}
