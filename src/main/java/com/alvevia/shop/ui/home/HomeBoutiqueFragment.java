/*
 * Builds the home tab's storefront page: a top image carousel with a scrolling notice line, an
 * 18-tile navigation grid, bargain and flash-sale previews, a short nearby-store list, two product
 * strips and a paged goods grid. onCreateView binds the views, wires adapters and click handlers,
 * and starts separate requests for stores, bargains, flash sales and both product strips. loadData
 * fetches the carousel; only after that succeeds does getListData load the first goods page.
 * Pull-to-refresh and load-more share pageIndex. Most taps leave through IntentUtil helpers or a
 * mini-program launch request.
 */
package com.alvevia.shop.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alvevia.shop.MainActivity;
import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.adapter.home.HomeBoutiqueAdapter;
import com.alvevia.shop.adapter.home.HomeFAdapter;
import com.alvevia.shop.adapter.home.HomeGatherAdapter;
import com.alvevia.shop.adapter.self.SelfProductAdapter;
import com.alvevia.shop.adapter.store.StoreAdapter;
import com.alvevia.shop.bean.BusMsg;
import com.alvevia.shop.bean.home.Bargain;
import com.alvevia.shop.bean.home.GoodsList;
import com.alvevia.shop.bean.home.GridType;
import com.alvevia.shop.bean.home.IndexBanner;
import com.alvevia.shop.bean.home.IndexRoll;
import com.alvevia.shop.bean.home.international.InternationalProduct;
import com.alvevia.shop.bean.store.StoreData;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.ui.classify.ClassifyActivity;
import com.alvevia.shop.ui.fxself.FxSelfActivity;
import com.alvevia.shop.ui.fxself.FxSelftProductDetailActivity;
import com.alvevia.shop.ui.home.international.InternationalActivity;
import com.alvevia.shop.ui.integral.IntegralActivity;
import com.alvevia.shop.ui.integral.IntegralCaListActivity;
import com.alvevia.shop.ui.mine.share.MineShareActivity;
import com.alvevia.shop.ui.mine.signin.SigninActivity;
import com.alvevia.shop.ui.store.StoreDetailActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.LocationService;
import com.alvevia.shop.util.MyLoader;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.UserUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.alvevia.shop.widget.LoadingView;
import com.alvevia.shop.widget.RefreshListView;
import com.alvevia.shop.widget.banner.YBannerView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zaaach.transformerslayout.TransformersLayout;
import com.zaaach.transformerslayout.TransformersOptions;
import com.zaaach.transformerslayout.holder.Holder;
import com.zaaach.transformerslayout.holder.TransformersHolderCreator;
import com.zaaach.transformerslayout.listener.OnTransformersItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The SwipeRefreshLayout callback reloads the whole page through loadData. The RefreshListView
 * callbacks are empty. Goods refresh and paging run through the SmartRefreshLayout listeners set
 * in onCreateView.
 */
public class HomeBoutiqueFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshListView.LoadListener {

    @BindView(R.id.rv_home_f)
    RecyclerView rvHomeF;

    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;

    @BindView(R.id.rv_store)
    RecyclerView rvStore;

