/*
 * Binding helper for the sign-in activity. The one-argument constructor searches the window's
 * decor view; the two-argument one looks up each of the seventeen ids under source and assigns the
 * view to the matching activity field. unbind clears all of those references. Every lookup is
 * required, so the layout must contain each id with the listed view type.
 */
package com.alvevia.shop.ui.mine.signin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

public class SigninActivity_ViewBinding implements Unbinder {
  private SigninActivity target;

  public SigninActivity_ViewBinding(SigninActivity target) {
    // Uses the decor view, so setContentView must already have run, or none of the ids would be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public SigninActivity_ViewBinding(SigninActivity target, View source) {
    this.target = target;

    // Each lookup is checked against the class given, and the string names the field in the
    // failure message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", ImageView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'ivRecord'", LinearLayout.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvSignDay = Utils.findRequiredViewAsType(source, R.id.tv_sign_day, "field 'tvSignDay'", TextView.class);
    target.rvSign = Utils.findRequiredViewAsType(source, R.id.rv_sign, "field 'rvSign'", RecyclerView.class);
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.tvTosign = Utils.findRequiredViewAsType(source, R.id.tv_tosign, "field 'tvTosign'", TextView.class);
    target.tvDraw = Utils.findRequiredViewAsType(source, R.id.tv_draw, "field 'tvDraw'", TextView.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
  }

  @Override
  public void unbind() {
    SigninActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding keeps no reference to the activity after
    // unbind.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivNotice = null;
    target.btnMore = null;
    target.ivHeader = null;
    target.tvNickname = null;
    target.tvIntegral = null;
    target.ivRecord = null;
    target.llUser = null;
    target.tvSign = null;
    target.tvSignDay = null;
    target.rvSign = null;
    target.ivGift = null;
    target.tvTosign = null;
    target.tvDraw = null;
    target.rvGoods = null;
    target.tvMore = null;
  }
}
