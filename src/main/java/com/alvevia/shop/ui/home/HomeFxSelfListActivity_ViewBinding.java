/*
 * Connects each view field of HomeFxSelfListActivity to its view in the layout, and clears them
 * again on unbind. One constructor looks views up in the activity's window decor view, and the
 * other looks them up in a given root view. Each lookup fails if the id is absent or has a
 * different type, and the quoted string names the field in that failure.
 */
package com.alvevia.shop.ui.home;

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

public class HomeFxSelfListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; that is how a second unbind is detected.
   */
  private HomeFxSelfListActivity target;

  public HomeFxSelfListActivity_ViewBinding(HomeFxSelfListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeFxSelfListActivity_ViewBinding(HomeFxSelfListActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeFxSelfListActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;
    target.loadingView = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.container = null;
  }
}
