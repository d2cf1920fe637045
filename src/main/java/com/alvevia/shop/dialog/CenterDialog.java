/*
 * Shows a caller-supplied view centred on screen in the MyDialog style, sized to its content in
 * both directions.
 */
package com.alvevia.shop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alvevia.shop.R;

public class CenterDialog extends Dialog {
    private View view;
    private Context context;
    private boolean iscancelable;
    private boolean isBackCanCelable;

    /**
     * The view is attached only when onCreate runs, so it must not already have a parent.
     * iscancelable governs the back key and isBackCanCelable governs taps outside.
     */
    public CenterDialog(Context context, View view, boolean iscancelable, boolean isBackCanCelable) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.view = view;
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
        // Both dimensions wrap the content, so the dialog's size comes from the supplied view's
        // layout.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

}
