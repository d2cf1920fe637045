/*
 * Non-cancelable confirm dialog built from R.layout.dialog_confirm, with a title, two labelled
 * buttons and an optional description line. Callers set the listeners and the description before
 * the first show, because onCreate copies them into the views once and later setter calls only
 * change fields.
 */
package com.alvevia.shop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvevia.shop.R;

public class TwoButtonDialog extends Dialog {

    String title;
	String textLeft;
	String textRight;
	
	TextView tv_confirm;
	TextView tv_cancel;
	TextView tv_des;
	
	/**
	 * Starts empty, which onCreate treats as no description, leaving the line's visibility as the
	 * layout defines it.
	 */
	String des="";
	
	public TwoButtonDialog(Context context, String title, String textLeft, String textRight) {
        super(context,R.style.MyDialog);
        this.title = title;
        this.textLeft = textLeft;
        this. textRight = textRight;

    }

    View.OnClickListener leftClick;
    View.OnClickListener rightClick;
    public void setLeftClick(View.OnClickListener leftClick){
    	this.leftClick = leftClick;
    }

    public void setRightClick(View.OnClickListener rightClick){
    	this.rightClick = rightClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_confirm);

        TextView tv_title = findViewById(R.id.tv_title);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancel  = findViewById(R.id.tv_cancel);
        tv_des     = findViewById(R.id.tv_des);
        
        tv_title.setText(title);
        tv_confirm.setText(textRight);
        tv_cancel.setText(textLeft);
        
        tv_confirm.setOnClickListener(rightClick);
        tv_cancel.setOnClickListener(leftClick);
        
        // Any value other than "" shows the line; a null des also passes this test, so
        // setDes(null) makes the line visible with no text.
        if(!"".equals(des)){
        	tv_des.setText(des);
            tv_des.setVisibility(View.VISIBLE);
        }
        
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
     * Returns null before onCreate, since tv_des is only found there.
     */
    public TextView getDesTextView(){
   	return this.tv_des;
    	
    }
}
