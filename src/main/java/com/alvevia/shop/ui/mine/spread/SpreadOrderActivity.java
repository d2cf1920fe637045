/*
 * Shows the user's promotion orders as one flat list, grouped under time headers, with
 * pull-to-refresh and paged load-more. init gives the adapter the shared spreadData list and loads
 * the first page through getDataList, which replaces the rows, shows the total count and sets
 * pageIndex to 2. Pull-to-refresh calls getDataList again without the loading view. Load-more
 * calls getListDataMore, which requests page pageIndex, appends the rows and advances pageIndex.
 * Both paths pass server groups through formatDatas, which turns each group into a header row
 * followed by its child rows.
 */
package com.alvevia.shop.ui.mine.spread;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.spread.OrderPerformerListAdapter;
import com.alvevia.shop.bean.spread.SpreadOrder;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.widget.ListDividerItemDecoration;
import com.alvevia.shop.widget.LoadingView;
import com.alvevia.shop.widget.Performer;
import com.alvevia.shop.widget.StickyItemDecoration;
import com.google.gson.Gson;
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

/**
 * 推广人订单列表
 */
public class SpreadOrderActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.loadingview)
    LoadingView loadingview;
    @BindView(R.id.refresh_footer)
    ClassicsFooter refreshFooter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_total)
    TextView tvTotal;

    OrderPerformerListAdapter performerListAdapter;
    /**
     * Passed to the adapter when it is built; both load paths change this same list in place and
     * then call notifyDataSetChanged.
     */
    ArrayList<Performer> spreadData;
    /**
     * Next page for load-more to request. It stays at its default 0 until getDataList gets a
     * non-empty list.
     */
    int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_spread_order);
        // Must run after setContentView so the bound fields exist before init uses them.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        setTitle("推广人订单");
        bindBackClose(this);

        spreadData = new ArrayList<>();
        performerListAdapter = new OrderPerformerListAdapter(this, spreadData);

        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new StickyItemDecoration());
        rvList.addItemDecoration(new ListDividerItemDecoration(Color.parseColor("#eaeaea"), 0, 0, 0));

        rvList.setAdapter(performerListAdapter);

        // The first load shows the full loading view; later refreshes rely on the refresh header
        // instead.
        getDataList(true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListDataMore();
            }
        });
    }

    void getDataList(boolean showLoading) {
        if (showLoading)
            loadingview.showLoading();

        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String, String> param = new HashMap<>();
        // No page parameter is sent, so this always gets the first page of 10, which is why
        // pageIndex is reset afterwards.
        param.put("limit", "10");
        Call<String> httpRequest = apiService.get_record_order_list(SpUtil.getUserToken(this), param);
        httpService.getHttpData(httpRequest, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                // Stops the refresh header before parsing, so it closes even when parsing throws.
                refreshLayout.finishRefresh();
                try {
                    JSONObject jsonObject = new JSONObject(httpBean.getData());
                    ArrayList<SpreadOrder> list = new Gson().fromJson(jsonObject.getString("list"), new TypeToken<List<SpreadOrder>>() {
                    }.getType());
                    // The total count is shown even when the list comes back empty.
                    tvTotal.setText(jsonObject.getString("count"));
                    // On an empty list, spreadData and pageIndex are left as they were; only the
                    // loading view switches to its empty state.
                    if (list.size() > 0) {
                        // Page 1 has just been loaded, so the next load-more asks for page 2.
                        pageIndex = 2;
                        // Clearing first makes a refresh replace the rows instead of appending
                        // duplicates.
                        spreadData.clear();
                        spreadData.addAll(formatDatas(list));
                        loadingview.showContent();
                        performerListAdapter.notifyDataSetChanged();
                    } else {
                        loadingview.showEmpty();
                    }
                } catch (Exception e) {
                    loadingview.showEmpty();
                    e.printStackTrace();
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
     * Builds its own Retrofit client with a scalars converter, so the body arrives as a raw String
     * and is parsed here rather than through HttpService.
     */
    void getListDataMore() {
        OkHttpClient build = new OkHttpClient.Builder().build();
        ApiService service = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(build)
                .build()
                .create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        // For example, after the first load pageIndex is 2, so this sends page=2, and a non-empty
        // reply moves it to 3.
        map.put("page", "" + pageIndex);
        map.put("limit", "10");
        Call<String> call = service.get_record_order_list(SpUtil.getUserToken(this), map);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A null body throws here; the catch below still closes the footer.
                    JsonObject jsonObject = new JsonParser().parse(response.body().toString()).getAsJsonObject();
                    // The "data" element is read straight as the order array.
                    String temp = jsonObject.get("data").toString();

                    ArrayList<SpreadOrder> list = new Gson().fromJson(temp, new TypeToken<List<SpreadOrder>>() {
                    }.getType());
                    // pageIndex only advances on a non-empty page, so after an empty reply the
                    // same page is requested again next time.
                    if (list.size() != 0) {
                        pageIndex++;
                        spreadData.addAll(formatDatas(list));
                        performerListAdapter.notifyDataSetChanged();
                    }

                    // Every branch, failure included, closes the load-more footer after a 300 ms
                    // delay.
                    refreshLayout.finishLoadMore(300);
                } catch (Exception e) {
                    e.printStackTrace();
                    refreshLayout.finishLoadMore(300);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore(300);
            }
        });
    }

    /**
     * Flattens groups into rows: each group adds one header built from its time, then one row per
     * child. For example, groups of 3 and 2 children give 7 rows.
     */
    List<Performer> formatDatas(ArrayList<SpreadOrder> list) {
        List<Performer> res = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            String date = list.get(i).getTime();
            Performer performer = new Performer(date, "", 0.0);
            res.add(performer);

            for (int j = 0; j < list.get(i).getChild().size(); j++) {
                SpreadOrder.Child child = list.get(i).getChild().get(j);
                Performer p = new Performer(child.getNickname(), 10, child.getTime(), child.getNumber());
                p.setAvatar(child.getAvatar());
                p.setOrder_id(child.getOrder_id());
                res.add(p);
            }
            // Set after the child loop, so the header shows its group's child count as text, for
            // example "3".
            performer.setOrder(list.get(i).getChild().size() + "");
        }
        return res;
    }
}
