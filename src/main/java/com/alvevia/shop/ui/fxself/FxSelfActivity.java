/*
 * Shows a store landing screen whose content depends on the fromJd intent extra: a horizontal
 * strip of categories, a banner carousel, three shortcut images and a paged product list. init
 * wires the views and starts three separate requests for categories, the first product page and
 * the banner. Each request parses the response's data with Gson and fills an adapter or the
 * banner. Pull-to-refresh reloads the categories and the first product page, and load-more appends
 * the next page numbered by pageIndex. fromJd selects the title image and the product endpoint for
 * every list request, and it is passed on to the category list and search screens.
 */
package com.alvevia.shop.ui.fxself;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.adapter.self.SelfProductAdapter;
import com.alvevia.shop.bean.home.IndexBanner;
import com.alvevia.shop.bean.home.international.InternationalProduct;
import com.alvevia.shop.bean.home.international.InternationalType;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.classify.ClassifyActivity;
import com.alvevia.shop.ui.home.HomeGoodsDetailActivity;
import com.alvevia.shop.ui.home.HomeHotActivity;
import com.alvevia.shop.ui.home.HomeShareGainActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.MyLoader;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.UserUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * The bound views, the two adapters filled by the request callbacks, and pageIndex, which both the
 * refresh path and the load-more path update, are shared across callbacks through these fields.
 */
