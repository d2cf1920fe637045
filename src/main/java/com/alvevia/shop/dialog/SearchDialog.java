/*
 * Shows a caller-supplied view centred at a fixed size of 300 by 400, each value passed through
 * CommonUtil.dp2px, with cancel behaviour set by the constructor flags.
 */
package com.alvevia.shop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alvevia.shop.R;
import com.alvevia.shop.util.CommonUtil;

public class SearchDialog extends Dialog {

    private View view;
    private Context context;
    private boolean iscancelable;
    private boolean isBackCanCelable;

    /**
     * iscancelable reaches setCancelable, which governs the back key; isBackCanCelable reaches
     * setCanceledOnTouchOutside, which governs taps outside.
     */
    public SearchDialog(Context context, View view, boolean iscancelable, boolean isBackCanCelable) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.view    = view;
        this.iscancelable = iscancelable;
        this.isBackCanCelable = isBackCanCelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setCancelable(iscancelable);
        setCanceledOnTouchOutside(isBackCanCelable);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width  = CommonUtil.dp2px(context,300);
        // The height is fixed rather than wrapping, so content taller than it is clipped unless
        // the supplied view scrolls.
        params.height = CommonUtil.dp2px(context,400);
        window.setAttributes(params);

    }

}
