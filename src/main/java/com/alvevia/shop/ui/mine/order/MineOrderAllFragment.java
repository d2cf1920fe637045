/*
 * Shows one order list, selected by type, in a RecyclerView with pull-to-refresh and load-more
 * from a SmartRefreshLayout. getListData fetches page 1, replaces the adapter's items and resets
 * pageIndex to 2. getListDataMore fetches pageIndex, appends the results and advances pageIndex
 * only when the page held items. Both read the JSON response's "data" member as a list of
 * MineOrder. type comes from the constructor or, after recreation, from saved state, and it is
 * passed to the adapter and sent with every request.
 */
package com.alvevia.shop.ui.mine.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.mine.order.MineOrderAdapter;
import com.alvevia.shop.bean.mine.order.MineOrder;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.widget.LoadingView;
import com.alvevia.shop.widget.RefreshListView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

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

public class MineOrderAllFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshListView.LoadListener {
    RecyclerView rvList;
    LoadingView loadingView;
    MineOrderAdapter mAdapter;
    SmartRefreshLayout refreshLayout;
    /**
     * Next page for load-more; page 1 always comes from getListData. Example: after a refresh
     * load-more asks for 2, and if page 2 has items the next request asks for 3, while an empty
     * page keeps it at 2.
     */
    int pageIndex = 2;
    /**
     * Saved under "type" in onSaveInstanceState and read back in onCreate, so it survives
     * recreation through the no-argument constructor.
     */
    int type;

    public MineOrderAllFragment(int type) {
        this.type = type;
    }

    public MineOrderAllFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on first creation, so the value from the constructor is kept.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }

    @Override
    public void PullLoad() {
    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    /**
     * Both onLoad and onRefresh reload the first page and replace the list; neither appends.
     */
    @Override
    public void onLoad() {
        getListData(true);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    protected void loadData() {
        getListData(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mDiffentView = inflater.inflate(R.layout.fragment_mine_order,
                container, false);
        rvList = mDiffentView.findViewById(R.id.rv_list);
        // A span count of 1 gives a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        rvList.setLayoutManager(layoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());
        refreshLayout = mDiffentView.findViewById(R.id.refreshLayout);
        loadingView = mDiffentView.findViewById(R.id.loadingView);
        // Retry fetches the first page again.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListData(true);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getListData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more is the only path that appends items and advances pageIndex.
                getListDataMore();
            }
        });
        // onCreate has already run at this point, so the adapter receives the restored type.
        mAdapter = new MineOrderAdapter(getActivity(), type);
        rvList.setAdapter(mAdapter);
        init();
        return mDiffentView;
    }

    void init() {

    }

    /**
     * Builds a new Retrofit client for each call and always requests page "1" with the user token
     * from SpUtil.
     */
    void getListData(boolean isLoading) {
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(mOkHttpClient).build();
        ApiService apiService = retrofit.create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        map.put("type", "" + type);
        map.put("page", "1");
        Call<String> call = apiService.taobaoOrder(SpUtil.getUserToken(getActivity()), map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                // Runs before the null check so the refresh indicator stops on every response.
                refreshLayout.finishRefresh();
                // A missing body shows the error view and leaves pageIndex and the adapter
                // unchanged.
                if (response.body() == null) {
                    loadingView.showError();
                    return;
                }
                // Resets paging so that the next load-more continues right after page 1.
                pageIndex = 2;
                JsonElement je = new JsonParser().parse(response.body().toString());
                // The "data" member is turned back into JSON text for Gson to parse; the TypeToken
                // below supplies the list's element type, which erasure would otherwise lose.
                String data = je.getAsJsonObject().get("data").toString();
                Gson gson = new Gson();
                java.lang.reflect.Type type = new TypeToken<List<MineOrder>>() {
                }.getType();
                ArrayList<MineOrder> datas = gson.fromJson(data, type);
                // An empty first page shows the empty state and leaves the adapter's items as they
                // were.
                if (datas.size() == 0)
                    loadingView.showEmpty(3, "暂无订单~");
                else {
                    loadingView.showContent();
                    mAdapter.refreshDatas(datas);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network or conversion failure shows the error view and stops the refresh
                // indicator.
                loadingView.showError();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Mirrors getListData but sends the current pageIndex and appends results instead of replacing
     * them.
     */
    void getListDataMore() {
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(mOkHttpClient).build();
        ApiService apiService = retrofit.create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        map.put("page", pageIndex + "");
        map.put("type", "" + type);
        Call<String> call = apiService.taobaoOrder(SpUtil.getUserToken(getActivity()), map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                if (response.body() == null) {
                    // The int argument delays hiding the load-more footer by 300 ms.
                    refreshLayout.finishLoadMore(300);
                    return;
                }
                JsonElement je = new JsonParser().parse(response.body().toString());
                String data = je.getAsJsonObject().get("data").toString();
                Gson gson = new Gson();
                java.lang.reflect.Type type = new TypeToken<List<MineOrder>>() {
                }.getType();
                ArrayList<MineOrder> datas = gson.fromJson(data, type);
                // An empty page leaves pageIndex unchanged, so a later load-more requests the same
                // page again.
                if (datas.size() != 0) {
                    pageIndex++;
                    mAdapter.addDatas(datas);
                }
                refreshLayout.finishLoadMore(300);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Failures stop the footer and leave pageIndex and the loaded items unchanged.
                refreshLayout.finishLoadMore(300);
            }
        });
    }

}
