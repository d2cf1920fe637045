/*
 * Shows the user's account balance figures and a paged, grouped bill history. getDetail fills the
 * three amount views from the my_account response. getDataList loads the first page of
 * get_user_bill_list, and getListDataMore appends later pages when the footer asks for more. Both
 * list paths pass the server groups through formatDatas, which flattens each group into a header
 * row followed by its entries, all held in spreadData. The adapter reads that same list, so each
 * change is followed by notifyDataSetChanged, and pageIndex carries the next page number from one
 * request to the next.
 */
package com.alvevia.shop.ui.mine;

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

public class MineSpreadYueActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.tv_yue)
    TextView tvYue;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_all_get)
    TextView tvAllGet;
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

    PerformerListAdapter performerListAdapter;
    /**
     * Flattened rows, with header rows and entry rows interleaved; the adapter reads this same
     * list object.
     */
    ArrayList<Performer> spreadData;
    /**
     * Next page to request on load-more. It stays 0 until a first page arrives with rows, then
     * becomes 2, and rises by one for each non-empty extra page.
     */
    int pageIndex;

    Spread spread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_xbyue);
        // Binding must follow setContentView, since it looks the views up in the inflated layout.
        // It must also precede init, which uses rvList and refreshLayout.
        ButterKnife.bind(this);
        init();
        getDetail();
        getDataList(true);
    }

    void init() {
        bindBackClose(this);

        // The list is created before the adapter so both refer to one instance; later code only
        // clears or appends to it and never replaces it.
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
                IntentUtil.jumpToAcitivity(MineSpreadYueActivity.this, MineWithdrawActivity.class);
            }
        });

        // Each load-more asks for pageIndex. getListDataMore calls finishLoadMore on its
        // null-body, parsed and failure paths so the footer stops.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListDataMore();
            }
        });
    }

    /**
     * Loads the first page (no page parameter, limit 10) through the HttpService wrapper and
     * replaces the list with it. A non-empty result sets pageIndex to 2 and shows the content. An
     * empty result shows the empty view and leaves the current rows and pageIndex as they were.
     * Errors show the error view, and finishRefresh runs on both outcomes.
     */
    void getDataList(boolean first) {
        HttpService httpService = new HttpService(this);
        ApiService service = httpService.getApiService();

        Map<String, String> options = new HashMap();
        options.put("limit", "10");

        httpService.getHttpData(service.get_user_bill_list(SpUtil.getUserToken(this), options), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {

                refreshLayout.finishRefresh();
                String data = httpBean.getData();
                // The data string is parsed as a JSON array of SpreadDetail groups, each carrying
                // its own entry list.
                ArrayList<SpreadDetail> detailLists = new Gson().fromJson(data, new TypeToken<List<SpreadDetail>>() {
                }.getType());
                if (detailLists.size() > 0) {
                    pageIndex = 2;
                    spreadData.clear();
                    spreadData.addAll(formatDatas(detailLists));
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
     * Fetches page pageIndex with limit 10 through a separate Retrofit instance that returns the
     * raw body as a String, then reads its "data" member by hand. A null body only ends the
     * load-more animation. A non-empty page is appended and advances pageIndex by one, while an
     * empty page changes neither, so the next attempt asks for the same page. finishLoadMore(300)
     * closes the footer after a 300 ms delay.
     */
    void getListDataMore() {
        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build();
        ApiService apiService1 = retrofit.create(ApiService.class);

        Map<String, String> options = new HashMap();
        options.put("page", pageIndex + "");
        options.put("limit", "10");

        Call<String> call = apiService1.get_user_bill_list(SpUtil.getUserToken(MineSpreadYueActivity.this), options);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null) {
                    refreshLayout.finishLoadMore(300);
                    return;
                }
                JsonElement jsonElement = new JsonParser().parse(response.body().toString());
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                // toString re-serializes the "data" member back to JSON text so Gson can parse it
                // with the list type.
                String data = jsonObject.get("data").toString();
                ArrayList<SpreadDetail> detailLists = new Gson().fromJson(data, new TypeToken<List<SpreadDetail>>() {
                }.getType());
                if (detailLists.size() != 0) {
                    pageIndex += 1;
                    spreadData.addAll(formatDatas(detailLists));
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
     * Shows a loading dialog, requests my_account with an empty options map, and dismisses the
     * dialog on both outcomes. now_money goes to tvYue, brokerage to tvMonth and extract to
     * tvAllGet, each through formatStringToString4. A missing key throws inside the try and is
     * logged; the views after it keep their old text.
     */
    void getDetail() {
        showLoadingDialog();

        HttpService httpService = new HttpService(this);
        ApiService service = httpService.getApiService();
        HashMap<String, String> options = new HashMap<>();
        httpService.getHttpData(service.my_account(SpUtil.getUserToken(MineSpreadYueActivity.this), options), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                dismissLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(httpBean.getData());
                    tvYue.setText(NumberFormat.formatStringToString4(jsonObject.getString("now_money")));
                    tvMonth.setText(NumberFormat.formatStringToString4(jsonObject.getString("brokerage")));
                    tvAllGet.setText(NumberFormat.formatStringToString4(jsonObject.getString("extract")));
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
     * Maps each listed view id to its destination screen through IntentUtil; any other id does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cart:
                IntentUtil.jumpToAcitivity(this, MineShareActivity.class);
                break;
            case R.id.ll_detail:
                IntentUtil.jumpToAcitivity(this, SpreadDtailActivity.class);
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
     * Flattens each group into one header row followed by one row per entry. Entries are created
     * with 10 and the header with 0; the adapter inflates adapter_content for item type 10 and
     * adapter_title otherwise. The header's total adds an entry's number when pm is not 0 and
     * subtracts it when pm is 0. For example, entries (pm 1, 5), (pm 0, 2) and (pm 1, 1) give 4,
     * and an empty group gives 0.
     */
    List<Performer> formatDatas(ArrayList<SpreadDetail> detailLists) {
        List<Performer> performers = new ArrayList<>();
        for (int i = 0; i < detailLists.size(); i++) {
            double total = 0;
            Performer title = new Performer(detailLists.get(i).getMoney(), "", 0);
            performers.add(title);

            for (int j = 0; j < detailLists.get(i).getList().size(); j++) {
                Performer detail = new Performer(detailLists.get(i).getList().get(j).getTitle(), 10, detailLists.get(i).getList().get(j).getAdd_time(), detailLists.get(i).getList().get(j).getNumber());
                detail.setPm(detailLists.get(i).getList().get(j).getPm());
                performers.add(detail);
                if (detailLists.get(i).getList().get(j).getPm() == 0) {
                    total -= detailLists.get(i).getList().get(j).getNumber();
                } else {
                    total += detailLists.get(i).getList().get(j).getNumber();
                }
            }
            // The header was already added to the list, and setting the total afterwards works
            // because the list holds that same object.
            title.setTotal(total);
        }
        return performers;
    }

    /**
     * Renders the flattened rows with two holder kinds chosen by each row's item type.
     */
    class PerformerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context mContext;
        public List<Performer> mPerformers = new ArrayList<>();

        public PerformerListAdapter(Context context, List<Performer> performers) {
            mContext = context;
            // Keeps the caller's list itself, not a copy, so the initializer's empty list is
            // dropped and later edits to spreadData are what this adapter shows.
            mPerformers = performers;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 10 selects the entry layout; every other type, including 0, gets the title layout.
            if (viewType == 10) {
                return new ContentVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_content, parent, false));
            } else {
                return new TitleVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_title, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Performer performer = mPerformers.get(position);
            // The holder class decides which bindData runs. It matches the row because
            // RecyclerView hands back a holder created for this position's view type.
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
            TextView mTv;
            TextView mMoney;
            TextView mTime;

            public ContentVH(View itemView) {
                super(itemView);
                mTv = (TextView) itemView.findViewById(R.id.text);
                mTime = (TextView) itemView.findViewById(R.id.tv_time);
                mMoney = (TextView) itemView.findViewById(R.id.tv_money);
                // The item view's tag records whether it is a title row: false here, true in
                // TitleVH.
                itemView.setTag(false);
            }

            public void bindData(Performer performer) {
                mTv.setText(performer.getName());
                mTime.setText(performer.getTime());

                // pm 1 shows the amount with a plus sign in #FF4B33, and any other pm value shows
                // a minus sign in #47B373. The sign comes from pm, not from the number.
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
                mTv = (TextView) itemView.findViewById(R.id.text);
                mTotal = (TextView) itemView.findViewById(R.id.tv_total);
                itemView.setTag(true);
            }

            public void bindData(Performer performer) {
                mTv.setText(performer.getName());
                // Shows the signed total that formatDatas computed for this group.
                mTotal.setText(NumberFormat.formatString4(performer.getTotal()));
            }
        }
    }

}
