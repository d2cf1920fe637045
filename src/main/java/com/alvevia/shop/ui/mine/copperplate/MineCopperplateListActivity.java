/*
 * Shows the user's coin records in a one-column list with pull-to-refresh and load-more, all
 * fetched through the coin_list endpoint with the saved user token. A refresh sends no page
 * parameter, replaces the adapter's rows and resets pageIndex to 2. Load-more sends pageIndex,
 * appends the rows it gets back and advances pageIndex only when the page is non-empty. The
 * LoadingView switches between loading, empty, content and error states, but only the first-page
 * request drives it.
 */
package com.alvevia.shop.ui.mine.copperplate;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.mine.copperplate.CopperplateAdapter;
import com.alvevia.shop.bean.mine.copperplate.Copperplate;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

public class MineCopperplateListActivity extends BaseActivity {

    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    CopperplateAdapter copperplateAdapter;
    /**
     * Next page number that load-more asks for. It starts at 2 because the request without a page
     * parameter is taken as page 1. After a refresh, load-more asks for page 2; a non-empty answer
     * moves it to 3, and an empty one leaves it at 2.
     */
    int pageIndex = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_copperplate_list);
        // Binding must come before init, because init uses rvData and refreshLayout and they are
        // null until ButterKnife assigns them.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        setTitle("铜板记录");
        bindBackClose(this);
        // A GridLayoutManager with a span count of 1 lays the items out as a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rvData.setLayoutManager(gridLayoutManager);
        rvData.setItemAnimator(new DefaultItemAnimator());
        copperplateAdapter = new CopperplateAdapter(this);
        rvData.setAdapter(copperplateAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh passes false so the full-screen loading state does not cover the
                // refresh header that is already spinning.
                getData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDataMore();
            }
        });

        // The first load passes true so the loading state shows while the first page is fetched.
        getData(true);
    }

    void getData(boolean showLoading) {
        if (showLoading) {
            loadingView.showLoading();
        }
        HttpService server = new HttpService(this);
        ApiService apiService = server.getApiService();
        // The map is left empty, so the server's default first page is returned.
        HashMap<String, String> map = new HashMap<>();
        server.getHttpData(apiService.coin_list(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                // The refresh header is finished on success here and on error below, so it stops
                // spinning either way.
                refreshLayout.finishRefresh();
                pageIndex = 2;
                Gson gson = new Gson();
                List<Copperplate.Coin_list> copperplateList = gson.fromJson(httpBean.getData(), new TypeToken<List<Copperplate.Coin_list>>() {
                }.getType());
                // An empty first page shows the empty state instead of the list.
                if (copperplateList.size() == 0) {
                    loadingView.showEmpty();
                } else {
                    loadingView.showContent();
                    copperplateAdapter.refreshDatas(copperplateList);
                }
            }

            @Override
            public void onError() {
                // A failed refresh shows the error state, including when it was started by pulling
                // down.
                loadingView.showError();
                refreshLayout.finishRefresh();
            }
        });
    }


    void getDataMore() {
        HttpService server = new HttpService(this);
        ApiService apiService = server.getApiService();
        HashMap<String, String> map = new HashMap<>();
        // The page number travels as a string form value.
        map.put("page", "" + pageIndex);
        server.getHttpData(apiService.coin_list(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                // Load-more is finished before parsing, so the footer stops even if parsing
                // throws.
                refreshLayout.finishLoadMore();
                Gson gson = new Gson();
                List<Copperplate.Coin_list> copperplateList = gson.fromJson(httpBean.getData(), new TypeToken<List<Copperplate.Coin_list>>() {
                }.getType());
                // Only a non-empty page advances the counter, so the next load-more asks for the
                // same page again.
                if (copperplateList.size() > 0) {
                    copperplateAdapter.addDatas(copperplateList);
                    pageIndex++;
                }
            }

            @Override
            public void onError() {
                // On failure pageIndex is left unchanged, so the same page is requested on the
                // next load-more.
                refreshLayout.finishLoadMore();
            }
        });
    }


}
