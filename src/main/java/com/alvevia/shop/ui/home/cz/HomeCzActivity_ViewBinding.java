/*
 * Wires the HomeCzActivity screen's views onto its fields: a back icon, a banner, five tabs each
 * made of a title text, a description text, a container and an underline view, a content area, the
 * pull-to-refresh layout with its footer, a loading view, the search row and the title.
 * Construction must follow setContentView because every id is required. unbind reverses it by
 * nulling the same fields and can run only once.
 */
package com.alvevia.shop.ui.home.cz;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.youth.banner.Banner;

/**
 * Fills HomeCzActivity's view fields from its window and clears them in unbind.
 */
public class HomeCzActivity_ViewBinding implements Unbinder {
  private HomeCzActivity target;

  public HomeCzActivity_ViewBinding(HomeCzActivity target) {
    // Searches the activity's entire window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HomeCzActivity_ViewBinding(HomeCzActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException with the quoted field description if the id is
    // missing or the view is not of the requested class, and nothing after a failing line is
    // bound.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // Tabs are numbered 1 to 5, and tab n uses the ids tv_tabn, tv_desn, ll_tabn and, further
    // down, line_tabn. Adding a tab therefore means adding all four ids to the layout, plus a
    // matching bind line and clear line for each.
    target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    target.tvDes1 = Utils.findRequiredViewAsType(source, R.id.tv_des1, "field 'tvDes1'", TextView.class);
    target.llTab1 = Utils.findRequiredViewAsType(source, R.id.ll_tab1, "field 'llTab1'", LinearLayout.class);
    target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
    target.tvDes2 = Utils.findRequiredViewAsType(source, R.id.tv_des2, "field 'tvDes2'", TextView.class);
    target.llTab2 = Utils.findRequiredViewAsType(source, R.id.ll_tab2, "field 'llTab2'", LinearLayout.class);
    target.tvTab3 = Utils.findRequiredViewAsType(source, R.id.tv_tab3, "field 'tvTab3'", TextView.class);
    target.tvDes3 = Utils.findRequiredViewAsType(source, R.id.tv_des3, "field 'tvDes3'", TextView.class);
    target.llTab3 = Utils.findRequiredViewAsType(source, R.id.ll_tab3, "field 'llTab3'", LinearLayout.class);
    target.tvTab4 = Utils.findRequiredViewAsType(source, R.id.tv_tab4, "field 'tvTab4'", TextView.class);
    target.tvDes4 = Utils.findRequiredViewAsType(source, R.id.tv_des4, "field 'tvDes4'", TextView.class);
    target.llTab4 = Utils.findRequiredViewAsType(source, R.id.ll_tab4, "field 'llTab4'", LinearLayout.class);
    target.tvTab5 = Utils.findRequiredViewAsType(source, R.id.tv_tab5, "field 'tvTab5'", TextView.class);
    target.tvDes5 = Utils.findRequiredViewAsType(source, R.id.tv_des5, "field 'tvDes5'", TextView.class);
    target.llTab5 = Utils.findRequiredViewAsType(source, R.id.ll_tab5, "field 'llTab5'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.refreshFooter = Utils.findRequiredViewAsType(source, R.id.refresh_footer, "field 'refreshFooter'", ClassicsFooter.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    // rlSearch is cast to LinearLayout, so the rl_search view in the layout must be a LinearLayout
    // or a subclass.
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", LinearLayout.class);
    // tvTitle is cast to ImageView here, so tv_title must be an ImageView in this layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", ImageView.class);
    // The underline views use findRequiredView, which checks presence only and returns a plain
    // View, so any view type is accepted.
    target.lineTab1 = Utils.findRequiredView(source, R.id.line_tab1, "field 'lineTab1'");
    target.lineTab2 = Utils.findRequiredView(source, R.id.line_tab2, "field 'lineTab2'");
    target.lineTab3 = Utils.findRequiredView(source, R.id.line_tab3, "field 'lineTab3'");
    target.lineTab4 = Utils.findRequiredView(source, R.id.line_tab4, "field 'lineTab4'");
    target.lineTab5 = Utils.findRequiredView(source, R.id.line_tab5, "field 'lineTab5'");
  }

  @Override
  public void unbind() {
    HomeCzActivity target = this.target;
    // A null target means unbind already ran, so this throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.banner = null;
    target.tvTab1 = null;
    target.tvDes1 = null;
    target.llTab1 = null;
    target.tvTab2 = null;
    target.tvDes2 = null;
    target.llTab2 = null;
    target.tvTab3 = null;
    target.tvDes3 = null;
    target.llTab3 = null;
    target.tvTab4 = null;
    target.tvDes4 = null;
    target.llTab4 = null;
    target.tvTab5 = null;
    target.tvDes5 = null;
    target.llTab5 = null;
    target.llContent = null;
    target.refreshFooter = null;
    target.refreshLayout = null;
    target.loadingView = null;
    target.rlSearch = null;
    target.tvTitle = null;
    target.lineTab1 = null;
    target.lineTab2 = null;
    target.lineTab3 = null;
    target.lineTab4 = null;
    target.lineTab5 = null;
  }
}
