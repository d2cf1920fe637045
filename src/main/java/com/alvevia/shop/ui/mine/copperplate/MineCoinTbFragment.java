/*
 * Shows a paged list of MineOrder records and fetches each page over HTTP. onCreateView binds the
 * views, attaches CoinTbAdapter to a one-column RecyclerView and requests page 1 through
 * getListData. A load-more gesture calls getListDataMore, which asks for page pageIndex and
 * appends the rows. Both paths share pageIndex and the adapter, decode the data member of a raw
 * string body, and return early once the view bindings are cleared.
 */
package com.alvevia.shop.ui.mine.copperplate;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.mine.order.MineOrder;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MineCoinTbFragment  extends Fragment {
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.tv_qh)
    TextView tvQh;
    @BindView(R.id.iv_qh_up)
    ImageView ivQhUp;
    @BindView(R.id.iv_qh_down)
    ImageView ivQhDown;
    @BindView(R.id.ll_qh)
    LinearLayout llQh;
    @BindView(R.id.tv_sales_volume)
    TextView tvSalesVolume;
    @BindView(R.id.iv_sales_volume)
    ImageView ivSalesVolume;
    @BindView(R.id.ll_sales_volume)
    LinearLayout llSalesVolume;
    @BindView(R.id.lv_item)
    RecyclerView lvItem;
    /**
     * Holds the binding made in onCreateView; unbinding it in onDestroy sets the bound view
     * fields, refreshLayout included, to null, which the network callbacks test for.
     */
    Unbinder unbinder;
    @BindView(R.id.refresh_footer)
    ClassicsFooter refreshFooter;

    CoinTbAdapter adapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    /**
     * Next page for load-more. Page 1 comes from getListData, so a successful first load resets
     * this to 2, and it rises by one only when a load-more returns rows; e.g. pages 1 and 2 loaded
     * gives 3.
     */
    int pageIndex=2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_home_nine,container,false);
        unbinder = ButterKnife.bind(this, view);
        adapter=new CoinTbAdapter(getActivity());
        loadingView=view.findViewById(R.id.loadingView);
        // A span count of 1 lays the rows out in a single column.
        GridLayoutManager linearLayoutManager=new GridLayoutManager(getActivity(),1);
        lvItem.setLayoutManager(linearLayoutManager);
        lvItem.setItemAnimator(new DefaultItemAnimator());
        lvItem.setAdapter(adapter);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListDataMore();
            }
        });


        getListData(false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
    /**
     * Requests page 1 with type 1 and replaces the adapter rows on a usable response; a
     * non-success status or empty body shows the error view.
     */
    void getListData(final boolean isMore){
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        // The scalars converter returns the body as a plain String, which is why the callback is
        // Callback<String> and parses the JSON itself.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                // addConverterFactory添加数据转换器，内部有很多转换器，
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        Map<String, String> map=new HashMap<>();
        map.put("type","1");
        map.put("page","1");
        apiService.taobaoOrder(SpUtil.getUserToken(getActivity()),map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null here means the bindings were cleared, so no view is updated.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh();
                if (!response.isSuccessful() || response.body() == null) {
                    loadingView.showError();
                    return;
                }
                // Reset so the next load-more asks for page 2 after this page-1 reload.
                pageIndex=2;
                // The data member is turned back into JSON text so Gson can decode it as a list; a
                // body that is not a JSON object, or has no data member, makes this line throw.
                String data = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();          Gson gson = new Gson();
                List<MineOrder> list = gson.fromJson(data, new TypeToken<List<MineOrder>>() {}.getType());
                // An empty page leaves the adapter rows and the loading view as they were.
                if(list.size()!=0){
                    loadingView.showContent();
                    adapter.refreshDatas(list);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (refreshLayout == null) {
                    return;
                }
                loadingView.showError();
                refreshLayout.finishRefresh();
            }
        });
    }
    /**
     * Requests page pageIndex with type 1 and appends the rows; every outcome, failure included,
     * only closes the load-more footer and never shows the error view.
     */
    void getListDataMore(){
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                // addConverterFactory添加数据转换器，内部有很多转换器，
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        Map<String, String> map=new HashMap<>();
        map.put("page",pageIndex+"");
        map.put("type","1");
        apiService.taobaoOrder(SpUtil.getUserToken(getActivity()),map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (refreshLayout == null) {
                    return;
                }
                // A bad response leaves pageIndex unchanged, so the next load-more asks for the
                // same page again.
                if (!response.isSuccessful() || response.body() == null) {
                    refreshLayout.finishLoadMore(300);
                    return;
                }
                String data = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();          Gson gson = new Gson();
                List<MineOrder> list = gson.fromJson(data, new TypeToken<List<MineOrder>>() {}.getType());
                // e.g. page 3 returning 10 rows appends them and moves pageIndex to 4, while an
                // empty page 3 leaves it at 3.
                if(list.size()!=0){
                    pageIndex++;
                    adapter.addDatas(list);
                }
                // The footer closes after a 300 ms delay whether or not rows were added.
                refreshLayout.finishLoadMore(300);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(300);
                }
            }
        });
    }
    /**
     * BaseRecyclerAdapter supplies the refreshDatas and addDatas calls used above; this subclass
     * inflates one item_mine_hope row per order.
     */
    class CoinTbAdapter extends BaseRecyclerAdapter<MineOrder> {

        public CoinTbAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_hope,parent,false);
            holder = new MyHolder(view);
            return holder;
        }

        /**
         * e.g. an integral of 15 shows as "+15". Holders of any other type are left untouched.
         */
        @Override
        public void onBind(RecyclerView.ViewHolder viewHolder, int i, MineOrder item) {
            if(viewHolder instanceof MyHolder){
                MyHolder MyHolder = (MyHolder)viewHolder;
                MyHolder.text.setText(item.getItem_title());
                MyHolder.tv_money.setText("+"+item.getIntegral());
                MyHolder.tv_time.setText(item.getTb_paid_time());
            }

        }

        class MyHolder extends BaseRecyclerAdapter<MineOrder>.Holder{

            public final View view;
            public final TextView text, tv_time,tv_money;


            public MyHolder(View view) {
                super(view);
                this.view = view;
                text= (TextView) itemView.findViewById(R.id.text);
                tv_time= (TextView) itemView.findViewById(R.id.tv_time);
                tv_money= (TextView) itemView.findViewById(R.id.tv_money);
            }
        }

    }

}
