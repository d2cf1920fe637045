/*
 * Shows the user's total income: a summary request fills three amount fields, and a paged
 * bill-list request fills a RecyclerView with grouped rows. getDataList loads the first page and
 * sets pageIndex, and getListDataMore appends the following pages when the refresh layout asks for
 * more. Both pass the server's groups through formatDatas, which flattens each group into a title
 * row followed by its entry rows. spreadData is one list shared by the activity and
 * PerformerListAdapter, so every change to it is followed by notifyDataSetChanged. Clicks on
 * several view ids, and the withdraw button, open other screens through IntentUtil.
 */
package com.alvevia.shop.ui.mine.spread.all;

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
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;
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
 * 累计收益
 */
public class SpreadAllTotalIncomeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_spread_title)
    TextView tvSpreadTitle;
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

    @BindView(R.id.refresh_footer)
    ClassicsFooter refreshFooter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.loadingview)
    LoadingView loadingview;
    @BindView(R.id.ll_top_bg)
    LinearLayout llTopBg;

    /**
     * Backing list owned by the activity and handed by reference to PerformerListAdapter; it holds
     * title rows and entry rows in display order.
     */
    ArrayList<Performer> spreadData;
    PerformerListAdapter performerListAdapter;
    /**
     * Page number the next load-more request asks for. getDataList sets it to 2 after a non-empty
     * first page, and getListDataMore adds one per non-empty page, so an empty or failed page is
     * asked for again next time.
     */
    int pageIndex;

    Spread spread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_spread_totalincome);
        // Must run after setContentView so the @BindView fields point at views in this layout;
        // every later step uses them.
        ButterKnife.bind(this);
        setTitle("总收益");
        bindBackClose(this);

        tvSpreadTitle.setText("总收益");
        llTopBg.setBackgroundResource(R.mipmap.bg_spread_all4);


        init();
        getDetail();
        // false skips showLoading; the result replaces spreadData rather than appending, so a
        // repeated first-page response redraws the same page instead of duplicating it.
        getDataList(false);
    }

    /**
     * Wires the RecyclerView to the shared list with a sticky-header decoration and a divider. It
     * then starts the summary and first-page requests with the loading view shown, and registers
     * the withdraw button and load-more listeners.
     */
    void init() {
        bindBackClose(this);

        spreadData = new ArrayList<>();
        performerListAdapter = new PerformerListAdapter(this, spreadData);
        rvList.setLayoutManager(new LinearLayoutManager(this));

        rvList.addItemDecoration(new StickyItemDecoration());//悬浮标题带总计

        //分割线
        ListDividerItemDecoration dividerDecoration = new ListDividerItemDecoration();

        rvList.addItemDecoration(dividerDecoration);

        rvList.setAdapter(performerListAdapter);

        getDetail();
        getDataList(true);


        findViewById(R.id.tv_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.jumpToAcitivity(SpreadAllTotalIncomeActivity.this, MineWithdrawActivity.class);
            }
        });

        // Each load-more gesture requests the page in pageIndex; every callback path of
        // getListDataMore closes the footer spinner.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListDataMore();
            }
        });
    }


    /**
     * Requests the first page of bills (limit 10, type 3, no page parameter) through HttpService,
     * and need_loading shows the loading view first. A non-empty result replaces spreadData, shows
     * the content and sets pageIndex to 2. An empty one shows the empty view and leaves the list
     * and pageIndex as they were, and an error shows the error view.
     */
    void getDataList(boolean need_loading) {
        if (need_loading) {
            loadingview.showLoading();
        }
        HttpService httpService = new HttpService(this);
        ApiService httpClient = httpService.getApiService();

        Map<String, String> data = new HashMap<>();
        data.put("limit", "10");
        data.put("type", "3");

        Call call = httpClient.get_user_bill_list(SpUtil.getUserToken(this), data);
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                refreshLayout.finishRefresh();
                Gson gson = new Gson();
                ArrayList<SpreadDetail> list = gson.fromJson(bean.getData(), new TypeToken<List<SpreadDetail>>() {
                }.getType());
                if (list.size() > 0) {
                    // This request returns page 1, so load-more continues from page 2.
                    pageIndex = 2;
                    spreadData.clear();
                    spreadData.addAll(formatDatas(list));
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
     * Fetches the page in pageIndex with a Retrofit client built on each call. The client uses the
     * scalars converter, so the body arrives as a raw JSON string that is parsed by hand.
     * Non-empty pages are appended after the rows already shown; nothing here resets spreadData.
     */
    void getListDataMore() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL)
                //返回值以字符串形式接收
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient).build();

        ApiService httpClient = retrofit.create(ApiService.class);

        Map<String, String> data = new HashMap<>();
        data.put("page", pageIndex + "");
        data.put("limit", "10");
        data.put("type", "3");

        Call call = httpClient.get_user_bill_list(SpUtil.getUserToken(this), data);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit leaves body null on unsuccessful responses too; the load-more spinner
                // is still closed.
                if (response.body() == null) {
                    refreshLayout.finishLoadMore(300);
                    return;
                }
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(response.body().toString()).getAsJsonObject();
                // String.valueOf on the JsonElement gives its JSON text; if the body has no data
                // key it gives the text null, which Gson turns into a null list, hence the null
                // check below.
                String status = String.valueOf(jsonObject.get("data"));
                Gson gson = new Gson();
                ArrayList<SpreadDetail> list = gson.fromJson(status, new TypeToken<List<SpreadDetail>>() {
                }.getType());
                if (list != null && list.size() != 0) {
                    // Advanced only when a page had rows: after page 2 returns rows, the next
                    // request asks for page 3, while an empty page leaves it unchanged.
                    pageIndex++;
                    spreadData.addAll(formatDatas(list));
                    performerListAdapter.notifyDataSetChanged();
                }
                // 300 is a delay in milliseconds before the footer closes; each path through this
                // callback ends with this call.
                refreshLayout.finishLoadMore(300);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore(300);
            }
        });
    }

    /**
     * Requests the summary with type 0 and writes total, last-month and this-month income into the
     * three header fields, each passed through NumberFormat.formatStringToString4. A parse error
     * or missing key is printed, and fields set before the failing key keep their new text. A
     * failed request changes nothing.
     */
    void getDetail() {
        HttpService httpService = new HttpService(this);
        ApiService httpClient = httpService.getApiService();

        HashMap<String, String> data = new HashMap<>();
        // 查询类型: 0 总收益
        data.put("type", "0");

        Call call = httpClient.bill_api_income(SpUtil.getUserToken(this), data);
        httpService.getHttpData(call, new HttpCallback() {

            @Override
            public void onSuccess(HttpBean body) {

                try {
                    JSONObject jsonObject = new JSONObject(body.getData());

                    tvTotalincome.setText(NumberFormat.formatStringToString4(jsonObject.getString("total_income")));
                    tvLastmonth.setText(NumberFormat.formatStringToString4(jsonObject.getString("last_month_income")));
                    tvMonth.setText(NumberFormat.formatStringToString4(jsonObject.getString("month_income")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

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
     * Maps clicked view ids to target screens; tv_get leads to the same withdraw screen as the
     * listener set in init, and unlisted ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_detail://收益明细
                IntentUtil.jumpToAcitivity(this, SpreadDtailActivity.class);
                break;
            case R.id.ll_cart:
                IntentUtil.jumpToAcitivity(this, MineShareActivity.class);
                break;
            case R.id.ll_order:
                IntentUtil.jumpToAcitivity(this, SpreadOrderActivity.class);
                break;
            case R.id.ll_statistics://统计
                IntentUtil.jumpToAcitivity(this, SpreadListActivity.class);
                break;
            case R.id.tv_get:
                IntentUtil.jumpToAcitivity(this, MineWithdrawActivity.class);
                break;
        }
    }


    /**
     * Flattens each SpreadDetail group into one title row, named by the group's money value,
     * followed by one row per entry. The title's total is the signed sum of its entries: pm 0
     * subtracts the number and any other pm adds it. For example, entries 5 with pm 1 and 2 with
     * pm 0 give a total of 3. The title is added first and its total is set after the inner loop.
     */
    List<Performer> formatDatas(ArrayList<SpreadDetail> list) {
        double total;
        List<Performer> datas = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Reset per group so each title sums only its own entries.
            total = 0;
            Performer item = new Performer(list.get(i).getMoney(), "", total);
            datas.add(item);
            for (int j = 0; j < list.get(i).getList().size(); j++) {
                // The 10 passed here equals ContentVH.ITEM_TYPE.
                Performer item1 = new Performer(list.get(i).getList().get(j).getTitle(), 10, list.get(i).getList().get(j).getAdd_time(), list.get(i).getList().get(j).getNumber());
                item1.setPm(list.get(i).getList().get(j).getPm());
                datas.add(item1);
                if (list.get(i).getList().get(j).getPm() == 0) {
                    total -= list.get(i).getList().get(j).getNumber();
                } else {
                    total += list.get(i).getList().get(j).getNumber();
                }
            }
            item.setTotal(total);

        }
        return datas;

    }

    /**
     * Adapter over the shared row list. Each Performer supplies its view type: ContentVH.ITEM_TYPE
     * gets the entry layout and any other value gets the title layout.
     */
    class PerformerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context mContext;
        public List<Performer> mPerformers = new ArrayList<>();

        public PerformerListAdapter(Context ctx, List<Performer> performers) {
            mContext = ctx;
            mPerformers = performers;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ContentVH.ITEM_TYPE) {
                return new ContentVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_content, parent, false));
            }
            return new TitleVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_title, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The holder's class, chosen in onCreateViewHolder from the row's type, decides which
            // bindData runs.
            Performer performer = mPerformers.get(position);
            if (holder instanceof ContentVH) {
                ((ContentVH) holder).bindData(performer);
            }
            if (holder instanceof TitleVH) {
                ((TitleVH) holder).bindData(performer);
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
            public static final int ITEM_TYPE = 10;
            TextView mTv;
            TextView mTime;
            TextView mMoney;

            public ContentVH(View itemView) {
                super(itemView);
                mTv = itemView.findViewById(R.id.text);
                mTime = itemView.findViewById(R.id.tv_time);
                mMoney = itemView.findViewById(R.id.tv_money);
                // The tag tells the row kinds apart from the view alone: false here, true in
                // TitleVH.
                itemView.setTag(false);
            }

            /**
             * Only pm 1 gets a plus sign and color #FF4B33; every other pm value gets a minus sign
             * and #47B373.
             */
            public void bindData(Performer performer) {
                mTv.setText(performer.getName());
                mTime.setText(performer.getTime());
                if (performer.getPm() == 1) {
                    mMoney.setText("+" + NumberFormat.formatString4(performer.getMoney()));
                    mMoney.setTextColor(Color.parseColor("#FF4B33"));
                } else {
                    mMoney.setText("-" + NumberFormat.formatString4(performer.getMoney()));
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

            /**
             * Shows the group label and the signed total computed in formatDatas.
             */
            public void bindData(Performer performer) {
                mTv.setText(performer.getName());
                mTotal.setText(NumberFormat.formatString4(performer.getTotal()));
            }
        }

    }
}
