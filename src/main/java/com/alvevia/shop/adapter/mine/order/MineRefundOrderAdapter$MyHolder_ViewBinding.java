/*
 * Binds the views of a refund order row into the refund adapter's holder fields: date and state
 * text, the nested goods list, totals, buttons and the clickable body. Unbind clears those fields
 * again. The holder triggers this through ButterKnife.bind. Unbind throws on a second call because
 * it drops its holder reference before clearing.
 */
package com.alvevia.shop.adapter.mine.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class MineRefundOrderAdapter$MyHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on that.
   */
  private MineRefundOrderAdapter.MyHolder target;

  public MineRefundOrderAdapter$MyHolder_ViewBinding(MineRefundOrderAdapter.MyHolder target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvOrderstate = Utils.findRequiredViewAsType(source, R.id.tv_orderstate, "field 'tvOrderstate'", TextView.class);
    // The divider lines use the untyped lookup because their fields are plain View. The other
    // lookups are also checked against their declared class.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    // The nested list must be a RecyclerView in the row layout, since the refund adapter sets a
    // layout manager and adapter on it for every bind.
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.idPay = Utils.findRequiredViewAsType(source, R.id.id_pay, "field 'idPay'", TextView.class);
    target.tvPaymoney = Utils.findRequiredViewAsType(source, R.id.tv_paymoney, "field 'tvPaymoney'", TextView.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineRefundOrderAdapter.MyHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvOrderstate = null;
    target.line = null;
    target.rvGoods = null;
    target.rlMain = null;
    target.line2 = null;
    target.idPay = null;
    target.tvPaymoney = null;
    target.tvTotalNum = null;
    target.tvTotalPrice = null;
    target.tvCancel = null;
    target.tvPay = null;
    target.llMain = null;
  }
}
