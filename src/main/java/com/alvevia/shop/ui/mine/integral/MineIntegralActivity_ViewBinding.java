/*
 * Connects the five bound view fields of MineIntegralActivity to views found by id, and clears
 * them in unbind. Each lookup requires the view to exist with the given type, or Utils throws,
 * naming the field. unbind can run only once per instance.
 */
package com.alvevia.shop.ui.mine.integral;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;

public class MineIntegralActivity_ViewBinding implements Unbinder {
  private MineIntegralActivity target;

  public MineIntegralActivity_ViewBinding(MineIntegralActivity target) {
    // Starts the search from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public MineIntegralActivity_ViewBinding(MineIntegralActivity target, View source) {
    this.target = target;

    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tvGift'", TextView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MineIntegralActivity target = this.target;
    // Guards against a second unbind, since target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be released while the activity object is still
    // held.
    target.tvNum = null;
    target.tvGift = null;
    target.llMore = null;
    target.loadingView = null;
    target.rvData = null;
  }
}
