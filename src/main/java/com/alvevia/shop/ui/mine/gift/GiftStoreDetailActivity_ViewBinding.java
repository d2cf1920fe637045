/*
 * Connects each bound view field of GiftStoreDetailActivity to the view with the matching id and
 * later clears those fields. Each lookup needs the view to exist and to have the given type, or
 * Utils throws, naming the field from its description string. unbind works once per instance.
 */
package com.alvevia.shop.ui.mine.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;

public class GiftStoreDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled; it is set to null when the bindings are cleared.
   */
  private GiftStoreDetailActivity target;

  public GiftStoreDetailActivity_ViewBinding(GiftStoreDetailActivity target) {
    // Uses the window's decor view as the root, so views are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Finds every field under source and assigns it in turn; a missing id stops binding at that
   * field.
   */
  public GiftStoreDetailActivity_ViewBinding(GiftStoreDetailActivity target, View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvLast = Utils.findRequiredViewAsType(source, R.id.tv_last, "field 'tvLast'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GiftStoreDetailActivity target = this.target;
    // A second call to unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field so the activity no longer holds references to its views.
    target.ivImg = null;
    target.tvGoodsTitle = null;
    target.tvNum = null;
    target.tvLast = null;
    target.tvConfirm = null;
    target.container = null;
    target.loadingView = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.llMain = null;
  }
}
