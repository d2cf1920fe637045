/*
 * Shows why a store application was rejected, using the text passed in the "info" extra. It offers
 * two ways on: the customer service screen or the third store-opening step. ButterKnife binds the
 * three text views in onCreate, which must happen before init reads them.
 */
package com.alvevia.shop.ui.store.open;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.mine.MineCustomerActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;

public class StoreFailActivity extends BaseActivity {

    @BindView(R.id.tv_customer)
    TextView tvCustomer;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_store_fail);
        ButterKnife.bind(this);
        init();
    }
    void init(){
        setTitle("审核进度");
        bindBackClose(this);
        // A missing extra yields null, and setText(null) leaves the view empty.
        String info=getIntent().getStringExtra("info");
        tvInfo.setText(info);
        tvCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button finishes this screen before starting the next one, so going back
                // from the target skips this screen.
                finish();
                IntentUtil.jumpToAcitivity(StoreFailActivity.this, MineCustomerActivity.class);
            }
        });
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                IntentUtil.jumpToAcitivity(StoreFailActivity.this, StoreOpen3Activity.class);
            }
        });
    }
}
