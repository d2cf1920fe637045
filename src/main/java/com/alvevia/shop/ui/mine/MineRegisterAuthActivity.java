/*
 * Activity that sets a light status bar and uses the registration auth dialog layout as its whole
 * content, with no views bound and no handlers attached.
 */
package com.alvevia.shop.ui.mine;

import android.os.Bundle;

import com.alvevia.shop.R;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;

public class MineRegisterAuthActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.dialog_reg_auth);

    }
}
