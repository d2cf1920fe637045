/*
 * Shows an income screen: a summary request fills three amount fields, and a paged list request
 * fills a RecyclerView with grouped income records. getDataList loads the first page and resets
 * pageIndex to 2. After that, each load-more gesture calls getListDataMore, which requests page
 * pageIndex and advances it only when rows come back. Both list paths pass the server's groups
 * through formatDatas, which flattens each group into one header row with its net total, followed
 * by its detail rows. The adapter holds the same list object as spreadData, so each change to
 * spreadData needs a notify call to redraw.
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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

public class SpreadDzTotalIncomeActivity extends BaseActivity implements View.OnClickListener {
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
     * Flat row list in display order, holding header and detail Performer rows, shared by
     * reference with performerListAdapter.
     */
    ArrayList<Performer> spreadData;
    /**
     * Next page number sent by getListDataMore. It is 0 until the first non-empty getDataList
     * result sets it to 2, so a load-more before that asks for page 0.
     */
    int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_spread_totalincome);
        ButterKnife.bind(this);
        setTitle("总收益");
        bindBackClose(this);
        tvSpreadTitle.setText("店长总收益");
        llTopBg.setBackgroundResource(R.mipmap.bg_spread_dz3);


        // init already issues the summary and list requests, so these calls repeat them. The list
        // call here passes false and does not show the loading view again.
        init();
        getDetail();
        getDataList(false);
    }

    void init() {


        bindBackClose(this);

        // Created before the adapter because the adapter keeps this exact list object, so later
        // clear and addAll calls reach it directly.
        spreadData = new ArrayList<>();

        performerListAdapter = new PerformerListAdapter(this, spreadData);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new StickyItemDecoration());
        rvList.addItemDecoration(new ListDividerItemDecoration());
        rvList.setAdapter(performerListAdapter);
        // The list request here shows the loading view until its callback switches it to content,
        // empty or error.
        getDetail();
        getDataList(true);
        // This listener replaces any listener set on tv_get earlier and opens the withdraw screen,
        // the same target as the tv_get case in onClick.
        findViewById(R.id.tv_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadDzTotalIncomeActivity.this, MineWithdrawActivity.class);
            }
        });
        // Pulling up at the end of the list fetches the next page. The footer stays in its loading
        // state until getListDataMore calls finishLoadMore.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListDataMore();
            }
        });
    }

    /**
     * 获取用户收益明细
     */
    void getDataList(boolean needLoading) {
        if (needLoading) {
            loadingview.showLoading();
        }
        HttpService mHttpService = new HttpService(this);
        ApiService service = mHttpService.getApiService();
        Map<String, String> paramsMap = new HashMap<>();
        // Unlike getListDataMore, no page parameter is sent here; limit and type match the values
        // used there.
        paramsMap.put("limit", "10");
        paramsMap.put("type", "1");
        Call<String> userCall = service.get_user_header_list(SpUtil.getUserToken(this), paramsMap);
        mHttpService.getHttpData(userCall, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {

                // Ends a pull-to-refresh if one is running; the error branch does the same.
                refreshLayout.finishRefresh();
                Gson gson = new Gson();
                // The data string is read as a JSON array of groups, each with a getMoney value
                // and a getList of records.
                ArrayList<SpreadDetail> tempList = gson.fromJson(httpBean.getData(), new TypeToken<List<SpreadDetail>>() {
                }.getType());
                if (tempList.size() > 0) {
                    // Sets up load-more to continue from page 2 after this first page.
                    pageIndex = 2;
                    // Clearing before refilling replaces any rows already shown, so a repeated
                    // call does not duplicate them.
                    spreadData.clear();
                    spreadData.addAll(formatDatas(tempList));

                    loadingview.showContent();
                    performerListAdapter.notifyDataSetChanged();
                } else {
                    // On an empty result the previous rows and pageIndex are left unchanged; only
                    // the loading view switches to its empty state.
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

    void getListDataMore() {
        // Builds a separate OkHttpClient and Retrofit with a scalars converter, so the body
        // arrives as a raw String and is parsed by hand below instead of through HttpService and
        // HttpCallback.
        OkHttpClient client = new OkHttpClient.Builder()
                .build();

        ApiService service = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build()
                .create(ApiService.class);
        Map<String, String> mParamsMap = new HashMap<>();
        // pageIndex is sent as a decimal string, for example "2" right after the first page has
        // loaded.
        mParamsMap.put("page", pageIndex + "");
        mParamsMap.put("limit", "10");
        mParamsMap.put("type", "1");
        Call<String> mStringCall = service.get_user_header_list(SpUtil.getUserToken(this), mParamsMap);
        mStringCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // error responses carry no body
                if (response.body() == null) {
                    refreshLayout.finishLoadMore(300);
                    return;
                }
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(response.body().toString());
                JsonObject jsonObject = jsonElement.getAsJsonObject();// 得到的仍然为JsonElement，将其转为JsonObject
                // String.valueOf on the data element yields its JSON text. A missing data key
                // gives the text null, which Gson turns into a null list that the check below
                // handles.
                JsonElement jsonElement_data = jsonObject.get("data");
                String dataStr = String.valueOf(jsonElement_data);
                Gson gson = new Gson();
                ArrayList<SpreadDetail> tempList = gson.fromJson(dataStr, new TypeToken<List<SpreadDetail>>() {
                }.getType());

                // The page number advances only after a non-empty page, for example from 2 to 3,
                // so an empty page is asked for again on the next pull. Rows are appended, not
                // replaced.
                if (tempList != null && tempList.size() != 0) {
                    pageIndex++;
                    spreadData.addAll(formatDatas(tempList));
                    performerListAdapter.notifyDataSetChanged();
                }
                // Each handled path ends with finishLoadMore after a 300 ms delay so the footer
                // leaves its loading state.
                refreshLayout.finishLoadMore(300);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore(300);
            }
        });
    }

    /**
     * 收益汇总
     */
    void getDetail() {
        HttpService mHttpService = new HttpService(this);
        ApiService mApiService = mHttpService.getApiService();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", "2");
        // The response data is read as a JSON object holding total_income, last_month_income and
        // month_income.
        Call<String> mStringCall = mApiService.bill_api_income(SpUtil.getUserToken(this), paramsMap);

        mHttpService.getHttpData(mStringCall, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                try {
                    // Fields are set in order, so a missing key stops at that key: earlier amounts
                    // are filled and later ones keep their old text. The exception is only
                    // printed.
                    JSONObject jsonObject = new JSONObject(httpBean.getData());
                    tvTotalincome.setText(NumberFormat.formatStringToString4(jsonObject.getString("total_income")));
                    tvLastmonth.setText(NumberFormat.formatStringToString4(jsonObject.getString("last_month_income")));
                    tvMonth.setText(NumberFormat.formatStringToString4(jsonObject.getString("month_income")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves the three amount views as they were.
            @Override
            public void onError() {

            }
        });
    }


    void setView() {
        if (spread == null) {
            return;
        }
    }


    /**
     * Maps a clicked view's id to the screen it opens; ids with no case do nothing. Only views
     * that have this activity as their click listener reach this method.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cart:
                IntentUtil.jumpToAcitivity(SpreadDzTotalIncomeActivity.this, MineShareActivity.class);
                break;
            case R.id.ll_order:
                IntentUtil.jumpToAcitivity(this, SpreadOrderActivity.class);
                break;
            case R.id.ll_detail:
                IntentUtil.jumpToAcitivity(this, SpreadDtailActivity.class);
                break;
            case R.id.ll_statistics:
                IntentUtil.jumpToAcitivity(this, SpreadListActivity.class);
                break;
            case R.id.tv_get:
                IntentUtil.jumpToAcitivity(this, MineWithdrawActivity.class);
                break;

        }
    }

    /**
     * Flattens the groups into display rows. For each group it adds one header row built from
     * getMoney(), then one type 10 row per record. Each header's total is the net of its records:
     * pm 0 subtracts the number and any other pm adds it. For example, records 5 (pm 1), 2 (pm 0)
     * and 3 (pm 1) give 5 - 2 + 3 = 6.
     */
    List<Performer> formatDatas(ArrayList<SpreadDetail> tempList) {
        List<Performer> performers = new ArrayList<>();
        double total = 0.0;
        for (int i = 0; i < tempList.size(); i++) {
            // Reset for each group so each header shows only the net of its own records.
            total = 0.0;
            // Added with total 0.0 first so it comes before its records; the real total is set
            // after the inner loop on this same object already in the list.
            Performer title = new Performer(tempList.get(i).getMoney(), "", total);
            performers.add(title);

            for (int j = 0; j < tempList.get(i).getList().size(); j++) {
                // Item type 10 marks a detail row, which the adapter inflates with the content
                // layout.
                Performer data = new Performer(tempList.get(i).getList().get(j).getTitle(), 10, tempList.get(i).getList().get(j).getAdd_time(), tempList.get(i).getList().get(j).getNumber());
                data.setPm(tempList.get(i).getList().get(j).getPm());
                performers.add(data);

                if (tempList.get(i).getList().get(j).getPm() == 0) {
                    total -= tempList.get(i).getList().get(j).getNumber();
                } else {
                    total += tempList.get(i).getList().get(j).getNumber();
                }
            }
            title.setTotal(total);
        }

        return performers;
    }


    /**
     * Renders the flat Performer list with two view types chosen by getItemType: 10 for detail
     * rows and any other value for headers.
     */
    class PerformerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context mContext;
        /**
         * The constructor replaces this with the caller's list, so the adapter reads the
         * activity's spreadData directly.
         */
        public List<Performer> mPerformers = new ArrayList<>();


        public PerformerListAdapter(Context context, List<Performer> performers) {
            mContext = context;
            mPerformers = performers;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 类型 10 为明细条目，其余为标题条目
            if (viewType == 10) {
                return new ContentVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_content, parent, false));
            } else {
                return new TitleVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_title, parent, false));
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Performer data = mPerformers.get(position);
            // The holder class, not the position, decides which bind runs; only one instanceof can
            // match.
            if (holder instanceof ContentVH) {
                ((ContentVH) holder).bindData(data);
            }
            if (holder instanceof TitleVH) {
                ((TitleVH) holder).bindData(data);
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
                mTv = (TextView) itemView.findViewById(R.id.text);
                mTime = (TextView) itemView.findViewById(R.id.tv_time);
                mMoney = (TextView) itemView.findViewById(R.id.tv_money);
                // Tag false here and true in TitleVH mark detail and header rows on the item view
                // itself, so code holding only a view can tell them apart.
                itemView.setTag(false);
            }

            public void bindData(Performer data) {
                mTv.setText(data.getName());
                mTime.setText(data.getTime());
                // pm 1 shows the amount with a plus sign and any other pm with a minus sign, each
                // in its own color.
                if (data.getPm() == 1) {
                    mMoney.setText("+" + NumberFormat.formatString4(data.getMoney()));
                    mMoney.setTextColor(Color.parseColor("#FF4B33"));
                } else {
                    mMoney.setText("-" + NumberFormat.formatString4(data.getMoney()));
                    mMoney.setTextColor(Color.parseColor("#47B373"));
                }
            }
        }

        class TitleVH extends RecyclerView.ViewHolder {
            TextView mTv;
            TextView mTotal;

            public TitleVH(View itemView) {
                super(itemView);
                mTv = (TextView) itemView.findViewById(R.id.text);
                mTotal = itemView.findViewById(R.id.tv_total);
                itemView.setTag(true);
            }

            public void bindData(Performer data) {
                mTv.setText(data.getName());
                // Shows the net total that formatDatas computed for this group, formatted with
                // formatString4.
                mTotal.setText(NumberFormat.formatString4(data.getTotal()));
            }
        }

    }
}
