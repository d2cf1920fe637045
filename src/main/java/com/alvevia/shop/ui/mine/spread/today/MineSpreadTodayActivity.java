/*
 * Shows the signed-in user's earnings screen: header figures filled by several requests keyed by
 * the stored user token, a paged bill list in a RecyclerView, and two fragments in the ll_content
 * container that tab clicks switch between. onCreate binds the views and calls init to set up the
 * list. It then fires the account, first-page, user-data and estimate requests, whose callbacks
 * write straight into the bound views. Bill pages arrive as groups, which formatDatas flattens
 * into a title row followed by its entry rows. PerformerListAdapter picks each row's layout from
 * the Performer's item type, and pageIndex carries the paging position from the first load to each
 * later load-more.
 */
package com.alvevia.shop.ui.mine.spread.today;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.bean.mine.Spread;
import com.alvevia.shop.bean.mine.UserData;
import com.alvevia.shop.bean.spread.SpreadDetail;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.mine.MineSpreadYueActivity;
import com.alvevia.shop.ui.mine.copperplate.MineCoinHopeActivity;
import com.alvevia.shop.ui.mine.copperplate.MineCopperplateActivity;
import com.alvevia.shop.ui.mine.share.MineShareActivity;
import com.alvevia.shop.ui.mine.spread.MineAllSpreadActivity;
import com.alvevia.shop.ui.mine.spread.SpreadDtailActivity;
import com.alvevia.shop.ui.mine.spread.SpreadListActivity;
import com.alvevia.shop.ui.mine.spread.SpreadOrderActivity;
import com.alvevia.shop.ui.mine.withdraw.MineWithdrawActivity;
import com.alvevia.shop.ui.mine.xb.MineXbHopeActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.UserUtil;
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

