/*
 * Shows one shop's detail page. It reads a shop id from the launching intent, then sends three
 * independent requests, for the shop header, its product categories and the first page of
 * products, and each fills its own views when it returns. The category tabs set currentProductTab,
 * which the first-page load and the load-more call both send as shop_cate_id, while pageIndex
 * tracks the next page to fetch. Two text buttons switch between the product grid and a WebView
 * description. Replies can arrive in any order, so shopDetail may still be null when the
 * description tab or the address row is tapped, and both paths check for it.
 */
package com.alvevia.shop.ui.home.international;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.BaiduMapActivity;
import com.alvevia.shop.R;
import com.alvevia.shop.adapter.home.international.ShopDetail;
import com.alvevia.shop.adapter.home.international.ShopDetailTab;
import com.alvevia.shop.adapter.home.international.ShopProductAdapter;
import com.alvevia.shop.bean.home.international.ShopProduct;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.HashMap;
import java.util.List;

public class InternationalShopDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 内容区域 0商品 1介绍
     */
    int currentTab = 0;
    /**
     * Next page number for load-more. It starts at 2 because the first page is fetched without a
     * page parameter, and it is reset to 2 after every non-empty first-page load.
     */
    int pageIndex = 2;

    /**
     * Shop id from the intent extra "id", 0 when absent; every request sends it as the id
     * parameter.
     */
    int id;

    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_inte_type)
    TextView tvTitle;
    @BindView(R.id.tv_product)
    TextView tvProduct;
    @BindView(R.id.line_product)
    View lineProduct;
    @BindView(R.id.ll_boutique)
    LinearLayout llBoutique;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.line_desc)
    View lineDesc;
    @BindView(R.id.ll_self)
    LinearLayout llSelf;
    @BindView(R.id.tab_type)
    TabLayout tabType;
    @BindView(R.id.rv_products)
    RecyclerView rvProducts;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_shop_title)
    TextView tvShopTitle;
    @BindView(R.id.iv_headimg)
    ImageView ivHeadimg;
    @BindView(R.id.ll_product)
    LinearLayout llProduct;
    @BindView(R.id.tv_content)
    WebView tvContent;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_web)
    LinearLayout llWeb;

    /**
     * Parsed shop header, null until the get_shop_info request succeeds.
     */
    ShopDetail shopDetail;
    ShopProductAdapter shopProductAdapter;
    /**
     * Category id of the selected tab; 0 is the all-products tab that setTabType inserts.
     */
    int currentProductTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_home_international_shop_detail);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Wires the listeners and starts loading. It must run after ButterKnife.bind, because every
     * field it touches is a bound view.
     */
    void init() {
        id=getIntent().getIntExtra("id",0);
        tvProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Product tab: highlights its label and underline, shows the grid and re-enables
                // load-more.
                currentTab = 0;
                tvProduct.setTextColor(Color.parseColor("#FF4B33"));
                lineProduct.setVisibility(View.VISIBLE);
                tvDesc.setTextColor(Color.parseColor("#2C2C2C"));
                lineDesc.setVisibility(View.GONE);
                rvProducts.setVisibility(View.VISIBLE);
                llProduct.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.GONE);
                refreshLayout.setEnableLoadMore(true);
            }
        });
        tvDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Description tab: hides the grid, shows the WebView and reloads the description
                // URL. It disables load-more so that pulling up does not fetch products for a
                // hidden grid.
                currentTab = 1;
                tvDesc.setTextColor(Color.parseColor("#FF4B33"));
                lineDesc.setVisibility(View.VISIBLE);
                tvProduct.setTextColor(Color.parseColor("#2C2C2C"));
                lineProduct.setVisibility(View.GONE);
                rvProducts.setVisibility(View.GONE);
                llProduct.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                loadDesc();
                refreshLayout.setEnableLoadMore(false);
            }
        });
        tabType.setVisibility(View.VISIBLE);
        tabType.setSelectedTabIndicatorHeight(0);
        tabType.setTabMode(TabLayout.MODE_SCROLLABLE);
        ivBack.setOnClickListener(this);
        ivToTop.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        rvProducts.setFocusable(false);
        // With nested scrolling off, the outer NestedScrollView scrolls the grid and the header as
        // one page instead of the RecyclerView scrolling on its own.
        rvProducts.setNestedScrollingEnabled(false);
        getShopDetail();
        getTabType();

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("=====",scrollY+"=========");
                // The back-to-top button appears once the page has scrolled past 80% of the screen
                // height, for example beyond 1600 px on a 2000 px screen.
                if (scrollY> CommonUtil.getScreenHeight(InternationalShopDetailActivity.this)*0.8) {
                   ivToTop.setVisibility(View.VISIBLE);
                }else{
                    ivToTop.setVisibility(View.GONE);
                }
            }
        });
        // Two-column product grid.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this,2);
        shopProductAdapter=new ShopProductAdapter(this);
        rvProducts.setLayoutManager(linearLayoutManager);
        rvProducts.setItemAnimator(new DefaultItemAnimator());
        rvProducts.setAdapter(shopProductAdapter);
        // Loads the first page while currentProductTab is still 0, so the first grid shows every
        // category before the tabs exist.
        getProductList();
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Pulling up fetches page pageIndex for the current category.
                getProductMore();
            }
        });
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error or empty state reloads the first page.
                getProductList();
            }
        });
    }

    /**
     * Fetches the shop header behind a loading dialog. The dialog is dismissed on both success and
     * error, and setView runs only on success.
     */
    void getShopDetail() {
        showLoadingDialog();
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id + "");
        httpService.getHttpData(apiService.get_shop_info(params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                dismissLoadingDialog();
                Gson gson = new Gson();
                shopDetail = gson.fromJson(httpBean.getData(), new TypeToken<ShopDetail>() {
                }.getType());
                setView();
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Fetches the category list; on error no tabs are added.
     */
    void getTabType() {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id + "");
        httpService.getHttpData(apiService.get_shop_product_type(params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                Gson gson = new Gson();
                List<ShopDetailTab> list = gson.fromJson(httpBean.getData(), new TypeToken<List<ShopDetailTab>>() {
                }.getType());
                setTabType(list);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Loads the first page for currentProductTab and replaces the adapter contents. An empty
     * result shows the empty state and clears the old items, leaving pageIndex as it was.
     */
    void getProductList() {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id + "");
        params.put("shop_cate_id", currentProductTab + "");
        httpService.getHttpData(apiService.get_international_shop_product_list(params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                Gson gson = new Gson();
                List<ShopProduct> list = gson.fromJson(httpBean.getData(), new TypeToken<List<ShopProduct>>() {
                }.getType());
                if (list.size()==0){
                    loadingView.showEmpty();
                    shopProductAdapter.refreshDatas(list);
                    rvProducts.setVisibility(View.GONE);
                }else {
                    rvProducts.setVisibility(View.VISIBLE);
                    shopProductAdapter.refreshDatas(list);
                    loadingView.showContent();
                    pageIndex=2;
                }
            }

            @Override
            public void onError() {
                rvProducts.setVisibility(View.GONE);
                loadingView.showError();
            }
        });
    }

    /**
     * Appends the next page. requestCateId records the category at request time, so if the user
     * switched tabs before the reply came, the old page is dropped and pageIndex does not advance.
     * An empty page also leaves pageIndex unchanged, so the next pull asks for the same page
     * again. For example, after a first-page load pageIndex is 2; a non-empty reply for page 2
     * appends its items and moves pageIndex to 3.
     */
    void getProductMore(){
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id + "");
        params.put("shop_cate_id", currentProductTab + "");
        params.put("page", pageIndex+"");
        final int requestCateId = currentProductTab;
        httpService.getHttpData(apiService.get_international_shop_product_list(params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                // The load-more spinner is closed whatever the reply holds, including replies that
                // are dropped.
                refreshLayout.finishLoadMore();
                Gson gson = new Gson();
                List<ShopProduct> list = gson.fromJson(httpBean.getData(), new TypeToken<List<ShopProduct>>() {
                }.getType());
                if (list.size()>0 && requestCateId == currentProductTab){
                    pageIndex++;
                    shopProductAdapter.addDatas(list);
                }
            }

            @Override
            public void onError() {
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Builds the category tabs. A tab with id 0 and the label "全部" goes before the server's
     * categories, and each tab's tag holds its category id, which is read back when the tab is
     * selected.
     */
    void setTabType(List<ShopDetailTab> list) {
        ShopDetailTab shopDetailTab = new ShopDetailTab();
        shopDetailTab.setId(0);
        shopDetailTab.setName("全部");
        list.add(0, shopDetailTab);
        for (int i = 0; i < list.size(); i++) {
            tabType.addTab(tabType.newTab().setText(list.get(i).getName()).setTag(list.get(i).getId()));
        }
        // The listener is attached only after the tabs are added, so adding them triggers no
        // product request; init has already asked for the first page.
        tabType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching category replaces the grid with that category's first page.
                // Reselecting the same tab does nothing.
                currentProductTab = (int) tab.getTag();
                getProductList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Always 0, the id of the inserted first tab, which keeps the field in step with that tab.
        currentProductTab = list.get(0).getId();
    }

    /**
     * Fills the header from shopDetail. The website row appears only when official_website is
     * non-null and non-empty, and tapping it opens that address in a web view screen.
     */
    void setView() {
        if (shopDetail != null) {
            ImageUtil.loadImageCrossFade(this, ivCover, shopDetail.getCover_pic(), 0);
            ImageUtil.loadImageCirclee(this, ivHeadimg, shopDetail.getHeadimg(), R.drawable.bg_common_list_item);
            tvShopTitle.setText(shopDetail.getName());
            tvAddress.setText(shopDetail.getAddress());
            tvTitle.setText(shopDetail.getType_name());
            if(shopDetail.getOfficial_website()==null||"".equals(shopDetail.getOfficial_website())){
                llWeb.setVisibility(View.GONE);
            }else{
                llWeb.setVisibility(View.VISIBLE);
                llWeb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.jumpToLWebviewAcitivity(InternationalShopDetailActivity.this,900,shopDetail.getOfficial_website());
                    }
                });
            }
        }
    }

    /**
     * Returns without loading if the header has not arrived, which leaves the WebView blank.
     * Otherwise it loads desc_url and sizes the WebView to the screen width with wrapping height.
     */
    void loadDesc() {
        if (shopDetail==null){
            return;
        }
        tvContent.loadUrl(shopDetail.getDesc_url());
        ViewGroup.LayoutParams params = tvContent.getLayoutParams();
        params.width=getResources().getDisplayMetrics().widthPixels;
        params.height=ViewGroup.LayoutParams.WRAP_CONTENT;
        tvContent.setLayoutParams(params);
    }

    /**
     * Wraps an HTML fragment in a page with a device-width viewport and CSS that scales images
     * down to the page width.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"," +
                "charset=\"UTF-8\"> <style>img{max-width: 100%; width:auto; height:auto!important;}" +
                "</style></head><body>";
        String end = "</body></html>";
        String html = head + bodyHTML + end;
        return html;
    }

    @Override
    public void onClick(View v) {
        // Handles the three views that init registers with this listener.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_to_top:
                // Scrolling to the top hides the button at once, rather than waiting for the
                // scroll listener.
                scrollView.scrollTo(0,0);
                ivToTop.setVisibility(View.GONE);
                break;
            case R.id.ll_address:
                // The map screen needs the shop's coordinates, so the tap is ignored until the
                // header has loaded.
                if(shopDetail==null){
                    return;
                }
                Intent intent = new Intent(InternationalShopDetailActivity.this, BaiduMapActivity.class);
                intent.putExtra("lng", shopDetail.getLng());
                intent.putExtra("lat", shopDetail.getLat());
                intent.putExtra("name", shopDetail.getName());
                intent.putExtra("address", shopDetail.getAddress());
                startActivity(intent);
                break;
        }
    }
}
