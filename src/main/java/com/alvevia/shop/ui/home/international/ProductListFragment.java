/*
 * Lists the products of one category, cid, for the keyword chosen by the parent
 * ProductItemFragment, with paging through load-more on refreshLayout and empty, error and content
 * states on loadingView. onCreateView starts the first load, sets up retry and load-more, and
 * installs a placeholder adapter. getProductList then replaces the adapter and resets pageIndex,
 * while getProductMore appends the next page. refreshData is the entry point for a tab change and
 * needs onCreateView to have found rv_list and loadingView first.
 */
package com.alvevia.shop.ui.home.international;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.home.international.ProductAdapter;
import com.alvevia.shop.bean.home.international.InternationalProduct;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ProductListFragment extends BaseFragment {
    Unbinder bind;
    RecyclerView rv_list;
    ProductAdapter productAdapter;
    LoadingView loadingView;

    /**
     * Sent as keyword in each request and handed to each new adapter; it is changed only through
     * refreshData.
     */
    String keyword = "直购";
    /**
     * pageIndex is the page requested by the next load-more; it begins at 2 and is set back to 2
     * after each non-empty first load, which carries no page parameter.
     */
    int pageIndex = 2,cid;
    public ProductListFragment(int cid) {
        this.cid = cid;
    }
    /**
     * For the fragment manager on a recreation; ProductItemFragment then puts a list of its own cid
     * in place of the restored one.
     */
    public ProductListFragment() {
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
    }
    //控件
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_international_product_r, container, false);
        // Binding sets refreshLayout; the unbind in onDestroy sets it back to null, which the
        // load-more callbacks test for.
        bind = ButterKnife.bind(this, view);

        rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);

        getBanner();
        getProductList();

        // Retry repeats the first-page load with the current keyword.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProductList();
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        productAdapter = new ProductAdapter(getActivity(), keyword);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setAdapter(productAdapter);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // Closing the header as soon as it is dragged keeps the pull-down gesture from
                // opening it, on top of refresh being disabled.
                if (isDragging) {
                    refreshLayout.closeHeaderOrFooter();
                }
            }
        });
        refreshLayout.setEnableRefresh(false);
        // Each load-more gesture requests page pageIndex; getProductMore's callbacks end it with
        // finishLoadMore.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getProductMore();
            }
        });
        refreshLayout.setEnableRefresh(false);
        return view;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    /**
     * 获取轮播
     */
    void getBanner() {
        HttpService httpService = new HttpService(getActivity());
        httpService.getHttpData(httpService.getApiService().international_product_banner(), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                try {
                    JSONArray jsonArray = new JSONArray(httpBean.getData());
                    initBannerView(jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
            }
        });
    }



    /**
     * Stores keyword before loading because getProductList and the new adapter both read the
     * field; called from the parent's tab clicks.
     */
    public void refreshData(String keyword){
        this.keyword = keyword;
        getProductList();
    }
    /**
     * 获取产品列表
     */
    void getProductList() {
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("sid", cid+"");
        httpService.getHttpData(apiService.get_international_product_list(SpUtil.getUserToken(getActivity()), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                List<InternationalProduct> productList = new Gson().fromJson(httpBean.getData(), new TypeToken<List<InternationalProduct>>() {
                }.getType());
                // An empty answer only shows the empty state; this branch leaves the current
                // adapter and pageIndex as they were.
                if (productList.size() == 0) {
                    loadingView.showEmpty();
                }else{
                    // A non-empty first page restarts paging: the next load-more asks for page 2,
                    // then 3 and so on.
                    pageIndex = 2;
                    productAdapter = new ProductAdapter(getActivity(), keyword);
                    rv_list.setAdapter(productAdapter);
                    productAdapter.refreshDatas(productList);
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
     * 加载更多产品
     */
    void getProductMore() {
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("sid", cid+"");
        // Example: after a first load this sends page 2; a non-empty answer moves pageIndex to 3,
        // while an empty one keeps it at 2, so the same page is requested next time.
        params.put("page", pageIndex+"");
        httpService.getHttpData(apiService.get_international_product_list(SpUtil.getUserToken(getActivity()), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                // refreshLayout is null once onDestroy has unbound, so a late answer is dropped
                // before it touches any view.
                if (refreshLayout == null) {
                    return;
                }
                List<InternationalProduct> productList = new Gson().fromJson(httpBean.getData(), new TypeToken<List<InternationalProduct>>() {
                }.getType());
                if (productList.size() > 0) {
                    pageIndex++;
                    productAdapter.addDatas(productList);
                }

                // Runs for empty and non-empty pages alike, so the load-more footer closes
                // whatever the page held.
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError() {
                if (refreshLayout == null) {
                    return;
                }
                // Ends the gesture; pageIndex is unchanged, so the next load-more asks for the
                // same page again.
                refreshLayout.finishLoadMore();
            }
        });
    }


    void initBannerView(JSONArray jsonArray) {
    }
}
