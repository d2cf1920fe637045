/*
 * Shows a user's promotion earnings summary above a paged list of promotion bill records, and
 * links to related screens. onCreate binds the views and calls init. init wires the click
 * handlers, attaches the adapter to the shared spreadData list, and then starts both the summary
 * request and the first list request. The summary arrives through HttpService into spread and is
 * shown by setView. List pages arrive through getDataList, which replaces the rows, and
 * getListDataMore, which appends rows on the load-more gesture. Both flatten records with
 * formatDatas, and pageIndex carries the next page number between them.
 */
package com.alvevia.shop.ui.mine.spread;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.spread.PerformerListAdapter;
import com.alvevia.shop.bean.mine.Spread;
import com.alvevia.shop.bean.spread.SpreadDetail;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.mine.share.MineShareActivity;
import com.alvevia.shop.ui.mine.withdraw.MineWithdrawActivity;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.alvevia.shop.widget.ListDividerItemDecoration;
import com.alvevia.shop.widget.LoadingView;
import com.alvevia.shop.widget.Performer;
import com.alvevia.shop.widget.StickyItemDecoration;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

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

public class MineAllSpreadActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.rl_store)
    LinearLayout rlStore;
    @BindView(R.id.rl_poxy)
    RelativeLayout rlPoxy;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_last_money)
    TextView tvLastMoney;
    @BindView(R.id.tv_month_money)
    TextView tvMonthMoney;
    @BindView(R.id.tv_get)
    TextView tvGet;
    @BindView(R.id.ll_cart)
    LinearLayout llCart;
    @BindView(R.id.ll_statistics)
    LinearLayout llStatistics;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.loadingview)
    LoadingView loadingview;
    @BindView(R.id.refresh_footer)
    ClassicsFooter refreshFooter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Summary from the my_promotion request; it stays null until that request succeeds, which
     * setView checks.
     */
    Spread spread;
    /**
     * Flattened rows shown by performerListAdapter. The adapter holds this same list, so it is
     * only cleared and appended in place and never reassigned; a new list object would leave the
     * screen showing the old one.
     */
    ArrayList<Performer> spreadData;
    PerformerListAdapter performerListAdapter;
    /**
     * Next page number that getListDataMore requests. It is 0 until getDataList first returns
     * rows, then set to 2, and raised by one for each non-empty extra page.
     */
    int pageIndex;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView so the layout's views exist, and before
        // init, which uses the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_all_spread);
        ButterKnife.bind(this);
        init();
    }

    void init(){
        bindBackClose(this);
        llStatistics.setOnClickListener(this);
        llCart.setOnClickListener(this);
        llDetail.setOnClickListener(this);
        llOrder.setOnClickListener(this);
        tvGet.setOnClickListener(this);

        spreadData=new ArrayList<>();
        // The adapter receives spreadData while it is still empty; later fills show up through
        // notifyDataSetChanged.
        performerListAdapter = new PerformerListAdapter(this, spreadData);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new StickyItemDecoration());
        rvList.addItemDecoration(new ListDividerItemDecoration());
        rvList.setAdapter(performerListAdapter);

        // The two requests run independently and either callback may come first, since one fills
        // the header amounts and the other fills the list.
        getDetail();
        getDataList(true);

        // Each load-more gesture calls getListDataMore, which appends to the rows rather than
        // replacing them.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getListDataMore();
            }
        });
    }

    /**
     * Shows the loading dialog and calls my_promotion with the user token and an empty parameter
     * map; whichever callback runs dismisses the dialog.
     */
    void getDetail() {
        showLoadingDialog();
        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        HashMap<String, String> map = new HashMap<>();
        Call<String> call = apiService.my_promotion(SpUtil.getUserToken(this), map);

        service.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                dismissLoadingDialog();
                Gson gson=new Gson();
                // The response's data part is parsed into Spread, and setView refreshes the three
                // amount fields.
                spread=gson.fromJson(httpBean.getData(),new TypeToken<Spread>(){}.getType());
                setView();
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    void setView(){
        // A null summary leaves the previous text in place.
        if (spread==null)return;
        tvTotalMoney.setText(NumberFormat.formatString4(spread.getBrokerage()));
        tvLastMoney.setText(NumberFormat.formatString4(spread.getYesterdayBrokerage()));
        tvMonthMoney.setText(NumberFormat.formatString4(spread.getMonthBrokerage()));
    }

    /**
     * Each registered view opens its own screen through IntentUtil. The back button is handled by
     * bindBackClose in init, not here, and any other id falls through without action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_cart:
                IntentUtil.jumpToAcitivity(this,MineShareActivity.class);
                break;
            case R.id.ll_detail:
                IntentUtil.jumpToAcitivity(this,SpreadDtailActivity.class);

                break;
            case R.id.ll_order:
                IntentUtil.jumpToAcitivity(this,SpreadOrderActivity.class);

                break;
            case R.id.ll_statistics:
                IntentUtil.jumpToAcitivity(this,SpreadListActivity.class);
                break;
            case R.id.tv_get:
                IntentUtil.jumpToAcitivity(this,MineWithdrawActivity.class);

                break;
        }
    }
    /**
     * Loads the first page of bill records of type 3 with a page size of 10. No page parameter is
     * sent, so the server's default page is used. isProgress decides whether the full-screen
     * loading view is shown first.
     */
    void getDataList(boolean isProgress) {
        if (isProgress){
            loadingview.showLoading();
        }

        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("limit", "" + 10);
        map.put("type", "" + 3);
        Call<String> call = apiService.get_user_bill_list(SpUtil.getUserToken(this), map);

        service.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                refreshLayout.finishRefresh();
                Gson gson = new Gson();
                ArrayList<SpreadDetail> orderBeans = gson.fromJson(httpBean.getData(), new TypeToken<List<SpreadDetail>>() {
                }.getType());
                // A non-empty first page replaces everything in spreadData and sets pageIndex to
                // 2, so the next getListDataMore asks for page 2. An empty page shows the empty
                // state and leaves spreadData and pageIndex unchanged.
                if (orderBeans.size() > 0) {
                    pageIndex=2;
                    spreadData.clear();
                    spreadData.addAll(formatDatas(orderBeans));
                    loadingview.showContent();
                    performerListAdapter.notifyDataSetChanged();
                } else {
                    loadingview.showEmpty();
                }


            }

            @Override
            public void onError() {
                // On failure the error state covers the list, and finishRefresh stops any refresh
                // indicator.
                loadingview.showError();
                refreshLayout.finishRefresh();
            }
        });

    }

    /**
     * Builds its own OkHttp client and a Retrofit instance with the scalars converter, so the raw
     * body arrives as a String and is parsed here rather than through HttpService. The request
     * carries pageIndex plus the same size 10 and type 3 as getDataList.
     */
    void getListDataMore() {
        OkHttpClient client = (new OkHttpClient.Builder()).build();
        Retrofit retrofit = (new Retrofit.Builder()).baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create()).client(client).build();
        ApiService apiService = retrofit.create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        // map2 is the same object as map, so the entries put through it are the ones sent with the
        // call.
        Map<String, String> map2 = map;
        map2.put("page", "" + pageIndex);
        map2.put("limit", "" + 10);
        map2.put("type", "" + 3);

        Call<String> call = apiService.get_user_bill_list(SpUtil.getUserToken(this), map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // HTTP error responses carry no body
                if (response.body() == null) {
                    refreshLayout.finishLoadMore(300);
                    return;
                }

                ArrayList<SpreadDetail> listDatas;
                try {
                    // The body must be a JSON object whose data member holds the record array.
                    // Malformed JSON, a non-object body, or a missing data member all land in the
                    // catch and count as no rows; in the last case get returns null and toString
                    // throws.
                    JsonElement element = (new JsonParser()).parse(response.body().toString());
                    String data = element.getAsJsonObject().get("data").toString();
                    Gson gson = new Gson();
                    listDatas = gson.fromJson(data, new TypeToken<List<SpreadDetail>>() {
                    }.getType());
                } catch (JsonParseException | IllegalStateException | NullPointerException e) {
                    listDatas = null;
                }

                // Only a non-empty page advances pageIndex and appends rows. After an empty or
                // unreadable page, pageIndex keeps its value, so the next gesture asks for the
                // same page again.
                if (listDatas != null && listDatas.size() != 0) {
                    pageIndex++;
                    spreadData.addAll(formatDatas(listDatas));
                    performerListAdapter.notifyDataSetChanged();
                }
                // finishLoadMore(300) ends the footer's loading state after 300 ms. It runs on
                // every path, including the null-body and failure paths.
                refreshLayout.finishLoadMore(300);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore(300);
            }
        });
    }

    /**
     * Flattens grouped records into one list in server order: each SpreadDetail becomes a header
     * row built from its money value, followed by one row per entry in its list. The header total
     * is the signed sum of its entries: pm 0 subtracts the entry number and any other pm adds it.
     * For example, entries numbered 5.0 with pm 1 and 2.0 with pm 0 give a total of 3.0.
     */
    List<Performer> formatDatas(ArrayList<SpreadDetail> listDatas) {
        List<Performer> datas = new ArrayList<>();
        for (int i = 0; i < listDatas.size(); i++) {
            Performer group = new Performer(listDatas.get(i).getMoney(), "", 0.0);
            datas.add(group);
            double groupTotal = 0;
            for (int j = 0; j < listDatas.get(i).getList().size(); j++) {
                Performer detail = new Performer(listDatas.get(i).getList().get(j).getTitle(), 10, listDatas.get(i).getList().get(j).getAdd_time(), listDatas.get(i).getList().get(j).getNumber());
                detail.setPm(listDatas.get(i).getList().get(j).getPm());
                datas.add(detail);
                if (listDatas.get(i).getList().get(j).getPm()==0){
                    groupTotal -= listDatas.get(i).getList().get(j).getNumber();
                }else {
                    groupTotal += listDatas.get(i).getList().get(j).getNumber();

                }
            }
            // The header was added to datas before this loop, but datas holds the same object, so
            // setting the total here still reaches the row the adapter shows.
            group.setTotal(groupTotal);
        }
        return datas;
    }
}
