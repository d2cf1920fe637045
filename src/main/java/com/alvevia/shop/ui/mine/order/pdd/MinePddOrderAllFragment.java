/*
 * Lists order records for one status filter, fetched page by page from the order list API into a
 * RecyclerView inside a pull-to-refresh layout. getListData always loads page 1 and resets the
 * paging cursor. getListDataMore loads the page in pageIndex, appends it and advances the cursor
 * only when rows arrive. Both parse the JSON body's data array with Gson into PddOrder objects and
 * report their state through the LoadingView and the refresh layout. The inner adapter maps each
 * order onto a row and picks the earnings label from the status text. Both loads rely on the views
 * and adapter set up in onCreateView.
 */
package com.alvevia.shop.ui.mine.order.pdd;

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
import com.google.gson.JsonObject;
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

public class MinePddOrderAllFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshListView.LoadListener {


    /**
     * Set in onCreateView; the network callbacks use them directly.
     */
    RecyclerView rvList;
    LoadingView loadingView;
    SmartRefreshLayout refreshLayout;

    MineOrderAdapter mAdapter;
    /**
     * Next page for load-more. Example: a refresh loads page 1 and sets this to 2. A load-more
     * that returns rows asks for page 2 and moves the cursor to 3. An empty or failed page leaves
     * it at 3, so the next pull-up asks for page 3 again.
     */
    int pageIndex = 2;

    /**
     * Status filter sent as "status"; -1 sends none.
     */
    int type;

    /**
     * The pager creates these with a type. The framework recreates fragments through the
     * no-argument constructor below, which leaves type at 0 until onCreate restores it.
     */
    public MinePddOrderAllFragment(int type){

        this.type=type;
    }

    public MinePddOrderAllFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the filter saved in onSaveInstanceState; without this, a recreated page would
        // filter by status 0.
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
    public void onLoad() {
        // Reloads the first page, as onRefresh also does through loadData.
        getListData(true);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void PullLoad() {

    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    protected void loadData() {
        // Reloads page 1; onRefresh reaches this too.
        getListData(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_order, container, false);
        rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        // A one-column grid lays the rows out like a vertical list.
        GridLayoutManager goodsLayoutManager = new GridLayoutManager(getActivity(), 1);
        rvList.setLayoutManager(goodsLayoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());
        refreshLayout = view.findViewById(R.id.refreshLayout);
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        // Retrying after an error reloads page 1.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListData(true);
            }
        });

