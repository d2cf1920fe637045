package com.alvevia.shop.ui.mine.order;

import android.os.Bundle;
import android.view.View;

import com.alvevia.shop.R;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;

/**
 * Shown after OrderRefundActivity has sent the refund application; "完成" closes it and returns
 * to the order detail, which reloads the order.
 */
public class OrderRefundSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_order_refund_success);
        init();
    }

    void init() {
        setTitle("申请退款");
        bindBackClose(this);
        findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
