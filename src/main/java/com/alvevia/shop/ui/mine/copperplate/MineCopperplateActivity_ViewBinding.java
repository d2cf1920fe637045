/*
 * Connects MineCopperplateActivity's view fields to the views in its window and clears them again.
 * The one-argument constructor uses the window's decor view as the search root and the other
 * searches any given view; unbind nulls every field it set and can run only once.
 */
package com.alvevia.shop.ui.mine.copperplate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;

public class MineCopperplateActivity_ViewBinding implements Unbinder {
  private MineCopperplateActivity target;

  public MineCopperplateActivity_ViewBinding(MineCopperplateActivity target) {
    // The decor view is the top of the activity's window, so the lookups cover the whole content
    // set by setContentView, which must therefore run first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each field gets the view with the matching id; a missing id or a view of another class throws,
   * naming the field in the message.
   */
  public MineCopperplateActivity_ViewBinding(MineCopperplateActivity target, View source) {
    this.target = target;

    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tvGift'", TextView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rv_data, "field 'rvData'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.rlStore = Utils.findRequiredViewAsType(source, R.id.rl_store, "field 'rlStore'", LinearLayout.class);
    target.rlPoxy = Utils.findRequiredViewAsType(source, R.id.rl_poxy, "field 'rlPoxy'", RelativeLayout.class);
    target.tvCoinsCz = Utils.findRequiredViewAsType(source, R.id.tv_coins_cz, "field 'tvCoinsCz'", TextView.class);
    target.tvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tvGet'", TextView.class);
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineCopperplateActivity target = this.target;
    // A second unbind fails because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.tvGift = null;
    target.llMore = null;
    target.loadingView = null;
    target.rvData = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.rlStore = null;
    target.rlPoxy = null;
    target.tvCoinsCz = null;
    target.tvGet = null;
    target.llRecord = null;
  }
}
