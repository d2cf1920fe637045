/*
 * Binds FxSelfActivity's view fields by id and later clears them, which is the class
 * ButterKnife.bind in FxSelfActivity relies on. The constructor looks up each id under the given
 * root view and checks its type. A missing or wrongly typed view fails at creation time rather
 * than on first use. unbind sets every field back to null and may run only once.
 */
package com.alvevia.shop.ui.fxself;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.youth.banner.Banner;

public class FxSelfActivity_ViewBinding implements Unbinder {
  private FxSelfActivity target;

  public FxSelfActivity_ViewBinding(FxSelfActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public FxSelfActivity_ViewBinding(FxSelfActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different type. The
    // quoted field name is used in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", ImageView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    target.ivSelfMs = Utils.findRequiredViewAsType(source, R.id.iv_self_ms, "field 'ivSelfMs'", ImageView.class);
    target.ivSelfPt = Utils.findRequiredViewAsType(source, R.id.iv_self_pt, "field 'ivSelfPt'", ImageView.class);
    target.ivSelfKj = Utils.findRequiredViewAsType(source, R.id.iv_self_kj, "field 'ivSelfKj'", ImageView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshFooter = Utils.findRequiredViewAsType(source, R.id.refresh_footer, "field 'refreshFooter'", ClassicsFooter.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    FxSelfActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rlSearch = null;
    target.banner = null;
    target.rvType = null;
    target.ivSelfMs = null;
    target.ivSelfPt = null;
    target.ivSelfKj = null;
    target.rvList = null;
    target.refreshFooter = null;
    target.refreshLayout = null;
    target.loadingView = null;
  }
}
