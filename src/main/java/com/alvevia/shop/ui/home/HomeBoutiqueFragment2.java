/*
 * Builds a shop home screen: a two-column goods list whose header holds an image carousel, a
 * scrolling news line, an 18-cell shortcut grid, a short store list, two product sections and
 * seckill and bargain previews. onCreateView inflates the layout, creates the goods adapter,
 * attaches the header and starts the store, product, seckill and bargain requests, each of which
 * fills its own widget when it returns. loadData, which needs the header widgets already found,
 * fetches the banner and rebuilds the shortcut grid, and only a successful banner response starts
 * the first goods-list request. Pull-to-refresh reloads page one of the goods, load-more appends
 * the page held in pageIndex, and the goods callbacks stop early once ButterKnife unbinding has
 * cleared refreshLayout.
 */
package com.alvevia.shop.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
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
import com.alvevia.shop.ui.mine.MineGetCopperplateActivity;
import com.alvevia.shop.ui.mine.share.MineShareActivity;
import com.alvevia.shop.ui.mine.signin.SigninActivity;
import com.alvevia.shop.ui.store.StoreDetailActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.MyLoader;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.UserUtil;
import com.alvevia.shop.util.utils.NumberFormat;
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

import java.io.Serializable;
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
 * The swipe refresh callback reloads through loadData, while the SmartRefreshLayout bound below
 * has its own refresh and load-more listeners that only touch the goods list.
 */
public class HomeBoutiqueFragment2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RefreshListView.LoadListener {

    HomeGatherAdapter gatherAdapter;
    StoreAdapter storeAdapter;
    Location location;
    /**
     * Bound by ButterKnife in onCreateView and cleared again by unbind in onDestroy, which is why
     * the network callbacks test it for null.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Next page number to request on load-more. Page one comes from getListData, which sends no
     * page_no and resets this to 2; each non-empty load-more page then adds one, so after two
     * successful load-mores it is 4.
     */
    int pageIndex = 2;
    RecyclerView rv_store, rvSelf, rv_goods, rvHomeF;
    LinearLayout llStoreMore, ll_bg, llSelfMore;
    public static final int LOCATION_CODE = 30100;
    Banner banner;
    TransformersLayout tlGather;

    ImageView ivSeckill1;
    ImageView ivSeckill2;
    ImageView ivBargain1;
    ImageView ivBargain2;
    ImageView ivNovice;
    ImageView ivTosign;
    YBannerView ybannerView;
    NestedScrollView scrollView;

    MarqueeView marqueeView;

    ImageView ivToTop;

    LinearLayout llKj;
    LinearLayout llMs;

    ImageView ivHomeKj;

    ImageView ivHomeMs;

    /**
     * Two-column grid layout used by rv_goods.
     */
    GridLayoutManager mLayoutManager;
    HomeBoutiqueAdapter mAdapter;

    /**
     * Reloads the banner, and through it the goods list, and rebuilds the shortcut grid.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    boolean isRunning;

    boolean hasGetStore;

    /**
     * Starts the banner request and rebuilds the shortcut grid from the two parallel arrays below,
     * index i giving both the icon and the label of cell i. It reads tlGather, which initHeadView
     * assigns, so it must run only after onCreateView has built the header.
     */
    @Override
    protected void loadData() {


        getBannerData();
        List<GridType> gridTypes = new ArrayList<>();
        // The bound 18 matches the length of both gridImgs and gridTxt; adding a cell means
        // raising it, extending both arrays and adding a case to the click switch in initGather.
        for (int i = 0; i < 18; i++) {
            GridType gridType = new GridType();
            gridType.setImg(gridImgs[i]);
            gridType.setTxt(gridTxt[i]);
            gridTypes.add(gridType);
        }
        initGather(gridTypes);
    }

