package com.alvevia.shop.ui.mine;

import android.os.Bundle;

import com.alvevia.shop.R;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;

/**
 * Customer service (在线客服): a static page telling where to reach the service.
 */
public class MineCustomerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_customer);
        bindBackClose(this);
        setTitle("在线客服");
    }
}
