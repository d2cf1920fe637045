/*
 * Lists the user's lottery entries in a single-column RecyclerView with pull-to-refresh and
 * load-more paging. onCreateView wires the views and listeners and then fetches the first page,
 * whose result replaces the adapter's data. Each load-more request asks for page pageIndex and
 * appends what comes back. pageIndex is reset to 2 after every first-page response and advances
 * only when a later page returns items. The fragment registers on the default EventBus when its
 * view is created and unregisters when the view is destroyed; any non-null String event reloads
 * the first page with the loading view shown.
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
import com.alvevia.shop.adapter.mine.sign.LuckDrawAdapter;
import com.alvevia.shop.bean.community.CommunityListData;
import com.alvevia.shop.bean.mine.sign.LuckDraw;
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

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
* 参与记录
* */
public class LuckDrawFragment extends BaseFragment {
    private RecyclerView lv_item;
    LuckDrawAdapter luckDrawAdapter;
    int cid;
    RefreshLayout refreshLayout;
    ClassicsFooter refreshFooter;
    /**
     * Next page number for load-more. It starts at 2 because the first page is fetched by a
     * request that sends no page parameter.
     */
    int pageIndex = 2;
    CommunityListData communityListData;

    LoadingView loadingView;


    @Override
    protected void loadData() {

    }

    /**
     * Replaces the adapter's contents rather than appending; used only for first-page results.
     */
    public void setCommunityList(List<LuckDraw> datas) {
        luckDrawAdapter.refreshDatas(datas);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_item, container, false);
        Bundle bundle = getArguments();

        lv_item = (RecyclerView) view.findViewById(R.id.lv_item);
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Keeps load-more from triggering while the list is shorter than the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshFooter = (ClassicsFooter) view.findViewById(R.id.refresh_footer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the first page without the full loading view, since the
                // refresh header already shows progress.
                getCommunityList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getCommunityListMore();
            }
        });
        // A grid with a span count of 1 lays the items out as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        lv_item.setLayoutManager(layoutManager);
        lv_item.setItemAnimator(new DefaultItemAnimator());
        luckDrawAdapter = new LuckDrawAdapter(getActivity());
        lv_item.setAdapter(luckDrawAdapter);
        // Registers before the first fetch. onDestroyView unregisters, so the registration spans
        // the view's lifetime, and a recreated view registers again.
        init();
        getCommunityList(false);

        return view;
    }

    void init() {
        EventBus.getDefault().register(this);
    }

    /**
     * When refresh is true the full loading view is shown first. The EventBus handler passes true;
     * the initial load and pull-to-refresh pass false.
     */
    public void getCommunityList(final boolean refresh) {
        if (refresh) {
            loadingView.showLoading();
        }
        HttpService http = new HttpService(getActivity());
        ApiService apiService = http.getApiService();
        // No page key is put in this map, unlike in getCommunityListMore.
        Map<String, String> map = new HashMap<>();
        http.getHttpData(apiService.lottery_list(SpUtil.getUserToken(getActivity()), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                try {
                    // Resets paging so that the next load-more after any successful first-page
                    // load asks for page 2.
                    pageIndex = 2;
                    refreshLayout.finishRefresh();
                    // Re-shows the footer that an earlier end-of-data result hid.
                    refreshFooter.setVisibility(View.VISIBLE);
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<LuckDraw>>() {
                    }.getType();
                    List<LuckDraw> communityList = gson.fromJson(data.getData(), type);
                    // An empty list switches to the empty state. A null or malformed response
                    // throws inside the try, is logged and hides the loading view, after the
                    // refresh has already been finished.
                    if (communityList.size() == 0) {
                        loadingView.showEmpty();
                    } else {
                        setCommunityList(communityList);
                        loadingView.showContent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    loadingView.showContent();
                }
            }

            @Override
            public void onError() {
                refreshLayout.finishRefresh();
            }
        });

    }

    /**
     * 加载更多
     */
    public void getCommunityListMore() {
        HttpService http = new HttpService(getActivity());
        ApiService apiService = http.getApiService();
        Map<String, String> map = new HashMap<>();
        // Example: after the first page this requests page 2. If it returns items, pageIndex
        // becomes 3; an empty result leaves it at 2 and ends further loading.
        map.put("page", "" + pageIndex);
        http.getHttpData(apiService.lottery_list(SpUtil.getUserToken(getActivity()), map), new HttpCallback() {

            @Override
            public void onSuccess(HttpBean data) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<LuckDraw>>() {
                    }.getType();
                    List<LuckDraw> designerlist = gson.fromJson(data.getData(), type);
                    if (designerlist.size() > 0) {
                        pageIndex++;
                        refreshLayout.finishLoadMore();
                    } else {
                        // Marks the end of the data so the layout stops offering load-more. The
                        // footer stays hidden until the next first-page response makes it visible
                        // again.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        refreshFooter.setVisibility(View.GONE);
                    }
                    // Failures here are logged and end the footer's loading state.
                    luckDrawAdapter.addDatas(designerlist);
                } catch (Exception e) {
                    e.printStackTrace();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError() {
                // A failed request leaves pageIndex unchanged, so the next load-more asks for the
                // same page again.
                refreshLayout.finishLoadMore();
            }
        });
    }

    //刷新列表
    @Subscribe
    public void onEvent(String event) {
        // Any non-null String posted on the default EventBus triggers a reload, whatever its
        // content.
        if (event != null) {
            getCommunityList(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in init; without it the bus would keep delivering events to
        // a fragment whose views are gone.
        super.onDestroyView();
        //注销
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    private ImageView collectImageView;

    public interface CollectListener {
        public void onCollect(ImageView view, CommunityListData communityListData);
    }
}
