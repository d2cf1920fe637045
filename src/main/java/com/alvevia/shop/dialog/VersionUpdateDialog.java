/*
 * Non-cancelable dialog that shows a caller-supplied view at a fixed size of 300 by 400, each
 * value passed through CommonUtil.dp2px. Neither the back key nor a tap outside closes it, so
 * dismissal has to come from code, such as a handler inside the supplied view.
 */
package com.alvevia.shop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alvevia.shop.R;
import com.alvevia.shop.util.CommonUtil;

public class VersionUpdateDialog extends Dialog {

    View view;
    Context context;

    public VersionUpdateDialog(Context context, View view) {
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
        // A fixed height means content taller than it is clipped unless the view scrolls.
        params.height = CommonUtil.dp2px(context,400);
        window.setAttributes(params);

    }



}
