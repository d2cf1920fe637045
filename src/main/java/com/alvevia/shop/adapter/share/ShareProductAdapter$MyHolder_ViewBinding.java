/*
 * Connects ShareProductAdapter.MyHolder to its row: the constructor assigns each of the eight view
 * fields by resource id, and unbind sets them back to null. The holder reaches this class through
 * ButterKnife.bind.
 */
package com.alvevia.shop.adapter.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class ShareProductAdapter$MyHolder_ViewBinding implements Unbinder {
  private ShareProductAdapter.MyHolder target;

  public ShareProductAdapter$MyHolder_ViewBinding(ShareProductAdapter.MyHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the inflated row lacks the id, and casts the
    // found view to the stated class.
    target.ivInteLogo = Utils.findRequiredViewAsType(source, R.id.iv_inte_logo, "field 'ivInteLogo'", ImageView.class);
    target.ivAdvance = Utils.findRequiredViewAsType(source, R.id.iv_advance, "field 'ivAdvance'", ImageView.class);
    target.rlLogo = Utils.findRequiredViewAsType(source, R.id.rl_logo, "field 'rlLogo'", RelativeLayout.class);
    target.tvInteTitle = Utils.findRequiredViewAsType(source, R.id.tv_inte_title, "field 'tvInteTitle'", TextView.class);
    target.tvStoreDistance = Utils.findRequiredViewAsType(source, R.id.tv_store_distance, "field 'tvStoreDistance'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tvGet'", TextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShareProductAdapter.MyHolder target = this.target;
    // Clearing target first means a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivInteLogo = null;
    target.ivAdvance = null;
    target.rlLogo = null;
    target.tvInteTitle = null;
    target.tvStoreDistance = null;
    target.tvStatus = null;
    target.tvGet = null;
    target.rlMain = null;
  }
}
