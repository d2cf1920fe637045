/*
 * Shows a static business-cooperation screen with a light status bar, a title and a back button
 * that closes it.
 */
package com.alvevia.shop.ui.mine;

import android.os.Bundle;

import com.alvevia.shop.R;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;

public class MineBusinessActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_business);
        init();
    }

    void init() {
        bindBackClose(this);
        setTitle("商务合作");
    }
}
