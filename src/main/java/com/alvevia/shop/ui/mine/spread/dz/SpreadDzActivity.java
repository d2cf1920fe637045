/*
 * Shows a screen with a header of summary amounts and a paged list of grouped records. In onCreate
 * the activity binds its views and then starts two independent requests: getCount fetches the
 * header amounts and getDataList fetches the first list page. Pull-to-refresh runs getDataList
 * again. Loading more calls getListDataMore, which asks for page pageIndex and appends the
 * results. Both list paths turn each server group into a header row followed by its item rows via
 * formatDatas, change the shared spreadData list that the adapter renders, and then notify the
 * adapter.
 */
package com.alvevia.shop.ui.mine.spread.dz;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.spread.PerformerListAdapter;
import com.alvevia.shop.bean.spread.SpreadDetail;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.mine.spread.MineAllSpreadActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.alvevia.shop.widget.ListDividerItemDecoration;
import com.alvevia.shop.widget.LoadingView;
import com.alvevia.shop.widget.Performer;
import com.alvevia.shop.widget.StickyItemDecoration;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Views are injected by ButterKnife.bind in onCreate, so no bound field below can be used before
 * that call.
 */
public class SpreadDzActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.tv_today_get)
    TextView tvTodayGet;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.ll_xb)
    LinearLayout llXb;
    @BindView(R.id.tv_xb_estimate)
    TextView tvXbEstimate;
    @BindView(R.id.ll_copperpalte)
    LinearLayout llCopperpalte;
    @BindView(R.id.tv_mine_total_get)
    TextView tvMineTotalGet;
    @BindView(R.id.ll_allget)
    LinearLayout llAllget;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.loadingview)
    LoadingView loadingview;
    @BindView(R.id.refresh_footer)
    ClassicsFooter refreshFooter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_myteam)
    ImageView ivMyteam;
    @BindView(R.id.tv_dz_ygtoday)
    TextView tvDzYgtoday;
    @BindView(R.id.tv_dz_yue)
    TextView tvDzYue;
    @BindView(R.id.tv_dz_yugu)
    TextView tvDzYugu;
    @BindView(R.id.tv_dz_total)
    TextView tvDzTotal;
    @BindView(R.id.ll_dz)
    RelativeLayout llDz;

    /**
     * Backing list shared with performerListAdapter; every change to it must be followed by
     * notifyDataSetChanged for the list to redraw.
     */
    ArrayList<Performer> spreadData;
    PerformerListAdapter performerListAdapter;
    /**
     * Page number the next load-more request asks for; it starts at 0 and is set to 2 after a
     * non-empty first load, so load-more continues with page 2.
     */
    int pageIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_spread_dz);
        // Must run after setContentView, because binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        setTitle("店长中心");
        bindBackClose(this);
        spreadData = new ArrayList<>();
        performerListAdapter = new PerformerListAdapter(this, spreadData);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new StickyItemDecoration());
        rvList.addItemDecoration(new ListDividerItemDecoration());
        rvList.setAdapter(performerListAdapter);
        // The list and header requests run in parallel; only the list request drives the loading
        // view.
        getDataList(true);
        getCount();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh passes false so the current content stays visible instead of switching
                // to the full-screen loading state.
                getDataList(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getListDataMore();
            }
        });

        findViewById(R.id.ll_xb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        findViewById(R.id.ll_xb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        findViewById(R.id.ll_allget).setOnClickListener(new View.OnClickListener() { // 所有提成
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadDzActivity.this, MineAllSpreadActivity.class);
            }
        });
        ivMyteam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadDzActivity.this, SpreadDzListActivity.class);
            }
        });

    }

    /**
     * Loads the header amounts; brokerage is shown as received, while the other four values go
     * through NumberFormat.formatStringToString4.
     */
    void getCount() {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> values = new HashMap<String, String>();
        Call<String> listCall = apiService.get_user_header_info(SpUtil.getUserToken(SpreadDzActivity.this), values);
        httpService.getHttpData(listCall, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                //预估佣金
                try {
                    JSONObject jsonObject = new JSONObject(httpBean.getData());
                    // Keys are read one at a time, so a missing key throws at that point and the
                    // catch below leaves that field and all later ones unchanged.
                    tvXbEstimate.setText(NumberFormat.formatStringToString4(jsonObject.getString("estimate")));
                    tvMineTotalGet.setText(NumberFormat.formatStringToString4(jsonObject.getString("total")));
                    tvBalance.setText(jsonObject.getString("brokerage"));
                    tvTodayGet.setText(NumberFormat.formatStringToString4(jsonObject.getString("today")));
                    tvDzYgtoday.setText(NumberFormat.formatStringToString4(jsonObject.getString("todayEstimate")));

                } catch (Exception e) {

                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Loads the first page (no page parameter, 10 rows, type 3) and replaces the list contents;
     * showLoading is true only for the initial load from init.
     */
    void getDataList(boolean showLoading) {
        if (showLoading) {
            loadingview.showLoading();
        }
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String, String> values = new HashMap<String, String>();
        values.put("limit", "10");
        values.put("type", "3");
        Call<String> listCall = apiService.get_user_header_list(SpUtil.getUserToken(SpreadDzActivity.this), values);

        httpService.getHttpData(listCall, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                // Stops the pull-to-refresh indicator whether or not the page has rows.
                refreshLayout.finishRefresh();
                ArrayList<SpreadDetail> datas = new Gson().fromJson(httpBean.getData(), new TypeToken<List<SpreadDetail>>() {
                }.getType());
                if (datas.size() > 0) {
                    // Resetting to 2 here means a refresh restarts load-more paging from the
                    // second page rather than continuing from the previous position.
                    pageIndex = 2;
                    // Cleared only when the reply has rows, so an empty reply leaves spreadData as
                    // it was.
                    spreadData.clear();
                    spreadData.addAll(formatDatas(datas));
                    loadingview.showContent();
                    performerListAdapter.notifyDataSetChanged();
                } else {
                    loadingview.showEmpty();
                }
            }

            @Override
            public void onError() {
                loadingview.showError();
                refreshLayout.finishRefresh();
            }
        });
    }


    /**
     * Fetches the next page through a Retrofit client built here with a scalars converter rather
     * than through HttpService, so the raw body string is parsed by hand below.
     */
    void getListDataMore() {
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build();

        ApiService httpService = retrofit.create(ApiService.class);
        Map<String, String> params = new HashMap<String, String>();
        // Reads pageIndex at call time; it only moves forward in the callback, so a page that
        // fails or comes back empty is requested again on the next load-more.
        params.put("page", pageIndex + "");
        params.put("limit", "10");
        params.put("type", "3");
        Call<String> resultCall = httpService.get_user_header_list(SpUtil.getUserToken(this), params);

        resultCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // error responses carry no body
                if (response.body() == null) {
                    refreshLayout.finishLoadMore(300);
                    return;
                }
                JsonParser jsonParser = new JsonParser();
                // Takes the "data" member of the response object; if it is absent, get returns
                // null, String.valueOf yields "null", and Gson turns that into a null list, which
                // the check below handles.
                String result = String.valueOf(jsonParser.parse(response.body().toString()).getAsJsonObject().get("data"));
                ArrayList<SpreadDetail> tempData = new Gson().fromJson(result, new TypeToken<List<SpreadDetail>>() {
                }.getType());
                // Only a non-empty page advances pageIndex; for example, after the first page and
                // page 2 it is 3, and it becomes 4 only if page 3 returns rows.
                if (tempData != null && tempData.size() != 0) {
                    ++pageIndex;
                    spreadData.addAll(formatDatas(tempData));
                    performerListAdapter.notifyDataSetChanged();
                }
                // The 300 ms delay on finishLoadMore applies on every path, including null bodies
                // and failures.
                refreshLayout.finishLoadMore(300);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore(300);
            }
        });
    }

    /**
     * 格式化
     */
    List<Performer> formatDatas(ArrayList<SpreadDetail> result) {
        // Flattens groups into one list: each group contributes a header Performer built from
        // getMoney(), followed by one Performer per entry in getList().
        List<Performer> datas = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            Performer dateTitleData = new Performer(result.get(i).getMoney(), "", 0.0);
            // The header is added before its total is known; setTotal after the inner loop updates
            // the same object already in the list.
            datas.add(dateTitleData);
            double total = 0;
            for (int j = 0; j < result.get(i).getList().size(); j++) {
                Performer temp = new Performer(result.get(i).getList().get(j).getTitle(), 10, result.get(i).getList().get(j).getAdd_time(), result.get(i).getList().get(j).getNumber());
                temp.setPm(result.get(i).getList().get(j).getPm());
                datas.add(temp);
                // A pm of 0 subtracts the entry's number and any other pm adds it; for example,
                // entries 5 with pm 1 and 2 with pm 0 give a header total of 3.
                if (result.get(i).getList().get(j).getPm() == 0) {
                    total = total - result.get(i).getList().get(j).getNumber();
                } else {
                    total = total + result.get(i).getList().get(j).getNumber();
                }
            }
            dateTitleData.setTotal(total);
        }
        return datas;
    }
}
