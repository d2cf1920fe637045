/*
 * Shows one scrollable list of the user's orders for a fixed status and order kind, with
 * pull-to-refresh, load-more and a loading view that can switch to empty or error.
 * MineSelfOrderFragment passes type and integral to the constructor, and they survive recreation
 * through the saved state. onCreateView picks one of three adapters from them. loadData, refresh
 * and retry ask getListData for page 1, while load-more asks for pageIndex. The request callback
 * then updates the adapter, pageIndex and the refresh layout.
 */
package com.alvevia.shop.ui.mine.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.adapter.mine.order.MineIntegralOrderAdapter;
import com.alvevia.shop.adapter.mine.order.MineRefundOrderAdapter;
import com.alvevia.shop.adapter.mine.order.MineSelfOrderAdapter;
import com.alvevia.shop.bean.mine.order.SelfOrder;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * One status tab of the self-run orders (get_order_list) or of the coin orders
 * (get_integral_order_list). type is the status sent as "type" and given to the adapter: 0 awaiting
 * payment, 1 awaiting shipment, 2 awaiting receipt, 3 awaiting review, 4 completed; -3 lists the
 * self-run refund and after-sales orders. Refresh loads page 1, load-more the next page.
 */
public class MineOrderListFragment extends BaseFragment {
    RecyclerView rvList;
    SmartRefreshLayout refreshLayout;
    LoadingView loadingView;
    /**
     * Set only in onCreateView, like the three views above; getListData's callback uses all of
     * them.
     */
    BaseRecyclerAdapter<SelfOrder> mAdapter;
    /**
     * Sent as the "type" request value and written to the saved state.
     */
    int type;
    /**
     * true picks the coin endpoint and adapter, and wins over type == -3.
     */
    boolean integral;
    /**
     * The next page load-more asks for; page 1 comes from getListData.
     */
    int pageIndex = 2;

    /**
     * Used for each tab. Both values are saved in onSaveInstanceState, so an instance rebuilt
     * through the empty constructor gets them back in onCreate.
     */
    public MineOrderListFragment(int type, boolean integral) {
        this.type = type;
        this.integral = integral;
    }

    /**
     * Used when the system recreates the fragment. Until onCreate restores the values, type is 0
     * and integral is false.
     */
    public MineOrderListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated instance has saved state; a fresh one keeps its constructor values.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
            integral = savedInstanceState.getBoolean("integral");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
        outState.putBoolean("integral", integral);
    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    protected void loadData() {
        getListData(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_order, container, false);
        rvList = view.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setItemAnimator(new DefaultItemAnimator());
        refreshLayout = view.findViewById(R.id.refreshLayout);
        loadingView = view.findViewById(R.id.loadingView);
        // After an error, retry starts again from page 1.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListData(1);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getListData(1);
            }
        });
        // Asks for pageIndex, which moves on only after a non-empty later page. After a refresh,
        // load-more asks for page 2, and if rows come back the next one asks for page 3.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getListData(pageIndex);
            }
        });
        // The refund adapter is used only when integral is false and type is -3. Any coin tab gets
        // MineIntegralOrderAdapter.
        if (integral) {
            mAdapter = new MineIntegralOrderAdapter(getActivity(), type);
        } else if (type == -3) {
            mAdapter = new MineRefundOrderAdapter(getActivity());
        } else {
            mAdapter = new MineSelfOrderAdapter(getActivity(), type);
        }
        rvList.setAdapter(mAdapter);
        return view;
    }

    /**
     * Page 1 replaces the rows (an empty page shows the empty view); a later page is appended and
     * moves pageIndex on only when it brought rows.
     */
    void getListData(final int page) {
        // A new HttpService is built on the activity for every request.
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        // Both values go as decimal strings; type -3 and page 2 become "-3" and "2".
        map.put("type", "" + type);
        map.put("page", "" + page);
        String token = SpUtil.getUserToken(getActivity());
        // Both endpoints get the same token and map; integral alone decides which one is called.
        Call<String> call = integral ? apiService.get_integral_order_list(token, map) : apiService.get_order_list(token, map);
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                List<SelfOrder> datas = null;
                // If the data fails to parse, the error is logged and datas stays null. Page 1
                // then shows the empty view, not the error view.
                try {
                    datas = new Gson().fromJson(httpBean.getData(), new TypeToken<List<SelfOrder>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    // Any successful page-1 load resets the next load-more to page 2, including an
                    // empty one.
                    pageIndex = 2;
                    if (datas == null || datas.size() == 0) {
                        loadingView.showEmpty(3, "暂无订单~");
                    } else {
                        loadingView.showContent();
                        mAdapter.refreshDatas(datas);
                    }
                } else {
                    // An empty later page leaves pageIndex as it was, so the next load-more asks
                    // for the same page again.
                    if (datas != null && datas.size() != 0) {
                        pageIndex++;
                        mAdapter.addDatas(datas);
                    }
                    // Load-more ends 300 ms later, whether or not rows came back.
                    refreshLayout.finishLoadMore(300);
                }
            }

            @Override
            public void onError() {
                // A failed page 1 shows the error view with its retry. A failed later page only
                // ends load-more and keeps the rows and pageIndex.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    loadingView.showError();
                } else {
                    refreshLayout.finishLoadMore(300);
                }
            }
        });
    }
}
