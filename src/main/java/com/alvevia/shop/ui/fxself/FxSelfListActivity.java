/*
 * Shows the products of one category, passed in as the "type" extra, and picks the endpoint by
 * fromJd in the same way as the landing screen. The first page goes through HttpService's
 * ApiService and is enqueued directly, while later pages go through a separately built Retrofit
 * instance. Both paths parse the whole body as JSON and read its "data" array. pageIndex is set to
 * 2 on every first-page response and grows after each non-empty later page. loadingView reflects
 * only the first page, as loading, empty, error or content.
 */
package com.alvevia.shop.ui.fxself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.self.SelfProductAdapter;
import com.alvevia.shop.bean.home.international.InternationalProduct;
import com.alvevia.shop.bean.home.international.InternationalType;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class FxSelfListActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    ImageView btnRight;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loadingView)
    LoadingView loadingView;

    SelfProductAdapter mAdapter;
    /**
     * Implicitly 0 until a first-page response arrives, then holds the next page number that
     * load-more sends.
     */
    int pageIndex;
    int fromJd;

    InternationalType type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_fx_self_list);
        ButterKnife.bind(this);
        // A launch without this extra gives 0, which selects get_product_list.
        fromJd = getIntent().getIntExtra("fromJd", 0);
        init();
    }

    void init() {
        // The type extra has to be present. Its name becomes the title and its id becomes sid on
        // every request, and a null here throws on getCate_name.
        type = (InternationalType) getIntent().getSerializableExtra("type");
        setTitle(type.getCate_name());
        bindBackClose(this);
        // The first load shows loadingView's loading state. The request starts before mAdapter is
        // assigned below, and its success callback uses mAdapter.
        getListData(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rvList.setLayoutManager(gridLayoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new SelfProductAdapter(this, "");
        rvList.setAdapter(mAdapter);
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FxSelfListActivity.this, FxSelfSearchActivity.class);
                intent.putExtra("fromJd", fromJd);
                startActivity(intent);
            }
        });
        // Retry repeats the first-page load and shows the loading state again.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getListDataMore();
            }
        });
        // Refresh reloads the first page without the loading state. Both callbacks of getListData
        // call finishRefresh.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getListData(false);
            }
        });
    }

    /**
     * Requests the first page with only sid set, and enqueues the call itself instead of going
     * through HttpService.getHttpData.
     */
    void getListData(boolean showDialog) {
        if (showDialog) {
            loadingView.showLoading();
        }
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> params = new HashMap<>();
        params.put("sid",""+type.getId());
        Call<String> call;
        if (fromJd == 0){
            call = apiService.get_product_list(SpUtil.getUserToken(this),params);
        }else {
            call = apiService.get_jd_product_list(SpUtil.getUserToken(this),params);
        }
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                refreshLayout.finishRefresh();
                // Reset before the body is checked, so even a failed first page restarts paging at
                // 2.
                pageIndex = 2;
                // Retrofit gives a null body for a non-2xx response, and that case shows the error
                // state.
                if (response.body() == null) {
                    loadingView.showError();
                    return;
                }
                String string = response.body().toString();
                JsonParser jp = new JsonParser();
                JsonElement je = jp.parse(string);
                JsonObject jo = je.getAsJsonObject();
                // The "data" member is turned back into JSON text and then parsed into
                // InternationalProduct items through the TypeToken below.
                String data = jo.get("data").toString();
                Gson gson = new Gson();
                Type type = new TypeToken<List<InternationalProduct>>() {
                }.getType();
                ArrayList<InternationalProduct> list = gson.fromJson(data, type);
                // An empty list shows the empty state without clearing mAdapter. A non-empty list
                // shows the content and replaces all the items.
                if (list.size() == 0) {
                    loadingView.showEmpty();
                } else {
                    loadingView.showContent();
                    mAdapter.refreshDatas(list);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                loadingView.showError();
                refreshLayout.finishRefresh();
            }
        });
    }



    /**
     * Builds its own OkHttpClient and Retrofit on Urls.BASE_URL with ScalarsConverterFactory, so
     * the body arrives as a plain String. It sends page=pageIndex together with the category's
     * sid.
     */
    void getListDataMore(){
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build();
        ApiService mService = retrofit.create(ApiService.class);
        HashMap<String, String> params2 = new HashMap<>();
        params2.put("page",""+pageIndex);
        params2.put("sid",""+type.getId());
        Call<String> call2;
        if (fromJd == 0){
            call2 = mService.get_product_list(SpUtil.getUserToken(this), params2);
        }else {
            call2 = mService.get_jd_product_list(SpUtil.getUserToken(this), params2);
        }
        call2.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null) {
                    // finishLoadMore(300) ends the footer after a 300 ms delay. The same call is
                    // made on the null-body, success and failure paths.
                    refreshLayout.finishLoadMore(300);
                    return;
                }
                String string2 = response.body().toString();
                JsonParser jp2 = new JsonParser();
                JsonElement je2 = jp2.parse(string2);
                JsonObject jo2 = je2.getAsJsonObject();
                String data2 = jo2.get("data").toString();
                Gson gson2 = new Gson();
                Type type2 = new TypeToken<List<InternationalProduct>>() {}.getType();
                ArrayList<InternationalProduct> list2 = gson2.fromJson(data2, type2);
                // Only a non-empty page appends items and advances pageIndex. For example, with
                // pageIndex at 3, an empty page keeps it at 3, so the next attempt asks for page 3
                // again.
                if (list2.size() != 0) {
                    pageIndex++;
                    mAdapter.addDatas(list2);
                }
                refreshLayout.finishLoadMore(300);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore(300);
            }
        });
    }
}
