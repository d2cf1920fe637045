package com.alvevia.shop.util;

import android.widget.EditText;

public class ViewUtil {

    /** Puts the cursor after the last character of editText. */
    public static void toTxtEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }
}
