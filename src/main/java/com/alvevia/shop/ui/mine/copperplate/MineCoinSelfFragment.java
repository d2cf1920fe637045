/*
 * Shows a paged list of SelfOrder records from the get_not_revceived_order call, one row per order
 * showing the first cart item's store name, the gained integral with a plus sign, and the pay
 * time. onCreateView inflates fragment_home_nine, binds views through ButterKnife, attaches
 * CoinTbAdapter to the RecyclerView and sends the first request; after that, the footer's
 * load-more gesture calls my_account_more. Both request methods share pageIndex: the first load
 * sends no page key and resets it to 2, and each non-empty load-more moves it forward by one.
 * Views are bound in onCreateView and released through the Unbinder in onDestroy.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.mine.order.SelfOrder;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineCoinSelfFragment extends Fragment {

    /**
     * Header views bound from the layout. No code in this class reads or changes them, but the
     * binding requires each id to be present.
     */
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
    @BindView(R.id.refresh_footer)
    ClassicsFooter refreshFooter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;

    RecyclerView lv_store;
    Unbinder unbinder;

    CoinTbAdapter adapter;
    LoadingView loadingView;
    /**
     * Page number for the next load-more, starting at 2 because the first request covers the first
     * page. For example, two non-empty load-mores take it to 4, while an empty response leaves it
     * unchanged so the next pull repeats that page.
     */
    int pageIndex = 2;

    @Override

    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings and sets the bound view fields to null. Calling unbind
        // a second time on the same binder throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_nine,container,false);
        // Must run before lvItem and refreshLayout are used below, because those fields are null
        // until ButterKnife fills them.
        unbinder = ButterKnife.bind(this,view);

        adapter = new CoinTbAdapter(getActivity());
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        // A span count of 1 turns the grid into a single vertical column of rows.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(),1);
        lvItem.setLayoutManager(linearLayoutManager);
        lvItem.setItemAnimator(new DefaultItemAnimator());
        lvItem.setAdapter(adapter);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                my_account_more();
            }
        });
        // First load. my_account does not read its argument.
        my_account(true);
        return view;

    }



    void my_account(boolean isrefreh) {
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        Map<String, String> requestMap = new HashMap<String, String>();
        // The first request carries an empty map with no page entry, unlike my_account_more.
        httpService.getHttpData(apiService.get_not_revceived_order(SpUtil.getUserToken(getActivity()), requestMap), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                // Parses the response's data field as a JSON array of SelfOrder.
                List<SelfOrder> beans = new Gson().fromJson(data.getData(), new TypeToken<List<SelfOrder>>() {
                }.getType());
                // A non-empty result replaces the whole list and resets paging to 2. An empty
                // result keeps both the list and pageIndex as they were.
                if (beans.size() > 0) {
                    adapter.refreshDatas(beans);
                    pageIndex = 2;
                }
            }

            // On failure the list and pageIndex stay as they were.
            @Override
            public void onError() {
            }
        });
    }

    void my_account_more() {
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        Map<String, String> requestMap = new HashMap<String, String>();
        // Sends the current pageIndex as a string, for example "3" after one non-empty load-more.
        requestMap.put("page", pageIndex + "");
        httpService.getHttpData(apiService.get_not_revceived_order(SpUtil.getUserToken(getActivity()), requestMap), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                List<SelfOrder> beans = new Gson().fromJson(data.getData(), new TypeToken<List<SelfOrder>>() {
                }.getType());
                // Ends the footer's loading state before any rows are added, so it ends on every
                // successful response, whether or not it holds rows.
                refreshLayout.finishLoadMore();
                if (beans.size() > 0) {
                    adapter.addDatas(beans);
                    pageIndex++;
                }
            }

            @Override
            public void onError() {
                // Also ends the loading state on failure. pageIndex does not change, so pulling
                // again requests the same page.
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Binds each SelfOrder to an item_mine_hope row. List storage, refreshDatas and addDatas come
     * from BaseRecyclerAdapter.
     */
    class CoinTbAdapter extends BaseRecyclerAdapter<SelfOrder> {

        public CoinTbAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_hope, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, final int position, final SelfOrder bean) {
            if (holder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) holder;
                // Only the first cart entry's product store name is shown, so each order needs at
                // least one entry in getCartInfo().
                myHolder.text.setText(bean.getCartInfo().get(0).getProductInfo().getStore_name());
                // String concatenation puts a plus sign before the gained integral, so 20 is shown
                // as "+20".
                myHolder.tv_money.setText("+"+bean.getGain_integral());
                myHolder.tv_time.setText(bean.get_pay_time());
            }
        }

        @SuppressWarnings("ConstantConditions")
        class MyHolder extends Holder {
            public final View view;
            public final TextView text;
            public final TextView tv_time;
            public final TextView tv_money;

            public MyHolder(View itemView) {
                super(itemView);
                this.view = itemView;
                this.text = (TextView) itemView.findViewById(R.id.text);
                this.tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                this.tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            }
        }
    }
}
