/*
 * Non-cancelable two-button dialog that shows fixed consent text in which two phrases are
 * clickable links. Callers build it with a title and the left and right button labels, set the
 * click listeners, then show it. onCreate reads those fields once, so listeners set after the
 * first show are not attached. Each link opens a web view screen through IntentUtil with its own
 * numeric code.
 */
package com.alvevia.shop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvevia.shop.R;
import com.alvevia.shop.util.IntentUtil;

public class InfoDialog extends Dialog {

 

    String title;
	String textLeft;
	String textRight;
	Context context;
	
	TextView tv_confirm;
	TextView tv_cancel;
	TextView tv_des;
	
	String des="";
	
	/**
	 * The context is kept for the link handlers, which launch screens from it.
	 */
	public InfoDialog(Context context, String title, String textLeft, String textRight) {
        super(context,R.style.MyDialog);
        this.context = context;
        this.title = title;
        this.textLeft = textLeft;
        this. textRight = textRight;
    }

    View.OnClickListener leftClick;
    View.OnClickListener rightClick;
    /**
     * A null listener, the default, leaves that button with no click handler.
     */
    public void setLeftClick(View.OnClickListener leftClick){
    	this.leftClick = leftClick;
    }

    public void setRightClick(View.OnClickListener rightClick){
    	this.rightClick = rightClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_info);

        TextView tv_title = findViewById(R.id.tv_title);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancel  = findViewById(R.id.tv_cancel);
        tv_des     = findViewById(R.id.tv_des);
        
        tv_title.setText(title);
        // The right label goes on the confirm view and the left label on the cancel view.
        tv_confirm.setText(textRight);
        tv_cancel.setText(textLeft);
        
        tv_confirm.setOnClickListener(rightClick);
        tv_cancel.setOnClickListener(leftClick);

      // The appended text is fixed here; no constructor argument or setter changes it.
      SpannableStringBuilder builder = new SpannableStringBuilder();

      builder.append("感谢您对优选商城平台一直以来的信任。我们依据最新监管要求更新了优选商城《用户协议》、《用户隐私政策》特向您说明如下："+"\n\n");

      builder.append("1.为向您提供交易相关基本功能，我们会收集、使用必要的信息；"+"\n\n");

      builder.append("2.基于您的明示授权，我们可能会获取您的位置（为您提供附近的商品、店铺及优惠资讯等）、设备号信息（以保证您账号与交易安全）等信息，您有权拒绝或取消授权；"+"\n\n");

      builder.append("3.我们会采取业界先进的安全措施保护您的信息安全；"+"\n\n");

      builder.append("4.未经您同意，我们不会从第三方处获取、共享或向其提供您的信息；"+"\n\n");

      builder.append(" 5.您可以查询、更正、删除您的个人信息、我们也提供账户注销的渠道。"+"\n\n");


        //为TextView中需要实现点击链接功能的位置加上ClickableSpan
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View view) {
                IntentUtil.jumpToLWebviewAcitivity(context,500);
            }

        };


        ClickableSpan clickableSpan2 = new ClickableSpan() {

            @Override
            public void onClick(View view) {
                IntentUtil.jumpToLWebviewAcitivity(context,300);
            }

        };

        // 35-41 为《用户协议》，42-50 为《用户隐私政策》在整个字符串中的位置
        SpannableString spannableString = new SpannableString(builder);
        // setSpan treats the end index as exclusive, so 35 to 41 covers six characters and 42 to
        // 50 covers eight. These indices count characters of the first appended sentence, so any
        // edit before or inside the two titles needs new offsets, or the links land on the wrong
        // words.
        spannableString.setSpan(clickableSpan, 35, 41, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpan2, 42, 50, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // The red colour is a separate span laid over the same ranges as the links.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 35, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//点击前的链接颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 42, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//点击前的链接颜色

        //TextView加入ClickableSpan这个点击事件对象
        tv_des.setText(spannableString);
        // The description is made visible, and the movement method set next is what lets the
        // ClickableSpans receive taps at all.
        tv_des.setVisibility(View.VISIBLE);

        //TextView设置MovementMethod （用来获得点击事件）
        tv_des.setMovementMethod(LinkMovementMethod.getInstance());

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width  = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

    }
    
    public void setDes(String des){
    	 this.des=des;
    }
      
    /**
     * Returns null until onCreate has run, since tv_des is only looked up there.
     */
    public TextView getDesTextView(){
   	return this.tv_des;
    	
    }
}
