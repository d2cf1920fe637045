/*
 * Shows a goods search result list for a keyword passed in the launching Intent, with sort
 * controls, an order popup and paged loading. onCreate binds the views and calls init, which wires
 * every listener and then issues the first search. search and searchStore fetch the first page and
 * replace the adapter contents, while loadMoreData appends the page numbered by pageIndex. The
 * fields currentKeywrod, currentOrder and pageIndex link these steps: load-more and reload reuse
 * the keyword and sort of the last request, and each successful first-page response resets
 * pageIndex to 2. The order popup dims the window through toggleBright when it opens and restores
 * it on dismiss.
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
 * Implements TextWatcher so edits to the keyword field can switch back to the search record view,
 * and ReloadInterface so the base activity's reload action repeats the last search.
 */
public class HomeSearchTbActivity extends BaseActivity implements TextWatcher, BaseActivity.ReloadInterface {

    @BindView(R.id.fl_hot)
    FlowLayout flHot;
    @BindView(R.id.fl_history)
    FlowLayout flHistory;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.ll_search_type)
    LinearLayout llSearchType;
    @BindView(R.id.iv_searchtype)
    ImageView ivSearchtype;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.et_keyword)
    TextView etKeyword;
    @BindView(R.id.rl_search)
    RecyclerView rlSearch;
    @BindView(R.id.ll_search_record)
    RelativeLayout llSearchRecord;
    @BindView(R.id.ll_page_state_loading)
    ProgressBar llPageStateLoading;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.ll_jd)
    LinearLayout llJd;
    @BindView(R.id.ll_fx)
    LinearLayout llFx;
    @BindView(R.id.ll_pdd)
    LinearLayout llPdd;
    @BindView(R.id.ll_tb)
    LinearLayout llTb;
    @BindView(R.id.state_layout_empty)
    LinearLayout stateLayoutEmpty;
    @BindView(R.id.state_layout_error)
    LinearLayout stateLayoutError;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.ll_sales_volume)
    LinearLayout llSalesVolume;
    @BindView(R.id.ll_qh)
    LinearLayout llQh;
    @BindView(R.id.iv_sales_volume)
    ImageView ivSalesVolume;
    @BindView(R.id.iv_qh_up)
    ImageView ivQhUp;
    @BindView(R.id.iv_qh_down)
    ImageView ivQhDown;
    @BindView(R.id.tv_sales_volume)
    TextView tvSalesVolume;
    @BindView(R.id.tv_qh)
    TextView tvQh;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_main)
    LinearLayout rlMain;
    @BindView(R.id.iv_toList)
    ImageView ivToList;
    @BindView(R.id.ll_search_select)
    LinearLayout llSearchSelect;
    /**
     * Order popup built once in initPop; its three options tv_1, tv_2 and tv_3 are only assigned
     * there, so any code that recolors them must run after initPop.
     */
    private PopupWindow mPopupWindow;
    GoodsListAdapter listAdapter;
    /**
     * Found again with findViewById in init using the same ids as the ButterKnife fields, so these
     * fields reference the same views as flHistory, llSearchRecord, flHot, etKeyword and rlSearch.
     */
    FlowLayout fl_history;
    RelativeLayout ll_search_record;
    FlowLayout fl_hot;
    TextView et_keyword;
    RecyclerView rl_search;
    /**
     * Page number that the next load-more request sends. The first page comes from search or
     * searchStore without a page_no parameter, so the next page to fetch starts at 2.
     */
    int pageIndex = 2;
    List<SearchList> searchLists;
    /**
     * Keyword and sort code of the last search call; loadMoreData and reloadClickListener read
     * them back.
     */
    String currentKeywrod, hasKey;
    /**
     * Sort code sent as the "sort" parameter: 0 by default, 1, 3 and 4 from the popup options, 2
     * from the sales volume row and 5 from the ll_qh row.
     */
    int currentOrder;
    TextView tv_1, tv_2, tv_3;
    /**
     * Read from the "is_cz" Intent extra; when true every request adds is_czg=1.
     */
    boolean isCz;
    /**
     * searchTypeShow is reset to 0 whenever one of the four type options is picked.
     */
    int showType = 1, searchTypeShow = 0;
    /**
     * Set to 1 to 4 by the four type option rows together with the matching icon; the request
     * builders in this class do not put it in their parameter maps.
     */
    int searchType = 1;//1:淘宝 2:拼多多 3:京东 4:分销

    /**
     * Repeats the last search with the same keyword and sort, showing the loading state again.
     */
    @Override
    public void reloadClickListener() {
        search(currentKeywrod, currentOrder);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ButterKnife bind call has to follow setContentView so the annotated fields can be
        // resolved from the inflated layout, and it must come before etKeyword is used.
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_home_search_result);
        ButterKnife.bind(this);
        // The keyword shown in the field and used for the first search comes from the "keyWord"
        // extra; it can be null when the extra is absent.
        isCz = getIntent().getBooleanExtra("is_cz", false);
        currentKeywrod = getIntent().getStringExtra("keyWord");
        etKeyword.setText(currentKeywrod);
        init();
    }

    /**
     * Registers callbacks, builds the popup, sets up the list and all click handlers, then starts
     * the first search. initPop must run before the hasKey branch, because clearAllstate recolors
     * the popup's tv_1 to tv_3.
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

        // One span makes the grid a single-column list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rl_search.setItemAnimator(new DefaultItemAnimator());
        rl_search.setLayoutManager(manager);
        listAdapter = new GoodsListAdapter(this);
        rl_search.setAdapter(listAdapter);
        rl_search.setAdapter(listAdapter);
        // Tapping a result opens the detail screen with the item id under the "goodsid" extra.
        listAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<GoodsList>() {
            @Override
            public void onItemClick(int position, GoodsList data) {
                Intent intent = new Intent();
                intent.setClass(HomeSearchTbActivity.this, HomeGoodsDetail2Activity.class);
                intent.putExtra("goodsid", data.getItem_id());
                startActivity(intent);
            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        // Pulling past the end of the list asks for the next page through loadMoreData.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                HomeSearchTbActivity.this.loadMoreData();
            }
        });

        et_keyword.addTextChangedListener(this);
        // Only removes the history chips from the flow layout on screen.
        findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fl_history.removeAllViews();
            }
        });
        llOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the popup under the order row shifted 100 pixels left, then dims the
                // window; the popup's dismiss listener calls toggleBright again to undo the
                // dimming.
                mPopupWindow.showAsDropDown(llOrder, -100, 0);
                toggleBright();
            }
        });
        // Selects sort 2: highlights the sales volume label and arrow, resets the ll_qh row and
        // the popup options to the default color, then reloads page one with the trimmed field
        // text.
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

                currentOrder = 2;
                searchStore(et_keyword.getText().toString().trim(), 2);
            }
        });
        // Selects sort 5 and highlights the ll_qh label. The request is queued before the colors
        // change, but its response arrives later on the callback, so the order does not affect the
        // display.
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

        // An optional "hasKey" extra starts a search for that keyword with sort 0, resets every
        // sort indicator and puts the keyword in the field.
        hasKey = getIntent().getStringExtra("hasKey");
        if (hasKey != null) {
            search(hasKey, 0);
            clearAllstate();
            etKeyword.setText(hasKey);
        }

        // Each of the four type rows sets its own icon and searchType value, then hides the type
        // selection list.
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

        // Tapping the keyword field closes this screen instead of allowing editing here.
        findViewById(R.id.et_keyword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs the initial search with the keyword from the "keyWord" extra and sort 0.
        search(currentKeywrod, 0);
    }

    //重置筛选
    void clearAllstate() {
        // Puts both arrow icons back and paints every sort label, including the popup options, in
        // the default #2C2C2C color.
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
        //关键字清空时显示搜索记录
        if ("".equals(et_keyword.getText().toString().trim())) {
            // The check reads the field, not s, and trims it, so a keyword of only spaces also
            // hides the results and shows the search record area in the normal state.
            rl_search.setVisibility(View.GONE);
            ll_search_record.setVisibility(View.VISIBLE);
            changePageState(PageState.NORMAL);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Starts a first-page search and records keyword and order for later load-more and reload
     * calls. Only an exact empty string is rejected with a toast; the keyword is not trimmed here.
     */
    void search(String keyWord, int order) {
        if ("".equals(keyWord)) {
            ToastUtil.showToast(this, "请输入关键字");
            return;
        }
        currentKeywrod = keyWord;
        currentOrder = order;
        ll_search_record.setVisibility(View.GONE);
        changePageState(PageState.LOADING);
        // A new client and Retrofit service are built for each request; the scalars converter
        // returns the body as a raw String that is parsed by hand below.
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        final ApiService homeService = new Retrofit.Builder().baseUrl(Urls.BASE_URL).client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(ApiService.class);
        // Parameters: q is the keyword and sort is the order code as text. No page_no is sent, so
        // this fetches the first page.
        Map<String, Object> map = new HashMap<>();
        map.put("q", keyWord);
        map.put("sort", "" + order);
        if (isCz) {
            map.put("is_czg", "1");
        }
        // The user token from SpUtil goes as the first argument of every goods list call in this
        // class.
        Call<String> searchCall = homeService.getTBKGoodsList(SpUtil.getUserToken(this), map);
        searchCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call call, Response response) {
                // A response without a body shows the error state; this covers non-success HTTP
                // codes, since Retrofit leaves the body null for them.
                if (response.body() == null) {
                    changePageState(PageState.ERROR);
                    return;
                }
                // A fresh first page means the next load-more must request page 2 again, even if
                // earlier scrolling had moved pageIndex higher.
                pageIndex = 2;
                rl_search.setVisibility(View.VISIBLE);
                JsonParser parser = new JsonParser();
                // The body is parsed as a JSON object, its "data" member is written back to text,
                // and Gson reads that text as a list of GoodsList.
                JsonObject object = parser.parse(response.body().toString()).getAsJsonObject();
                String data = object.get("data").toString();
                final ArrayList<GoodsList> goodsLists = new Gson().fromJson(data, new TypeToken<List<GoodsList>>() {
                }.getType());
                // An empty list shows the empty state and leaves the adapter unchanged. A
                // non-empty one replaces the adapter data and scrolls back to the top.
                if (goodsLists.size() == 0) {
                    changePageState(PageState.EMPTY);
                } else {
                    changePageState(PageState.NORMAL);
                    listAdapter.refreshDatas(goodsLists);
                    rl_search.smoothScrollToPosition(0);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                changePageState(PageState.ERROR);
            }
        });
    }

    /**
     * Re-sorts the current keyword. Unlike search(), it does not set currentKeywrod, currentOrder
     * or the loading state. Callers set currentOrder themselves.
     */
    void searchStore(String keyWord, int order) {
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        final ApiService homeService = new Retrofit.Builder().baseUrl(Urls.BASE_URL).client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(ApiService.class);
        Map<String, Object> map = new HashMap<>();
        map.put("q", keyWord);
        map.put("sort", "" + order);
        if (isCz) {
            map.put("is_czg", "1");
        }
        Call<String> searchCall = homeService.getTBKGoodsList(SpUtil.getUserToken(this), map);
        searchCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.body() == null) {
                    changePageState(PageState.ERROR);
                    return;
                }
                // Same response handling as search: pageIndex is reset to 2 and the list is
                // replaced or the empty state is shown.
                pageIndex = 2;
                rl_search.setVisibility(View.VISIBLE);
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(response.body().toString()).getAsJsonObject();
                String data = object.get("data").toString();
                final ArrayList<GoodsList> goodsLists = new Gson().fromJson(data, new TypeToken<List<GoodsList>>() {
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
            public void onFailure(Call call, Throwable t) {
                changePageState(PageState.ERROR);
            }
        });
    }

    /**
     * Appends the next page for currentKeywrod and currentOrder without showing the loading state;
     * the list stays visible while the refresh layout shows its own footer.
     */
    void loadMoreData() {
        if ("".equals(currentKeywrod)) {
            ToastUtil.showToast(this, "请输入关键字");
            return;
        }
        ll_search_record.setVisibility(View.GONE);
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        final ApiService homeService = new Retrofit.Builder().baseUrl(Urls.BASE_URL).client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(ApiService.class);
        Map<String, Object> map = new HashMap<>();
        map.put("q", currentKeywrod);
        map.put("sort", "" + currentOrder);
        // For example, right after a search pageIndex is 2, so page_no=2 is sent; a non-empty
        // reply raises it to 3 for the next pull.
        map.put("page_no", "" + pageIndex);
        if (isCz) {
            map.put("is_czg", "1");
        }
        Call<String> searchCall = homeService.getTBKGoodsList(SpUtil.getUserToken(this), map);
        searchCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call call, Response response) {
                // With no body, the footer animation is ended and the page counter stays the same,
                // so the next pull asks for the same page again.
                if (response.body() == null) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(response.body().toString()).getAsJsonObject();
                String data = object.get("data").toString();
                final ArrayList<GoodsList> goodsLists = new Gson().fromJson(data, new TypeToken<List<GoodsList>>() {
                }.getType());
                // pageIndex only advances when items came back, so an empty page is requested
                // again on the next pull instead of being skipped.
                if (goodsLists.size() > 0) {
                    pageIndex++;
                }
                // finishLoadMore is called on every path, success, empty body or failure, so the
                // refresh layout stops its footer and can trigger another load.
                listAdapter.addDatas(goodsLists);
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Window alpha range used while the popup is shown: the window dims to 0.7 and returns to 1
     * over 100 milliseconds.
     */
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    /**
     * Current window alpha, written on every animation step.
     */
    private float bgAlpha = 1f;
    /**
     * False while the window is at full brightness, so the next toggleBright dims it; the
     * animation end listener flips it after each run.
     */
    private boolean bright = false;
    private static final long DURATION = 100;
    private AnimUtil animUtil;
    /**
     * Builds the order popup once and wires its three sort options; toggleBright uses animUtil, so
     * animUtil must be created here before any popup is shown.
     */
    private void initPop() {
        animUtil = new AnimUtil();
        mPopupWindow = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_order, null);
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background together with outside touchable lets a tap outside the popup
        // close it; focusable also lets the back key dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Each way of closing the popup, whether option tap, outside tap or back, goes through
        // this listener, so dimming is always paired with one undo.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //弹屏退出时改变背景透明度
                toggleBright();
            }
        });
        //排序选项
        tv_1 = mPopupWindow.getContentView().findViewById(R.id.tv_1);
        tv_2 = mPopupWindow.getContentView().findViewById(R.id.tv_2);
        tv_3 = mPopupWindow.getContentView().findViewById(R.id.tv_3);
        // Option 1: sets sort 1, reloads page one, highlights tv_1, resets the other options and
        // the sales volume and ll_qh rows, then closes the popup, which restores brightness
        // through the dismiss listener.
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
        // Option 2 works like option 1 but sends sort 3 and highlights tv_2.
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
        // Option 3 works like option 1 but sends sort 4 and highlights tv_3.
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
     * 改变背景透明度
     */
    private void toggleBright() {
        //三个参数，第一个是小值，第二个是大值，第三个是动画时长
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        // Example: when bright is false, progress runs from 0.7 to 1, so bgAlpha = 1.7 - progress
        // goes from 1.0 down to 0.7 and the window dims. After the end listener sets bright to
        // true, the next run uses progress directly and goes from 0.7 back to 1.0.
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                //此处是动画执行的回调
                bgAlpha = bright ? progress : (START_ALPHA + END_ALPHA - progress);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = bgAlpha;
                getWindow().setAttributes(lp);
            }
        });
        // The flag only flips once an animation finishes, so two calls in quick succession would
        // both run in the same direction.
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                //结束后改变标志位
                bright = !bright;
            }
        });
        // The alpha is applied to the activity window attributes, so the whole screen behind the
        // popup fades, not only the list.
        animUtil.startAnimator();//开始动画
    }

}
