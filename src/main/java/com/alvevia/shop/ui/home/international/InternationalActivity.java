/*
 * Builds the international shopping home screen from four independent requests: a product category
 * strip, a shop category strip, a two-column shop grid and a paged product list. init starts the
 * four loads, then creates the RecyclerViews and adapters that the success callbacks fill.
 * Pull-to-refresh reruns all four loads. Load-more fetches the page held in pageIndex and appends
 * it to the product list. The "more", shop and search areas each open another screen.
 */
package com.alvevia.shop.ui.home.international;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.adapter.home.international.ProductAdapter;
import com.alvevia.shop.adapter.home.international.ShopItemAdapter;
import com.alvevia.shop.adapter.home.international.TypeAdapter;
import com.alvevia.shop.bean.home.international.InternationalProduct;
import com.alvevia.shop.bean.home.international.InternationalShopItem;
import com.alvevia.shop.bean.home.international.InternationalShopType;
import com.alvevia.shop.bean.home.international.InternationalType;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InternationalActivity extends BaseActivity {
    @BindView(R.id.banner)
    ImageView banner;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_notice)
    ImageView ivNotice;
    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.rv_shoptype)
    RecyclerView rvShoptype;
    @BindView(R.id.rv_shopdata)
    RecyclerView rvShopdata;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rl_more)
    LinearLayout rlMore;
    @BindView(R.id.rl_search)
    LinearLayout rlSearch;
    @BindView(R.id.btn_more)
    ImageView btnMore;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.refresh_footer)
    ClassicsFooter refreshFooter;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    ProductAdapter productAdapter;
    TypeAdapter typeAdapter;
    ShopTypeAdapter shopTypeAdapter;
    ShopItemAdapter shopItemAdapter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * The next page that load-more requests. It starts at 2 because the first product request
     * sends no page key. After the first load, load-more asks for page 2 and moves to 3 if that
     * page has items; a full reload resets it to 2.
     */
    int pageIndex = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this,true);
        setContentView(R.layout.activity_home_international);
        ButterKnife.bind(this);
        init();
    }
    void init(){
        bindBackClose(this);
        // true shows the blocking loading dialog; only getType's callbacks dismiss it and end the
        // refresh animation.
        getType(true);
        getShopType();
        getShopData();
        getProductData();
        // One span with horizontal orientation gives a single row that scrolls sideways; the shop
        // category strip below uses the same setup.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,1);
        gridLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvType.setLayoutManager(gridLayoutManager);
        rvType.setItemAnimator(new DefaultItemAnimator());
        typeAdapter = new TypeAdapter(this);
        rvType.setAdapter(typeAdapter);

        GridLayoutManager manager = new GridLayoutManager(this,1);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        shopTypeAdapter = new ShopTypeAdapter(this);
        rvShoptype.setLayoutManager(manager);
        rvShoptype.setItemAnimator(new DefaultItemAnimator());
        rvShoptype.setAdapter(shopTypeAdapter);

        // Two spans in the default vertical orientation lay the shops out as a two-column grid.
        GridLayoutManager manager1 = new GridLayoutManager(this,2);
        shopItemAdapter = new ShopItemAdapter(this);
        rvShopdata.setLayoutManager(manager1);
        rvShopdata.setItemAnimator(new DefaultItemAnimator());
        rvShopdata.setAdapter(shopItemAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        productAdapter = new ProductAdapter(this,"");
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.setAdapter(productAdapter);

        // The refresh passes false so no dialog covers the pull animation; the spinner stops when
        // getType finishes, whatever the other three requests do.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getType(false);
                getShopType();
                getShopData();
                getProductData();
            }
        });
        // Paging only affects the product list; the strips and the shop grid are not paged.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getProductDataMore();
            }
        });

        rlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(InternationalActivity.this,InternationalProductListActivity.class);
            }
        });

        // The shop entry is looked up by id here because it has no bound field.
        findViewById(R.id.tv_toshop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(InternationalActivity.this,InternationalShopActivity.class);
            }
        });
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(InternationalActivity.this,InternationalSearchActivity.class);
            }
        });
    }

    /**
     * Loads the product categories and puts a synthetic "All" entry with id 0 in front of them.
     * Both callbacks dismiss the dialog and finish the refresh, so success and failure both end
     * the refresh spinner.
     */
    void getType(boolean bool){
        if(bool){
            showLoadingDialog();
        }
        HttpService httpService = new HttpService(this);
        httpService.getHttpData(httpService.getApiService().international_category_list(), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                // Gson builds an ArrayList for a List target, so the list is mutable and the
                // insert below works.
                List<InternationalType> list = new Gson().fromJson(httpBean.getData(), new TypeToken<List<InternationalType>>() {
                }.getType());
                InternationalType internationalType = new InternationalType();
                internationalType.setId(0);
                internationalType.setCate_name("全部");
                // Index 0 puts the entry before the server's items, e.g. server [A, B] becomes
                // [All, A, B].
                list.add(0,internationalType);
                typeAdapter.refreshDatas(list);
                dismissLoadingDialog();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
                refreshLayout.finishRefresh();
            }
        });
    }
    /**
     * Same pattern as getType for shop categories, with the "All" entry set through setName. On
     * failure nothing on screen changes.
     */
    void getShopType(){
        HttpService httpService = new HttpService(this);
        httpService.getHttpData(httpService.getApiService().international_shop_category_list(), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                List<InternationalShopType> list = new Gson().fromJson(httpBean.getData(), new TypeToken<List<InternationalShopType>>() {
                }.getType());
                InternationalShopType internationalType = new InternationalShopType();
                internationalType.setId(0);
                internationalType.setName("全部");
                list.add(0,internationalType);
                shopTypeAdapter.refreshDatas(list);
            }

            @Override
            public void onError() {

            }
        });
    }
    /**
     * The empty map sends the shop list request with no parameters, and the result goes straight
     * to the grid adapter.
     */
    void getShopData(){
        HashMap<String,String> map = new HashMap();
        HttpService httpService = new HttpService(this);
        httpService.getHttpData(httpService.getApiService().international_shop_list(map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                List<InternationalShopItem> list = new Gson().fromJson(httpBean.getData(), new TypeToken<List<InternationalShopItem>>() {
                }.getType());
                shopItemAdapter.refreshDatas(list);
            }

            @Override
            public void onError() {

            }
        });
    }
    /**
     * Requests the home banner data and parses it with JsonParser; on failure the loading view
     * switches to its error state.
     */
    void getBannerData(){
        HttpService httpService = new HttpService(this);
        httpService.getHttpData(httpService.getApiService().getHomeBanner(), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                JsonParser jsonParser = new JsonParser();
                jsonParser.parse(httpBean.getData());
            }

            @Override
            public void onError() {
                loadingView.showError();
            }
        });
    }
    /**
     * Loads the first product page with an empty parameter map. On success it resets pageIndex to
     * 2, so paging restarts after a refresh. For example, after pages 2 and 3 were appended
     * pageIndex is 4, and a refresh sets it back to 2.
     */
    void getProductData(){
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String,String> map  = new HashMap<>();
        httpService.getHttpData(apiService.get_international_product_list(SpUtil.getUserToken(this),map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                pageIndex = 2;
                List<InternationalProduct> list = new Gson().fromJson(httpBean.getData(),new TypeToken<List<InternationalProduct>>(){}.getType());
                productAdapter.refreshDatas(list);
            }

            @Override
            public void onError() {
            }
        });
    }
    /**
     * Requests the page held in pageIndex, sent as a string under "page". Both callbacks finish
     * the load-more footer.
     */
    void getProductDataMore(){
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String,String> map  = new HashMap<>();
        map.put("page",pageIndex + "");
        httpService.getHttpData(apiService.get_international_product_list(SpUtil.getUserToken(this),map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                refreshLayout.finishLoadMore();
                List<InternationalProduct> list = new Gson().fromJson(httpBean.getData(),new TypeToken<List<InternationalProduct>>(){}.getType());
                // pageIndex moves on only when the page has items. An empty page leaves it
                // unchanged, so the next load-more asks for the same page again.
                if(list.size() > 0){
                    pageIndex++;
                    productAdapter.addDatas(list);
                }
            }

            @Override
            public void onError() {
                refreshLayout.finishLoadMore();
            }
        });
    }
    /**
     * Adapter for the shop category strip. Tapping an item opens InternationalShopActivity with
     * the tapped row index as "position". Row 0 is the "All" entry that getShopType inserts.
     */
    public class ShopTypeAdapter extends BaseRecyclerAdapter<InternationalShopType>{

        public ShopTypeAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_international_shop_type, viewGroup, false);
            return new MyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int RealPosition, InternationalShopType item) {
            if(holder instanceof MyHolder){
                ((MyHolder) holder).tv_name.setText(item.getName());
                // The divider is hidden only on the first item, so lines appear between items.
                // Both branches are set because holders are reused for other positions.
                if(RealPosition == 0){
                    ((MyHolder) holder).line.setVisibility(View.GONE);
                }else{
                    ((MyHolder) holder).line.setVisibility(View.VISIBLE);
                }
                ((MyHolder) holder).root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,InternationalShopActivity.class);
                        intent.putExtra("position", RealPosition);
                        startActivity(intent);
                    }
                });
            }
        }

        /**
         * Looks its views up with findViewById instead of ButterKnife. root is the row view
         * itself, which receives the item click.
         */
        class MyHolder extends BaseRecyclerAdapter<InternationalShopType>.Holder {
            public final View root;
            public final TextView tv_name;
            public final View line;

            public MyHolder(View itemView) {
                super(itemView);
                root = itemView;
                tv_name = root.findViewById(R.id.tv_name);
                line = root.findViewById(R.id.v_line);
            }
        }
    }
}