    /**
     * Icons of the 18 shortcut cells, in the same order as gridTxt and as the position cases in
     * initGather.
     */
    int[] gridImgs = {R.mipmap.ic_tbxx, R.mipmap.ic_home_tmjx, R.mipmap.ic_jdzy, R.mipmap.ic_home_tmcs,
            R.mipmap.ic_pdd, R.mipmap.ic_home_ojbld, R.mipmap.ic_home_jf, R.mipmap.ic_hqtb,
            R.mipmap.ic_home_zy, R.mipmap.ic_home_zq, R.mipmap.ic_home_gj, R.mipmap.ic_home_jc,
            R.mipmap.ic_home_fw, R.mipmap.ic_home_ly, R.mipmap.ic_home_ys, R.mipmap.ic_home_jy,
            R.mipmap.ic_home_qd, R.mipmap.ic_home_tmdq};
    /**
     * Labels of the 18 shortcut cells; some are also passed on as page titles by the click cases.
     */
    String[] gridTxt = {"淘宝", "天猫精选", "京东", "天猫超市", "拼多多", "星禾便利店",
            "礼品商城", "获取铜板", "星禾优选", "分享赚钱", "星禾国际", "新手教程",
            "星禾法务", "星禾旅游", "星禾影视", "星禾教育", "每日签到", "天猫电器"};