public class MineSpreadTodayActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.loadingview)
    LoadingView loadingview;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh_footer)
    ClassicsFooter refreshFooter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_copperplate)
    TextView ivCopperplate;
    @BindView(R.id.iv_myteam)
    ImageView ivMyteam;
    @BindView(R.id.tv_mine_total_get)
    TextView tvMineTotalGet;
    @BindView(R.id.tv_xb_estimate)
    TextView tvXbEstimate;
    @BindView(R.id.ll_allget)
    LinearLayout llAllget;
    @BindView(R.id.tv_coin_estimate)
    TextView tvCoinEstimate;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_today_get)
    TextView tvTodayGet;
    @BindView(R.id.ll_xb)
    LinearLayout llXb;
    @BindView(R.id.ll_xb_estimate)
    LinearLayout llXbEstimate;
    @BindView(R.id.tv_today_coins)
    TextView tvTodayCoins;
    @BindView(R.id.ll_copperpalte)
    LinearLayout llCopperpalte;
    @BindView(R.id.ll_coin_estimate)
    LinearLayout llCoinEstimate;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.line_tab1)
    View lineTab1;
    @BindView(R.id.ll_tab1)
    LinearLayout llTab1;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.line_tab2)
    View lineTab2;
    @BindView(R.id.ll_tab2)
    LinearLayout llTab2;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.ll_today_get)
    RelativeLayout llTodayGet;
    @BindView(R.id.tv_ygtoday_coins)
    TextView tvYgtodayCoins;
    @BindView(R.id.tv_ygtoday)
    TextView tvYgtoday;

    Spread spread;

    /**
     * Next page number sent by getListDataMore. It is set to 2 after a non-empty first page and
     * incremented only after a non-empty later page, so a page that came back empty or failed is
     * requested again on the next pull.
     */
    int pageIndex;
    /**
     * Used only for the initial fragment add in onCreate. The tab handlers open their own local
     * transactions, because a committed FragmentTransaction cannot be committed again.
     */
    FragmentTransaction beginTransaction;
    private FragmentManager fragmentManager;
    /**
     * These fragment fields are either recovered from the manager's restored fragments or created
     * on first use, and they stay null until one of those happens.
     */
    MineSpreadTodayFragment spreadTodayFragment;
    MineSpreadTodayCoinsFragment spreadTodayCoinsFragment;
    /**
     * The adapter holds this same list object, so callbacks clear or append to it in place and
     * then notify the adapter instead of replacing it.
     */
    ArrayList<Performer> spreadData;
    PerformerListAdapter performerListAdapter;
    /**
     * Holds the result of getUserData and stays null until that response has been parsed.
     */
    UserData userData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 状态栏字体改为黑色
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_spread_today);
        // Binding must come after setContentView because the @BindView fields are looked up in the
        // inflated layout; init and every callback below dereference them.
        ButterKnife.bind(this);
        // init runs before the requests because it creates spreadData and the adapter that the
        // list callbacks fill.
        init();
        getDetail();
        getDataList(true);
        getUserData();
        taobaoEstimateBrokerage();
        fragmentManager = getSupportFragmentManager();
        // After a configuration change the FragmentManager re-attaches earlier fragments by
        // itself. Picking them up here instead of always adding new ones keeps a second copy from
        // stacking in ll_content.
        for (Fragment f : fragmentManager.getFragments()) {
            if (f instanceof MineSpreadTodayFragment) {
                spreadTodayFragment = (MineSpreadTodayFragment) f;
            } else if (f instanceof MineSpreadTodayCoinsFragment) {
                spreadTodayCoinsFragment = (MineSpreadTodayCoinsFragment) f;
            }
        }
        // Only the earnings fragment is added at start; the coins fragment is created the first
        // time tab 2 is clicked.
        if (spreadTodayFragment == null) {
            spreadTodayFragment = new MineSpreadTodayFragment();
            beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.add(R.id.ll_content, spreadTodayFragment);
            beginTransaction.commit();
        }

        // These five header containers are routed to this activity's onClick, while the tabs and
        // the team icon get their own listeners below.
        findViewById(R.id.ll_xb).setOnClickListener(this);
        findViewById(R.id.ll_allget).setOnClickListener(this);
        findViewById(R.id.ll_xb_estimate).setOnClickListener(this);
        findViewById(R.id.ll_copperpalte).setOnClickListener(this);
        findViewById(R.id.ll_coin_estimate).setOnClickListener(this);
        // Tab 1 turns its text red and shows its underline, greys out tab 2, hides the coins
        // fragment if it exists, and shows or first adds the earnings fragment. All of this goes
        // into one transaction so the swap is applied together.
        llTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                tvTab1.setTextColor(Color.parseColor("#FF4B33"));
                lineTab1.setVisibility(View.VISIBLE);
                tvTab2.setTextColor(Color.parseColor("#2C2C2C"));
                lineTab2.setVisibility(View.GONE);
                if (spreadTodayCoinsFragment != null) {
                    beginTransaction.hide(spreadTodayCoinsFragment);
                }
                if (spreadTodayFragment == null) {
                    spreadTodayFragment = new MineSpreadTodayFragment();
                    beginTransaction.add(R.id.ll_content,
                            spreadTodayFragment);
                } else
                    beginTransaction.show(spreadTodayFragment);
                beginTransaction.commit();
            }
        });
        // Mirrors the tab 1 handler with the roles swapped: the coins fragment is shown or added,
        // and the earnings fragment is hidden.
        llTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                tvTab2.setTextColor(Color.parseColor("#FF4B33"));
                lineTab2.setVisibility(View.VISIBLE);
                tvTab1.setTextColor(Color.parseColor("#2C2C2C"));
                lineTab1.setVisibility(View.GONE);
                if (spreadTodayFragment != null) {
                    beginTransaction.hide(spreadTodayFragment);
                }
                if (spreadTodayCoinsFragment == null) {
                    spreadTodayCoinsFragment = new MineSpreadTodayCoinsFragment();
                    beginTransaction.add(R.id.ll_content,
                            spreadTodayCoinsFragment);
                } else
                    beginTransaction.show(spreadTodayCoinsFragment);
                beginTransaction.commit();
            }
        });
        ivMyteam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(MineSpreadTodayActivity.this, SpreadListActivity.class);
            }
        });
    }

    /**
     * Builds its own Retrofit client with the scalars converter, so the body arrives as a raw
     * String instead of passing through HttpService. It then parses the JSON envelope, maps its
     * "data" member to UserData and shows the income and coin figures.
     */
    void getUserData(){
        String token = SpUtil.getUserToken(this);
        OkHttpClient httpClient = new OkHttpClient.Builder().build();
        ApiService apiService = new Retrofit.Builder().baseUrl(Urls.BASE_URL).client(httpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build().create(ApiService.class);
        apiService.getUserData(token, new HashMap<>()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                try {
                    JsonParser parser = new JsonParser();
                    // A null body, as on a non-2xx response, makes toString throw a
                    // NullPointerException, and the catch below absorbs it. The same happens with
                    // malformed JSON or a missing "data" member, so in each case the header labels
                    // keep their previous text.
                    JsonObject jsonObject = parser.parse(response.body().toString()).getAsJsonObject();
                    // Calling toString on the JsonElement turns the "data" subtree back into JSON
                    // text, which Gson then maps onto UserData.
                    String data = jsonObject.get("data").toString();
                    Gson gson = new Gson();
                    userData = gson.fromJson(data, new TypeToken<UserData>() {
                    }.getType());
                    tvMineTotalGet.setText(NumberFormat.formatString4(userData.getIncome()));
                    ivCopperplate.setText(NumberFormat.formatString(userData.getCoin())+"");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure leaves the income and coin labels as they were.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Sends each registered header click to its screen. The balance (ll_xb) and copperplate
     * entries check the login state first and otherwise open login with request codes 1 and 15.
     * The estimate and all-earnings entries navigate without any check.
     */
    @Override
    public void onClick(View v) {
        // The login state is read on every click, so a login completed on another screen takes
        // effect as soon as the user returns.
        boolean islogin = UserUtil.isLogin(this);
        switch (v.getId()) {
            case R.id.ll_allget:
                IntentUtil.jumpToAcitivity(MineSpreadTodayActivity.this, MineAllSpreadActivity.class);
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
            case R.id.ll_detail:
                IntentUtil.jumpToAcitivity(this, SpreadDtailActivity.class);
                break;
            case R.id.tv_get:
                IntentUtil.jumpToAcitivity(this, MineWithdrawActivity.class);
                break;
            case R.id.ll_xb:
                if (islogin){
                    IntentUtil.jumpToAcitivity(this, MineSpreadYueActivity.class);
                }else {
                    IntentUtil.jumpToLoginAcitivity(this, 1);
                }
                break;
            case R.id.ll_xb_estimate:
                IntentUtil.jumpToAcitivity(this, MineXbHopeActivity.class);
                break;
            case R.id.ll_copperpalte:
                if (islogin){
                    IntentUtil.jumpToAcitivity(this, MineCopperplateActivity.class);
                }else {
                    IntentUtil.jumpToLoginAcitivity(this, 15);
                }
                break;
            case R.id.ll_coin_estimate:
                IntentUtil.jumpToAcitivity(this, MineCoinHopeActivity.class);
                break;
        }
    }

    /**
     * Fetches the estimate and today figures through HttpService, whose callback passes the
     * payload as a string that is parsed with org.json. Each key is read with getString, which
     * throws JSONException when the key is absent. That stops the filling at the missing key:
     * labels set before it keep their new text and later ones keep their old text.
     */
    void taobaoEstimateBrokerage() {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> map = new HashMap<>();
        String token = SpUtil.getUserToken(this);
        httpService.getHttpData(apiService.taobaoEstimateBrokerage(token, map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                try {
                    JSONObject jsonObject = new JSONObject(httpBean.getData());
                    tvXbEstimate.setText(NumberFormat.formatStringToString4(jsonObject.getString("totalExtimate")));
                    tvCoinEstimate.setText(jsonObject.getString("coinsExtimate"));
                    tvTodayGet.setText(NumberFormat.formatStringToString4(jsonObject.getString("todayIncome")));
                    // Because getString already throws on an absent key, this branch falls back
                    // only when the value is an empty string.
                    if (jsonObject.getString("ableExtract")!=null&&!"".equals(jsonObject.getString("ableExtract"))) {
                        tvBalance.setText(jsonObject.getString("ableExtract"));
                    }else {
                        // The fallback text "0.0000" gives the balance four decimal places when no
                        // value was supplied.
                        tvBalance.setText("0.0000");
                    }
                    tvYgtoday.setText(NumberFormat.formatStringToString4(jsonObject.getString("todayExtimate")));
                    tvTodayCoins.setText(NumberFormat.formatStringToString2(jsonObject.getString("coinTodayIncome")));
                    tvYgtodayCoins.setText(NumberFormat.formatStringToString2(jsonObject.getString("coinTodayExtimate")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
            }
        });
    }



    /**
     * Sets the back action and the title. It wires the shared list and its adapter into the
     * RecyclerView with sticky-header and divider decorations, and hooks the pull-up load-more
     * gesture to getListDataMore.
     */
    void init() {
        bindBackClose(this);
        setTitle("收益");
        spreadData = new ArrayList<>();
        performerListAdapter = new PerformerListAdapter(this, spreadData);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new StickyItemDecoration());
        rvList.addItemDecoration(new ListDividerItemDecoration());
        rvList.setAdapter(performerListAdapter);
        getDetail();
        getDataList(true);
        // Pull-up goes to getListDataMore, which appends rows; the first page is loaded separately
        // by getDataList, which replaces them.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getListDataMore();

            }
        });
    }
    /**
     * Loads the first bill page through HttpService with limit 10 and no page parameter. A
     * non-empty result replaces the rows, shows the content state and sets pageIndex to 2. An
     * empty result switches to the empty state without clearing rows that are already shown.
     */
    void getDataList(boolean showLoading) {

        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("limit", "" + 10);
        String token = SpUtil.getUserToken(this);
        httpService.getHttpData(apiService.get_user_bill_list(token, map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                // The refresh header is finished on both success and error, so it cannot stay in
                // its refreshing state.
                refreshLayout.finishRefresh();
                ArrayList<SpreadDetail> dataList = new Gson().fromJson(httpBean.getData(), new TypeToken<List<SpreadDetail>>() {
                }.getType());
                if (dataList.size() > 0) {
                    // The first request carried no page number, so it counts as page 1 and the
                    // next load-more asks for page 2.
                    pageIndex = 2;
                    spreadData.clear();
                    // The rows are cleared only once replacement data is in hand, so a reload
                    // never leaves the list blank before notifyDataSetChanged runs.
                    spreadData.addAll(formatDatas(dataList));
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
     * Requests page pageIndex with limit 10 through its own Retrofit client, reading the body as a
     * raw string. Non-empty pages are appended and move pageIndex forward. The success, empty-body
     * and failure paths each end the load-more animation with a 300 ms delay.
     */
    void getListDataMore() {
        OkHttpClient httpClient = new OkHttpClient.Builder().build();
        ApiService apiService = new Retrofit.Builder().baseUrl(Urls.BASE_URL).addConverterFactory(ScalarsConverterFactory.create()).client(httpClient)
                .build().create(ApiService.class);
        Map map = new HashMap<>();
        map.put("page", "" + pageIndex);
        map.put("limit", "" + 10);
        String token = SpUtil.getUserToken(this);
        Call<String> call = apiService.get_user_bill_list(token, map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null body, as on an error status, returns here without touching pageIndex, so
                // the next pull asks for the same page again.
                if (response.body() == null) {
                    refreshLayout.finishLoadMore(300);
                    return;
                }
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(response.body().toString()).getAsJsonObject();
                // String.valueOf turns a missing "data" member into the text "null". Gson reads
                // that as a null list, which the check below then skips.
                String data = String.valueOf(jsonObject.get("data"));
                Gson gson = new Gson();
                ArrayList<SpreadDetail> dataList = gson.fromJson(data, new TypeToken<List<SpreadDetail>>() {
                }.getType());
                // Example: with pageIndex at 2, a page holding three groups appends their title
                // and entry rows and moves pageIndex to 3, while an empty page leaves it at 2.
                if (dataList != null && dataList.size() != 0) {
                    pageIndex++;
                    spreadData.addAll(formatDatas(dataList));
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
     * Shows the loading dialog and requests the account summary, dismissing the dialog on both
     * success and error so it never stays on screen.
     */
    void getDetail() {
        showLoadingDialog();
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> map = new HashMap<>();
        String token = SpUtil.getUserToken(this);
        httpService.getHttpData(apiService.my_account(token, map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                dismissLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(httpBean.getData());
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
     * Flattens grouped bill data into adapter rows. Each group yields one title Performer built
     * from the group's money field, followed by one content row per entry. The title's total adds
     * each entry's number when pm is non-zero and subtracts it when pm is 0. Example: entries (pm
     * 1, 5.0) and (pm 0, 2.0) give a total of 3.0.
     */
    List<Performer> formatDatas(ArrayList<SpreadDetail> data) {
        List<Performer> performers = new ArrayList<Performer>();
        for (int i = 0; i < data.size(); i++) {
            // This three-argument constructor builds the title row; the adapter treats any item
            // type other than 10 as a title.
            Performer perf = new Performer(data.get(i).getMoney(), "", 0.0);
            performers.add(perf);
            double total = 0.00;
            for (int j = 0; j < data.get(i).getList().size(); j++) {
                // The 10 passed here is the item type that onCreateViewHolder maps to the content
                // layout.
                Performer p = new Performer(data.get(i).getList().get(j).getTitle(), 10, data.get(i).getList().get(j).getAdd_time(),
                        data.get(i).getList().get(j).getNumber());
                p.setPm(data.get(i).getList().get(j).getPm());
                performers.add(p);
                if (data.get(i).getList().get(j).getPm()==0) {
                    total -=data.get(i).getList().get(j).getNumber();
                }else {
                    total +=data.get(i).getList().get(j).getNumber();
                }

            }
            // perf was added to the list before its entries were summed, and setting the total now
            // still updates that same object already in the list.
            perf.setTotal(total);
        }
        return performers;
    }

    //适配器
    class PerformerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public Context mContext;
        public List<Performer> mPerformers = new ArrayList<>();

        public PerformerListAdapter(Context context, List<Performer> list) {
            mContext = context;
            // The field starts as an empty list but is replaced by the passed list, so the adapter
            // shares spreadData and sees the activity's changes after notifyDataSetChanged.
            mPerformers = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 10 marks a content row, anything else a title row
            if (viewType == 10) {
                return new ContentVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_content, parent, false));
            }
            return new TitleVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_title, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each holder was created for its row's item type, so exactly one of the instanceof
            // checks below matches and binds the row.
            Performer p = mPerformers.get(position);
            if (holder instanceof ContentVH) {
                ((ContentVH) holder).bindData(p);
            }
            if (holder instanceof TitleVH) {
                ((TitleVH) holder).bindData(p);
            }
        }

        @Override
        public int getItemCount() {
            return mPerformers.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the Performer's own type gives title rows and entry rows separate view
            // pools, so a recycled holder always matches its layout.
            return mPerformers.get(position).getItemType();
        }


        /**
         * Holds the group header row, showing the group's name and the signed total that
         * formatDatas computed.
         */
        class TitleVH extends RecyclerView.ViewHolder {
            TextView mTv,mTotal;

            public TitleVH(View itemView) {
                super(itemView);
                mTv = (TextView) itemView.findViewById(R.id.text);
                mTotal= itemView.findViewById(R.id.tv_total);
                // Title item views carry the tag true and content item views the tag false, so
                // code holding only the View can tell the two kinds apart.
                itemView.setTag(true);
            }

            public void bindData(Performer p) {
                mTv.setText(p.getName());
                mTotal.setText(NumberFormat.formatString4(p.getTotal()));
            }
        }

        class ContentVH extends RecyclerView.ViewHolder {
            TextView mTv,mTime,mMoney;

            public ContentVH(View itemView) {
                super(itemView);
                mTv = (TextView) itemView.findViewById(R.id.text);
                mTime= (TextView) itemView.findViewById(R.id.tv_time);
                mMoney= (TextView) itemView.findViewById(R.id.tv_money);
                itemView.setTag(false);
            }

            /**
             * Content rows show the entry's title, its time and its amount, with the amount's sign
             * and colour taken from pm.
             */
            public void bindData(Performer p) {
                mTv.setText(p.getName());
                mTime.setText(p.getTime());

                // A pm of 1 shows the amount in red with a "+" prefix, and any other pm value
                // shows it in green with a "-" prefix. The number itself is printed as stored,
                // with only the prefix marking its direction.
                if (p.getPm()==1) {
                    mMoney.setText("+"+NumberFormat.formatString4(p.getMoney()));
                    mMoney.setTextColor(Color.parseColor("#FF4B33"));
                }else {
                    mMoney.setText("-"+NumberFormat.formatString4(p.getMoney()));
                    mMoney.setTextColor(Color.parseColor("#47B373"));
                }
            }
        }

    }



}
