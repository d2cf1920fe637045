/*
 * Assigns the three view fields of GiftNewGetSuccessActivity from views found by id under a source
 * view. unbind sets those fields to null and can run only once.
 */
package com.alvevia.shop.ui.mine.newgift;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class GiftNewGetSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private GiftNewGetSuccessActivity target;

  public GiftNewGetSuccessActivity_ViewBinding(GiftNewGetSuccessActivity target) {
    // Uses the window's decor view as the lookup root when no other view is given.
    this(target, target.getWindow().getDecorView());
  }

  public GiftNewGetSuccessActivity_ViewBinding(GiftNewGetSuccessActivity target, View source) {
    this.target = target;

    // Each lookup checks both that the id exists and that the view has the requested class.
    target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tvContinue'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GiftNewGetSuccessActivity target = this.target;
    // Throws on a second call instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContinue = null;
    target.tvFinish = null;
    target.container = null;
  }
}
