/*
 * Fragment form of the redeemable-product grid. It receives a category and an optional label
 * through its constructor and keeps both across recreation through the saved-instance bundle.
 * onCreateView inflates the layout and wires the adapter and the retry, refresh and load-more
 * listeners. loadData, the BaseFragment hook, starts a quiet first-page load. Paging works as in
 * the activity, but the filters differ: "hot" maps to product_type=1, and the category is sent
 * whenever its id isn't -1, alongside any label filter.
 */
package com.alvevia.shop.ui.integral;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.integral.IntegralAdapter;
import com.alvevia.shop.bean.home.international.InternationalProduct;
import com.alvevia.shop.bean.home.international.InternationalType;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.widget.LoadingView;
import com.alvevia.shop.widget.RefreshListView;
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

public class IntegralListItemFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshListView.LoadListener {
    RecyclerView rvList;
    SmartRefreshLayout refreshLayout;
    LoadingView loadingView;
    /**
     * Starts at 2 so a load-more before any first-page response still asks for the second page.
     * Each first-page response also resets it to 2.
     */
    int pageIndex = 2;
    IntegralAdapter mAdapter;
    InternationalType type;
    String label;

    /**
     * The arguments live only in fields. They survive recreation because onSaveInstanceState
     * writes them and onCreate reads them back.
     */
    public IntegralListItemFragment(InternationalType type, String label) {
        this.label = label;
        this.type = type;
    }

    /**
     * A public no-argument constructor lets Android recreate the fragment. In that case type and
     * label come from the saved bundle in onCreate.
     */
    public IntegralListItemFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is non-null only on recreation. On a fresh instance the constructor values
        // are kept.
        if (savedInstanceState != null) {
            type = (InternationalType) savedInstanceState.getSerializable("type");
            label = savedInstanceState.getString("label");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("type", type);
        outState.putString("label", label);
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void PullLoad() {

    }

    /**
     * The SwipeRefreshLayout callback goes through loadData, so it does the same quiet reload as
     * the SmartRefreshLayout listener below.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    protected void loadData() {
        // false keeps the loading overlay hidden. Only the retry button passes true.
        getListData(false);
    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain the rv_list, refreshLayout and loadingView ids, because
        // the lookups below assume they are present.
        View view = inflater.inflate(R.layout.fragment_mine_order, container, false);
        rvList = view.findViewById(R.id.rv_list);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        loadingView = view.findViewById(R.id.loadingView);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListData(true);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout ref) {
                getListData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getListDataMore();
            }
        });
        GridLayoutManager layoutMa = new GridLayoutManager(getActivity(), 2);
        rvList.setLayoutManager(layoutMa);
        rvList.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new IntegralAdapter(getActivity());
        rvList.setAdapter(mAdapter);
        init();
        return view;
    }

    void init() {
    }

    void getListData(boolean showLoading) {
        if (showLoading) loadingView.showLoading();
        HttpService service = new HttpService(getActivity());
        ApiService apiService = service.getApiService();
        HashMap<String, String> params = new HashMap();
        // The label filter and the category filter are independent here, so both can be sent in
        // one request.
        if (label != null) {
            if ("hot".equals(label)) {
                params.put("product_type", "1");
            } else {
                params.put("is_great", "1");
            }
        }
        // An id of -1 means all categories, so no "type" parameter is sent. type itself must be
        // non-null.
        if (type.getId() != -1) {
            params.put("type", type.getId() + "");
        }
        apiService.get_integral_list(SpUtil.getUserToken(getActivity()), params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                refreshLayout.finishRefresh();
                // Reset on every response, including an empty body, so load-more restarts at page
                // 2 after a refresh.
                pageIndex = 2;
                if (response.body() == null) {
                    loadingView.showError();
                    return;
                }
                String data = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();
                List<InternationalProduct> list = new Gson().fromJson(data, new TypeToken<List<InternationalProduct>>() {
                }.getType());
                if (list.size() == 0) {
                    // An empty first page switches to the empty state and leaves the adapter's
                    // previous rows in place behind it.
                    loadingView.showEmpty(4, "暂无商品");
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

    void getListDataMore() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient client = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build();

        // A separate Retrofit instance with the scalars converter yields the body as a String, as
        // the first-page call does.
        ApiService service = retrofit.create(ApiService.class);
        HashMap<String, String> params = new HashMap();
        if (label != null) {
            if ("hot".equals(label)) {
                params.put("product_type", "1");
            } else {
                params.put("is_great", "1");
            }
        }
        // The page number comes from pageIndex. The filter parameters match getListData, so pages
        // continue the same result set.
        params.put("page", pageIndex + "");
        if (type.getId() != -1) {
            params.put("type", type.getId() + "");
        }
        service.get_integral_list(SpUtil.getUserToken(getActivity()), params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null) {
                    refreshLayout.finishLoadMore(300);
                    return;
                }
                String data = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();
                List<InternationalProduct> list = new Gson().fromJson(data, new TypeToken<List<InternationalProduct>>() {
                }.getType());

                // Only a non-empty page advances pageIndex, so after an empty page the next pull
                // asks for the same page.
                if (list.size() != 0) {
                    pageIndex++;
                    mAdapter.addDatas(list);
                }
                refreshLayout.finishLoadMore(300);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore(300);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs on every resume with no other effect.
        Log.e("onResume", "onResume: ======================");
    }
}
