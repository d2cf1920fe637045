/*
 * Shows a store's business licence picture on its own screen. It reads the serialized "detail"
 * extra sent by StoreQualificationsActivity, makes the back icon finish the screen, and loads
 * detail's licence picture into iv_img with a placeholder. The load is skipped when the extra is
 * absent.
 */
package com.alvevia.shop.ui.store;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.bean.store.detail.StoreDetail;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.ImageUtil;

public class StoreQualificationsImgActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    StoreDetail detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_store_qualifications_img);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        ButterKnife.bind(this);
        detail = (StoreDetail) getIntent().getSerializableExtra("detail");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreQualificationsImgActivity.this.finish();
            }
        });
        // Without the extra, nothing is loaded and iv_img keeps only what the layout gives it.
        if (detail != null) {
            ImageUtil.loadImageCrossFade(this, ivImg, detail.getBusiness_license_pic(), R.drawable.ic_lsit_default);
        }
    }
}
