/*
 * Opens the self-run order tabs. onCreate sets a light status bar and the shared host layout. init
 * then titles the screen, wires back and places a MineSelfOrderFragment into fl_content.
 */
package com.alvevia.shop.ui.mine.order;

import android.os.Bundle;

import com.alvevia.shop.R;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;

/**
 * Self-run orders (MineSelfOrderFragment); the "item" extra (0 to 4) picks the status tab shown first.
 */
public class MineSelfOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_order_host);
        init();
    }

    void init() {
        setTitle("自营订单");
        bindBackClose(this);
        // Replaces the content on every onCreate, including after a restore. Without the extra,
        // item is 0.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, new MineSelfOrderFragment(getIntent().getIntExtra("item", 0)))
                .commit();
    }
}
