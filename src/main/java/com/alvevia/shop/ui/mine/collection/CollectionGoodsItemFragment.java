/*
 * Shows the signed-in user's collected goods as a one-column list with pull-to-refresh, paged
 * load-more and a manage mode for checking and batch-deleting entries. getListData fetches page 1
 * and replaces the adapter contents, and getListDataMore appends the page held in pageIndex. Both
 * parse the "data" array of the JSON reply into CollectGoodsList items. The host
 * CollectionActivity drives manage mode through manange, selectAll, cancelAll, deleteCollect and
 * cancelManange. The fragment reports back through the activity's showManager whenever a fetch or
 * delete leaves the list empty or filled, and each request builds its own Retrofit client and
 * sends the stored user token.
 */
package com.alvevia.shop.ui.mine.collection;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.adapter.mine.collection.MineCollectionGoodsAdapter;
import com.alvevia.shop.bean.mine.CollectGoodsList;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.ui.fxself.FxSelftProductDetailActivity;
import com.alvevia.shop.ui.home.HomeGoodsDetailActivity;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.widget.LoadingView;
import com.alvevia.shop.widget.RefreshListView;
import com.google.gson.Gson;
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

public class CollectionGoodsItemFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshListView.LoadListener {
    @Override
    public void PullLoad() {

    }

    @Override
    public void onLoad() {

    }

    /**
     * Routes to loadData, which is empty here, so this callback does no work; the list is
     * refreshed through the SmartRefresh listeners registered in onCreateView.
     */
    @Override
    public void onRefresh() {
        loadData();
    }


