/*
 * Shows a single-column list of goods fetched for one fixed material id, and opens a goods detail
 * screen when an item is tapped. onCreate sets the layout and calls init, which wires the
 * RecyclerView and its adapter, then starts getListData. The request runs asynchronously, and its
 * callback parses the JSON reply and pushes the goods into the same adapter, so the list stays
 * empty until a reply arrives.
 */
package com.alvevia.shop.ui.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.adapter.home.HomeHotAdapter;
import com.alvevia.shop.bean.home.GoodsList;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.SpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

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

/**
 * 热销排行
 */

public class HomeHotActivity extends BaseActivity {

    /**
     * Shared between init, which creates it, and the response callback, which fills it.
     * getListData must therefore run after init has set it.
     */
    HomeHotAdapter homeHotAdapter;

    RecyclerView rv_hot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_hot);

        init();
    }

    void init() {
        bindBackClose(this);

        rv_hot = (RecyclerView) findViewById(R.id.rv_hot);

        // A span count of 1 makes the grid place one item per row, like a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rv_hot.setLayoutManager(gridLayoutManager);
        rv_hot.setItemAnimator(new DefaultItemAnimator());

        homeHotAdapter = new HomeHotAdapter(HomeHotActivity.this);
        rv_hot.setAdapter(homeHotAdapter);

        homeHotAdapter.setOnItemClickListener(
                new BaseRecyclerAdapter.OnItemClickListener<GoodsList>() {

                    @Override
                    public void onItemClick(int position, GoodsList goodsMy) {

                        Intent intent = new Intent();
                        intent.setClass(HomeHotActivity.this, HomeGoodsDetail2Activity.class);
                        // Only the item id is passed on, under the extra key goodsid.
                        intent.putExtra("goodsid", goodsMy.getItem_id());
                        startActivity(intent);
                    }
                });

        getListData();
    }

    void getListData() {
        // The dialog opened here is closed first thing in both onResponse and onFailure, so it
        // comes down whichever callback runs.
        showLoadingDialog();

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        // A new client and Retrofit instance are built on every call. The scalars converter
        // delivers the body as a raw String, which is why the reply is parsed by hand below.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(httpClientBuilder.build())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);

        Map<String, String> params = new HashMap<>();
        params.put("material_id", "4094");
        // The stored user token is sent with the request alongside the material parameter.
        Call<String> call = apiService.getTBKMaterialGoodsList(SpUtil.getUserToken(this), params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissLoadingDialog();
                // Retrofit leaves the body null for non-successful HTTP codes, so such replies end
                // here and the list is left as it was.
                if (response.body() == null) {
                    return;
                }
                String json = response.body().toString();

                JsonParser parse = new JsonParser();
                JsonObject jo = parse.parse(json).getAsJsonObject();
                // A reply with no data field, or with data that is not a JSON array, is ignored in
                // the same way.
                if (!jo.has("data") || !jo.get("data").isJsonArray()) {
                    return;
                }
                String data = jo.get("data").toString();
                Gson gson = new Gson();
                // The TypeToken keeps the List element type, so Gson builds GoodsList objects
                // rather than generic maps.
                ArrayList<GoodsList> goodsList = gson.fromJson(data, new TypeToken<List<GoodsList>>() {
                }.getType());
                homeHotAdapter.refreshDatas(goodsList);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network or conversion failures only close the dialog; no message is shown and
                // the list stays unchanged.
                dismissLoadingDialog();
            }
        });
    }
}
