/*
 * Shows a store's location screen. It sets the light status bar, the back button and the title,
 * then fills three text views from the starting Intent with the store name, the address and the
 * two coordinates.
 */
package com.alvevia.shop;

import android.os.Bundle;
import android.widget.TextView;

import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;

/**
 * Where a store is: the map at the "lng"/"lat" extras (doubles) under the store's "name" and
 * "address".
 */
public class BaiduMapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_baidu_map);
        bindBackClose(this);
        setTitle("店铺位置");
        // getDoubleExtra falls back to 0, so a missing extra shows as 0.0. With lng 116.4 and lat
        // 39.9 the location line reads "经度 116.4，纬度 39.9".
        double lng = getIntent().getDoubleExtra("lng", 0);
        double lat = getIntent().getDoubleExtra("lat", 0);
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_address)).setText(getIntent().getStringExtra("address"));
        ((TextView) findViewById(R.id.tv_location)).setText("经度 " + lng + "，纬度 " + lat);
    }
}
