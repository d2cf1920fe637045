/*
 * Shows a product browsing screen made of a banner carousel, a single-row strip of category types
 * and a vertical product list, each filled by its own request through HttpService. init sets up
 * both RecyclerViews, starts the type, product and banner requests, and wires pull-to-refresh,
 * load-more and the click handlers. The HTTP callbacks write into typeAdapter and productAdapter.
 * Refresh reloads the types and the unpaged product list, while load-more appends the page named
 * by pageIndex. Banner taps are routed by each banner's action string to other screens or to
 * IntentUtil.jumpTowx.
 */
package com.alvevia.shop.ui.jd;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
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
import com.alvevia.shop.ui.fxself.FxSelfListActivity;
import com.alvevia.shop.ui.fxself.FxSelfSearchActivity;
import com.alvevia.shop.ui.fxself.FxSelftProductDetailActivity;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JdSelfActivity extends BaseActivity {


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
    @BindView(R.id.iv_rmdh)
    ImageView ivRmdh;
    @BindView(R.id.iv_czhg)
    ImageView ivCzhg;
    @BindView(R.id.iv_self_kj)
    ImageView ivSelfKj;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh_footer)
    ClassicsFooter refreshFooter;
    /**
     * Only getType's callbacks end the refresh header, and only getProductDataMore's callbacks end
     * the load-more footer.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Used only to show an error when the banner request fails.
     */
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    TypeAdapter typeAdapter;
    SelfProductAdapter productAdapter;

    /**
     * Next page to request on load-more. getProductData sends no page parameter and resets this to
     * 2 after a non-empty answer, so the first load-more asks for page 2. Each non-empty load-more
     * adds one (2, then 3, then 4). An empty page leaves the value unchanged, so the same page is
     * asked for again next time.
     */
    int pageIndex = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_jd_self);
        // Must follow setContentView, because binding looks up the @BindView ids in the inflated
        // layout and init uses those fields straight away.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        bindBackClose(this);
        // Only this first type request shows the loading dialog; the refresh handler passes false
        // and leaves progress to the refresh header.
        getType(true);
        getProductData();
        getBannerData();
        // A horizontal GridLayoutManager with a span count of 1 lays the types out in one
        // scrolling row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        rvType.setLayoutManager(gridLayoutManager);
        rvType.setItemAnimator(new DefaultItemAnimator());
        typeAdapter = new TypeAdapter(this);
        rvType.setAdapter(typeAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        productAdapter = new SelfProductAdapter(this, "");
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setItemAnimator(new DefaultItemAnimator());
        rvList.setAdapter(productAdapter);
        // Pull-to-refresh reloads the types without the dialog and the unpaged product list; the
        // banner is not reloaded.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getType(false);
                getProductData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getProductDataMore();
            }
        });
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(JdSelfActivity.this, FxSelfSearchActivity.class);
            }
        });
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Opens the product list for a fixed category: a type built here with id 57 and a fixed
        // name, plus fromJd = 1. Taps on the category strip do not send fromJd.
        ivRmdh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InternationalType type = new InternationalType();
                type.setId(57);
                type.setCate_name("今日上新");
                Intent intet = new Intent(JdSelfActivity.this, FxSelfListActivity.class);
                intet.putExtra("type", type);
                intet.putExtra("fromJd", 1);
                startActivity(intet);

            }
        });
        // Same as the handler above, but with category id 55 and its own fixed name.
        ivCzhg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InternationalType type = new InternationalType();
                type.setId(55);
                type.setCate_name("铜板多多");
                Intent intet = new Intent(JdSelfActivity.this, FxSelfListActivity.class);
                intet.putExtra("type", type);
                intet.putExtra("fromJd", 1);
                startActivity(intet);
            }
        });
    }

    /**
     * Replaces the strip's contents with all category types. Both success and error close the
     * dialog and the refresh header, so this request, not the product request, ends a
     * pull-to-refresh.
     */
    void getType(boolean showloading) {
        if (showloading) {
            showLoadingDialog();
        }
        HttpService httpService = new HttpService(this);
        httpService.getHttpData(httpService.getApiService().get_pid_cate(), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                // data.getData() is parsed as a JSON array of InternationalType. The TypeToken
                // keeps the element type, which a plain List class literal cannot carry.
                List<InternationalType> typeList = new Gson().fromJson(data.getData(), new TypeToken<List<InternationalType>>() {
                }.getType());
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
     * Sends an empty parameter map with the stored user token. A non-empty result replaces the
     * adapter's data and resets pageIndex. An empty result keeps the current list. Errors are
     * ignored.
     */
    void getProductData() {
        HttpService httpService = new HttpService(this);
        ApiService hr = httpService.getApiService();
        HashMap<String, String> params = new HashMap<>();
        httpService.getHttpData(hr.get_jd_product_list(SpUtil.getUserToken(this), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                List<InternationalProduct> internationalProducts = new Gson().fromJson(data.getData(), new TypeToken<List<InternationalProduct>>() {
                }.getType());
                if (internationalProducts.size() > 0) {
                    pageIndex = 2;
                    productAdapter.refreshDatas(internationalProducts);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Requests the page in pageIndex, for example {page=2} right after a refresh, and appends the
     * results. finishLoadMore runs before parsing in the success callback and also on error, so
     * the footer is closed either way.
     */
    void getProductDataMore() {
        HttpService httpService = new HttpService(this);
        ApiService hr = httpService.getApiService();
        Map<String, String> params = new HashMap<>();
        params.put("page", pageIndex + "");
        httpService.getHttpData(hr.get_jd_product_list(SpUtil.getUserToken(this), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                refreshLayout.finishLoadMore();
                List<InternationalProduct> internationalProducts = new Gson().fromJson(data.getData(), new TypeToken<List<InternationalProduct>>() {
                }.getType());
                if (internationalProducts.size() > 0) {
                    pageIndex = pageIndex + 1;
                    productAdapter.addDatas(internationalProducts);
                }
            }

            @Override
            public void onError() {
                refreshLayout.finishLoadMore();
            }
        });
    }

    //获取轮播图
    void getBannerData() {
        // The response is a JSON object whose banner member holds the array. That member is turned
        // back into a string with toString and parsed into IndexBanner objects. With no banners,
        // the carousel is never configured.
        HttpService httpService = new HttpService(this);
        httpService.getHttpData(httpService.getApiService().getSelfBanner(), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                JsonObject jsonObject = new JsonParser().parse(data.getData()).getAsJsonObject();
                List<IndexBanner> indexBanners = new Gson().fromJson(jsonObject.get("banner").toString(), new TypeToken<List<IndexBanner>>() {
                }.getType());
                if (indexBanners.size() > 0) {
                    initBannerView(indexBanners);
                }
            }

            @Override
            public void onError() {
                loadingView.showError();
            }
        });
    }

    //设置轮播
    void initBannerView(final List<IndexBanner> indexBanners) {
        // Copies each banner's pic in list order, so a click position indexes straight into
        // indexBanners.
        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < indexBanners.size(); i++) {
            IndexBanner indexBanner = indexBanners.get(i);
            images.add(indexBanner.getPic());
        }
        banner.setImageLoader(new MyLoader());
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setImages(images);
        banner.setBannerAnimation(Transformer.Default);
        // Auto-advances every 3000 ms.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // This local shadows the banner field; from here on, banner is the tapped
                // IndexBanner, not the carousel view.
                IndexBanner banner = indexBanners.get(position);
                String action = banner.getAction();
                // A banner with no action does nothing, and an action not listed below matches no
                // case and also does nothing.
                if (action == null) {
                    return;
                }
                switch (action) {
                    case "tbk_product": {
                        // Passes params as the goodsid extra, as a string.
                        Intent intent = new Intent(JdSelfActivity.this, HomeGoodsDetailActivity.class);
                        intent.putExtra("goodsid", banner.getParams());
                        startActivity(intent);
                        break;
                    }
                    case "tbk_hot_product": {
                        IntentUtil.jumpToAcitivity(JdSelfActivity.this, HomeHotActivity.class);
                        break;
                    }
                    case "share_gain_mask": {
                        // Logged-out users are sent to the login screen (passing 32) instead of
                        // the share screen.
                        if (!UserUtil.isLogin(JdSelfActivity.this)) {
                            IntentUtil.jumpToLoginAcitivity(JdSelfActivity.this, 32);
                        } else {
                            IntentUtil.jumpToAcitivity(JdSelfActivity.this, HomeShareGainActivity.class);
                        }
                        break;
                    }
                    case "taobao_category": {
                        IntentUtil.jumpToAcitivity(JdSelfActivity.this, ClassifyActivity.class);
                        break;
                    }
                    case "routine": {
                        IntentUtil.jumpTowx(JdSelfActivity.this, banner.getParams());
                        break;
                    }
                    case "webview": {
                        IntentUtil.jumpToLWebviewAcitivity(JdSelfActivity.this, 600, banner.getParams());
                        break;
                    }
                    case "product": {
                        // params must parse as a decimal int; if parseInt throws, the stack trace
                        // is printed and no screen opens.
                        try {
                            Intent intent1 = new Intent(JdSelfActivity.this, FxSelftProductDetailActivity.class);
                            intent1.putExtra("id", Integer.parseInt(banner.getParams()));
                            startActivity(intent1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case "seckill": {
                        // seckill and bargain ignore params and pass a fixed path to
                        // IntentUtil.jumpTowx.
                        String url = "/pages/activity/goods_seckill/index";
                        IntentUtil.jumpTowx(JdSelfActivity.this, url);
                        break;
                    }
                    case "bargain": {
                        String url = "/pages/activity/goods_bargain/index";
                        IntentUtil.jumpTowx(JdSelfActivity.this, url);
                        break;
                    }
                }
            }
        }).start();

        //设置圆角;
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Rounds the outline to an 8 dp corner radius at the view's current size;
                // setClipToOutline below clips the images to that shape.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), CommonUtil.dp2px(JdSelfActivity.this, 8));
            }
        });
        banner.setClipToOutline(true);
    }

    /**
     * Adapter for the category strip; onBind receives each InternationalType directly along with
     * its holder.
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
        public void onBind(RecyclerView.ViewHolder holder, int viewType, final InternationalType dataItem) {

            // onCreate only creates MyHolder, so this check passes for every row it builds.
            if (holder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) holder;
                myHolder.iv_inte_name.setText(dataItem.getCate_name());
                // Id 0 gets the bundled ic_inte_type_all drawable; every other type loads its pic
                // through Glide.
                if (dataItem.getId() == 0) {
                    myHolder.iv_inte_img.setImageResource(R.drawable.ic_inte_type_all);
                } else {
                    Glide.with(context).load(dataItem.getPic()).into(myHolder.iv_inte_img);
                }
                myHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens FxSelfListActivity with the tapped type but without the fromJd
                        // extra that the two shortcut images send.
                        Intent intet = new Intent(context, FxSelfListActivity.class);
                        intet.putExtra("type", dataItem);
                        context.startActivity(intet);
                    }
                });

            }
        }

        /**
         * Looks up the item views once per holder so that onBind does not repeat findViewById.
         */
        class MyHolder extends Holder {
            public final View root;
            public final ImageView iv_inte_img;
            public final TextView iv_inte_name;

            public MyHolder(View itemView) {
                super(itemView);
                this.root = itemView;
                this.iv_inte_img = root.findViewById(R.id.iv_inte_img);
                this.iv_inte_name = root.findViewById(R.id.iv_inte_name);
            }
        }
    }
}
