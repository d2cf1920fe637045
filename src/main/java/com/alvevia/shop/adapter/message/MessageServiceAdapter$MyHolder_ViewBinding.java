/*
 * Assigns the three view fields of MessageServiceAdapter.MyHolder from a row view and clears them
 * on unbind. The constructor runs during ButterKnife.bind; unbind may be called only once.
 */
package com.alvevia.shop.adapter.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class MessageServiceAdapter$MyHolder_ViewBinding implements Unbinder {
  private MessageServiceAdapter.MyHolder target;

  public MessageServiceAdapter$MyHolder_ViewBinding(MessageServiceAdapter.MyHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has a different class.
    target.ivRead = Utils.findRequiredViewAsType(source, R.id.iv_read, "field 'ivRead'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageServiceAdapter.MyHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRead = null;
    target.tvTitle = null;
    target.tvDesc = null;
  }
}