    @BindView(R.id.rv_self)
    RecyclerView rvSelf;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private Call<String> call;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.iv_bg)
    ImageView ivBg;

    /**
     * asvBanner and the banner field below point at the same carousel view; initBannerView
     * configures it through banner.
     */
    @BindView(R.id.asv_banner)
    Banner asvBanner;

    /**
     * Assigned in onCreateView by looking up the same view id as asvBanner; this is the reference
     * initBannerView uses to set images, timing, clicks and rounded corners.
     */
    Banner banner;
    @BindView(R.id.tl_gather)
    TransformersLayout tlGather;

    @BindView(R.id.iv_novice)
    ImageView ivNovice;

    @BindView(R.id.ll_ms)
    LinearLayout llMs;
    @BindView(R.id.ll_kj)
    LinearLayout llKj;

    @BindView(R.id.iv_bargain1)
    ImageView ivBargain1;
    @BindView(R.id.iv_bargain2)
    ImageView ivBargain2;
    @BindView(R.id.iv_seckill1)
    ImageView ivSeckill1;
    @BindView(R.id.iv_seckill2)
    ImageView ivSeckill2;
    @BindView(R.id.iv_home_ms)
    ImageView ivHomeMs;
    @BindView(R.id.iv_home_kj)
    ImageView ivHomeKj;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.iv_tosign)
    ImageView ivTosign;

    @BindView(R.id.ll_self_more)
    LinearLayout llSelfMore;

    HomeBoutiqueAdapter mAdapter;
    HomeGatherAdapter gatherAdapter;
    StoreAdapter storeAdapter;

    Location location;
    private LocationManager locationManager;
    private String locationProvider = null;

    @BindView(R.id.iv_to_top)
    ImageView ivToTop;

    @BindView(R.id.ll_store_more)
    LinearLayout llStoreMore;

    //获取位置信息


    private LocationService locationService;

    /**
     * Next page number that load-more will request. It starts at 2 because getListData fetches the
     * first page without a page number. Every successful refresh resets it to 2, and
     * getListDataMore raises it by one only after a non-empty page.
     */
    int pageIndex = 2;

    @BindView(R.id.gv_img)
    RecyclerView gvImg;
    List<GoodsList> goodsLists = new ArrayList<>();

    RecyclerView rv_goods, rv_store;

    GridLayoutManager mLayoutManager;


    Unbinder bind;

    LoadingView loadingView;
    @BindView(R.id.loadingview)
    LoadingView loadingview;

    @BindView(R.id.ybanner_view)
    YBannerView ybannerView;

    View headerView;


    /**
     * Parallel to gridTxt: index i gives the icon and label for tile i, and i is also the position
     * the switch in initGather dispatches on. loadData reads exactly 18 entries, so both arrays
     * must keep at least 18 items in the same order. Adding a tile needs a new entry in both
     * arrays, a larger loop bound and a new switch case.
     */
    int[] gridImgs = new int[]{R.mipmap.ic_tbxx, R.mipmap.ic_home_tmjx
            , R.mipmap.ic_jdzy, R.mipmap.ic_home_tmcs
            , R.mipmap.ic_pdd, R.mipmap.ic_home_ojbld
            , R.mipmap.ic_home_jf, R.mipmap.ic_home_jdjx
            , R.mipmap.ic_home_zy, R.mipmap.ic_home_zq
            , R.mipmap.ic_home_gj, R.mipmap.ic_home_jc
            , R.mipmap.ic_home_fw, R.mipmap.ic_home_ly
            , R.mipmap.ic_home_ys, R.mipmap.ic_home_jy
            , R.mipmap.ic_home_qd, R.mipmap.ic_home_tmdq};
    /**
     * Labels for the navigation tiles, matched by index with gridImgs and with the cases in
     * initGather.
     */
    String[] gridTxt = new String[]{"淘宝", "天猫精选"
            , "京东", "天猫超市"
            , "拼多多", "欧家便利店"
            , "铜板商城", "京东京喜"
            , "欧家优选", "分享赚钱"
            , "欧家国际", "新手教程"
            , "欧家法务", "欧家旅游"
            , "欧家影视", "欧家教育"
            , "每日签到", "天猫电器"};

    /**
     * Pull-down from the swipe layout reloads the carousel, which in turn reloads the first goods
     * page, and rebuilds the navigation grid.
     */
    @Override
    public void onRefresh() {

        loadData();
    }

    /**
     * Both RefreshListView callbacks are left empty; goods paging goes through refreshLayout's
     * load-more listener instead.
     */
    @Override
    public void PullLoad() {

    }

    @Override
    public void onLoad() {

    }

    /**
     * No header text is supplied to BaseFragment for this page.
     */
    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }


    @Override
    protected void loadData() {

        getBannerData();
        List<GridType> list = new ArrayList<>();
        // Builds one GridType per tile, pairing gridImgs[i] with gridTxt[i]; list position i
        // becomes the click position handled in initGather.
        for (int i = 0; i < 18; i++) {
            GridType type = new GridType();
            type.setImg(gridImgs[i]);
            type.setTxt(gridTxt[i]);
            list.add(type);

        }
        // The grid is applied with a fresh list on every loadData call, so a pull-down refresh
        // re-renders the same 18 tiles.
        initGather(list);


    }

    /**
     * Lays the tiles out two rows by five columns, attaches one click listener that routes by tile
     * position, and loads the list with NavAdapterViewHolder as the cell binder. Calling it again
     * re-applies options, adds another click listener and reloads the data.
     */
    void initGather(List<GridType> list) {

        TransformersOptions options = new TransformersOptions.Builder()
                // 行数
                .lines(2)
                // 每行显示个数
                .spanCount(5)
                .build();

        tlGather.apply(options)
                .addOnTransformersItemClickListener(new OnTransformersItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        // position is the index into the list built by loadData, so case n handles
                        // the tile labelled gridTxt[n]. Positions without a case do nothing.
                        switch (position) {
                            case 0:
                                IntentUtil.jumpToAcitivity(getActivity(), HomeTbxxActivity.class);
                                break;
                            case 1:
                                IntentUtil.jumpToGoodsWeb(getActivity(), "https://jx.tmall.com/", "天猫精选");
                                break;
                            case 2:
                                // This tile opens the in-app web screen directly with only a url
                                // extra; case 7 sends the same screen an extra jx flag set to
                                // true.
                                Intent jdintent = new Intent(getActivity(), JdWebActivity.class);
                                jdintent.putExtra("url", "https://m.jd.com/");
                                startActivity(jdintent);
                                break;
                            case 3:
                                IntentUtil.jumpToGoodsWeb(getActivity(), "https://chaoshi.m.tmall.com/", "天猫超市");
                                break;
                            case 4:
                                IntentUtil.jumpToPdd(getActivity(), "https://mobile.yangkeduo.com/duo_cms_mall.html?pid=YOUR_PDD_PID&cpsSign=YOUR_PDD_CPS_SIGN&duoduo_type=2", "拼多多");
                                break;
                            case 5:
                                // Opens a page inside the mini program through IntentUtil by
                                // passing the page path.
                                IntentUtil.jumpTowx(getActivity(), "/pages/activity/convenience_store/index");
                                break;
                            case 6:
                                IntentUtil.jumpToAcitivity(getActivity(), IntegralActivity.class);
                                break;
                            case 7:
                                Intent intent = new Intent(getActivity(), JdWebActivity.class);
                                intent.putExtra("url", "https://wqs.jd.com/pingou/index.shtml");
                                intent.putExtra("jx", true);
                                startActivity(intent);
                                break;
                            case 8:
                                IntentUtil.jumpToAcitivity(getActivity(), FxSelfActivity.class);
                                break;
                            case 9:
                                // Login-gated tile: logged-in users go straight to the share
                                // screen, others go to login with request code 19 passed to
                                // IntentUtil.
                                if (UserUtil.isLogin(getActivity())) {

                                    IntentUtil.jumpToAcitivity(getActivity(), MineShareActivity.class);
                                } else {
                                    IntentUtil.jumpToLoginAcitivity(getActivity(), 19);
                                }

                                break;
                            case 10:

                                IntentUtil.jumpToAcitivity(getActivity(), InternationalActivity.class);
                                break;
                            case 11:
                                // Cases 11 to 14 open the same web view helper; only the number
                                // passed differs, and IntentUtil interprets it.
                                IntentUtil.jumpToLWebviewAcitivity(getActivity(), 100);
                                break;
                            case 12:
                                IntentUtil.jumpToLWebviewAcitivity(getActivity(), 2);
                                break;
                            case 13:
                                IntentUtil.jumpToLWebviewAcitivity(getActivity(), 3);
                                break;
                            case 14:
                                IntentUtil.jumpToLWebviewAcitivity(getActivity(), 1);
                                break;
                            case 15:
                                String url = "pages/education/index";
                                // Unlike the other mini-program tiles, this one uses the
                                // fragment's own jumpTowx, and its path has no leading slash.
                                jumpTowx(url);
                                break;
                            case 16:
                                // Same gate as the sign-in image in onCreateView: logged-out users
                                // go to login with request code 30, others open the sign-in
                                // screen.
                                if (!UserUtil.isLogin(getActivity())) {
                                    IntentUtil.jumpToLoginAcitivity(getActivity(), 30);
                                } else {
                                    IntentUtil.jumpToAcitivity(getActivity(), SigninActivity.class);
                                }

                                break;
                            case 17:

                                IntentUtil.jumpToGoodsWeb(getActivity(), "https://3c.tmall.com/", "天猫电器");
                                break;


                        }
                    }
                })
                .load(list, new TransformersHolderCreator<GridType>() {
                    // Each grid cell is inflated from item_home_gather and bound by a new
                    // NavAdapterViewHolder.
                    @Override
                    public Holder<GridType> createHolder(View itemView) {
                        return new NavAdapterViewHolder(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_home_gather;
                    }
                });
    }

    /**
     * Holder for one navigation tile; it keeps references to the icon and title views so onBind
     * only sets their content.
     */
    public class NavAdapterViewHolder extends Holder<GridType> {
        private ImageView icon;
        private TextView text;

        NavAdapterViewHolder(View itemView) {
            super(itemView);

        }

        /**
         * Looks up the icon and title views inside the cell layout; onBind relies on both fields
         * having been set here.
         */
        @Override
        protected void initView(View itemView) {
            icon = (ImageView) itemView.findViewById(R.id.iv_gather_img);
            text = itemView.findViewById(R.id.tv_title);
        }

        /**
         * Reads the label and drawable resource id of the GridType at this position from the full
         * data list.
         */
        @Override
        public void onBind(Context context, List<GridType> data, GridType dataItem, int position) {
            text.setText(data.get(position).getTxt());
            icon.setImageResource(data.get(position).getImg());
        }
    }

    /**
     * Sends a mini-program launch request through the IWXAPI instance for the app id in
     * CommonUtil. The program is chosen by CommonUtil.WX_PRO and the page by url. No result is
     * checked after the request is sent.
     */
    void jumpTowx(String url) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        String appId = CommonUtil.APP_ID;
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = CommonUtil.WX_PRO; // 填小程序原始id
        req.path = url;////拉起小程序页面的可带参路径，不填默认拉起小程序首页

        // The result of sendReq is ignored, so a failed launch gives the user no feedback here.
        api.sendReq(req);

    }

    /**
     * unbind() releases the ButterKnife view references. Network callbacks that arrive after this
     * point find the bound fields null; the goods-list callbacks check refreshLayout for exactly
     * this reason.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }

    boolean isRunning;

    boolean hasGetStore = false;

    /**
     * Inflates the page, binds views with ButterKnife, then sets up every list and click target
     * before starting the network requests. Adapters must exist before the requests start, because
     * their callbacks write into storeAdapter and mAdapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_boutique, container, false);
        bind = ButterKnife.bind(this, view);
        LinearLayout llownInfo = view.findViewById(R.id.ll_bg);

        rv_goods = view.findViewById(R.id.rv_goods);
        rv_store = view.findViewById(R.id.rv_store);

        // Stores are shown in a single-column grid, one card per row. getStoreData fills it with
        // at most three entries.
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), 1);
        rv_store.setLayoutManager(gridLayoutManager2);
        rv_store.setItemAnimator(new DefaultItemAnimator());
        storeAdapter = new StoreAdapter(getActivity());
        rv_store.setAdapter(storeAdapter);
        // Tapping a store opens its detail screen and passes the store's id as the id extra.
        storeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<StoreData>() {
            @Override
            public void onItemClick(int position, StoreData data) {
                Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
                intent.putExtra("id", data.getId());
                startActivity(intent);
            }
        });


        //初始化loadingView
        loadingView = view.findViewById(R.id.loadingview);
        // Retry after a failed carousel load calls getBannerData again. On success that also
        // reloads the first goods page.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBannerData();
            }
        });

        // The flash-sale and bargain panels open fixed mini-program pages; ivHomeMs and ivHomeKj
        // below open the same two pages.
        llMs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpTowx(getActivity(), "/pages/activity/goods_seckill/index");
            }
        });

        llKj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpTowx(getActivity(), "/pages/activity/goods_bargain/index");
            }
        });


        //设置布局管理器

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // Two-column goods grid. Its contents come from getListData and getListDataMore.
        rv_goods.setLayoutManager(gridLayoutManager);
        rv_goods.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new HomeBoutiqueAdapter(getActivity());

        // The item id is read from the adapter's own list at the tapped position; it is sent as
        // goodsid to the detail screen.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), HomeGoodsDetail2Activity.class);
                intent.putExtra("goodsid", mAdapter.getDatas().get(position).getItem_id());
                startActivity(intent);
            }
        });
        rv_goods.setAdapter(mAdapter);

        // Pull-down on the goods area reloads only the first goods page; the carousel and other
        // sections stay as they are.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                getListData(true);
            }
        });

        // Load-more requests the page held in pageIndex and appends it to the grid.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListDataMore();
            }
        });

        banner = view.findViewById(R.id.asv_banner);

        RecyclerView rv_home_f = view.findViewById(R.id.rv_home_f);
        GridLayoutManager homeGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rv_home_f.setLayoutManager(homeGridLayoutManager);
        rv_home_f.setItemAnimator(new DefaultItemAnimator());
        // Four filler strings give HomeFAdapter four cells. Only positions 0 and 1 have click
        // actions, so taps on cells 2 and 3 do nothing.
        List<String> list = new ArrayList<>();
        list.add("a");
        list.add("a");
        list.add("a");
        list.add("a");
        HomeFAdapter homeFAdapter = new HomeFAdapter(getActivity());
        rv_home_f.setAdapter(homeFAdapter);
        homeFAdapter.addDatas(list);

        homeFAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(int position, String data) {
                switch (position) {
                    case 0:
                        IntentUtil.jumpToAcitivity(getActivity(), HomeHotActivity.class);
                        break;
                    case 1:
                        IntentUtil.jumpTowx(getActivity(), "pages/first-new-product/index?type=3");
                        break;
                }
            }
        });

        view.findViewById(R.id.iv_novice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.jumpTowx(getActivity(), "pages/user_vip/index");

            }
        });

        // The cast assumes the host activity is MainActivity; it switches that activity to tab
        // index 3. Any other host would throw ClassCastException on tap.
        view.findViewById(R.id.ll_store_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).selectTab(3);
            }
        });

        // Each of these requests runs on its own and fills its own section, so they may finish in
        // any order. The carousel and goods list are not started here; they come from loadData.
        getStoreData();


        init();

        // Registration here is paired with unregister in onPause, so events posted while the
        // fragment is paused are not delivered to onEvent.
        EventBus.getDefault().register(this);


        get_bargain_list();

        get_seckill_list();

        getProductData();

        getProductData1();

        ImageView ivTosign = view.findViewById(R.id.iv_tosign);
        // The sign-in banner uses a bundled image, with ic_lsit_default as the placeholder.
        ImageUtil.loadLocalImage(getActivity(), ivTosign, R.mipmap.ic_home_integral, R.drawable.ic_lsit_default);

        ivTosign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserUtil.isLogin(getActivity())) {
                    IntentUtil.jumpToLoginAcitivity(getActivity(), 30);
                } else {
                    IntentUtil.jumpToAcitivity(getActivity(), SigninActivity.class);
                }
            }
        });
        ivHomeMs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.jumpTowx(getActivity(), "/pages/activity/goods_seckill/index");
            }
        });
        ivHomeKj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.jumpTowx(getActivity(), "/pages/activity/goods_bargain/index");
            }
        });

        llSelfMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.jumpToAcitivity(getActivity(), FxSelfActivity.class);
            }
        });


        // Jumps the scroll view back to the top and hides the button at once. The scroll listener
        // below would hide it anyway once the offset drops below the threshold.
        ivToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.scrollTo(0, 0);
                ivToTop.setVisibility(View.GONE);
            }
        });


        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                Log.e("=====", scrollY + "=========");

                // The button shows only after scrolling more than 80% of the screen height. For
                // example, on a 2000-pixel-tall screen it appears once scrollY passes 1600 and
                // hides again at 1600 or less.
                if (scrollY > CommonUtil.getScreenHeight(getActivity()) * 0.8) {
                    ivToTop.setVisibility(View.VISIBLE);

                } else {
                    ivToTop.setVisibility(View.GONE);
                }
            }
        });

        return view;
    }

    /**
     * Public constant kept on the fragment; it is not read anywhere in this class.
     */
    public static final int LOCATION_CODE = 30100;

    public LocationListener locationListener = new LocationListener() {

        // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        // Provider被enable时触发此函数，比如GPS被打开
        @Override
        public void onProviderEnabled(String provider) {

        }

        // Provider被disable时触发此函数，比如GPS被关闭
        @Override
        public void onProviderDisabled(String provider) {

        }

        // 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
        @Override
        public void onLocationChanged(Location location) {
        }
    };

    /**
     * Reads the message id and casts the content to HashMap without acting on either. Content of
     * any other type would throw ClassCastException here.
     */
    @Subscribe
    public void onEvent(BusMsg busMsg) {
        busMsg.getMsgId();

        HashMap map = (HashMap) busMsg.getMsgContent();
    }


    /**
     * Unregisters from EventBus; registration happens only in onCreateView.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requests page 1 of stores, adding the current location from MainActivity when one is known.
     * The response's data array is parsed into StoreData, and the first three entries are pushed
     * to storeAdapter. Failures, empty bodies and lists of fewer than three stores leave the store
     * list unchanged.
     */
    void getStoreData() {

        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();

        Map map = new HashMap<>();
        map.put("page", "1");
    
        // Requires MainActivity as the host. When getNowLocation returns null, lat and lng are
        // left out and the request carries only the page number.
        Location location = ((MainActivity)getActivity()).getNowLocation();
    
        if(location !=null){
            // Coordinates are turned into strings by concatenation, e.g. a latitude of 31.2
            // becomes "31.2".
            map.put("lat", location.getLatitude() + "");
            map.put("lng", location.getLongitude() + "");
        }
      
        Call<String> call = apiService.getStoreData("add Header", map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An empty body stops here and leaves the store list as it was.
                if (response.body() == null) {
                    return;
                }
                // The body is parsed as a JSON object and its data member is re-serialized so Gson
                // can read it as a list.
                JsonElement mJson = new JsonParser().parse(response.body().toString());
                JsonObject jsonObject = mJson.getAsJsonObject();
                String data = jsonObject.get("data").toString();

                Gson gson = new Gson();
                List<StoreData> orderLists = gson.fromJson(data, new TypeToken<List<StoreData>>() {
                }.getType());

                // Only lists longer than two are shown, and exactly the first three are kept. For
                // example, five stores show indices 0, 1 and 2; two stores leave the adapter
                // untouched.
                if (orderLists.size() > 2) {
                    List<StoreData> list = orderLists.subList(0, 3);
                    storeAdapter.refreshDatas(list);
                }


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });

    }


    void init() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();

    }

    List<InternationalProduct> products = new ArrayList<>();


    /**
     * Fetches the product list for the image carousel at ybanner_view, sending the user token and
     * an empty query map. A non-empty result is handed to initYBanner; an empty result or an error
     * leaves that carousel unset.
     */
    void getProductData() {
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();


        Map<String, String> map = new HashMap<>();
        Call<String> call = apiService.get_benefit_product(SpUtil.getUserToken(getActivity()), map);
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                Gson gson = new Gson();
                List<InternationalProduct> list = gson.fromJson(bean.getData(), new TypeToken<List<InternationalProduct>>() {
                }.getType());


                if (list.size() > 0) {

                    initYBanner(list);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Fetches up to eight products for the self-operated strip and shows them through
     * initSelfProduct when any are returned; errors are ignored.
     */
    void getProductData1() {
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();


        Map<String, String> map = new HashMap<>();
        // The limit caps the strip at eight products per request.
        map.put("limit", "8");
        Call<String> call = apiService.get_product_list(SpUtil.getUserToken(getActivity()), map);
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                Gson gson = new Gson();
                List<InternationalProduct> list = gson.fromJson(bean.getData(), new TypeToken<List<InternationalProduct>>() {
                }.getType());


                if (list.size() > 0) {

                    initSelfProduct(list);
                }
            }

            @Override
            public void onError() {

            }
        });

    }


    /**
     * Creates a new single-column adapter on each call and fills it with the given products, so a
     * repeat call replaces the strip rather than adding to it.
     */
    void initSelfProduct(List<InternationalProduct> list) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        rvSelf.setLayoutManager(gridLayoutManager);
        rvSelf.setItemAnimator(new DefaultItemAnimator());
        SelfProductAdapter selfProductAdapter = new SelfProductAdapter(getActivity(), "");
        rvSelf.setAdapter(selfProductAdapter);

        selfProductAdapter.addDatas(list);
    }

    /**
     * Pager adapter that pretends to have Integer.MAX_VALUE pages and maps each one onto the
     * products list by modulo. Each page inflates a card showing the product's image, name,
     * current price and struck-through original price. Tapping a card opens the product detail
     * screen.
     */
    private class InnerPagerAdapter extends PagerAdapter {


        public InnerPagerAdapter() {
            super();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Wraps any pager position onto the list: with 5 products, position 12 gives 12 % 5 =
            // 2. The negative check adds the size back for negative remainders. products must hold
            // at least one item before any page is created, or the modulo divides by zero.
            int realPosition = position % products.size();
            if (realPosition < 0) {
                realPosition += products.size();
            }
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.card_view, null);

            InternationalProduct product = products.get(realPosition);

            TextView tvTitle = view.findViewById(R.id.tv_card_title);
            ImageView ivImage = view.findViewById(R.id.iv_card_logo);

            TextView tvConMoney = view.findViewById(R.id.tv_con_money);
            TextView tvOrigMoney = view.findViewById(R.id.tv_org_money);

            // The product image loads with a round crop and cross-fade, falling back to
            // ic_lsit_default.
            ImageUtil.loadImageFullCrossFadeRound(getContext(), ivImage, product.getImage(), R.drawable.ic_lsit_default);

            tvTitle.setText(product.getStore_name());
            // Prices go through NumberFormat.formatString before the currency sign is added; the
            // original price line gets a strike-through.
            tvOrigMoney.setText("原价¥" + NumberFormat.formatString(product.getOt_price()));
            tvConMoney.setText("¥" + NumberFormat.formatString(product.getPrice()));
            // The strike-through flag is OR-ed into the existing paint flags so other text flags
            // stay set.
            tvOrigMoney.getPaint().setFlags(tvOrigMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Intent intent = new Intent(getActivity(), FxSelftProductDetailActivity.class);
                    intent.putExtra("id", product.getId());
                    startActivity(intent);
                    return false;
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), FxSelftProductDetailActivity.class);
                    intent.putExtra("id", product.getId());
                    startActivity(intent);
                }
            });

            // The new page view is added to the container and also returned as the page key, which
            // isViewFromObject compares by identity.
            container.addView(view);
            return view;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // A page key is the view itself, so identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            // A huge count makes the pager seem endless; instantiateItem folds each position back
            // onto products.
            return Integer.MAX_VALUE;
        }

    }

    /**
     * Feeds the product list to the carousel view with no indicator. A tap at index p opens the
     * detail screen for the product at that index, so the click index relies on matching the order
     * of the data passed in.
     */
    void initYBanner(List<InternationalProduct> internationalTypes) {

        ybannerView.setBannerClickListener(new YBannerView.BannerClickListener() {
            @Override
            public void onBannerClick(int p) {
                Intent intent = new Intent(getActivity(), FxSelftProductDetailActivity.class);
                intent.putExtra("id", internationalTypes.get(p).getId());
                startActivity(intent);
            }
        });

        ybannerView.setBannerData(internationalTypes);
        ybannerView.setHasIndicator(false);
    }

    /**
     * Collects each roll item's info text in order and starts the scrolling notice with them. A
     * tap at position looks up the url of the item at that same index, so titles and indexRolls
     * must stay index-aligned.
     */
    void initTopnews(List<IndexRoll> indexRolls) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < indexRolls.size(); i++) {
            titles.add(indexRolls.get(i).getInfo());
        }


        marqueeView.startWithList(titles);
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {

                // The url of the tapped notice is passed straight to IntentUtil.jumpTowx as a
                // mini-program path.
                IntentUtil.jumpTowx(getActivity(), indexRolls.get(position).getUrl());
            }
        });

    }

    /**
     * Shows the loading state and requests the home carousel data. On success it switches to
     * content, builds the carousel from the banner array, builds the notice line from the optional
     * roll array, and then starts the first goods page. On error it shows the retry view, and the
     * goods list is not requested.
     */
    void getBannerData() {


        loadingView.showLoading();

        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();

        Call<String> call = apiService.getHomeBanner();
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {

                // Content is shown before parsing, so a malformed response still hides the loading
                // spinner.
                loadingView.showContent();
                JsonElement mJson = new JsonParser().parse(bean.getData());
                // The banner member is required; the parse assumes it exists and is a JSON array.
                String data = mJson.getAsJsonObject().get("banner").toString();
                Gson gson = new Gson();
                List<IndexBanner> list = gson.fromJson(data, new TypeToken<List<IndexBanner>>() {
                }.getType());

                // An empty banner list skips carousel setup, leaving the carousel in whatever
                // state it had before.
                if (list.size() > 0) {
                    initBannerView(list);
                }
                //获取公告数据
                try {
                    // A second parse with org.json is used only to check whether roll is present;
                    // the list itself is read from the Gson tree built above.
                    JSONObject jsonObject = new JSONObject(bean.getData());
                    if (jsonObject.has("roll")) {

                        String data2 = mJson.getAsJsonObject().get("roll").toString();

                        List<IndexRoll> list2 = gson.fromJson(data2, new TypeToken<List<IndexRoll>>() {
                        }.getType());

                        // An empty roll array leaves the notice line untouched.
                        if (list2.size() > 0) {
                            initTopnews(list2);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // The goods grid loads only after the carousel call succeeds, which makes this
                // call the one place where the initial goods list starts.
                getListData(false);

            }

            @Override
            public void onError() {
                loadingView.showError();
            }
        });

    }

    /**
     * Sets the carousel's image URLs, loader, timing and click routing, then starts it and rounds
     * its corners. Clicks are routed by the banner's action string, and the banner's params value
     * supplies the id, path or URL each action needs.
     */
    void initBannerView(List<IndexBanner> banners) {
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            stringList.add(banners.get(i).getBanner());
        }
        banner.setImageLoader(new MyLoader());
        //设置banner样式
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置图片集合
        banner.setImages(stringList);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        // Each slide stays for 3000 ms, i.e. three seconds, before auto-play moves on.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        // The gravity is set although the style above hides the indicator; the chained listener
        // and start() must come after images are set.
        banner.setIndicatorGravity(BannerConfig.CENTER)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {

                        IndexBanner indexBanner = banners.get(position);
                        String action = indexBanner.getAction();

                        // A null action or an action matching no case leaves the tap with no
                        // effect.
                        if (action != null) {
                            switch (action) {
                                case "tbk_product":
                                    Intent intent = new Intent(getActivity(), HomeGoodsDetailActivity.class);
                                    intent.putExtra("goodsid", indexBanner.getParams());
                                    startActivity(intent);
                                    break;
                                case "product":
                                    try {
                                        Intent intent1 = new Intent(getActivity(), FxSelftProductDetailActivity.class);
                                        // params must be a decimal integer for this action. For
                                        // example, "123" opens product 123, while a non-numeric
                                        // value is caught and nothing opens.
                                        intent1.putExtra("id", Integer.parseInt(indexBanner.getParams()));
                                        startActivity(intent1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    break;
                                case "taobao_category":
                                    IntentUtil.jumpToAcitivity(getActivity(),ClassifyActivity.class);
                                    break;
                                case "webview":
                                    // Web-view banners pass 600 to the web helper along with the
                                    // params value as the page address.
                                    IntentUtil.jumpToLWebviewAcitivity(getActivity(),600,indexBanner.getParams());
                                    break;
                                case "routine":
                                    IntentUtil.jumpTowx(getActivity(),indexBanner.getParams());
                                    break;

                                case "tbk_hot_product":
                                    IntentUtil.jumpToAcitivity(getActivity(), HomeHotActivity.class);
                                    break;

                                case "integral_zero_exchange":
                                    // The label extra tells the points list screen to open on hot.
                                    Intent intent2 = new Intent(getActivity(),IntegralCaListActivity.class);
                                    intent2.putExtra("label","hot");
                                    startActivity(intent2);

                                    break;

                                case "share_gain_mask":
                                    // Login-gated banner: logged-out users go to login with
                                    // request code 32.
                                    if (!UserUtil.isLogin(getActivity())) {
                                        IntentUtil.jumpToLoginAcitivity(getActivity(), 32);
                                    } else {
                                        IntentUtil.jumpToAcitivity(getActivity(), HomeShareGainActivity.class);
                                    }
                                    break;
                                case "seckill":
                                    IntentUtil.jumpTowx(getActivity(), "/pages/activity/goods_seckill/index");
                                    break;
                                case "bargain":
                                    IntentUtil.jumpTowx(getActivity(), "/pages/activity/goods_bargain/index");
                                    break;
                            }
                        }

                    }
                }).start();

        //圆角
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Rounds all four corners with an 8 dp radius converted to pixels, e.g. 8 dp
                // becomes 24 px at a density of 3. setClipToOutline below makes the rounding clip
                // the images.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), CommonUtil.dp2px(getActivity(), 8.0F));
            }
        });

        banner.setClipToOutline(true);
    }

    /**
     * Loads the first goods page, 20 items at sort 0, without a page number, and replaces the
     * grid's contents. It builds its own Retrofit instance with the scalars converter, so the body
     * arrives as a raw JSON string and is parsed here rather than through HttpService. The
     * isRefresh flag does not change what the method does.
     */
    void getListData(final boolean isRefresh) {

        // A new client and Retrofit instance are built on every call; getListDataMore does the
        // same.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        map.put("page_size", "20");
        map.put("sort", "0");
        Call<String> call = apiService.getTBKMaterialGoodsList(SpUtil.getUserToken(getActivity())
                , map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // refreshLayout becomes null after onDestroy unbinds the views; returning here
                // keeps a late response from touching released views.
                if (refreshLayout == null) {
                    return;
                }
                // An empty body still ends the refresh animation so the spinner does not stay
                // visible.
                if (response.body() == null) {
                    refreshLayout.finishRefresh();
                    return;
                }
                // After a successful first page, the next load-more asks for page 2.
                pageIndex = 2;
                JsonElement mJson = new JsonParser().parse(response.body().toString());
                JsonObject jsonObject = mJson.getAsJsonObject();
                String data = jsonObject.get("data").toString();
                Gson gson = new Gson();
                ArrayList<GoodsList> orderLists = gson.fromJson(data, new TypeToken<List<GoodsList>>() {
                }.getType());

                // refreshDatas replaces the grid's items, where getListDataMore appends them with
                // addDatas.
                mAdapter.refreshDatas(orderLists);
                refreshLayout.finishRefresh();

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishRefresh();

            }
        });

    }

    /**
     * Requests the page in pageIndex with the same size and sort as getListData and appends the
     * results to the grid. It ends the load-more animation on every outcome except a response that
     * arrives after the views were unbound.
     */
    void getListDataMore() {


        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        // The page number is sent as a string; after a refresh the first call sends "2".
        map.put("page_no", "" + pageIndex);
        map.put("page_size", "20");
        map.put("sort", "0");
        Call<String> call = apiService.getTBKMaterialGoodsList(SpUtil.getUserToken(getActivity())
                , map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (refreshLayout == null) {
                    return;
                }
                // The load-more animation ends before the body is checked, so an empty body still
                // stops the spinner.
                refreshLayout.finishLoadMore();
                if (response.body() == null) {
                    return;
                }
                JsonElement mJson = new JsonParser().parse(response.body().toString());
                JsonObject jsonObject = mJson.getAsJsonObject();
                String data = jsonObject.get("data").toString();
                Gson gson = new Gson();
                ArrayList<GoodsList> orderLists = gson.fromJson(data, new TypeToken<List<GoodsList>>() {
                }.getType());
                // The page number advances only when items came back. An empty page keeps
                // pageIndex, so the next load-more asks for the same page again.
                if (orderLists.size() > 0) {
                    pageIndex++;
                }

                mAdapter.addDatas(orderLists);


            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                // finishLoadMore(0) ends the load-more animation with no delay on network failure.
                refreshLayout.finishLoadMore(0);
            }
        });
    }

    /**
     * Fetches bargain items and shows up to the first two images in the two bargain slots, using
     * the default image for any empty slot. Both slots then open the same bargain mini-program
     * page. Errors leave the slots and their click handlers unchanged.
     */
    void get_bargain_list() {
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        Call<String> call = apiService.get_bargain_list();
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                Gson gson = new Gson();
                List<Bargain> list = gson.fromJson(bean.getData(), new TypeToken<List<Bargain>>() {
                }.getType());

                // The switch covers zero, one and two items. For example, one item puts its image
                // in slot 1 and the default in slot 2; zero items put the default in both.
                switch (list.size()) {
                    case 0:
                        ivBargain1.setImageResource(R.drawable.ic_lsit_default);
                        ivBargain2.setImageResource(R.drawable.ic_lsit_default);
                        break;
                    case 1:
                        ImageUtil.loadImageCrossFade(getActivity(), ivBargain1, list.get(0).getImage(), R.drawable.ic_lsit_default);
                        ivBargain2.setImageResource(R.drawable.ic_lsit_default);
                        break;
                    case 2:
                        ImageUtil.loadImageCrossFade(getActivity(), ivBargain1, list.get(0).getImage(), R.drawable.ic_lsit_default);
                        ImageUtil.loadImageCrossFade(getActivity(), ivBargain2, list.get(1).getImage(), R.drawable.ic_lsit_default);
                        break;
                }


                // Three or more items are handled here like exactly two: only indices 0 and 1 are
                // shown, and the rest are ignored.
                if (list.size() > 2) {

                    ImageUtil.loadImageCrossFade(getActivity(), ivBargain1, list.get(0).getImage(), R.drawable.ic_lsit_default);
                    ImageUtil.loadImageCrossFade(getActivity(), ivBargain2, list.get(1).getImage(), R.drawable.ic_lsit_default);
                }

                // Click handlers are set only after a successful response, so the two images
                // ignore taps until the list has loaded.
                ivBargain1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        IntentUtil.jumpTowx(getActivity(), "/pages/activity/goods_bargain/index");
                    }
                });
                ivBargain2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtil.jumpTowx(getActivity(), "/pages/activity/goods_bargain/index");
                    }
                });

            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * Same two-slot logic as get_bargain_list, applied to the flash-sale images and the flash-sale
     * mini-program page.
     */
    void get_seckill_list() {
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();

        Map<String, Object> map = new HashMap<>();
        // Sends a fixed time value of 113 as a number, not a string, in the query map.
        map.put("time", 113);
        Call<String> call = apiService.seckill_list(map);
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                Gson gson = new Gson();
                List<Bargain> list = gson.fromJson(bean.getData(), new TypeToken<List<Bargain>>() {
                }.getType());

                // With zero items both slots show the default image; with one item only slot 1
                // shows a product image.
                switch (list.size()) {
                    case 0:
                        ivSeckill1.setImageResource(R.drawable.ic_lsit_default);
                        ivSeckill2.setImageResource(R.drawable.ic_lsit_default);
                        break;
                    case 1:
                        ImageUtil.loadImageCrossFade(getActivity(), ivSeckill1, list.get(0).getImage(), R.drawable.ic_lsit_default);
                        ivSeckill2.setImageResource(R.drawable.ic_lsit_default);
                        break;
                    case 2:
                        ImageUtil.loadImageCrossFade(getActivity(), ivSeckill1, list.get(0).getImage(), R.drawable.ic_lsit_default);
                        ImageUtil.loadImageCrossFade(getActivity(), ivSeckill2, list.get(1).getImage(), R.drawable.ic_lsit_default);
                        break;
                }
                // Lists longer than two show only their first two images, like the two-item case.
                if (list.size() > 2) {

                    ImageUtil.loadImageCrossFade(getActivity(), ivSeckill1, list.get(0).getImage(), R.drawable.ic_lsit_default);
                    ImageUtil.loadImageCrossFade(getActivity(), ivSeckill2, list.get(1).getImage(), R.drawable.ic_lsit_default);
                }

                // As with the bargain slots, tap handlers are attached only after a successful
                // load.
                ivSeckill1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        IntentUtil.jumpTowx(getActivity(), "/pages/activity/goods_seckill/index");
                    }
                });
                ivSeckill2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtil.jumpTowx(getActivity(), "/pages/activity/goods_seckill/index");
                    }
                });

            }

            @Override
            public void onError() {

            }
        });
    }
}
