/*
 * Binds the list screen's views to FxSelfListActivity's fields the same way: a required lookup per
 * id in the constructor, and one unbind that clears the fields and the target.
 */
package com.alvevia.shop.ui.fxself;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Fills FxSelfListActivity's view fields from its window and clears them in unbind.
 */
public class FxSelfListActivity_ViewBinding implements Unbinder {
  private FxSelfListActivity target;

  public FxSelfListActivity_ViewBinding(FxSelfListActivity target) {
    // The decor view is the root, so this must run after the activity's content is set.
    this(target, target.getWindow().getDecorView());
  }

  public FxSelfListActivity_ViewBinding(FxSelfListActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Here btn_right is an ImageView; a layout that makes it a TextView would fail this lookup.
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // LoadingView and SmartRefreshLayout are looked up by their own classes, so the layout must
    // use these types or their subclasses.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    FxSelfListActivity target = this.target;
    // Throws on a second call, since the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset here, so the activity holds no view after unbind.
    target.ivBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.container = null;
    target.rvList = null;
    target.refreshLayout = null;
    target.loadingView = null;
  }
}
