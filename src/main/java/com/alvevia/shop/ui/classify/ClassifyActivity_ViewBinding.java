/*
 * Wires the views of ClassifyActivity's layout into its fields and later releases them. The
 * constructor looks up each id under a root view and stores each result on the target activity.
 * unbind drops the target and nulls the same fields. Because the lookups happen once, at
 * construction, the activity's layout must already be set when the binding is created.
 */
package com.alvevia.shop.ui.classify;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;

public class ClassifyActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, and that null is what marks the
   * bindings as cleared.
   */
  private ClassifyActivity target;

  public ClassifyActivity_ViewBinding(ClassifyActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public ClassifyActivity_ViewBinding(ClassifyActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent or the view is not of the given
    // class. The quoted text names the field in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", LinearLayout.class);
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
    target.stateLayoutError = Utils.findRequiredViewAsType(source, R.id.state_layout_error, "field 'stateLayoutError'", LinearLayout.class);
    target.stateLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.state_layout_empty, "field 'stateLayoutEmpty'", LinearLayout.class);
    target.llPageStateLoading = Utils.findRequiredViewAsType(source, R.id.ll_page_state_loading, "field 'llPageStateLoading'", ProgressBar.class);
    target.rvChild = Utils.findRequiredViewAsType(source, R.id.rv_child, "field 'rvChild'", RecyclerView.class);
    target.loadingview = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingview'", LoadingView.class);
    target.rvYx = Utils.findRequiredViewAsType(source, R.id.rv_yx, "field 'rvYx'", RecyclerView.class);
    target.llJx = Utils.findRequiredViewAsType(source, R.id.ll_jx, "field 'llJx'", LinearLayout.class);
    target.llBk = Utils.findRequiredViewAsType(source, R.id.ll_bk, "field 'llBk'", LinearLayout.class);
    target.llQc = Utils.findRequiredViewAsType(source, R.id.ll_qc, "field 'llQc'", LinearLayout.class);
    target.llBy = Utils.findRequiredViewAsType(source, R.id.ll_by, "field 'llBy'", LinearLayout.class);
    target.tvBoutique = Utils.findRequiredViewAsType(source, R.id.tv_boutique, "field 'tvBoutique'", TextView.class);
    // No type is given here, so lineBoutique receives a plain View. The same holds for lineSelf
    // below.
    target.lineBoutique = Utils.findRequiredView(source, R.id.line_boutique, "field 'lineBoutique'");
    target.llBoutique = Utils.findRequiredViewAsType(source, R.id.ll_boutique, "field 'llBoutique'", LinearLayout.class);
    target.tvSelf = Utils.findRequiredViewAsType(source, R.id.tv_self, "field 'tvSelf'", TextView.class);
    target.lineSelf = Utils.findRequiredView(source, R.id.line_self, "field 'lineSelf'");
    target.llSelf = Utils.findRequiredViewAsType(source, R.id.ll_self, "field 'llSelf'", LinearLayout.class);
    target.rvClassify1 = Utils.findRequiredViewAsType(source, R.id.rv_classify1, "field 'rvClassify1'", RecyclerView.class);
    target.rvClassify2 = Utils.findRequiredViewAsType(source, R.id.rv_classify2, "field 'rvClassify2'", RecyclerView.class);
    target.rvClassify3 = Utils.findRequiredViewAsType(source, R.id.rv_classify3, "field 'rvClassify3'", RecyclerView.class);
    target.llClassify = Utils.findRequiredViewAsType(source, R.id.ll_classify, "field 'llClassify'", LinearLayout.class);
    target.llTb = Utils.findRequiredViewAsType(source, R.id.ll_tb, "field 'llTb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClassifyActivity target = this.target;
    // A second unbind call ends here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference means this binding no longer keeps the activity reachable.
    this.target = null;

    // Nulls exactly the fields assigned in the constructor, so after unbind the activity no longer
    // holds these views.
    target.ivBack = null;
    target.rlSearch = null;
    target.tvReload = null;
    target.stateLayoutError = null;
    target.stateLayoutEmpty = null;
    target.llPageStateLoading = null;
    target.rvChild = null;
    target.loadingview = null;
    target.rvYx = null;
    target.llJx = null;
    target.llBk = null;
    target.llQc = null;
    target.llBy = null;
    target.tvBoutique = null;
    target.lineBoutique = null;
    target.llBoutique = null;
    target.tvSelf = null;
    target.lineSelf = null;
    target.llSelf = null;
    target.rvClassify1 = null;
    target.rvClassify2 = null;
    target.rvClassify3 = null;
    target.llClassify = null;
    target.llTb = null;
  }
}
