/*
 * Shows a paged list of income detail records with pull-to-refresh and load-more. getData loads
 * the first page without a page parameter and replaces the adapter's items. getDataMore sends
 * pageIndex as the page number and appends what comes back. Both go through HttpService, and their
 * callbacks parse bean.getData() with Gson into a list of MineProfitDetail. pageIndex is shared
 * between them: a successful refresh resets it to 2, and a load-more raises it only when items
 * arrive.
 */
package com.alvevia.shop.ui.mine.profit;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.mine.profit.MineProfitOtherDetailAdapter;
import com.alvevia.shop.bean.mine.profit.MineProfitDetail;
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

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class MineProfitDetailActivity extends BaseActivity {

    @BindView(R.id.loadingView)    LoadingView loadingView;
    @BindView(R.id.rv_data)        RecyclerView rvData;
    @BindView(R.id.refreshLayout)  SmartRefreshLayout refreshLayout;

    MineProfitOtherDetailAdapter profitDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_profit_detail);
        ButterKnife.bind(this);
        init();
    }

    void init(){

        setTitle("收益明细");
        bindBackClose(this);
        // A grid with one span gives a single-column list.
        GridLayoutManager manager = new GridLayoutManager(this,1);
        rvData.setLayoutManager(manager);
        rvData.setItemAnimator(new DefaultItemAnimator());
        profitDetailAdapter = new MineProfitOtherDetailAdapter(this);
        rvData.setAdapter(profitDetailAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // Passes false so a pull-to-refresh does not cover the current list with the
                // loading view.
                getData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                getDataMore();
            }
        });

        // The first load passes true, so the loading state shows until the first response arrives.
        getData(true);

    }

    void getData(boolean showLoading){

        if (showLoading)
        loadingView.showLoading();

        HttpService httpService = new HttpService(this);
        ApiService iGetWeatherMsgApi = httpService.getApiService();
        // Left empty, so this request carries no page key.
        HashMap<String,String> params = new HashMap<>();


        httpService.getHttpData(iGetWeatherMsgApi.other_bill_list(SpUtil.getUserToken(this),params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {

                refreshLayout.finishRefresh();
                // Reset to 2 so the next load-more asks for page 2, treating this response as page
                // one.
                pageIndex = 2;

                Gson gson = new Gson();
                //构造要转换的类型
                Type type = new TypeToken<List<MineProfitDetail>>() {
                }.getType();
                List<MineProfitDetail> list = gson.fromJson(bean.getData(), type);
                // An empty first page shows the empty state and does not call refreshDatas.
                if (list.size() == 0) {
                    loadingView.showEmpty();
                } else {
                    loadingView.showContent();
                    profitDetailAdapter.refreshDatas(list);
                }
            }

            @Override
            public void onError() {

                loadingView.showError();
                refreshLayout.finishRefresh();
            }
        });

    }

    /**
     * The page number for the next load-more. It starts at 2 and is only changed by the two
     * success callbacks.
     */
    int pageIndex = 2;
    void getDataMore(){


        HttpService httpService = new HttpService(this);
        ApiService iGetWeatherMsgApi = httpService.getApiService();
        HashMap<String,String> params = new HashMap<>();
        // For example, after a refresh this sends page "2"; if items come back pageIndex becomes
        // 3, and if none come back it stays 2, so the next pull asks for page 2 again.
        params.put("page",pageIndex+"");

        httpService.getHttpData(iGetWeatherMsgApi.other_bill_list(SpUtil.getUserToken(this),params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                // Called before parsing so the load-more footer stops whether or not the page has
                // items.
                refreshLayout.finishLoadMore();
                Gson gson = new Gson();
                //构造要转换的类型
                Type type = new TypeToken<List<MineProfitDetail>>() {
                }.getType();
                List<MineProfitDetail> list = gson.fromJson(bean.getData(), type);
                if (list.size()>0){
                    profitDetailAdapter.addDatas(list);
                    // Incremented only after items were appended, so an empty page does not skip a
                    // page number.
                    pageIndex++;
                }
            }

            @Override
            public void onError() {

                // On failure pageIndex is unchanged, so the next load-more retries the same page.
                refreshLayout.finishLoadMore();
            }
        });

    }

}
