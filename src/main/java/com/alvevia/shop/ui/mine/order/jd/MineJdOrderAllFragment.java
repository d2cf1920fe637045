/*
 * Lists orders for one status filter in a single-column RecyclerView, fetched from
 * get_jd_order_list through Retrofit with a scalar string converter and parsed by taking the
 * response's "data" array into PddOrder objects with Gson. getListData fetches page 1, resets
 * pageIndex to 2 and hands rows to the adapter through refreshDatas; getListDataMore fetches page
 * pageIndex, appends with addDatas and advances pageIndex only when rows arrive. Pull-to-refresh,
 * the loading view's retry, onRefresh, onLoad and loadData all lead to the first-page fetch, and
 * load-more leads to getListDataMore. type survives recreation through the saved-state bundle.
 */
package com.alvevia.shop.ui.mine.order.jd;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.mine.order.PddOrder;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.alvevia.shop.widget.LoadingView;
import com.alvevia.shop.widget.RefreshListView;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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

public class MineJdOrderAllFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshListView.LoadListener {

    RecyclerView rvList;
    MineOrderAdapter mAdapter;
    SmartRefreshLayout refreshLayout;
    LoadingView loadingView;
    /**
     * Next page for load-more; page 1 always comes from getListData, so this starts at 2.
     */
    int pageIndex = 2;
    /**
     * Status filter: -1 omits the status parameter, any other value is sent as it is.
     */
    int type;

    public MineJdOrderAllFragment(int type) {
        this.type = type;
    }

