/*
 * Finds the title, time and profit text views of a profit detail row by id and stores them in a
 * MineProfitOtherDetailAdapter.MyHolder, and nulls them again on unbind. A binding can be unbound
 * only once, because the holder reference is cleared first and a second call throws.
 */
package com.alvevia.shop.adapter.mine.profit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class MineProfitOtherDetailAdapter$MyHolder_ViewBinding implements Unbinder {
  private MineProfitOtherDetailAdapter.MyHolder target;

  public MineProfitOtherDetailAdapter$MyHolder_ViewBinding(MineProfitOtherDetailAdapter.MyHolder target,
      View view) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvProfit = Utils.findRequiredViewAsType(view, R.id.tv_profit, "field 'tvProfit'", TextView.class);
  }

  @Override
  public void unbind() {
    MineProfitOtherDetailAdapter.MyHolder target = this.target;
    // A null target means this binding was already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvProfit = null;
  }
}
