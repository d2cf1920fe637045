/*
 * Assigns the three view fields of MessageSysAdapter.MyHolder from a row view and clears them on
 * unbind. The constructor runs during ButterKnife.bind, and unbind works once.
 */
package com.alvevia.shop.adapter.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class MessageSysAdapter$MyHolder_ViewBinding implements Unbinder {
  private MessageSysAdapter.MyHolder target;

  public MessageSysAdapter$MyHolder_ViewBinding(MessageSysAdapter.MyHolder target, View source) {
    this.target = target;

    // Throws if the id is absent from the row or is not of the requested class.
    target.ivRead = Utils.findRequiredViewAsType(source, R.id.iv_read, "field 'ivRead'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageSysAdapter.MyHolder target = this.target;
    // target is nulled first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRead = null;
    target.tvTitle = null;
    target.tvDesc = null;
  }
}
