/*
 * Shows product search results for a keyword passed in by intent, with sort controls and paged
 * loading. onCreate binds the views and calls init, which wires the list adapter, load-more, sort
 * handlers and platform picker rows, then runs search. search, searchStore and loadMoreData each
 * send the keyword and a numeric sort code to searchGoodsList and parse the JSON "data" array into
 * GoodsList items. The first two replace the list and reset pageIndex; load-more appends and
 * advances it. currentKeywrod and currentOrder are shared state that load-more and the error-state
 * retry reuse, and a sort popup dims the window through toggleBright while it is open.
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

import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Implements TextWatcher so that emptying the keyword view swaps the results for the history
 * panel. Implements ReloadInterface so that BaseActivity's error-state retry can call
 * reloadClickListener.
 */
public class HomeSearchJdActivity extends BaseActivity implements TextWatcher, BaseActivity.ReloadInterface {

    @BindView(R.id.ll_tb)
    LinearLayout llTb;
    @BindView(R.id.ll_pdd)
    LinearLayout llPdd;
    @BindView(R.id.ll_jd)
    LinearLayout llJd;
    @BindView(R.id.fl_hot)
    FlowLayout flHot;
    @BindView(R.id.fl_history)
    FlowLayout flHistory;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.ll_search_record)
    RelativeLayout llSearchRecord;
    @BindView(R.id.rl_main)
    LinearLayout rlMain;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_search_type)
    LinearLayout llSearchType;
    @BindView(R.id.et_keyword)
    TextView etKeyword;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.rl_search)
    RecyclerView rlSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Window alpha last written by toggleBright's update listener.
     */
    private float bgAlpha = 1f;
    /**
     * False until the first dim animation ends; toggleBright reads it to pick the fade direction
     * and flips it when each animation ends.
     */
    private boolean bright = false;
    /**
     * Passed to AnimUtil as the fade length, with the two alpha bounds below as start and end
     * values.
     */
    private static final long DURATION = 100;
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    private AnimUtil animUtil;
    /**
     * These fields are filled again in init by findViewById, using the same ids as the
     * ButterKnife-bound fields above.
     */
    RecyclerView rl_search;
    GoodsListAdapter listAdapter;
    TextView et_keyword;
    /**
     * Next page_no for load-more. It starts at 2 because search and searchStore fetch the first
     * page without a page_no, and both reset it to 2 on every response.
     */
    int pageIndex = 2;
    FlowLayout fl_history;
    RelativeLayout ll_search_record;
    FlowLayout fl_hot;
    @BindView(R.id.iv_toList)
    ImageView ivToList;
    @BindView(R.id.iv_sales_volume)
    ImageView ivSalesVolume;
    @BindView(R.id.tv_sales_volume)
    TextView tvSalesVolume;
    @BindView(R.id.ll_sales_volume)
    LinearLayout llSalesVolume;
    @BindView(R.id.iv_qh_up)
    ImageView ivQhUp;
    @BindView(R.id.iv_qh_down)
    ImageView ivQhDown;
    @BindView(R.id.tv_qh)
    TextView tvQh;
    @BindView(R.id.ll_qh)
    LinearLayout llQh;
    @BindView(R.id.iv_searchtype)
    ImageView ivSearchtype;
    @BindView(R.id.ll_search_select)
    LinearLayout llSearchSelect;
    /**
     * Keyword of the last search call; loadMoreData and reloadClickListener send it again.
     */
    String currentKeywrod;
    /**
     * Sort code sent as "sort": 0 from the initial searches, 1, 3 and 4 from the popup rows tv_1
     * to tv_3, 2 from ll_sales_volume and 5 from ll_qh.
     */
    int currentOrder;
    @BindView(R.id.state_layout_error)
    LinearLayout stateLayoutError;
    @BindView(R.id.ll_page_state_loading)
    ProgressBar llPageStateLoading;
    @BindView(R.id.state_layout_empty)
    LinearLayout stateLayoutEmpty;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.ll_fx)
    LinearLayout llFx;

    /**
     * Called by BaseActivity's retry; repeats the last search with the stored keyword and sort
     * code, so sort handlers must keep currentOrder current.
     */
    @Override
    public void reloadClickListener() {
        search(currentKeywrod, currentOrder);
    }

    /**
     * Optional "hasKey" extra; when present, init searches it with sort code 0 and shows it in the
     * keyword view.
     */
    String hasKey;
    int showType = 1;
    /**
     * Each picker row resets this to 0 after hiding ll_search_select.
     */
    int searchTypeShow = 0;
    /**
     * Set by the picker rows: 1 for ll_tb, 2 for ll_pdd, 3 for ll_jd, 4 for ll_fx.
     */
    int searchType=1;
    List<SearchList> searchLists;
    /**
     * Read in onCreate before init runs, so every request built later sees the flag.
     */
    boolean isCz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_home_search_result);
        // Must run before etKeyword is used, because the @BindView fields stay null until binding.
        ButterKnife.bind(this);
        // When set, search(), searchStore and loadMoreData add is_czg=1 to their requests.
        isCz = getIntent().getBooleanExtra("is_cz", false);
        // May be null when the extra is absent; search only rejects the empty string, so a null
        // keyword passes its check.
        currentKeywrod = getIntent().getStringExtra("keyWord");
        etKeyword.setText(currentKeywrod);
        init();
    }

    void init() {
        setReloadInterface(this);
        bindBackClose(this);
        // Must come before any handler or clearAllstate touches tv_1 to tv_3, because initPop is
        // where those popup views are looked up. The hasKey branch below calls clearAllstate
        // during init.
        initPop();
        fl_history = findViewById(R.id.fl_history);
        ll_search_record = findViewById(R.id.ll_search_record);
        fl_hot = findViewById(R.id.fl_hot);
        et_keyword = findViewById(R.id.et_keyword);
        rl_search = findViewById(R.id.rl_search);
        // A span count of 1 makes the grid a single-column list.
        GridLayoutManager manager = new GridLayoutManager(HomeSearchJdActivity.this, 1);
        rl_search.setItemAnimator(new DefaultItemAnimator());
        rl_search.setLayoutManager(manager);
        listAdapter = new GoodsListAdapter(HomeSearchJdActivity.this);
        rl_search.setAdapter(listAdapter);
        rl_search.setAdapter(listAdapter);
        // Opens the goods detail screen and passes the item's material URL in the "goodsid" extra.
        listAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<GoodsList>() {
            @Override
            public void onItemClick(int position, GoodsList data) {
                Intent intent = new Intent();
                intent.setClass(HomeSearchJdActivity.this, HomeJdGoodsDetailActivity.class);
                intent.putExtra("goodsid", data.getMaterialUrl());
                startActivity(intent);
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pulling up at the list end fetches the next page with the stored keyword and sort code.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreData();
            }
        });
        ivSearchtype.setImageResource(R.drawable.ic_search_jd);
        et_keyword.addTextChangedListener(this);
        // Removes the child views of fl_history.
        findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fl_history.removeAllViews();
            }
        });
        // Shows the sort popup 100 pixels left of llOrder's left edge and starts the dim fade.
        // Dismissing the popup calls toggleBright again to undo it.
        llOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPopupWindow.showAsDropDown(llOrder, -100, 0);
                toggleBright();
            }
        });
        // Sort code 2. Like the popup and ll_qh handlers, this one stores currentOrder, so
        // load-more and retry use sort code 2.
        llSalesVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentOrder=2;
                tvSalesVolume.setTextColor(Color.parseColor("#FF4B33"));
                ivSalesVolume.setImageResource(R.drawable.ic_classifylist_arrow_down_s);
                tvQh.setTextColor(Color.parseColor("#2C2C2C"));
                ivQhDown.setImageResource(R.drawable.ic_classifylist_arrow_down);
                ivQhUp.setImageResource(R.drawable.ic_classifylist_arrow_up);
                tv_1.setTextColor(Color.parseColor("#2C2C2C"));
                tv_2.setTextColor(Color.parseColor("#2C2C2C"));
                tv_3.setTextColor(Color.parseColor("#2C2C2C"));
                searchStore(et_keyword.getText().toString().trim(), 2);
            }
        });
        // Stores sort code 5 before requesting and highlights tvQh while resetting the other sort
        // labels. The ivQhUp and ivQhDown icons are left as they are here.
        llQh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentOrder=5;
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
        // Searches the hasKey text with sort code 0, resets every sort label and icon to the
        // unselected look, and puts the text in the keyword view.
        if (hasKey != null) {
            search(hasKey,0);
            clearAllstate();
            etKeyword.setText(hasKey);
        }

        // Each of the four picker rows swaps the picker icon, records its searchType value, hides
        // the picker panel and resets searchTypeShow.
        findViewById(R.id.ll_tb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ivSearchtype.setImageResource(R.drawable.ic_search_tb);
                searchType=1;
                llSearchSelect.setVisibility(View.GONE);
                searchTypeShow=0;

            }
        });
        findViewById(R.id.ll_pdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivSearchtype.setImageResource(R.drawable.ic_search_pdd);
                searchType=2;
                llSearchSelect.setVisibility(View.GONE);
                searchTypeShow=0;
            }
        });
        findViewById(R.id.ll_jd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivSearchtype.setImageResource(R.drawable.ic_search_jd);
                searchType=3;
                llSearchSelect.setVisibility(View.GONE);
                searchTypeShow=0;
            }
        });
        findViewById(R.id.ll_fx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivSearchtype.setImageResource(R.drawable.ic_search_fx);
                searchType=4;
                llSearchSelect.setVisibility(View.GONE);
                searchTypeShow=0;
            }
        });

        // Tapping the keyword view closes this screen.
        findViewById(R.id.et_keyword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Initial search with the keyWord extra and sort code 0. It also stores that keyword and
        // code for load-more and retry.
        search(currentKeywrod, 0);
    }

    /**
     * Puts every sort control, both the inline rows and the popup's three rows, into the
     * unselected state: default text color and plain arrow icons.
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

    /**
     * Reads the view's text rather than s, trimmed, so whitespace-only text also counts as empty.
     * Then it hides the results, shows the history panel and clears any loading, error or empty
     * state.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if ("".equals(et_keyword.getText().toString().trim())) {
            rl_search.setVisibility(View.GONE);
            ll_search_record.setVisibility(View.VISIBLE);
            changePageState(PageState.NORMAL);
        }
    }

    /**
     * New search that replaces the list. It rejects "" with a toast, stores keyWord and sort code
     * k, shows the loading state, then posts the request.
     */
    void search(String keyWord, int k) {
        if ("".equals(keyWord)) {
            ToastUtil.showToast(HomeSearchJdActivity.this, "请输入关键字");
            return;
        }
        // Stored before the request is sent, so a retry after a failed request resends the same
        // keyword and order.
        currentKeywrod = keyWord;
        currentOrder = k;
        ll_search_record.setVisibility(View.GONE);
        changePageState(PageState.LOADING);
        // Each call builds its own client. ScalarsConverterFactory delivers the body as a raw
        // String, which is parsed by hand below.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService service = retrofit.create(ApiService.class);
        // Sends only keyword and sort, with no page_no. That is why pageIndex restarts at 2
        // afterwards.
        HashMap map = new HashMap();
        map.put("keyword", keyWord);
        map.put("sort", "" + k);
        if (isCz) {
            map.put("is_czg", "1");
        }
        // The stored user token is passed alongside the query map.
        service.searchGoodsList(SpUtil.getUserToken(HomeSearchJdActivity.this), map)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Reset on every response, even one with no body, so the next load-more
                        // asks for page 2 again.
                        pageIndex = 2;
                        rl_search.setVisibility(View.VISIBLE);
                        JsonParser parser = new JsonParser();
                        // Retrofit returns a null body for unsuccessful HTTP responses, and that
                        // case shows the error page.
                        if (response.body() == null) {
                            changePageState(BaseActivity.PageState.ERROR);
                            return;
                        }
                        JsonObject data = parser.parse(response.body().toString()).getAsJsonObject();
                        // A reply without "data", or one where "data" is not an array, shows the
                        // error state instead of being parsed.
                        if (!data.has("data") || !data.get("data").isJsonArray()) {
                            changePageState(BaseActivity.PageState.ERROR);
                            return;
                        }
                        Gson gson = new Gson();
                        String s = data.get("data").toString();
                        // The anonymous TypeToken subclass keeps the List<GoodsList> generic type,
                        // so Gson builds GoodsList objects rather than plain maps.
                        List<GoodsList> list = gson.fromJson(s, new TypeToken<List<GoodsList>>() {
                        }.getType());
                        // An empty array shows the empty-state page. Otherwise the list is
                        // replaced and scrolled to the top, so a new result set starts at its
                        // first item.
                        if (list.size() == 0) {
                            changePageState(BaseActivity.PageState.EMPTY);
                        } else {
                            changePageState(BaseActivity.PageState.NORMAL);
                            listAdapter.refreshDatas(list);
                            rl_search.smoothScrollToPosition(0);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // Network or conversion failures show the error page, whose retry leads
                        // back to reloadClickListener.
                        changePageState(BaseActivity.PageState.ERROR);
                    }
                });
    }

    /**
     * Re-sorts the current text through searchGoodsList. It does not change currentKeywrod,
     * resets pageIndex to 2 on a response, and callers set currentOrder themselves.
     */
    void searchStore(String keyWord, int k) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService service = retrofit.create(ApiService.class);
        HashMap map = new HashMap();
        map.put("keyword", keyWord);
        map.put("sort", "" + k);
        if (isCz) {
            map.put("is_czg", "1");
        }
        // Same request shape as search, with keyword and sort only; the result handling below also
        // replaces the list.
        service.searchGoodsList(SpUtil.getUserToken(HomeSearchJdActivity.this), map)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        pageIndex = 2;
                        rl_search.setVisibility(View.VISIBLE);
                        JsonParser parser = new JsonParser();
                        if (response.body() == null) {
                            changePageState(BaseActivity.PageState.ERROR);
                            return;
                        }
                        JsonObject data = parser.parse(response.body().toString()).getAsJsonObject();
                        Gson gson = new Gson();
                        String s = data.get("data").toString();
                        List<GoodsList> list = gson.fromJson(s, new TypeToken<List<GoodsList>>() {
                        }.getType());
                        // Empty result shows the empty state; otherwise the adapter is refilled
                        // and scrolled to the top.
                        if (list.size() == 0) {
                            changePageState(BaseActivity.PageState.EMPTY);
                        } else {
                            changePageState(BaseActivity.PageState.NORMAL);
                            listAdapter.refreshDatas(list);
                            rl_search.smoothScrollToPosition(0);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        changePageState(BaseActivity.PageState.ERROR);
                    }
                });
    }

    /**
     * Appends the page numbered pageIndex for the stored keyword and sort. Example: after a
     * search, the first pull sends page_no=2; if 20 items return, pageIndex becomes 3 and the next
     * pull sends page_no=3.
     */
    void loadMoreData() {
        // Only the empty string is caught; the stored keyword is then sent unchanged.
        if ("".equals(currentKeywrod)) {
            ToastUtil.showToast(HomeSearchJdActivity.this, "请输入关键字");
            return;
        }
        ll_search_record.setVisibility(View.GONE);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService service = retrofit.create(ApiService.class);
        HashMap map = new HashMap();
        map.put("keyword", currentKeywrod);
        map.put("sort", "" + currentOrder);
        map.put("page_no", "" + pageIndex);
        if (isCz) {
            map.put("is_czg", "1");
        }
        service.searchGoodsList(SpUtil.getUserToken(HomeSearchJdActivity.this), map)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // finishLoadMore is called on every path so the refresh footer stops its
                        // loading animation whether a page arrived or not.
                        if (response.body() == null) {
                            refreshLayout.finishLoadMore();
                            return;
                        }
                        JsonParser parser = new JsonParser();
                        JsonObject data = parser.parse(response.body().toString()).getAsJsonObject();
                        Gson gson = new Gson();
                        String s = data.get("data").toString();
                        List<GoodsList> list = gson.fromJson(s, new TypeToken<List<GoodsList>>() {
                        }.getType());

                        // The page number only advances when items came back. With 0 items
                        // pageIndex stays the same, so the next pull requests that page again.
                        if (list.size() > 0) {
                            pageIndex++;
                        }
                        // Goes through addDatas, unlike search and searchStore, which call
                        // refreshDatas.
                        listAdapter.addDatas(list);
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Sort popup built once in initPop and reused for every tap on llOrder.
     */
    private PopupWindow mPopupWindow;
    TextView tv_1;
    TextView tv_2;
    TextView tv_3;

    /**
     * Builds the sort popup from pop_order and wires its three rows to sort codes 1, 3 and 4. Each
     * row stores currentOrder, re-sorts the current text, updates all sort highlights and
     * dismisses the popup.
     */
    private void initPop() {
        animUtil = new AnimUtil();
        mPopupWindow = new PopupWindow(this);
        mPopupWindow.setContentView(LayoutInflater.from(this).inflate(R.layout.pop_order, null));
        // Spans the full width and only as tall as its content.
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background drawable is set so the popup has a background, which
        // PopupWindow uses for outside-touch dismissal.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Focusable plus outside-touchable lets a tap outside the popup, or the back key, dismiss
        // it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Every dismissal, from an outside tap or from a row's click, runs toggleBright once to
        // fade the window back.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toggleBright();
            }
        });
        tv_1 = (TextView) mPopupWindow.getContentView().findViewById(R.id.tv_1);
        tv_2 = (TextView) mPopupWindow.getContentView().findViewById(R.id.tv_2);
        tv_3 = (TextView) mPopupWindow.getContentView().findViewById(R.id.tv_3);
        // Sort code 1: stored first, then requested, then tv_1 is highlighted and the inline sort
        // rows are reset.
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentOrder=1;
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
        // Sort code 3 with tv_2 highlighted; dismissing the popup triggers the fade back.
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentOrder=3;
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
        // Sort code 4 with tv_3 highlighted, same steps as the other two rows.
        tv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentOrder=4;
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

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Each call sets up a fresh animation from START_ALPHA to END_ALPHA over DURATION. It writes
     * the window alpha on each update and flips bright at the end, so alternating calls dim and
     * restore the window.
     */
    private void toggleBright() {
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                // With bright false, alpha is 1.7 minus progress: progress 0.7 gives 1.0 and
                // progress 1.0 gives 0.7, so the window dims. With bright true, alpha follows
                // progress from 0.7 up to 1.0.
                bgAlpha = bright ? progress : (2 - progress + START_ALPHA - 1);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = bgAlpha;
                getWindow().setAttributes(lp);
            }
        });
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                // Flipped only when the animation ends, so the next call runs the opposite
                // direction.
                bright = !bright;
            }
        });
        animUtil.startAnimator();
    }

    /**
     * List adapter for search results; item clicks are handled by the listener set in init.
     */
    class GoodsListAdapter extends BaseRecyclerAdapter<GoodsList> {

        public GoodsListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            // Inflated with the parent for layout params but not attached, as RecyclerView
            // expects.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_goods, parent, false);
            MyHolder holder = new MyHolder(view);
            return holder;
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int realPosition, GoodsList data) {
            // Fills a MyHolder from one GoodsList. The title gets a leading label image and the
            // prices are written as text.
            if (holder instanceof MyHolder) {
                MyHolder holder1 = (MyHolder) holder;
                // ORs in the strike-through flag so the original price is crossed out while the
                // paint's other flags are kept. Setting it on each bind is harmless because OR is
                // idempotent.
                holder1.tv_m.getPaint().setFlags(holder1.tv_m.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Two leading spaces: the image span below covers only the first character, and
                // the second stays as a gap before the title.
                SpannableString adStr = new SpannableString("  " + data.getTitle());
                Drawable drawable = context.getDrawable(R.drawable.ic_label_jd);
                // Gives the drawable its minimum size as bounds so the image span has a size to
                // draw.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                adStr.setSpan(new CenterAlignImageSpan(drawable), 0, 1, 1);
                // Loads the main picture into iv_logo, with ic_lsit_default passed as the
                // placeholder.
                ImageUtil.loadImageCrossFade(context, holder1.iv_logo, data.getMainPic(), R.drawable.ic_lsit_default);
                holder1.tv_title.setText(adStr);
                // Actual price is shown as-is, while the original and coupon prices get a "¥"
                // prefix.
                holder1.tv_coupon_m.setText(data.getActualPrice());
                holder1.tv_m.setText("¥"+data.getOriginalPrice());
                holder1.tv_coupon.setText("¥"+data.getCouponPrice());
                // Integral value followed by a fixed unit suffix.
                holder1.tv_profit.setText(data.getIntegral()+"铜板");

                // Brokerage string is passed through NumberFormat.formatStringToString2 before
                // display.
                holder1.tv_brokerage.setText(NumberFormat.formatStringToString2(data.getBrokerage()));


            }
        }

        /**
         * Looks up each item view once per holder, so onBind can set values without searching the
         * view tree.
         */
        class MyHolder extends BaseRecyclerAdapter.Holder {
            ImageView iv_logo;
            TextView tv_title;
            TextView tv_coupon_m;
            TextView tv_m;
            TextView tv_coupon;

            TextView tv_brokerage;
            TextView tv_profit;

            public MyHolder(View itemView) {
                super(itemView);
                iv_logo = itemView.findViewById(R.id.iv_logo);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_coupon_m = itemView.findViewById(R.id.tv_coupon_m);
                tv_m = itemView.findViewById(R.id.tv_m);
                tv_coupon = itemView.findViewById(R.id.tv_coupon);
                tv_profit = itemView.findViewById(R.id.tv_profit);
                tv_brokerage = itemView.findViewById(R.id.tv_brokerage);
            }
        }
    }

}
