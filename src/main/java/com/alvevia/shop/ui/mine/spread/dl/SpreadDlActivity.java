/*
 * Shows an agent summary and a paged, sectioned list of records for the current user. onCreate
 * binds the views and calls init, which attaches the adapter and starts two requests: getCount
 * fills the summary text views, and getDataList loads the first page into spreadData.
 * Pull-to-refresh reloads that first page. Load-more calls getListDataMore, which requests the
 * page held in pageIndex through its own Retrofit client and appends the rows. Both list paths
 * pass the server groups through formatDatas, which flattens each group into a header row followed
 * by its entry rows. The adapter and the callbacks share spreadData, and every change to it is
 * followed by notifyDataSetChanged.
 */
package com.alvevia.shop.ui.mine.spread.dl;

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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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

public class SpreadDlActivity extends BaseActivity {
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
    @BindView(R.id.ll_myteam)
    LinearLayout ll_myteam;
    @BindView(R.id.tv_dl)
    TextView tvDl;
    @BindView(R.id.tv_dl_ygtoday)
    TextView tvDlYgtoday;
    @BindView(R.id.tv_dl_yue)
    TextView tvDlYue;
    @BindView(R.id.tv_dl_yugu)
    TextView tvDlYugu;
    @BindView(R.id.tv_dl_total)
    TextView tvDlTotal;
    @BindView(R.id.ll_dl)
    RelativeLayout llDl;
    /**
     * Built over spreadData in init, so the callbacks only change that list in place and then
     * notify this adapter.
     */
    PerformerListAdapter performerListAdapter;
    /**
     * Flattened rows shown by the list: each group's header Performer comes first, then its entry
     * Performers.
     */
    ArrayList<Performer> spreadData;
    /**
     * Next page for load-more; stays 0 until a first-page load returns rows, which sets it to 2,
     * and each non-empty load-more then adds one.
     */
    int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_spread_dl);
        // Must run before init, because init and the click listeners use the bound fields.
        ButterKnife.bind(this);
        init();

        ll_myteam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadDlActivity.this, SpreadDlListActivity.class);
            }
        });
    }

    void init() {
        setTitle("代理中心");
        bindBackClose(this);

        // Created before the adapter because the adapter is given this same instance.
        spreadData = new ArrayList<>();
        performerListAdapter = new PerformerListAdapter(this, spreadData);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new StickyItemDecoration());
        rvList.addItemDecoration(new ListDividerItemDecoration());
        rvList.setAdapter(performerListAdapter);

        // Passing true shows the full-screen loading state; refreshes pass false so the current
        // content stays visible while reloading.
        getDataList(true);
        getCount();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getDataList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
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

        // Opens the full earnings screen; the same layout is also bound to llAllget.
        findViewById(R.id.ll_allget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadDlActivity.this, MineAllSpreadActivity.class);
            }
        });
    }

    /**
     * Sends an empty parameter map with the user token and reads result.getData() as a JSON
     * object. Estimate, total, today and todayEstimate go through formatStringToString4, while
     * brokerage is shown as received. tvDl is filled from the "dl" intent extra, not from the
     * response. A missing key throws inside the try, so views set before that key keep their new
     * text and the rest keep their old text.
     */
    void getCount() {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String, String> param = new HashMap<>();
        httpService.getHttpData(apiService.get_user_area_agent_info(SpUtil.getUserToken(this), param), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.getData());
                    tvXbEstimate.setText(NumberFormat.formatStringToString4(jsonObject.getString("estimate")));
                    tvMineTotalGet.setText(NumberFormat.formatStringToString4(jsonObject.getString("total")));
                    tvBalance.setText(jsonObject.getString("brokerage"));
                    tvTodayGet.setText(NumberFormat.formatStringToString4(jsonObject.getString("today")));
                    tvDl.setText(getIntent().getStringExtra("dl"));
                    tvDlYgtoday.setText(NumberFormat.formatStringToString4(jsonObject.getString("todayEstimate")));
                } catch (Exception e) {

                }
            }

            @Override
            public void onError() {
            }
        });
    }

    void getDataList(boolean first) {
        if (first)
            loadingview.showLoading();
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String, String> param = new HashMap<>();
        // This first-page request carries no page parameter; only getListDataMore sends one.
        param.put("limit", "10");
        param.put("type", "3");
        Call<String> call = apiService.get_user_area_agent_list(SpUtil.getUserToken(this), param);
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean result) {
                // Called on every success so that a pull-to-refresh spinner always stops, even
                // when the result is empty.
                refreshLayout.finishRefresh();
                Gson gson = new Gson();
                // The data payload must be a JSON array of SpreadDetail groups; each group is
                // later expanded by formatDatas.
                ArrayList<SpreadDetail> mList = gson.fromJson(result.getData(), new TypeToken<List<SpreadDetail>>() {
                }.getType());
                if (mList.size() > 0) {
                    pageIndex = 2;
                    // Clearing before adding lets a refresh replace the rows instead of appending
                    // to them.
                    spreadData.clear();
                    spreadData.addAll(formatDatas(mList));
                    loadingview.showContent();
                    performerListAdapter.notifyDataSetChanged();
                } else {
                    // An empty first page leaves spreadData and pageIndex as they were and only
                    // switches to the empty state.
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
     * Builds a separate OkHttp client and a Retrofit instance with the scalars converter, so the
     * raw response string is parsed here. Unlike getDataList, it does not go through HttpService.
     */
    void getListDataMore() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        Retrofit mRetrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient).build();

        ApiService apiService = mRetrofit.create(ApiService.class);
        Map<String, String> param = new HashMap<>();
        param.put("page", pageIndex + "");
        param.put("limit", "10");
        param.put("type", "3");

        Call<String> stringCall = apiService.get_user_area_agent_list(SpUtil.getUserToken(this), param);
        stringCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit gives a null body for non-success HTTP responses; the footer is still
                // closed, and pageIndex is left unchanged.
                if (response.body() == null) {
                    refreshLayout.finishLoadMore(300);
                    return;
                }
                JsonElement jsonElement = new JsonParser().parse(response.body().toString());
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                // String.valueOf turns the "data" member back into JSON text; if the member is
                // absent, it yields "null", Gson returns null, and the check below skips the
                // append.
                String data = String.valueOf(jsonObject.get("data"));

                Gson gson = new Gson();
                ArrayList<SpreadDetail> mMore = gson.fromJson(data, new TypeToken<List<SpreadDetail>>() {
                }.getType());
                // Only a non-empty page advances pageIndex, so after an empty page the next
                // load-more asks for the same page again.
                if (mMore != null && mMore.size() != 0) {
                    pageIndex++;
                    spreadData.addAll(formatDatas(mMore));
                    performerListAdapter.notifyDataSetChanged();
                }
                // The 300 ms delay keeps the load-more footer visible briefly before it closes.
                refreshLayout.finishLoadMore(300);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore(300);
            }
        });
    }

    /**
     * For each group, adds a header built from the group's money with a running total, then one
     * row per entry carrying title, add time and number, with pm copied over. The header is added
     * before its entries, and the finished total is written afterwards through the same object
     * reference. An entry whose pm is 0 subtracts its number; any other pm adds it. For example,
     * entries of 5 (pm 1) and 2 (pm 0) give a header total of 5 − 2 = 3.
     */
    List<Performer> formatDatas(ArrayList<SpreadDetail> mList) {
        List<Performer> mDatas = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            // Reset for each group, so each header sums only its own entries.
            double month_total = 0;
            Performer objH = new Performer(mList.get(i).getMoney(), "", month_total);
            mDatas.add(objH);

            for (int a = 0; a < mList.get(i).getList().size(); a++) {
                Performer objC = new Performer(mList.get(i).getList().get(a).getTitle(),
                        10,
                        mList.get(i).getList().get(a).getAdd_time(),
                        mList.get(i).getList().get(a).getNumber());
                objC.setPm(mList.get(i).getList().get(a).getPm());
                mDatas.add(objC);

                if (mList.get(i).getList().get(a).getPm() == 0) {
                    month_total -= mList.get(i).getList().get(a).getNumber();
                } else
                    month_total += mList.get(i).getList().get(a).getNumber();
            }
            objH.setTotal(month_total);
        }

        return mDatas;
    }
}
