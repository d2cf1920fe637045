/*
 * Shows product search results for a keyword passed in the intent, loading them from one of two
 * backend endpoints chosen by the "fromJd" extra. onCreate inflates and binds the layout, reads
 * fromJd and sets the search-type icon, then calls init, which reads the keyword and starts the
 * first request. getSearchProduct fills a fresh adapter and switches the LoadingView between
 * loading, empty, content and error states. Pulling up on the refresh layout calls
 * getSearchProductMore, which requests the next page and appends it. Both request methods share
 * keyWord, fromJd, pageIndex and productAdapter.
 */
package com.alvevia.shop.ui.home;

import android.os.Bundle;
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
import com.alvevia.shop.bean.home.international.InternationalProduct;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.android.material.internal.FlowLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.HashMap;
import java.util.List;

public class HomeSearchFxctivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_keyword)
    TextView etKeyword;
    EditText et_keyword;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    TextView btn_search;
    @BindView(R.id.fl_history)
    FlowLayout flHistory;
    FlowLayout fl_history;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.rl_search)
    RecyclerView rlSearch;
    RecyclerView rl_search;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.iv_searchtype)
    ImageView ivSearchtype;
    @BindView(R.id.ll_search_type)
    LinearLayout llSearchType;

    String keyWord;
    /**
     * Next page to request on load-more; it starts at 2 because the first request sends no page
     * parameter.
     */
    int pageIndex = 2;
    ProductAdapter productAdapter;
    /**
     * 0 selects get_product_list, and any other value selects searchGoodsList; it also picks the
     * icon in onCreate.
     */
    int fromJd =0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this,true);
        setContentView(R.layout.activity_home_search_fx);
        // Binding must follow setContentView, since ButterKnife looks the views up in the window's
        // content.
        ButterKnife.bind(this);
        // Read before init() runs, because init starts the first request and that request picks
        // its endpoint from fromJd.
        fromJd=getIntent().getIntExtra("fromJd",0);
        if(fromJd==0){
            ivSearchtype.setImageResource(R.drawable.ic_search_fx);
        }else {
            ivSearchtype.setImageResource(R.drawable.ic_search_jd);
        }

        init();

    }

    /**
     * Must run after binding, since it uses refreshLayout, etKeyword and, through
     * getSearchProduct, loadingView.
     */
    void init() {
        bindBackClose(this);
        keyWord = getIntent().getStringExtra("keyWord");
        // Creates an adapter up front so productAdapter is non-null before the first response; a
        // successful first response replaces it with a new one.
        productAdapter = new ProductAdapter(this, "");
        getSearchProduct();
        // Pull-up on the list triggers the paged request; there is no pull-down refresh handler
        // here.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getSearchProductMore();
            }
        });

        // Tapping the keyword field closes this screen rather than editing in place, returning to
        // the previous activity.
        etKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        etKeyword.setText(keyWord);



    }

    /**
     * Loads the first result page: it shows the loading state, sends only the keyword, and on
     * success either shows the empty state or builds a new list.
     */
    void getSearchProduct() {
        loadingView.showLoading();
        HttpService httpService = new HttpService(HomeSearchFxctivity.this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyWord);
        // Both endpoints receive the user token from SpUtil and the same parameter map; only the
        // API method differs by fromJd.
        httpService.getHttpData(fromJd == 0 ? apiService.get_product_list(SpUtil.getUserToken(this), params)
                : apiService.searchGoodsList(SpUtil.getUserToken(this), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                Gson gsonData = new Gson();
                // The response's data is parsed with Gson as a JSON array of InternationalProduct.
                List<InternationalProduct> mList = gsonData.fromJson(httpBean.getData(), new TypeToken<List<InternationalProduct>>() {}.getType());
                // With zero results the list is left as it was, and only the empty state is shown.
                if (mList.size() == 0) {
                    loadingView.showEmpty();
                } else {
                    // Resetting to 2 and attaching a brand-new adapter means a fresh search
                    // replaces the old results instead of appending, and paging restarts after the
                    // first page.
                    pageIndex = 2;
                    LinearLayoutManager manager = new LinearLayoutManager(HomeSearchFxctivity.this);
                    productAdapter = new ProductAdapter(HomeSearchFxctivity.this, "");
                    rlSearch.setLayoutManager(manager);
                    rlSearch.setItemAnimator(new DefaultItemAnimator());
                    rlSearch.setAdapter(productAdapter);
                    productAdapter.refreshDatas(mList);
                    loadingView.showContent();
                }
            }

            @Override
            public void onError() {
                // Any failure of the first request shows the error state; nothing is retried
                // automatically.
                loadingView.showError();
            }
        });
    }

    /**
     * Requests page pageIndex with the same keyword and endpoint, and appends the results to the
     * current adapter.
     */
    void getSearchProductMore() {
        HttpService httpService = new HttpService(HomeSearchFxctivity.this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyWord);
        // The page number is sent as a decimal string, for example "2" on the first load-more
        // after a search.
        params.put("page", pageIndex + "");
        httpService.getHttpData(fromJd == 0 ? apiService.get_product_list(SpUtil.getUserToken(this), params)
                : apiService.searchGoodsList(SpUtil.getUserToken(this), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                // Called on both success and error so the load-more spinner always stops, even
                // when the page is empty.
                refreshLayout.finishLoadMore();
                Gson gsonData = new Gson();
                List<InternationalProduct> mList = gsonData.fromJson(httpBean.getData(), new TypeToken<List<InternationalProduct>>() {}.getType());
                // pageIndex advances only when items arrive: after a first search it is 2, a page
                // of 10 items appends them and makes it 3, and an empty reply leaves it at 2, so
                // the next pull asks for page 2 again.
                if (mList.size() != 0) {
                    productAdapter.addDatas(mList);
                    pageIndex++;
                }
            }

            @Override
            public void onError() {
                // A failed page leaves pageIndex unchanged, so the next pull retries the same
                // page.
                refreshLayout.finishLoadMore();
            }
        });
    }

}
