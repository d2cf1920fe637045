/*
 * Shows a two-column grid of redeemable products that the get_integral_list endpoint returns,
 * filtered by the "label" intent extra or, when that is absent, by the serialized
 * InternationalType category. onCreate reads the label and then calls init, which sets up the
 * adapter and the retry, refresh and load-more listeners before requesting the first page.
 * getListData replaces the list and resets pageIndex to 2. getListDataMore asks for page pageIndex
 * and appends it, and moves pageIndex on only when the page has items. Both callbacks read the
 * "data" member of the raw string body and decode it with Gson into InternationalProduct objects.
 */
package com.alvevia.shop.ui.integral;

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
import com.alvevia.shop.adapter.integral.IntegralAdapter;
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
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class IntegralListActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    IntegralAdapter mAdapter;
    /**
     * Next page number for load-more. Each first-page response sets it to 2, because the first
     * request sends no page parameter. Example: after a refresh it is 2, a load-more asks for page
     * 2, and a non-empty reply makes it 3.
     */
    int pageIndex;
    /**
     * Read from the "type" extra in init and used only when label is null, both for the title and
     * for the "type" request parameter.
     */
    InternationalType type;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * A value of "hot" selects the is_hot filter, any other non-null value selects is_great, and
     * null falls back to the type category.
     */
    String label;
    @BindView(R.id.container)
    LinearLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_integral_list);
        ButterKnife.bind(this);
        // Read before init because init and both request methods branch on label.
        label = getIntent().getStringExtra("label");
        init();
    }

    void init() {
        type = (InternationalType) getIntent().getSerializableExtra("type");
        // When label is null, type must be non-null, or getCate_name would throw here.
        if (label != null) {
            if ("hot".equals(label)) {
                setTitle("热门换购");
            } else {
                setTitle("超值换购");
            }
        } else {
            setTitle(type.getCate_name());
        }
        bindBackClose(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rvList.setLayoutManager(layoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new IntegralAdapter(this);
        rvList.setAdapter(mAdapter);

        // Retry passes true so the full loading state covers the failed screen while the first
        // page reloads.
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
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh passes false, so the current list stays visible under the
                // refresh header instead of being replaced by the loading view.
                getListData(false);
            }
        });
        getListData(true);
    }

    /**
     * Loads the first page with the current filter and replaces the adapter contents. Any refresh
     * resets pagination.
     */
    void getListData(boolean showLoading) {
        if (showLoading) loadingView.showLoading();
        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        // No page parameter is sent, which is why a response sets pageIndex to 2 rather than 1.
        HashMap<String, String> params = new HashMap();
        if (label != null) {
            if ("hot".equals(label)) {
                params.put("is_hot", "1");
            } else {
                params.put("is_great", "1");
            }
        } else {
            params.put("type", type.getId() + "");
        }
        apiService.get_integral_list(SpUtil.getUserToken(this), params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The header is finished before the body is checked, so it stops spinning on every
                // response path, including an empty body.
                refreshLayout.finishRefresh();
                // Reset even when the body is null, so a later load-more restarts at page 2.
                pageIndex = 2;
                if (response.body() == null) {
                    loadingView.showError();
                    return;
                }
                // The body is re-serialized from the "data" member only, so Gson can decode it
                // directly as a product list.
                String data = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();
                List<InternationalProduct> list = new Gson().fromJson(data, new TypeToken<List<InternationalProduct>>() {
                }.getType());
                if (list.size() == 0) {
                    loadingView.showEmpty(4, "暂无商品");
                } else {
                    loadingView.showContent();
                    // refreshDatas replaces the whole list, unlike addDatas in load-more.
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
     * Builds its own OkHttpClient and Retrofit with a scalars converter, so the body arrives as a
     * String like the one HttpService returns. The filter is chosen the same way as in
     * getListData, plus the page number.
     */
    void getListDataMore() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient client = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build();

        ApiService service = retrofit.create(ApiService.class);
        HashMap<String, String> params = new HashMap();
        params.put("page", pageIndex + "");
        if (label != null) {
            if ("hot".equals(label)) {
                params.put("is_hot", "1");
            } else {
                params.put("is_great", "1");
            }
        } else {
            params.put("type", type.getId() + "");
        }
        service.get_integral_list(SpUtil.getUserToken(this), params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null) {
                    refreshLayout.finishLoadMore(300);
                    return;
                }
                String data = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();
                List<InternationalProduct> list = new Gson().fromJson(data, new TypeToken<List<InternationalProduct>>() {
                }.getType());

                // An empty page leaves pageIndex unchanged, so the next pull asks for the same
                // page again.
                if (list.size() != 0) {
                    pageIndex++;
                    mAdapter.addDatas(list);
                }
                // The 300 ms delay only postpones hiding the footer. The items are already added.
                refreshLayout.finishLoadMore(300);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure only the footer closes. pageIndex is unchanged, so the next pull
                // retries the same page.
                refreshLayout.finishLoadMore(300);
            }
        });
    }
}
