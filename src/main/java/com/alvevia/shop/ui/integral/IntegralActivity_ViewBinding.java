/*
 * Binds the views of an IntegralActivity layout to that activity's fields and later clears them. A
 * constructor looks up each view by resource ID under a source view, casts it to the given class
 * and assigns it to the matching field on the target. unbind sets all those fields back to null
 * and drops its reference to the target. Binding must happen after the activity's content view is
 * set, and unbind may run only once.
 */
package com.alvevia.shop.ui.integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.youth.banner.Banner;

public class IntegralActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; null after unbind, which is how a second unbind call is
   * detected.
   */
  private IntegralActivity target;

  @UiThread
  public IntegralActivity_ViewBinding(IntegralActivity target) {
    // Uses the window's decor view as the search root, so every ID below is looked up across the
    // whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralActivity_ViewBinding(IntegralActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent from the source hierarchy, naming the field in the
    // message, and casts the found view to the given class, so a class mismatch fails here at
    // binding time rather than later inside the activity.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", ImageView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    target.ivSelfMs = Utils.findRequiredViewAsType(source, R.id.iv_self_ms, "field 'ivSelfMs'", ImageView.class);
    target.ivSelfPt = Utils.findRequiredViewAsType(source, R.id.iv_self_pt, "field 'ivSelfPt'", ImageView.class);
    target.ivSelfKj = Utils.findRequiredViewAsType(source, R.id.iv_self_kj, "field 'ivSelfKj'", ImageView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.refreshFooter = Utils.findRequiredViewAsType(source, R.id.refresh_footer, "field 'refreshFooter'", ClassicsFooter.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.ivCz = Utils.findRequiredViewAsType(source, R.id.iv_cz, "field 'ivCz'", ImageView.class);
    target.ivHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'ivHot'", ImageView.class);
    target.ybannerView = Utils.findRequiredViewAsType(source, R.id.ybanner_view, "field 'ybannerView'", ViewPager.class);
    target.rvLike = Utils.findRequiredViewAsType(source, R.id.rv_like, "field 'rvLike'", RecyclerView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ivErcode = Utils.findRequiredViewAsType(source, R.id.iv_ercode, "field 'ivErcode'", ImageView.class);
    target.ivToorderlist = Utils.findRequiredViewAsType(source, R.id.iv_toorderlist, "field 'ivToorderlist'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing the field, so the nulling below still reaches
    // the activity.
    IntegralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes any repeat call hit the exception above.
    this.target = null;

    // Releases each bound view so the activity no longer holds references into its view tree after
    // unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.rlSearch = null;
    target.banner = null;
    target.rvType = null;
    target.ivSelfMs = null;
    target.ivSelfPt = null;
    target.ivSelfKj = null;
    target.rvGoods = null;
    target.refreshFooter = null;
    target.refreshLayout = null;
    target.loadingView = null;
    target.ivCz = null;
    target.ivHot = null;
    target.ybannerView = null;
    target.rvLike = null;
    target.ivSearch = null;
    target.ivErcode = null;
    target.ivToorderlist = null;
  }
}
