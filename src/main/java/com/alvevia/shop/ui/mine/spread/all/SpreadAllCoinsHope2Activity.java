/*
 * Shows the pending-settlement screen: a header amount loaded from wait_settle and a grouped,
 * paged list loaded from get_user_area_agent_list, both requested with type "2". The first page
 * comes from getDataList and later pages from getListDataMore, which the footer triggers on
 * load-more. Both pass server entries through formatDatas, which flattens each group into one
 * title row followed by its content rows. The activity and PerformerListAdapter share the same
 * spreadData list, and pageIndex records the next page to request. The adapter picks the row
 * layout from each item's view type.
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

public class SpreadAllCoinsHope2Activity extends BaseActivity implements View.OnClickListener {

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
    PerformerListAdapter performerListAdapter;
    /**
     * The adapter holds this same list instance, so it must be changed in place (clear and
     * addAll), never reassigned, or the adapter stops seeing updates.
     */
    ArrayList<Performer> spreadData;
    /**
     * Next page number for getListDataMore. It is set to 2 after a non-empty first load, which
     * sends no page parameter, and it rises by one after each non-empty extra page. If the first
     * load comes back empty, it keeps its previous value, which is 0 on a fresh activity.
     */
    int pageIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks up every
        // annotated view in it.
        setContentView(R.layout.activity_mine_spread_unchecked);
        ButterKnife.bind(this);
        llTopBg.setBackgroundResource(R.mipmap.bg_spread_dz3);
        setTitle("待结算");
        bindBackClose(this);
        init();
        getDetail();
        // init has already issued both requests, so this second pair runs as well. This list load
        // passes false and does not switch the loading view to its loading state.
        getDataList(false);
    }


    /**
     * Wires the list to the adapter before any request can return, because the response callbacks
     * write into spreadData and notify performerListAdapter.
     */
    void init() {
        bindBackClose(this);
        spreadData = new ArrayList<>();
        performerListAdapter = new PerformerListAdapter(this, spreadData);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // The sticky decoration is added before the divider decoration, so it is the first of the
        // two in the RecyclerView's decoration order.
        rvList.addItemDecoration(new StickyItemDecoration());
        rvList.addItemDecoration(new ListDividerItemDecoration());
        rvList.setAdapter(performerListAdapter);

        getDetail();
        getDataList(true);
        findViewById(R.id.tv_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadAllCoinsHope2Activity.this, MineWithdrawActivity.class);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListDataMore();
            }
        });
    }


    /**
     * Loads the first page, 10 rows, and replaces the list contents. An empty result shows the
     * empty state but leaves earlier rows in spreadData. On error, it shows the error state and
     * ends the refresh.
     */
    void getDataList(boolean isShowLoading){
        if(isShowLoading)
            loadingview.showLoading();
        HttpService httpService=new HttpService(this);
        ApiService apiService=httpService.getApiService();
        Map<String,String>map=new HashMap<>();
        map.put("limit","10");
        map.put("type", "2");
        httpService.getHttpData(apiService.get_user_area_agent_list(SpUtil.getUserToken(this),map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                refreshLayout.finishRefresh();
                // data.getData() is expected to be a JSON array of groups. Gson turns it into
                // SpreadDetail objects, which formatDatas then flattens into rows.
                ArrayList<SpreadDetail> spreadDetails= (ArrayList<SpreadDetail>)new Gson().fromJson(data.getData(),new TypeToken<List<SpreadDetail>>(){}.getType());
                if(spreadDetails.size()>0){
                    pageIndex=2;
                    spreadData.clear();
                    spreadData.addAll(formatDatas(spreadDetails));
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


    /**
     * Builds its own Retrofit client with the scalars converter, so the response body arrives as a
     * raw String. The method then pulls out the "data" member itself.
     */
    void getListDataMore(){
        OkHttpClient okHttpClient=new OkHttpClient.Builder().build();
        ApiService apiService=new Retrofit.Builder().baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create()).client(okHttpClient).build().create(ApiService.class);
        Map<String,String>map=new HashMap<>();
        map.put("page",pageIndex+"");
        map.put("limit","10");
        map.put("type", "2");
        apiService.get_user_area_agent_list(SpUtil.getUserToken(this),map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                ArrayList<SpreadDetail> spreadDetails;
                try {
                    // A null body, a missing "data" key or malformed JSON all throw here. The
                    // catch below only ends the footer animation and leaves the list and pageIndex
                    // unchanged.
                    String s=new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();
                    spreadDetails= (ArrayList<SpreadDetail>)new Gson().fromJson(s,new TypeToken<List<SpreadDetail>>(){}.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    refreshLayout.finishLoadMore(300);
                    return;
                }
                // Only a non-empty page advances pageIndex. For example, with pageIndex 2, a page
                // that returns rows appends them and sets pageIndex to 3. An empty page keeps 2,
                // so the next load-more asks for page 2 again.
                if(spreadDetails!=null && spreadDetails.size()!=0){
                    pageIndex++;
                    spreadData.addAll(formatDatas(spreadDetails));
                    performerListAdapter.notifyDataSetChanged();
                }
                // finishLoadMore gets a 300 ms delay here and on every other exit path. The footer
                // is therefore always released, whether the page succeeds, fails to parse or fails
                // to load.
                refreshLayout.finishLoadMore(300);
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore(300);
            }
        });
    }

    /**
     * Fetches the pending-settlement amount and shows it in tvTotalincome. The loading dialog is
     * dismissed on both success and error.
     */
    void getDetail() {
        showLoadingDialog();
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        httpService.getHttpData(apiService.wait_settle(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                dismissLoadingDialog();
                try {
                    JSONObject object = new JSONObject(data.getData());
                    // Reads the "money" member from the data object. If the data is not a JSON
                    // object or has no "money" key, the exception is caught and the header text
                    // stays as it was.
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
        if (spread == null)
            return;
    }



    @Override
    public void onClick(View v) {
        // Routes clicks by view id to the matching screen. Ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.tv_get:
                IntentUtil.jumpToAcitivity(this, MineWithdrawActivity.class);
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
            case R.id.ll_cart:
                IntentUtil.jumpToAcitivity(this, MineShareActivity.class);
                break;
            default:

                break;
        }
    }

    /**
     * Flattens groups into rows. Each group yields one header Performer, named with the group's
     * money, followed by one type-10 row per entry. The header total is the signed sum of its
     * entries: pm 0 subtracts the number and any other pm adds it. For example, entries of 5 with
     * pm 1 and 2 with pm 0 give a total of 3.0.
     */
    List<Performer> formatDatas(ArrayList<SpreadDetail> spreadDetails){
        List<Performer> list=new ArrayList<>();
        for(int i=0;i<spreadDetails.size();i++){
            Performer batch = new Performer(spreadDetails.get(i).getMoney(), "", 0.00);
            double d=0.00;
            // The header is added before its entries are summed. That still works because setTotal
            // is called on this same object after the loop.
            list.add( batch);
            for(int j=0;j<spreadDetails.get(i).getList().size();j++){
                // view type 10 marks a content row
                Performer performer = new Performer(spreadDetails.get(i).getList().get(j).getTitle(), 10,spreadDetails.get(i).getList().get(j).getAdd_time(), spreadDetails.get(i).getList().get(j).getNumber());
                performer.setPm(spreadDetails.get(i).getList().get(j).getPm());
                list.add(performer);
                if(spreadDetails.get(i).getList().get(j).getPm()==0){
                    d-=spreadDetails.get(i).getList().get(j).getNumber();
                }else{
                    d+=spreadDetails.get(i).getList().get(j).getNumber();
                }
            }
            batch.setTotal(d);
        }
        return list;
    }

    /**
     * Keeps a reference to the list it is given, not a copy, so the activity's in-place changes
     * plus notifyDataSetChanged are what refresh it.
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
            // View type 10 inflates a content row. Every other type, including whatever the header
            // rows carry, inflates a title row.
            if (viewType == 10) {
                return new ContentVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_content,
                        parent, false));
            } else {
                return new TitleVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_title, parent,
                        false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Performer performer = mPerformers.get(position);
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


        class TitleVH extends RecyclerView.ViewHolder {
            TextView mTv;
            TextView mTotal;

            public TitleVH(View itemView) {
                super(itemView);
                this.mTv = (TextView) itemView.findViewById(R.id.text);
                mTotal = (TextView) itemView.findViewById(R.id.tv_total);
                // Title rows are tagged true and content rows false, so code that reads an item
                // view's tag can tell the two kinds apart.
                itemView.setTag(true);
            }

            public void bindData(Performer performer) {
                this.mTv.setText(performer.getName());
                // Shows the signed group total that formatDatas computed, formatted by
                // NumberFormat.formatString4.
                mTotal.setText(NumberFormat.formatString4(performer.getTotal()));
            }
        }

        class ContentVH extends RecyclerView.ViewHolder {
            TextView mTv, mTime, mMoney;

            public ContentVH(View itemView) {
                super(itemView);
                this.mTv = (TextView) itemView.findViewById(R.id.text);
                this.mTime = (TextView) itemView.findViewById(R.id.tv_time);
                this.mMoney = (TextView) itemView.findViewById(R.id.tv_money);
                itemView.setTag(false);
            }

            public void bindData(Performer performer) {
                this.mTv.setText(performer.getName());
                mTime.setText(performer.getTime());
                // pm 1 is shown with a plus sign in reddish orange. Every other pm value, 0
                // included, is shown with a minus sign in green, in front of the entry's money
                // value.
                if(performer.getPm()==1){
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
