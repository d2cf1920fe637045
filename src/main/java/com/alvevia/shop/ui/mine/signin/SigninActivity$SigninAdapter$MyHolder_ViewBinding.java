/*
 * Binding helper that copies the four day-cell views of one sign-in grid row into the holder's
 * fields, then clears them again. The constructor looks up each id inside the row view passed as
 * source. unbind drops those references and can run only once per binding.
 */
package com.alvevia.shop.ui.mine.signin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class SigninActivity$SigninAdapter$MyHolder_ViewBinding implements Unbinder {
  private SigninActivity.SigninAdapter.MyHolder target;

  public SigninActivity$SigninAdapter$MyHolder_ViewBinding(
      SigninActivity.SigninAdapter.MyHolder target, View source) {
    this.target = target;

    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.ivStar = Utils.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView.class);
    target.ivStarBig = Utils.findRequiredViewAsType(source, R.id.iv_star_big, "field 'ivStarBig'", ImageView.class);
    target.ivScore = Utils.findRequiredViewAsType(source, R.id.iv_score, "field 'ivScore'", TextView.class);
  }

  @Override
  public void unbind() {
    SigninActivity.SigninAdapter.MyHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDay = null;
    target.ivStar = null;
    target.ivStarBig = null;
    target.ivScore = null;
  }
}