        // Pull-down reloads page 1, while pull-up appends the next page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getListData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListDataMore();
            }
        });
        mAdapter = new MineOrderAdapter(getActivity());
        rvList.setAdapter(mAdapter);
        init();
        return view;
    }

    void init() {
    }


    void getListData(boolean isFromCache) {

        // A new client and Retrofit instance are built for every request. The scalars converter
        // hands the body over as a raw String, which is parsed by hand in the callback.
        final OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build();
        ApiService api = retrofit.create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        // -1 lists every order; otherwise filter by status
        if (type!=-1)
        {
            map.put("status",""+type);

        }

        // The first-page request always asks for page 1, whatever pageIndex holds.
        map.put("page","1");



        // The user token from SpUtil goes with the query map; the callback runs later, after this
        // method has returned.
        api.get_pdd_order_list(SpUtil.getUserToken(getActivity()),map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // Ends the pull-down spinner before any branch, so every response stops it.
                refreshLayout.finishRefresh();
                if (response.body() == null) {
                    loadingView.showError();
                    return;
                }
                // Page 1 is in hand, so the next load-more asks for page 2.
                pageIndex=2;

                String string = response.body().toString();
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(string).getAsJsonObject();
                // If "data" is absent, get returns null and String.valueOf yields "null". Gson
                // turns that into a null list, which is handled as an error below.
                String data = String.valueOf(object.get("data"));
                Gson gson = new Gson();
                ArrayList<PddOrder> list = gson.fromJson(data,new TypeToken<List<PddOrder>>() {}.getType());
                if (list == null) {
                    loadingView.showError();
                    return;
                }

                // An empty list shows the empty state with a message; otherwise the content view
                // is shown and the rows go to the adapter through refreshDatas.
                if (list.size()==0)
                {
                    loadingView.showEmpty(3,"暂无订单~");
                }else {
                    loadingView.showContent();
                    mAdapter.refreshDatas(list);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network or conversion failure shows the error view and also stops the spinner.
                loadingView.showError();
                refreshLayout.finishRefresh();

            }
        });
    }

    void getListDataMore() {

        final OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build();
        ApiService api = retrofit.create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        // Asks for the page held in pageIndex, with the same status filter as the first-page
        // request.
        map.put("page",""+pageIndex);
        if (type!=-1)
        {
            map.put("status",""+type);

        }
        api.get_pdd_order_list(SpUtil.getUserToken(getActivity()),map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null) {
                    // The footer is closed after a 300 ms delay on every path, this early return
                    // included.
                    refreshLayout.finishLoadMore(300);
                    return;
                }
                String string = response.body().toString();
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(string).getAsJsonObject();
                String data = String.valueOf(object.get("data"));
                Gson gson = new Gson();
                ArrayList<PddOrder> list = gson.fromJson(data,new TypeToken<List<PddOrder>>() {}.getType());

                // pageIndex advances only when rows arrive, and those rows are appended with
                // addDatas rather than passed to refreshDatas.
                if (list != null && list.size()!=0)
                {
                    pageIndex++;
                    mAdapter.addDatas(list);
                }
                refreshLayout.finishLoadMore(300);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failed request leaves pageIndex unchanged, so the next pull-up asks for the
                // same page.
                refreshLayout.finishLoadMore(300);
            }
        });
    }


    /**
     * Adapter over PddOrder rows: onCreate inflates an item_order row and onBind fills it from one
     * order.
     */
    class MineOrderAdapter extends BaseRecyclerAdapter<PddOrder> {




        public MineOrderAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
            return new MyHolder(itemView);
        }

        @Override
        public void onBind(final RecyclerView.ViewHolder holder, int RealPosition, final PddOrder data) {
            // The check guards the cast; any other holder type is left as it is.
            if (holder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) holder;

                ImageUtil.loadImageCrossFade(context, myHolder.iv_store_logo,data.getGoods_thumbnail_url(), R.drawable.ic_lsit_default);
                myHolder.tv_store_title.setText(data.getGoods_name());
                myHolder.tv_ordernum.setText(data.getOrder_sn());
                myHolder.tv_paydate.setText("付款日  "+data.getOrder_pay_time());
                // The confirm view of the shared row layout is hidden on every order row.
                myHolder.tv_confirm.setVisibility(View.GONE);
                // This second setText replaces the bare order number set above, so the prefixed
                // text is what shows.
                myHolder.tv_ordernum.setText("订单编号："+data.getOrder_sn());
                myHolder.tv_out_account.setText(data.getOut_time()+"出账");
                myHolder.tv_paymoney.setText("¥"+ data.getOrder_amount());
                myHolder.tv_profit.setText(NumberFormat.formatStringToString2(data.getIntegral()));
                data.getOrder_status();
                String status = data.getStatus();
                // Only the settled status text gets the final earnings label. Any other status,
                // null included, gets the estimated-earnings label.
                if ("已结算".equals(status)){
                    myHolder.tv_get_title.setText("铜板收益");
                }else {
                    myHolder.tv_get_title.setText("铜板预估收益");
                }

                // The status text from the server is shown as the row state.
                myHolder.tv_orderstate.setText(status);

            }
        }

        /**
         * Looks up each row's views once, when the row is inflated, so binding does not search the
         * view tree again.
         */
        class MyHolder extends Holder {
            View root;
            ImageView iv_store_logo;
            TextView tv_store_title;
            TextView tv_ordernum,tv_paydate;
            TextView tv_confirm;

            TextView tv_orderstate,tv_out_account,tv_paymoney,tv_profit,tv_get_title;


            public MyHolder(View itemView) {
                super(itemView);
                iv_store_logo = (ImageView) itemView.findViewById(R.id.iv_store_logo);
                tv_store_title = (TextView) itemView.findViewById(R.id.tv_store_title);
                tv_ordernum = (TextView) itemView.findViewById(R.id.tv_ordernum);
                tv_paydate = (TextView) itemView.findViewById(R.id.tv_paydate);
                tv_confirm = (TextView) itemView.findViewById(R.id.tv_confirm);
                tv_orderstate = (TextView) itemView.findViewById(R.id.tv_orderstate);



                tv_out_account = (TextView) itemView.findViewById(R.id.tv_out_account);
                tv_paymoney = (TextView) itemView.findViewById(R.id.tv_paymoney);
                tv_profit = (TextView) itemView.findViewById(R.id.tv_profit);
                tv_get_title = (TextView) itemView.findViewById(R.id.tv_get_title);


            }
        }
    }

}
