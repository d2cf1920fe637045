/*
 * Shows a store's business licence picture, taken from the serialized "detail" extra, and lets the
 * user open it on a separate screen. init reads the extra, sets the title, and makes the back icon
 * finish the activity. A tap on the picture starts StoreQualificationsImgActivity with the same
 * "detail" extra. The picture loads only when detail is non-null.
 */
package com.alvevia.shop.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.bean.store.detail.StoreDetail;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.ImageUtil;

public class StoreQualificationsActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.container)
    LinearLayout container;
    StoreDetail detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_store_qualifications);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        ButterKnife.bind(this);
         detail = (StoreDetail) getIntent().getSerializableExtra("detail");
        ((TextView) findViewById(R.id.tv_title)).setText("商家资质");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreQualificationsActivity.this.finish();
            }
        });
        // This listener is set even when detail is null. In that case the next screen receives a
        // null extra and loads no picture.
        findViewById(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(StoreQualificationsActivity.this,StoreQualificationsImgActivity.class);
                intent.putExtra("detail",detail);
                startActivity(intent);
            }
        });
        if(detail!=null){
            // The loader is given a placeholder drawable to show for the picture.
            ImageUtil.loadImageCrossFade(this, ivImg, detail.getBusiness_license_pic(), R.drawable.ic_lsit_default);
        }
    }
}
