/*
 * Binds the twelve @BindView fields of JdSelfActivity by looking up each id under a root view, and
 * sets them all back to null in unbind. A second unbind throws.
 */
package com.alvevia.shop.ui.jd;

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

public class JdSelfActivity_ViewBinding implements Unbinder {
  private JdSelfActivity target;

  /**
   * Searches from the window's decor view, so it must run after setContentView, which is the order
   * JdSelfActivity.onCreate follows before ButterKnife.bind(this).
   */
  public JdSelfActivity_ViewBinding(JdSelfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws an exception named
   * after the quoted field. tv_title is cast to ImageView to match that field's declared type.
   */
  public JdSelfActivity_ViewBinding(JdSelfActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", ImageView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    target.ivRmdh = Utils.findRequiredViewAsType(source, R.id.iv_rmdh, "field 'ivRmdh'", ImageView.class);
    target.ivCzhg = Utils.findRequiredViewAsType(source, R.id.iv_czhg, "field 'ivCzhg'", ImageView.class);
    target.ivSelfKj = Utils.findRequiredViewAsType(source, R.id.iv_self_kj, "field 'ivSelfKj'", ImageView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshFooter = Utils.findRequiredViewAsType(source, R.id.refresh_footer, "field 'refreshFooter'", ClassicsFooter.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be nulled after target itself is cleared. Clearing target
    // first makes any repeated call hit the exception.
    JdSelfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the activity's bound fields are null, and any later reads of them see null.
    target.ivBack = null;
    target.tvTitle = null;
    target.rlSearch = null;
    target.banner = null;
    target.rvType = null;
    target.ivRmdh = null;
    target.ivCzhg = null;
    target.ivSelfKj = null;
    target.rvList = null;
    target.refreshFooter = null;
    target.refreshLayout = null;
    target.loadingView = null;
  }
}
