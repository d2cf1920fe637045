/*
 * Runs a goods search screen: it shows stored search history, sends a typed or tapped keyword to
 * one of several result activities chosen by searchType, and can also list results itself. The
 * in-page list is filled by search (from the hasKey extra or a reload) and by searchStore (from
 * the sort controls). Both post a keyword and a sort code to getTBKGoodsList and replace the
 * adapter data, and loadMoreData then appends pages using the shared currentKeywrod, currentOrder
 * and pageIndex. History is kept through DaoUtil, rewritten by saveSearchRecord and redrawn by
 * setSearchRecord. The sort popup dims the window through toggleBright when it opens and restores
 * it when dismissed.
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
import android.widget.EditText;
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
import com.alvevia.shop.dao.DaoUtil;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.AnimUtil;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.ViewUtil;
import com.google.android.material.internal.FlowLayout;
import com.google.gson.Gson;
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
 * Implements TextWatcher so its own onTextChanged follows the keyword field, and ReloadInterface
 * so that BaseActivity's reload action calls back into reloadClickListener.
 */
public class HomeSearchActivity extends BaseActivity implements TextWatcher, BaseActivity.ReloadInterface {
    /**
     * Fields marked with BindView are filled by ButterKnife.bind in onCreate; several of them are
     * looked up again in init into the underscore-named fields below, which point at the same
     * views.
     */
    @BindView(R.id.fl_history)
    FlowLayout flHistory;
    @BindView(R.id.fl_hot)
    FlowLayout flHot;
    @BindView(R.id.ll_search_record)
    RelativeLayout llSearchRecord;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_search)
    RecyclerView rlSearch;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.ll_sales_volume)
    LinearLayout llSalesVolume;
    @BindView(R.id.iv_qh_up)
    ImageView ivQhUp;
    @BindView(R.id.iv_qh_down)
    ImageView ivQhDown;
    @BindView(R.id.ll_qh)
    LinearLayout llQh;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_page_state_loading)
    ProgressBar llPageStateLoading;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.state_layout_error)
    LinearLayout stateLayoutError;
    @BindView(R.id.state_layout_empty)
    LinearLayout stateLayoutEmpty;
    @BindView(R.id.rl_main)
    LinearLayout rlMain;
    @BindView(R.id.ll_search_type)
    LinearLayout llSearchType;
    @BindView(R.id.tv_istmall)
    TextView tvIstmall;
    @BindView(R.id.iv_tmall)
    ImageView ivTmall;
    @BindView(R.id.iv_searchtype)
    ImageView ivSearchtype;
    @BindView(R.id.ll_search_select)
    LinearLayout llSearchSelect;
    @BindView(R.id.tv_sales_volume)
    TextView tvSalesVolume;
    @BindView(R.id.tv_qh)
    TextView tvQh;
    @BindView(R.id.iv_sales_volume)
    ImageView ivSalesVolume;
    @BindView(R.id.iv_toList)
    ImageView ivToList;
    @BindView(R.id.ll_tb)
    LinearLayout llTb;
    @BindView(R.id.ll_jd)
    LinearLayout llJd;
    @BindView(R.id.ll_pdd)
    LinearLayout llPdd;
    @BindView(R.id.ll_fx)
    LinearLayout llFx;
    /**
     * Alpha runs between 0.7 and 1 over 100 ms when the sort popup opens and closes; see
     * toggleBright.
     */
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    private static final long DURATION = 100;
    /**
     * Last alpha written to the window. While bright is false, the next toggleBright dims the
     * window; while true, it restores it.
     */
    private float bgAlpha = 1f;
    private boolean bright = false;
    private PopupWindow mPopupWindow;
    private AnimUtil animUtil;
    /**
     * Snapshot of the stored history as last read by setSearchRecord; each chip's tag holds one of
     * these records.
     */
    List<SearchList> searchLists;
    DaoUtil daoUtil;
    TextView btn_search;
    EditText et_keyword;

    /**
     * These refer to the same view ids as flHistory, llSearchRecord, flHot, etKeyword, btnSearch
     * and rlSearch, and are assigned in init, so they stay null until init runs.
     */
    FlowLayout fl_history;
    RelativeLayout ll_search_record;
    FlowLayout fl_hot;
    RecyclerView rl_search;
    GoodsListAdapter listAdapter;
    /**
     * Keyword shared by reload and load-more. It is set by search, searchStore and the button and
     * chip clicks, and stays null until one of them runs.
     */
    String currentKeywrod;
    /**
     * Sort code sent as "sort": 0 from the hasKey search, 1, 3 and 4 from the popup rows, 2 from
     * the sales control, and 5 from the llQh control.
     */
    int currentOrder;
    /**
     * Starts at 2 because the first page comes from search or searchStore, which send no page_no;
     * load-more therefore begins with page 2.
     */
    int pageIndex = 2;
    /**
     * Read from the intent in onCreate. It changes the label and icon, and sends search type 4 to
     * HomeSearchTmallActivity instead of HomeSearchFxctivity.
     */
    boolean is_cz;
    /**
     * Rows of the sort popup, created in initPop; clearAllstate and the sort listeners recolour
     * them, so they need initPop to have run.
     */
    TextView tv_1, tv_2, tv_3;
    /**
     * Optional keyword extra; when present, init runs an in-page search for it as soon as the
     * screen opens.
     */
    String hasKey;
    int showType = 1;//显示第一种样式
    int searchTypeShow = 0;//显示筛选内容 0 不展示 1展示
    /**
     * 1 opens HomeSearchTbActivity, 2 HomeSearchPddActivity and 3 HomeSearchJdActivity; 4 is set
     * by ll_fx and falls to the is_cz branch.
     */
    int searchType = 1;//显示选中的类型
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this,true);
        setContentView(R.layout.activity_home_search);
        ButterKnife.bind(this);
        // Read before init so the label and icon can be swapped here; the listeners set up in init
        // read is_cz again each time they are clicked.
        is_cz=getIntent().getBooleanExtra("is_cz",false);
        if (is_cz){
            ivTmall.setImageResource(R.drawable.ic_search_tmall);
            tvIstmall.setText("天猫");
        }

        // Must follow ButterKnife.bind, because init uses the bound views straight away.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // daoUtil is created in init, so this close pairs with that single creation.
        daoUtil.closeDao();
        
    }

    @Override
    public void reloadClickListener() {
        // Repeats the last in-page request with the keyword and order that search or the sort
        // listeners stored.
        search(currentKeywrod,currentOrder);
    }

    void init() {
        setReloadInterface(this);
        bindBackClose(this);
        // Runs first because clearAllstate and the sort listeners below use tv_1 to tv_3, which
        // initPop creates.
        initPop();
        // Must exist before setSearchRecord and the clear, save and close calls that all go
        // through it.
        daoUtil = new DaoUtil(getApplication());
        fl_history = findViewById(R.id.fl_history);
        ll_search_record = findViewById(R.id.ll_search_record);
        fl_hot = findViewById(R.id.fl_hot);
        et_keyword = findViewById(R.id.et_keyword);
        btn_search = findViewById(R.id.btn_search);
        rl_search = findViewById(R.id.rl_search);
        // A span count of 1 lays the grid out as a single-column list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rl_search.setItemAnimator(new DefaultItemAnimator());
        rl_search.setLayoutManager(manager);
        listAdapter = new GoodsListAdapter(this);
        rl_search.setAdapter(listAdapter);
        rl_search.setAdapter(listAdapter);
        // Opens the goods detail screen, passing the tapped item's id as "goodsid".
        listAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<GoodsList>() {
            @Override
            public void onItemClick(int position, GoodsList goodsList) {
                Intent intent = new Intent();
                intent.setClass(HomeSearchActivity.this, HomeGoodsDetail2Activity.class);
                intent.putExtra("goodsid",goodsList.getItem_id());
                startActivity(intent);
            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        // Load-more appends the next page for currentKeywrod and currentOrder; see loadMoreData.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreData();
            }
        });


        setSearchRecord();
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is stored and saved to history before routing. This button does not
                // call search; results are shown by the activity it starts.
                currentKeywrod = etKeyword.getText().toString();
                saveSearchRecord();
                // Example: with searchType 3 the text goes to HomeSearchJdActivity with fromJd 1;
                // with searchType 4 and is_cz false it goes to HomeSearchFxctivity with fromJd 0.
                // Type 1 sends no fromJd at all.
                if (searchType == 1) {
                    Intent intent = new Intent(HomeSearchActivity.this, HomeSearchTbActivity.class);
                    intent.putExtra("keyWord", etKeyword.getText().toString());
                    intent.putExtra("is_cz", is_cz);
                    startActivity(intent);
                } else if (searchType == 2) {
                    Intent intent = new Intent(HomeSearchActivity.this, HomeSearchPddActivity.class);
                    intent.putExtra("keyWord", etKeyword.getText().toString());
                    intent.putExtra("is_cz", is_cz);
                    intent.putExtra("fromJd", 1);//1为 pdd
                    startActivity(intent);
                } else if (searchType == 3) {
                    Intent intent = new Intent(HomeSearchActivity.this, HomeSearchJdActivity.class);
                    intent.putExtra("keyWord", etKeyword.getText().toString());
                    intent.putExtra("is_cz", is_cz);
                    intent.putExtra("fromJd", 1);//1为 jd
                    startActivity(intent);
                } else if (is_cz) {
                    Intent intent = new Intent(HomeSearchActivity.this, HomeSearchTmallActivity.class);
                    intent.putExtra("keyWord", etKeyword.getText().toString());
                    intent.putExtra("is_cz", is_cz);
                    intent.putExtra("fromJd", 0);//0为 其他
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(HomeSearchActivity.this, HomeSearchFxctivity.class);
                    intent.putExtra("keyWord", etKeyword.getText().toString());
                    intent.putExtra("is_cz", is_cz);
                    intent.putExtra("fromJd", 0);//0为 其他
                    startActivity(intent);
                }
            }
        });
        et_keyword.addTextChangedListener(this);
        // Clears both the shown chips and the stored history, so a later setSearchRecord shows
        // nothing.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fl_history.removeAllViews();
                daoUtil.deleteAll();
            }
        });

        llOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the sort popup 100 px left of llOrder and dims the window; the popup's
                // dismiss listener calls toggleBright again to undo the dimming.
                mPopupWindow.showAsDropDown(llOrder, -100, 0);
                toggleBright();
            }
        });
        llSalesVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights the sales control and resets the llQh control and the popup rows to
                // the default colour and arrows before requesting sort 2.
                tvSalesVolume.setTextColor(Color.parseColor("#FF4B33"));
                ivSalesVolume.setImageResource(R.drawable.ic_classifylist_arrow_down_s);
                tvQh.setTextColor(Color.parseColor("#2C2C2C"));
                ivQhDown.setImageResource(R.drawable.ic_classifylist_arrow_down);
                ivQhUp.setImageResource(R.drawable.ic_classifylist_arrow_up);
                tv_1.setTextColor(Color.parseColor("#2C2C2C"));
                tv_2.setTextColor(Color.parseColor("#2C2C2C"));
                tv_3.setTextColor(Color.parseColor("#2C2C2C"));
                // Stored because searchStore leaves currentOrder unchanged, and load-more and
                // reload read it.
                currentOrder=2;
                searchStore(et_keyword.getText().toString().trim(), 2);//销量从高到低
            }
        });
        llQh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored so reload and load-more ask for the same order; searchStore itself does
                // not store the order.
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
        // The search request is queued before the field is filled. setText then fires
        // onTextChanged, which acts only on empty text, and toTxtEnd moves the cursor after the
        // keyword.
        hasKey = getIntent().getStringExtra("hasKey");
        if (hasKey != null) {
            search(hasKey, 0);
            clearAllstate();
            etKeyword.setText(hasKey);
            ViewUtil.toTxtEnd(etKeyword);
        }
        llSearchType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // searchTypeShow follows the dropdown's visibility, so each tap on the type
                // selector flips it between shown and hidden.
                if (searchTypeShow == 0) {
                    searchTypeShow = 1;
                    llSearchSelect.setVisibility(View.VISIBLE);
                } else {
                    searchTypeShow = 0;
                    llSearchSelect.setVisibility(View.GONE);
                }
            }
        });
        // Each type choice sets searchType, hides the dropdown and resets searchTypeShow, so the
        // next tap on the selector opens it again.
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
                // Type 4 shows a different icon depending on is_cz, matching the activity the
                // button will open for it.
                if (is_cz) {
                    ivSearchtype.setImageResource(R.drawable.ic_search_tmall);
                } else {
                    ivSearchtype.setImageResource(R.drawable.ic_search_fx);
                }
                searchType = 4;
                llSearchSelect.setVisibility(View.GONE);
                searchTypeShow = 0;
            }
        });

    }

    /**
     * Puts every sort indicator (popup rows, sales and llQh controls) back to the default colour
     * and arrows. It relies on tv_1 to tv_3 from initPop.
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
        // Only a cleared field has an effect here: the result list is hidden, the history panel is
        // shown and reloaded, and the page state goes back to NORMAL. Typing text changes nothing
        // until the button or a chip is used.
        if ("".equals(et_keyword.getText().toString().trim())) {
            rl_search.setVisibility(View.GONE);
            ll_search_record.setVisibility(View.VISIBLE);
            changePageState(PageState.NORMAL);
            setSearchRecord();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Rebuilds the history chips from storage each time, one single-line TextView per record, with
     * the record kept as its tag for the click handler.
     */
    void setSearchRecord() {
        searchLists = daoUtil.queryAllSearchList();
        if (fl_history != null) {
            fl_history.removeAllViews();
        }
        for (int i = 0; i < searchLists.size(); i++) {
            TextView child = (TextView) LayoutInflater.from(this).inflate(R.layout.view_search_item, null);
            child.setSingleLine();
            child.setText(searchLists.get(i).getUrl());
            child.setTag(searchLists.get(i));
            fl_history.addView(child);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A chip click works like the search button, but first resets the sort
                    // indicators and puts the chip's text in the field. Saving it again moves that
                    // keyword to a fresh record.
                    clearAllstate();
                    SearchList li = (SearchList) v.getTag();
                    et_keyword.setText(li.getUrl());
                    ViewUtil.toTxtEnd(et_keyword);
                    currentKeywrod = etKeyword.getText().toString();
                    saveSearchRecord();
                    if (searchType == 1) {
                        Intent intent = new Intent(HomeSearchActivity.this, HomeSearchTbActivity.class);
                        intent.putExtra("keyWord", etKeyword.getText().toString());
                        intent.putExtra("is_cz", is_cz);
                        startActivity(intent);
                    } else if (searchType == 2) {
                        Intent intent = new Intent(HomeSearchActivity.this, HomeSearchPddActivity.class);
                        intent.putExtra("keyWord", etKeyword.getText().toString());
                        intent.putExtra("is_cz", is_cz);
                        intent.putExtra("fromJd", 1);//1为 pdd
                        startActivity(intent);
                    } else if (searchType == 3) {
                        Intent intent = new Intent(HomeSearchActivity.this, HomeSearchJdActivity.class);
                        intent.putExtra("keyWord", etKeyword.getText().toString());
                        intent.putExtra("is_cz", is_cz);
                        intent.putExtra("fromJd", 1);//1为 jd
                        startActivity(intent);
                    } else if (is_cz) {
                        Intent intent = new Intent(HomeSearchActivity.this, HomeSearchTmallActivity.class);
                        intent.putExtra("keyWord", etKeyword.getText().toString());
                        intent.putExtra("is_cz", is_cz);
                        intent.putExtra("fromJd", 0);//0为 其他
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(HomeSearchActivity.this, HomeSearchFxctivity.class);
                        intent.putExtra("keyWord", etKeyword.getText().toString());
                        intent.putExtra("is_cz", is_cz);
                        intent.putExtra("fromJd", 0);//0为 其他
                        startActivity(intent);
                    }

                }
            });
        }
    }

    /**
     * Removes every stored record whose text equals currentKeywrod, then inserts one new record.
     * For example, stored [a, b, a] with keyword a leaves b plus one new a, so a keyword is never
     * stored twice.
     */
    void saveSearchRecord() {
        List<SearchList> searchLists = daoUtil.queryAllSearchList();
        for (int i = 0; i < searchLists.size(); i++) {
            SearchList search = searchLists.get(i);
            if (currentKeywrod.equals(search.getUrl())) {
                daoUtil.deleteSearchList(search);
            }
        }
        SearchList search = new SearchList();
        search.setUrl(currentKeywrod);
        daoUtil.insertSearchList(search);
    }

    void search(String keyWord, int order) {
        // An empty keyword only shows a toast; the page state and the stored keyword and order are
        // left as they were.
        if ("".equals(keyWord)) {
            ToastUtil.showToast(this, "请输入关键字");
            return;
        }
        // Stored so reloadClickListener and loadMoreData repeat this same query.
        currentKeywrod = keyWord;
        currentOrder = order;
        ll_search_record.setVisibility(View.GONE);
        changePageState(PageState.LOADING);
        // Each call builds its own client and Retrofit instance; the scalars converter hands the
        // body over as a raw String, which is parsed below.
        OkHttpClient client = new OkHttpClient.Builder().build();
        ApiService apiService = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(ApiService.class);
        Map<String, Object> map = new HashMap<>();
        map.put("q", keyWord);
        // The sort code is sent as text, e.g. order 5 becomes "5".
        map.put("sort", order + "");
        Call<String> call = apiService.getTBKGoodsList(SpUtil.getUserToken(this), map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A fresh first page means the next load-more must ask for page 2 again.
                pageIndex = 2;
                rl_search.setVisibility(View.VISIBLE);
                // error responses carry no body
                if (response.body() == null) {
                    changePageState(PageState.ERROR);
                    return;
                }
                // The body is expected to be a JSON object whose "data" member is an array of
                // goods; that array is re-serialised and then read by Gson into GoodsList items.
                String dataJson = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();
                ArrayList<GoodsList> goodsLists = new Gson().fromJson(dataJson, new TypeToken<List<GoodsList>>() {
                }.getType());
                // An empty array shows the EMPTY state and leaves the adapter's old rows in place;
                // otherwise the rows are replaced and the list scrolls back to the top.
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
                // Network or conversion failures show the ERROR state, whose reload action goes to
                // reloadClickListener.
                changePageState(PageState.ERROR);
            }
        });
    }

    /**
     * Same request as search(), with the sort code changed. It stores keyWord and resets pageIndex
     * on response, but does not update currentOrder; callers set currentOrder themselves where they
     * want load-more to follow.
     */
    void searchStore(String keyWord, int order) {
        // Unlike search, there is no empty-keyword check, no LOADING state and no hiding of the
        // history panel; callers pass the trimmed field text.
        currentKeywrod = keyWord;
        OkHttpClient client = new OkHttpClient.Builder().build();
        ApiService apiService = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(ApiService.class);
        Map<String, Object> map = new HashMap<>();
        map.put("q", keyWord);
        map.put("sort", order + "");
        Call<String> call = apiService.getTBKGoodsList(SpUtil.getUserToken(this), map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                pageIndex = 2;
                rl_search.setVisibility(View.VISIBLE);
                // error responses carry no body
                if (response.body() == null) {
                    changePageState(PageState.ERROR);
                    return;
                }
                String dataJson = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();
                ArrayList<GoodsList> goodsLists = new Gson().fromJson(dataJson, new TypeToken<List<GoodsList>>() {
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

    void loadMoreData() {
        // Uses the stored keyword rather than the field, so text typed after the last search does
        // not change the pages that are appended.
        if ("".equals(currentKeywrod)) {
            ToastUtil.showToast(this, "请输入关键字");
            return;
        }
        ll_search_record.setVisibility(View.GONE);
        OkHttpClient client = new OkHttpClient.Builder().build();
        ApiService apiService = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(ApiService.class);
        Map<String, Object> map = new HashMap<>();
        map.put("q", currentKeywrod);
        map.put("sort", currentOrder + "");
        // page_no is the only key that differs from search; e.g. after two non-empty load-mores it
        // is "4".
        map.put("page_no", pageIndex + "");
        Call<String> call = apiService.getTBKGoodsList(SpUtil.getUserToken(this), map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // error responses carry no body
                if (response.body() == null) {
                    // Every path calls finishLoadMore so the refresh footer stops spinning,
                    // whether the page arrived, failed or was empty.
                    refreshLayout.finishLoadMore();
                    return;
                }
                String dataJson = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();
                ArrayList<GoodsList> goodsLists = new Gson().fromJson(dataJson, new TypeToken<List<GoodsList>>() {
                }.getType());
                // pageIndex advances only when the page had items, so an empty page is asked for
                // again on the next load-more.
                if (goodsLists.size() > 0) {
                    pageIndex++;
                }
                // Appended to the existing rows; an empty list adds nothing.
                listAdapter.addDatas(goodsLists);
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Builds the sort popup once. It is full width with a transparent background, and focusable
     * and outside-touchable so that a tap outside closes it and fires the dismiss listener.
     */
    private void initPop() {
        animUtil = new AnimUtil();
        mPopupWindow = new PopupWindow(this);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_order, null);
        mPopupWindow.setContentView(popView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Every dismissal, whether from a row click or an outside tap, runs toggleBright, pairing
        // with the call made when llOrder opened the popup.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                toggleBright();
            }
        });
        tv_1 = mPopupWindow.getContentView().findViewById(R.id.tv_1);
        tv_2 = mPopupWindow.getContentView().findViewById(R.id.tv_2);
        tv_3 = mPopupWindow.getContentView().findViewById(R.id.tv_3);
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each popup row stores its sort code, requests it, highlights itself and resets
                // the other sort controls, then closes the popup, which restores the brightness
                // through onDismiss.
                currentOrder=1;
                searchStore(et_keyword.getText().toString().trim(), 1);//综合排序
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
            public void onClick(View v) {
                currentOrder=3;
                searchStore(et_keyword.getText().toString().trim(), 3);//价格最低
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
            public void onClick(View v) {
                currentOrder=4;
                searchStore(et_keyword.getText().toString().trim(), 4);//价格最高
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
     * Animates the window alpha between the two constants. Each call adds listeners to animUtil
     * and then starts it; the direction depends on bright, which flips when the animation ends.
     */
    private void toggleBright() {
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {

            @Override
            public void progress(float progress) {
                // With bright false the value is inverted: progress 0.7 gives 1.7 − 0.7 = 1.0 and
                // progress 1 gives 0.7, so the window dims. With bright true the alpha equals the
                // progress, so it rises from 0.7 to 1.
                bgAlpha = bright ? progress : START_ALPHA + END_ALPHA - progress;
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = bgAlpha;
                getWindow().setAttributes(lp);
            }
        });

        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                // 取反
                bright = !bright;
            }
        });
        animUtil.startAnimator();
    }

}
