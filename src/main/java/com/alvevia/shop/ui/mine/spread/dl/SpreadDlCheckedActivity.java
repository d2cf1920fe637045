/*
 * Shows a partner's settled-income screen: a settled total from one endpoint at the top, and below
 * it a paged list of settlement records grouped into headed sections. onCreate binds the views,
 * then init builds the adapter over the shared spreadData list and attaches load-more. getDataList
 * fetches the first page and replaces the list contents, while getListDataMore appends later pages
 * using pageIndex. formatDatas flattens each server group into a header Performer followed by its
 * record rows, and the adapter picks a row layout from each Performer's item type.
 */
package com.alvevia.shop.ui.mine.spread.dl;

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

public class SpreadDlCheckedActivity extends BaseActivity implements View.OnClickListener {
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

    /**
     * Backing list owned by the activity and handed to performerListAdapter by reference. It is
     * cleared and refilled on the first page and appended to on later pages, so it has to be
     * changed in place; assigning a new list would leave the adapter showing the old one.
     */
    ArrayList<Performer> spreadData;
    Spread spread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_spread_unchecked);

        // The @BindView fields stay null until this runs, so it must come before tvCheckedTitle
        // and init touch any view.
        ButterKnife.bind(this);

        setTitle("累计结算");
        tvCheckedTitle.setText("合伙人累计结算");
        bindBackClose(this);
        init();
        getDetail();
        getDataList(false);
    }

    /**
     * Next page number sent by load-more. A non-empty first page sets it to 2, and each non-empty
     * extra page adds one; it is 0 until the first page returns rows.
     */
    int pageIndex;

    /**
     * Creates the adapter before any request starts, because every network callback calls
     * notifyDataSetChanged on performerListAdapter.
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
        findViewById(R.id.tv_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadDlCheckedActivity.this, MineWithdrawActivity.class);
            }
        });

        // Pulling up appends the next page; getListDataMore calls finishLoadMore on every path, so
        // the footer always stops.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getListDataMore();

            }
        });
    }

    /**
     * Loads the first page with limit 10 and type 3 and no page parameter, through HttpService.
     * isLoading only decides whether the loading view is shown first; the refresh is finished on
     * both success and error.
     */
    void getDataList(boolean isLoading) {
        if (isLoading) {
            loadingview.showLoading();
        }
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String, String> params = new HashMap<>();
        params.put("limit", "10");
        params.put("type", "3");
        httpService.getHttpData(apiService.get_user_area_agent_list(SpUtil.getUserToken(this), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                refreshLayout.finishRefresh();
                ArrayList<SpreadDetail> datas = new Gson().fromJson(httpBean.getData(), new TypeToken<List<SpreadDetail>>() {
                }.getType());
                // An empty first page shows the empty state and leaves pageIndex and the existing
                // rows untouched.
                if (datas.size() > 0) {
                    // The next load-more will request page 2.
                    pageIndex = 2;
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
     * Builds a separate Retrofit client with the scalars converter, so the body arrives as a raw
     * String. The data member is pulled out with JsonParser here instead of going through
     * HttpService and HttpBean.
     */
    void getListDataMore() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(new OkHttpClient.Builder().build())
                .build();

        ApiService apiService = retrofit.create(ApiService.class);
        Map<String, String> params = new HashMap<>();
        // Sends the current pageIndex; it only advances on success further down.
        params.put("page", pageIndex + "");
        params.put("limit", "10");
        params.put("type", "3");

        apiService.get_user_area_agent_list(SpUtil.getUserToken(this), params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit leaves body() null for unsuccessful responses, so this only stops the
                // footer and keeps pageIndex.
                if (response.body() == null) {
                    refreshLayout.finishLoadMore(300);
                    return;
                }
                // String.valueOf on the JsonElement yields its JSON text. If data is absent, get
                // returns null and this becomes the text "null", which Gson parses to a null list;
                // the check below handles that.
                String strData = String.valueOf(new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data"));
                ArrayList<SpreadDetail> datas = new Gson().fromJson(strData, new TypeToken<List<SpreadDetail>>() {
                }.getType());
                // An empty or missing page leaves pageIndex unchanged, so the next pull asks for
                // the same page again.
                if (datas != null && datas.size() != 0) {
                    pageIndex++;
                    spreadData.addAll(formatDatas(datas));
                    performerListAdapter.notifyDataSetChanged();
                }
                // The argument is a delay in milliseconds before the load-more animation ends.
                refreshLayout.finishLoadMore(300);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore(300);
            }
        });

    }

    /**
     * Fetches the settled total with type 1 and writes its money field, formatted to four places,
     * into tvTotalincome. A missing or malformed money value throws inside the try, so the text
     * stays as it was.
     */
    void getDetail() {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");

        httpService.getHttpData(apiService.settled(SpUtil.getUserToken(this), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                // The loading dialog is dismissed on both success and error.
                dismissLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(httpBean.getData());
                    tvTotalincome.setText(NumberFormat.formatStringToString4(jsonObject.getString("money")));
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
            return;
        }
    }

    /**
     * Opens a screen chosen by the clicked view's id; ids not listed here do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_detail:
                IntentUtil.jumpToAcitivity(this, SpreadDtailActivity.class);
                break;
            case R.id.ll_cart:
                IntentUtil.jumpToAcitivity(this, MineShareActivity.class);
                break;
            case R.id.ll_order:
                IntentUtil.jumpToAcitivity(this, SpreadOrderActivity.class);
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
     * Emits, for each group, one header Performer built from the group's money, then one content
     * Performer per record with item type 10. The header's total is a signed sum of record
     * numbers: it subtracts when pm is 0 and adds for any other pm. Example: records (pm 1, 5.0)
     * and (pm 0, 2.0) give a header total of 3.0.
     */
    List<Performer> formatDatas(ArrayList<SpreadDetail> datas) {
        List<Performer> results = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            // The header is added before its rows are summed; its total is set after the inner
            // loop through this same reference.
            Performer title = new Performer(datas.get(i).getMoney(), "", 0.0);
            results.add(title);
            double total = 0;
            for (int j = 0; j < datas.get(i).getList().size(); j++) {
                // item type 10 marks a content row
                Performer content = new Performer(datas.get(i).getList().get(j).getTitle(), 10, datas.get(i).getList().get(j).getAdd_time(), datas.get(i).getList().get(j).getNumber());
                content.setPm(datas.get(i).getList().get(j).getPm());
                results.add(content);

                if (datas.get(i).getList().get(j).getPm() == 0) {
                    total -= datas.get(i).getList().get(j).getNumber();
                } else {
                    total += datas.get(i).getList().get(j).getNumber();
                }
            }
            title.setTotal(total);
        }
        return results;
    }

    /**
     * Assigned in init; the request callbacks use it, so they depend on init having run first.
     */
    PerformerListAdapter performerListAdapter;

    /**
     * Renders two row kinds from one list. The list passed in is the activity's spreadData itself,
     * so edits there appear after notifyDataSetChanged.
     */
    class PerformerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context mContext;
        public List<Performer> mPerformers = new ArrayList<>();

        public PerformerListAdapter(Context mContext, List<Performer> mPerformers) {
            this.mContext = mContext;
            this.mPerformers = mPerformers;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only item type 10 gets the content layout; every other type falls through to a
            // header. A new row kind therefore needs its own branch here and in onBindViewHolder.
            if (viewType == 10) {
                return new ContentVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_content, parent, false));
            }
            return new TitleVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_title, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Performer performer = mPerformers.get(position);
            if (holder instanceof ContentVH) {
                ContentVH contentVH = (ContentVH) holder;
                contentVH.bindData(performer);
            }
            if (holder instanceof TitleVH) {
                TitleVH titleVH = (TitleVH) holder;
                titleVH.bindData(performer);
            }
        }

        @Override
        public int getItemCount() {
            return mPerformers.size();
        }

        /**
         * The view type is the Performer's own item type, which onCreateViewHolder switches on.
         */
        @Override
        public int getItemViewType(int position) {
            Performer performer = mPerformers.get(position);
            return performer.getItemType();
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
                // Tags content rows false, against true on TitleVH rows, so a row's kind can be
                // read from its view.
                itemView.setTag(false);
            }

            public void bindData(Performer performer) {
                // Every content row shows the same label. pm 1 is shown as "+" in red and every
                // other pm as "-" in green, as formatDatas signs it in the title total.
                mTv.setText("收益结算");
                mTime.setText(performer.getTime());
                if (performer.getPm() == 1) {
                    mMoney.setText("+" + NumberFormat.formatString4(performer.getMoney()) + "");
                    mMoney.setTextColor(Color.parseColor("#FF4B33"));
                } else {
                    mMoney.setText("-" + NumberFormat.formatString4(performer.getMoney()) + "");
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
                // Tags header rows true, against false on ContentVH rows.
                itemView.setTag(true);
            }

            public void bindData(Performer performer) {
                mTv.setText(performer.getName());
                // Shows the signed total that formatDatas computed, so a section can show a
                // negative value.
                mTotal.setText(NumberFormat.formatString4(performer.getTotal()));
            }
        }
    }

}
