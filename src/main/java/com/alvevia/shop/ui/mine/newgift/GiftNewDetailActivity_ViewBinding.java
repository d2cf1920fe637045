/*
 * Assigns each view field of GiftNewDetailActivity by looking up its id under a source view and
 * checking its type; unbind sets the same fields back to null. The pair makes the view fields
 * valid only between construction and unbind.
 */
package com.alvevia.shop.ui.mine.newgift;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;

public class GiftNewDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the binding as cleared.
   */
  private GiftNewDetailActivity target;

  public GiftNewDetailActivity_ViewBinding(GiftNewDetailActivity target) {
    // With only the activity given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GiftNewDetailActivity_ViewBinding(GiftNewDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail, and the quoted field name is
    // used in its error message.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvLast = Utils.findRequiredViewAsType(source, R.id.tv_last, "field 'tvLast'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    GiftNewDetailActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first, so a later call hits the check above.
    this.target = null;

    target.ivImg = null;
    target.tvGoodsTitle = null;
    target.tvNum = null;
    target.tvLast = null;
    target.tvConfirm = null;
    target.container = null;
    target.loadingView = null;
  }
}