    /**
     * Sets the shortcut grid to two rows of five columns, registers one click listener that maps
     * each cell position to a destination, and loads the items with NavAdapterViewHolder as the
     * cell holder. Positions follow the order of gridTypes, so reordering the arrays without
     * reordering the cases sends taps to the wrong place.
     */
    void initGather(List<GridType> gridTypes) {
        TransformersOptions options = new TransformersOptions.Builder()
                .lines(2)
                .spanCount(5)
                .build();
        tlGather.apply(options)
                .addOnTransformersItemClickListener(new OnTransformersItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The cases are not in numeric order, but each position from 0 to 17 has
                        // exactly one case; a position with no case would do nothing.
                        switch (position) {
                            case 0:
                                IntentUtil.jumpToAcitivity(getActivity(), HomeTbxxActivity.class);
                                break;
                            case 17:
                                // Cells 17, 1 and 3 open a fixed web address in the goods web
                                // page, with the cell's label as the title.
                                IntentUtil.jumpToGoodsWeb(getActivity(),
                                        "https://3c.tmall.com/", "天猫电器");
                                break;
                            case 1:
                                IntentUtil.jumpToGoodsWeb(getActivity(),
                                        "https://jx.tmall.com/", "天猫精选");
                                break;
                            case 3:
                                IntentUtil.jumpToGoodsWeb(getActivity(),
                                        "https://chaoshi.m.tmall.com/", "天猫超市");
                                break;
                            case 2:
                                // This cell goes straight to JdWebActivity with the address in the
                                // url extra instead of through IntentUtil.
                                Intent intent = new Intent(getActivity(), JdWebActivity.class);
                                intent.putExtra("url", "https://m.jd.com/");
                                startActivity(intent);
                                break;
                            case 4:
                                // The full link is handed unchanged to IntentUtil.jumpToPdd
                                // together with the label.
                                String longurl = "https://mobile.yangkeduo.com/duo_cms_mall.html?pid=YOUR_PDD_PID&cpsSign=YOUR_PDD_CPS_SIGN&duoduo_type=2";
                                IntentUtil.jumpToPdd(getActivity(), longurl, "拼多多");

                                break;
                            case 5:
                                // Opens a WeChat mini program page through IntentUtil; cell 15
                                // below uses this class's own jumpTowx instead.
                                IntentUtil.jumpTowx(getActivity(), "/pages/activity/convenience_store/index");
                                break;
                            case 6:
                                IntentUtil.jumpToAcitivity(getActivity(), IntegralActivity.class);
                                break;
                            case 7:
                                // Cells 7, 9 and 16 need a signed-in user; otherwise the login
                                // screen opens, each cell passing its own code to it: 12 here, 19
                                // for cell 9 and 30 for cell 16.
                                if (UserUtil.isLogin(getActivity())){
                                    IntentUtil.jumpToAcitivity(getActivity(), MineGetCopperplateActivity.class);
                                } else {
                                    IntentUtil.jumpToLoginAcitivity(getActivity(), 12);
                                }

                                break;
                            case 8:
                                IntentUtil.jumpToAcitivity(getActivity(), FxSelfActivity.class);
                                break;
                            case 9:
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
                                // Cells 11 to 14 all open the shared web view screen and differ
                                // only in the integer argument passed.
                                IntentUtil.jumpToLWebviewAcitivity(getActivity(),  100);
                                break;
                            case 12:
                                IntentUtil.jumpToLWebviewAcitivity(getActivity(),  2);
                                break;
                            case 13:
                                IntentUtil.jumpToLWebviewAcitivity(getActivity(),  3);
                                break;
                            case 14:
                                IntentUtil.jumpToLWebviewAcitivity(getActivity(),  1);
                                break;
                            case 15:
                                // Uses the local jumpTowx, with a path that has no leading slash,
                                // unlike the paths given to IntentUtil.jumpTowx elsewhere in this
                                // class.
                                jumpTowx("pages/education/index");
                                break;
                            case 16:
                                if (UserUtil.isLogin(getActivity())) {
                                    IntentUtil.jumpToAcitivity(getActivity(), SigninActivity.class);
                                } else {
                                    IntentUtil.jumpToLoginAcitivity(getActivity(), 30);
                                }
                                break;

                        }
                    }
                })
                .load(gridTypes, new TransformersHolderCreator<GridType>() {
                    @Override
                    public int getLayoutId() {
                        return R.layout.item_home_gather;
                    }

                    @Override
                    public Holder<GridType> createHolder(View view) {
                        // Each cell is inflated from item_home_gather and bound by a new
                        // NavAdapterViewHolder.
                        return new NavAdapterViewHolder(view);
                    }
                });
    }

    /**
     * Launches the WeChat mini program whose id is CommonUtil.WX_PRO at the given page path,
     * through an IWXAPI created for the app id in CommonUtil.APP_ID.
     */
    void jumpTowx(String path) {
        String APP_ID = CommonUtil.APP_ID;
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = CommonUtil.WX_PRO; // 填小程序原始id
        req.path = path;               // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        api.sendReq(req);
    }

    /**
     * Releases the ButterKnife bindings made in onCreateView, which clears refreshLayout; a goods
     * response arriving after this finds it null and returns.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }

    /**
     * Handle returned by ButterKnife.bind; onDestroy uses it to clear the bound fields.
     */
    Unbinder bind;

    /**
     * Header of the goods list; every header widget is looked up inside it rather than in the
     * fragment's root view.
     */
    View headView;

    /**
     * Binds refreshLayout first, then builds the goods list and its adapter before calling
     * initHeadView, because initHeadView attaches the header to mAdapter. The refresh listeners
     * are set last, so a pull cannot reach getListData before mAdapter exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_home_boutique2, container, false);
        bind = ButterKnife.bind(this, rootView);
        ll_bg = (LinearLayout) rootView.findViewById(R.id.ll_bg);

        rv_goods = (RecyclerView) rootView.findViewById(R.id.rv_goods);

        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        rv_goods.setLayoutManager(mLayoutManager);
        rv_goods.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new HomeBoutiqueAdapter(getActivity());
        // A tap opens the goods detail screen with the tapped item's id and the whole item, cast
        // to Serializable so it can travel in the intent.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object data) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), HomeGoodsDetail2Activity.class);
                intent.putExtra("goodsid", mAdapter.getDatas().get(position).getItem_id());
                intent.putExtra("goods", (Serializable) mAdapter.getDatas().get(position));
                startActivity(intent);
            }
        });

        rv_goods.setAdapter(mAdapter);
        initHeadView();
        // Pull-to-refresh only reloads the goods list; the header sections keep what their own
        // requests loaded.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getListData(true);
            }
        });
        // Load-more requests the page held in pageIndex and appends it.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getListDataMore();
            }
        });

        return rootView;
    }


    /**
     * Inflates the header, hands it to mAdapter and looks up every header widget from headView.
     * The store list gets its adapter and click handler before getStoreData runs, so its callback
     * always finds an adapter to fill; the product, seckill and bargain requests then start in
     * turn.
     */
    void initHeadView() {
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.header_home_boutique, null, false);
        mAdapter.setHeaderView(headView);
        banner = (Banner) headView.findViewById(R.id.asv_banner);
        rvHomeF = (RecyclerView) headView.findViewById(R.id.rv_home_f);
        marqueeView = (MarqueeView) headView.findViewById(R.id.marqueeView);
        tlGather = (TransformersLayout) headView.findViewById(R.id.tl_gather);
        ivSeckill1 = (ImageView) headView.findViewById(R.id.iv_seckill1);
        ivSeckill2 = (ImageView) headView.findViewById(R.id.iv_seckill2);
        ivBargain1 = (ImageView) headView.findViewById(R.id.iv_bargain1);
        ivBargain2 = (ImageView) headView.findViewById(R.id.iv_bargain2);
        ybannerView = (YBannerView) headView.findViewById(R.id.ybanner_view);
        rv_store = (RecyclerView) headView.findViewById(R.id.rv_store);
        rvSelf = (RecyclerView) headView.findViewById(R.id.rv_self);
        // The store list is a single-column grid.
        GridLayoutManager mLayoutManager1 = new GridLayoutManager(getActivity(), 1);
        rv_store.setLayoutManager(mLayoutManager1);
        rv_store.setItemAnimator(new DefaultItemAnimator());


        storeAdapter = new StoreAdapter(getActivity());
        rv_store.setAdapter(storeAdapter);
        // A store tap opens the store detail screen with that store's id.
        storeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<StoreData>() {
            @Override
            public void onItemClick(int position, StoreData data) {
                Intent intent = new Intent(getActivity(), StoreDetailActivity.class);
                intent.putExtra("id", data.getId());
                startActivity(intent);
            }
        });
        getStoreData();
        getProductData1();
        getProductData();
        get_seckill_list();
        get_bargain_list();
    }

    @Subscribe
    public void onEvent(BusMsg busMsg) {
        busMsg.getMsgId();
        HashMap<String, Object> msg = (HashMap<String, Object>) busMsg.getMsgContent();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Requests the first page of stores and adds the host activity's current latitude and
     * longitude when it has a fix; the cast means this fragment expects to live inside
     * MainActivity. The response is parsed from its data array and at most the first three stores
     * are shown.
     */
    void getStoreData() {
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();

        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        Location location = ((MainActivity) getActivity()).getNowLocation();
        // Without a location the request goes out with the page number alone.
        if (location != null) {
            map.put("lat", location.getLatitude() + "");
            map.put("lng", location.getLongitude() + "");
        }
        Call<String> call = apiService.getStoreData("add Header", map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An empty body leaves the store list as it was.
                if (response.body() == null) {
                    return;
                }
                String string = response.body().toString();
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(string).getAsJsonObject();
                String storeString = jsonObject.get("data").toString();
                Gson gson = new Gson();
                List<StoreData> storeDataList = gson.fromJson(storeString, new TypeToken<List<StoreData>>() {
                }.getType());

                // The list is only updated when more than two stores arrive: 5 stores give
                // subList(0, 3), showing stores 0, 1 and 2, while 0 to 2 stores leave the previous
                // content in place.
                if (storeDataList.size() > 2) {
                    List<StoreData> subnewList = storeDataList.subList(0, 3);
                    storeAdapter.refreshDatas(subnewList);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
    }



    /**
     * Shows the products in the lower carousel without an indicator; a tap opens the product
     * detail screen for the product at the tapped position of this same list, so the click and the
     * display always read one list.
     */
    void initYBanner(List<InternationalProduct> internationalTypes) {
        ybannerView.setBannerClickListener(new YBannerView.BannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                Intent intent = new Intent(getActivity(), FxSelftProductDetailActivity.class);
                intent.putExtra("id", internationalTypes.get(position).getId());
                startActivity(intent);
            }
        });
        ybannerView.setBannerData(internationalTypes);
        ybannerView.setHasIndicator(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Fetches the benefit products with the user token and, when at least one arrives, shows them
     * in the YBannerView; an empty list leaves the carousel as it was.
     */
    void getProductData() {
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        Call<String> call = apiService.get_benefit_product(SpUtil.getUserToken(getActivity()), map);
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                Gson gson = new Gson();
                List<InternationalProduct> internationalTypes = gson.fromJson(httpBean.getData(),
                        new TypeToken<List<InternationalProduct>>() {
                        }.getType());
                if (internationalTypes.size() > 0) {
                    initYBanner(internationalTypes);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Fetches up to eight products, by the limit parameter, for the self product list; they reach
     * initSelfProduct only when the list is non-empty.
     */
    void getProductData1() {
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("limit", "8");
        Call<String> call = apiService.get_product_list(SpUtil.getUserToken(getActivity()), map);
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                Gson gson = new Gson();
                List<InternationalProduct> internationalTypes = gson.fromJson(httpBean.getData(),
                        new TypeToken<List<InternationalProduct>>() {
                        }.getType());
                if (internationalTypes.size() > 0) {
                    initSelfProduct(internationalTypes);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Builds a fresh single-column adapter for rvSelf on each call and adds the products to it, so
     * a second call replaces the shown list rather than appending to it.
     */
    void initSelfProduct(List<InternationalProduct> internationalTypes) {
        GridLayoutManager mLayoutManager1 = new GridLayoutManager(getActivity(), 1);
        rvSelf.setLayoutManager(mLayoutManager1);
        rvSelf.setItemAnimator(new DefaultItemAnimator());

        SelfProductAdapter selfProductAdapter = new SelfProductAdapter(getActivity(), "");
        rvSelf.setAdapter(selfProductAdapter);

        selfProductAdapter.addDatas(internationalTypes);

    }


    /**
     * Feeds each roll item's info text to the marquee in order. Because the text list is built by
     * index, a clicked marquee position maps back to the IndexRoll at the same index, whose url is
     * opened as a mini program path.
     */
    void initTopnews(List<IndexRoll> indexRolls) {
        List<String> list = new ArrayList<>();

        for (int i = 0; i < indexRolls.size(); i++) {
            list.add(indexRolls.get(i).getInfo());
        }
        marqueeView.startWithList(list);
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                IntentUtil.jumpTowx(getActivity(), indexRolls.get(position).getUrl());
            }

        });


    }


    /**
     * Reads the response data twice: with Gson for the banner and roll arrays, and with org.json
     * only to test whether a roll key exists. The carousel is built when banner is non-empty and
     * the marquee when roll exists and is non-empty, and only then does a successful response
     * start the first goods-list request.
     */
    void getBannerData() {
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        Call<String> call = apiService.getHomeBanner();
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                JsonParser jsonParser = new JsonParser();
                JsonElement jsonElement = jsonParser.parse(httpBean.getData());
                // data must be an object with a banner key; the array is turned back into text so
                // Gson can map it onto IndexBanner items.
                String bannerString = jsonElement.getAsJsonObject().get("banner").toString();
                Gson gson = new Gson();

                List<IndexBanner> indexBanners = gson.fromJson(bannerString,
                        new TypeToken<List<IndexBanner>>() {
                        }.getType());

                if (indexBanners.size() > 0) {
                    initBannerView(indexBanners);
                }


                try {
                    JSONObject jsonObject = new JSONObject(httpBean.getData());
                    // roll is optional; Gson's get returns null for a missing key, so calling
                    // toString on it without this check would throw.
                    if (jsonObject.has("roll")) {
                        String rollString = jsonElement.getAsJsonObject().get("roll").toString();
                        List<IndexRoll> indexRolls = gson.fromJson(rollString,
                                new TypeToken<List<IndexRoll>>() {
                                }.getType());
                        if (indexRolls.size() > 0) {
                            initTopnews(indexRolls);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Chaining the goods list here means it is requested after the header content, and
                // a successful banner response triggers it even when both arrays are empty.
                getListData(false);
            }


            @Override
            public void onError() {

            }
        });


    }


    /**
     * Collects the image address of each banner in order, then sets the carousel to no indicator,
     * the default transition and autoplay every 3000 milliseconds. Tap index i maps to
     * indexBanners.get(i), whose action string picks the destination and whose params supply its
     * argument.
     */
    void initBannerView(final List<IndexBanner> indexBanners) {
        List<String> bannerList = new ArrayList<>();
        for (int i = 0; i < indexBanners.size(); i++) {
            bannerList.add(indexBanners.get(i).getBanner());
        }
        banner.setImageLoader(new MyLoader());
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setImages(bannerList);
        banner.setBannerAnimation(Transformer.Default);
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(BannerConfig.CENTER)
                .setOnBannerListener(
                        new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int index) {
                                IndexBanner indexBanner = indexBanners.get(index);
                                String action = indexBanner.getAction();
                                // A banner without an action only displays its image.
                                if (action == null) {
                                    return;
                                }
                                switch (action) {

                                    // routine and webview pass params straight through: as a mini
                                    // program path, or to the web view screen together with the
                                    // code 600.
                                    case "routine":
                                        IntentUtil.jumpTowx(getActivity(), indexBanner.getParams());
                                        break;
                                    case "webview":
                                        IntentUtil.jumpToLWebviewAcitivity(getActivity(),  600, indexBanner.getParams());
                                        break;
                                    case "tbk_product":
                                        Intent intent = new Intent(getActivity(), HomeGoodsDetailActivity.class);
                                        intent.putExtra("goodsid", indexBanner.getParams());
                                        startActivity(intent);
                                        break;
                                    case "product":
                                        // params must be a numeric product id here; a value such
                                        // as abc makes parseInt throw, the exception is printed
                                        // and nothing opens.
                                        try {
                                            Intent intent2 = new Intent(getActivity(), FxSelftProductDetailActivity.class);
                                            intent2.putExtra("id", Integer.parseInt(indexBanner.getParams()));
                                            startActivity(intent2);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case "taobao_category":
                                        IntentUtil.jumpToAcitivity(getActivity(), ClassifyActivity.class);
                                        break;
                                    case "integral_zero_exchange":
                                        Intent intent3 = new Intent(getActivity(), IntegralCaListActivity.class);
                                        intent3.putExtra("label", "hot");
                                        startActivity(intent3);
                                        break;

                                    case "tbk_hot_product":
                                        IntentUtil.jumpToAcitivity(getActivity(), HomeHotActivity.class);
                                        break;
                                    case "seckill":
                                        IntentUtil.jumpTowx(getActivity(), "/pages/activity/goods_seckill/index");
                                        break;
                                    case "bargain":
                                        IntentUtil.jumpTowx(getActivity(), "/pages/activity/goods_bargain/index");
                                        break;
                                    // Requires sign-in; the break inside the if keeps the share
                                    // screen from opening after the login screen has been started.
                                    case "share_gain_mask":
                                        if (!UserUtil.isLogin(getActivity())) {
                                            IntentUtil.jumpToLoginAcitivity(getActivity(), 32);
                                            break;
                                        }
                                        IntentUtil.jumpToAcitivity(getActivity(), HomeShareGainActivity.class);
                                        break;
                                    // Any other action string leaves the tap without effect.
                                    default:
                                        break;
                                }

                            }
                        }).start();
        // Clips the carousel to a rounded rectangle with 8 dp corners, using the view's current
        // width and height each time the outline is computed.
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), CommonUtil.dp2px(getActivity(), 8));
            }
        });
        banner.setClipToOutline(true); // 设置截取ViewOutlineProvider

    }


    @Override
    public void PullLoad() {

    }

    private Call<String> call;

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    void init() {

    }


    /**
     * Loads the first page of goods, 20 items with sort 0 and no page_no, and replaces the adapter
     * content with the result. It builds its own Retrofit client with the scalars converter, so
     * the body arrives as a raw String and is parsed here from its data array.
     */
    void getListData(boolean refresh) {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        //创建Retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)
                .build();
        ApiService apiService = retrofit.create(ApiService.class);

        Map<String, String> map = new HashMap<>();
        map.put("page_size", "20");
        map.put("sort", "0");
        Call<String> call = apiService.getTBKMaterialGoodsList(SpUtil.getUserToken(getActivity()), map);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Reset when the first page comes back, so the next load-more asks for page 2
                // whatever pages were loaded before.
                pageIndex = 2;
                // refreshLayout is null once onDestroy has unbound the views; the response is then
                // dropped.
                if (refreshLayout == null) {
                    return;
                }
                if (response.body() == null) {
                    // The refresh spinner is stopped on the empty-body exit as well as after a
                    // normal update.
                    refreshLayout.finishRefresh();
                    return;
                }
                String string = response.body().toString();
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(string).getAsJsonObject();
                String goodsListString = jsonObject.get("data").toString();
                Gson gson = new Gson();
                List<GoodsList> goodsList = gson.fromJson(goodsListString, new TypeToken<List<GoodsList>>() {
                }.getType());
                // refreshDatas replaces the whole list, unlike the addDatas call in
                // getListDataMore.
                mAdapter.refreshDatas(goodsList);
                refreshLayout.finishRefresh();

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishRefresh();
            }
        });

    }


    /**
     * Requests page pageIndex with the same page size and sort as getListData and appends the
     * result to the goods list.
     */
    void getListDataMore() {

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        //创建Retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)
                .build();
        ApiService apiService = retrofit.create(ApiService.class);

        Map<String, String> map = new HashMap<>();
        map.put("page_no", pageIndex + "");
        map.put("page_size", "20");
        map.put("sort", "0");
        Call<String> call = apiService.getTBKMaterialGoodsList(SpUtil.getUserToken(getActivity()), map);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (refreshLayout == null) {
                    return;
                }
                // Stopped before parsing so that an empty body still ends the load-more state.
                refreshLayout.finishLoadMore();
                if (response.body() == null) {
                    return;
                }
                String string = response.body().toString();
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(string).getAsJsonObject();
                String goodsListString = jsonObject.get("data").toString();
                Gson gson = new Gson();
                List<GoodsList> goodsListMore = gson.fromJson(goodsListString, new TypeToken<List<GoodsList>>() {
                }.getType());

                // Only a non-empty page advances the counter: with pageIndex 3, a page of 20 items
                // moves it to 4, while an empty page keeps 3, so the next attempt asks for page 3
                // again.
                if (goodsListMore.size() > 0) {
                    pageIndex++;
                }
                mAdapter.addDatas(goodsListMore);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore(0);
            }
        });

    }


    /**
     * Fetches the bargain list and shows the images of its first two items in ivBargain1 and
     * ivBargain2, using the default image for a slot without an item. Both images open the bargain
     * mini program page whatever the count.
     */
    void get_bargain_list() {



        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        Call<String> call = apiService.get_bargain_list();
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                Gson gson = new Gson();
                List<Bargain> bargains = gson.fromJson(httpBean.getData(), new TypeToken<List<Bargain>>() {
                }.getType());
                // Sizes 0, 1 and 2 are handled here; one item, for example, fills the first image
                // and leaves the second on the default. Larger sizes match no case and are handled
                // by the check below, which shows only the first two.
                switch (bargains.size()) {
                    case 0:
                        ivBargain1.setImageResource(R.drawable.ic_lsit_default);
                        ivBargain2.setImageResource(R.drawable.ic_lsit_default);
                        break;
                    case 1:
                        ImageUtil.loadImageCrossFade(getActivity(), ivBargain1, bargains.get(0).getImage(), R.drawable.ic_lsit_default);
                        ivBargain2.setImageResource(R.drawable.ic_lsit_default);
                        break;
                    case 2:
                        ImageUtil.loadImageCrossFade(getActivity(), ivBargain1, bargains.get(0).getImage(), R.drawable.ic_lsit_default);
                        ImageUtil.loadImageCrossFade(getActivity(), ivBargain2, bargains.get(1).getImage(), R.drawable.ic_lsit_default);
                        break;

                }

                if (bargains.size() > 2) {
                    ImageUtil.loadImageCrossFade(getActivity(), ivBargain1, bargains.get(0).getImage(), R.drawable.ic_lsit_default);
                    ImageUtil.loadImageCrossFade(getActivity(), ivBargain2, bargains.get(1).getImage(), R.drawable.ic_lsit_default);
                }
                ivBargain1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.jumpTowx(getActivity(), "/pages/activity/goods_bargain/index");
                    }
                });

                ivBargain2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
     * Same scheme as get_bargain_list for the two seckill previews: it sends a fixed time value of
     * 113, maps the response onto Bargain items of which only the image is read, and makes both
     * images open the seckill mini program page.
     */
    void get_seckill_list() {



        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();

        Map<String, Object> map = new HashMap<>();
        map.put("time", 113);

        Call<String> call = apiService.seckill_list(map);
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                Gson gson = new Gson();
                List<Bargain> bargains = gson.fromJson(httpBean.getData(), new TypeToken<List<Bargain>>() {
                }.getType());

                switch (bargains.size()) {
                    case 0:
                        ivSeckill1.setImageResource(R.drawable.ic_lsit_default);
                        ivSeckill2.setImageResource(R.drawable.ic_lsit_default);
                        break;
                    case 1:
                        ImageUtil.loadImageCrossFade(getActivity(), ivSeckill1, bargains.get(0).getImage(), R.drawable.ic_lsit_default);
                        ivSeckill2.setImageResource(R.drawable.ic_lsit_default);
                        break;
                    case 2:
                        ImageUtil.loadImageCrossFade(getActivity(), ivSeckill1, bargains.get(0).getImage(), R.drawable.ic_lsit_default);
                        ImageUtil.loadImageCrossFade(getActivity(), ivSeckill2, bargains.get(1).getImage(), R.drawable.ic_lsit_default);
                        break;

                }

                if (bargains.size() > 2) {
                    ImageUtil.loadImageCrossFade(getActivity(), ivSeckill1, bargains.get(0).getImage(), R.drawable.ic_lsit_default);
                    ImageUtil.loadImageCrossFade(getActivity(), ivSeckill2, bargains.get(1).getImage(), R.drawable.ic_lsit_default);
                }
                ivSeckill1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.jumpTowx(getActivity(), "/pages/activity/goods_seckill/index");
                    }
                });

                ivSeckill2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.jumpTowx(getActivity(), "/pages/activity/goods_seckill/index");
                    }
                });
            }

            @Override
            public void onError() {

            }
        });

    }




    @Override
    public void onLoad() {

    }

    /**
     * Holder for one shortcut cell: initView finds the icon and title in item_home_gather, and
     * onBind fills them from the GridType at the given position, so cell i shows gridImgs[i] and
     * gridTxt[i].
     */
    public class NavAdapterViewHolder extends Holder<GridType> {

        private ImageView icon;
        private TextView text;

        NavAdapterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            icon = (ImageView) itemView.findViewById(R.id.iv_gather_img);
            text = (TextView) itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void onBind(Context context, List<GridType> data, GridType navGridItem, int
                position) {
            text.setText(data.get(position).getTxt());
            icon.setImageResource(data.get(position).getImg());
        }
    }


    private String locationProvider = null;

    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        /**

         * Provider被enable时触发此函数，比如GPS被打开

         */

        @Override

        public void onProviderEnabled(String provider) {

        }


        /**

         * Provider被disable时触发此函数，比如GPS被关闭

         */

        @Override

        public void onProviderDisabled(String provider) {

        }


        /**

         * 当坐标改变时触发此函数

         */

        @Override

        public void onLocationChanged(Location location) {


        }

    };


    /**
     * Backing list of InnerPagerAdapter; it must hold at least one item before a page is
     * requested, because positions are reduced modulo its size.
     */
    List<InternationalProduct> products = new ArrayList<>();

    /**
     * Pager adapter that reports Integer.MAX_VALUE pages and wraps each position onto products, so
     * the cards repeat in a cycle.
     */
    private class InnerPagerAdapter extends PagerAdapter {

        public InnerPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Wraps the page position onto the product list: with 3 products, position 7 gives 7 %
            // 3 = 1 and shows the second product. A negative remainder would have count added back
            // to bring it into range.
            int count = products.size();
            int relPosition = position % count;
            if (relPosition < 0) {
                relPosition += count;
            }
            // Each card shows the product image with rounded corners, the store name, the
            // formatted current price and the formatted original price drawn struck through.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.card_view, null);

            InternationalProduct product = products.get(relPosition);

            TextView tvCardTitle = (TextView) view.findViewById(R.id.tv_card_title);
            ImageView ivCardLogo = (ImageView) view.findViewById(R.id.iv_card_logo);
            TextView tvConMoney = (TextView) view.findViewById(R.id.tv_con_money);
            TextView tvOrgMoney = (TextView) view.findViewById(R.id.tv_org_money);

            ImageUtil.loadImageFullCrossFadeRound(getContext(), ivCardLogo, product.getImage(), R.drawable.ic_lsit_default);
            tvCardTitle.setText(product.getStore_name());
            tvOrgMoney.setText("原价¥" + NumberFormat.formatString(product.getOt_price()));
            tvConMoney.setText( "¥" + NumberFormat.formatString(product.getPrice()));
            tvOrgMoney.getPaint().setFlags(tvOrgMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Intent intent = new Intent(getActivity(), FxSelftProductDetailActivity.class);
                    intent.putExtra("id", product.getId());
                    startActivity(intent);
                    return false;
                }
            });

            // A click opens the product detail screen with this card's product id.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), FxSelftProductDetailActivity.class);
                    intent.putExtra("id", product.getId());
                    startActivity(intent);
                }
            });


            // The new card is added to the container and returned as the page key, which
            // isViewFromObject matches by identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
