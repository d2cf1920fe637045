/*
 * Shows the user's withdrawal history as a paged, pull-to-refresh list with cumulative totals
 * above it. getData loads the first page without a page parameter and resets pageIndex.
 * getDataMore sends pageIndex and advances it only when rows come back. getTotalExtract fills the
 * two summary labels separately, so the totals and the list can arrive in either order.
 */
package com.alvevia.shop.ui.mine.withdraw;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.mine.withdraw.WithdrawAdapter;
import com.alvevia.shop.bean.mine.copperplate.Copperplate;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 提现记录
 */
public class MineWithdrawRecordActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;

    @BindView(R.id.tv_xb)
    TextView tvXb;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    WithdrawAdapter withdrawAdapter;

    /**
     * Next page to request on load-more. The first page is fetched without "page", so paging
     * continues from 2.
     */
    int pageIndex = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this,true);
        setContentView(R.layout.activity_mine_withdraw_list);
        ButterKnife.bind(this);
        init();
    }
    
    void init(){
        setTitle("提现记录");
        bindBackClose(this);
        // A one-column grid, so rows are laid out as a single vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        rvData.setLayoutManager(layoutManager);
        rvData.setItemAnimator(new DefaultItemAnimator());
        withdrawAdapter = new WithdrawAdapter(this);
        rvData.setAdapter(withdrawAdapter);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the full loading view again, while pull-to-refresh passes false and
                // relies on the refresh header.
                getData(true);
            }
        });
        
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getDataMore();
            }
        });
        getTotalExtract();
        getData(true);
    }

    void getData(boolean showLoading){
        if(showLoading){
            loadingView.showLoading();
        }
        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        Map<String, String> map = new HashMap<>();
        Call<String> c = apiService.extract_log(SpUtil.getUserToken(this), map);
        service.getHttpData(c, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                refreshLayout.finishRefresh();
                // A successful refresh restarts paging, so the next load-more asks for page 2
                // again.
                pageIndex = 2;
                Gson gson = new Gson();
                List<Copperplate.Coin_list> datas = gson.fromJson(httpBean.getData(), new TypeToken<List<Copperplate.Coin_list>>() {
                }.getType());
                // An empty first page shows the empty state but does not call refreshDatas, so the
                // adapter keeps any rows it already had.
                if(datas.size() == 0){
                    loadingView.showEmpty(3,"暂无提现记录~");
                }else{
                    loadingView.showContent();
                    withdrawAdapter.refreshDatas(datas);
                }
            }
            @Override
            public void onError() {
                loadingView.showError();
                refreshLayout.finishRefresh();
            }
        });
    }
    void getTotalExtract(){
        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        Call<String> c = apiService.total_extract(SpUtil.getUserToken(this));
        service.getHttpData(c, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                try {
                    // Both values are read as strings and formatted to 4 and 2 decimals; a missing
                    // key throws JSONException, which is only printed and leaves the labels
                    // unchanged.
                    JSONObject jsonObject = new JSONObject(httpBean.getData());
                    String total_price = jsonObject.getString("total_price");
                    String actual_money = jsonObject.getString("actual_money");
                    tvXb.setText("累计提现 " + NumberFormat.formatStringToString4(total_price));
                    tvTotal.setText("¥" + NumberFormat.formatStringToString2(actual_money));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError() {

            }
        });
    }
    void getDataMore(){
        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("page",pageIndex+"");
        Call<String> c = apiService.extract_log(SpUtil.getUserToken(this), map);
        service.getHttpData(c, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                refreshLayout.finishLoadMore();
                Gson gson = new Gson();
                List<Copperplate.Coin_list> datas = gson.fromJson(httpBean.getData(), new TypeToken<List<Copperplate.Coin_list>>() {
                }.getType());
                // An empty page leaves pageIndex unchanged, so the next load-more asks for the
                // same page again.
                if(datas.size() > 0){
                    withdrawAdapter.addDatas(datas);
                    pageIndex++;
                }
                
            }
            @Override
            public void onError() {
                // Failure only stops the footer animation; pageIndex is untouched, so the same
                // page is retried next time.
                refreshLayout.finishLoadMore();
            }
        });
    }
}
