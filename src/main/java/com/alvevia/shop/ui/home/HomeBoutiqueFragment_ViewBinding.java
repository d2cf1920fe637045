/*
 * Resolves twenty-seven views in a HomeBoutiqueFragment layout by resource id into that fragment's
 * fields, and clears them again on unbind. Lookups run in order against one root the caller
 * supplies. They stop with an exception at the first id that is absent or of the wrong class.
 * Unbind nulls the same twenty-seven fields and throws if it is called again.
 */
package com.alvevia.shop.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.alvevia.shop.widget.LoadingView;
import com.alvevia.shop.widget.banner.YBannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.zaaach.transformerslayout.TransformersLayout;

public class HomeBoutiqueFragment_ViewBinding implements Unbinder {
  /**
   * Unbind sets this to null, and that null is what makes a second unbind throw.
   */
  private HomeBoutiqueFragment target;

  public HomeBoutiqueFragment_ViewBinding(HomeBoutiqueFragment target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class. A missing view or a
    // wrong type throws with the quoted field text in the message.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.asvBanner = Utils.findRequiredViewAsType(source, R.id.asv_banner, "field 'asvBanner'", Banner.class);
    // gvImg is cast to RecyclerView, so the gv_img element in the layout must be a RecyclerView or
    // a subclass of it.
    target.gvImg = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'gvImg'", RecyclerView.class);
    target.ivNovice = Utils.findRequiredViewAsType(source, R.id.iv_novice, "field 'ivNovice'", ImageView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
    target.rvHomeF = Utils.findRequiredViewAsType(source, R.id.rv_home_f, "field 'rvHomeF'", RecyclerView.class);
    // The seckill and bargain images come in numbered pairs (1 and 2). Each is a separate
    // ImageView bound by its own id.
    target.ivSeckill1 = Utils.findRequiredViewAsType(source, R.id.iv_seckill1, "field 'ivSeckill1'", ImageView.class);
    target.ivSeckill2 = Utils.findRequiredViewAsType(source, R.id.iv_seckill2, "field 'ivSeckill2'", ImageView.class);
    target.ivBargain1 = Utils.findRequiredViewAsType(source, R.id.iv_bargain1, "field 'ivBargain1'", ImageView.class);
    target.ivBargain2 = Utils.findRequiredViewAsType(source, R.id.iv_bargain2, "field 'ivBargain2'", ImageView.class);
    // Five fields are typed RecyclerView: gvImg, rvHomeF, rvStore, rvGoods and rvSelf. Nothing
    // here sets their adapters or layout managers.
    target.rvStore = Utils.findRequiredViewAsType(source, R.id.rv_store, "field 'rvStore'", RecyclerView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadingview = Utils.findRequiredViewAsType(source, R.id.loadingview, "field 'loadingview'", LoadingView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.ivHomeMs = Utils.findRequiredViewAsType(source, R.id.iv_home_ms, "field 'ivHomeMs'", ImageView.class);
    target.ivHomeKj = Utils.findRequiredViewAsType(source, R.id.iv_home_kj, "field 'ivHomeKj'", ImageView.class);
    // ybannerView uses the app's own YBannerView, while asvBanner uses the library Banner. Both
    // are found by id and checked by cast.
    target.ybannerView = Utils.findRequiredViewAsType(source, R.id.ybanner_view, "field 'ybannerView'", YBannerView.class);
    target.llStoreMore = Utils.findRequiredViewAsType(source, R.id.ll_store_more, "field 'llStoreMore'", LinearLayout.class);
    target.ivTosign = Utils.findRequiredViewAsType(source, R.id.iv_tosign, "field 'ivTosign'", ImageView.class);
    target.rvSelf = Utils.findRequiredViewAsType(source, R.id.rv_self, "field 'rvSelf'", RecyclerView.class);
    target.llSelfMore = Utils.findRequiredViewAsType(source, R.id.ll_self_more, "field 'llSelfMore'", LinearLayout.class);
    target.tlGather = Utils.findRequiredViewAsType(source, R.id.tl_gather, "field 'tlGather'", TransformersLayout.class);
    // scrollView (a NestedScrollView) and ivToTop are bound as independent fields. Any link
    // between them belongs to the fragment.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.ivToTop = Utils.findRequiredViewAsType(source, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
    target.llMs = Utils.findRequiredViewAsType(source, R.id.ll_ms, "field 'llMs'", LinearLayout.class);
    // llKj is the final lookup, so a missing ll_kj throws only after the other twenty-six fields
    // are already assigned.
    target.llKj = Utils.findRequiredViewAsType(source, R.id.ll_kj, "field 'llKj'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeBoutiqueFragment target = this.target;
    // Throws IllegalStateException when the bindings were already cleared, so unbind must run only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twenty-seven fields set by the constructor, so the fragment stops referencing
    // these views and reads null from them afterwards.
    target.ivBg = null;
    target.asvBanner = null;
    target.gvImg = null;
    target.ivNovice = null;
    target.llBg = null;
    target.rvHomeF = null;
    target.ivSeckill1 = null;
    target.ivSeckill2 = null;
    target.ivBargain1 = null;
    target.ivBargain2 = null;
    target.rvStore = null;
    target.rvGoods = null;
    target.refreshLayout = null;
    target.loadingview = null;
    target.marqueeView = null;
    target.ivHomeMs = null;
    target.ivHomeKj = null;
    target.ybannerView = null;
    target.llStoreMore = null;
    target.ivTosign = null;
    target.rvSelf = null;
    target.llSelfMore = null;
    target.tlGather = null;
    target.scrollView = null;
    target.ivToTop = null;
    target.llMs = null;
    target.llKj = null;
  }
}
