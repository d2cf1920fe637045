/*
 * Searches redeemable products by keyword and keeps a local search history backed by DaoUtil. When
 * the trimmed input becomes empty, the results panel is hidden and the history chips are rebuilt.
 * The search button and history-chip taps both go through getSearchProduct. It first moves the
 * keyword to a fresh history entry by deleting matches and inserting it again. It then requests
 * get_integral_list with a "keyword" parameter through HttpService.getHttpData and shows the
 * results in a new two-column grid.
 */
package com.alvevia.shop.ui.integral;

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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.home.international.ShopItemAdapter;
import com.alvevia.shop.adapter.integral.IntegralAdapter;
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

import java.util.HashMap;
import java.util.List;

public class IntegralSearchActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.fl_history)
    FlowLayout flHistory;
    @BindView(R.id.rl_search)
    RecyclerView rlSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    /**
     * Replaced by a new instance on every non-empty result, so the one built in init is never
     * attached to the list.
     */
    IntegralAdapter productAdapter;
    ShopItemAdapter shopItemAdapter;
    /**
     * Filled by setSearchRecord. getSearchProduct reads into its own local list instead.
     */
    List<SearchList> searchLists;
    String keyWord;
    DaoUtil daoUtil;
    int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_fx_self_search);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        bindBackClose(this);
        btnSearch.setOnClickListener(this);
        productAdapter = new IntegralAdapter(this);
        shopItemAdapter = new ShopItemAdapter(this);
        etKeyword.addTextChangedListener(this);
        daoUtil = new DaoUtil(this);
        setSearchRecord();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                // The keyword is trimmed before searching. Search still runs, and is stored in
                // history, when the trimmed text is empty.
                keyWord = etKeyword.getText().toString().trim();
                getSearchProduct();
                llData.setVisibility(View.VISIBLE);
                llHistory.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int count1) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This check runs on every edit, but only a field that is blank after trimming switches
        // back to the history panel. Rebuilding the chips then shows the search that was just
        // made.
        if ("".equals(etKeyword.getText().toString().trim())) {
            llData.setVisibility(View.GONE);
            llHistory.setVisibility(View.VISIBLE);
            setSearchRecord();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Panel visibility is set before the request, so results or the loading state replace the
     * history at once.
     */
    void getSearchProduct() {
        loadingView.showLoading();
        llData.setVisibility(View.VISIBLE);
        llHistory.setVisibility(View.GONE);
        List<SearchList> searchLists = daoUtil.queryAllSearchList();
        // Deleting every entry equal to the keyword before inserting keeps one record per keyword
        // and places it as the newest insert.
        for (int i = 0; i < searchLists.size(); i++) {
            SearchList searchList = searchLists.get(i);
            if (keyWord.equals(searchList.getUrl())) {
                daoUtil.deleteSearchList(searchList);
            }
        }
        SearchList searchList = new SearchList();
        searchList.setUrl(keyWord);
        daoUtil.insertSearchList(searchList);
        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyWord);
        service.getHttpData(apiService.get_integral_list(SpUtil.getUserToken(this), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                List<InternationalProduct> list = new Gson().fromJson(httpBean.getData(), new TypeToken<List<InternationalProduct>>() {
                }.getType());
                // An empty result shows the empty state and keeps the previous grid's adapter.
                if (list.size() == 0) {
                    loadingView.showEmpty();
                } else {
                    pageIndex = 2;
                    // The layout manager and adapter are rebuilt for each successful search, so
                    // the grid shows only the current search's results.
                    GridLayoutManager layoutManager = new GridLayoutManager(IntegralSearchActivity.this, 2);
                    productAdapter = new IntegralAdapter(IntegralSearchActivity.this);
                    rlSearch.setLayoutManager(layoutManager);
                    rlSearch.setItemAnimator(new DefaultItemAnimator());
                    rlSearch.setAdapter(productAdapter);
                    productAdapter.refreshDatas(list);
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
     * Rebuilds the history chips from the database in the order that queryAllSearchList returns
     * them. Each chip stores its SearchList entity as the view tag, for the click handler.
     */
    void setSearchRecord() {
        searchLists = daoUtil.queryAllSearchList();
        // Only this removal is null-checked. The addView call below assumes flHistory is bound.
        if (flHistory != null)
            flHistory.removeAllViews();
        for (int i = 0; i < searchLists.size(); i++) {
            TextView view = (TextView) LayoutInflater.from(IntegralSearchActivity.this).inflate(R.layout.view_inte_search_item, null);
            view.setSingleLine();
            view.setText(searchLists.get(i).getUrl());
            view.setTag(searchLists.get(i));
            flHistory.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchList searchList = (SearchList) v.getTag();
                    keyWord = searchList.getUrl();
                    // The search runs before setText. setText fires onTextChanged, but the text is
                    // non-empty, so the results panel stays visible.
                    getSearchProduct();
                    etKeyword.setText(searchList.getUrl());
                    ViewUtil.toTxtEnd(etKeyword);
                }
            });
        }
    }
}
