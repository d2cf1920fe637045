/*
 * Shows a screen of settled earnings: a header with three income figures and a paged list of bill
 * groups. The header comes from the income endpoint (type 0), and the list from the bill list
 * endpoint (type 3). The first page is loaded through HttpService and replaces spreadData. Later
 * pages come through a Retrofit client built for each call when the user loads more, and are
 * appended; pageIndex is shared by both paths to pick the next page. formatDatas flattens each
 * group into a title row followed by its entry rows, and PerformerListAdapter renders both kinds
 * from the same list the activity changes.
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

import androidx.annotation.NonNull;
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

/**
 * Implements View.OnClickListener so onClick can send taps to other screens by view id.
 */
public class SpreadAllCheckedActivity extends BaseActivity implements View.OnClickListener {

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
    @BindView(R.id.tv_spread_title)
    TextView tvCheckedTitle;
    @BindView(R.id.ll_top_bg)
    LinearLayout llTopBg;
    Spread spread;

    /**
     * Flat list of title and entry rows. The adapter holds this same instance, so it must be
     * changed in place with clear and addAll, not reassigned, or the adapter would keep showing
     * the old list.
     */
    ArrayList<Performer> spreadData;
    PerformerListAdapter performerListAdapter;
    /**
     * Next page number to request when loading more. It is set to 2 after a non-empty first load
     * and raised by one after each non-empty extra page, so an empty or failed page leaves it
     * unchanged and the same page is requested again next time.
     */
    int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the unchecked-spread layout; the background and title set below are what set this
        // screen apart.
        setContentView(R.layout.activity_mine_spread_unchecked);
        ButterKnife.bind(this);
        llTopBg.setBackgroundResource(R.mipmap.bg_spread_all4);
        setTitle("累计结算");
        tvCheckedTitle.setText("累计结算");
        bindBackClose(this);
        // init must run before the requests below, because their callbacks write into spreadData
        // and notify the adapter that init creates.
        init();
        getDetail();
        // Passing false means no loading overlay is shown for this request.
        getDataList(false);
    }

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
        findViewById(R.id.tv_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadAllCheckedActivity.this, MineWithdrawActivity.class);
            }
        });
        // Each load-more gesture calls getListDataMore, which calls finishLoadMore on every path
        // so the footer leaves its loading state.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListDataMore();
            }
        });
    }


    /**
     * Loads the first page (limit 10, type 3, no page key) and replaces the list. The spinner
     * appears only when isShowLoading is true, but the callback always ends in the content, empty
     * or error state.
     */
    void getDataList(boolean isShowLoading) {
        if (isShowLoading) {
            loadingview.showLoading();
        }
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("limit", "10");
        map.put("type", "3");
        httpService.getHttpData(apiService.get_user_bill_list(SpUtil.getUserToken(SpreadAllCheckedActivity.this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                refreshLayout.finishRefresh();
                Gson gson = new Gson();

                ArrayList<SpreadDetail> spreadDetails = gson.fromJson(httpBean.getData(),
                        new TypeToken<List<SpreadDetail>>() {
                        }.getType());

                // An empty result shows the empty state but leaves spreadData and pageIndex as
                // they were.
                if (spreadDetails.size() > 0) {
                    // This load counts as page 1, so the next load-more asks for page 2.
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
     * Fetches page pageIndex with the same token, limit and type as getDataList. The scalars
     * converter hands the body back as a raw String, so it is parsed here instead of through
     * HttpBean.
     */
    void getListDataMore() {
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        //创建Retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        map.put("page", pageIndex + "");
        map.put("limit", "10");
        map.put("type", "3");

        Call<String> stringCall = apiService.get_user_bill_list(SpUtil.getUserToken(SpreadAllCheckedActivity.this), map);
        stringCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An unsuccessful or empty response only closes the footer; pageIndex is kept, so
                // the next attempt repeats this page.
                if (!response.isSuccessful() || response.body() == null) {
                    refreshLayout.finishLoadMore(300);
                    return;
                }
                JsonElement jelement = new JsonParser().parse(response.body().toString());
                JsonObject jobject = jelement.getAsJsonObject();
                // The data member is turned back into JSON text so Gson can read it as a list of
                // SpreadDetail, the same shape getDataList decodes.
                String data = jobject.get("data").toString();

                Gson gson = new Gson();

                ArrayList<SpreadDetail> spreadDetails = gson.fromJson(data,
                        new TypeToken<List<SpreadDetail>>() {
                        }.getType());

                // Only a non-empty page moves pageIndex forward and appends rows; an empty page
                // adds nothing.
                if (spreadDetails.size() != 0) {
                    pageIndex++;
                    spreadData.addAll(formatDatas(spreadDetails));
                    performerListAdapter.notifyDataSetChanged();
                }
                // Closes the footer after a 300 ms delay, whether or not rows were added.
                refreshLayout.finishLoadMore(300);

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore(300);
            }
        });
    }

    /**
     * Loads the income summary (type 0) and writes the total, last-month and this-month figures
     * into the header. If the data is not a JSON object or a key is missing, the exception is
     * printed. Texts set before the failing key keep their new values, and the rest keep their old
     * ones. A request error leaves the header untouched.
     */
    void getDetail() {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "0");
        httpService.getHttpData(apiService.bill_api_income(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {

                try {
                    JSONObject jsonObject = new JSONObject(httpBean.getData());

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
     * Opens the screen that matches the tapped view's id; any id not listed is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_detail:
                IntentUtil.jumpToAcitivity(this, SpreadDtailActivity.class);
                break;
            case R.id.ll_statistics:
                IntentUtil.jumpToAcitivity(this, SpreadListActivity.class);
                break;
            case R.id.ll_order:
                IntentUtil.jumpToAcitivity(this, SpreadOrderActivity.class);
                break;
            case R.id.ll_cart:
                IntentUtil.jumpToAcitivity(this, MineShareActivity.class);
                break;
            case R.id.tv_get:
                IntentUtil.jumpToAcitivity(this, MineWithdrawActivity.class);

                break;
        }
    }


    /**
     * For each SpreadDetail, adds a title row named by its money value, then one row per entry.
     * Each entry row carries its title, add time, number and pm, with item type 10.
     */
    List<Performer> formatDatas(ArrayList<SpreadDetail> strings) {
        List<Performer> list = new ArrayList<>();
        for (int i = 0; i < strings.size(); i++) {
            double temp = 0;
            // The title row is added before its entries are summed, so the setTotal call further
            // down updates the object already in the list.
            Performer titlePerformer = new Performer(strings.get(i).getMoney(), "", 0.0);
            list.add(titlePerformer);
            for (int j = 0; j < strings.get(i).getList().size(); j++) {
                Performer performer = new Performer(strings.get(i).getList().get(j).getTitle(),
                        10, strings.get(i).getList().get(j).getAdd_time(),
                        strings.get(i).getList().get(j).getNumber()
                );
                performer.setPm(strings.get(i).getList().get(j).getPm());
                list.add(performer);
                // pm 0 subtracts the number and any other pm adds it. For example, entries of 5
                // (pm 1) and 2 (pm 0) give a total of 3.
                if (strings.get(i).getList().get(j).getPm() == 0)
                    temp = temp - strings.get(i).getList().get(j).getNumber();
                else
                    temp = temp + strings.get(i).getList().get(j).getNumber();
            }
            titlePerformer.setTotal(temp);
        }

        return list;
    }


    /**
     * 内容适配器
     */
    class PerformerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context mContext;
        /**
         * The constructor replaces this initial list with the caller's list, so the adapter reads
         * whatever the activity puts into spreadData.
         */
        public List<Performer> mPerformers = new ArrayList<>();

        public PerformerListAdapter(Context context, List<Performer> performers) {
            mContext = context;
            mPerformers = performers;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;
            // Type 10 marks entry rows, the value formatDatas gives them. Every other type,
            // including title rows, inflates the title layout.
            if (viewType == 10) {
                vh = new ContentVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_content, parent, false));
            } else {
                vh = new TitleVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_title, parent, false));
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Performer performer = mPerformers.get(position);
            // Each holder kind binds the same Performer through its own bindData.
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
            // The view type comes straight from each Performer, so the layout chosen in
            // onCreateViewHolder depends on how formatDatas built the row.
            return mPerformers.get(position).getItemType();
        }

        /**
         * 内容
         */
        class ContentVH extends RecyclerView.ViewHolder {
            TextView mTv;
            TextView mTime;
            TextView mMoney;

            public ContentVH(View itemView) {
                super(itemView);
                mTv = (TextView) itemView.findViewById(R.id.text);
                mTime = (TextView) itemView.findViewById(R.id.tv_time);
                mMoney = (TextView) itemView.findViewById(R.id.tv_money);
                // The tag is false for entry rows and true for title rows, marking which kind of
                // row this itemView holds.
                itemView.setTag(false);
            }

            public void bindData(Performer performer) {
                mTv.setText(performer.getName());
                mTime.setText(performer.getTime());

                // pm 1 puts a plus sign before the formatted amount and any other pm a minus sign,
                // each with its own colour.
                if (performer.getPm() == 1) {
                    mMoney.setText("+" + NumberFormat.formatString4(performer.getMoney()));
                    mMoney.setTextColor(Color.parseColor("#FF4B33"));
                } else {
                    mMoney.setText("-" + NumberFormat.formatString4(performer.getMoney()));
                    mMoney.setTextColor(Color.parseColor("#47B373"));
                }

            }
        }

        /**
         * title
         */
        class TitleVH extends RecyclerView.ViewHolder {
            TextView mTv;
            TextView mTotal;

            public TitleVH(View itemView) {
                super(itemView);
                mTv = (TextView) itemView.findViewById(R.id.text);
                mTotal = (TextView) itemView.findViewById(R.id.tv_total);
                itemView.setTag(true);
            }

            public void bindData(Performer performer) {
                mTv.setText(performer.getName());
                // Shows the signed group sum that formatDatas stored on the title row.
                mTotal.setText(NumberFormat.formatString4(performer.getTotal()));
            }
        }

    }


}
