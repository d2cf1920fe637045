/*
 * Shows the signed-in user's collected goods in a one-column list with pull-to-refresh and paged
 * load-more, and lets the hosting CollectionActivity switch it into a manage mode for selecting
 * and deleting entries. Both loaders call ApiService.myCollection with the user token and type 4,
 * read the raw JSON string, and turn its data array into CollectGoodsList items. getListData
 * always asks for page 1 and replaces the adapter list, while getListDataMore asks for pageIndex
 * and appends. Each item carries its own checked flag, which the click listener, selectAll,
 * cancelAll and deleteCollect read or change, and the adapter draws it as a checkbox when manage
 * mode is on. The fragment reports to the activity through showManager, passing false whenever the
 * list is empty or failed to load.
 */
package com.alvevia.shop.ui.mine.collection;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.mine.CollectGoodsList;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.ui.fxself.FxSelftProductDetailActivity;
import com.alvevia.shop.ui.home.HomeGoodsDetailActivity;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.alvevia.shop.widget.LoadingView;
import com.alvevia.shop.widget.RefreshListView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class CollectionSelfItemFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshListView.LoadListener {

    RecyclerView rvList;
    /**
     * Host activity, cast in onCreateView; its isManange flag decides what an item click does, and
     * its showManager receives the list's empty or non-empty state.
     */
    CollectionActivity activity;
    LoadingView loadingView;
    RefreshLayout refreshLayout;
    MineCollectionGoodsAdapter mAdapter;
    // next page requested by load more; page 1 comes from getListData
    int pageIndex = 2;
    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    public void onRefresh(){
        loadData();
    }

    /**
     * Reloads the first page with the full-screen loading view shown, the same as the retry
     * button.
     */
    @Override
    protected void loadData() {
        getListData(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mFragmentView = inflater.inflate(R.layout.fragment_mine_colloction, container, false);
        // The cast throws ClassCastException if this fragment is attached to any other activity.
        activity = (CollectionActivity) getActivity();
        rvList =  mFragmentView.findViewById(R.id.rv_list);
        // A span count of 1 makes the grid a single-column list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(),1);
        rvList.setLayoutManager(manager);
        rvList.setItemAnimator(new DefaultItemAnimator());
        refreshLayout = mFragmentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Passing true keeps the current list visible instead of covering it with the
                // loading view; the header's spinner is ended by finishRefresh in the callback.
                getListData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListDataMore();
            }
        });
        loadingView =  mFragmentView.findViewById(R.id.loadingView);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListData(false);
            }
        });
        mAdapter = new MineCollectionGoodsAdapter(getActivity());
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CollectGoodsList>() {
            @Override
            public void onItemClick(int pos, CollectGoodsList data) {
                // In manage mode a tap only flips the item's checked flag and redraws the whole
                // list so its checkbox image updates; otherwise it opens the item's detail page.
                if(activity.isManange){
                    if(data.isChecked()){
                        data.setChecked(false);
                    }else{
                        data.setChecked(true);
                    }
                    mAdapter.notifyDataSetChanged();
                }else{
                    try {
                        // Type 4 items open FxSelftProductDetailActivity keyed by item_id parsed
                        // as an int; all others open HomeGoodsDetailActivity with both id and
                        // goodsid. Any exception here, such as Integer.parseInt rejecting a
                        // non-numeric item_id, is caught and the tap does nothing.
                        if(data.getType()==4){
                            Intent intent = new Intent(getActivity(), FxSelftProductDetailActivity.class);
                            intent.putExtra("id", Integer.parseInt(data.getItem_id()));
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), HomeGoodsDetailActivity.class);
                            intent.putExtra("id",data.getId());
                            intent.putExtra("goodsid",data.getGoodsId());
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
        rvList.setAdapter(mAdapter);
        init();
        return mFragmentView;
    }

    void init() {

    }
    @Override
    public void onLoad() {

    }


    void getListData(boolean isRefresh){
        // Pull-to-refresh passes true and keeps the current content visible; other callers cover
        // it with the loading view until onResponse or onFailure replaces it.
        if(!isRefresh)
            loadingView.showLoading();
        OkHttpClient client = new OkHttpClient.Builder().build();
        // ScalarsConverterFactory makes the body arrive as a plain String, which is then parsed by
        // hand with Gson.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL).
                        addConverterFactory(ScalarsConverterFactory.create()).
                        client(client).build();
        ApiService service = retrofit.create(ApiService.class);
        Map<String,String> map = new HashMap<>();
        map.put("type","4");
        map.put("page","1");
        service.myCollection(SpUtil.getUserToken(getActivity()),map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An HTTP error, a null body, or a missing or null data member all route to
                // onFailure. That hides the manager controls, shows the error view with its retry
                // button, and ends the refresh header.
                if (!response.isSuccessful() || response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                JsonParser parser = new JsonParser();
                JsonElement el = parser.parse(response.body().toString());
                JsonObject jsonObject = el.getAsJsonObject();
                JsonElement dataEl = jsonObject.get("data");
                if (dataEl == null || dataEl.isJsonNull()) {
                    onFailure(call, null);
                    return;
                }
                // Reset only after a usable first page, so the next load-more asks for page 2. For
                // example, after three load-mores had advanced it to 5, a refresh puts it back at
                // 2.
                pageIndex = 2;
                String data = dataEl.toString();
                // The anonymous TypeToken subclass keeps the List<CollectGoodsList> element type,
                // so Gson builds typed items instead of maps.
                List<CollectGoodsList> goodsList = new Gson().fromJson(data,new TypeToken<List<CollectGoodsList>>(){}.getType());
                // Empty data still replaces the adapter list, clearing old items, before the empty
                // view is shown and manage mode is hidden.
                if (goodsList.size() == 0) {
                    mAdapter.refreshDatas(goodsList);
                    loadingView.showEmpty(3, "暂无收藏~");
                    activity.showManager(false);
                } else {
                    mAdapter.refreshDatas(goodsList);
                    loadingView.showContent();
                    activity.showManager(true);
                }
                // Ends the pull-to-refresh header after a 300 ms delay.
                refreshLayout.finishRefresh(300);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                activity.showManager(false);
                loadingView.showError();
                refreshLayout.finishRefresh();
            }
        });
    }


    /**
     * Appends the next page. After the first load pageIndex is 2; a non-empty page 2 appends its
     * items and moves it to 3. An empty page leaves it at 2, so the same page is asked for again
     * next time.
     */
    void getListDataMore(){
        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL).
                        addConverterFactory(ScalarsConverterFactory.create()).
                        client(client).build();
        ApiService service = retrofit.create(ApiService.class);
        Map<String,String> map = new HashMap<>();
        map.put("page",pageIndex+"");
        map.put("type","4");
        service.myCollection(SpUtil.getUserToken(getActivity()),map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    // Every path ends with finishLoadMore(0) so the footer stops at once; failures
                    // leave the list and pageIndex unchanged.
                    refreshLayout.finishLoadMore(0);
                    return;
                }
                JsonParser parser = new JsonParser();
                JsonElement el = parser.parse(response.body().toString());
                JsonObject jsonObject = el.getAsJsonObject();
                String data = jsonObject.get("data").toString();
                List<CollectGoodsList> goodsList = new Gson().fromJson(data,new TypeToken<List<CollectGoodsList>>(){}.getType());
                if(goodsList.size()>0){
                    pageIndex++;
                }
                mAdapter.addDatas(goodsList);
                refreshLayout.finishLoadMore(0);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore(0);
            }
        });
    }

    /**
     * Called by the activity to enter manage mode. Checkboxes appear on the redraw, and refresh
     * and load-more stay off until cancelManange turns them back on.
     */
    public void manange(){
        mAdapter.setManager(true);
        mAdapter.notifyDataSetChanged();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }

    public void cancelManange(){
        mAdapter.setManager(false);
        mAdapter.notifyDataSetChanged();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
    }

    /**
     * Marks every loaded item, not just the visible rows, then redraws; only items already fetched
     * can be selected.
     */
    public void selectAll(){
        List<CollectGoodsList> mDatas = mAdapter.getDatas();
        for(int i=0;i<mDatas.size();i++){
            mDatas.get(i).setChecked(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void cancelAll(){
        List<CollectGoodsList> mDatas = mAdapter.getDatas();
        for(int i=0;i<mDatas.size();i++){
            mDatas.get(i).setChecked(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the ids of all checked items in one deleteCollection call and, on response, drops
     * those entries from the adapter list.
     */
    public void deleteCollect(){
        final List<CollectGoodsList> mDatas = mAdapter.getDatas();
        final List<CollectGoodsList> deleteDatas = new ArrayList<>();
        for(int i=0;i<mDatas.size();i++){
            CollectGoodsList item = mDatas.get(i);
            if(item.isChecked()){
                deleteDatas.add(item);
            }
        }

        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL).
                        addConverterFactory(ScalarsConverterFactory.create()).
                        client(client).build();
        ApiService service = retrofit.create(ApiService.class);
        Map<String,String> map = new HashMap<>();
        String cid = "";
        // Joins ids with commas and no trailing comma: checked ids 5, 8 and 13 give "5,8,13".
        for(int i=0;i<deleteDatas.size();i++){
            CollectGoodsList mTemp = deleteDatas.get(i);
            cid += mTemp.getId();
            if(i<deleteDatas.size()-1){
                cid += ",";
            }
        }
        map.put("id",cid);
        service.deleteCollection(SpUtil.getUserToken(getActivity()),map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // deleteDatas holds the objects gathered from the adapter list above, and
                // removeAll takes them out of that list.
                mAdapter.getDatas().removeAll(deleteDatas);
                mAdapter.notifyDataSetChanged();
                // When nothing is left, the manager controls are hidden and the empty view is
                // shown, as after an empty first page.
                if (mAdapter.getDatas().size() == 0) {
                    activity.showManager(false);
                    loadingView.showEmpty(3, "暂无收藏~");
                  }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore(0);
            }
        });

    }

    /**
     * Counts only the items loaded so far, not the total on the server.
     */
    public int getDataSize(){
        return mAdapter.getDatas().size();
    }

    @Override
    public void PullLoad() {

    }

    /**
     * Adapter for the collection rows; its manager flag decides whether each row's checkbox is
     * shown, and the fragment calls notifyDataSetChanged after changing it.
     */
    class  MineCollectionGoodsAdapter extends BaseRecyclerAdapter<CollectGoodsList> {

        boolean manager;
        public void setManager(boolean manager){
            this.manager = manager;
        }
        public MineCollectionGoodsAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_goods, parent, false);
            return new MyHolder(v);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, final int position, final CollectGoodsList data) {
            if(holder instanceof MyHolder){
                MyHolder myHolder = (MyHolder)holder;
                // Each row hides the ll_goods block and shows the rl_product block of
                // item_collect_goods.
                myHolder.ll_goods.setVisibility(View.GONE);
                myHolder.rlMain.setVisibility(View.VISIBLE);
                myHolder.tvInteTitle.setText(data.getStore_name());
                myHolder.price.setText("¥" + NumberFormat.formatString(data.getPrice()));
                myHolder.tv_m.setText("¥" + NumberFormat.formatString(data.getOt_price()));
                // Savings are ot_price minus price: 99.0 and 79.0 give a difference of 20.0, which
                // NumberFormat.formatString turns into text.
                myHolder.tvReduce.setText("立减" + NumberFormat.formatString(data.getOt_price() - data.getPrice()) + "元");
                // OR-ing in STRIKE_THRU_TEXT_FLAG crosses out the original price while keeping the
                // paint's other flags; reapplying it on a recycled holder changes nothing.
                myHolder.tv_m.getPaint().setFlags(myHolder.tv_m.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                myHolder.tvIntegral.setText(NumberFormat.formatStringToString2(data.getIntegral()) + "铜板");
                ImageUtil.loadImageCrossFade(context, myHolder.ivInteLogo, data.getImage(), R.drawable.bg_common_list_item);
                // The checkbox is shown only in manage mode, but its image always follows the
                // item's checked flag, so it is already right when the mode turns on.
                if(manager){
                    myHolder.iv_checked.setVisibility(View.VISIBLE);
                }else{
                    myHolder.iv_checked.setVisibility(View.GONE);
                }
                if(data.isChecked()){
                    myHolder.iv_checked.setImageResource(R.drawable.ic_reg_checked);
                }else{
                    myHolder.iv_checked.setImageResource(R.drawable.ic_reg_uncheck);
                }

            }

        }

        /**
         * The annotated fields are filled by ButterKnife.bind through the matching _ViewBinding
         * class; the rest are looked up by hand in the constructor.
         */
        class MyHolder extends Holder {

            @BindView(R.id.iv_inte_logo)
            ImageView ivInteLogo;
            @BindView(R.id.tv_inte_title)
            TextView tvInteTitle;
            @BindView(R.id.tv_integral)
            TextView tvIntegral;
            @BindView(R.id.tv_store_distance)
            TextView tvStoreDistance;
            @BindView(R.id.iv_advance)
            ImageView ivAdvance;
            @BindView(R.id.tv_reduce)
            TextView tvReduce;
            @BindView(R.id.price)
            TextView price;
            @BindView(R.id.rl_product)
            RelativeLayout rlMain;

            ImageView iv_logo;
            TextView tv_title;
            TextView tv_coupon_m;
            TextView tv_m;
            TextView tv_coupon;
            LinearLayout ll_goods;
            TextView tv_profit;
            ImageView iv_checked;
            TextView tv_brokerage;
            public MyHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // findViewById returns null for any id missing from the inflated item layout;
                // iv_checked is looked up under R.id.iv_check.
                iv_logo = itemView.findViewById(R.id.iv_logo);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_coupon_m = itemView.findViewById(R.id.tv_coupon_m);
                tv_m = itemView.findViewById(R.id.tv_m);
                tv_coupon = itemView.findViewById(R.id.tv_coupon);
                ll_goods = itemView.findViewById(R.id.ll_goods);
                tv_profit = itemView.findViewById(R.id.tv_profit);
                iv_checked = itemView.findViewById(R.id.iv_check);
                tv_brokerage = itemView.findViewById(R.id.tv_brokerage);
            }
        }
    }
}
