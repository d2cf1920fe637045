/*
 * Shows a paged list of order rewards fetched by get_jd_order_list, with pull-up loading of
 * further pages. onCreateView inflates and binds the layout, sets up a one-column list and its
 * adapter, registers the load-more listener and requests the first page. my_account fetches
 * without a page parameter and replaces the list. my_account_more sends page=pageIndex and
 * appends. The two methods share pageIndex and the adapter.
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
import com.alvevia.shop.bean.mine.order.PddOrder;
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

public class MineCoinJdFragment extends Fragment {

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
    @BindView(R.id.refresh_footer)
    ClassicsFooter refreshFooter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    RecyclerView lv_store;
    CoinTbAdapter adapter;
    LoadingView loadingView;
    /**
     * This is the next page number that load-more will request. The first fetch sends no page
     * parameter, so counting starts at 2. For example, the first load-more sends page=2 and moves
     * this to 3 if rows come back. An empty reply leaves it at 2, so the next pull asks for page 2
     * again.
     */
    int pageIndex = 2;

    /**
     * This releases the bindings made in onCreateView. It runs in onDestroy, not onDestroyView, so
     * the view fields outlive the view until the fragment itself is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_nine, container, false);
        unbinder = ButterKnife.bind(this, view);
        adapter = new CoinTbAdapter(getActivity());
        loadingView = view.findViewById(R.id.loadingView);
        // A span count of 1 makes the grid act as a single-column vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        lvItem.setLayoutManager(gridLayoutManager);
        lvItem.setItemAnimator(new DefaultItemAnimator());
        lvItem.setAdapter(adapter);
        // Each pull-up fetches the next page. Both of my_account_more's callbacks call
        // finishLoadMore, so the footer stops its loading state on success and on error.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                my_account_more();
            }
        });

        my_account(true);
        return view;
    }

    /**
     * The empty map means no page parameter is sent. A non-empty result replaces the adapter's
     * rows and resets pageIndex to 2. An empty result leaves any existing rows in place, and
     * errors are ignored, so the list simply stays as it was.
     */
    void my_account(boolean isShow) {

        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        httpService.getHttpData(apiService.get_jd_order_list(SpUtil.getUserToken(getActivity()), map), new HttpCallback() {

            @Override
            public void onSuccess(HttpBean httpBean) {
                // Gson reads the data string as a JSON array and builds a List of PddOrder from
                // it, using the TypeToken to supply the generic element type.
                List<PddOrder> dataBeans = new Gson().fromJson(httpBean.getData(),
                        new TypeToken<List<PddOrder>>() {
                        }.getType());
                if (dataBeans.size() > 0) {
                    adapter.refreshDatas(dataBeans);
                    pageIndex = 2;
                }
            }

            @Override
            public void onError() {

            }
        });

    }

    void my_account_more() {
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        // The page number is sent as a string form field, for example "2".
        map.put("page", pageIndex + "");
        httpService.getHttpData(apiService.get_jd_order_list(SpUtil.getUserToken(getActivity()), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                List<PddOrder> dataBeans = new Gson().fromJson(httpBean.getData(),
                        new TypeToken<List<PddOrder>>() {
                        }.getType());
                if (dataBeans.size() > 0) {
                    adapter.addDatas(dataBeans);
                    pageIndex++;
                }
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError() {
                refreshLayout.finishLoadMore();
            }

        });
    }


    /**
     * Renders each PddOrder as one item_mine_hope row showing the product name, the reward and the
     * order time. refreshDatas and addDatas from the base adapter supply the row list.
     */
    class CoinTbAdapter extends BaseRecyclerAdapter<PddOrder> {


        public CoinTbAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_hope, parent, false);
            return new MyHolder(inflate);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, PddOrder dataBean) {
            // Only MyHolder rows are filled. Any other holder type the base adapter might pass is
            // left as it is.
            if (viewHolder instanceof MineCoinJdFragment.CoinTbAdapter.MyHolder) {
                MineCoinJdFragment.CoinTbAdapter.MyHolder holder = (MineCoinJdFragment.CoinTbAdapter.MyHolder) viewHolder;
                holder.text.setText(dataBean.getSkuName());
                // The reward is shown with a leading plus sign, so an integral of 12 reads "+12".
                holder.tv_money.setText("+" + dataBean.getIntegral());
                holder.tv_time.setText(dataBean.getOrderTime());
            }
        }

        /**
         * Looks up the three text views once when the row is created, so onBind can set text
         * without searching the row again.
         */
        class MyHolder extends BaseRecyclerAdapter<PddOrder>.Holder {
            public final View view;
            public final TextView text;
            public final TextView tv_time;
            public final TextView tv_money;

            public MyHolder(View itemView) {
                super(itemView);
                this.view = itemView;
                text = view.findViewById(R.id.text);
                tv_time = view.findViewById(R.id.tv_time);
                tv_money = view.findViewById(R.id.tv_money);
            }
        }
    }
}
