/*
 * Builds a shop screen from five requests fired in onCreate, each independent of the others: a
 * horizontal category strip, a two-column product grid that pages in more items, an image banner,
 * an endlessly looping carousel of featured items, and a horizontal row of similar products.
 * Pull-to-refresh reloads only the first page of the grid. Load-more asks for page pageIndex,
 * which the grid and featured responses reset to 2. The carousel reads the shared products list by
 * position modulo its size, and a Handler advances it on a timer until onDestroy clears pending
 * messages. Several buttons need a logged-in user and otherwise send the user to the login screen.
 */
package com.alvevia.shop.ui.integral;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alvevia.shop.MainActivity;
import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.adapter.integral.IntegralAdapter;
import com.alvevia.shop.adapter.integral.IntegralLikeAdapter;
import com.alvevia.shop.bean.home.IndexBanner;
import com.alvevia.shop.bean.home.international.InternationalProduct;
import com.alvevia.shop.bean.home.international.InternationalType;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.QRActivity;
import com.alvevia.shop.ui.classify.ClassifyActivity;
import com.alvevia.shop.ui.fxself.FxSelftProductDetailActivity;
import com.alvevia.shop.ui.home.HomeGoodsDetailActivity;
import com.alvevia.shop.ui.home.HomeHotActivity;
import com.alvevia.shop.ui.home.HomeShareGainActivity;
import com.alvevia.shop.ui.mine.MineGetCopperplateActivity;
import com.alvevia.shop.ui.mine.order.MineIntegralOrderActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.MyLoader;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.UserUtil;
import com.alvevia.shop.util.ViewPagerScroller;
import com.alvevia.shop.util.utils.NumberFormat;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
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

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class IntegralActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    ImageView tvTitle;
    @BindView(R.id.rl_search)
    LinearLayout rlSearch;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.ybanner_view)
    ViewPager ybannerView;
    @BindView(R.id.rv_like)
    RecyclerView rvLike;
    @BindView(R.id.iv_cz)
    ImageView ivCz;
    @BindView(R.id.iv_hot)
    ImageView ivHot;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.refresh_footer)
    ClassicsFooter refreshFooter;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.iv_ercode)
    ImageView ivErcode;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_toorderlist)
    ImageView ivToorderlist;
    @BindView(R.id.iv_self_ms)
    ImageView ivSelfMs;
    @BindView(R.id.iv_self_kj)
    ImageView ivSelfKj;
    @BindView(R.id.iv_self_pt)
    ImageView ivSelfPt;


    IntegralAdapter adapter;
    TypeAdapter typeAdapter;
    /**
     * Same view as ybannerView, looked up again in onCreate; the carousel adapter setup and the
     * handler's page turns go through this reference.
     */
    ViewPager ybanner_view;//精品商品轮播
    /**
     * Next page number for load-more. It starts at 2 because the first grid request sends no page
     * parameter, and it rises only when a page returns items. Example: after the first load,
     * load-more asks for page 2; 10 items make it 3, while an empty result leaves it at 2, so page
     * 2 is asked for again.
     */
    int pageIndex = 2;

    /**
     * Backing list for the featured carousel, filled by initYBanner and read by InnerPagerAdapter.
     * It must hold at least one item before the adapter is attached.
     */
    List<InternationalProduct> products = new ArrayList<>();

    /**
     * Drives the carousel's auto-advance on the main thread. It reacts to one message code only
     * and re-posts that code on each run, so a single delayed message keeps the loop alive until
     * onDestroy removes it.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x03e9){
                ybanner_view.setCurrentItem(ybanner_view.getCurrentItem() + 1);//翻页
                handler.sendEmptyMessageDelayed(0x03e9,2000);//发送延时消息，形成循环
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        ButterKnife.bind(this);

        // Two-column grid for the main product list; its adapter is attached after the category
        // strip is set up.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        rvGoods.setLayoutManager(manager);
        rvGoods.setItemAnimator(new DefaultItemAnimator());

        ybanner_view = findViewById(R.id.ybanner_view);


        // A one-span grid turned horizontal lays the categories out as a single scrolling row.
        GridLayoutManager manager2 = new GridLayoutManager(this, 1);
        manager2.setOrientation(RecyclerView.HORIZONTAL);
        rvType.setLayoutManager(manager2);
        rvType.setItemAnimator(new DefaultItemAnimator());
        typeAdapter = new TypeAdapter(this);
        rvType.setAdapter(typeAdapter);

        bindBackClose(this);

        adapter = new IntegralAdapter(this);
        rvGoods.setAdapter(adapter);

        // Retry shows the full-screen loading state again and reloads only the first page of the
        // grid.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListData(true);
            }
        });

        // Load-more appends the next page, while pull-to-refresh replaces the grid with the first
        // page without the full-screen loading state.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getListDataMore();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getListData(false);
            }
        });

        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.jumpToAcitivity(IntegralActivity.this, IntegralSearchActivity.class);
            }
        });

        // Scanning needs a logged-in user. It launches the ZXing scanner with QRActivity as the
        // capture screen, and the scan comes back through onActivityResult under
        // IntentIntegrator.REQUEST_CODE. Without login, the login screen opens with code 19.
        findViewById(R.id.iv_ercode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserUtil.isLogin(IntegralActivity.this)) {
                    IntentIntegrator integrator = new IntentIntegrator(IntegralActivity.this);
                    integrator.setOrientationLocked(false);
                    integrator.setCaptureActivity(QRActivity.class);
                    integrator.setRequestCode(IntentIntegrator.REQUEST_CODE);
                    integrator.initiateScan();
                } else {
                    IntentUtil.jumpToLoginAcitivity(IntegralActivity.this, 19);
                }

            }
        });

        // Opens the category list with label "cz"; unlike the two buttons that follow, there is no
        // login check here.
        ivCz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IntegralActivity.this, IntegralCaListActivity.class);
                intent.putExtra("label","cz");
                startActivity(intent);

            }
        });

        // Logged-in users reach MineGetCopperplateActivity with label "hot"; others go to login
        // with a code of their own.
        ivHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserUtil.isLogin(IntegralActivity.this)) {
                    Intent intent = new Intent(IntegralActivity.this, MineGetCopperplateActivity.class);
                    intent.putExtra("label", "hot");
                    startActivity(intent);
                } else {
                    IntentUtil.jumpToLoginAcitivity(IntegralActivity.this, 12);
                }

            }
        });


        // Opens the order list with item 1 for logged-in users, otherwise the login screen with
        // code 35.
        ivToorderlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserUtil.isLogin(IntegralActivity.this)) {
                    Intent intent = new Intent(IntegralActivity.this, MineIntegralOrderActivity.class);
                    intent.putExtra("item",1);
                    startActivity(intent);
                } else {
                    IntentUtil.jumpToLoginAcitivity(IntegralActivity.this, 35);
                }


            }
        });


        // These loads run independently and may finish in any order. Only getListData shows the
        // full-screen loading state, and getType runs without its dialog.
        getListData(true);
        getType(false);
        getBannerData();
        getJPListData();
        getLikeListData();
    }

    // The scanner's code opens the screen the home tab's scanner opens.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MainActivity.scanned(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Dropping every pending message stops the carousel loop, which would otherwise keep
        // posting and scrolling the pager after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Appends the featured items and, when there are any, attaches the endless adapter. The early
     * return on an empty list matters because InnerPagerAdapter takes position modulo
     * products.size(), which would divide by zero with no items.
     */
    void initYBanner(List<InternationalProduct> list){
        products.addAll(list);
        if (products.size() == 0){
            return;
        }


        // Each automatic page change animates over 2000 ms. Since the handler re-posts every 2000
        // ms, the next turn is requested about when the previous animation ends.
        ViewPagerScroller scroller = new ViewPagerScroller(this);
        scroller.setScrollDuration(2000);
        scroller.initViewPagerScroll(ybanner_view);

        ybanner_view.setAdapter(new InnerPagerAdapter());
        // Starting at item 1 shows products.get(1 % size): index 1 with three products, or index 0
        // with a single product. The first automatic turn comes 4000 ms later.
        ybanner_view.setCurrentItem(1);


        //4s 翻页
        handler.sendEmptyMessageDelayed(0x03e9,4000);

    }

    /**
     * Fills the category strip. The dialog appears only when isShowLoading is true, but both
     * outcomes dismiss it and end any pull-to-refresh animation.
     */
    void getType(boolean isShowLoading){
        if (isShowLoading)
            showLoadingDialog();
        HttpService service = new HttpService(this);
        service.getHttpData(service.getApiService().get_product_category_array(), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                // The response's data is read as a JSON array of categories, and refreshDatas
                // replaces the strip's contents with it.
                List<InternationalType> datas = new Gson().fromJson(data.getData(), new TypeToken<List<InternationalType>>(){}.getType());
                typeAdapter.refreshDatas(datas);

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
     * Loads the similar-products row, sending the user token and an empty map. A null body leaves
     * the row untouched, and request failures are ignored.
     */
    void getLikeListData(){
        ApiService apiService = new HttpService(this).getApiService();
        Map<String, String> headMap = new HashMap<>();
        apiService.get_similar_product(SpUtil.getUserToken(this),headMap).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null) {
                    return;
                }
                // The body arrives as a raw string, so it is parsed by hand and only its "data"
                // member is turned into products.
                JsonObject jsonObject = new JsonParser().parse(response.body().toString()).getAsJsonObject();
                String data = jsonObject.get("data").toString();
                Gson gson = new Gson();
                ArrayList<InternationalProduct> products =  gson.fromJson(data,new TypeToken<List<InternationalProduct>>(){}.getType());
                // The layout manager and a new adapter are created on each successful response, so
                // the row is only set up once data exists.
                GridLayoutManager manager2 = new GridLayoutManager(IntegralActivity.this, 1);
                manager2.setOrientation(RecyclerView.HORIZONTAL);
                rvLike.setLayoutManager(manager2);
                rvLike.setItemAnimator(new DefaultItemAnimator());
                IntegralLikeAdapter likeAdapter = new IntegralLikeAdapter(IntegralActivity.this);
                rvLike.setAdapter(likeAdapter);
                likeAdapter.addDatas(products);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Requests the list with is_boutique=1 for the carousel. Like the grid's response, this
     * response also ends the pull-to-refresh animation and resets pageIndex to 2.
     */
    void getJPListData(){
        ApiService apiService = new HttpService(this).getApiService();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("is_boutique","1");
        apiService.get_integral_list(SpUtil.getUserToken(this),paramMap).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                refreshLayout.finishRefresh();
                pageIndex = 2;
                if (response.body() == null) {
                    return;
                }
                JsonObject jsonObject = new JsonParser().parse(response.body().toString()).getAsJsonObject();
                String data = jsonObject.get("data").toString();
                Gson gson = new Gson();
                ArrayList<InternationalProduct> products =  gson.fromJson(data,new TypeToken<List<InternationalProduct>>(){}.getType());
                // An empty list is passed on as well; initYBanner then returns without attaching
                // an adapter.
                initYBanner(products);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Loads the first grid page with is_pdd=1 and no page parameter. The loading view ends in its
     * content, empty or error state depending on the outcome.
     */
    void getListData(boolean isShowLoading){
        if (isShowLoading)
            loadingView.showLoading();
        ApiService apiService = new HttpService(this).getApiService();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("is_pdd","1");
        apiService.get_integral_list(SpUtil.getUserToken(this),paramMap).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                refreshLayout.finishRefresh();
                pageIndex = 2;
                if (response.body() == null) {
                    loadingView.showError();
                    return;
                }
                JsonObject jsonObject = new JsonParser().parse(response.body().toString()).getAsJsonObject();
                String data = jsonObject.get("data").toString();
                Gson gson = new Gson();
                ArrayList<InternationalProduct> products =  gson.fromJson(data,new TypeToken<List<InternationalProduct>>(){}.getType());
                // An empty first page shows the empty state and leaves the adapter's earlier items
                // in place; a non-empty page replaces them.
                if (products.size() == 0){
                    loadingView.showEmpty();
                }else {
                    loadingView.showContent();
                    adapter.refreshDatas(products);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                loadingView.showError();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Builds its own Retrofit client with the scalars converter, so the body arrives as a plain
     * string. It asks for page pageIndex with the same is_pdd filter as getListData.
     */
    void getListDataMore(){
        OkHttpClient build = new OkHttpClient.Builder()
                .build();
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(build)
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + pageIndex);
        map.put("is_pdd","1");
        apiService.get_integral_list(SpUtil.getUserToken(this),map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null) {
                    refreshLayout.finishLoadMore(300);
                    return;
                }
                JsonObject jsonObject = new JsonParser().parse(response.body().toString()).getAsJsonObject();
                String data = jsonObject.get("data").toString();
                Gson gson = new Gson();
                ArrayList<InternationalProduct> datas = gson.fromJson(data, new TypeToken<List<InternationalProduct>>() {}.getType());
                // Only a non-empty page appends items and advances pageIndex. An empty page
                // changes nothing, so the next pull asks for the same page again.
                if (datas.size() != 0){
                    ++pageIndex;
                    adapter.addDatas(datas);
                }
                // finishLoadMore(300) runs on every path (null body, success or failure), so the
                // footer stops spinning after a 300 ms delay in every case.
                refreshLayout.finishLoadMore(300);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore(300);
            }
        });
    }

    /**
     * Fetches the banner entries and builds the banner only when at least one arrives. A request
     * error switches the page's loading view to its error state.
     */
    void getBannerData(){
        HttpService service = new HttpService(this);
        service.getHttpData(service.getApiService().integral_shop_banner(), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                List<IndexBanner> datas = new Gson().fromJson(data.getData(), new TypeToken<List<IndexBanner>>(){}.getType());
                if (datas.size() > 0){
                    initBannerView(datas);
                }
            }
            @Override
            public void onError() {
                loadingView.showError();
            }
        });
    }

    void initBannerView(List<IndexBanner> indexBanners){
        // Image URLs keep the order of indexBanners, so the click position reported by the banner
        // indexes the matching entry.
        List<String>  imgUrlsBanners = new ArrayList<>();
        for (int i = 0; i < indexBanners.size(); i++) {
            imgUrlsBanners.add(indexBanners.get(i).getPic());
        }
        banner.setImageLoader(new MyLoader());
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setImages(imgUrlsBanners);
        banner.setBannerAnimation(Transformer.Default);
        // Plays automatically every 3000 ms with the default transition and no indicator.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(BannerConfig.CENTER)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        IndexBanner banner = indexBanners.get(position);
                        // Dispatches on the entry's action string. A null action, or any action
                        // not listed below, does nothing.
                        String action = banner.getAction();
                        if (action == null) {
                            return;
                        }
                        switch (action){
                            case "product":
                                try {
                                    Intent intent = new Intent(IntegralActivity.this, FxSelftProductDetailActivity.class);
                                    // params must be a decimal integer id. A value such as "abc"
                                    // throws NumberFormatException, which is caught and printed,
                                    // so no screen opens.
                                    int id = Integer.parseInt(banner.getParams());
                                    intent.putExtra("id", id);
                                    startActivity(intent);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                break;
                            case "taobao_category":
                                IntentUtil.jumpToAcitivity(IntegralActivity.this, ClassifyActivity.class);
                                break;
                            case "routine":
                                // "routine" forwards params as the path, while "seckill" and
                                // "bargain" below pass fixed paths.
                                IntentUtil.jumpTowx(IntegralActivity.this, banner.getParams());
                                break;
                            case "seckill":
                                IntentUtil.jumpTowx(IntegralActivity.this,"/pages/activity/goods_seckill/index");
                                break;
                            case "bargain":
                                IntentUtil.jumpTowx(IntegralActivity.this,"/pages/activity/goods_bargain/index");
                                break;
                            case "webview":
                                IntentUtil.jumpToLWebviewAcitivity(IntegralActivity.this,600,banner.getParams());
                                break;
                            case "tbk_product":
                                Intent intent = new Intent(IntegralActivity.this, HomeGoodsDetailActivity.class);
                                intent.putExtra("goodsid", banner.getParams());
                                startActivity(intent);
                                break;
                            case "integral_zero_exchange":
                                Intent intent2 = new Intent(IntegralActivity.this, IntegralCaListActivity.class);
                                intent2.putExtra("label", "hot");
                                startActivity(intent2);
                                break;
                            case "tbk_hot_product":
                                IntentUtil.jumpToAcitivity(IntegralActivity.this, HomeHotActivity.class);
                                break;
                            case  "share_gain_mask":
                                // This entry needs a logged-in user; otherwise the login screen
                                // opens with code 32.
                                if (!UserUtil.isLogin(IntegralActivity.this)){
                                    IntentUtil.jumpToLoginAcitivity(IntegralActivity.this,32);
                                }else {
                                    IntentUtil.jumpToAcitivity(IntegralActivity.this,HomeShareGainActivity.class);
                                }
                                break;
                        }
                    }
                }).start();

        // Rounds the banner's corners with an 8 dp radius. getOutline reads the view's current
        // size, so the rounding follows layout changes; the clipping only takes effect with
        // setClipToOutline(true).
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0,0,view.getWidth(),view.getHeight(), CommonUtil.dp2px(IntegralActivity.this,8));
            }
        });
        banner.setClipToOutline(true);
    }
    /**
     * Adapter for the category strip. Each item shows a name and an icon and opens
     * IntegralCaListActivity when tapped.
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
        public void onBind(RecyclerView.ViewHolder viewholder, int RealPosition, InternationalType datas) {
            if (viewholder instanceof MyHolder) {
                final MyHolder holder = (MyHolder) viewholder;
                final InternationalType data = datas;
                holder.iv_inte_name.setText(data.getCate_name());
                // A category with id 0 uses the bundled "all" icon; any other id loads its pic URL
                // with Glide.
                if (data.getId() == 0){
                    holder.iv_inte_img.setImageResource(R.drawable.ic_inte_type_all);
                }else {
                    Glide.with(context).load(data.getPic()).into(holder.iv_inte_img);
                }

                // The click passes the whole category object under "type" and its adapter position
                // under "position".
                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, IntegralCaListActivity.class);
                        intent.putExtra("type", data);
                        intent.putExtra("position", RealPosition);
                        context.startActivity(intent);
                    }
                });


            }

        }

        class MyHolder extends Holder {

            public final View root;
            public final ImageView iv_inte_img;
            public final TextView iv_inte_name;

            public MyHolder(View view) {
                super(view);
                root = view;
                iv_inte_img = root.findViewById(R.id.iv_inte_img);
                iv_inte_name = root.findViewById(R.id.iv_inte_name);
            }
        }
    }

    /**
     * Pager for the featured carousel. It reports Integer.MAX_VALUE pages so that swiping and
     * auto-advance never reach an end, and each page maps onto products by modulo.
     */
    private class InnerPagerAdapter extends PagerAdapter {
        public InnerPagerAdapter() {
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Example: with four products, position 9 gives 9 % 4 = 1, so page 9 shows
            // products.get(1). The check below folds a negative remainder back into the range 0 to
            // size-1.
            int size = products.size();
            int realPosition = position % size; // 取模得到 0 到 size-1 的真实位置
            if (realPosition < 0) {
                realPosition += size;
            }
            // Each page inflates a fresh view, and destroyItem removes it again, so only the pages
            // the ViewPager keeps stay attached.
            View parentView = LayoutInflater.from(IntegralActivity.this).inflate(R.layout.card_ingegral_view, null);
            InternationalProduct product = products.get(realPosition);
            TextView tvTitle = (TextView) parentView.findViewById(R.id.tv_card_title);
            ImageView ivLogo = (ImageView) parentView.findViewById(R.id.iv_card_logo);
            TextView tvJf = (TextView) parentView.findViewById(R.id.tv_card_integral);
            TextView tvPrice = (TextView) parentView.findViewById(R.id.tv_card_price);

            ImageUtil.loadImageFullCrossFadeRound(IntegralActivity.this,ivLogo,product.getImage(),R.drawable.ic_lsit_default);
            tvTitle.setText(product.getStore_name());
            // The price line shows "+¥" and the formatted need_money, and it is hidden entirely
            // when need_money is 0. The integral field shows getPrice().
            tvPrice.setText("+¥"+NumberFormat.formatString(product.getNeed_money()));
            if (product.getNeed_money() == 0)
                tvPrice.setVisibility(View.GONE);
            tvJf.setText(NumberFormat.formatString(product.getPrice()));
            // Only the buy button opens the detail screen, passing the product id under "id".
            parentView.findViewById(R.id.tv_card_buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(IntegralActivity.this, IntegralDetailActivity.class);
                    intent.putExtra("id",product.getId());
                    startActivity(intent);
                }
            });

            // The view must be added to the container and returned, because isViewFromObject
            // compares the returned key with the view itself.
            container.addView(parentView);

            return parentView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
