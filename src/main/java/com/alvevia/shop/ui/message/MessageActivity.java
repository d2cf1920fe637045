/*
 * Shows a message-centre menu of three entries, each opening another screen. llWx opens
 * MineCustomerActivity, llService opens MessageServiceActivity, and llSystem opens
 * MessageSysActivity. The listeners are attached after ButterKnife.bind, which itself follows
 * setContentView. init then calls the BaseActivity helpers for back handling and the title.
 */
package com.alvevia.shop.ui.message;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.mine.MineCustomerActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.ll_system)
    LinearLayout llSystem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_message);
        // Must run before the listeners below are attached; until then the three LinearLayout
        // fields are null.
        ButterKnife.bind(this);

        llWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.jumpToAcitivity(MessageActivity.this, MineCustomerActivity.class);
            }
        });
        llService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.jumpToAcitivity(MessageActivity.this, MessageServiceActivity.class);
            }
        });
        llSystem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.jumpToAcitivity(MessageActivity.this, MessageSysActivity.class);
            }
        });
        init();
    }

    /**
     * Called last in onCreate, after setContentView, so the layout is already in place when these
     * BaseActivity helpers run.
     */
    void init() {
        bindBackClose(this);
        setTitle("消息中心");
    }
}
