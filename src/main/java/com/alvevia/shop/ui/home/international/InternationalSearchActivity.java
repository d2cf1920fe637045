/*
 * Searches international products or shops by keyword and keeps a local search history. While the
 * query is empty, a history panel shows saved keywords as tappable tags. Submitting, tapping a tag
 * or switching the product/shop tab runs the search for the current type. That search deletes any
 * stored entry with the same keyword, stores it again and requests results. A result swaps the
 * list's layout manager and adapter for that type, and the loading view shows the empty, error or
 * content state. Clearing the text field brings the history back.
 */
package com.alvevia.shop.ui.home.international;

import android.graphics.Color;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.home.international.ProductAdapter;
import com.alvevia.shop.adapter.home.international.ShopItemAdapter;
import com.alvevia.shop.bean.home.SearchList;
import com.alvevia.shop.bean.home.international.InternationalProduct;
import com.alvevia.shop.bean.home.international.InternationalShopItem;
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

import java.util.HashMap;
import java.util.List;

public class InternationalSearchActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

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
    @BindView(R.id.tv_product)
    TextView tvProduct;
    @BindView(R.id.line_product)
    View lineProduct;
    @BindView(R.id.ll_product)
    LinearLayout llProduct;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.line_shop)
    View lineShop;
    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    @BindView(R.id.rl_search)
    RecyclerView rlSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    /**
     * Last searched keyword. Both search methods read it, so it must be set before either is
     * called.
     */
    String keyWord;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    /**
     * Local store of past keywords, read when drawing the history and rewritten on every search.
     */
    DaoUtil daoUtil;
    /**
     * Set to 2 each time a search returns rows.
     */
    int pageIndex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this,true);
        setContentView(R.layout.activity_home_infant_search);
        ButterKnife.bind(this);
        init();
    }
    /**
     * 1 searches products and 2 searches shops. The two tabs set it, and the submit button and
     * history tags read it.
     */
    int currentSearchType = 1;
    /**
     * Created in init, then replaced with a fresh instance on each successful product search. The
     * shop adapter is instead reused across searches.
     */
    ProductAdapter productAdapter;
    ShopItemAdapter shopItemAdapter;
    List<SearchList> searchLists;
    /**
     * Registers this activity as the click listener for the two tabs and the submit button and as
     * the text watcher, then draws the saved history once.
     */
    void init(){
        bindBackClose(this);
        llProduct.setOnClickListener(this);
        llShop.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        productAdapter = new ProductAdapter(this,"");
        shopItemAdapter = new ShopItemAdapter(this);
        etKeyword.addTextChangedListener(this);
        daoUtil = new DaoUtil(this);
        setSearchRecord();
    }

    /**
     * Rebuilds the history tags from the store. Existing tags are removed first so repeated calls
     * do not stack copies. Each tag carries its SearchList as a view tag, which the click handler
     * reads back.
     */
    void setSearchRecord(){
        searchLists = daoUtil.queryAllSearchList();

        if (flHistory!=null) {
            flHistory.removeAllViews();
        }
        for (int i = 0; i < searchLists.size(); i++) {
            TextView tagView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_inte_search_item, null);
            tagView.setSingleLine();
            tagView.setText(searchLists.get(i).getUrl());
            tagView.setTag(searchLists.get(i));
            flHistory.addView(tagView);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchList search = (SearchList) view.getTag();
                    // Runs the search for the current tab before filling the field. With a
                    // non-empty keyword, the setText that follows triggers onTextChanged, which
                    // then does nothing.
                    keyWord = search.getUrl();
                    if (currentSearchType == 1){
                        getSearchProduct();
                    }else{
                        getSearchShop();
                    }
                    etKeyword.setText(search.getUrl());
                    ViewUtil.toTxtEnd(etKeyword);
                }
            });
       }
    }


    /**
     * Shows the loading state and the results panel and moves the keyword to a fresh history
     * record. It then requests products with the user token and the keyword as a query map.
     */
    void getSearchProduct(){
        loadingView.showLoading();
        llData.setVisibility(View.VISIBLE);
        llHistory.setVisibility(View.GONE);
        List<SearchList> searchLists = daoUtil.queryAllSearchList();
        // Every stored entry equal to the keyword is deleted before the insert, so repeating a
        // keyword replaces its record instead of adding a second one.
        for (int i = 0; i < searchLists.size(); i++) {
            SearchList search = searchLists.get(i);
            if (keyWord.equals(search.getUrl())){
                daoUtil.deleteSearchList(search);
            }
        }
        SearchList searchList = new SearchList();
        searchList.setUrl(keyWord);
        daoUtil.insertSearchList(searchList);
        HttpService httpService = new HttpService(this);
        ApiService api = httpService.getApiService();
        HashMap<String, String> keyWordKV = new HashMap<>();
        keyWordKV.put("keyword", keyWord);
        httpService.getHttpData(api.get_international_product_list(SpUtil.getUserToken(this),keyWordKV), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                Gson gson = new Gson();
                List<InternationalProduct> internationalProducts = gson.fromJson(httpBean.getData(), new TypeToken<List<InternationalProduct>>(){}.getType());
                // An empty list only shows the empty state and leaves the previous adapter and its
                // rows in place behind it.
                if (internationalProducts.size() == 0){
                    loadingView.showEmpty();
                }else{
                    pageIndex = 2;
                    // The layout manager and adapter are set on every success because the shop
                    // search switches this same RecyclerView to a two-column grid with another
                    // adapter.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(InternationalSearchActivity.this);
                    productAdapter = new ProductAdapter(InternationalSearchActivity.this,"");
                    rlSearch.setLayoutManager(linearLayoutManager);
                    rlSearch.setItemAnimator(new DefaultItemAnimator());
                    rlSearch.setAdapter(productAdapter);
                    productAdapter.refreshDatas(internationalProducts);
                    loadingView.showContent();
                }
            }

            @Override
            public void onError() {
                // A failed request only switches the loading view to its error state. The history
                // was already updated before the request.
                loadingView.showError();
            }
        });
    }

    /**
     * Mirrors getSearchProduct for shops. The request carries no user token, and results go into a
     * two-column grid backed by the shared shopItemAdapter.
     */
    void getSearchShop(){
        loadingView.showLoading();
        llData.setVisibility(View.VISIBLE);
        llHistory.setVisibility(View.GONE);
        List<SearchList> searchLists = daoUtil.queryAllSearchList();
        for (int i = 0; i < searchLists.size(); i++) {
            SearchList search = searchLists.get(i);
            if (keyWord.equals(search.getUrl())){
                daoUtil.deleteSearchList(search);
            }
        }
        SearchList searchList = new SearchList();
        searchList.setUrl(keyWord);
        daoUtil.insertSearchList(searchList);
        HttpService httpService = new HttpService(this);
        ApiService api = httpService.getApiService();
        HashMap<String, String> keyWordKV = new HashMap<>();
        keyWordKV.put("keyword", keyWord);
        httpService.getHttpData(api.international_shop_list(keyWordKV), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                Gson gson = new Gson();
                List<InternationalShopItem> internationalShopItems = gson.fromJson(httpBean.getData(), new TypeToken<List<InternationalShopItem>>(){}.getType());
                if (internationalShopItems.size() == 0){
                    loadingView.showEmpty();
                }else{
                    pageIndex = 2;
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(InternationalSearchActivity.this, 2);
                    rlSearch.setLayoutManager(gridLayoutManager);
                    rlSearch.setItemAnimator(new DefaultItemAnimator());
                    rlSearch.setAdapter(shopItemAdapter);
                    shopItemAdapter.refreshDatas(internationalShopItems);
                    loadingView.showContent();
                }
            }

            @Override
            public void onError() {
                loadingView.showError();
            }
        });
    }

    /**
     * Dispatches on the clicked view's id among the three views registered in init.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_search:
                // The field text is trimmed before use, so surrounding spaces never reach the
                // history or the request.
                keyWord = etKeyword.getText().toString().trim();
                if (currentSearchType == 1){
                    getSearchProduct();
                }else{
                    getSearchShop();
                }
                llData.setVisibility(View.VISIBLE);
                llHistory.setVisibility(View.GONE);
                break;
            case R.id.ll_product:
                // Switching tabs re-runs the search with the existing keyword right away. It then
                // recolors the two labels and shows only the selected tab's underline.
                currentSearchType = 1;
                getSearchProduct();
                tvProduct.setTextColor(Color.parseColor("#FF4B33"));
                lineProduct.setVisibility(View.VISIBLE);
                tvShop.setTextColor(Color.parseColor("#2C2C2C"));
                lineShop.setVisibility(View.GONE);
                break;
            case R.id.ll_shop:
                currentSearchType = 2;
                getSearchShop();
                tvShop.setTextColor(Color.parseColor("#FF4B33"));
                lineShop.setVisibility(View.VISIBLE);
                tvProduct.setTextColor(Color.parseColor("#2C2C2C"));
                lineProduct.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Acts only when the trimmed field is empty. It hides the results, shows the history and
        // redraws the tags, so searches made meanwhile appear in the list.
        if ("".equals(etKeyword.getText().toString().trim())){
            llData.setVisibility(View.GONE);
            llHistory.setVisibility(View.VISIBLE);
            setSearchRecord();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
