/*
 * Connects the views of MineWithdrawRecordActivity's layout to its package-visible fields and
 * clears them again. Every lookup goes through ButterKnife's findRequiredViewAsType, which throws
 * when an id is missing from the searched tree or the view has another class, so the layout and
 * these fields must stay in step. The binding holds its target until unbind, which may run only
 * once.
 */
package com.alvevia.shop.ui.mine.withdraw;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineWithdrawRecordActivity_ViewBinding implements Unbinder {
  private MineWithdrawRecordActivity target;

  public MineWithdrawRecordActivity_ViewBinding(MineWithdrawRecordActivity target) {
    // With no root given, the whole window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MineWithdrawRecordActivity_ViewBinding(MineWithdrawRecordActivity target, View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.tvXb = Utils.findRequiredViewAsType(source, R.id.tv_xb, "field 'tvXb'", TextView.class);
  }

  @Override
  public void unbind() {
    MineWithdrawRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // touching the activity again.
    this.target = null;

    target.loadingView = null;
    target.rvData = null;
    target.refreshLayout = null;
    target.tvTotal = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.tvXb = null;
  }
}
