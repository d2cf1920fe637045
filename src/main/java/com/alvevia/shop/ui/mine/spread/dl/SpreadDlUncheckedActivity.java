/*
 * Shows a pending-settlement screen: a header amount fetched from one endpoint and a paged,
 * grouped list of entries fetched from another. onCreate binds views, then init wires the
 * RecyclerView, the withdraw button and the load-more listener, and starts both requests.
 * getDataList loads the first page and getListDataMore appends later pages. Both flatten server
 * groups through formatDatas into one Performer list that the activity and PerformerListAdapter
 * share by reference, so every change to it must be followed by a notify call on the adapter.
 * pageIndex links the two loaders: a non-empty first-page load sets it to 2 and each non-empty
 * later page advances it.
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
 * Implements OnClickListener so one switch can route taps on several entry views to their screens
 * by view id.
 */
public class SpreadDlUncheckedActivity extends BaseActivity implements View.OnClickListener {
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
    PerformerListAdapter performerListAdapter;

    /**
     * Backing list for the adapter; the same instance is handed over in init, so it must be
     * changed in place rather than reassigned, or the adapter keeps showing the old list.
     */
    ArrayList<Performer> spreadData;
    /**
     * Page number that getListDataMore sends; it stays 0 until a first-page load returns at least
     * one group, then becomes 2 because getDataList's request carries no page parameter and is
     * treated here as the first page.
     */
    int pageIndex;
    Spread spread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_spread_unchecked);
        // Binding must happen before init, which dereferences rvList, refreshLayout and
        // loadingview.
        ButterKnife.bind(this);
        setTitle("待结算");
        bindBackClose(this);

        init();
        getDetail();
        getDataList(false);
    }

    /**
     * Attaches spreadData to the adapter before any request fills it, so the first layout shows an
     * empty list until a response arrives.
     */
    void init(){
        bindBackClose(this);
        spreadData = new ArrayList<>();

        performerListAdapter = new PerformerListAdapter(SpreadDlUncheckedActivity.this, spreadData);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new StickyItemDecoration());
        rvList.addItemDecoration(new ListDividerItemDecoration());

        rvList.setAdapter(performerListAdapter);


        getDetail();
        getDataList(true);

        // The withdraw button opens MineWithdrawActivity directly through this listener.
        findViewById(R.id.tv_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(SpreadDlUncheckedActivity.this, MineWithdrawActivity.class);
            }
        });


        //底部上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                getListDataMore();
            }
        });
    }

    /**
     * Requests the first page of groups (limit 10, type 2) through HttpService; isShowLoading only
     * decides whether the loading state is shown first, and both callbacks update the view state
     * either way.
     */
    void getDataList(final boolean isShowLoading){
        if(isShowLoading){
            loadingview.showLoading();
        }

        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();

        Map<String, String> map = new HashMap<>();
        map.put("limit", "10");
        map.put("type", "2");
        httpService.getHttpData(apiService.get_user_area_agent_list(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                // finishRefresh is called on success and on error, so a pull-to-refresh spinner,
                // if one was started, does not stay open.
                refreshLayout.finishRefresh();
                Gson gson = new Gson();
                ArrayList<SpreadDetail> spreadDetails = gson.fromJson(httpBean.getData(), new TypeToken<List<SpreadDetail>>(){}.getType());
                // Only a non-empty result replaces the rows and resets paging; an empty one shows
                // the empty state and leaves the existing rows and pageIndex as they were.
                if(spreadDetails.size() > 0){
                    pageIndex = 2;
                    spreadData.clear();
                    spreadData.addAll(formatDatas(spreadDetails));
                    loadingview.showContent();
                    performerListAdapter.notifyDataSetChanged();
                }else {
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
        // Builds a separate Retrofit client with the scalars converter, so the body arrives as a
        // raw String and the data member has to be extracted by hand instead of going through
        // HttpService.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        ApiService apiService;
        apiService = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create()) // 设置 String 解析器
                .client(okHttpClient)
                .build()
                .create(ApiService.class);

        Map<String, String> params = new HashMap<>();
        // Example: after a successful first load pageIndex is 2, so this asks for page 2, and a
        // non-empty reply moves it to 3.
        params.put("page", pageIndex+"");
        params.put("limit", "10");
        params.put("type", "2");
        apiService.get_user_area_agent_list(SpUtil.getUserToken(this), params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // 非成功响应没有响应体
                if(response.body() == null){
                    refreshLayout.finishLoadMore(300);
                    return;
                }
                // Pulls the data member out of the JSON object body and re-serialises it so Gson
                // can map it to a list of SpreadDetail.
                String toJson = String.valueOf(new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data"));
                Gson gson = new Gson();
                ArrayList<SpreadDetail> spreadDetails = gson.fromJson(toJson, new TypeToken<List<SpreadDetail>>(){}.getType());
                // An empty or missing page leaves pageIndex unchanged, so the next pull asks for
                // the same page again.
                if(spreadDetails != null && spreadDetails.size() != 0){
                    pageIndex++;
                    spreadData.addAll(formatDatas(spreadDetails));
                    performerListAdapter.notifyDataSetChanged();
                }
                // The footer is closed with a 300 ms delay whether or not new rows were added.
                refreshLayout.finishLoadMore(300);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore(300);
            }
        });
    }

    /**
     * Fetches the header amount (type 1) behind a loading dialog, which is dismissed in both the
     * success and the error callback.
     */
    void getDetail(){

        showLoadingDialog();
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();

        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        httpService.getHttpData(apiService.wait_settle(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                dismissLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(httpBean.getData());
                    // A missing money key or non-JSON data throws here; the exception is printed
                    // and the header keeps its previous text.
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
        if(spread == null) return;
    }

    /**
     * Routes a tap to the screen matching the tapped view's id; ids not listed reach default and
     * do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_cart:
                IntentUtil.jumpToAcitivity(this, MineShareActivity.class);
                break;
            case R.id.ll_detail:
                IntentUtil.jumpToAcitivity(this, SpreadDtailActivity.class);
                break;
            case R.id.ll_statistics:
                IntentUtil.jumpToAcitivity(this, SpreadListActivity.class);
                break;
            case R.id.ll_order:
                IntentUtil.jumpToAcitivity(this, SpreadOrderActivity.class);
                break;
            case R.id.tv_get:
                IntentUtil.jumpToAcitivity(this, MineWithdrawActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 把分组数据展开成标题行和明细行，并计算每组的合计
     */
    List<Performer> formatDatas(ArrayList<SpreadDetail> shops) {
        // Produces one title row per group followed by that group's detail rows, so the adapter's
        // row order matches the group order of the response.
        List<Performer> datas = new ArrayList<Performer>();


        for(int i = 0; i < shops.size(); i++){
            // The title row is added with a total of 0.0 and patched after its details are summed,
            // because it has to precede them in datas.
            Performer title = new Performer(shops.get(i).getMoney(), "", 0.0);
            datas.add(title);

            double total = 0;

            for(int j = 0; j < shops.get(i).getList().size(); j++){
                // The 10 passed here is the value onCreateViewHolder checks when it builds a
                // content row.
                Performer person = new Performer(shops.get(i).getList().get(j).getTitle(), 10, shops.get(i).getList().get(j).getAdd_time(), shops.get(i).getList().get(j).getNumber());
                person.setPm(shops.get(i).getList().get(j).getPm());

                datas.add(person);

                // pm 0 subtracts the amount and any other pm adds it. Example: details of 5.0 with
                // pm 1 and 2.0 with pm 0 give a group total of 3.0.
                if(shops.get(i).getList().get(j).getPm() == 0){
                    total = total - shops.get(i).getList().get(j).getNumber();
                }else {
                    total = total + shops.get(i).getList().get(j).getNumber();

                }
            }

            title.setTotal(total);
        }

        return datas;
    }

    /**
     * Renders the flat Performer list with two row kinds chosen per position by getItemType; it
     * holds the activity's list instance, so notify calls from the activity reflect that list
     * directly.
     */
    class PerformerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context mContext;
        public List<Performer> mPerformers = new ArrayList<>();

        public PerformerListAdapter(Context context, List<Performer> datas) {
            mContext = context;
            mPerformers=datas;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only view type 10 gets a content row; every other type gets a title row.
            if (viewType==10) {
                //内容部分
                return new ContentVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_content, parent,
                        false));
            } else {
                //title部分
                return new TitleVH(LayoutInflater.from(mContext).inflate(R.layout.adapter_title, parent,
                        false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            Performer performer = mPerformers.get(position);
            if (holder instanceof ContentVH) {
                ((ContentVH) holder).bindData(performer);
            }
            if (holder instanceof TitleVH) {
                ((TitleVH) holder).bindData(performer);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return mPerformers.get(position).getItemType();
        }

        @Override
        public int getItemCount() {
            return mPerformers.size();
        }

        /**
         * Title row showing the group name and the signed total that formatDatas computed for it.
         */
        class TitleVH extends RecyclerView.ViewHolder {
            TextView mTotal;
            TextView mTv;

            public TitleVH(View itemView) {
                super(itemView);
                mTv=(TextView) itemView.findViewById(R.id.text);
                mTotal=(TextView) itemView.findViewById(R.id.tv_total);

                //设置点击的tag
                itemView.setTag(true);
            }

            public void bindData(Performer performer) {
                mTv.setText(performer.getName());
                mTotal.setText(NumberFormat.formatString4(performer.getTotal()));
            }
        }


        class ContentVH extends RecyclerView.ViewHolder {
            TextView mMoney;
            TextView mTime;
            TextView mTv;

            public ContentVH(View itemView) {
                super(itemView);
                mTv=(TextView) itemView.findViewById(R.id.text);
                mTime=(TextView) itemView.findViewById(R.id.tv_time);
                mMoney=(TextView) itemView.findViewById(R.id.tv_money);

                //内容行的tag设为false
                itemView.setTag(false);
            }

            /**
             * The sign and color come from pm, not from the amount: pm 1 is shown with a plus
             * sign, any other pm with a minus sign and a different color.
             */
            public void bindData(Performer performer) {
                //填充相关数据
                mTv.setText(performer.getName());
                mTime.setText(performer.getTime());
                if(performer.getPm() == 1){
                    mMoney.setText("+"+NumberFormat.formatString4(performer.getMoney()));
                    mMoney.setTextColor(Color.parseColor("#FF4B33"));

                }else {
                    mMoney.setText("-"+NumberFormat.formatString4(performer.getMoney()));
                    mMoney.setTextColor(Color.parseColor("#47B373"));

                }
            }
        }

    }
}
