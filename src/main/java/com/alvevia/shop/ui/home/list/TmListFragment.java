/*
 * Shows goods from the getTBKGoodsList endpoint, with is_tmall set, in a two-column grid with
 * pull-to-refresh, paged load-more and sort tabs. onCreateView binds the views and wires the
 * listeners, then init makes the first getListData call. Pull-to-refresh, retry and the sort tabs
 * call getListData again, which replaces the adapter contents and resets pageIndex. Load-more
 * calls getListDataMore, which appends items and advances pageIndex. Both requests read the shared
 * currentOrder and currentSort fields, and isCz adds is_czg=1 to both; isCz is kept across
 * re-creation through the saved state.
 */
package com.alvevia.shop.ui.home.list;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.adapter.home.HomeBoutiqueAdapter;
import com.alvevia.shop.bean.home.GoodsList;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.ui.home.HomeBoutiqueFragment3;
import com.alvevia.shop.ui.home.HomeGoodsDetail2Activity;
import com.alvevia.shop.ui.home.cz.HomeCzActivity;
import com.alvevia.shop.util.AnimUtil;
import com.alvevia.shop.util.SpUtil;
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
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class TmListFragment extends BaseFragment {
    private RecyclerView lv_item;

    /**
     * Host activity cast to BaseActivity in onCreateView, which needs the host to be a
     * BaseActivity; both requests use it to show and dismiss the loading dialog.
     */
    BaseActivity activity;

    Unbinder bind;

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

    /**
     * Shared by both requests: getListData replaces its data with refreshDatas and getListDataMore
     * appends with addRefreshDatas; the item click reads its data list by position.
     */
    HomeBoutiqueAdapter mAdapter;
    @BindView(R.id.linear_layout)
    LinearLayout linearLayout;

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
        // After this, refreshLayout is null, so a response that arrives later returns early
        // instead of touching the cleared views.
        bind.unbind();
    }

    private PopupWindow mPopupWindow;

    private static final long DURATION = 100;
    private static final float END_ALPHA = 1.0f;
    private static final float START_ALPHA = 0.7f;

    private AnimUtil animUtil;

    private float bgAlpha = 1.0f;
    private boolean bright = false;


    private void toggleBright() {
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                float temp = progress;
                bgAlpha = bright ? temp : 1.7f - temp;

            }
        });
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                bright = !bright;
            }
        });
        animUtil.startAnimator();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdd_list, container,
                false);

        bind = ButterKnife.bind(this, view);

        lv_item = view.findViewById(R.id.lv_item);

        loadingView=(LoadingView)view.findViewById(R.id.loadingView);
        // Retry reloads the first page with the blocking loading dialog, like the initial load.
        loadingView.setOnRetryClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                getListData(true);
            }
        });
        activity = (BaseActivity) getActivity();
        getArguments();

        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Load-more only triggers once the items fill the visible area, so a short first page
        // cannot start a page-2 request.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // A pull reloads without the dialog, because the refresh header already shows progress;
        // the callback ends it with finishRefresh.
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

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        lv_item.setLayoutManager(layoutManager);
        // 设置增加或删除条目的动画
        lv_item.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new HomeBoutiqueAdapter(getActivity(), 1);
        lv_item.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object o) {
                Intent intent = new Intent();
                intent.setClass(getActivity(),
                        HomeGoodsDetail2Activity.class);
                // The position indexes the adapter's current data list, so it refers to whatever
                // the last refresh or load-more put there.
                intent.putExtra("goodsid", mAdapter.getDatas().get(position).getItem_id());
                intent.putExtra("type", 1);
                startActivity(intent);

            }
        });

        // Direction flips on each tap and is shared by all tabs. From the default "des", a first
        // tap gives "total_sales_asc" and a second "total_sales_des"; a tap on Price after that
        // flips again, giving "price_asc".
        tvSales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearState();
                tvSales.setBackgroundResource(R.drawable.bg_hollow_red_ellipse);
                tvSales.setTextColor(Color.parseColor("#FF4B33"));
                if ("asc".equals(currentSort)) {
                    currentSort = "des";
                } else {
                    currentSort = "asc";
                }
                currentOrder = "total_sales";
                getListData(false);
            }
        });
        tvPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearState();
                tvPrice.setBackgroundResource(R.drawable.bg_hollow_red_ellipse);
                tvPrice.setTextColor(Color.parseColor("#FF4B33"));
                if ("asc".equals(currentSort)) {
                    currentSort = "des";
                } else {
                    currentSort = "asc";
                }
                currentOrder = "price";
                getListData(false);
            }
        });

        // Starts from the default order tk_rate, so the first tap here only flips the direction:
        // "tk_rate_des" becomes "tk_rate_asc".
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearState();
                tvReturn.setBackgroundResource(R.drawable.bg_hollow_red_ellipse);
                tvReturn.setTextColor(Color.parseColor("#FF4B33"));
                if ("asc".equals(currentSort)) {
                    currentSort = "des";
                } else {
                    currentSort = "asc";
                }
                currentOrder = "tk_rate";
                getListData(false);

            }
        });
        tvQHas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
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
     * Resets all five tabs to the grey outline and text; each tab handler calls this before
     * highlighting itself in red, so only one tab looks selected.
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
     * First load, shown with the blocking dialog.
     */
    void init() {
        getListData(true);
    }



    /**
     * Together these give the first request the sort value "tk_rate_des"; the tab handlers change
     * them before reloading.
     */
    String currentOrder = "tk_rate";
    String currentSort = "des";

    /**
     * Loads the first page and replaces the grid. It reports an empty data list with
     * loadingView.showEmpty, and a null body, a null list or a failed call with showError.
     */
    void getListData(boolean isShowDialog) {
        if (isShowDialog) {
            activity.showLoadingDialog();
        }

        // A fresh client and Retrofit instance are built on every call; nothing is cached between
        // requests.
        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build();
        ApiService service = retrofit.create(ApiService.class);
        Map<String, Object> map = new HashMap<>();
        // No page_no is sent here; on success pageIndex is set to 2, so the next load-more asks
        // for page_no 2.
        map.put("page_size", "20");
        map.put("is_tmall", true);
        if(this.isCz){
            map.put("is_czg","1");
        }
        // Order and direction are joined with an underscore, e.g. "price" and "asc" give
        // "price_asc".
        map.put("sort", currentOrder + "_" + currentSort);

        Call<String> call = service.getTBKGoodsList(SpUtil.getUserToken(getActivity()), map);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                // Dismissed on every outcome, even when isShowDialog was false and no dialog was
                // shown.
                activity.dismissLoadingDialog();
                // Null once the bindings are cleared in onDestroy, meaning the views are gone.
                if (refreshLayout == null) {
                    return;
                }
                pageIndex = 2;

                refreshLayout.finishRefresh();
                if (response.body() == null) {
                    loadingView.showError();
                    return;
                }

                String temp = response.body().toString();

                JsonParser parser = new JsonParser();
                // A body that is not a JSON object throws here; only a null body reaches the
                // showError branch above.
                JsonObject jsonObj = parser.parse(temp).getAsJsonObject();

                // Expects a top-level "data" member. String.valueOf re-serialises it so Gson can
                // map it to a GoodsList list.
                String data = String.valueOf(jsonObj.get("data"));

                Gson gson = new Gson();
                // If "data" is absent, String.valueOf gives "null", which Gson turns into a null
                // list; that case is handled next.
                ArrayList<GoodsList> dataList = gson.fromJson(data, new TypeToken<List<GoodsList>>() {
                }.getType());
                if (dataList == null) {
                    loadingView.showError();
                    return;
                }
                if (dataList.size() > 0)
                {

                    mAdapter.refreshDatas(dataList);
                    loadingView.showContent();

                }
                else
                {
                    loadingView.showEmpty();

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                activity.dismissLoadingDialog();
                if (refreshLayout == null) {
                    return;
                }
                // Ends the pull animation on failure too; otherwise the header would keep
                // spinning.
                refreshLayout.finishRefresh();

                loadingView.showError();


            }
        });


    }

    /**
     * Next page number for load-more. getListData resets it to 2, and getListDataMore raises it
     * only after a non-empty page, so an empty or failed page is asked for again next time.
     */
    int pageIndex = 2;
    /**
     * When true, both requests add is_czg=1.
     */
    boolean isCz=false;
    /**
     * The system uses this constructor when it re-creates the fragment. onCreate then restores
     * isCz from the saved state.
     */
    public TmListFragment(){

    }

    /**
     * Used to create a list whose requests carry is_czg=1; the value is saved in
     * onSaveInstanceState.
     */
    public TmListFragment(boolean isCz){
        this.isCz=isCz;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            isCz = savedInstanceState.getBoolean("isCz");
        }
    }

    /**
     * Saves isCz so the no-argument constructor plus onCreate can restore it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isCz", isCz);
    }

    /**
     * Fetches page pageIndex with the same sort and filters as the first load and appends it.
     * Whatever the outcome, it ends the footer animation and tells the host that loading has
     * finished.
     */
    public void getListDataMore() {

        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build();
        ApiService service = retrofit.create(ApiService.class);
        Map<String, Object> map = new HashMap<>();

        map.put("page_no", "" + pageIndex);
        map.put("sort", currentOrder + "_" + currentSort);
        if(this.isCz){
            map.put("is_czg","1");
        }
        map.put("page_size", "20");
        map.put("is_tmall", true);

        Call<String> call = service.getTBKGoodsList(SpUtil.getUserToken(getActivity()), map);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (refreshLayout == null) {
                    return;
                }
                if (response.body() == null) {
                    // A null body goes through the failure path, so the host and the footer are
                    // still told that loading has ended.
                    onFailure(call, new RuntimeException("HTTP " + response.code()));
                    return;
                }

                String temp = response.body().toString();

                JsonParser parser = new JsonParser();
                JsonObject jsonObj = parser.parse(temp).getAsJsonObject();

                String data = String.valueOf(jsonObj.get("data"));

                Gson gson = new Gson();
                ArrayList<GoodsList> dataList = gson.fromJson(data, new TypeToken<List<GoodsList>>() {
                }.getType());

                // For example, with pageIndex 3 a non-empty page makes it 4, while an empty page
                // leaves it at 3.
                if (dataList != null && dataList.size() > 0) {
                    pageIndex++;

                    mAdapter.addRefreshDatas(dataList);

                }

                // The host is told about the end of loading in one of two ways: a HomeCzActivity
                // host is called directly; otherwise the parent fragment is cast to
                // HomeBoutiqueFragment3, so this branch needs the fragment to be nested in one.
                FragmentActivity fa = getActivity();
                if (fa != null && fa instanceof HomeCzActivity) {
                    ((HomeCzActivity) fa).finishLoadMore();
                    refreshLayout.finishLoadMore(0);
                } else {
                    HomeBoutiqueFragment3 fragment = (HomeBoutiqueFragment3) getParentFragment();
                    fragment.finishLoadMore();

                    refreshLayout.finishLoadMore(0);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (refreshLayout == null) {
                    return;
                }
                // finishLoadMore(0) ends the footer animation with no delay.
                refreshLayout.finishLoadMore(0);

                FragmentActivity fa = getActivity();
                if (fa != null && fa instanceof HomeCzActivity) {
                    ((HomeCzActivity) fa).finishLoadMore();
                    refreshLayout.finishLoadMore(0);
                } else {
                    HomeBoutiqueFragment3 fragment = (HomeBoutiqueFragment3) getParentFragment();
                    fragment.finishLoadMore();

                    refreshLayout.finishLoadMore(0);
                }
            }
        });


    }
}
