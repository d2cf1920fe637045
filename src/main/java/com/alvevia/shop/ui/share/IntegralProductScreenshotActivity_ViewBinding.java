/*
 * At construction, finds the nine views of IntegralProductScreenshotActivity in its window, by id
 * and expected class, and stores them in the activity's fields. These are the header, account
 * text, remark box, two share lists, open button, right button and count. unbind releases them and
 * can be called once.
 */
package com.alvevia.shop.ui.share;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvevia.shop.R;

/**
 * Fills IntegralProductScreenshotActivity's view fields from its window and clears them in unbind.
 */
public class IntegralProductScreenshotActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards.
   */
  private IntegralProductScreenshotActivity target;

  public IntegralProductScreenshotActivity_ViewBinding(IntegralProductScreenshotActivity target) {
    // Depends on setContentView having run, since the lookup searches the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public IntegralProductScreenshotActivity_ViewBinding(IntegralProductScreenshotActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if its id is absent or the
    // view has another class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    // The remark view must be an EditText or a subclass.
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.rvSharePYQ = Utils.findRequiredViewAsType(source, R.id.rv_sharePYQ, "field 'rvSharePYQ'", RecyclerView.class);
    target.rvShareWXQ = Utils.findRequiredViewAsType(source, R.id.rv_shareWXQ, "field 'rvShareWXQ'", RecyclerView.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
    // The field tvRight is bound to the id btn_right, so the element with that id must be a
    // TextView or a subclass of it.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'tvRight'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
  }

  @Override
  public void unbind() {
    IntegralProductScreenshotActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws here.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvAccount = null;
    target.etRemark = null;
    target.rvSharePYQ = null;
    target.rvShareWXQ = null;
    target.tvOpen = null;
    target.tvRight = null;
    target.tvNum = null;
  }
}
