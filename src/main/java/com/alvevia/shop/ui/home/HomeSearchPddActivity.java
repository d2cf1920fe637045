/*
 * Shows product search results for a keyword passed in the starting Intent and lets the user
 * re-sort and page through them. search, searchStore and loadMoreData each build a Retrofit client
 * with a scalars converter and call getDDKGoodsList with the user token and a form map. Each reads
 * the raw body as JSON, turns its "data" array into GoodsList items and hands them to
 * GoodsListAdapter, either replacing the rows or appending them. currentKeywrod, currentOrder and
 * pageIndex are shared by these calls, so a load-more page always follows the keyword and sort of
 * the last query that set them. Sorting is driven by the sort bar and a dropdown PopupWindow, and
 * toggleBright dims the window while the popup is open.
 */
package com.alvevia.shop.ui.home;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.home.GoodsList;
import com.alvevia.shop.bean.home.SearchList;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.AnimUtil;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.alvevia.shop.widget.CenterAlignImageSpan;
import com.google.android.material.internal.FlowLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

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

/**
 * 搜索
 */
public class HomeSearchPddActivity extends BaseActivity implements TextWatcher, BaseActivity.ReloadInterface {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_keyword)
    TextView etKeyword;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.fl_history)
    FlowLayout flHistory;
    @BindView(R.id.ll_search_record)
    RelativeLayout llSearchRecord;
    @BindView(R.id.fl_hot)
    FlowLayout flHot;
    @BindView(R.id.rl_search)
    RecyclerView rlSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_sales_volume)
    TextView tvSalesVolume;
    @BindView(R.id.iv_sales_volume)
    ImageView ivSalesVolume;
    @BindView(R.id.ll_sales_volume)
    LinearLayout llSalesVolume;
    @BindView(R.id.tv_qh)
    TextView tvQh;
    @BindView(R.id.iv_qh_down)
    ImageView ivQhDown;
    @BindView(R.id.iv_qh_up)
    ImageView ivQhUp;
    @BindView(R.id.ll_qh)
    LinearLayout llQh;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    /**
     * Sort dropdown built once in initPop. It is shown below llOrder, and its dismiss listener
     * restores the window brightness.
     */
    private PopupWindow mPopupWindow;
    TextView tv_1;
    TextView tv_2;
    TextView tv_3;
    /**
     * Runs the window-alpha animation used by toggleBright, between START_ALPHA and END_ALPHA over
     * DURATION milliseconds.
     */
    private AnimUtil animUtil;
    private static final float END_ALPHA = 1f;
    private static final long DURATION = 100;
    private static final float START_ALPHA = 0.7f;
    /**
     * Last alpha applied to the window by toggleBright.
     */
    private float bgAlpha = 1f;
    /**
     * Which way the next toggleBright call animates: false means it dims (alpha 1.0 down to 0.7)
     * and true means it restores (0.7 up to 1.0). It flips when each animation ends.
     */
    private boolean bright = false;
    FlowLayout fl_history;
    FlowLayout fl_hot;
    TextView et_keyword;

    RelativeLayout ll_search_record;
    List<SearchList> searchLists;
    /**
     * Keyword of the last query started by search. It is reused by reloadClickListener and
     * loadMoreData, but searchStore does not change it.
     */
    String currentKeywrod;
    /**
     * Sort code sent as "sort". The handlers here set 0 (initial search), 1, 3 and 4 (popup
     * items), 2 (sales bar) and 5 (the qh bar).
     */
    int currentOrder;

    RecyclerView rl_search;
    GoodsListAdapter listAdapter;
    /**
     * Next page number to request in loadMoreData. It starts at 2 because search and searchStore
     * send no "page" parameter, and both reset it to 2 when a new result set arrives.
     */
    int pageIndex = 2;
    int showType = 1;
    int searchTypeShow = 0;
    /**
     * Selected source from the ll_tb, ll_pdd, ll_jd and ll_fx buttons, 1 to 4 in that order. The
     * icon in ivSearchtype is changed to match.
     */
    int searchType = 1;
    /**
     * When true, search and loadMoreData add is_czg=1 to the request, but searchStore does not.
     */
    boolean isCz;
    @BindView(R.id.ll_tb)
    LinearLayout llTb;
    @BindView(R.id.ll_pdd)
    LinearLayout llPdd;
    @BindView(R.id.ll_jd)
    LinearLayout llJd;
    @BindView(R.id.ll_fx)
    LinearLayout llFx;
    @BindView(R.id.ll_search_type)
    LinearLayout llSearchType;
    @BindView(R.id.iv_searchtype)
    ImageView ivSearchtype;
    @BindView(R.id.ll_search_select)
    LinearLayout llSearchSelect;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.state_layout_error)
    LinearLayout stateLayoutError;
    @BindView(R.id.ll_page_state_loading)
    ProgressBar llPageStateLoading;
    @BindView(R.id.iv_toList)
    ImageView ivToList;
    @BindView(R.id.rl_main)
    LinearLayout rlMain;
    @BindView(R.id.state_layout_empty)
    LinearLayout stateLayoutEmpty;
    /**
     * Optional keyword from the "hasKey" Intent extra. When present, it replaces the text shown
     * from "keyWord".
     */
    String hasKey;

    /**
     * Retry from the error page repeats the last search with the stored keyword and sort. It goes
     * through search, so it shows the loading state and includes is_czg.
     */
    @Override
    public void reloadClickListener() {
        search(currentKeywrod, currentOrder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_home_search_pdd_result);
        ButterKnife.bind(this);
        // May be null if the extra is absent. In that case search sees a null keyword, which is
        // not equal to "", so it still sends a request.
        currentKeywrod = getIntent().getStringExtra("keyWord");
        etKeyword.setText(currentKeywrod);
        init();
    }

    /**
     * Wires every view and listener, then starts the first query. initPop must run before any
     * handler that touches tv_1, tv_2 or tv_3, because those views only exist inside the popup.
     */
    void init() {
        setReloadInterface(this);
        bindBackClose(this);
        initPop();
        fl_history = findViewById(R.id.fl_history);
        ll_search_record = findViewById(R.id.ll_search_record);
        fl_hot = findViewById(R.id.fl_hot);
        et_keyword = findViewById(R.id.et_keyword);
        rl_search = findViewById(R.id.rl_search);
        // One span, so the grid lays out as a single-column list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rl_search.setItemAnimator(new DefaultItemAnimator());
        rl_search.setLayoutManager(manager);
        listAdapter = new GoodsListAdapter(HomeSearchPddActivity.this);
        rl_search.setAdapter(listAdapter);
        rl_search.setAdapter(listAdapter);
        // Tapping a row opens the detail screen and passes the item's goods id as "goodsid".
        listAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<GoodsList>() {
            @Override
            public void onItemClick(int position, GoodsList item) {
                Intent intent=new Intent();
                intent.setClass(HomeSearchPddActivity.this,HomePddDetailActivity.class);
                intent.putExtra("goodsid",item.getGoods_id());
                startActivity(intent);
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-up load-more fetches the next page. The spinner is closed in every callback path of
        // loadMoreData.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMoreData();
            }
        });
        et_keyword.addTextChangedListener(this);
        // Clearing only removes the history chips from the layout on screen.
        findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fl_history.removeAllViews();
            }
        });
        llOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The x offset of -100 shifts the dropdown left of llOrder. toggleBright then dims
                // the window, and the popup's dismiss listener brightens it again.
                mPopupWindow.showAsDropDown(llOrder, -100, 0);
                toggleBright();
            }
        });
        // Sales-volume sort: highlights this bar, resets the qh arrows and the popup items to
        // grey, then re-queries with sort 2.
        llSalesVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvSalesVolume.setTextColor(Color.parseColor("#FF4B33"));
                ivSalesVolume.setImageResource(R.drawable.ic_classifylist_arrow_down_s);
                tvQh.setTextColor(Color.parseColor("#2C2C2C"));
                ivQhDown.setImageResource(R.drawable.ic_classifylist_arrow_down);
                ivQhUp.setImageResource(R.drawable.ic_classifylist_arrow_up);
                tv_1.setTextColor(Color.parseColor("#2C2C2C"));
                tv_2.setTextColor(Color.parseColor("#2C2C2C"));
                tv_3.setTextColor(Color.parseColor("#2C2C2C"));
                // currentOrder is set before the request, so a later load-more or retry uses sort
                // 2.
                currentOrder = 2;
                searchStore(et_keyword.getText().toString().trim(), 2);
            }
        });
        // The qh bar re-queries with sort 5 and highlights its own label. It leaves the qh arrow
        // images unchanged.
        llQh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentOrder = 5;
                searchStore(et_keyword.getText().toString().trim(), 5);
                tvSalesVolume.setTextColor(Color.parseColor("#2C2C2C"));
                ivSalesVolume.setImageResource(R.drawable.ic_classifylist_arrow_down);
                tvQh.setTextColor(Color.parseColor("#FF4B33"));
                tv_1.setTextColor(Color.parseColor("#2C2C2C"));
                tv_2.setTextColor(Color.parseColor("#2C2C2C"));
                tv_3.setTextColor(Color.parseColor("#2C2C2C"));
            }
        });

        hasKey = getIntent().getStringExtra("hasKey");

        // search(hasKey, 0) stores hasKey in currentKeywrod, so the call at the end of init
        // repeats the same query with hasKey.
        if (hasKey != null) {
            search(hasKey, 0);
            clearAllstate();
            etKeyword.setText(hasKey);
        }

        // The four source buttons update only the icon and searchType, then close the selector and
        // reset searchTypeShow to 0. None of them starts a query.
        findViewById(R.id.ll_tb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivSearchtype.setImageResource(R.drawable.ic_search_tb);
                searchType = 1;
                llSearchSelect.setVisibility(View.GONE);
                searchTypeShow = 0;
            }
        });
        findViewById(R.id.ll_pdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivSearchtype.setImageResource(R.drawable.ic_search_pdd);
                searchType = 2;
                llSearchSelect.setVisibility(View.GONE);
                searchTypeShow = 0;
            }
        });
        findViewById(R.id.ll_jd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivSearchtype.setImageResource(R.drawable.ic_search_jd);
                searchType = 3;
                llSearchSelect.setVisibility(View.GONE);
                searchTypeShow = 0;
            }
        });
        findViewById(R.id.ll_fx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivSearchtype.setImageResource(R.drawable.ic_search_fx);
                searchType = 4;
                llSearchSelect.setVisibility(View.GONE);
                searchTypeShow = 0;
            }
        });

        // Tapping the keyword field closes this screen instead of editing in place.
        findViewById(R.id.et_keyword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // First query with sort 0. It uses the "keyWord" extra, or hasKey if that extra was
        // present (see above).
        search(currentKeywrod, 0);
    }

    /**
     * Puts every sort indicator back to grey and default arrows, covering the bar and all three
     * popup items.
     */
    void clearAllstate() {
        ivQhDown.setImageResource(R.drawable.ic_classifylist_arrow_down);
        ivQhUp.setImageResource(R.drawable.ic_classifylist_arrow_up);
        ivSalesVolume.setImageResource(R.drawable.ic_classifylist_arrow_down);
        tvSalesVolume.setTextColor(Color.parseColor("#2C2C2C"));
        tvQh.setTextColor(Color.parseColor("#2C2C2C"));
        tv_1.setTextColor(Color.parseColor("#2C2C2C"));
        tv_2.setTextColor(Color.parseColor("#2C2C2C"));
        tv_3.setTextColor(Color.parseColor("#2C2C2C"));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // When the field is cleared, the results list is hidden and the search-record area is
        // shown again with the normal page state.
        if ("".equals(et_keyword.getText().toString().trim())) {
            rl_search.setVisibility(View.GONE);
            ll_search_record.setVisibility(View.VISIBLE);
            changePageState(PageState.NORMAL);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Starts a new result set. An empty keyword only shows a toast. Otherwise the keyword and sort
     * are stored, the record area is hidden and the page switches to loading until a callback sets
     * NORMAL, EMPTY or ERROR.
     */
    void search(String keyWord, int sort) {
        if ("".equals(keyWord)) {
            ToastUtil.showToast(HomeSearchPddActivity.this, "请输入关键字");
        } else {
            currentKeywrod = keyWord;
            currentOrder = sort;
            ll_search_record.setVisibility(View.GONE);
            changePageState(PageState.LOADING);
            // A new OkHttpClient and Retrofit are built on each call. The scalars converter makes
            // the body a plain String that is parsed by hand below.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Urls.BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
            ApiService apiService = retrofit.create(ApiService.class);

            Map<String, String> params = new HashMap<>();
            params.put("keyword", keyWord);
            params.put("sort", sort + "");
            if (isCz) params.put("is_czg", "1");

            Call<String> stringCall = apiService.getDDKGoodsList(
                    SpUtil.getUserToken(HomeSearchPddActivity.this),
                    params
            );

            // Callbacks arrive asynchronously, so a slower earlier response can replace the rows
            // of a later query.
            stringCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // A null body, as for a non-2xx response, shows the error page and leaves the
                    // current rows as they are.
                    if (response.body() == null) {
                        changePageState(PageState.ERROR);
                        return;
                    }
                    // A fresh result set means the next load-more must ask for page 2 again.
                    pageIndex = 2;
                    rl_search.setVisibility(View.VISIBLE);
                    JsonParser parser = new JsonParser();
                    // The body must be a JSON object with a "data" array. That array is serialized
                    // back to text so Gson can bind it to List<GoodsList>.
                    JsonObject rootObj = parser.parse(response.body().toString()).getAsJsonObject();
                    String dataStr = rootObj.get("data").toString();
                    Gson gson = new Gson();
                    ArrayList<GoodsList> goodsLists = gson.fromJson(dataStr, new TypeToken<List<GoodsList>>() {
                    }.getType());
                    // An empty array switches to the empty page. A non-empty one replaces all rows
                    // and scrolls back to the top.
                    if (goodsLists.size() == 0) {
                        changePageState(PageState.EMPTY);
                    } else {
                        changePageState(PageState.NORMAL);
                        listAdapter.refreshDatas(goodsLists);
                        rl_search.smoothScrollToPosition(0);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    changePageState(PageState.ERROR);
                }
            });
        }

    }

    /**
     * This re-queries with a new sort from the sort bar or the popup. It sends no is_czg, resets
     * pageIndex on a new result set and does not touch the loading state.
     */
    void searchStore(String keywrod, int odr) {

        // Same request and parsing as search, but it takes the keyword from the trimmed text field
        // instead of currentKeywrod. The caller sets currentOrder, so this method does not.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);

        Map<String, String> params = new HashMap<>();
        params.put("keyword", keywrod);
        params.put("sort", odr + "");
        Call<String> stringCall = apiService.getDDKGoodsList(
                SpUtil.getUserToken(HomeSearchPddActivity.this),
                params
        );
        stringCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null) {
                    changePageState(PageState.ERROR);
                    return;
                }
                // pageIndex is reset only on a non-null body. A failed re-sort leaves the old page
                // counter and rows in place.
                pageIndex = 2;
                rl_search.setVisibility(View.VISIBLE);
                JsonParser parser = new JsonParser();
                JsonObject rootObj = parser.parse(response.body().toString()).getAsJsonObject();
                String dataStr = rootObj.get("data").toString();
                Gson gson = new Gson();
                ArrayList<GoodsList> goodsLists = gson.fromJson(dataStr, new TypeToken<List<GoodsList>>() {
                }.getType());
                if (goodsLists.size() == 0) {
                    changePageState(PageState.EMPTY);
                } else {
                    changePageState(PageState.NORMAL);
                    listAdapter.refreshDatas(goodsLists);
                    rl_search.smoothScrollToPosition(0);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                changePageState(PageState.ERROR);
            }
        });
    }

    /**
     * Appends the next page for the stored keyword and sort. Like search, it guards only against
     * an empty keyword, which shows a toast and leaves the load-more spinner running.
     */
    void loadMoreData() {
        if ("".equals(currentKeywrod)) {
            ToastUtil.showToast(HomeSearchPddActivity.this, "请输入关键字");
        } else {
            ll_search_record.setVisibility(View.GONE);
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Urls.BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
            ApiService apiService = retrofit.create(ApiService.class);

            Map<String, String> params = new HashMap<>();
            params.put("keyword", currentKeywrod);
            params.put("sort", currentOrder + "");
            // Example: after a fresh search pageIndex is 2, so the first load-more sends page=2.
            // If that page has items, pageIndex becomes 3.
            params.put("page", pageIndex + "");
            if (isCz) params.put("is_czg", "1");

            Call<String> stringCall = apiService.getDDKGoodsList(
                    SpUtil.getUserToken(HomeSearchPddActivity.this),
                    params
            );

            stringCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Every exit path calls finishLoadMore so the footer spinner stops, including
                    // a null body or a network failure.
                    if (response.body() == null) {
                        refreshLayout.finishLoadMore();
                        return;
                    }
                    JsonParser parser = new JsonParser();
                    JsonObject rootObj = parser.parse(response.body().toString()).getAsJsonObject();
                    String dataStr = rootObj.get("data").toString();
                    Gson gson = new Gson();
                    ArrayList<GoodsList> goodsLists = gson.fromJson(dataStr, new TypeToken<List<GoodsList>>() {
                    }.getType());
                    // The counter advances only when the page had items. An empty page is
                    // requested again on the next pull.
                    if (goodsLists.size() > 0) {
                        pageIndex++;
                    }
                    // Adds rows after the existing ones. An empty list still goes through
                    // addDatas.
                    listAdapter.addDatas(goodsLists);
                    refreshLayout.finishLoadMore();
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    refreshLayout.finishLoadMore();
                }
            });
        }
    }

    /**
     * Builds the sort popup and stores its three items in tv_1, tv_2 and tv_3, which the bar
     * handlers and clearAllstate also recolor.
     */
    private void initPop() {
        animUtil = new AnimUtil();
        // This must run before toggleBright, which relies on animUtil being set here.
        mPopupWindow = new PopupWindow(this);

        mPopupWindow.setContentView(LayoutInflater.from(this).inflate(R.layout.pop_order, null));
        // 设置宽度
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高度
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置背景色
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));

        // 设置点击事件可以获取到焦点
        mPopupWindow.setFocusable(true);
        // 是否允许点击
        mPopupWindow.setTouchable(true);

        // Focusable plus outside-touchable lets a tap outside or the back key dismiss the popup,
        // which triggers the restore animation.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toggleBright();
            }
        });

        //菜单项
        tv_1 = (TextView) mPopupWindow.getContentView().findViewById(R.id.tv_1);
        // The menu items are found in the popup's own content view, not the activity layout.
        tv_2 = (TextView) mPopupWindow.getContentView().findViewById(R.id.tv_2);
        tv_3 = (TextView) mPopupWindow.getContentView().findViewById(R.id.tv_3);
        // Each item sets its sort code (1, 3 or 4), re-queries via searchStore, highlights only
        // itself and resets the bar. Each then dismisses, which restores the brightness.
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentOrder = 1;
                searchStore(et_keyword.getText().toString().trim(), 1);
                tv_1.setTextColor(Color.parseColor("#FF4B33"));
                tv_2.setTextColor(Color.parseColor("#2C2C2C"));
                tv_3.setTextColor(Color.parseColor("#2C2C2C"));
                tvSalesVolume.setTextColor(Color.parseColor("#2C2C2C"));
                ivSalesVolume.setImageResource(R.drawable.ic_classifylist_arrow_down);
                tvQh.setTextColor(Color.parseColor("#2C2C2C"));
                ivQhDown.setImageResource(R.drawable.ic_classifylist_arrow_down);
                ivQhUp.setImageResource(R.drawable.ic_classifylist_arrow_up);
                mPopupWindow.dismiss();
            }
        });
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentOrder = 3;
                searchStore(et_keyword.getText().toString().trim(), 3);
                tv_1.setTextColor(Color.parseColor("#2C2C2C"));
                tv_2.setTextColor(Color.parseColor("#FF4B33"));
                tv_3.setTextColor(Color.parseColor("#2C2C2C"));
                tvSalesVolume.setTextColor(Color.parseColor("#2C2C2C"));
                ivSalesVolume.setImageResource(R.drawable.ic_classifylist_arrow_down);
                tvQh.setTextColor(Color.parseColor("#2C2C2C"));
                ivQhDown.setImageResource(R.drawable.ic_classifylist_arrow_down);
                ivQhUp.setImageResource(R.drawable.ic_classifylist_arrow_up);
                mPopupWindow.dismiss();
            }
        });
        tv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentOrder = 4;
                searchStore(et_keyword.getText().toString().trim(), 4);
                tv_1.setTextColor(Color.parseColor("#2C2C2C"));
                tv_2.setTextColor(Color.parseColor("#2C2C2C"));
                tv_3.setTextColor(Color.parseColor("#FF4B33"));
                tvSalesVolume.setTextColor(Color.parseColor("#2C2C2C"));
                ivSalesVolume.setImageResource(R.drawable.ic_classifylist_arrow_down);
                tvQh.setTextColor(Color.parseColor("#2C2C2C"));
                ivQhDown.setImageResource(R.drawable.ic_classifylist_arrow_down);
                ivQhUp.setImageResource(R.drawable.ic_classifylist_arrow_up);
                mPopupWindow.dismiss();
            }
        });
    }


    /**
     * 切换背景明暗
     */
    private void toggleBright() {
        // Animates from 0.7 to 1.0 over 100 ms. The listener maps that progress onto the window
        // alpha in the direction given by bright.
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                // Dimming example: with bright false, progress 0.7 gives 0.7 + 1.0 - 0.7 = 1.0 and
                // progress 1.0 gives 0.7. So the window fades from full to 0.7, and with bright
                // true the progress is used directly and the window fades back.
                bgAlpha = bright ? progress : (START_ALPHA + END_ALPHA - progress);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = bgAlpha;
                getWindow().setAttributes(lp);
            }
        });
        // bright flips only when the animation ends. Opening and dismissing the popup therefore
        // alternate between dimming and restoring, as long as each animation finishes.
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                bright = !bright;
            }
        });
        // The listeners are attached on each call before the animation starts.
        animUtil.startAnimator();
    }

    /**
     * Binds GoodsList items to item_list_goods rows. It shows the title with a label image in
     * front, the prices and the points value.
     */
    class GoodsListAdapter extends BaseRecyclerAdapter<GoodsList> {

        public GoodsListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_goods, parent, false);
            return new MyHolder(v);
        }

        /**
         * Rows whose holder is not a MyHolder are left unbound.
         */
        @Override
        public void onBind(RecyclerView.ViewHolder vh, int position, GoodsList item) {
            if (vh instanceof MyHolder) {
                MyHolder mh = (MyHolder) vh;
                // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's other flags and crosses out
                // the original price.
                mh.tv_m.getPaint().setFlags(mh.tv_m.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The two leading spaces reserve room for the label: the span covers only index 0,
                // so one space is replaced by the image and the second separates it from the
                // title.
                SpannableString spannableString = new SpannableString("  " + item.getTitle());
                Drawable drawable = context.getDrawable(R.drawable.ic_label_pdd);
                // Bounds must be set before the drawable is wrapped in a span, or it has no size
                // to draw. The drawable's minimum width and height are used.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
                spannableString.setSpan(imageSpan, 0, 1, ImageSpan.ALIGN_BASELINE);
                // Loads the main picture into iv_logo and passes ic_lsit_default as the fallback
                // image.
                ImageUtil.loadImageCrossFade(context, mh.iv_logo, item.getMainPic(), R.drawable.ic_lsit_default);
                mh.tv_title.setText(spannableString);
                mh.tv_coupon_m.setText(item.getActualPrice());
                mh.tv_m.setText("¥" + item.getOriginalPrice());
                mh.tv_coupon.setText("¥" + item.getCouponPrice());
                // The points value is shown with the 铜板 suffix, and the brokerage goes through
                // NumberFormat before display.
                mh.tv_profit.setText(item.getIntegral() + "铜板");
                mh.tv_brokerage.setText(NumberFormat.formatStringToString2(item.getBrokerage()));
            }
        }

        /**
         * Looks up each row's views once, when the holder is created, so binding does not search
         * the view tree again.
         */
        class MyHolder extends Holder {
            ImageView iv_logo;
            TextView tv_title;
            TextView tv_coupon_m;
            TextView tv_m;
            TextView tv_coupon;
            TextView tv_profit;
            TextView tv_brokerage;

            public MyHolder(View v) {
                super(v);
                iv_logo = (ImageView) v.findViewById(R.id.iv_logo);
                tv_title = (TextView) v.findViewById(R.id.tv_title);
                tv_coupon_m = (TextView) v.findViewById(R.id.tv_coupon_m);
                tv_m = (TextView) v.findViewById(R.id.tv_m);
                tv_coupon = (TextView) v.findViewById(R.id.tv_coupon);
                tv_profit = (TextView) v.findViewById(R.id.tv_profit);
                tv_brokerage = (TextView) v.findViewById(R.id.tv_brokerage);
            }
        }
    }
}
