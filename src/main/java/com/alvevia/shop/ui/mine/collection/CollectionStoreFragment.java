/*
 * Shows the user's collected stores in a one-column list loaded from the collection endpoint with
 * type "2". The first load and each pull-to-refresh request page 1, and load-more appends later
 * pages tracked by pageIndex. Before the first request the fragment tries to read a last known
 * location so that lat and lng can go along with each request. When the hosting CollectionActivity
 * has isManange set, tapping an item toggles its checked flag; otherwise the tap opens the store
 * detail screen. The public manange, cancelManange, selectAll, cancelAll and deleteCollect methods
 * work on those checked flags, and every list result tells the activity through showManager
 * whether there is anything to manage.
 */
package com.alvevia.shop.ui.mine.collection;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.adapter.mine.collection.MineCollectionStoreAdapter;
import com.alvevia.shop.bean.store.StoreData;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.ui.store.StoreDetailActivity;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.widget.LoadingView;
import com.alvevia.shop.widget.RefreshListView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class CollectionStoreFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshListView.LoadListener {
    RecyclerView rvList;
    RefreshLayout refreshLayout;
    LoadingView loadingView;
    MineCollectionStoreAdapter mAdapter;
    /**
     * Next page for load-more. It starts at 2 because getListData always fetches page 1, and each
     * full reload resets it to 2. After a reload, load-more asks for page 2, then page 3, and so
     * on.
     */
    int pageIndex = 2;
    /**
     * Last known fix, read synchronously in getLocation or onRequestPermissionsResult. While it is
     * null, requests go out without lat and lng.
     */
    Location location;
    private LocationManager locationManager;
    private String locationProvider = null;
    /**
     * Set in onCreateView. The network callbacks use it to call showManager.
     */
    CollectionActivity activity;
    @Override
    protected void loadData() {

    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    public void PullLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_colloction, container, false);
        rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // A span count of 1 makes the grid a plain single-column list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        rvList.setLayoutManager(manager);
        rvList.setItemAnimator(new DefaultItemAnimator());
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false shows the full-screen loading view again while the retry runs.
                getListData(false);
            }
        });
        // This cast assumes the fragment is only attached to a CollectionActivity; any other host
        // throws ClassCastException here.
        activity = (CollectionActivity) getActivity();
        init();
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListData(false);
            }
        });
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Passing true keeps the loading overlay hidden, because the refresh header is
                // already showing progress.
                getListData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more never shows the overlay and leaves the current rows in place.
                getListDataMore();
            }
        });


        mAdapter = new MineCollectionStoreAdapter(getActivity());
        rvList.setAdapter(mAdapter);
        // This local refers to the same activity as the field. The listener below captures it and
        // reads isManange at tap time, not at setup.
        CollectionActivity activity = (CollectionActivity) getActivity();
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<StoreData>() {
            @Override
            public void onItemClick(int position, StoreData item) {
                // In management mode a tap flips the checked flag and redraws the whole list.
                // Otherwise the store's sid is passed as the "id" extra.
                if (activity.isManange) {
                    if (item.isChecked())
                        item.setChecked(false);
                    else
                        item.setChecked(true);
                    mAdapter.notifyDataSetChanged();
                } else {
                    Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
                    intent.putExtra("id", item.getSid());
                    startActivity(intent);
                }
            }
        });
        // Any exception during location setup is only logged, so the list request below still goes
        // out, then without coordinates.
        try {
            getLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first request uses only whatever fix getLocation read synchronously just before.
        getListData(false);

        return view;
    }

    void init() {

    }

    @Override
    public void onRefresh() {

        loadData();
    }

    @Override
    public void onLoad() {
    }

    /**
     * Builds a new Retrofit client on each call. The scalars converter delivers the body as a raw
     * String, which is then parsed by hand with Gson.
     */
    void getListData(boolean isRefresh) {
        if (!isRefresh) loadingView.showLoading();
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        ApiService apiService = new Retrofit.Builder().baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient).build().create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("page", "1");
        if (location != null) {
            map.put("lat", location.getLatitude() + "");
            map.put("lng", location.getLongitude() + "");
        }
        apiService.myCollection(SpUtil.getUserToken(getActivity()), map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Called on every response, so the refresh header stops whether or not the data is
                // usable.
                refreshLayout.finishRefresh();
                // Reset before the body is checked, so even a failed reload sends the next
                // load-more to page 2.
                pageIndex = 2;
                // Retrofit gives a null body for unsuccessful HTTP responses. That case shows the
                // error view and hides management.
                if (response.body() == null) {
                    loadingView.showError();
                    activity.showManager(false);
                    return;
                }
                String result = response.body().toString();
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(result).getAsJsonObject();
                // A missing "data" key or a JSON null is treated the same as a failed response.
                if (jsonObject.get("data") == null || jsonObject.get("data").isJsonNull()) {
                    loadingView.showError();
                    activity.showManager(false);
                    return;
                }
                String data = jsonObject.get("data").toString();

                Gson gson = new Gson();
                List<StoreData> needCateStoreList = gson.fromJson(data,
                        new TypeToken<List<StoreData>>() {
                        }.getType());
                // The empty list is still passed to refreshDatas so that old rows are cleared
                // before the empty state appears.
                if (needCateStoreList.size() == 0) {
                    mAdapter.refreshDatas(needCateStoreList);
                    loadingView.showEmpty(3, "暂无收藏~");
                    activity.showManager(false);
                } else {
                    mAdapter.refreshDatas(needCateStoreList);
                    loadingView.showContent();
                    activity.showManager(true);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                loadingView.showError();
                activity.showManager(false);
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Requests page pageIndex with the same parameters as getListData.
     */
    void getListDataMore() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        ApiService apiService = new Retrofit.Builder().baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient).build().create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("page", pageIndex + "");
        if (location != null) {
            map.put("lat", location.getLatitude() + "");
            map.put("lng", location.getLongitude() + "");
        }
        apiService.myCollection(SpUtil.getUserToken(getActivity()), map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Done first so the load-more footer stops in every branch below.
                refreshLayout.finishLoadMore();
                if (response.body() == null) {
                    return;
                }
                String result = response.body().toString();
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(result).getAsJsonObject();
                String data = jsonObject.get("data").toString();

                Gson gson = new Gson();
                List<StoreData> storeDataList = gson.fromJson(data,
                        new TypeToken<List<StoreData>>() {
                        }.getType());

                // The page counter advances only when rows came back. With pageIndex 2, a page of
                // 5 rows is appended and pageIndex becomes 3. If page 3 then returns 0 rows,
                // pageIndex stays 3 and the next load-more asks for page 3 again.
                if (storeDataList.size() > 0) {
                    mAdapter.addDatas(storeDataList);
                    pageIndex++;
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Turns on checkbox mode in the adapter and disables refresh and load-more, so the rows being
     * checked cannot be replaced mid-selection. cancelManange reverses both steps.
     */
    public void manange() {
        mAdapter.setManager(true);
        mAdapter.notifyDataSetChanged();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }

    public void cancelManange() {
        mAdapter.setManager(false);
        mAdapter.notifyDataSetChanged();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
    }

    /**
     * Sets the flag on each item from getDatas, then redraws once. cancelAll does the same with
     * false.
     */
    public void selectAll() {
        List<StoreData> storeDataList = mAdapter.getDatas();
        for (int i = 0; i < storeDataList.size(); i++) {
            storeDataList.get(i).setChecked(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void cancelAll() {
        List<StoreData> storeDataList = mAdapter.getDatas();
        for (int i = 0; i < storeDataList.size(); i++) {
            storeDataList.get(i).setChecked(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Collects the checked items and joins their getId values (not getSid) with commas. Ids 4, 7
     * and 9 give "4,7,9", with no trailing comma because the separator is skipped after the last
     * index.
     */
    public void deleteCollect() {
        List<StoreData> storeDataList = mAdapter.getDatas();
        final List<StoreData> checkGoods = new ArrayList<>();
        for (int i = 0; i < storeDataList.size(); i++) {
            StoreData storeData = storeDataList.get(i);
            if (storeData.isChecked()) {
                checkGoods.add(storeData);
            }
        }

        final OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        final ApiService apiService = new Retrofit.Builder().baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient).build().create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        String id = "";
        for (int i = 0; i < checkGoods.size(); i++) {
            id += checkGoods.get(i).getId();
            if (i < checkGoods.size() - 1) {
                id += ",";
            }
        }
        map.put("id", id);
        apiService.deleteCollection(SpUtil.getUserToken(getActivity()), map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Once a response arrives, the checked items are removed from the adapter's list
                // without reading the body. Emptying the list hides management and shows the empty
                // state.
                mAdapter.getDatas().removeAll(checkGoods);
                mAdapter.notifyDataSetChanged();
                if (mAdapter.getDatas().size() == 0) {
                    activity.showManager(false);
                    loadingView.showEmpty(3, "暂无收藏~");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }


    /**
     * Unregisters the listener that getLocation or onRequestPermissionsResult registered, so fixes
     * stop arriving after the view is gone.
     */
    @Override
    public void onDestroyView() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroyView();
    }

    /**
     * Returns 0 before onCreateView has created the adapter.
     */
    public int getDataSize() {
        if (mAdapter != null) {
            return mAdapter.getDatas().size();
        }
        return 0;
    }



    /**
     * Picks the network provider only if it is among the enabled providers. On Android 6.0 and
     * later, both location permissions are checked at runtime. With both granted, updates are
     * registered at 3000 ms and 1 m and the last known fix is read at once. Otherwise both
     * permissions are requested with LOCATION_CODE.
     */
    private void getLocation() {
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }

        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是网络定位
            locationProvider = LocationManager.NETWORK_PROVIDER;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    &&
                    ActivityCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
                location = locationManager.getLastKnownLocation(locationProvider);
                if (location != null) {
                }
            } else {
                // The request is made through the activity. Meanwhile the first list request goes
                // out without a location.
                ActivityCompat.requestPermissions(getActivity(), new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                }, LOCATION_CODE);
            }
        } else {
            // Below Android 6.0, permissions are granted at install, so no runtime check is done.
            locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
            location = locationManager.getLastKnownLocation(locationProvider);
        }
    }

    /**
     * Request code that matches this permission request with the case in
     * onRequestPermissionsResult.
     */
    public static final int LOCATION_CODE = 301;

    /**
     * Kept in a field so that the same instance passed to requestLocationUpdates can be passed to
     * removeUpdates in onDestroyView.
     */
    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }

        @Override
        public void onLocationChanged(Location location) {
        }
    };

    /**
     * On a granted result, prefers the network provider and falls back to GPS, then registers
     * updates and reads the last known fix. A fix read here is only used by the next getListData
     * or getListDataMore call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case LOCATION_CODE:
                // The result indexes follow the order of the request array: 0 is fine location and
                // 1 is coarse location.
                if (grantResults.length > 0
                        && grantResults[0] == getActivity().getPackageManager().PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        List<String> providers = locationManager.getProviders(true);
                        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                            //如果是网络定位
                            locationProvider = LocationManager.NETWORK_PROVIDER;
                        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                            //如果是GPS定位
                            locationProvider = LocationManager.GPS_PROVIDER;
                        }
                        locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
                        location = locationManager.getLastKnownLocation(locationProvider);

                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
