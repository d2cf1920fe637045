/*
 * Shows a caller-supplied view pinned to the bottom of the screen at full width, with its cancel
 * behaviour chosen by the constructor flags.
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

public class BottomDialog extends Dialog{
    private View view;
    private Context context;
    private boolean iscancelable;
    private boolean isBackCanCelable;

    /**
     * iscancelable is passed to setCancelable, which governs the back key, and isBackCanCelable to
     * setCanceledOnTouchOutside, which governs taps outside the dialog.
     */
    public BottomDialog(Context context, View view, boolean iscancelable, boolean isBackCanCelable) {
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
        window.setGravity(Gravity.BOTTOM);
        // The window attributes are edited and written back after setContentView; the width fills
        // the parent and the height follows the content.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
