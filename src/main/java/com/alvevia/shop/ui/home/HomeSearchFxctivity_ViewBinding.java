/*
 * Fills and clears the @BindView fields of a HomeSearchFxctivity, following ButterKnife's Unbinder
 * contract. The constructor looks up each of the eleven annotated views under the root and assigns
 * it. Fields of the activity without @BindView are not set here. unbind() nulls the same eleven
 * fields once, and a repeated call throws.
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
import com.google.android.material.internal.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeSearchFxctivity_ViewBinding implements Unbinder {
  private HomeSearchFxctivity target;

  public HomeSearchFxctivity_ViewBinding(HomeSearchFxctivity target) {
    // The decor view is the lookup root, so ButterKnife.bind must come after setContentView, as it
    // does in the activity's onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public HomeSearchFxctivity_ViewBinding(HomeSearchFxctivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Bound as a TextView to match the activity's etKeyword field, which only needs setText and a
    // click listener.
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", TextView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", TextView.class);
    target.flHistory = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'flHistory'", FlowLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The custom LoadingView must be present under this id, since both request methods of the
    // activity switch its state.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.ivSearchtype = Utils.findRequiredViewAsType(source, R.id.iv_searchtype, "field 'ivSearchtype'", ImageView.class);
    target.llSearchType = Utils.findRequiredViewAsType(source, R.id.ll_search_type, "field 'llSearchType'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeSearchFxctivity target = this.target;
    // Guards against a second unbind(), which would otherwise null fields of an activity this
    // object no longer tracks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's bound view fields are null, and a late network callback that
    // touches loadingView or refreshLayout would see null.
    target.ivBack = null;
    target.etKeyword = null;
    target.btnSearch = null;
    target.flHistory = null;
    target.llHistory = null;
    target.rlSearch = null;
    target.refreshLayout = null;
    target.loadingView = null;
    target.llData = null;
    target.ivSearchtype = null;
    target.llSearchType = null;
  }
}
