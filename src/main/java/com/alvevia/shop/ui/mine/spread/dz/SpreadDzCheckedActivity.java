/*
 * Shows an accumulated-settlement screen: a total amount at the top and a paged, grouped list of
 * settlement entries below it. getDetail fills the total from the settled endpoint. getDataList
 * loads the first page of the list, and getListDataMore appends later pages when the refresh
 * layout asks for more. Both list paths turn the server's groups into a flat list of Performer
 * rows through formatDatas, and the inner adapter renders those rows as title rows and content
 * rows. spreadData is the same list object the adapter reads, so every change to it has to be
 * followed by a notify call on the adapter.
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

public class SpreadDzCheckedActivity extends BaseActivity implements View.OnClickListener{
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_spread_unchecked);
        ButterKnife.bind(this);
        llTopBg.setBackgroundResource(R.mipmap.bg_spread_dz3);
        setTitle("累计结算");
        tvCheckedTitle.setText("店长累计结算");
        bindBackClose(this);
        // init runs first and already calls getDetail and getDataList(true), so these two calls
        // send a second detail request and a second first-page request, the second one without
        // showing the loading view.
        init();
        getDetail();
        getDataList(false);
    }

    /**
     * Rows shown by the list; this object is handed to the adapter by reference, so the adapter
     * sees every clear and addAll done on it here.
     */
    ArrayList<Performer> spreadData;
    PerformerListAdapter performerListAdapter;

    /**
     * Sets up the list with a layout manager, sticky and divider decorations and the adapter,
     * starts the first loads, then attaches the withdraw and load-more listeners; it uses bound
     * views, so it must run after ButterKnife.bind.
     */
    void init(){
        bindBackClose(this);
        spreadData = new ArrayList<>();
        performerListAdapter = new PerformerListAdapter(this,spreadData);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new StickyItemDecoration());
        rvList.addItemDecoration(new ListDividerItemDecoration());
        rvList.setAdapter(performerListAdapter);
        getDetail();
        getDataList(true);

        // Opens the withdraw screen, the same target as the tv_get case in onClick.
        findViewById(R.id.tv_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.jumpToAcitivity(SpreadDzCheckedActivity.this, MineWithdrawActivity.class);
            }
        });
        // Each load-more gesture fetches the page numbered by pageIndex and appends it to the
        // list.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListDataMore();
            }
        });
    }


    /**
     * Next page number for getListDataMore; getDataList sets it to 2 after a non-empty first page
     * and each non-empty later page adds 1, so a first page followed by two more pages that return
     * rows leaves it at 4.
     */
    int pageIndex;
    /**
     * Loads the first page with limit 10 and type 3 and no page parameter; isReset only decides
     * whether the loading view is shown first, a result with rows replaces the whole list, and an
     * empty result shows the empty view while leaving the old rows in spreadData.
     */
    void getDataList(boolean isReset){
        if (isReset) {
            loadingview.showLoading();
        }
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String,String> map = new HashMap<>();
        map.put("limit","10");
        map.put("type","3");
        httpService.getHttpData(apiService.get_user_header_list(SpUtil.getUserToken(this),map), new HttpCallback() {

            @Override
            public void onSuccess(HttpBean responseBean) {
                // Ends any pull-to-refresh animation whether or not rows came back.
                refreshLayout.finishRefresh();
                Gson gson = new Gson();
                ArrayList<SpreadDetail> data = gson.fromJson(responseBean.getData(), new TypeToken<List<SpreadDetail>>() {}.getType());
                if (data.size() > 0){
                    pageIndex = 2;
                    spreadData.clear();
                    spreadData.addAll(formatDatas(data));
                    loadingview.showContent();
                    performerListAdapter.notifyDataSetChanged();
                }else{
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

    void getListDataMore(){
        // Load-more skips HttpService and builds its own Retrofit client with the scalars
        // converter, so the body arrives as the raw JSON string and the data array is pulled out
        // by hand below.
        OkHttpClient httpClient = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(httpClient)
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        Map<String,String> map = new HashMap();
        map.put("page",pageIndex+"");
        map.put("limit","10");
        map.put("type","3");
        apiService.get_user_header_list(SpUtil.getUserToken(this),map).enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit leaves the body null on a non-successful reply; that only stops the
                // footer, and pageIndex stays the same, so the next pull asks for that page again.
                if (response.body() == null) {
                    refreshLayout.finishLoadMore(300);
                    return;
                }
                JsonParser jsonParser=new JsonParser();
                // Takes the envelope's data field and turns it back into text so Gson can map it
                // onto the SpreadDetail list.
                String object=String.valueOf(jsonParser.parse(response.body().toString()).getAsJsonObject().get("data"));

                Gson gson = new Gson();
                ArrayList<SpreadDetail> data = gson.fromJson(object,new TypeToken<List<SpreadDetail>>() {}.getType());
                // Only a non-empty page advances pageIndex and appends rows; an empty or null page
                // leaves both as they are, which is how the end of the list shows up.
                if (data != null && data.size() != 0){
                    pageIndex++;
                    spreadData.addAll(formatDatas(data));
                    performerListAdapter.notifyDataSetChanged();
                }
                // Stops the footer after a 300 ms delay; it is called on each handled path so the
                // footer leaves its loading state.
                refreshLayout.finishLoadMore(300);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore(300);
            }
        });
    }

    /**
     * Fetches the settled summary with type 2 and writes its money field, formatted by
     * formatStringToString4, into tvTotalincome; a payload that is not a JSON object or has no
     * money field is caught and only logged, leaving the old text, and dismissLoadingDialog runs
     * on both success and error.
     */
    void getDetail(){
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> pageMap = new HashMap<>();
        pageMap.put("type","2");
        httpService.getHttpData(apiService.settled(SpUtil.getUserToken(this), pageMap), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean responseBean) {
                dismissLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseBean.getData());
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

    void setView(){
        if (spread == null){
            return;
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_cart:
                IntentUtil.jumpToAcitivity(SpreadDzCheckedActivity.this, MineShareActivity.class);
                break;
            case R.id.ll_statistics:
                IntentUtil.jumpToAcitivity(SpreadDzCheckedActivity.this, SpreadListActivity.class);
                break;
            case R.id.ll_order:
                IntentUtil.jumpToAcitivity(SpreadDzCheckedActivity.this, SpreadOrderActivity.class);
                break;
            case R.id.ll_detail:
                IntentUtil.jumpToAcitivity(SpreadDzCheckedActivity.this, SpreadDtailActivity.class);
                break;
            case R.id.tv_get:
                IntentUtil.jumpToAcitivity(SpreadDzCheckedActivity.this, MineWithdrawActivity.class);
                break;
        }
    }


    /**
     * Flattens the groups into rows: each SpreadDetail gives one title row built from its money
     * value, followed by one content row per sub-entry. The title row is added before its entries
     * are summed and gets its total afterwards through setTotal, which works because the list
     * holds that same object. The sum subtracts number when pm is 0 and adds it otherwise, so
     * entries (pm 1, 5) and (pm 0, 2) give a title total of 3.
     */
    List<Performer> formatDatas(ArrayList<SpreadDetail> data){
        List<Performer> performers = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            double a = 0;
            Performer performer = new Performer(data.get(i).getMoney(), "", a);
            performers.add(performer);

            for (int j = 0; j < data.get(i).getList().size(); j++) {
                // item type 10 marks a content row
                Performer content = new Performer(data.get(i).getList().get(j).getTitle(), 10, data.get(i).getList().get(j).getAdd_time(),data.get(i).getList().get(j).getNumber());
                content.setPm(data.get(i).getList().get(j).getPm());
                performers.add(content);
                if (data.get(i).getList().get(j).getPm() == 0){
                    a -= data.get(i).getList().get(j).getNumber();
                }else{
                    a += data.get(i).getList().get(j).getNumber();
                }

            }
            performer.setTotal(a);
        }
        return performers;
    }

    /**
     * Renders the flat Performer list: view type 10 gets the content layout and any other type
     * gets the title layout. The constructor replaces the field's initial empty list with the
     * activity's own list object.
     */
    class PerformerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context mContext;
        public List<Performer> mPerformers = new ArrayList<>();

        public PerformerListAdapter(Context context, List<Performer> performers) {
            mContext = context;
            mPerformers = performers;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 10) {
                return new ContentVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_content, parent, false));
            } else {
                return new TitleVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_title, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The holder class follows the view type chosen in onCreateViewHolder, so exactly one
            // of the two instanceof branches matches.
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
            // Each row's own item type picks its layout, so title rows and content rows can be
            // mixed in any order.
            return mPerformers.get(position).getItemType();
        }

        class TitleVH extends RecyclerView.ViewHolder {
            TextView mTv,mTotal;

            public TitleVH(View itemView) {
                super(itemView);
                mTv = (TextView) itemView.findViewById(R.id.text);
                mTotal = (TextView) itemView.findViewById(R.id.tv_total);
                // The view tag true marks a title row and false marks a content row, as set in
                // ContentVH.
                itemView.setTag(true);
            }

            public void bindData(Performer performer) {
                mTv.setText(performer.getName());
                // Shows the signed running total worked out in formatDatas rather than a value
                // from the server.
                mTotal.setText(NumberFormat.formatString4(performer.getTotal()));

            }
        }

        class ContentVH extends RecyclerView.ViewHolder {
            TextView mTv,mMoney,mTime;

            public ContentVH(View itemView) {
                super(itemView);
                mTv = (TextView) itemView.findViewById(R.id.text);
                mTime = (TextView) itemView.findViewById(R.id.tv_time);
                mMoney = (TextView) itemView.findViewById(R.id.tv_money);
                itemView.setTag(false);
            }

            /**
             * Every content row shows the same fixed label; only the time and the money change
             * from row to row.
             */
            public void bindData(Performer performer) {
                mTv.setText("收益结算");
                mTime.setText(performer.getTime());
                // pm 1 is shown as "+" in red and every other pm as "-" in green, as formatDatas
                // signs it in the total.
                if (performer.getPm() == 1){
                    mMoney.setText("+"+NumberFormat.formatString4(performer.getMoney()));
                    mMoney.setTextColor(Color.parseColor("#FF4B33"));
                }else{
                    mMoney.setText("-"+NumberFormat.formatString4(performer.getMoney()));
                    mMoney.setTextColor(Color.parseColor("#47B373"));
                }
            }
        }
    }

}
