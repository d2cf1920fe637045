/*
 * Runs a keyword product search and keeps a local history of past keywords. At start the stored
 * keywords appear as tappable chips. Typing and pressing search, or tapping a chip, records the
 * keyword and fetches results, and pulling up for more appends further pages to the same adapter.
 * The fields keyWord and pageIndex carry the current query and the next page between the
 * new-search and load-more paths, and fromJd, read once from the launching intent, picks one of
 * two product-list endpoints for both. Clearing the text field swaps the results panel back to the
 * refreshed history.
 */
package com.alvevia.shop.ui.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.home.international.ProductAdapter;
import com.alvevia.shop.adapter.home.international.ShopItemAdapter;
import com.alvevia.shop.bean.home.SearchList;
import com.alvevia.shop.bean.home.international.InternationalProduct;
import com.alvevia.shop.dao.DaoUtil;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ViewUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.android.material.internal.FlowLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.HashMap;
import java.util.List;

/**
 * Serves as its own click listener for the search button and its own text watcher for the keyword
 * field.
 */
public class HomeSelfSearchActivity extends BaseActivity implements View.OnClickListener, TextWatcher{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.fl_history)
    FlowLayout flHistory;
    @BindView(R.id.rl_search)
    RecyclerView rlSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    ShopItemAdapter shopItemAdapter;
    DaoUtil daoUtil;
    List<SearchList> searchLists;
    /**
     * The next page to request on load-more. It starts at 2 because the new-search request sends
     * no page key. Each non-empty new search resets it to 2 and each non-empty load-more adds one,
     * so after two successful load-mores it is 4.
     */
    int pageIndex = 2;
    /**
     * Zero, the default when the intent has no such extra, selects get_product_list; any other
     * value selects get_jd_product_list.
     */
    int fromJd;
    ProductAdapter productAdapter;
    /**
     * The query shared by both request paths; it must be set before getSearchProduct runs, because
     * that method calls equals on it.
     */
    String keyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        {
            setContentView(R.layout.activity_fx_self_search);
        }
        ButterKnife.bind(this);
        // Read before init, so the value is in place before any search can start.
        fromJd = getIntent().getIntExtra("fromJd", 0);
        init();
    }
    /**
     * Wires up the listeners and adapters, then draws the stored history; the load-more listener
     * reuses keyWord and pageIndex from the last new search.
     */
    void init(){
        bindBackClose(this);
        btnSearch.setOnClickListener(this);
        productAdapter = new ProductAdapter(this, "");
        shopItemAdapter = new ShopItemAdapter(this);
        etKeyword.addTextChangedListener(this);
        daoUtil = new DaoUtil(this);
        setSearchRecord();
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getSearchProductMore();
            }
        });
    }
    //设置搜索记录显示
    void setSearchRecord(){
        // Rebuilds the chip row from the database each time, so it reflects inserts and deletes
        // made by searches. Each chip stores its SearchList record as its tag, and the click
        // handler reads the record back from the tag.
        searchLists = daoUtil.queryAllSearchList();
        if (flHistory != null){
            flHistory.removeAllViews();
        }
        for (int i = 0; i < searchLists.size(); i++){
            final TextView project_view = (TextView) LayoutInflater.from(this).inflate(R.layout.view_inte_search_item, null);
            project_view.setSingleLine();
            project_view.setText(searchLists.get(i).getUrl());
            project_view.setTag(searchLists.get(i));
            flHistory.addView(project_view);
            project_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchList sl = (SearchList) view.getTag();
                    // The search runs before the text is written into the field; because that text
                    // is not blank, the onTextChanged it triggers leaves the results panel
                    // showing.
                    keyWord = sl.getUrl();
                    getSearchProduct();
                    etKeyword.setText(sl.getUrl());
                    ViewUtil.toTxtEnd(etKeyword);
                }
            });
        }
    }
    //根据关键字搜索（全新搜索）
    void getSearchProduct(){
        // Shows the results panel in a loading state before the request, then keeps the keyword as
        // one fresh history entry.
        loadingView.showLoading();
        llData.setVisibility(View.VISIBLE);
        llHistory.setVisibility(View.GONE);
        //添加搜索记录
        List<SearchList> lists = daoUtil.queryAllSearchList();
        // Deletes every stored record with the same keyword before inserting the new one, so
        // searching "shoes" twice leaves one "shoes" entry, not two.
        for (int i = 0; i < lists.size(); i++){
            SearchList sl = lists.get(i);
            if (keyWord.equals(sl.getUrl())){
                daoUtil.deleteSearchList(sl);
            }
        }
        SearchList sl = new SearchList();
        sl.setUrl(keyWord);
        daoUtil.insertSearchList(sl);
        //搜索内容逻辑
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        // Only the keyword is sent, with no page key.
        HashMap<String, String> map = new HashMap<>();
        map.put("keyword", keyWord);
        //fromJd 非 0 时搜索京东商品
        httpService.getHttpData(fromJd == 0 ? apiService.get_product_list(SpUtil.getUserToken(this), map)
                : apiService.get_jd_product_list(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean response) {
                Gson gson = new Gson();
                List<InternationalProduct> internationalProducts = gson.fromJson(response.getData(), new TypeToken<List<InternationalProduct>>(){}.getType());
                // An empty result shows the empty state and leaves the adapter and pageIndex
                // unchanged.
                if (internationalProducts.size() == 0){
                    loadingView.showEmpty();
                }else{
                    // A new adapter replaces the old one, so results from an earlier keyword are
                    // dropped rather than appended; pageIndex restarts at 2 to match.
                    pageIndex = 2;
                    LinearLayoutManager layoutManager = new LinearLayoutManager(HomeSelfSearchActivity.this);
                    productAdapter = new ProductAdapter(HomeSelfSearchActivity.this, "");
                    rlSearch.setLayoutManager(layoutManager);
                    rlSearch.setItemAnimator(new DefaultItemAnimator());
                    rlSearch.setAdapter(productAdapter);
                    productAdapter.refreshDatas(internationalProducts);
                    loadingView.showContent();
                }
            }

            @Override
            public void onError() {
                loadingView.showError();
            }
        });
    }
    //根据关键字搜索(加载更多)
    void getSearchProductMore(){
        // Fetches page pageIndex for the current keyword and appends it to the current adapter.
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> map = new HashMap<>();
        map.put("keyword", keyWord);
        // For example, after one successful new search pageIndex is 2, so this sends page "2".
        map.put("page", "" + pageIndex);
        //fromJd 非 0 时搜索京东商品
        httpService.getHttpData(fromJd == 0 ? apiService.get_product_list(SpUtil.getUserToken(this), map)
                : apiService.get_jd_product_list(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean response) {
                // Ends the footer's loading state whether or not results arrive; onError does the
                // same, so the footer never stays spinning.
                refreshLayout.finishLoadMore();
                Gson gson = new Gson();
                List<InternationalProduct> internationalProducts = gson.fromJson(response.getData(), new TypeToken<List<InternationalProduct>>(){}.getType());
                // An empty page leaves pageIndex unchanged, so the next pull asks for the same
                // page again.
                if (internationalProducts.size() != 0){
                    productAdapter.addDatas(internationalProducts);
                    pageIndex++;
                }
            }

            @Override
            public void onError() {
                refreshLayout.finishLoadMore();
            }
        });
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_search:
                // Input that trims to empty is ignored, so whitespace-only text neither searches
                // nor touches the history.
                String input = etKeyword.getText().toString().trim();
                if ("".equals(input)){
                    break;
                }
                keyWord = input;
                getSearchProduct();
                llData.setVisibility(View.VISIBLE);
                llHistory.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }



    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Reads the field's current text instead of the callback arguments. Once that text trims
        // to empty, the history panel returns and is rebuilt so the latest search shows in it.
        String lz = etKeyword.getText().toString().trim();
        if ("".equals(lz)){
            llData.setVisibility(View.GONE);
            llHistory.setVisibility(View.VISIBLE);
            setSearchRecord();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
