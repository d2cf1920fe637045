/*
 * Opens the 淘宝订单 screen. onCreate sets a light status bar and the shared order-host layout. init
 * then titles it, wires back and puts a new MineTbOrderFragment into fl_content.
 */
package com.alvevia.shop.ui.mine.order;

import android.os.Bundle;

import com.alvevia.shop.R;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;

/**
 * Taobao commission orders: MineTbOrderFragment with its four settlement tabs.
 */
public class MineTbOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_order_host);
        init();
    }

    void init() {
        setTitle("淘宝订单");
        bindBackClose(this);
        // Takes no extras; every onCreate places a fresh fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, new MineTbOrderFragment())
                .commit();
    }
}
