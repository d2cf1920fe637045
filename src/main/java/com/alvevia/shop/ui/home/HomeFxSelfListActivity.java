/*
 * Shows one of three product lists chosen by the "type" intent extra. The first page is loaded
 * into a one-column list, and further pages are appended when the user pulls up at the bottom.
 * onCreate reads the type and sets the title, then init wires the list, the search button, retry
 * and the refresh layout's two listeners, and starts the first load. getListData fetches the first
 * page and replaces the adapter contents, while getListDataMore requests the page held in
 * pageIndex and appends it. Both send the token from SpUtil and parse the "data" member of the
 * JSON response as a list of InternationalProduct.
 */
package com.alvevia.shop.ui.home;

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
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.fxself.FxSelfSearchActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;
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
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HomeFxSelfListActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    ImageView btnRight;
    @BindView(R.id.container)
    LinearLayout container;

    /**
     * Chooses both the title and the endpoint. Types 1 and 2 pick their own calls, while 3 and any
     * other value fall through to the benefit product call; only values 1 to 3 set a title.
     */
    int type = 1;//1、9.9包邮 2、双倍铜板 3、每日爆款
    SelfProductAdapter mAdapter;
    /**
     * Next page to request when loading more. It is set to 2 after each successful first-page load
     * and raised by one only when a further page comes back non-empty. After a first load and two
     * non-empty extra pages it is 4; an empty page leaves it unchanged, so the next pull asks for
     * the same page again.
     */
    int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_fx_self_list);
        ButterKnife.bind(this);

        // A missing extra falls back to type 1.
        type = getIntent().getIntExtra("type", 1);

        switch (type) {
            case 1:
                setTitle("9.9包邮");
                break;
            case 2:
                setTitle("双倍铜板");
                break;
            case 3:
                setTitle("每日爆款");
                break;
        }

        init();
    }

    void init() {
        bindBackClose(this);

        // The request starts before the adapter is created below. This works because Retrofit
        // delivers the response later on the main thread, after init has finished and mAdapter is
        // set.
        getListData(true);


        // A grid with a span count of 1 lays the products out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(HomeFxSelfListActivity.this, 1);
        rvList.setLayoutManager(gridLayoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new SelfProductAdapter(this, "");
        rvList.setAdapter(mAdapter);

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索
                IntentUtil.jumpToAcitivity(HomeFxSelfListActivity.this, FxSelfSearchActivity.class);
            }
        });

        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListData(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载
                getListDataMore();
            }
        });
        // Passes false so that the loading view does not switch to its loading state while the
        // refresh header is already showing.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                getListData(false);
            }
        });
    }

    /**
     * Loads the first page: no page parameter is sent, and the response replaces the list.
     * isshowloading is true for the initial load and for retry, and false for pull-to-refresh.
     */
    void getListData(boolean isshowloading) {
        if (isshowloading) {
            loadingView.showLoading();
        }

        ApiService apiService = new HttpService(this).getApiService();
        Map<String, String> msg = new HashMap<>();
        Call<String> listCall;

        if (type == 1) {
            listCall = apiService.get_nine_product(SpUtil.getUserToken(HomeFxSelfListActivity.this), msg);
        } else if (type == 2) {
            listCall = apiService.get_jd_product_list_55(SpUtil.getUserToken(HomeFxSelfListActivity.this), msg);

        } else {
            listCall = apiService.store_api_get_benefit_product(SpUtil.getUserToken(HomeFxSelfListActivity.this), msg);
        }
        listCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The refresh animation is ended on every response, including the null-body error
                // path below.
                refreshLayout.finishRefresh();
                // Retrofit leaves the body null for unsuccessful HTTP responses, so those end here
                // in the error state.
                if (response.body() == null) {
                    loadingView.showError();
                    return;
                }

                // The first page counts as page 1, so the next load-more request asks for page 2.
                pageIndex = 2;

                JsonElement jelement = new JsonParser().parse(response.body().toString());
                JsonObject dataObject = jelement.getAsJsonObject();
                // Re-serialises the "data" member to a JSON string so Gson can read it as a typed
                // list.
                String returnDatas = dataObject.get("data").toString();

                Gson gson = new Gson();
                Type listType = new TypeToken<List<InternationalProduct>>() {
                }.getType();
                ArrayList<InternationalProduct> list = gson.fromJson(returnDatas, listType);
                // An empty first page shows the empty state without calling the adapter, so any
                // items already in it stay in place.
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
     * Appends the next page. Instead of going through HttpService as getListData does, it builds
     * its own OkHttp client and Retrofit instance against Urls.BASE_URL with a scalars converter,
     * so responses arrive as raw strings. It picks the same three endpoints by type and puts the
     * page number in the "page" parameter.
     */
    void getListDataMore() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create()).client(okHttpClient).build();

        ApiService apiService = retrofit.create(ApiService.class);

        Map<String, String> map = new HashMap<>();
        map.put("page", "" + pageIndex);
        Call<String> listCall;

        if (type == 1) {
            listCall = apiService.get_nine_product(SpUtil.getUserToken(HomeFxSelfListActivity.this), map);
        } else if (type == 2) {
            listCall = apiService.get_jd_product_list_55(SpUtil.getUserToken(HomeFxSelfListActivity.this), map);

        } else {
            listCall = apiService.store_api_get_benefit_product(SpUtil.getUserToken(HomeFxSelfListActivity.this), map);
        }

        listCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // With no body, the load-more animation ends and pageIndex stays as it is, so the
                // next pull asks for the same page.
                if (response.body() == null) {
                    refreshLayout.finishLoadMore(300);
                    return;
                }
                JsonElement jelement = new JsonParser().parse(response.body().toString());
                JsonObject dataObject = jelement.getAsJsonObject();
                String returnDatas = dataObject.get("data").toString();

                Gson gson = new Gson();
                Type listType = new TypeToken<List<InternationalProduct>>() {
                }.getType();
                ArrayList<InternationalProduct> list = gson.fromJson(returnDatas, listType);

                // Only a non-empty page moves pageIndex on and is appended; an empty one just ends
                // loading.
                if (list.size() != 0) {
                    pageIndex++;
                    mAdapter.addDatas(list);
                }

                // Each path of this request closes the footer with a 300 ms delay.
                refreshLayout.finishLoadMore(300);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore(300);
            }
        });

    }

}
