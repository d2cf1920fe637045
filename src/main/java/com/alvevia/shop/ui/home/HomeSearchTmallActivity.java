/*
 * Shows a goods search result list for a keyword passed in by the launching screen, querying the
 * goods-list endpoint with an is_tmall filter and letting the user re-sort and page through
 * results. onCreate reads the extras and calls init, which wires the views and the sort popup and
 * then fires the first search. search records the keyword and sort code in currentKeywrod and
 * currentOrder and replaces the list; the sort bar and popup call searchStore to re-query with a
 * new sort code; load-more reads the stored keyword and sort together with pageIndex to append the
 * next page. initPop has to run before clearAllstate or any sort handler, because those color the
 * popup's tv_1 to tv_3, and showing or dismissing the popup fades the window's alpha through
 * toggleBright.
 */
package com.alvevia.shop.ui.home;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.adapter.home.GoodsListAdapter;
import com.alvevia.shop.bean.home.GoodsList;
import com.alvevia.shop.bean.home.SearchList;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.AnimUtil;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.google.android.material.internal.FlowLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HomeSearchTmallActivity extends BaseActivity implements TextWatcher, BaseActivity.ReloadInterface {

    /**
     * Window alpha bounds for the dim effect while the sort popup is open: 0.7 when dimmed, 1 when
     * fully bright.
     */
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    private float bgAlpha = 1f;
    /**
     * Direction of the next toggleBright run: false makes it dim the window, true makes it
     * brighten it; the animation's end listener flips it.
     */
    private boolean bright = false;
    private static final long DURATION = 100L;
    private AnimUtil animUtil;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_search)
    RecyclerView rlSearch;
    GoodsListAdapter listAdapter;
    @BindView(R.id.et_keyword)
    TextView etKeyword;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.tv_sales_volume)
    TextView tvSalesVolume;
    @BindView(R.id.iv_sales_volume)
    ImageView ivSalesVolume;
    @BindView(R.id.ll_sales_volume)
    LinearLayout llSalesVolume;
    @BindView(R.id.iv_qh_down)
    ImageView ivQhDown;
    @BindView(R.id.iv_qh_up)
    ImageView ivQhUp;
    @BindView(R.id.tv_qh)
    TextView tvQh;
    @BindView(R.id.ll_qh)
    LinearLayout llQh;
    @BindView(R.id.ll_pdd)
    LinearLayout llPdd;
    @BindView(R.id.ll_tb)
    LinearLayout llTb;
    @BindView(R.id.iv_searchtype)
    ImageView ivSearchtype;
    @BindView(R.id.ll_search_select)
    LinearLayout llSearchSelect;
    @BindView(R.id.fl_history)
    FlowLayout flHistory;
    @BindView(R.id.ll_jd)
    LinearLayout llJd;
    @BindView(R.id.ll_fx)
    LinearLayout llFx;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_search_type)
    LinearLayout llSearchType;
    @BindView(R.id.fl_hot)
    FlowLayout flHot;
    @BindView(R.id.ll_search_record)
    RelativeLayout llSearchRecord;
    @BindView(R.id.ll_page_state_loading)
    ProgressBar llPageStateLoading;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.rl_main)
    LinearLayout rlMain;
    @BindView(R.id.iv_toList)
    ImageView ivToList;
    @BindView(R.id.state_layout_empty)
    LinearLayout stateLayoutEmpty;
    @BindView(R.id.state_layout_error)
    LinearLayout stateLayoutError;
    @BindView(R.id.tv_reload)
    TextView tvReload;

    RelativeLayout ll_search_record;
    FlowLayout fl_history;
    FlowLayout fl_hot;
    TextView et_keyword;
    RecyclerView rl_search;
    TextView tv_1, tv_2, tv_3;
    /**
     * Next page number to request on load-more. The first search sends no page_no, so a successful
     * search or searchStore resets this to 2, and each non-empty load-more page moves it up by
     * one.
     */
    int pageIndex = 2;
    int showType = 1;
    /**
     * Keyword of the last search() call, reused by reloadClickListener and loadMoreData;
     * searchStore does not update it.
     */
    String currentKeywrod;
    /**
     * Sort code sent as the sort parameter: 0 for a plain search, 1, 3 and 4 from the popup
     * entries, 2 from the sales-volume tab, 5 from the qh tab.
     */
    int currentOrder;
    /**
     * Read from the is_cz extra; when true every request also carries is_czg=1.
     */
    boolean isCz;
    String hasKey;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    private PopupWindow mPopupWindow;
    List<SearchList> searchLists;
    int searchTypeShow = 0;
    /**
     * Set to 1 through 4 by the ll_tb, ll_pdd, ll_jd and ll_fx entries, which also swap the
     * search-type icon.
     */
    int searchType = 1;

    /**
     * Registered in init through setReloadInterface; repeats the last search with the same keyword
     * and sort code, so a retry keeps the order the user picked.
     */
    @Override
    public void reloadClickListener() {
        search(currentKeywrod, currentOrder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keyword extra is put into the text field before init runs, because the sort handlers
        // and the text watcher read the field rather than currentKeywrod.
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_home_search_result);
        ButterKnife.bind(this);
        isCz = getIntent().getBooleanExtra("is_cz", false);
        currentKeywrod = getIntent().getStringExtra("keyWord");
        etKeyword.setText(currentKeywrod);
        init();
    }

    void init() {
        setReloadInterface(this);
        bindBackClose(this);
        // initPop creates tv_1 to tv_3, which clearAllstate and the sort handlers below
        // dereference, so it has to stay ahead of them.
        initPop();
        // The icon starts as the Tmall one, while searchType keeps its default of 1 until a type
        // entry is tapped.
        ivSearchtype.setImageResource(R.drawable.ic_search_tmall);
        // These lookups bind the same view ids that ButterKnife already bound, so the snake_case
        // and camelCase fields point at the same views.
        fl_history = findViewById(R.id.fl_history);
        ll_search_record =
                findViewById(R.id.ll_search_record);
        fl_hot = findViewById(R.id.fl_hot);
        et_keyword = findViewById(R.id.et_keyword);
        rl_search = findViewById(R.id.rl_search);
        // A one-column grid, which lays items out like a vertical list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rl_search.setItemAnimator(new DefaultItemAnimator());
        rl_search.setLayoutManager(manager);
        listAdapter = new GoodsListAdapter(this);
        rl_search.setAdapter(listAdapter);
        rl_search.setAdapter(listAdapter);
        // A tapped result opens the detail screen, passing the item's item_id as the goodsid
        // extra.
        listAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<GoodsList>() {
            @Override
            public void onItemClick(int position, GoodsList entity) {
                Intent intent = new Intent();
                intent.setClass(HomeSearchTmallActivity.this, HomeGoodsDetail2Activity.class);
                intent.putExtra("goodsid", entity.getItem_id());
                startActivity(intent);
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        // Scrolling past the end of the list triggers loadMoreData, which must call finishLoadMore
        // on every path or the footer spinner stays up.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreData();
            }
        });
        et_keyword.addTextChangedListener(this);
        // Clearing removes only the history chips shown in the flow layout; nothing here touches
        // stored history.
        findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fl_history.removeAllViews();
            }
        });
        llOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the sort popup under the order button, shifted 100 pixels left, and starts
                // dimming the window; the popup's dismiss listener runs toggleBright again to
                // restore it.
                mPopupWindow.showAsDropDown(llOrder, -100, 0);
                toggleBright();
            }
        });
        llSalesVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlights the sales-volume tab in the accent color, resets the qh tab and the
                // popup entries to the neutral color, then re-queries with sort code 2.
                tvSalesVolume.setTextColor(Color.parseColor("#FF4B33"));
                ivSalesVolume.setImageResource(R.drawable.ic_classifylist_arrow_down_s);
                tvQh.setTextColor(Color.parseColor("#2C2C2C"));
                ivQhDown.setImageResource(R.drawable.ic_classifylist_arrow_down);
                ivQhUp.setImageResource(R.drawable.ic_classifylist_arrow_up);
                tv_1.setTextColor(Color.parseColor("#2C2C2C"));
                tv_2.setTextColor(Color.parseColor("#2C2C2C"));
                tv_3.setTextColor(Color.parseColor("#2C2C2C"));
                currentOrder = 2;
                searchStore(et_keyword.getText().toString().trim(), 2);
            }
        });
        llQh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets sort code 5 and re-queries before recoloring, so the qh tab is highlighted
                // and every other sort control is reset to neutral.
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
        // When a hasKey extra is present, that keyword is searched with the default sort, the sort
        // bar is reset and the text field shows it.
        hasKey = getIntent().getStringExtra("hasKey");
        if (hasKey != null) {
            search(hasKey, 0);
            clearAllstate();
            etKeyword.setText(hasKey);
        }
        findViewById(R.id.ll_tb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each search-type entry swaps the icon, records its type number, hides the
                // selector panel and resets searchTypeShow to 0.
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
        // Tapping the keyword field closes this screen instead of opening an editor, returning to
        // whatever screen launched it.
        findViewById(R.id.et_keyword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Initial search with the keyword from the keyWord extra and sort code 0.
        search(currentKeywrod, 0);
    }

    /**
     * Returns every sort control to its neutral look: neutral text color #2C2C2C and the
     * unselected arrow icons; the accent color #FF4B33 marks the active control elsewhere.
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
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Only the case of an emptied field is handled: results are hidden, the search-record panel
     * comes back and the page state returns to normal, so no empty or error overlay covers it.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        if ("".equals(et_keyword.getText().toString().trim())) {
            rl_search.setVisibility(View.GONE);
            ll_search_record.setVisibility(View.VISIBLE);
            changePageState(PageState.NORMAL);
        }
    }

    /**
     * Precondition for a request: key must not be the empty string, which is rejected with a toast
     * asking for a keyword. The keyword and order are stored first so a reload or a later
     * load-more reuses them even if this request fails.
     */
    void search(String key, int order) {
        if ("".equals(key)) {
            ToastUtil.showToast(this, "请输入关键字");
            return;
        }
        currentKeywrod = key;
        currentOrder = order;
        ll_search_record.setVisibility(View.GONE);
        // LOADING stays up until the callback moves the page to ERROR, EMPTY or NORMAL.
        changePageState(PageState.LOADING);
        // A new client and Retrofit service are built on every call; the scalars converter hands
        // the body back as a raw String, parsed by hand below.
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        ApiService apiService = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("q", key);
        // sort is sent as a decimal string, so order 0 becomes "0"; is_tmall is sent as the
        // Boolean true rather than a string.
        params.put("sort", order + "");
        params.put("is_tmall", true);
        if (isCz) {
            params.put("is_czg", "1");
        }

        apiService.getTBKGoodsList(SpUtil.getUserToken(this), params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A missing body, which Retrofit gives for non-2xx responses, is shown as the
                // error state.
                if (response.body() == null) {
                    changePageState(PageState.ERROR);
                    return;
                }
                // pageIndex is reset before the body is checked, so even a response without data
                // still starts the next load-more from page 2.
                pageIndex = 2;
                rl_search.setVisibility(View.VISIBLE);
                JsonParser parser = new JsonParser();
                // The body must be a JSON object whose data member is an array of goods;
                // getAsJsonObject throws when the top level is not an object.
                JsonObject jsonObject = parser.parse(response.body().toString()).getAsJsonObject();
                JsonElement jsonElement = jsonObject.get("data");
                if (jsonElement == null) {
                    changePageState(PageState.ERROR);
                    return;
                }
                String json = jsonElement.toString();
                Gson gson = new Gson();
                Type type = new TypeToken<List<GoodsList>>() {
                }.getType();
                List<GoodsList> datas = gson.fromJson(json, type);
                // An empty data array shows the empty-state layout and leaves the adapter's
                // previous items in place; a non-empty one replaces all items and scrolls back to
                // the top.
                if (datas.size() == 0) {
                    changePageState(PageState.EMPTY);
                } else {
                    changePageState(PageState.NORMAL);
                    listAdapter.refreshDatas(datas);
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
     * Re-queries when the sort bar changes. It sends q and sort with the same is_tmall/is_czg
     * filters as search(), resets pageIndex to 2 on success, leaves the keyword used by load-more
     * untouched, and replaces the list with the results.
     */
    void searchStore(String key, int order) {
        // Unlike search, nothing here rejects an empty keyword, shows the loading state or hides
        // the search-record panel; the key comes from the text field, while the sort code is
        // already stored in currentOrder by the caller.
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        ApiService apiService = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("q", key);
        params.put("sort", order + "");
        params.put("is_tmall", true);
        if (isCz) {
            params.put("is_czg", "1");
        }
        apiService.getTBKGoodsList(SpUtil.getUserToken(this), params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null) {
                    changePageState(PageState.ERROR);
                    return;
                }
                rl_search.setVisibility(View.VISIBLE);
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(response.body().toString()).getAsJsonObject();
                JsonElement jsonElement = jsonObject.get("data");
                if (jsonElement == null) {
                    changePageState(PageState.ERROR);
                    return;
                }
                // Here pageIndex is reset only once a data member is present, so a response
                // without data keeps the old page position.
                pageIndex = 2;
                String json = jsonElement.toString();
                Gson gson = new Gson();
                Type type = new TypeToken<List<GoodsList>>() {
                }.getType();
                List<GoodsList> datas = gson.fromJson(json, type);
                // Same outcome rules as search: empty data shows the empty state, otherwise the
                // list is replaced and scrolled to the top.
                if (datas.size() == 0) {
                    changePageState(PageState.EMPTY);
                } else {
                    changePageState(PageState.NORMAL);
                    listAdapter.refreshDatas(datas);
                    rl_search.smoothScrollToPosition(0);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                changePageState(PageState.ERROR);
            }
        });
    }

    void loadMoreData() {
        // Load-more uses the stored keyword and order, not the text field, so editing the field
        // without searching does not change what is paged.
        if ("".equals(currentKeywrod)) {
            ToastUtil.showToast(this, "请输入关键字");
            return;
        }
        ll_search_record.setVisibility(View.GONE);
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        ApiService apiService = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("q", currentKeywrod);
        params.put("sort", currentOrder + "");
        // page_no carries the next page; after a fresh search it is "2".
        params.put("page_no", pageIndex + "");
        params.put("is_tmall", true);
        if (isCz) {
            params.put("is_czg", "1");
        }
        apiService.getTBKGoodsList(SpUtil.getUserToken(this), params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Every exit calls finishLoadMore so the footer stops spinning; unlike search,
                // errors here leave the page state and the loaded items untouched.
                if (response.body() == null) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                JsonParser parser = new JsonParser();
                JsonObject jsonObject = parser.parse(response.body().toString()).getAsJsonObject();
                JsonElement jsonElement = jsonObject.get("data");
                if (jsonElement == null) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                String json = jsonElement.toString();
                Gson gson = new Gson();
                Type type = new TypeToken<List<GoodsList>>() {
                }.getType();
                List<GoodsList> datas = gson.fromJson(json, type);
                // The page counter advances only when items arrive. Example: after a search
                // pageIndex is 2; a page of 20 items makes it 3, and an empty page leaves it at 3
                // so the same page is asked for next time.
                if (datas.size() > 0) {
                    pageIndex++;
                }
                // addDatas appends to the items already shown rather than replacing them.
                listAdapter.addDatas(datas);
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void initPop() {
        animUtil = new AnimUtil();
        mPopupWindow = new PopupWindow(this);
        // The content view is inflated without a parent, so layout params set on the root of
        // pop_order are not applied; width and height are set on the window instead.
        mPopupWindow.setContentView(LayoutInflater.from(this).inflate(R.layout.pop_order, null));
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background drawable, together with focusable and outside-touchable,
        // lets a tap outside the popup or the back key dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Every dismissal, whether from a sort entry or an outside tap, runs toggleBright once to
        // undo the dimming started when the popup was shown.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toggleBright();
            }
        });
        // These three entries are looked up once here and recolored by the other sort controls, so
        // they exist only after initPop has run.
        tv_1 = mPopupWindow.getContentView().findViewById(R.id.tv_1);
        tv_2 = mPopupWindow.getContentView().findViewById(R.id.tv_2);
        tv_3 = mPopupWindow.getContentView().findViewById(R.id.tv_3);
        // Popup entry one sets sort code 1, re-queries with the text field's keyword, highlights
        // itself, resets the tabs and the other entries, then dismisses the popup, which restores
        // the window brightness.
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
        // Popup entry two follows the same pattern with sort code 3.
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
        // Popup entry three follows the same pattern with sort code 4.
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
     * Runs each time the sort popup is shown or dismissed. It animates a value from START_ALPHA
     * to END_ALPHA over DURATION ms and applies the resulting alpha, bgAlpha, to the window.
     */
    private void toggleBright() {
        //三个参数分别为：起点值、终点值、时长，单位ms
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        // The animator reports values between 0.7 and 1. When bright is false the alpha is
        // mirrored as 1.7 minus the value, so it falls from 1 to 0.7; for example a value of 0.75
        // gives 0.95. When bright is true the value is used as is and the window brightens back to
        // 1.
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                //根据每次回调的值计算背景透明度
                bgAlpha = bright ? progress : (START_ALPHA + END_ALPHA - progress);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = bgAlpha;
                getWindow().setAttributes(lp);
            }
        });
        // Flipping only at the end means a show and the following dismiss always alternate between
        // dimming and brightening.
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                //在一次动画结束的时候，翻转状态
                bright = !bright;
            }
        });
        animUtil.startAnimator();
    }
}