    RecyclerView rvList;
    MineCollectionGoodsAdapter mAdapter;
    RefreshLayout refreshLayout;
    LoadingView loadingView;
    /**
     * Host activity, set in onCreateView; its isManange flag decides whether an item tap toggles a
     * check or opens a detail screen.
     */
    CollectionActivity activity;
    /**
     * Next page for load-more. Page 1 always comes from getListData, so this is reset to 2 after
     * each successful refresh and only advances when a page returns items.
     */
    int pageIndex=2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_colloction, container, false);
        // Casts the host, so the fragment must sit inside a CollectionActivity or this throws
        // ClassCastException.
        activity = (CollectionActivity) getActivity();
        rvList = view.findViewById(R.id.rv_list);
        // A span count of 1 makes the grid behave as a plain vertical list.
        GridLayoutManager glm = new GridLayoutManager(getActivity(), 1);
        rvList.setLayoutManager(glm);
        rvList.setItemAnimator(new DefaultItemAnimator());



        refreshLayout=view.findViewById(R.id.refreshLayout);
        // A pull passes true so the full-screen loading view is not shown while the refresh header
        // already gives feedback.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getListData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getListDataMore();
            }
        });


        // The retry button after an error reloads page 1 with the full loading view.
        loadingView=view.findViewById(R.id.loadingView);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListData(false);

            }
        });
        mAdapter = new MineCollectionGoodsAdapter(getActivity());
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CollectGoodsList>() {
            @Override
            public void onItemClick(int _Position, CollectGoodsList _Data) {


                // In manage mode a tap only flips the item's checked flag, which selectAll,
                // cancelAll and deleteCollect also work on; no detail screen opens.
                if (activity.isManange){
                    if (_Data.isChecked()){
                        _Data.setChecked(false);
                    }else {
                        _Data.setChecked(true);
                    }
                    mAdapter.notifyDataSetChanged();
                }else {
                    try {
                        // Type 4 entries open the FxSelft detail screen with item_id parsed to an
                        // int; any other type opens the home goods detail with both id and
                        // goodsId. Any exception here, such as from a non-numeric item_id, is
                        // caught and the tap has no further effect.
                        if(_Data.getType()==4){
                            Intent intent = new Intent(getActivity(), FxSelftProductDetailActivity.class);
                            intent.putExtra("id", Integer.parseInt(_Data.getItem_id()));
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), HomeGoodsDetailActivity.class);
                            intent.putExtra("id",_Data.getId());
                            intent.putExtra("goodsid", _Data.getGoodsId());
                            startActivity(intent);
                        }
                    } catch (Exception e) {}
                }


            }
        });
        rvList.setAdapter(mAdapter);
        init();
        // First load shows the full loading view until page 1 arrives.
        getListData(false);
        return view;
    }


    void init() {

    }

    @Override
    protected void loadData() {

    }


    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }






    /**
     * Fetches page 1 and replaces the list; isRefresh is true only when called from the pull
     * gesture.
     */
    void getListData(boolean isRefresh){
        if (!isRefresh){
            loadingView.showLoading();
        }
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("page", "1");

        Call<String> call = apiService.myCollection(SpUtil.getUserToken(getActivity()),params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call,
                                   Response<String> response) {
                // A missing body takes the failure path, so the error view shows and the refresh
                // header closes.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                // Resets paging so the next load-more asks for page 2 after this page 1.
                pageIndex=2;
                String s = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();
                Gson gson = new Gson();
                List<CollectGoodsList> goodsBean=gson.fromJson(s, new TypeToken<List<CollectGoodsList>>() {}.getType());

                // Both branches replace the adapter data, so an empty reply also clears old items;
                // the activity's showManager then gets false for an empty list and true otherwise.
                if (goodsBean.size()==0) {
                    mAdapter.refreshDatas(goodsBean);
                    loadingView.showEmpty(3, "暂无收藏~");

                    activity.showManager(false);
                }else {
                    mAdapter.refreshDatas(goodsBean);
                    loadingView.showContent();
                    activity.showManager(true);
                }

                // Closes the refresh header after a 300 ms delay; this also runs when the call
                // came from the first load or the retry button.
                refreshLayout.finishRefresh(300);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                activity.showManager(false);
                loadingView.showError();
                refreshLayout.finishRefresh(0);
            }
        });


    }




    /**
     * Appends the next page. For example, with pageIndex 2 it requests page 2; a non-empty reply
     * moves pageIndex to 3, while an empty one leaves it at 2, so the next pull asks for page 2
     * again.
     */
    void getListDataMore(){
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        Map<String, String> params = new HashMap<>();
        params.put("page", pageIndex + "");
        params.put("type", "1");

        Call<String> call = apiService.myCollection(SpUtil.getUserToken(getActivity()),params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call,
                                   Response<String> response) {
                // Without a body only the load-more footer is closed; items and pageIndex are left
                // unchanged.
                if (response.body() == null) {
                    refreshLayout.finishLoadMore(0);
                    return;
                }

                String s = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();
                Gson gson = new Gson();
                List<CollectGoodsList> goodsBean=gson.fromJson(s, new TypeToken<List<CollectGoodsList>>() {}.getType());

                if (goodsBean.size()>0){
                    pageIndex++;
                }

                // Appended even when the page is empty, which then adds nothing.
                mAdapter.addDatas(goodsBean);
                refreshLayout.finishLoadMore(0);

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore(0);
            }
        });


    }

    /**
     * Enters manage mode: the adapter shows selection state, and both refresh and load-more are
     * disabled so the list cannot be replaced or extended while items are being checked.
     */
    public void manange() {
        mAdapter.setManager(true);
        mAdapter.notifyDataSetChanged();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }

    /**
     * Leaves manage mode and re-enables both gestures; the checked flags on items are not cleared
     * here.
     */
    public void cancelManange() {
        mAdapter.setManager(false);
        mAdapter.notifyDataSetChanged();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
    }

    /**
     * Marks every item the adapter currently holds, so pages not yet loaded are not included.
     */
    public void selectAll() {
        List<CollectGoodsList> _Data = mAdapter.getDatas();
        for (int i=0;i<_Data.size();i++){
            _Data.get(i).setChecked(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void cancelAll() {
        List<CollectGoodsList> _Data = mAdapter.getDatas();
        for (int i=0;i<_Data.size();i++){
            _Data.get(i).setChecked(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 批量删除收藏
     */
    public void deleteCollect() {
        // Collects the checked items, joins their ids with commas and sends one delete request.
        // For example, checked ids 5, 9 and 12 give "5,9,12", and no checked items give an empty
        // string.
        List<CollectGoodsList> _Data = mAdapter.getDatas();
        final List<CollectGoodsList> checkGoods = new ArrayList<>();
        for (int i=0;i<_Data.size();i++){
            CollectGoodsList goodsList = _Data.get(i);
            if (goodsList.isChecked()){
                checkGoods.add(goodsList);
            }
        }
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        Map<String, String> params = new HashMap<>();
        String ids = "";
        for (int i=0;i<checkGoods.size();i++){
            ids = ids + checkGoods.get(i).getId();
            if (i<checkGoods.size()-1){
                ids = ids +",";
            }

        }
        params.put("id", ids);

        Call<String> call = apiService.deleteCollection(SpUtil.getUserToken(getActivity()),params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call,
                                   Response<String> response) {
                // On any response the checked items are removed from the adapter list by equality;
                // if none remain, the empty view and manage state are set as after an empty fetch.
                mAdapter.getDatas().removeAll(checkGoods);
                mAdapter.notifyDataSetChanged();
                if (mAdapter.getDatas().size()==0){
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
     * Number of items the adapter holds now, including those appended by load-more and minus those
     * removed by deleteCollect.
     */
    public int getDataSize(){
        return mAdapter.getDatas().size();
    }
}
