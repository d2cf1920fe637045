/*
 * Binds MessageSysActivity's list, refresh layout and loading view from its view tree when
 * constructed, and clears all three in unbind, which can run only once.
 */
package com.alvevia.shop.ui.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Fills MessageSysActivity's view fields from its window and clears them in unbind.
 */
public class MessageSysActivity_ViewBinding implements Unbinder {
  private MessageSysActivity target;

  public MessageSysActivity_ViewBinding(MessageSysActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing rv_list, refreshLayout or loadingView id, or a view of a
   * different class, throws here.
   */
  public MessageSysActivity_ViewBinding(MessageSysActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    MessageSysActivity target = this.target;
    // target is nulled on the first call, so any later unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;
    target.loadingView = null;
  }
}
