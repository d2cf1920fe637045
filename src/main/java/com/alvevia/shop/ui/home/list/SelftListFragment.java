/*
 * Shows a two-column grid of products fetched from the server, with sort chips, pull-to-refresh
 * and paged load-more. onCreateView binds the views, wires the chips and refresh listeners, sets
 * up the adapter and calls init, which loads the first page behind the loading overlay. The chips
 * and both request methods share currentOrder and currentSort, which become one query parameter.
 * They also share pageIndex, which getListData resets to 2 and getListDataMore advances. Responses
 * arrive as JSON strings and are parsed by hand, and the "data" array feeds SelfProductAdapter,
 * which replaces its items for a first page and appends them for later pages.
 */
package com.alvevia.shop.ui.home.list;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.home.international.InternationalProduct;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.ui.fxself.FxSelftProductDetailActivity;
import com.alvevia.shop.ui.home.HomeBoutiqueFragment3;
import com.alvevia.shop.ui.home.cz.HomeCzActivity;
import com.alvevia.shop.util.AnimUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class SelftListFragment extends BaseFragment {

    /**
     * Start value, end value and duration (ms) of the background-alpha animation run by
     * toggleBright.
     */
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    private static final long DURATION = 100;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.tv_return)
    TextView tvReturn;
    @BindView(R.id.tv_coins)
    TextView tvCoins;
    @BindView(R.id.tv_q_has)
    TextView tvQHas;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.lv_item)
    RecyclerView lvItem;
    @BindView(R.id.refresh_footer)
    ClassicsFooter refreshFooter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.linear_layout)
    LinearLayout linearLayout;
    /**
     * Same RecyclerView as lvItem, looked up again with findViewById; this is the reference the
     * layout manager and adapter are attached to.
     */
    private RecyclerView lv_item;

    Unbinder bind;
    /**
     * Updated by toggleBright's animation; 1 means fully opaque.
     */
    private float bgAlpha = 1f;
    private boolean bright = false;
    private PopupWindow mPopupWindow;
    private AnimUtil animUtil;

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife fields, so network callbacks that finish after this see
        // refreshLayout as null.
        bind.unbind();
    }

    /**
     * Default order key and direction sent with the first request; the sales, price and return
     * chips replace both.
     */
    String currentOrder = "tk_rate";
    String currentSort = "des";

    SelfProductAdapter mAdapter;
    int cid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_self_list, container, false);
        // Must run before the chip listeners below, since tvSales and the other chips are only
        // assigned by this binding.
        bind = ButterKnife.bind(this, view);
        lv_item = view.findViewById(R.id.lv_item);

        loadingView = view.findViewById(R.id.loadingView);
        // Retry requests the first page again and shows the loading state while it waits.
        loadingView.setOnRetryClickListener((v) -> {
            getListData(true);
        });

        getArguments();
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // Load-more does not fire while the list is shorter than the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads page one without the full-screen loading view, because
                // the refresh spinner already shows progress.
                getListData(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getListDataMore();
            }
        });
        // Two products per row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 2);
        lv_item.setLayoutManager(linearLayoutManager);
        lv_item.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new SelfProductAdapter(getActivity());
        lv_item.setAdapter(mAdapter);
        tvSales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearState();
                tvSales.setBackgroundResource(R.drawable.bg_hollow_red_ellipse);
                tvSales.setTextColor(Color.parseColor("#FF4B33"));
                // Each tap flips the direction: starting from the default "des", successive taps
                // give "asc", then "desc", then "asc".
                if ("asc".equals(currentSort)) {
                    currentSort = "desc";
                } else {
                    currentSort = "asc";
                }
                // Sales is sent as salesOrder=<direction>, e.g. salesOrder=asc on the first tap,
                // and then page one reloads.
                currentOrder = "salesOrder";
                getListData(false);
            }
        });
        tvPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearState();
                tvPrice.setBackgroundResource(R.drawable.bg_hollow_red_ellipse);
                tvPrice.setTextColor(Color.parseColor("#FF4B33"));
                if ("asc".equals(currentSort)) {
                    currentSort = "desc";
                } else {
                    currentSort = "asc";
                }
                currentOrder = "priceOrder";
                getListData(false);
            }
        });

        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearState();
                tvReturn.setBackgroundResource(R.drawable.bg_hollow_red_ellipse);
                tvReturn.setTextColor(Color.parseColor("#FF4B33"));
                if ("asc".equals(currentSort)) {
                    currentSort = "desc";
                } else {
                    currentSort = "asc";
                }
                currentOrder = "profitOrder";
                getListData(false);
            }
        });

        // This chip and tvCoins only restyle and flip currentSort. They make no request and leave
        // currentOrder unchanged, so the new direction is sent with the next reload.
        tvQHas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearState();
                tvQHas.setBackgroundResource(R.drawable.bg_hollow_red_ellipse);
                tvQHas.setTextColor(Color.parseColor("#FF4B33"));
                if ("asc".equals(currentSort)) {
                    currentSort = "desc";
                } else {
                    currentSort = "asc";
                }
            }
        });

        tvCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearState();
                tvCoins.setBackgroundResource(R.drawable.bg_hollow_red_ellipse);
                tvCoins.setTextColor(Color.parseColor("#FF4B33"));
                if ("asc".equals(currentSort)) {
                    currentSort = "desc";
                } else {
                    currentSort = "asc";
                }
            }
        });
        init();
        return view;
    }

    /**
     * Resets all five chips to gray so only the one styled afterwards shows red.
     */
    void clearState() {
        tvReturn.setBackgroundResource(R.drawable.bg_hollow_gay_ellipse);
        tvReturn.setTextColor(Color.parseColor("#6c6c6c"));
        tvPrice.setBackgroundResource(R.drawable.bg_hollow_gay_ellipse);
        tvPrice.setTextColor(Color.parseColor("#6c6c6c"));
        tvSales.setBackgroundResource(R.drawable.bg_hollow_gay_ellipse);
        tvSales.setTextColor(Color.parseColor("#6c6c6c"));
        tvCoins.setBackgroundResource(R.drawable.bg_hollow_gay_ellipse);
        tvCoins.setTextColor(Color.parseColor("#6c6c6c"));
        tvQHas.setBackgroundResource(R.drawable.bg_hollow_gay_ellipse);
        tvQHas.setTextColor(Color.parseColor("#6c6c6c"));
    }

    /**
     * The first load shows the full-screen loading view.
     */
    void init() {
        getListData(true);
    }

    boolean isCz = false;

    /**
     * Sets isCz. When Android recreates the fragment it uses the no-argument constructor, so isCz
     * is false in that case.
     */
    public SelftListFragment(boolean isCcZ) {
        this.isCz = isCcZ;
    }

    public SelftListFragment() {

    }

    /**
     * Requests the first page with page_size 20 and one order parameter, e.g. {page_size=20,
     * tk_rate=des} at start; no page parameter is sent. isLoading only decides whether the loading
     * overlay is shown first.
     */
    void getListData(boolean isLoading) {
        if (isLoading)
            loadingView.showLoading();
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();

        // The scalars converter hands back the body as a raw String, which is parsed below with
        // Gson.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL).addConverterFactory(ScalarsConverterFactory.create()).client(okHttpClient).build();
        ApiService apiService = retrofit.create(ApiService.class);
        Map<String, String> params = new HashMap<>();
        params.put("page_size", "20");
        params.put(currentOrder, currentSort);
        apiService.get_product_list(SpUtil.getUserToken(getActivity()), params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Views are unbound once the fragment is destroyed.
                if (refreshLayout == null) {
                    return;
                }
                // first page is loaded; the next "load more" requests page 2
                pageIndex = 2;
                refreshLayout.finishRefresh();
                JsonParser parser = new JsonParser();  //创建JSON解析器
                // An unsuccessful HTTP reply has no body here, so the error view (with retry) is
                // shown.
                if (response.body() == null) {
                    loadingView.showError();
                    return;
                }
                JsonObject object = parser.parse(response.body().toString()).getAsJsonObject();
                if (object.get("data") == null) {
                    loadingView.showError();
                    return;
                }
                String data = object.get("data").toString();
                Gson gson = new Gson();
                // "data" must be a JSON array of products. If it is empty, the adapter is left as
                // it was and the empty view is shown.
                ArrayList<InternationalProduct> product = gson.fromJson(data,
                        new TypeToken<ArrayList<InternationalProduct>>() {
                        }.getType());
                if (product.size() > 0) {
                    mAdapter.refreshDatas(product);
                    loadingView.showContent();
                } else {
                    loadingView.showEmpty();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (refreshLayout == null) {
                    return;
                }
                // Stops the spinner even on failure so pull-to-refresh can be used again.
                refreshLayout.finishRefresh();
                loadingView.showError();
            }
        });
    }

    /**
     * Page number the next load-more requests; getListData sets it back to 2 after each answered
     * first-page request.
     */
    int pageIndex = 2;

    /**
     * Requests page pageIndex with the current order, e.g. page=2, and appends the results.
     * pageIndex rises only when the page has items, so after an empty page the same number is
     * requested again.
     */
    public void getListDataMore() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();

        final Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL).addConverterFactory(ScalarsConverterFactory.create()).client(okHttpClient).build();
        ApiService apiService = retrofit.create(ApiService.class);
        final Map<String, String> params = new HashMap<>();
        params.put("page", pageIndex + "");
        params.put(currentOrder, currentSort);
        params.put("page_size", "20");
        apiService.get_product_list(SpUtil.getUserToken(getActivity()), params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The fragment may be detached by the time the reply arrives; getActivity is then
                // null and nothing is touched.
                if (getActivity() == null) {
                    return;
                }
                JsonParser parser = new JsonParser();  //创建JSON解析器
                if (response.body() == null) {
                    // A missing body or missing data goes through onFailure, so the load-more
                    // footer and the host are still finished.
                    onFailure(call, new IllegalStateException("HTTP " + response.code()));
                    return;
                }
                JsonObject object = parser.parse(response.body().toString()).getAsJsonObject();
                if (object.get("data") == null) {
                    onFailure(call, new IllegalStateException("no data"));
                    return;
                }
                String data = object.get("data").toString();
                Gson gson = new Gson();
                ArrayList<InternationalProduct> product = gson.fromJson(data,
                        new TypeToken<ArrayList<InternationalProduct>>() {
                        }.getType());
                if (product.size() > 0) {
                    // Example: page 2 returns 20 items, so pageIndex becomes 3 and the items are
                    // appended after the first page.
                    pageIndex++;
                    mAdapter.addRefreshDatas(product);
                }

                FragmentActivity activity = getActivity();
                // The host is told that loading ended. Inside HomeCzActivity the activity is
                // notified; otherwise the parent fragment is assumed to be a
                // HomeBoutiqueFragment3, and any other parent would fail this cast.
                if (activity != null && activity instanceof HomeCzActivity) {
                    ((HomeCzActivity) activity).finishLoadMore();
                    refreshLayout.finishLoadMore(0);
                } else {
                    ((HomeBoutiqueFragment3) getParentFragment()).finishLoadMore();
                    refreshLayout.finishLoadMore(0);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                // finishLoadMore(0) ends the footer animation with no delay.
                refreshLayout.finishLoadMore(0);
                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof HomeCzActivity) {
                    ((HomeCzActivity) activity).finishLoadMore();
                    refreshLayout.finishLoadMore(0);
                } else {
                    ((HomeBoutiqueFragment3) getParentFragment()).finishLoadMore();
                    refreshLayout.finishLoadMore(0);
                }
            }
        });
    }


    /**
     * Grid adapter for InternationalProduct; the fragment supplies its items through refreshDatas
     * for page one and addRefreshDatas for later pages.
     */
    class SelfProductAdapter extends BaseRecyclerAdapter<InternationalProduct> {

        String keyWord = "";

        public SelfProductAdapter(Context context, String keyWord) {
            super(context);
            this.keyWord = keyWord;
        }

        public SelfProductAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            // Inflates one cell layout; its views are bound in MyHolder.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_self_goods, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, final int position, final InternationalProduct item) {
            if (holder instanceof MyHolder) {
                MyHolder viewHolder = (MyHolder) holder;
                viewHolder.tvInteTitle.setText(item.getStore_name());
                // The current price is shown bare, while the original price and the saving below
                // get a ¥ prefix.
                viewHolder.price.setText(NumberFormat.formatString(item.getPrice()));
                viewHolder.tvOtPrice.setText("¥" + NumberFormat.formatString(item.getOt_price()));
                // The saving is the original minus the current price: e.g. ot_price 99.0 and price
                // 79.0 pass 20.0 to formatString, which is shown after ¥.
                viewHolder.tvReduce.setText((("¥" + NumberFormat.formatString(item.getOt_price() - item.getPrice()))));
                // OR-ing keeps the other paint flags and adds strike-through; repeating it on a
                // recycled holder leaves the flag set just once.
                viewHolder.tvOtPrice.getPaint().setFlags(viewHolder.tvOtPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                viewHolder.tvIntegral.setText((NumberFormat.formatStringToString2(item.getGive_integral())) + "铜板");
                viewHolder.tvGet.setText("¥" + NumberFormat.formatStringToString2(item.getPriceName()));
                // The placeholder drawable shows while the image loads.
                ImageUtil.loadImageCrossFadeRound(context, viewHolder.ivInteLogo, item.getImage(), R.drawable.bg_common_list_item);
                // A new listener on each bind replaces the previous one, so a recycled cell opens
                // the product it currently shows.
                viewHolder.rlMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen receives the product id under the "id" extra.
                        Intent intent = new Intent(context, FxSelftProductDetailActivity.class);
                        intent.putExtra("id", item.getId());
                        context.startActivity(intent);
                    }
                });
            }
        }

        class MyHolder extends Holder {
            @BindView(R.id.iv_inte_logo)
            ImageView ivInteLogo;
            @BindView(R.id.tv_inte_title)
            TextView tvInteTitle;
            @BindView(R.id.tv_reduce)
            TextView tvReduce;
            @BindView(R.id.tv_integral)
            TextView tvIntegral;
            @BindView(R.id.price)
            TextView price;
            @BindView(R.id.tv_ot_price)
            TextView tvOtPrice;
            @BindView(R.id.rl_main)
            ConstraintLayout rlMain;
            @BindView(R.id.tv_get)
            TextView tvGet;

            public MyHolder(View itemView) {
                super(itemView);
                // Runs MyHolder_ViewBinding for this cell; the Unbinder it returns is not kept.
                ButterKnife.bind(this, itemView);
            }
        }
    }


    /**
     * Animates bgAlpha between 0.7 and 1 over 100 ms, with the direction set by bright.
     */
    private void toggleBright() {
        //三个参数分别为起始值 结束值 时间
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                // When not bright the value is mirrored, so the alpha dims: progress 0.7 gives 1.0
                // and 1.0 gives 0.7. When bright it follows progress and rises from 0.7 to 1.
                bgAlpha = bright ? progress : (START_ALPHA + END_ALPHA - progress);
            }
        });
        // bright flips at the end of each run, so successive calls alternate between brightening
        // and dimming.
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                //显示暗 变亮 显示亮 变暗
                bright = !bright;
            }
        });
        animUtil.startAnimator();
    }

}
