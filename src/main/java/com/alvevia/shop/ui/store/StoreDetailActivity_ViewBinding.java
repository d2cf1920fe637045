/*
 * Fills StoreDetailActivity's view fields from its layout by id and sets them back to null on
 * unbind. The one-argument constructor binds against the window's decor view, so the content view
 * has to be set before it is used; the two-argument form takes any root view. Unbind drops the
 * target reference, so the binding can be released only once.
 */
package com.alvevia.shop.ui.store;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class StoreDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private StoreDetailActivity target;

  public StoreDetailActivity_ViewBinding(StoreDetailActivity target) {
    // getDecorView covers the whole window, so every view set through setContentView is reachable
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public StoreDetailActivity_ViewBinding(StoreDetailActivity target, View source) {
    this.target = target;

    // Every lookup here is required. An id absent from source, or a view of another class, stops
    // the constructor with an exception, leaving the fields before it assigned and the rest unset.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvStoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_title, "field 'tvStoreTitle'", TextView.class);
    target.tvStoreType = Utils.findRequiredViewAsType(source, R.id.tv_store_type, "field 'tvStoreType'", TextView.class);
    target.tvStoreConsumption = Utils.findRequiredViewAsType(source, R.id.tv_store_consumption, "field 'tvStoreConsumption'", TextView.class);
    target.tvStoreAddress = Utils.findRequiredViewAsType(source, R.id.tv_store_address, "field 'tvStoreAddress'", TextView.class);
    target.tvStoreDistance = Utils.findRequiredViewAsType(source, R.id.tv_store_distance, "field 'tvStoreDistance'", TextView.class);
    target.rlDes = Utils.findRequiredViewAsType(source, R.id.rl_des, "field 'rlDes'", RelativeLayout.class);
    target.tvStoreTime = Utils.findRequiredViewAsType(source, R.id.tv_store_time, "field 'tvStoreTime'", TextView.class);
    target.tvStorePhone = Utils.findRequiredViewAsType(source, R.id.tv_store_phone, "field 'tvStorePhone'", TextView.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    // tvDesc is bound as a WebView, not a TextView, so the activity has to treat it as one.
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", WebView.class);
    target.lvStore = Utils.findRequiredViewAsType(source, R.id.lv_store, "field 'lvStore'", RecyclerView.class);
    target.tvBoutique = Utils.findRequiredViewAsType(source, R.id.tv_boutique, "field 'tvBoutique'", TextView.class);
    // lineBoutique and lineSelf use the untyped lookup and are kept as plain View objects.
    target.lineBoutique = Utils.findRequiredView(source, R.id.line_boutique, "field 'lineBoutique'");
    target.llBoutique = Utils.findRequiredViewAsType(source, R.id.ll_boutique, "field 'llBoutique'", LinearLayout.class);
    target.tvSelf = Utils.findRequiredViewAsType(source, R.id.tv_self, "field 'tvSelf'", TextView.class);
    target.lineSelf = Utils.findRequiredView(source, R.id.line_self, "field 'lineSelf'");
    target.llSelf = Utils.findRequiredViewAsType(source, R.id.ll_self, "field 'llSelf'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.tvImgNum = Utils.findRequiredViewAsType(source, R.id.tv_img_num, "field 'tvImgNum'", TextView.class);
    // ivEmptyimg and tvEmptyBtn share ids with fields in StoreBoutiqueFragment. Each binding
    // searches only its own root, so the two resolve separately.
    target.ivEmptyimg = Utils.findRequiredViewAsType(source, R.id.iv_emptyimg, "field 'ivEmptyimg'", ImageView.class);
    target.tvEmptyBtn = Utils.findRequiredViewAsType(source, R.id.tv_empty_btn, "field 'tvEmptyBtn'", TextView.class);
    target.llLpMore = Utils.findRequiredViewAsType(source, R.id.ll_lp_more, "field 'llLpMore'", LinearLayout.class);
    target.rvLp = Utils.findRequiredViewAsType(source, R.id.rv_lp, "field 'rvLp'", RecyclerView.class);
    // rvSelf is bound as a LinearLayout.
    target.rvSelf = Utils.findRequiredViewAsType(source, R.id.rv_self, "field 'rvSelf'", LinearLayout.class);
    target.tvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tvGet'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below can still
    // reach the activity.
    StoreDetailActivity target = this.target;
    // Guards against a second unbind, which would find this.target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset to null here, in the same order, so the activity
    // holds no view references after unbind.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivCollect = null;
    target.btnMore = null;
    target.ivLogo = null;
    target.tvStoreTitle = null;
    target.tvStoreType = null;
    target.tvStoreConsumption = null;
    target.tvStoreAddress = null;
    target.tvStoreDistance = null;
    target.rlDes = null;
    target.tvStoreTime = null;
    target.tvStorePhone = null;
    target.llPhone = null;
    target.llMore = null;
    target.tvDesc = null;
    target.lvStore = null;
    target.tvBoutique = null;
    target.lineBoutique = null;
    target.llBoutique = null;
    target.tvSelf = null;
    target.lineSelf = null;
    target.llSelf = null;
    target.llContent = null;
    target.llMain = null;
    target.tvImgNum = null;
    target.ivEmptyimg = null;
    target.tvEmptyBtn = null;
    target.llLpMore = null;
    target.rvLp = null;
    target.rvSelf = null;
    target.tvGet = null;
  }
}
