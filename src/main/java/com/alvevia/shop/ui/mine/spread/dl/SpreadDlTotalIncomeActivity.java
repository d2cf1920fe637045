/*
 * Shows an income summary and a paged list of income records, with each group of records under its
 * own header row. onCreate binds the views, and init sets up the RecyclerView and listeners.
 * getDetail fills the three income totals and getDataList loads the first page of records.
 * getListDataMore then appends later pages. These share pageIndex, which the first load sets to 2
 * and each non-empty later page increments. formatDatas turns each SpreadDetail group into one
 * header Performer followed by its entries, and PerformerListAdapter chooses a content or header
 * row from each item's type, where 10 means content.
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

/**
 * onClick sends each handled view id to one target screen, and init also registers a separate
 * listener on tv_get.
 */
public class SpreadDlTotalIncomeActivity extends BaseActivity implements View.OnClickListener {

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
    Spread spread;

    PerformerListAdapter performerListAdapter;
    /**
     * Backing list that the adapter also holds by reference: a first-page load clears and refills
     * it, later pages append to it, and each change is followed by notifyDataSetChanged.
     */
    ArrayList<Performer> spreadData;

    /**
     * Page number sent by getListDataMore; it starts at 0, and because getDataList sends no page
     * key, a non-empty first load sets it to 2 so the next request asks for page 2.
     */
    int pageIndex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_spread_totalincome);
        // Binding must come after setContentView so the annotated fields resolve against the
        // inflated layout.
        ButterKnife.bind(this);
        setTitle("总收益");
        bindBackClose(this);
        init();

        // Both requests are asynchronous, and their callbacks write into the views bound above.
        getDetail();
        getDataList(false);
    }

    void init() {
        bindBackClose(this);

        //数据源
        spreadData = new ArrayList<>();
        // The adapter stores this same list instance, so later changes to spreadData appear once
        // the adapter is notified.
        performerListAdapter = new PerformerListAdapter(this, spreadData);
        //设置布局
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new StickyItemDecoration());
        rvList.addItemDecoration(new ListDividerItemDecoration());
        rvList.setAdapter(performerListAdapter);

        getDetail();
        // Passing true shows the loading view before the request starts.
        getDataList(true);

        findViewById(R.id.tv_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.jumpToAcitivity(SpreadDlTotalIncomeActivity.this, MineWithdrawActivity.class);
            }
        });
        // Scrolling to the footer requests the page held in pageIndex.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListDataMore();
            }
        });
    }

    /**
     * Requests up to 10 records of type 1 with no page key. A non-empty result replaces the list
     * and shows the content, and an empty one shows the empty state. isloading only decides
     * whether the loading view appears first.
     */
    void getDataList(boolean isloading) {
        if (isloading)
            loadingview.showLoading();
        HttpService httpService = new HttpService(this);

        ApiService api = httpService.getApiService();
        Map<String, String> data = new HashMap<>();
        data.put("limit", "10");
        data.put("type", "1");
        httpService.getHttpData(api.get_user_area_agent_list(SpUtil.getUserToken(this), data),
                new HttpCallback() {
                    @Override
                    public void onSuccess(HttpBean bean) {
                        refreshLayout.finishRefresh();
                        String content = bean.getData();
                        Gson gson = new Gson();
                        // The data string is read as a JSON array of SpreadDetail groups.
                        ArrayList<SpreadDetail> list = gson.fromJson(content, new TypeToken<List<SpreadDetail>>() {
                        }.getType());
                        if (list.size() > 0) {
                            // The first page is now shown, so the next load-more asks for page 2.
                            pageIndex = 2;
                            // Clearing before addAll makes a reload replace the rows instead of
                            // appending duplicates.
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
     * Builds its own Retrofit client with the scalars converter, so the call yields the raw body
     * as a String, and parses that body here instead of going through HttpService.
     */
    void getListDataMore() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)
                .build();
        ApiService api = retrofit.create(ApiService.class);
        Map<String, String> data = new HashMap<>();
        // Example: after a non-empty first load this sends page=2, and after one more non-empty
        // page it sends page=3.
        data.put("page", "" + pageIndex);
        data.put("limit", "10");
        data.put("type", "1");
        api.get_user_area_agent_list(SpUtil.getUserToken(this), data).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Error responses carry no body
                if (response.body() == null) {
                    refreshLayout.finishLoadMore(300);
                    return;
                }
                // Parses the body as a JSON object and turns its data member back into a string
                // for Gson; for example {"data":[...]} gives "[...]".
                String content = String.valueOf(new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data"));
                Gson gson = new Gson();
                ArrayList<SpreadDetail> list = gson.fromJson(content, new TypeToken<List<SpreadDetail>>() {
                }.getType());
                // A null or empty page leaves pageIndex unchanged, so the next scroll asks for the
                // same page again.
                if (list != null && list.size() != 0) {
                    pageIndex++;
                    spreadData.addAll(formatDatas(list));
                    performerListAdapter.notifyDataSetChanged();
                }
                // finishLoadMore(300) ends the footer's loading state after a 300 ms delay, and it
                // runs on every outcome so the footer never stays spinning.
                refreshLayout.finishLoadMore(300);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore(300);
            }
        });
    }

    /**
     * Requests the type 1 income summary and formats total_income, last_month_income and
     * month_income with formatStringToString4. A missing key throws a JSONException, which is
     * caught below; fields set before that key keep their new text and the rest keep their old
     * text.
     */
    void getDetail() {
        HttpService httpService = new HttpService(this);
        ApiService api = httpService.getApiService();
        HashMap<String, String> map1 = new HashMap<String, String>();
        map1.put("type", "1");
        httpService.getHttpData(api.bill_api_income(SpUtil.getUserToken(this), map1), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                try {
                    JSONObject object = new JSONObject(bean.getData());
                    tvTotalincome.setText((NumberFormat.formatStringToString4(object.getString("total_income"))));
                    tvLastmonth.setText(NumberFormat.formatStringToString4(object.getString("last_month_income")));
                    tvMonth.setText(NumberFormat.formatStringToString4(object.getString("month_income")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On failure the three totals keep whatever text they already had.
            @Override
            public void onError() {
            }
        });
    }

    void setView() {
        if (spread == null) {
        }
    }

    /**
     * Any id not listed below is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order:
                IntentUtil.jumpToAcitivity(this, SpreadOrderActivity.class);
                break;
            case R.id.ll_detail:
                IntentUtil.jumpToAcitivity(this, SpreadDtailActivity.class);
                break;
            case R.id.ll_cart:
                IntentUtil.jumpToAcitivity(this, MineShareActivity.class);
                break;
            case R.id.ll_statistics:
                IntentUtil.jumpToAcitivity(this, SpreadListActivity.class);
                break;
            case R.id.tv_get:
                IntentUtil.jumpToAcitivity(this, MineWithdrawActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Flattens the groups into one list: for each SpreadDetail it adds a header Performer built
     * from getMoney, then one content Performer of type 10 for each entry. The header's total is a
     * signed sum where pm 0 subtracts the entry's number and any other pm adds it; for example
     * entries (pm 1, 5.0) and (pm 0, 2.0) give a total of 3.0.
     */
    List<Performer> formatDatas(ArrayList<SpreadDetail> array) {
        List<Performer> people = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            Performer testTitle = new Performer(array.get(i).getMoney(), "", 0.0);
            people.add(testTitle);
            double num = 0;
            for (int j = 0; j < array.get(i).getList().size(); j++) {
                Performer test = new Performer(array.get(i).getList().get(j).getTitle(), 10, array.get(i).getList().get(j).getAdd_time(), array.get(i).getList().get(j).getNumber());
                test.setPm(array.get(i).getList().get(j).getPm());
                people.add(test);
                if (array.get(i).getList().get(j).getPm() == 0) {
                    num -= array.get(i).getList().get(j).getNumber();
                } else {
                    num += array.get(i).getList().get(j).getNumber();

                }
            }
            // The header was added to the list before its entries were summed, so setting the
            // total on the same object here still updates the row.
            testTitle.setTotal(num);
        }
        return people;
    }

    // 内容adapter
    class PerformerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * This default list is replaced by the list passed to the constructor.
         */
        public List<Performer> mPerformers = new ArrayList<>();
        public Context mContext;

        public PerformerListAdapter(Context mContext, List<Performer> mPerformers) {
            this.mContext = mContext;
            this.mPerformers = mPerformers;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Type 10 gets the content layout, and any other type gets the title layout.
            if (viewType == 10) {
                return new ContentVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_content, viewGroup, false));
            } else {
                return new TitleVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_title, viewGroup, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            Performer person = mPerformers.get(i);
            // The holder's class, chosen from the view type, decides which bindData runs.
            if (viewHolder instanceof ContentVH) ((ContentVH) viewHolder).bindData(person);
            if (viewHolder instanceof TitleVH) ((TitleVH) viewHolder).bindData(person);
        }

        @Override
        public int getItemCount() {
            return mPerformers.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mPerformers.get(position).getItemType();
        }

        // Contain部分
        class ContentVH extends RecyclerView.ViewHolder {

            TextView mTv;
            TextView mTime;
            TextView mMoney;

            public ContentVH(View itemView) {
                super(itemView);
                mTv = (TextView) itemView.findViewById(R.id.text);
                mTime = (TextView) itemView.findViewById(R.id.tv_time);
                mMoney = (TextView) itemView.findViewById(R.id.tv_money);
                // A tag of false marks this row as a content row.
                itemView.setTag(false);
            }

            public void bindData(Performer person) {
                mTv.setText(person.getName());
                mTime.setText(person.getTime());
                // pm 1 shows a plus sign in one color, and every other pm value shows a minus sign
                // in another color.
                if (person.getPm() == 1) {
                    mMoney.setText("+" + NumberFormat.formatString4(person.getMoney()));
                    mMoney.setTextColor(Color.parseColor("#FF4B33"));

                } else {
                    mMoney.setText("-" + NumberFormat.formatString4(person.getMoney()));
                    mMoney.setTextColor(Color.parseColor("#47B373"));
                }
            }
        }

        // Title部分
        class TitleVH extends RecyclerView.ViewHolder {

            TextView mTv;
            TextView mTotal;

            public TitleVH(View itemView) {
                super(itemView);
                mTv = (TextView) itemView.findViewById(R.id.text);
                mTotal = (TextView) itemView.findViewById(R.id.tv_total);
                // A tag of true marks this row as a header row.
                itemView.setTag(true);
            }

            public void bindData(Performer person) {
                mTv.setText(person.getName());
                // Shows the signed sum that formatDatas stored on the header.
                mTotal.setText(NumberFormat.formatString4(person.getTotal()));
            }
        }
    }
}
