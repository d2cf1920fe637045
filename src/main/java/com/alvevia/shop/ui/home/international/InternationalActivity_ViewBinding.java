/*
 * Wires an InternationalActivity's view fields to the views in its layout and later clears them.
 * Construction looks up each id under a root view and stores the typed view on the activity.
 * unbind nulls the same fields so the activity no longer holds them. Each binding instance can be
 * unbound once, and its fields stay set until then.
 */
package com.alvevia.shop.ui.home.international;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class InternationalActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private InternationalActivity target;

  @UiThread
  public InternationalActivity_ViewBinding(InternationalActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InternationalActivity_ViewBinding(InternationalActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class.
    // The quoted field name only labels that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", ImageView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    target.rvShopdata = Utils.findRequiredViewAsType(source, R.id.rv_shopdata, "field 'rvShopdata'", RecyclerView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshFooter = Utils.findRequiredViewAsType(source, R.id.refresh_footer, "field 'refreshFooter'", ClassicsFooter.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.rvShoptype = Utils.findRequiredViewAsType(source, R.id.rv_shoptype, "field 'rvShoptype'", RecyclerView.class);
    target.rlMore = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rlMore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InternationalActivity target = this.target;
    // Reads and clears target before touching the fields, so a repeated call fails at once instead
    // of nulling an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a view added to one list must also be
    // added to the other.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivNotice = null;
    target.btnMore = null;
    target.rlSearch = null;
    target.banner = null;
    target.rvType = null;
    target.rvShopdata = null;
    target.rvList = null;
    target.refreshFooter = null;
    target.refreshLayout = null;
    target.loadingView = null;
    target.rvShoptype = null;
    target.rlMore = null;
  }
}