    /**
     * The framework re-creates fragments through a no-argument constructor; type is then 0 until
     * onCreate restores the saved value.
     */
    public MineJdOrderAllFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on first creation, so the constructor's type is kept; on re-creation
        // the saved value replaces the default 0.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    public void onLoad() {
        getListData(true);
    }

    @Override
    public void PullLoad() {


    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    protected void loadData() {
        getListData(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_order, container, false);
        rvList = view.findViewById(R.id.rv_list);
        // A span count of 1 makes the grid a single vertical column.
        GridLayoutManager gridlayoutManager = new GridLayoutManager(getActivity(), 1);
        rvList.setLayoutManager(gridlayoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());

        refreshLayout = view.findViewById(R.id.refreshLayout);
        loadingView = view.findViewById(R.id.loadingView);
        // Retry from the loading view's error state refetches page 1, not the failed page.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListData(true);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getListData(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getListDataMore();
            }
        });

        // Created before any request is sent, so every callback finds the adapter in place.
        mAdapter = new MineOrderAdapter(getActivity());
        rvList.setAdapter(mAdapter);

        init();

        return view;
    }

    void init() {
    }

    void getListData(boolean isAuto) {
        //创建okhttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder().build();
        //创建一个Retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(mOkHttpClient)
                .build();
        //这里采用的是Java的动态代理模式
        ApiService api = retrofit.create(ApiService.class);
        // For type -1 the map carries only page; otherwise both status and page, page always "1"
        // here.
        Map<String, String> map = new HashMap<>();
        if (type != -1) {
            map.put("status", "" + type);
        }
        map.put("page", "1");
        // The user token is read fresh for each request.
        Call<String> call = api.get_jd_order_list(SpUtil.getUserToken(getActivity()), map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Stopped first so the refresh spinner ends on every response path, including the
                // early returns below.
                refreshLayout.finishRefresh();
                // Retrofit gives a null body for non-2xx responses, so HTTP errors show the error
                // state.
                if (response.body() == null) {
                    loadingView.showError();
                    return;
                }
                // Reset before parsing, so after any refresh the next load-more asks for page 2,
                // even if this response then turns out empty or unreadable.
                pageIndex = 2;

                // get("data") is re-serialized to JSON text; if the key is absent, String.valueOf
                // yields "null", Gson returns null for it, and the null check below shows the
                // error state.
                String data$ = String.valueOf(new JsonParser().parse(response.body().toString())
                        .getAsJsonObject().get("data"));

                List<PddOrder> datas = new Gson().fromJson(data$, new TypeToken<List<PddOrder>>() {
                }.getType());
                if (datas == null) {
                    loadingView.showError();
                    return;
                }
                // Zero rows shows the empty state instead of the list.
                if (datas.size() == 0) {
                    loadingView.showEmpty(3, "暂无订单~");
                } else {
                    loadingView.showContent();
                    mAdapter.refreshDatas(datas);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                loadingView.showError();
                refreshLayout.finishRefresh();
            }
        });
    }

    void getListDataMore() {
        //创建okhttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder().build();
        //创建一个Retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(mOkHttpClient)
                .build();
        //这里采用的是Java的动态代理模式
        ApiService api = retrofit.create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        // Example: after one successful load-more pageIndex goes 2 to 3, so the next call requests
        // page 3.
        map.put("page", "" + pageIndex);
        if (type != -1) {
            map.put("status", "" + type);
        }
        Call<String> call = api.get_jd_order_list(SpUtil.getUserToken(getActivity()), map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null body ends the load-more animation without touching pageIndex, so the next
                // attempt asks for the same page.
                if (response.body() == null) {
                    refreshLayout.finishLoadMore(300);
                    return;
                }
                String data$ = String.valueOf(new JsonParser().parse(response.body().toString())
                        .getAsJsonObject().get("data"));
                List<PddOrder> datas = new Gson().fromJson(data$, new TypeToken<List<PddOrder>>() {
                }.getType());
                // Only a non-empty page advances pageIndex; an empty or null page leaves it, so a
                // later load-more requests that page again.
                if (datas != null && datas.size() != 0) {
                    pageIndex++;
                    mAdapter.addDatas(datas);
                }
                // Every path ends the load-more animation; the argument is a delay in milliseconds
                // before it finishes.
                refreshLayout.finishLoadMore(300);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore(300);
            }
        });
    }

    /**
     * Renders PddOrder rows into the item_jd_order layout by implementing BaseRecyclerAdapter's
     * onCreate and onBind hooks.
     */
    class MineOrderAdapter extends BaseRecyclerAdapter<PddOrder> {

        public MineOrderAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jd_order, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder viewholder, final int position, final PddOrder itemData) {
            // Binding happens only for holders made by onCreate in this adapter; any other holder
            // is left untouched.
            if (viewholder instanceof MyHolder) {
                final MyHolder holder = (MyHolder) viewholder;
                ImageUtil.loadImageCrossFade(context, holder.iv_store_logo, itemData.getGoods_thumbnail_url(), R.drawable.ic_jd_order_default);
                holder.tv_store_title.setText(itemData.getSkuName());
                holder.tv_ordernum.setText(itemData.getOrder_sn());
                holder.tv_paydate.setText("付款日  " + itemData.getOrderTime());
                // The confirm view is hidden on every row.
                holder.tv_confirm.setVisibility(View.GONE);

                // This replaces the text set from getOrder_sn above, so the row shows the order id
                // with its label.
                holder.tv_ordernum.setText("订单编号：" + itemData.getOrderId());
                holder.tv_out_account.setText(itemData.getOut_time() + "出账");
                holder.tv_paymoney.setText("¥" + itemData.getEstimateCosPrice());
                holder.tv_profit.setText(NumberFormat.formatStringToString2(itemData.getIntegral()));

                String statusValue = itemData.getStatus();

                // Calling equals on the literal tolerates a null status; only this exact status
                // gets the first title, every other value, null included, gets the second.
                if ("已结算".equals(statusValue)) {
                    holder.tv_get_title.setText("铜板收益");
                } else {
                    holder.tv_get_title.setText("铜板预估收益");
                }
                holder.tv_orderstate.setText(statusValue);

            }
        }

        /**
         * Caches each row's views once per inflated layout so onBind does no lookups.
         */
        class MyHolder extends Holder {
            View root;
            ImageView iv_store_logo;
            TextView tv_store_title;
            TextView tv_ordernum;
            TextView tv_paydate;
            TextView tv_confirm;
            TextView tv_orderstate;
            TextView tv_out_account;
            TextView tv_paymoney;
            TextView tv_profit;
            TextView tv_get_title;

            public MyHolder(View itemView) {
                super(itemView);
                iv_store_logo = itemView.findViewById(R.id.iv_store_logo);
                tv_store_title = itemView.findViewById(R.id.tv_store_title);
                tv_ordernum = itemView.findViewById(R.id.tv_ordernum);
                tv_paydate = itemView.findViewById(R.id.tv_paydate);
                tv_confirm = itemView.findViewById(R.id.tv_confirm);
                tv_orderstate = itemView.findViewById(R.id.tv_orderstate);
                tv_out_account = itemView.findViewById(R.id.tv_out_account);
                tv_paymoney = itemView.findViewById(R.id.tv_paymoney);
                tv_profit = itemView.findViewById(R.id.tv_profit);
                tv_get_title = itemView.findViewById(R.id.tv_get_title);
            }
        }
    }
}
