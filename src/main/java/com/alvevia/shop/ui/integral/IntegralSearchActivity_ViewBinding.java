/*
 * Binds IntegralSearchActivity's view fields. The constructors look up each id in the given view
 * tree and assign the cast view to the matching field on the activity, and unbind sets the same
 * fields back to null. Every lookup is required, so construction must follow setContentView and
 * the layout must hold all ten ids with the right view classes. unbind works once per binding; a
 * second call throws.
 */
package com.alvevia.shop.ui.integral;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.google.android.material.internal.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Fills IntegralSearchActivity's view fields from its window and clears them in unbind.
 */
public class IntegralSearchActivity_ViewBinding implements Unbinder {
  private IntegralSearchActivity target;

  /**
   * The window's decor view is used as the root, so the lookups search the whole window, including
   * the content layout.
   */
  public IntegralSearchActivity_ViewBinding(IntegralSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntegralSearchActivity_ViewBinding(IntegralSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view is of
    // another class. The description string names the field in that message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.flHistory = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'flHistory'", FlowLayout.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IntegralSearchActivity target = this.target;
    // A second unbind finds target already null and throws. target is cleared first, so the
    // binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to these views after unbind.
    target.ivBack = null;
    target.etKeyword = null;
    target.btnSearch = null;
    target.ivSearch = null;
    target.llHistory = null;
    target.flHistory = null;
    target.rlSearch = null;
    target.refreshLayout = null;
    target.loadingView = null;
    target.llData = null;
  }
}
