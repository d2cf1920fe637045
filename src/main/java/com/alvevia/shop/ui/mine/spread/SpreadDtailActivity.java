/*
 * Shows the user's bill records of type 3 as a paged list, with a separate count shown in tvTotal.
 * Each fetched group becomes a header row followed by its entries. init wires the adapter to
 * spreadData, loads the first page and the count, then hooks pull-to-refresh to reload the first
 * page and load-more to fetch further pages. pageIndex links the two loaders: a successful first
 * page sets it to 2, and each non-empty extra page advances it. Both loaders turn server groups
 * into rows through formatDatas and change spreadData in place before notifying the adapter.
 */
package com.alvevia.shop.ui.mine.spread;

import android.os.Bundle;
import android.widget.ImageView;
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
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.utils.NumberFormat;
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

public class SpreadDtailActivity extends BaseActivity {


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
    PerformerListAdapter performerListAdapter;
    /**
     * Rows the adapter was built with; every loader edits this same list and then calls
     * notifyDataSetChanged.
     */
    ArrayList<Performer> spreadData;
    /**
     * Page number the next load-more request asks for. It stays 0 until a non-empty first page
     * arrives, then becomes 2 and grows by one per non-empty extra page.
     */
    int pageIndex;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_spread_detail);
        ButterKnife.bind(this);
        init();

    }

    void init() {
        setTitle("佣金明细");
        bindBackClose(this);
        spreadData = new ArrayList<>();
        performerListAdapter = new PerformerListAdapter(this, spreadData);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new StickyItemDecoration());
        rvList.addItemDecoration(new ListDividerItemDecoration());
        rvList.setAdapter(performerListAdapter);
        // The first load shows the full-screen loading view; later refreshes pass false so only
        // the refresh header animates.
        getDataList(true);
        getCount();
        // Pull-to-refresh repeats the first-page request, replacing all rows, while load-more
        // appends the page named by pageIndex.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getDataList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getListDataMore();
            }
        });
    }
    /**
     * Fetches the total count and shows it formatted by NumberFormat.formatString4. A missing or
     * non-numeric "count", or any other parse error, leaves tvTotal unchanged, and network errors
     * are ignored.
     */
    void getCount() {
        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        HashMap<String, String> params = new HashMap<>();
        service.getHttpData(apiService.get_record_list_count(SpUtil.getUserToken(this), params),
                new HttpCallback() {
                    @Override
                    public void onSuccess(HttpBean register) {
                        try {
                            JSONObject jsonObject = new JSONObject(register.getData());
                            Double countData = jsonObject.getDouble("count");
                            tvTotal.setText(NumberFormat.formatString4(countData));
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }
    /**
     * 获取数据
     */
    void getDataList(boolean isLoading) {
        // isLoading only controls the loading state. The request is the same either way and
        // carries no page parameter, so it returns the first page.
        if (isLoading) {
            loadingview.showLoading();
        }
        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        Map<String, String> params = new HashMap<>();
        params.put("limit", "10");
        params.put("type", "3");
        service.getHttpData(apiService.get_user_bill_list(SpUtil.getUserToken(this), params),
                new HttpCallback() {
                    @Override
                    public void onSuccess(HttpBean register) {
                        // The refresh header is finished on success and on failure alike, whatever
                        // the result holds.
                        refreshLayout.finishRefresh();
                        String data = register.getData();
                        Gson gson = new Gson();
                        ArrayList<SpreadDetail> spreaders = gson.fromJson(data, new TypeToken<List<SpreadDetail>>() {
                        }.getType());
                        // A non-empty page replaces every row and points pageIndex at page 2. An
                        // empty one shows the empty state but keeps the existing rows and
                        // pageIndex.
                        if (spreaders.size() > 0) {
                            pageIndex = 2;
                            spreadData.clear();
                            spreadData.addAll(formatDatas(spreaders));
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
     * Builds its own Retrofit client with a scalars converter, so the body arrives as raw JSON
     * text and is parsed here instead of through HttpService. The request adds page=pageIndex to
     * the same limit and type as the first page.
     */
    void getListDataMore() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        ApiService apiService = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)
                .build().create(ApiService.class);
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + pageIndex);
        params.put("limit", "10");
        params.put("type", "3");
        apiService.get_user_bill_list(SpUtil.getUserToken(this), params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // error responses carry no body
                if (response.body() == null) {
                    refreshLayout.finishLoadMore(300);
                    return;
                }
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(response.body().toString()).getAsJsonObject();
                // The JSON text of the "data" element, which Gson then reads as a list ("null" when
                // it is missing, which Gson reads as no list).
                String data = String.valueOf(jsonObject.get("data"));
                Gson gson = new Gson();
                ArrayList<SpreadDetail> spreaders = gson.fromJson(data, new TypeToken<List<SpreadDetail>>() {
                }.getType());
                // Only a non-empty page advances pageIndex, so after an empty page the next
                // load-more asks for the same page again.
                if (spreaders != null && spreaders.size() != 0) {
                    pageIndex++;
                    spreadData.addAll(formatDatas(spreaders));
                    performerListAdapter.notifyDataSetChanged();
                }
                // Every path, including a missing body and a failed call, ends the load-more
                // footer with a 300 ms delay so it does not keep spinning.
                refreshLayout.finishLoadMore(300);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore(300);
            }
        });
    }

    /**
     * Flattens groups into rows: each group yields a header Performer built from its money,
     * followed by one row per entry carrying title, add time, number and pm. The header's total is
     * the signed sum of its entries, subtracting number when pm is 0 and adding it otherwise. For
     * entries (pm 1, 5.0) and (pm 0, 2.0), the header total is 5.0 - 2.0 = 3.0. An empty input
     * gives an empty list.
     */
    List<Performer> formatDatas(ArrayList<SpreadDetail> strings) {
        List<Performer> formatData = new ArrayList<>();
        for (int i = 0; i < strings.size(); i++) {
            double total = 0;
            Performer groupTitle = new Performer(strings.get(i).getMoney(), "", 0.0);
            formatData.add(groupTitle);
            for (int j = 0; j < strings.get(i).getList().size(); j++) {
                Performer bean = new Performer(strings.get(i).getList().get(j).getTitle(), 10, strings.get(i).getList().get(j).getAdd_time(), strings.get(i).getList().get(j).getNumber());
                bean.setPm(strings.get(i).getList().get(j).getPm());
                formatData.add(bean);
                if (strings.get(i).getList().get(j).getPm()==0){
                    total=total-strings.get(i).getList().get(j).getNumber();
                }else {
                    total=total+strings.get(i).getList().get(j).getNumber();
                }
            }
            // The header was added to the list before its entries, so setting its total here
            // updates that same row object.
            groupTitle.setTotal(total);
        }
        return formatData;
    }

}
