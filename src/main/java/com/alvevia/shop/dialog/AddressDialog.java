package com.alvevia.shop.dialog;

import android.content.Context;
import android.view.View;

/**
 * The bottom dialog that holds an address selector; it shows and closes as BottomDialog, and may
 * be closed by tapping outside or with the back key.
 */
public class AddressDialog extends BottomDialog {

    public AddressDialog(Context context, View view) {
        super(context, view, true, true);
    }
}