public class FxSelfActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    ImageView tvTitle;
    @BindView(R.id.rl_search)
    LinearLayout rlSearch;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.iv_self_ms)
    ImageView ivSelfMs;
    @BindView(R.id.iv_self_pt)
    ImageView ivSelfPt;
    @BindView(R.id.iv_self_kj)
    ImageView ivSelfKj;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh_footer)
    ClassicsFooter refreshFooter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loadingView)
    LoadingView loadingView;

    /**
     * Next page number that load-more sends. The first-page request sends no page parameter, so
     * the counter starts at 2. Each non-empty first-page load resets it to 2 and each non-empty
     * load-more adds one. After the first page and two non-empty load-mores it is 4; an empty page
     * leaves it at 4, so the next load-more asks for page 4 again.
     */
    int pageIndex = 2;
    int fromJd = 0;//0:分销自营超市 1及东超市

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_fx_self);
        // Read before init runs, because init uses fromJd to pick the title image and the product
        // endpoint. A launch without this extra gives 0.
        fromJd = getIntent().getIntExtra("fromJd", 0);
        // Must run before init, since init calls methods on the bound view fields, which are null
        // until binding.
        ButterKnife.bind(this);
        init();
    }

    TypeAdapter typeAdapter;
    SelfProductAdapter productAdapter;

    void init() {
        bindBackClose(this);
        // getType and getProductData are started here, before typeAdapter and productAdapter are
        // assigned further down. Their success callbacks use those adapters, so the callbacks must
        // not run until init has returned. Passing true shows the loading dialog only on this
        // first load.
        getType(true);
        if (fromJd == 0){
            tvTitle.setImageResource(R.drawable.ic_fx_self);
        }else {
            tvTitle.setImageResource(R.drawable.ic_jd_title);
        }
        getProductData();
        getBannerData();
        // A span count of 1 with horizontal orientation lays the categories out as one
        // horizontally scrolling row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 1);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvType.setLayoutManager(linearLayoutManager);
        rvType.setItemAnimator(new DefaultItemAnimator());
        typeAdapter = new TypeAdapter(this);
        rvType.setAdapter(typeAdapter);

        //for list
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        productAdapter = new SelfProductAdapter(this,"");
        rvList.setLayoutManager(gridLayoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.setAdapter(productAdapter);

        /**
         * 刷新控件
         */
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            // Refresh re-requests the categories with no dialog and reloads the first product
            // page. Only getType's callbacks call finishRefresh, so the refresh indicator stops
            // when the category request succeeds or fails, whatever the product request is doing.
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //下拉刷新操作
                getType(false);
                getProductData();
            }
        });
        // getProductDataMore calls finishLoadMore in both its success and error callbacks, so the
        // footer stops after every load-more attempt.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                //加载更多
                getProductDataMore();
            }
        });
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwarding fromJd makes the search screen use the same store choice as this
                // screen.
                Intent intent = new Intent(FxSelfActivity.this, FxSelfSearchActivity.class);
                intent.putExtra("fromJd",fromJd);
                startActivity(intent);
            }
        });
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Each of the three shortcut images passes a fixed page path to IntentUtil.jumpTowx
        // instead of starting an activity of this app.
        ivSelfMs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpTowx(FxSelfActivity.this, "pages/activity/goods_seckill/index");
            }
        });
        ivSelfKj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpTowx(FxSelfActivity.this, "pages/activity/goods_bargain/index");
            }
        });
        ivSelfPt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpTowx(FxSelfActivity.this, "pages/activity/goods_combination/index");
            }
        });
    }

    /**
     * Requests the category list and replaces typeAdapter's items with the parsed data array. Both
     * callbacks dismiss the loading dialog and finish the refresh whichever path made the call, so
     * one method serves both the first load and pull-to-refresh.
     */
    void getType(boolean showDialog) {
        if (showDialog) {
            showLoadingDialog();
        }
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        httpService.getHttpData(apiService.get_pid_cate(), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean resp) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type List<InternationalType>,
                // so Gson builds InternationalType elements rather than generic maps.
                Type type = new TypeToken<List<InternationalType>>() {
                }.getType();
                List<InternationalType> typeList = gson.fromJson(resp.getData(), type);
                typeAdapter.refreshDatas(typeList);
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
     * Loads the first product page. params stays empty, so no page number is sent. fromJd chooses
     * between get_benefit_product and get_jd_product_list, and both get the stored user token.
     */
    void getProductData(){
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> params = new HashMap<>();
        Call<String> call;
        if (fromJd == 0){
            call = apiService.get_benefit_product(SpUtil.getUserToken(this),params);
        }else {
            call = apiService.get_jd_product_list(SpUtil.getUserToken(this),params);
        }
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean resp) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<InternationalProduct>>() {
                }.getType();
                List<InternationalProduct> productList = gson.fromJson(resp.getData(), type);
                // An empty result returns early. The adapter keeps whatever it already showed and
                // pageIndex is not reset. Only a non-empty page replaces the list and resets the
                // counter to 2.
                if (productList.size() <= 0) {
                    return;
                }
                pageIndex = 2;
                productAdapter.refreshDatas(productList);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Requests page pageIndex with the same endpoint choice and token as getProductData, and
     * appends the results to productAdapter instead of replacing them.
     */
    void getProductDataMore() {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> params = new HashMap<>();
        params.put("page",pageIndex+"");
        Call<String> call;
        if (fromJd == 0){
            call = apiService.get_benefit_product(SpUtil.getUserToken(this), params);
        }else {
            call = apiService.get_jd_product_list(SpUtil.getUserToken(this), params);
        }
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean resp) {
                // finishLoadMore runs before parsing, so the footer also stops when the page turns
                // out to be empty.
                refreshLayout.finishLoadMore();
                Gson gson = new Gson();
                Type type = new TypeToken<List<InternationalProduct>>() {
                }.getType();
                List<InternationalProduct> productList = gson.fromJson(resp.getData(), type);
                if (productList.size() <= 0) {
                    return;
                }
                // The counter advances only after a non-empty page. For example, with pageIndex at
                // 3, a page of items appends them and sets it to 4, while an empty page keeps it
                // at 3.
                pageIndex++;
                productAdapter.addDatas(productList);
            }

            @Override
            public void onError() {
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Unlike the list responses, the banner data is an object rather than an array. Its "banner"
     * member holds the list, which is turned back into JSON text with toString and then parsed
     * into IndexBanner entries.
     */
    void getBannerData(){
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        httpService.getHttpData(apiService.getSelfBanner(), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean resp) {
                JsonParser jp=new JsonParser();
                Gson gson = new Gson();
                Type type;
                JsonElement je= jp.parse(resp.getData());
                JsonObject jo=je.getAsJsonObject();
                JsonElement bannerElement=jo.get("banner");
                type = new TypeToken<List<IndexBanner>>() {
                }.getType();
                List<IndexBanner> bannerList = gson.fromJson(bannerElement.toString(), type);
                // With an empty list initBannerView is not called, so the banner is never given
                // images or a click listener.
                if (bannerList.size() > 0) {
                    initBannerView(bannerList);
                }
            }

            @Override
            public void onError() {
                // The banner request is the only request on this screen whose failure switches
                // loadingView to its error state.
                loadingView.showError();
            }
        });
    }

    /**
     * Collects the picture strings in the same order as bannerBeans, so a click position indexes
     * directly back into bannerBeans to find that slide's action.
     */
    void initBannerView(List<IndexBanner> bannerBeans) {
        final List<String> images = new ArrayList<>();
        for (int i = 0; i < bannerBeans.size(); i++) {
            images.add(bannerBeans.get(i).getPic());
        }
        banner.setImageLoader(new MyLoader());
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setImages(images);
        banner.setBannerAnimation(Transformer.Default);
        // Slides advance every 3000 ms once autoplay is on.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        // Dispatches on the slide's action string, with getParams supplying the argument the
        // action needs. For "product" it is parsed as an int id, for "routine" it is passed on as
        // a path, and for "tbk_product" it is sent as goodsid. A null action, or one not listed
        // here, does nothing.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                final IndexBanner indexBanner = bannerBeans.get(position);
                String action = indexBanner.getAction();
                if (action == null) {
                    return;
                }
                switch (action) {
                    case "webview":
                        IntentUtil.jumpToLWebviewAcitivity(FxSelfActivity.this, 600, indexBanner.getParams());
                        break;
                    case "product":
                        //详情
                        try {
                            // A params value that is not an integer throws NumberFormatException,
                            // which is caught here, so the tap opens nothing.
                            int id = Integer.parseInt(indexBanner.getParams());
                            Intent intent = new Intent(FxSelfActivity.this, FxSelftProductDetailActivity.class);
                            intent.putExtra("id", id);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "routine":
                        IntentUtil.jumpTowx(FxSelfActivity.this, indexBanner.getParams());
                        break;
                    case "seckill":
                        IntentUtil.jumpTowx(FxSelfActivity.this, "/pages/activity/goods_seckill/index");
                        break;
                    case "bargain":
                        IntentUtil.jumpTowx(FxSelfActivity.this, "/pages/activity/goods_bargain/index");
                        break;
                    case "taobao_category":
                        //分类页面
                        IntentUtil.jumpToAcitivity(FxSelfActivity.this, ClassifyActivity.class);
                        break;
                    case "tbk_hot_product":
                        IntentUtil.jumpToAcitivity(FxSelfActivity.this, HomeHotActivity.class);
                        break;
                    case "share_gain_mask":
                        // A user who is not logged in is sent to the login screen instead of
                        // HomeShareGainActivity.
                        if (!UserUtil.isLogin(FxSelfActivity.this)) {
                            IntentUtil.jumpToLoginAcitivity(FxSelfActivity.this, 32);
                        } else {
                            IntentUtil.jumpToAcitivity(FxSelfActivity.this, HomeShareGainActivity.class);
                        }
                        break;
                    case "tbk_product": {
                        Intent intent = new Intent(FxSelfActivity.this, HomeGoodsDetailActivity.class);
                        intent.putExtra("goodsid", indexBanner.getParams());
                        startActivity(intent);
                        break;
                    }
                    default:
                        break;
                }
            }
        }).start();
        // Clips the banner to a rectangle with 8 dp rounded corners, sized to the view when the
        // outline is computed. The rounding only takes effect because setClipToOutline is enabled
        // below.
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
                outline.setRoundRect(rect, CommonUtil.dp2px(FxSelfActivity.this, 8));
            }
        });
        banner.setClipToOutline(true);

    }

    /**
     * A non-static inner class, so its click handler can read the activity's current fromJd. It
     * inherits context from BaseRecyclerAdapter.
     */
    class TypeAdapter extends BaseRecyclerAdapter<InternationalType> {

        public TypeAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_international_type, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, final InternationalType data) {
            if (viewHolder instanceof MyHolder) {
                MyHolder holder = (MyHolder) viewHolder;
                holder.iv_inte_name.setText(data.getCate_name());
                // The category with id 0 gets the bundled ic_inte_type_all drawable. Every other
                // id loads its pic through Glide.
                if (data.getId() == 0){
                    holder.iv_inte_img.setImageResource(R.drawable.ic_inte_type_all);
                }else {
                    Glide.with(context).load(data.getPic()).into(holder.iv_inte_img);
                }
                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole InternationalType is put in the intent. FxSelfListActivity
                        // reads it back with getSerializableExtra, takes its name as the title and
                        // its id as the sid of its requests.
                        Intent intent = new Intent(context,FxSelfListActivity.class);
                        intent.putExtra("type",data);
                        intent.putExtra("fromJd",fromJd);
                        context.startActivity(intent);
                    }
                });
            }
        }

        /**
         * Looks up the image and name views once per holder, so onBind does not call findViewById
         * on every bind.
         */
        class MyHolder extends BaseRecyclerAdapter.Holder {
            public final View root;
            public final ImageView iv_inte_img;
            public final TextView iv_inte_name;

            public MyHolder(View itemView) {
                super(itemView);
                this.root = itemView;
                iv_inte_img = root.findViewById(R.id.iv_inte_img);
                iv_inte_name = root.findViewById(R.id.iv_inte_name);
            }
        }
    }
}
