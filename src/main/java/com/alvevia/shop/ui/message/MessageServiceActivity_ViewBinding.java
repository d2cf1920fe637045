/*
 * Puts MessageServiceActivity's list, refresh layout and loading view into its fields by id, and
 * sets them back to null on unbind. The one-argument constructor searches the window's decor view,
 * so the content view must be set first. Each lookup is required and fails, naming the field, if
 * an id is absent or the view there has another type.
 */
package com.alvevia.shop.ui.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessageServiceActivity_ViewBinding implements Unbinder {
  private MessageServiceActivity target;

  public MessageServiceActivity_ViewBinding(MessageServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageServiceActivity_ViewBinding(MessageServiceActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // activity_message_notice must hold a SmartRefreshLayout and a LoadingView at these ids, or
    // these typed lookups throw.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    MessageServiceActivity target = this.target;
    // A double unbind throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;
    target.loadingView = null;
  }
}
