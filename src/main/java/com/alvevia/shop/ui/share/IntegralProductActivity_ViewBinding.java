/*
 * Binds IntegralProductActivity's six view fields from the activity's window, or from a given
 * root, and nulls them again on unbind. Lookups use findRequiredViewAsType, so an id missing from
 * the layout or a view of another class throws at bind time.
 */
package com.alvevia.shop.ui.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;

public class IntegralProductActivity_ViewBinding implements Unbinder {
  private IntegralProductActivity target;

  public IntegralProductActivity_ViewBinding(IntegralProductActivity target) {
    // The decor view root covers the whole window, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public IntegralProductActivity_ViewBinding(IntegralProductActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", ImageView.class);
    target.rvProducts = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'rvProducts'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    IntegralProductActivity target = this.target;
    // unbind runs once per binding; the target is nulled next, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivNotice = null;
    target.btnMore = null;
    target.rvProducts = null;
    target.loadingView = null;
  }
}
