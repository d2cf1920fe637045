/*
 * Lists the stores where an order can be picked up. onCreate sets up the list, reads the order id
 * and, if permitted, the last network location, then loads once. The loading view's retry loads
 * again. getStore sends order_id, plus lat and lng when a location exists. It fills
 * OrderStoreAdapter, which was built from the same location or from 0, 0.
 */
package com.alvevia.shop.ui.mine.order;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.mine.order.OrderStoreAdapter;
import com.alvevia.shop.bean.store.StoreData;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 到店自取: the stores where the coin order in the "orderId" extra can be picked up
 * (get_stocked_shop). The phone's last known position, when there is one, goes with the request
 * for the stores' distances and to OrderStoreAdapter, whose distance row opens the map there.
 */
public class OrderGetStoreActivity extends BaseActivity {
    LoadingView loadingView;
    RecyclerView rvStore;
    OrderStoreAdapter storeAdapter;
    String orderId;
    /**
     * Read once in init, so every retry reuses it. It stays null without the permission or without
     * a last fix.
     */
    Location location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_order_get_store);
        init();
        getStore();
    }

    void init() {
        setTitle("到店自取");
        bindBackClose(this);
        // Read in init, before getStore, and sent as order_id in every request.
        orderId = getIntent().getStringExtra("orderId");
        loadingView = findViewById(R.id.loadingView);
        rvStore = findViewById(R.id.rv_store);
        rvStore.setLayoutManager(new LinearLayoutManager(this));
        // The same way MainActivity locates the user: the network provider, when permitted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // getLastKnownLocation returns a cached fix without waiting, or null if there is none.
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        // Longitude comes before latitude here. Without a fix, both are 0.
        storeAdapter = location == null ? new OrderStoreAdapter(this, 0, 0)
                : new OrderStoreAdapter(this, location.getLongitude(), location.getLatitude());
        rvStore.setAdapter(storeAdapter);
        // After an error, retry runs the whole request again.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStore();
            }
        });
    }

    void getStore() {
        // Shown on every call, retries included, until the callback switches to content, empty or
        // error.
        loadingView.showLoading();
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("order_id", orderId);
        // lat and lng are sent both or neither. A latitude of 31.2304 goes as "31.2304".
        if (location != null) {
            map.put("lat", location.getLatitude() + "");
            map.put("lng", location.getLongitude() + "");
        }
        httpService.getHttpData(apiService.get_stocked_shop(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                List<StoreData> list = null;
                // If the data fails to parse, the error is logged and list stays null, so the
                // screen shows the empty view, not the error view.
                try {
                    list = new Gson().fromJson(httpBean.getData(), new TypeToken<List<StoreData>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (list == null || list.size() == 0) {
                    loadingView.showEmpty(1, "暂无可自取的门店~");
                } else {
                    loadingView.showContent();
                    storeAdapter.refreshDatas(list);
                }
            }

            @Override
            public void onError() {
                // Any failed request shows the error view. Its retry calls getStore again with the
                // same order id and location.
                loadingView.showError();
            }
        });
    }
}
