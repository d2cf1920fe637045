/*
 * Shows a two-column grid of goods loaded from the goods-list endpoint, with pull-to-refresh,
 * paging and five sort chips. Each request builds its own Retrofit client with a scalars
 * converter, so the body comes back as a raw JSON string that is parsed by hand with Gson. The
 * sort chips and pull-to-refresh change currentOrder and currentSort and call getListData for the
 * first page. Load-more calls getListDataMore with pageIndex, which each first-page success resets
 * to 2. The isCz flag adds an extra filter to both requests and is kept across recreation through
 * the saved-state bundle.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class TaobaoListFragment extends BaseFragment {
    /**
     * The five chips below are the sort controls; each click handler greys all of them through
     * clearState, highlights itself and reloads.
     */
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
     * Holds the binding made in onCreateView and released in onDestroy, after which every bound
     * field is null.
     */
    Unbinder bind;
    /**
     * bgAlpha and bright are written only by the animation listeners in toggleBright.
     */
    private float bgAlpha = 1f;
    private boolean bright = false;
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    private static final long DURATION = 100L;
    private AnimUtil animUtil;
    private PopupWindow mPopupWindow;
    /**
     * A second reference to the same R.id.lv_item view that is bound to lvItem; the grid setup
     * below goes through this one.
     */
    private RecyclerView lv_item;

    BaseActivity activity;
    int cid;
    /**
     * Joined as order + "_" + sort into the "sort" parameter, so the first request sends
     * "tk_rate_des".
     */
    String currentOrder = "tk_rate";
    String currentSort = "des";

    public TaobaoListFragment() {
    }

    /**
     * Sets the extra-filter flag, while the no-argument constructor leaves it false; onCreate
     * restores it when the fragment is recreated.
     */
    public TaobaoListFragment(boolean b) {
        this.isCz = b;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The system recreates the fragment through the no-argument constructor, so without this
        // the flag would fall back to false.
        if (savedInstanceState != null) {
            isCz = savedInstanceState.getBoolean("isCz");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isCz", isCz);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding sets refreshLayout and the other bound views to null; the network callbacks
        // test refreshLayout for null so that a late response does nothing.
        bind.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdd_list, container, false);
        bind = ButterKnife.bind(this, view);
        lv_item = view.findViewById(R.id.lv_item);
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        // Retry reloads the first page and shows the blocking loading dialog again.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListData(true);
            }
        });
        activity = (BaseActivity) getActivity();
        getArguments();
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Load-more is not offered while the list does not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull reloads the first page with the current sort but without the loading
                // dialog.
                getListData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getListDataMore();
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        lv_item.setLayoutManager(gridLayoutManager);
        lv_item.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new HomeBoutiqueAdapter(getActivity());
        lv_item.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, Object data) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), HomeGoodsDetail2Activity.class);
                // The clicked position indexes the adapter's current data, and that item's id is
                // passed to the detail screen as "goodsid".
                intent.putExtra("goodsid", mAdapter.getDatas().get(position).getItem_id());
                startActivity(intent);
            }
        });


        // The direction is one field shared by all chips, so each click flips it even when moving
        // to another chip. For example, from "des", tapping Sales sends "total_sales_asc" and then
        // tapping Price sends "price_des".
        tvSales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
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
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // This chip and the coins chip do not change currentOrder: they keep the previous order
        // and only flip the direction.
        tvQHas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearState();
                tvQHas.setBackgroundResource(R.drawable.bg_hollow_red_ellipse);
                tvQHas.setTextColor(Color.parseColor("#FF4B33"));
                if ("asc".equals(currentSort)) {
                    currentSort = "des";
                } else {
                    currentSort = "asc";
                }
                getListData(false);
            }
        });
        tvCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearState();
                tvCoins.setBackgroundResource(R.drawable.bg_hollow_red_ellipse);
                tvCoins.setTextColor(Color.parseColor("#FF4B33"));
                if ("asc".equals(currentSort)) {
                    currentSort = "des";
                } else {
                    currentSort = "asc";
                }
                getListData(false);
            }
        });
        init();
        return view;
    }

    /**
     * Greys every chip, so the one clicked afterwards is the only highlighted chip.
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


    HomeBoutiqueAdapter mAdapter;

    /**
     * The first load shows the loading dialog.
     */
    void init() {
        getListData(true);
    }

    /**
     * Requests the first page: no page_no is sent, only page_size 20, the sort and the optional
     * is_czg flag. A successful response replaces the adapter data.
     */
    void getListData(boolean isShowDialog) {
        if (isShowDialog)
            activity.showLoadingDialog();

        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build();

        ApiService apiService = retrofit.create(ApiService.class);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page_size", "20");
        if (isCz) {
            map.put("is_czg", "1");
        }
        //tk_rate_asc
        map.put("sort", currentOrder + "_" + currentSort);
        Call<String> call = apiService.getTBKGoodsList(SpUtil.getUserToken(getActivity()), map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Dismissed on every response, including refreshes that never showed the dialog.
                activity.dismissLoadingDialog();
                // A null refreshLayout means the views have been unbound, so nothing below may
                // touch them.
                if (refreshLayout == null) {
                    return;
                }
                // The first page has just been received, so the next load-more asks for page 2.
                pageIndex = 2;
                refreshLayout.finishRefresh();
                // Retrofit gives a null body for a non-2xx response, and this is shown as the
                // error view.
                if (response.body() == null) {
                    loadingView.showError();
                    return;
                }
                String body = response.body().toString();
                JsonParser parser = new JsonParser();
                // The response is expected to be a JSON object whose "data" field holds the array
                // of goods.
                JsonObject object = parser.parse(body).getAsJsonObject();
                String info = object.get("data").toString();
                List<GoodsList> list = new Gson().fromJson(info, new TypeToken<List<GoodsList>>() {
                }.getType());
                // A non-empty list replaces the grid contents. An empty one only switches to the
                // empty view and does not call the adapter.
                if (list.size() > 0) {
                    mAdapter.refreshDatas(list);
                    loadingView.showContent();
                } else {
                    loadingView.showEmpty();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                activity.dismissLoadingDialog();
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh();
                loadingView.showError();
            }
        });
    }

    /**
     * The next page number for load-more. It starts at 2 because getListData has already fetched
     * the first page.
     */
    int pageIndex = 2;
    boolean isCz = false;

    /**
     * Requests page pageIndex with the same sort, size and filter as getListData, and appends the
     * results. Both outcomes end the load-more spinner on this layout and on whichever host is
     * doing the paging.
     */
    public void getListDataMore() {
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build();

        ApiService apiService = retrofit.create(ApiService.class);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page_no", "" + pageIndex);
        map.put("sort", currentOrder + "_" + currentSort);
        map.put("page_size", "20");
        if (isCz) {
            map.put("is_czg", "1");
        }
        Call<String> call = apiService.getTBKGoodsList(SpUtil.getUserToken(getActivity()), map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null body is sent through onFailure so that the same spinner-ending path runs,
                // with the HTTP code in the message.
                if (response.body() == null) {
                    onFailure(call, new RuntimeException("HTTP " + response.code()));
                    return;
                }
                String body = response.body().toString();
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(body).getAsJsonObject();
                String info = object.get("data").toString();
                List<GoodsList> list = new Gson().fromJson(info, new TypeToken<List<GoodsList>>() {
                }.getType());
                // The page number moves on only after a non-empty page. After 20 items on page 2,
                // pageIndex becomes 3; after an empty page it stays, and the same page is asked
                // for again.
                if (list.size() > 0) {
                    pageIndex++;
                    mAdapter.addRefreshDatas(list);
                }
                // Inside HomeCzActivity the activity's own load-more state is ended. Otherwise the
                // parent HomeBoutiqueFragment3 is told, if that is the parent. finishLoadMore(0)
                // ends this layout's footer with no delay.
                FragmentActivity fa = getActivity();
                if (fa != null && fa instanceof HomeCzActivity) {
                    ((HomeCzActivity) fa).finishLoadMore();
                    refreshLayout.finishLoadMore(0);
                } else {
                    if (getParentFragment() instanceof HomeBoutiqueFragment3) {
                        ((HomeBoutiqueFragment3) getParentFragment()).finishLoadMore();
                    }
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore(0);
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The views are unbound, so the spinners are left alone.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishLoadMore(0);
                FragmentActivity fa = getActivity();
                if (fa != null && fa instanceof HomeCzActivity) {
                    ((HomeCzActivity) fa).finishLoadMore();
                    refreshLayout.finishLoadMore(0);
                } else {
                    if (getParentFragment() instanceof HomeBoutiqueFragment3) {
                        ((HomeBoutiqueFragment3) getParentFragment()).finishLoadMore();
                    }
                    refreshLayout.finishLoadMore(0);
                }
            }
        });

    }

    /**
     * 背景变暗或者变亮
     */
    private void toggleBright() {
        //三个参数，第一个是起始值，第二个结束值，第三个是动画的执行的时间
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        // When bright is true the animated value 0.7 to 1.0 is used as it is. When it is false,
        // 1.7 - value turns that run into 1.0 down to 0.7.
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                float value = progress;
                bgAlpha = bright ? value : (1.7f - value);
            }
        });
        // Flipping bright when the animation ends makes the next call run in the other direction.
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                //动画结束后，记录最后的状态：变亮还是变暗状态
                bright = !bright;
            }
        });


        //启动动画
        animUtil.startAnimator();

    }


    /**
     * Left empty; loading starts from init in onCreateView instead.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }
}
