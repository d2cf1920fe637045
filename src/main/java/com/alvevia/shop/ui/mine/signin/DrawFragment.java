/*
 * Shows awarded lottery entries ("awarded" set to "1") in a one-column RecyclerView with
 * pull-to-refresh and load-more paging. onCreateView wires the views, registers for EventBus and
 * requests the first page without a page parameter. Refresh replaces the adapter data and resets
 * the page counter to 2; each non-empty load-more appends data and advances the counter. A
 * non-null String event on the default bus reloads with the loading view shown. Registration in
 * onCreateView pairs with unregistering in onDestroyView.
 */
package com.alvevia.shop.ui.mine.signin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.mine.sign.DrawAdapter;
import com.alvevia.shop.bean.community.CommunityListData;
import com.alvevia.shop.bean.mine.sign.Draw;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DrawFragment extends BaseFragment {
    DrawAdapter drawAdapter;
    CommunityListData communityListData;
    private ImageView collectImageView;
    /**
     * Next page number for load-more; the first page is fetched without a page parameter, so
     * counting starts at 2.
     */
    int pageIndex=2;
    /**
     * Replaces the adapter's items and needs drawAdapter, which exists only after onCreateView.
     */
    public void setCommunityList(List<Draw> communityListData) {
        drawAdapter.refreshDatas(communityListData);

    }



    int cid;
    private RecyclerView lv_item;
    LoadingView loadingView;
    RefreshLayout refreshLayout;
    ClassicsFooter refreshFooter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_community_item, container, false);
        getArguments();
        lv_item = (RecyclerView) root.findViewById(R.id.lv_item);
        loadingView = (LoadingView) root.findViewById(R.id.loadingView);
        refreshLayout = (RefreshLayout) root.findViewById(R.id.refreshLayout);
        // Load-more is not triggered while the list does not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshFooter = (ClassicsFooter)root.findViewById(R.id.refresh_footer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getCommunityList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getCommunityListMore();
            }
        });
        // A span count of 1 gives a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        lv_item.setLayoutManager(gridLayoutManager);
        lv_item.setItemAnimator(new DefaultItemAnimator());
        drawAdapter = new DrawAdapter(getActivity());
        lv_item.setAdapter(drawAdapter);
        // Registers for events before the first load; the matching unregister is in onDestroyView.
        init();
            getCommunityList(false);

        return root;
    }

    void init() {
        EventBus.getDefault().register(this);
    }



    public void getCommunityList(boolean showLoading) {
        // Only event-driven reloads pass true; the first load and pull-to-refresh do not show the
        // loading view.
        if (showLoading)
            loadingView.showLoading();

        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("awarded", "1");

        httpService.getHttpData(apiService.lottery_list(SpUtil.getUserToken(this.getActivity()), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean respone) {
                try {
                    // Resets paging and shows the footer again, which an earlier end of data may
                    // have hidden.
                    pageIndex=2;
                    refreshFooter.setVisibility(View.VISIBLE);
                    refreshLayout.finishRefresh();
                    List<Draw> datas = new Gson().fromJson(respone.getData(),
                            new TypeToken<List<Draw>>() {
                            }.getType());
                    if (datas.size() == 0) {
                        loadingView.showEmpty();
                    } else {
                        setCommunityList(datas);
                        loadingView.showContent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingView.showEmpty();
                }
            }

            @Override
            public void onError() {
                // On a network error only the refresh indicator stops; the loading view keeps its
                // current state.
                refreshLayout.finishRefresh();
            }
        });
    }

    public void getCommunityListMore() {
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("awarded", "1");
        // Sends the current page number as a string, for example "2" after a refresh.
        map.put("page", "" + pageIndex);
        httpService.getHttpData(apiService.lottery_list(SpUtil.getUserToken(this.getActivity()), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean respone) {
                try {
                    List<Draw> datas = new Gson().fromJson(respone.getData(),
                            new TypeToken<List<Draw>>() {
                            }.getType());
                    // For example, after a refresh page 2 returns 10 items, so the next request
                    // asks for page 3; an empty page ends paging and hides the footer until the
                    // next refresh.
                    if (datas.size() > 0) {
                        pageIndex++;
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        refreshFooter.setVisibility(View.GONE);
                    }
                    // Appends the page; an empty page adds nothing.
                    drawAdapter.addDatas(datas);
                } catch (Exception e) {
                    // Parse failures only stop the load-more indicator, leaving pageIndex
                    // unchanged so the same page is asked for again.
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError() {
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void loadData() {

    }


    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Subscribe
    public void onEvent(String msg) {
        if (msg != null) {
            // Any non-null String posted on the default bus reloads the first page with the
            // loading view.
            getCommunityList(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches registration in onCreateView, so a recreated view registers
        // again without a duplicate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    public interface CollectListener {
        void onCollect(ImageView imageView, CommunityListData communityListData);
    }

}
