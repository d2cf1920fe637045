/*
 * Screen that shows an amount fetched from wait_settle and a paged list fetched from
 * get_user_header_list, both requested with type 2, and offers a jump to the withdraw screen. The
 * first list page replaces the rows, while load-more requests append further pages. formatDatas
 * flattens each response into title rows, each followed by its entry rows. The activity and its
 * inner adapter share one row list, spreadData, so every change to it is followed by
 * notifyDataSetChanged. pageIndex holds the next page to ask for: the first page sets it and each
 * non-empty later page advances it.
 */
package com.alvevia.shop.ui.mine.spread.dz;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.bean.mine.Spread;
import com.alvevia.shop.bean.spread.SpreadDetail;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.mine.share.MineShareActivity;
import com.alvevia.shop.ui.mine.spread.SpreadDtailActivity;
import com.alvevia.shop.ui.mine.spread.SpreadListActivity;
import com.alvevia.shop.ui.mine.spread.SpreadOrderActivity;
import com.alvevia.shop.ui.mine.withdraw.MineWithdrawActivity;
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
 * Implements OnClickListener so one switch can route several view ids to other screens.
 */
public class SpreadDzUncheckedActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.tv_totalincome)
    TextView tvTotalincome;
    @BindView(R.id.tv_lastmonth)
    TextView tvLastmonth;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_get)
    TextView tvGet;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.loadingview)
    LoadingView loadingview;
    @BindView(R.id.refresh_footer)
    ClassicsFooter refreshFooter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_top_bg)
    LinearLayout llTopBg;
    @BindView(R.id.tv_spread_title)
    TextView tvSpreadTitle;

    Spread spread;
    PerformerListAdapter performerListAdapter;
    /**
     * Same list instance the adapter reads as mPerformers; each change to it must be followed by
     * notifyDataSetChanged so the RecyclerView redraws.
     */
    ArrayList<Performer> spreadData;

    /**
     * Next page number for getListDataMore: 2 after a non-empty first load, then plus one per
     * non-empty page, e.g. 2 becomes 3 after page 2 returns rows.
     */
    int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since bind looks up every @BindView id
        // in it and fails on a missing one.
        setContentView(R.layout.activity_mine_spread_unchecked);
        ButterKnife.bind(this);
        llTopBg.setBackgroundResource(R.mipmap.bg_spread_dz3);
        tvSpreadTitle.setText("店长待结算");
        setTitle("待结算");
        bindBackClose(this);

        // init uses the bound views (rvList, refreshLayout, loadingview), so it has to run after
        // bind.
        init();
        getDetail();


        getDataList(false);
    }


    /**
     * Creates the row list and the adapter before wiring the RecyclerView, starts the detail
     * request and the first-page request with the loading view shown, and hooks up the withdraw
     * button and the load-more gesture.
     */
    void init() {
        bindBackClose(this);
        spreadData = new ArrayList<>();
        performerListAdapter = new PerformerListAdapter(this, spreadData);

        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new StickyItemDecoration());
        rvList.addItemDecoration(new ListDividerItemDecoration());
        rvList.setAdapter(performerListAdapter);

        getDetail();
        getDataList(true);
        // The withdraw button gets its own listener here, so it opens MineWithdrawActivity without
        // going through onClick.
        findViewById(R.id.tv_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.jumpToAcitivity(SpreadDzUncheckedActivity.this, MineWithdrawActivity.class);
            }
        });


        // Each pull-up asks for the page held in pageIndex; the callbacks in getListDataMore end
        // the load-more animation on every outcome.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListDataMore();
            }
        });
    }

    /**
     * Loads the first page: no page parameter, limit 10, type 2. A non-empty result replaces the
     * rows and sets pageIndex to 2, so the next load-more asks for page 2. An empty result shows
     * the empty state and leaves the old rows and pageIndex as they were. showLoading only decides
     * whether the full-screen loading state appears first.
     */
    void getDataList(boolean showLoading) {
        if (showLoading) {
            loadingview.showLoading();
        }

        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String, String> params = new HashMap<>();
        params.put("limit", "10");
        params.put("type", "2");
        Call<String> stringCall = apiService.get_user_header_list(SpUtil.getUserToken(this), params);
        httpService.getHttpData(stringCall, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                // Ends any pull-to-refresh animation whether or not rows came back.
                refreshLayout.finishRefresh();

                Gson gson = new Gson();
                // bean.getData() must be a JSON array of SpreadDetail objects; Gson builds an
                // ArrayList for the List type.
                ArrayList<SpreadDetail> spreadDetails = gson.fromJson(bean.getData(), new TypeToken<List<SpreadDetail>>() {
                }.getType());
                if (spreadDetails.size() > 0) {
                    pageIndex = 2;
                    spreadData.clear();
                    spreadData.addAll(formatDatas(spreadDetails));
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
     * Sends the request through a newly built Retrofit client on Urls.BASE_URL with a scalars
     * converter instead of through HttpService, so the raw body string is parsed here. The list
     * sits in the top-level "data" field. A non-empty page is appended and advances pageIndex; an
     * empty or null result changes neither, so the next pull repeats the same page. Every outcome
     * ends the load-more animation after 300 ms.
     */
    void getListDataMore() {
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient.build())
                .build();

        ApiService apiService = retrofit.create(ApiService.class);
        Map<String, String> params = new HashMap<>();
        params.put("page", pageIndex + "");
        params.put("limit", "10");
        params.put("type", "2");
        Call<String> stringCall = apiService.get_user_header_list(SpUtil.getUserToken(SpreadDzUncheckedActivity.this), params);
        stringCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit gives a null body for non-2xx responses, whose content goes to
                // errorBody, so loading ends here without touching the list.
                if (response.body() == null) {
                    refreshLayout.finishLoadMore(300);
                    return;
                }
                // String.valueOf turns the JsonElement back into JSON text for Gson. A missing
                // "data" field yields the text "null", which Gson parses to null, hence the null
                // check below.
                String data = String.valueOf(new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data"));
                Gson gson = new Gson();
                ArrayList<SpreadDetail> spreadDetails = gson.fromJson(data, new TypeToken<List<SpreadDetail>>() {
                }.getType());
                if (spreadDetails != null && spreadDetails.size() != 0) {
                    pageIndex++;
                    spreadData.addAll(formatDatas(spreadDetails));
                    performerListAdapter.notifyDataSetChanged();
                }
                refreshLayout.finishLoadMore(300);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore(300);
            }
        });

    }


    /**
     * Fetches the summary with type 2 behind a loading dialog and writes its "money" field into
     * tvTotalincome through formatStringToString4. The dialog is dismissed on both success and
     * error. If the data is not a JSON object or lacks "money", JSONObject throws; the exception
     * is printed and the text stays unchanged.
     */
    void getDetail() {
        showLoadingDialog();
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        Call<String> stringCall = apiService.wait_settle(SpUtil.getUserToken(this), map);
        httpService.getHttpData(stringCall, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                dismissLoadingDialog();
                try {
                    JSONObject object = new JSONObject(bean.getData());
                    tvTotalincome.setText(NumberFormat.formatStringToString4(object.getString("money")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }


    void setView() {
        if (spread == null) {

        } else {

        }
    }


    /**
     * Maps clicked ids to their screens; ids not listed here do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cart:
                IntentUtil.jumpToAcitivity(this, MineShareActivity.class);
                break;
            case R.id.ll_order:
                IntentUtil.jumpToAcitivity(this, SpreadOrderActivity.class);
                break;
            case R.id.ll_statistics:
                IntentUtil.jumpToAcitivity(this, SpreadListActivity.class);
                break;
            case R.id.ll_detail:
                IntentUtil.jumpToAcitivity(this, SpreadDtailActivity.class);
                break;
            case R.id.tv_get:
                IntentUtil.jumpToAcitivity(this, MineWithdrawActivity.class);
                break;
        }
    }


    /**
     * 格式化数据，拆成标题行和条目行，并为标题行算出合计
     */
    List<Performer> formatDatas(ArrayList<SpreadDetail> array) {
        Performer performer;
        List<Performer> performers = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {


            // The title row is added before its entries and gets its total only after the inner
            // loop; this works because performer still refers to the object already in the list.
            performer = new Performer(array.get(i).getMoney(), "", 0.00);
            performers.add(performer);
            // Entries with pm 0 subtract their number and any other pm adds it, e.g. numbers 5.0
            // with pm 1 and 2.0 with pm 0 give a total of 3.0.
            double total = 0.00;
            for (int j = 0; j < array.get(i).getList().size(); j++) {
                // Item type 10 is the value onCreateViewHolder checks to build a ContentVH; the
                // title row's type comes from the three-argument constructor.
                Performer performer2 = new Performer(array.get(i).getList().get(j).getTitle(), 10, array.get(i).getList().get(j).getAdd_time(), array.get(i).getList().get(j).getNumber());
                performer2.setPm(array.get(i).getList().get(j).getPm());
                performers.add(performer2);
                if (array.get(i).getList().get(j).getPm() == 0) {
                    total -= array.get(i).getList().get(j).getNumber();
                } else {
                    total += array.get(i).getList().get(j).getNumber();
                }
            }
            performer.setTotal(total);
        }
        return performers;
    }


    /**
     * Renders the flattened rows with two view holders, chosen by each Performer's item type.
     * mPerformers is the activity's spreadData itself, so the adapter sees appended rows without
     * copying.
     */
    class PerformerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context mContext;
        public List<Performer> mPerformers = new ArrayList<>();


        public PerformerListAdapter(Context context, List<Performer> persons) {
            mContext = context;
            mPerformers = persons;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only type 10 inflates an entry row; every other type becomes a title row.
            if (viewType == 10) {
                return new ContentVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_content, parent, false));
            } else {
                return new TitleVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_title, parent, false));
            }
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            Performer performer = mPerformers.get(position);
            // Dispatches on the holder's class, so each row is bound by the holder that
            // onCreateViewHolder made for its type.
            if (viewHolder instanceof ContentVH) {
                ((ContentVH) viewHolder).bindData(performer);
            }
            if (viewHolder instanceof TitleVH) {
                ((TitleVH) viewHolder).bindData(performer);
            }
        }


        @Override
        public int getItemCount() {
            return mPerformers.size();
        }


        @Override
        public int getItemViewType(int position) {
            return mPerformers.get(position).getItemType();
        }


        class ContentVH extends RecyclerView.ViewHolder {
            TextView mTv;
            TextView mTime;
            TextView mMoney;

            public ContentVH(View itemView) {
                super(itemView);
                mTv = itemView.findViewById(R.id.text);
                mTime = itemView.findViewById(R.id.tv_time);
                mMoney = itemView.findViewById(R.id.tv_money);
                // The Boolean tag marks this view as an entry row, while TitleVH sets true, so
                // code holding only the View can tell the two kinds apart.
                itemView.setTag(false);
            }


            public void bindData(Performer item) {
                mTv.setText(item.getName());
                mTime.setText(item.getTime());
                // Only pm 1 shows a plus sign in #FF4B33; any other value shows a minus in
                // #47B373. Both cases format the amount with formatString4.
                if (item.getPm() == 1) {
                    mMoney.setText("+" + NumberFormat.formatString4(item.getMoney()));
                    mMoney.setTextColor(Color.parseColor("#FF4B33"));
                } else {
                    mMoney.setText("-" + NumberFormat.formatString4(item.getMoney()));
                    mMoney.setTextColor(Color.parseColor("#47B373"));
                }
            }
        }


        class TitleVH extends RecyclerView.ViewHolder {
            TextView mTv;
            TextView mTotal;

            public TitleVH(View itemView) {
                super(itemView);
                mTv = itemView.findViewById(R.id.text);
                mTotal = itemView.findViewById(R.id.tv_total);
                itemView.setTag(true);
            }


            public void bindData(Performer item) {
                // The title text is the parent SpreadDetail's money string, and the total is the
                // signed sum that formatDatas computed.
                mTv.setText(item.getName());
                mTotal.setText(NumberFormat.formatString4(item.getTotal()));
            }
        }
    }

}
