/*
 * Connects sixty-two views in a HomeBoutiqueFragment3 layout to fields of that fragment by
 * resource id, and later drops those references. The constructor resolves every view under one
 * root in a fixed order. It stops with an exception at the first id that is absent or of the wrong
 * class. Unbind nulls the same sixty-two fields and may be called only once per binding, so after
 * it the fragment sees null in every one of them.
 */
package com.alvevia.shop.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.zaaach.transformerslayout.TransformersLayout;

public class HomeBoutiqueFragment3_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the views. It is non-null from construction until unbind and null
   * afterwards, which is the flag unbind checks.
   */
  private HomeBoutiqueFragment3 target;

  /**
   * source is the root searched for every id. this.target is set before any lookup. If a lookup
   * throws, this binding object is never returned, and only the fragment fields already assigned
   * remain set.
   */
  public HomeBoutiqueFragment3_ViewBinding(HomeBoutiqueFragment3 target, View source) {
    this.target = target;

    // The top section is bound first: the background image, the asvBanner Banner, tlGather and the
    // llBg container. Each id must exist somewhere under source.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.asvBanner = Utils.findRequiredViewAsType(source, R.id.asv_banner, "field 'asvBanner'", Banner.class);
    target.tlGather = Utils.findRequiredViewAsType(source, R.id.tl_gather, "field 'tlGather'", TransformersLayout.class);
    target.ivNovice = Utils.findRequiredViewAsType(source, R.id.iv_novice, "field 'ivNovice'", ImageView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
    // rvHomeF is typed RecyclerView, and the lookup checks the cast. Changing that layout element
    // to another class makes construction throw instead of failing later.
    target.rvHomeF = Utils.findRequiredViewAsType(source, R.id.rv_home_f, "field 'rvHomeF'", RecyclerView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivTosign = Utils.findRequiredViewAsType(source, R.id.iv_tosign, "field 'ivTosign'", ImageView.class);
    target.ivToTop = Utils.findRequiredViewAsType(source, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
    // LoadingView is a widget class of this app. It is matched by cast like the library widgets,
    // so a subclass in the layout is accepted but an unrelated type is not.
    target.loadingview = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingview'", LoadingView.class);
    // tabGoods and viewpagerGoods are bound as separate fields. Nothing here links the
    // SlidingTabLayout to the ViewPager, so that pairing is left to the fragment.
    target.tabGoods = Utils.findRequiredViewAsType(source, R.id.tab_goods, "field 'tabGoods'", SlidingTabLayout.class);
    target.viewpagerGoods = Utils.findRequiredViewAsType(source, R.id.viewpager_goods, "field 'viewpagerGoods'", ViewPager.class);
    // Five tab rows follow, each a TextView (tv_tabN) paired with a LinearLayout (ll_tabN) for N
    // from 1 to 5. Ids and fields keep the same numbering.
    target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
    target.llTab1 = Utils.findRequiredViewAsType(source, R.id.ll_tab1, "field 'llTab1'", LinearLayout.class);
    target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", TextView.class);
    target.llTab2 = Utils.findRequiredViewAsType(source, R.id.ll_tab2, "field 'llTab2'", LinearLayout.class);
    target.tvTab3 = Utils.findRequiredViewAsType(source, R.id.tv_tab3, "field 'tvTab3'", TextView.class);
    target.llTab3 = Utils.findRequiredViewAsType(source, R.id.ll_tab3, "field 'llTab3'", LinearLayout.class);
    target.tvTab4 = Utils.findRequiredViewAsType(source, R.id.tv_tab4, "field 'tvTab4'", TextView.class);
    target.llTab4 = Utils.findRequiredViewAsType(source, R.id.ll_tab4, "field 'llTab4'", LinearLayout.class);
    target.tvTab5 = Utils.findRequiredViewAsType(source, R.id.tv_tab5, "field 'tvTab5'", TextView.class);
    target.llTab5 = Utils.findRequiredViewAsType(source, R.id.ll_tab5, "field 'llTab5'", LinearLayout.class);
    // From here most entries come in image-plus-container pairs (iv_x with ll_x), such as ivYzt
    // with llYzt and ivHtg with llHtg.
    target.ivYzt = Utils.findRequiredViewAsType(source, R.id.iv_yzt, "field 'ivYzt'", ImageView.class);
    target.llYzt = Utils.findRequiredViewAsType(source, R.id.ll_yzt, "field 'llYzt'", LinearLayout.class);
    target.ivHtg = Utils.findRequiredViewAsType(source, R.id.iv_htg, "field 'ivHtg'", ImageView.class);
    target.llHtg = Utils.findRequiredViewAsType(source, R.id.ll_htg, "field 'llHtg'", LinearLayout.class);
    target.ivSbtb1 = Utils.findRequiredViewAsType(source, R.id.iv_sbtb1, "field 'ivSbtb1'", ImageView.class);
    target.llSbtb1 = Utils.findRequiredViewAsType(source, R.id.ll_sbtb1, "field 'llSbtb1'", LinearLayout.class);
    target.ivSbtb2 = Utils.findRequiredViewAsType(source, R.id.iv_sbtb2, "field 'ivSbtb2'", ImageView.class);
    target.llSbtb2 = Utils.findRequiredViewAsType(source, R.id.ll_sbtb2, "field 'llSbtb2'", LinearLayout.class);
    target.ivKj = Utils.findRequiredViewAsType(source, R.id.iv_kj, "field 'ivKj'", ImageView.class);
    target.llKj = Utils.findRequiredViewAsType(source, R.id.ll_kj, "field 'llKj'", LinearLayout.class);
    target.ivBaiyi = Utils.findRequiredViewAsType(source, R.id.iv_baiyi, "field 'ivBaiyi'", ImageView.class);
    target.llBaiyi = Utils.findRequiredViewAsType(source, R.id.ll_baiyi, "field 'llBaiyi'", LinearLayout.class);
    // Two groups break the pair pattern. ll_xsms is bound between iv_xsms1 and iv_xsms2, and ll_rx
    // between iv_rx1 and iv_rx2, so each of those groups has two image fields and one container
    // field.
    target.ivXsms1 = Utils.findRequiredViewAsType(source, R.id.iv_xsms1, "field 'ivXsms1'", ImageView.class);
    target.llXsms = Utils.findRequiredViewAsType(source, R.id.ll_xsms, "field 'llXsms'", LinearLayout.class);
    target.ivXsms2 = Utils.findRequiredViewAsType(source, R.id.iv_xsms2, "field 'ivXsms2'", ImageView.class);
    target.ivMrbk = Utils.findRequiredViewAsType(source, R.id.iv_mrbk, "field 'ivMrbk'", ImageView.class);
    target.llMrbk = Utils.findRequiredViewAsType(source, R.id.ll_mrbk, "field 'llMrbk'", LinearLayout.class);
    target.iv99 = Utils.findRequiredViewAsType(source, R.id.iv_99, "field 'iv99'", ImageView.class);
    target.ll99 = Utils.findRequiredViewAsType(source, R.id.ll_99, "field 'll99'", LinearLayout.class);
    target.ivRx1 = Utils.findRequiredViewAsType(source, R.id.iv_rx1, "field 'ivRx1'", ImageView.class);
    target.llRx = Utils.findRequiredViewAsType(source, R.id.ll_rx, "field 'llRx'", LinearLayout.class);
    target.ivRx2 = Utils.findRequiredViewAsType(source, R.id.iv_rx2, "field 'ivRx2'", ImageView.class);
    // llContent is bound in the middle of the list. Its position has no effect, since each lookup
    // searches source independently of the others.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // tvHour, tvMinute and tvSencond are three separate TextViews, each bound on its own. Nothing
    // here formats or updates them.
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'tvMinute'", TextView.class);
    target.tvSencond = Utils.findRequiredViewAsType(source, R.id.tv_sencond, "field 'tvSencond'", TextView.class);
    // vipBanner is a second Banner of the same class as asvBanner. The two are told apart only by
    // id (vip_banner vs asv_banner).
    target.vipBanner = Utils.findRequiredViewAsType(source, R.id.vip_banner, "field 'vipBanner'", Banner.class);
    target.llMs = Utils.findRequiredViewAsType(source, R.id.ll_ms, "field 'llMs'", LinearLayout.class);
    target.llHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'llHot'", LinearLayout.class);
    // The field llTuanU maps to the id ll_tuanu, so the id's lower-case form does not mirror the
    // field's capitals. Search the layout by the id, not the field name.
    target.llTuanU = Utils.findRequiredViewAsType(source, R.id.ll_tuanu, "field 'llTuanU'", LinearLayout.class);
    target.ivTu1 = Utils.findRequiredViewAsType(source, R.id.iv_tu1, "field 'ivTu1'", ImageView.class);
    target.ivTu2 = Utils.findRequiredViewAsType(source, R.id.iv_tu2, "field 'ivTu2'", ImageView.class);
    target.llSbtb = Utils.findRequiredViewAsType(source, R.id.ll_sbtb, "field 'llSbtb'", LinearLayout.class);
    // tvDes1 to tvDes5 are the last lookups. A missing tv_des5 throws only after all sixty-one
    // earlier fields have already been written to the fragment.
    target.tvDes1 = Utils.findRequiredViewAsType(source, R.id.tv_des1, "field 'tvDes1'", TextView.class);
    target.tvDes2 = Utils.findRequiredViewAsType(source, R.id.tv_des2, "field 'tvDes2'", TextView.class);
    target.tvDes3 = Utils.findRequiredViewAsType(source, R.id.tv_des3, "field 'tvDes3'", TextView.class);
    target.tvDes4 = Utils.findRequiredViewAsType(source, R.id.tv_des4, "field 'tvDes4'", TextView.class);
    target.tvDes5 = Utils.findRequiredViewAsType(source, R.id.tv_des5, "field 'tvDes5'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local so the field can be cleared first while the remaining statements still
    // reach the fragment.
    HomeBoutiqueFragment3 target = this.target;
    // Throws on a second call. This exception is the only guard, so callers must unbind once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the sixty-two fields set by the constructor is reset to null, so the fragment no
    // longer holds these views, and any later read of them in the fragment gets null.
    target.ivBg = null;
    target.asvBanner = null;
    target.tlGather = null;
    target.ivNovice = null;
    target.llBg = null;
    target.rvHomeF = null;
    target.marqueeView = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.ivTosign = null;
    target.ivToTop = null;
    target.loadingview = null;
    target.tabGoods = null;
    target.viewpagerGoods = null;
    target.tvTab1 = null;
    target.llTab1 = null;
    target.tvTab2 = null;
    target.llTab2 = null;
    target.tvTab3 = null;
    target.llTab3 = null;
    target.tvTab4 = null;
    target.llTab4 = null;
    target.tvTab5 = null;
    target.llTab5 = null;
    target.ivYzt = null;
    target.llYzt = null;
    target.ivHtg = null;
    target.llHtg = null;
    target.ivSbtb1 = null;
    target.llSbtb1 = null;
    target.ivSbtb2 = null;
    target.llSbtb2 = null;
    target.ivKj = null;
    target.llKj = null;
    target.ivBaiyi = null;
    target.llBaiyi = null;
    target.ivXsms1 = null;
    target.llXsms = null;
    target.ivXsms2 = null;
    target.ivMrbk = null;
    target.llMrbk = null;
    target.iv99 = null;
    target.ll99 = null;
    target.ivRx1 = null;
    target.llRx = null;
    target.ivRx2 = null;
    target.llContent = null;
    target.tvHour = null;
    target.tvMinute = null;
    target.tvSencond = null;
    target.vipBanner = null;
    target.llMs = null;
    target.llHot = null;
    target.llTuanU = null;
    target.ivTu1 = null;
    target.ivTu2 = null;
    target.llSbtb = null;
    target.tvDes1 = null;
    target.tvDes2 = null;
    target.tvDes3 = null;
    target.tvDes4 = null;
    target.tvDes5 = null;
  }
}
