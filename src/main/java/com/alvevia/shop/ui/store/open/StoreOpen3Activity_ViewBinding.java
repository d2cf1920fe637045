/*
 * Binds 21 view fields of StoreOpen3Activity to views looked up by id under a root view, and sets
 * them back to null in unbind. The one-argument constructor uses the activity's window as the
 * root. The two-argument constructor does every lookup at once, so all ids must already be in the
 * inflated layout. unbind works once per binding; a second call throws.
 */
package com.alvevia.shop.ui.store.open;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;
import com.baidu.mapapi.map.MapView;

/**
 * Fills StoreOpen3Activity's view fields from its window and clears them in unbind.
 */
public class StoreOpen3Activity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are set; null after unbind, which is how a repeated unbind is
   * detected.
   */
  private StoreOpen3Activity target;

  public StoreOpen3Activity_ViewBinding(StoreOpen3Activity target) {
    // The decor view holds the inflated content, so the activity must have called setContentView
    // before this binding is made, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public StoreOpen3Activity_ViewBinding(StoreOpen3Activity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field, such as "field 'ivFace'", when the id is
    // absent or the view is not of the given class.
    target.ivFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'ivFace'", ImageView.class);
    target.ivFaceDel = Utils.findRequiredViewAsType(source, R.id.iv_faceDel, "field 'ivFaceDel'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvScope = Utils.findRequiredViewAsType(source, R.id.tv_scope, "field 'tvScope'", TextView.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
    target.ivLogoDel = Utils.findRequiredViewAsType(source, R.id.iv_logoDel, "field 'ivLogoDel'", ImageView.class);
    // Although its name starts with tv, tvAddressDetail is cast to EditText, so the view with this
    // id must be an EditText.
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", EditText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etConsumption = Utils.findRequiredViewAsType(source, R.id.et_consumption, "field 'etConsumption'", EditText.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    target.rlType = Utils.findRequiredViewAsType(source, R.id.rl_type, "field 'rlType'", RelativeLayout.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    target.rvStore = Utils.findRequiredViewAsType(source, R.id.rv_store, "field 'rvStore'", RecyclerView.class);
    target.etZk = Utils.findRequiredViewAsType(source, R.id.et_zk, "field 'etZk'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // mapView is the Baidu map view, looked up like any other widget.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before the views are released, so a
    // second call finds null and throws instead of clearing twice.
    StoreOpen3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the activity keeps no references to
    // its views after unbind.
    target.ivFace = null;
    target.ivFaceDel = null;
    target.ivLogo = null;
    target.etName = null;
    target.tvAddress = null;
    target.tvTime = null;
    target.tvScope = null;
    target.tvOpen = null;
    target.ivLogoDel = null;
    target.tvAddressDetail = null;
    target.tvType = null;
    target.etConsumption = null;
    target.ivBack = null;
    target.rlAddress = null;
    target.rlType = null;
    target.rlTime = null;
    target.llNotice = null;
    target.rvStore = null;
    target.etZk = null;
    target.tvTitle = null;
    target.mapView = null;
  }
}
