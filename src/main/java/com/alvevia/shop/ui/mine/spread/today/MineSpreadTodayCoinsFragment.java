/*
 * Shows the user's coin records as a single-column list inside a loading-state wrapper.
 * onCreateView binds the views, sets up the list and adapter, and then calls getData. getData
 * fetches the record with the user token, stores the parsed result in the copperplate field and
 * hands off to setView. setView picks the empty or content state and feeds the coin list to
 * CopperplateAdapter. The adapter renders each entry's mark, time and a signed amount whose sign
 * and colour come from its pm flag.
 */
package com.alvevia.shop.ui.mine.spread.today;

import android.content.Context;
import android.graphics.Color;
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
import com.alvevia.shop.bean.mine.copperplate.Copperplate;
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
import java.util.Map;

public class MineSpreadTodayCoinsFragment extends Fragment {

    RecyclerView lv_store;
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
    LoadingView loadingView;
    @BindView(R.id.refresh_footer)
    ClassicsFooter refreshFooter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    Unbinder unbinder;
    /**
     * Latest parsed response; written by the getData callback and read by setView.
     */
    Copperplate copperplate;
    CopperplateAdapter copperplateAdapter;
    int pageIndex = 2;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreateView; unbind throws if it runs twice, and unbinder
        // is set only once onCreateView has run.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_nine, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The loading view is not an @BindView field, so it is looked up directly from the
        // inflated layout; getData needs it to be set first.
        loadingView = view.findViewById(R.id.loadingView);

        // A grid with a single span lays the items out as one column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        lvItem.setLayoutManager(gridLayoutManager);
        lvItem.setItemAnimator(new DefaultItemAnimator());
        // With load-more switched off, the listener below does not fire, so data arrives only
        // through direct getData calls.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData();
            }
        });

        copperplateAdapter = new CopperplateAdapter(getActivity());
        lvItem.setAdapter(copperplateAdapter);

        // Runs after the adapter is attached, because setView writes into copperplateAdapter when
        // the response arrives.
        getData();
        return view;
    }

    void getData() {
        // The spinner stays up until the callback switches to the content, empty or error state.
        loadingView.showLoading();
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        httpService.getHttpData(apiService.my_coin(SpUtil.getUserToken(getActivity())),
                new HttpCallback() {
                    @Override
                    public void onSuccess(HttpBean bean) {
                        Gson gson = new Gson();
                        copperplate = gson.fromJson(bean.getData(), new TypeToken<Copperplate>() {
                        }.getType());
                        // Content is shown first and setView may then switch to the empty state;
                        // if the parsed body is null, setView does nothing and the content state
                        // remains.
                        loadingView.showContent();
                        setView();
                    }

                    @Override
                    public void onError() {
                        loadingView.showError();
                    }
                });
    }

    void setView() {
        if (copperplate != null) {
            // An empty coin list shows the empty state and leaves the adapter's previous rows
            // untouched.
            if (copperplate.getCoin_list().size() == 0) {
                loadingView.showEmpty();
            } else {
                copperplateAdapter.refreshDatas(copperplate.getCoin_list());
                loadingView.showContent();
            }
        }
    }

    class CopperplateAdapter extends BaseRecyclerAdapter<Copperplate.Coin_list> {

        public CopperplateAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spread_copperplate, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder h, int position, Copperplate.Coin_list item) {
            if (h instanceof MyHolder) {
                MyHolder holder = (MyHolder) h;
                holder.tv_title.setText(item.getMark());
                holder.tv_time.setText(item.getAdd_time());
                // pm 0 marks a deduction: for number 5 the row reads "- 5" in dark grey, while any
                // other pm value gives "+ 5" in red.
                if (item.getPm() == 0) {
                    holder.tv_num.setText("- " + item.getNumber());
                    holder.tv_num.setTextColor(Color.parseColor("#2C2C2C"));
                } else {
                    holder.tv_num.setText("+ " + item.getNumber());
                    holder.tv_num.setTextColor(Color.parseColor("#FF4B33"));
                }
            }
        }

        class MyHolder extends BaseRecyclerAdapter.Holder {
            TextView tv_title, tv_time, tv_num;

            public MyHolder(View view) {
                super(view);
                // The three text views are looked up once per inflated row, so onBind can reuse
                // them.
                tv_title = view.findViewById(R.id.tv_title);
                tv_time = view.findViewById(R.id.tv_time);
                tv_num = view.findViewById(R.id.tv_num);
            }
        }
    }
}
