/*
 * Non-cancelable dialog that shows a caller-supplied view at a width of 300 passed through
 * CommonUtil.dp2px, with the height following the content. Neither the back key nor a tap outside
 * dismisses it, so dismissal has to come from code, such as a handler on the supplied view.
 */
package com.alvevia.shop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alvevia.shop.R;
import com.alvevia.shop.util.CommonUtil;

public class RegisterSuccessDialog extends Dialog {



    View view;
    Context context;

    public RegisterSuccessDialog(Context context, View view) {
        super(context,R.style.MyDialog);
        this.view = view;
        this.context = context;

    }

    View.OnClickListener leftClick;
    View.OnClickListener rightClick;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width  = CommonUtil.dp2px(context,300);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

    }

}
