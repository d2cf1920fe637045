/*
 * Builds the featured home page. onCreateView binds the views, wires the taps, fills the fixed
 * icon grid and tiles, shows the first goods tab and starts the seckill clock. loadData, a retry
 * or a pull to refresh then send four separate requests: banner and notices, member banner,
 * seckill goods and bargain goods. Only the banner request ends the refresh and switches the
 * loading view; the other three fill their tiles whenever they answer. showTab sets current and
 * lists, which the load-more listener reads to page the shown list. The seckill timer is cancelled
 * with the view, and the bindings are released in onDestroy.
 */
package com.alvevia.shop.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.adapter.home.HomeFAdapter;
import com.alvevia.shop.bean.home.Bargain;
import com.alvevia.shop.bean.home.GridType;
import com.alvevia.shop.bean.home.IndexBanner;
import com.alvevia.shop.bean.home.IndexRoll;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.ui.classify.ClassifyActivity;
import com.alvevia.shop.ui.fxself.FxSelfActivity;
import com.alvevia.shop.ui.fxself.FxSelftProductDetailActivity;
import com.alvevia.shop.ui.home.cz.HomeCzActivity;
import com.alvevia.shop.ui.home.international.InternationalActivity;
import com.alvevia.shop.ui.home.list.JdListFragment;
import com.alvevia.shop.ui.home.list.PddListFragment;
import com.alvevia.shop.ui.home.list.SelftListFragment;
import com.alvevia.shop.ui.home.list.TaobaoListFragment;
import com.alvevia.shop.ui.home.list.TmListFragment;
import com.alvevia.shop.ui.integral.IntegralActivity;
import com.alvevia.shop.ui.integral.IntegralCaListActivity;
import com.alvevia.shop.ui.mine.share.MineShareActivity;
import com.alvevia.shop.ui.mine.signin.SigninActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.MyLoader;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.UserUtil;
import com.alvevia.shop.widget.LoadingView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeView;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home tab "精选": banner and notices, the icon grid, the seckill, bargain, hot and double-coin
 * tiles, the member banner, and five goods lists (PDD, JD, Taobao, Tmall, self-run) under tabs. The
 * lists are child fragments in ll_content; this fragment's refresh layout pages the shown list,
 * which calls finishLoadMore when its page arrives.
 */
public class HomeBoutiqueFragment3 extends BaseFragment {
    /**
     * Each field is filled by ButterKnife.bind in onCreateView from the id on its annotation. The
     * layout must contain every id with a compatible view class, or binding fails.
     */
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.asv_banner)
    Banner asvBanner;
    @BindView(R.id.tl_gather)
    TransformersLayout tlGather;
    @BindView(R.id.iv_novice)
    ImageView ivNovice;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.rv_home_f)
    RecyclerView rvHomeF;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_tosign)
    ImageView ivTosign;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    @BindView(R.id.loadingview)
    LoadingView loadingview;
    @BindView(R.id.tab_goods)
    SlidingTabLayout tabGoods;
    @BindView(R.id.viewpager_goods)
    ViewPager viewpagerGoods;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.ll_tab1)
    LinearLayout llTab1;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.ll_tab2)
    LinearLayout llTab2;
    @BindView(R.id.tv_tab3)
    TextView tvTab3;
    @BindView(R.id.ll_tab3)
    LinearLayout llTab3;
    @BindView(R.id.tv_tab4)
    TextView tvTab4;
    @BindView(R.id.ll_tab4)
    LinearLayout llTab4;
    @BindView(R.id.tv_tab5)
    TextView tvTab5;
    @BindView(R.id.ll_tab5)
    LinearLayout llTab5;
    @BindView(R.id.iv_yzt)
    ImageView ivYzt;
    @BindView(R.id.ll_yzt)
    LinearLayout llYzt;
    @BindView(R.id.iv_htg)
    ImageView ivHtg;
    @BindView(R.id.ll_htg)
    LinearLayout llHtg;
    @BindView(R.id.iv_sbtb1)
    ImageView ivSbtb1;
    @BindView(R.id.ll_sbtb1)
    LinearLayout llSbtb1;
    @BindView(R.id.iv_sbtb2)
    ImageView ivSbtb2;
    @BindView(R.id.ll_sbtb2)
    LinearLayout llSbtb2;
    @BindView(R.id.iv_kj)
    ImageView ivKj;
    @BindView(R.id.ll_kj)
    LinearLayout llKj;
    @BindView(R.id.iv_baiyi)
    ImageView ivBaiyi;
    @BindView(R.id.ll_baiyi)
    LinearLayout llBaiyi;
    @BindView(R.id.iv_xsms1)
    ImageView ivXsms1;
    @BindView(R.id.ll_xsms)
    LinearLayout llXsms;
    @BindView(R.id.iv_xsms2)
    ImageView ivXsms2;
    @BindView(R.id.iv_mrbk)
    ImageView ivMrbk;
    @BindView(R.id.ll_mrbk)
    LinearLayout llMrbk;
    @BindView(R.id.iv_99)
    ImageView iv99;
    @BindView(R.id.ll_99)
    LinearLayout ll99;
    @BindView(R.id.iv_rx1)
    ImageView ivRx1;
    @BindView(R.id.ll_rx)
    LinearLayout llRx;
    @BindView(R.id.iv_rx2)
    ImageView ivRx2;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    @BindView(R.id.tv_sencond)
    TextView tvSencond;
    @BindView(R.id.vip_banner)
    Banner vipBanner;
    @BindView(R.id.ll_ms)
    LinearLayout llMs;
    @BindView(R.id.ll_hot)
    LinearLayout llHot;
    @BindView(R.id.ll_tuanu)
    LinearLayout llTuanU;
    @BindView(R.id.iv_tu1)
    ImageView ivTu1;
    @BindView(R.id.iv_tu2)
    ImageView ivTu2;
    @BindView(R.id.ll_sbtb)
    LinearLayout llSbtb;
    @BindView(R.id.tv_des1)
    TextView tvDes1;
    @BindView(R.id.tv_des2)
    TextView tvDes2;
    @BindView(R.id.tv_des3)
    TextView tvDes3;
    @BindView(R.id.tv_des4)
    TextView tvDes4;
    @BindView(R.id.tv_des5)
    TextView tvDes5;

    /**
     * Handle returned by ButterKnife.bind, kept so that onDestroy can release the views. It stays
     * null until onCreateView runs.
     */
    Unbinder bind;
    /** The goods lists of tabs 1 to 5, each made on its tab's first selection. */
    BaseFragment[] lists = new BaseFragment[5];
    /** The tab shown, 1 to 5: 1 PDD, 2 JD, 3 Taobao, 4 Tmall, 5 self-run. */
    int current = 1;
    /**
     * The running countdown. Each finished run replaces it with a new timer, so it holds the
     * latest one, and onDestroyView cancels that one.
     */
    CountDownTimer seckillTimer;

    /** Icon i of the grid goes with label i; the positions are those of the click switch. */
    int[] gridImgs = new int[]{R.mipmap.ic_tbxx, R.mipmap.ic_home_tmjx, R.mipmap.ic_jdzy, R.mipmap.ic_home_tmcs,
            R.mipmap.ic_pdd, R.mipmap.ic_home_ojbld, R.mipmap.ic_home_jf, R.mipmap.ic_home_jdjx,
            R.mipmap.ic_home_zy, R.mipmap.ic_home_zq, R.mipmap.ic_home_gj, R.mipmap.ic_home_jc,
            R.mipmap.ic_home_fw, R.mipmap.ic_home_ly, R.mipmap.ic_home_ys, R.mipmap.ic_home_jy,
            R.mipmap.ic_home_qd, R.mipmap.ic_home_tmdq};
    /**
     * initGather loops over the length of this array and reads gridImgs at the same index, so
     * gridImgs must be at least as long. Both hold 18 entries, matching cases 0 to 17 of the click
     * switch.
     */
    String[] gridTxt = new String[]{"淘宝", "天猫精选", "京东", "天猫超市", "拼多多", "欧家便利店", "铜板商城", "京东京喜",
            "欧家优选", "分享赚钱", "欧家国际", "新手教程", "欧家法务", "欧家旅游", "欧家影视", "欧家教育", "每日签到", "天猫电器"};

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_boutique3, container, false);
        // Binding must come before any listener below touches a field. The handle is released only
        // in onDestroy.
        bind = ButterKnife.bind(this, view);
        // A tap on retry runs the whole first load again, including the loading cover that
        // getBannerData(true) shows.
        loadingview.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // A pull to refresh reloads the four blocks but not the goods lists. It passes false so
        // the page stays visible, and only the callbacks of getBannerData end the refresh.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getBannerData(false);
                get_seckill_list();
                get_bargain_list();
                getVipBanner();
            }
        });
        // load-more goes to the list of the tab shown, which calls finishLoadMore
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // showTab sets current and fills lists[current - 1] in the same call, and it runs
                // before this view is returned. So the slot read here is present and holds the
                // class showTab created for that index.
                switch (current) {
                    case 1:
                        ((PddListFragment) lists[0]).getListDataMore();
                        break;
                    case 2:
                        ((JdListFragment) lists[1]).getListDataMore();
                        break;
                    case 3:
                        ((TaobaoListFragment) lists[2]).getListDataMore();
                        break;
                    case 4:
                        ((TmListFragment) lists[3]).getListDataMore();
                        break;
                    case 5:
                        ((SelftListFragment) lists[4]).getListDataMore();
                        break;
                }
            }
        });
        // The grid, the two-column block and the tiles use only fixed data, so they are set up
        // once here, before any request answers.
        initGather();
        initHomeF();
        initTiles();
        final LinearLayout[] tabs = {llTab1, llTab2, llTab3, llTab4, llTab5};
        for (int i = 0; i < tabs.length; i++) {
            // The array is counted from 0 while showTab counts tabs from 1, so slot i selects tab
            // i + 1. The value is copied into a final local so each listener keeps its own tab.
            final int index = i + 1;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        // Showing tab 1 here adds its list before any load-more can happen, so the load-more
        // switch always has a target.
        showTab(1);
        // The clock starts without waiting for the seckill goods because it depends only on the
        // device time.
        startSeckillTimer();
        ivToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.scrollTo(0, 0);
                ivToTop.setVisibility(View.GONE);
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The back-to-top button appears once scrollY exceeds 0.8 times
                // CommonUtil.getScreenHeight. For a value of 2000 that means above 1600, and it
                // hides again below that.
                ivToTop.setVisibility(scrollY > CommonUtil.getScreenHeight(getActivity()) * 0.8 ? View.VISIBLE : View.GONE);
            }
        });
        return view;
    }

    @Override
    protected void loadData() {
        // The first load passes true so the loading view covers the page until the banner request
        // answers. The other three requests never touch the loading view.
        getBannerData(true);
        get_seckill_list();
        get_bargain_list();
        getVipBanner();
    }

    /**
     * Ends the load-more that the refresh layout started; called by the list that loaded the page.
     */
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    /**
     * Highlights tab index (1 to 5) and shows its list, hiding the others; a list is added on its
     * tab's first selection and kept with its pages after that.
     */
    void showTab(int index) {
        // current is set first, so a load-more after this call pages the newly chosen tab.
        current = index;
        TextView[] tabs = {tvTab1, tvTab2, tvTab3, tvTab4, tvTab5};
        TextView[] des = {tvDes1, tvDes2, tvDes3, tvDes4, tvDes5};
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < 5; i++) {
            // When the fragment is recreated, the array starts empty while the child fragment
            // manager may still hold lists tagged "list0" to "list4". Looking them up here reuses
            // them instead of adding a second copy.
            if (lists[i] == null) {
                lists[i] = (BaseFragment) getChildFragmentManager().findFragmentByTag("list" + i);
            }
            // Tab n maps to slot n - 1. For showTab(3), slot 2 is on and slots 0, 1, 3 and 4 are
            // off.
            boolean on = i + 1 == index;
            tabs[i].setTextColor(Color.parseColor(on ? "#FF4B33" : "#2C2C2C"));
            des[i].setTextColor(Color.parseColor(on ? "#FFFFFF" : "#9C9C9C"));
            // Resource 0 removes the background, so only the selected description keeps the
            // highlighted shape.
            des[i].setBackgroundResource(on ? R.drawable.bg_login_able : 0);
            // Existing lists other than the chosen one are hidden, not removed, so their loaded
            // pages remain when their tab is picked again.
            if (lists[i] != null && !on) {
                ft.hide(lists[i]);
            }
        }
        // index must be 1 to 5. A value of 0 or 6 would read outside the five slots and throw
        // ArrayIndexOutOfBoundsException.
        BaseFragment list = lists[index - 1];
        // On a tab's first selection, the list is created, stored in its slot and added to
        // ll_content under the tag that the lookup above uses. For example, showTab(3) adds a
        // TaobaoListFragment as "list2", and default covers index 5.
        if (list == null) {
            switch (index) {
                case 1:
                    list = new PddListFragment();
                    break;
                case 2:
                    list = new JdListFragment();
                    break;
                case 3:
                    list = new TaobaoListFragment();
                    break;
                case 4:
                    list = new TmListFragment();
                    break;
                default:
                    list = new SelftListFragment();
                    break;
            }
            lists[index - 1] = list;
            ft.add(R.id.ll_content, list, "list" + (index - 1));
        } else {
            ft.show(list);
        }
        // Hiding, adding and showing are sent in one transaction, so the old list and the new one
        // switch together. commit schedules the transaction rather than running it on this line.
        ft.commit();
    }

    void initTiles() {
        // A tap on the sign-in image sends a user who is not logged in to login, passing 30, and a
        // logged-in user to SigninActivity.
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
        // wx builds a listener around a fixed path for IntentUtil.jumpTowx, so each of these three
        // tiles opens the path given here.
        ivNovice.setOnClickListener(wx("pages/user_vip/index"));
        llXsms.setOnClickListener(wx("/pages/activity/goods_seckill/index"));
        llKj.setOnClickListener(wx("/pages/activity/goods_bargain/index"));
        // These tiles open the self-run list by its type extra. Both llSbtb1 and llSbtb2 pass the
        // same type 2.
        ll99.setOnClickListener(selfList(1));
        llSbtb1.setOnClickListener(selfList(2));
        llSbtb2.setOnClickListener(selfList(2));
        llMrbk.setOnClickListener(selfList(3));
        llRx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(getActivity(), HomeHotActivity.class);
            }
        });
        llTuanU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other tiles, this one builds its page address from Urls.BASE_URL, so
                // it follows the server that the app is set to.
                startActivity(new Intent(getActivity(), HomeTuanUWebViewActivity.class)
                        .putExtra("url", Urls.BASE_URL + "h5/page?type=tuanu").putExtra("title", "团U"));
            }
        });
        llBaiyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(getActivity(), HomeCzActivity.class);
            }
        });
    }

    /**
     * Each call returns a new listener that captures its own path, so tiles set up with different
     * paths stay independent.
     */
    View.OnClickListener wx(final String path) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpTowx(getActivity(), path);
            }
        };
    }

    /** Opens the self-run list of type: 1 9.9包邮, 2 双倍铜板, 3 每日爆款. */
    View.OnClickListener selfList(final int type) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeFxSelfListActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        };
    }

    void initHomeF() {
        // Two columns, so the four items below form two rows.
        rvHomeF.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvHomeF.setItemAnimator(new DefaultItemAnimator());
        HomeFAdapter homeFAdapter = new HomeFAdapter(getActivity());
        rvHomeF.setAdapter(homeFAdapter);
        // The four strings exist only to give the adapter four items; the click handler never
        // reads them.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            list.add("a");
        }
        homeFAdapter.addDatas(list);
        homeFAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(int position, String data) {
                // Only the first two items react. Taps on positions 2 and 3 do nothing.
                if (position == 0) {
                    IntentUtil.jumpToAcitivity(getActivity(), HomeHotActivity.class);
                } else if (position == 1) {
                    IntentUtil.jumpTowx(getActivity(), "pages/first-new-product/index?type=3");
                }
            }
        });
    }

    void initGather() {
        List<GridType> list = new ArrayList<>();
        // One GridType is made per label, with its icon from the same index of gridImgs, so a
        // position in list equals the position handled by the click switch.
        for (int i = 0; i < gridTxt.length; i++) {
            GridType type = new GridType();
            type.setImg(gridImgs[i]);
            type.setTxt(gridTxt[i]);
            list.add(type);
        }
        // The options set two lines and a span count of five for the grid.
        TransformersOptions options = new TransformersOptions.Builder().lines(2).spanCount(5).build();
        tlGather.apply(options).addOnTransformersItemClickListener(new OnTransformersItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Context ctx = getActivity();
                // Positions follow the arrays. 0 opens HomeTbxxActivity; 1, 3 and 17 open Tmall
                // pages through jumpToGoodsWeb with a title; 9 and 16 send a user who is not
                // logged in to login first. Positions outside 0 to 17 match no case.
                switch (position) {
                    case 0:
                        IntentUtil.jumpToAcitivity(ctx, HomeTbxxActivity.class);
                        break;
                    case 1:
                        IntentUtil.jumpToGoodsWeb(ctx, "https://jx.tmall.com/", "天猫精选");
                        break;
                    case 2:
                        // Position 2 opens JdWebActivity directly, with only a url extra and no
                        // title.
                        startActivity(new Intent(ctx, JdWebActivity.class).putExtra("url", "https://m.jd.com/"));
                        break;
                    case 3:
                        IntentUtil.jumpToGoodsWeb(ctx, "https://chaoshi.m.tmall.com/", "天猫超市");
                        break;
                    case 4:
                        IntentUtil.jumpToPdd(ctx, "https://mobile.yangkeduo.com/duo_cms_mall.html?pid=YOUR_PDD_PID&cpsSign=YOUR_PDD_CPS_SIGN&duoduo_type=2", "拼多多");
                        break;
                    case 5:
                        IntentUtil.jumpTowx(ctx, "/pages/activity/convenience_store/index");
                        break;
                    case 6:
                        IntentUtil.jumpToAcitivity(ctx, IntegralActivity.class);
                        break;
                    case 7:
                        // Position 7 opens the same JdWebActivity with a different address and the
                        // boolean extra "jx" set to true.
                        startActivity(new Intent(ctx, JdWebActivity.class)
                                .putExtra("url", "https://wqs.jd.com/pingou/index.shtml").putExtra("jx", true));
                        break;
                    case 8:
                        IntentUtil.jumpToAcitivity(ctx, FxSelfActivity.class);
                        break;
                    case 9:
                        // Sharing needs a logged-in user. Without one, the login screen is opened
                        // with 19 instead of MineShareActivity.
                        if (UserUtil.isLogin(ctx)) {
                            IntentUtil.jumpToAcitivity(ctx, MineShareActivity.class);
                        } else {
                            IntentUtil.jumpToLoginAcitivity(ctx, 19);
                        }
                        break;
                    case 10:
                        IntentUtil.jumpToAcitivity(ctx, InternationalActivity.class);
                        break;
                    case 11:
                        IntentUtil.jumpToLWebviewAcitivity(ctx, 100);
                        break;
                    case 12:
                        IntentUtil.jumpToLWebviewAcitivity(ctx, 2);
                        break;
                    case 13:
                        IntentUtil.jumpToLWebviewAcitivity(ctx, 3);
                        break;
                    case 14:
                        IntentUtil.jumpToLWebviewAcitivity(ctx, 1);
                        break;
                    case 15:
                        IntentUtil.jumpTowx(ctx, "pages/education/index");
                        break;
                    case 16:
                        if (!UserUtil.isLogin(ctx)) {
                            IntentUtil.jumpToLoginAcitivity(ctx, 30);
                        } else {
                            IntentUtil.jumpToAcitivity(ctx, SigninActivity.class);
                        }
                        break;
                    case 17:
                        IntentUtil.jumpToGoodsWeb(ctx, "https://3c.tmall.com/", "天猫电器");
                        break;
                }
            }
        }).load(list, new TransformersHolderCreator<GridType>() {
            @Override
            public Holder<GridType> createHolder(View itemView) {
                // Each grid cell is inflated from item_home_gather and given a GatherHolder, which
                // fills it from the GridType at that position.
                return new GatherHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_home_gather;
            }
        });
    }

    /**
     * Holds the icon and label views of one grid cell. initView looks them up by id, and onBind
     * sets them from the item.
     */
    static class GatherHolder extends Holder<GridType> {
        ImageView icon;
        TextView text;

        GatherHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            icon = itemView.findViewById(R.id.iv_gather_img);
            text = itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void onBind(Context context, List<GridType> data, GridType item, int position) {
            text.setText(item.getTxt());
            // The image is a local drawable id from gridImgs, so it is set directly without an
            // image loader.
            icon.setImageResource(item.getImg());
        }
    }

    /**
     * The banner and the notices. showLoading covers the page until they arrive (the first load
     * and a retry); a pull to refresh keeps the page and ends the refresh instead.
     */
    void getBannerData(boolean showLoading) {
        if (showLoading) {
            loadingview.showLoading();
        }
        HttpService httpService = new HttpService(getActivity());
        httpService.getHttpData(httpService.getApiService().getHomeBanner(), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                // Both callbacks end the refresh, so a pull stops whether the request succeeds or
                // fails.
                refreshLayout.finishRefresh();
                loadingview.showContent();
                Gson gson = new Gson();
                // data must be a JSON object. Its "banner" and "roll" keys are each optional, and
                // a missing key leaves that part of the page as it was.
                JsonObject data = JsonParser.parseString(bean.getData()).getAsJsonObject();
                if (data.has("banner")) {
                    List<IndexBanner> banners = gson.fromJson(data.get("banner"), new TypeToken<List<IndexBanner>>() {
                    }.getType());
                    // An empty banner list leaves the banner that was shown before instead of
                    // clearing it.
                    if (banners.size() > 0) {
                        initBanner(banners);
                    }
                }
                if (data.has("roll")) {
                    final List<IndexRoll> rolls = gson.fromJson(data.get("roll"), new TypeToken<List<IndexRoll>>() {
                    }.getType());
                    List<String> titles = new ArrayList<>();
                    // One title is added per roll, in the same order, so a marquee position is
                    // also the index into rolls for its link.
                    for (IndexRoll roll : rolls) {
                        titles.add(roll.getInfo());
                    }
                    if (titles.size() > 0) {
                        marqueeView.startWithList(titles);
                        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, TextView textView) {
                                // rolls is the list from this response. A later refresh installs a
                                // new listener with its own list.
                                IntentUtil.jumpTowx(getActivity(), rolls.get(position).getUrl());
                            }
                        });
                    }
                }
            }

            @Override
            public void onError() {
                refreshLayout.finishRefresh();
                // On failure the error view replaces the page, and its retry calls loadData. This
                // also happens after a pull to refresh.
                loadingview.showError();
            }
        });
    }

    void initBanner(final List<IndexBanner> banners) {
        List<String> images = new ArrayList<>();
        // The banner shows only image addresses. A click reads banners at the same position to
        // find the action.
        for (IndexBanner banner : banners) {
            images.add(banner.getBanner());
        }
        asvBanner.setImageLoader(new MyLoader());
        // No indicator. Images change every 3000 ms with autoplay on.
        asvBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        asvBanner.setImages(images);
        asvBanner.setBannerAnimation(Transformer.Default);
        asvBanner.setDelayTime(3000);
        asvBanner.isAutoPlay(true);
        asvBanner.setIndicatorGravity(BannerConfig.CENTER).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                IndexBanner banner = banners.get(position);
                String action = banner.getAction();
                // A banner without an action does nothing. The guard also keeps the switch on a
                // String from throwing NullPointerException on null.
                if (action == null) {
                    return;
                }
                Context ctx = getActivity();
                // Actions not listed here match no case, and the tap does nothing.
                switch (action) {
                    case "tbk_product":
                        startActivity(new Intent(ctx, HomeGoodsDetailActivity.class).putExtra("goodsid", banner.getParams()));
                        break;
                    case "product":
                        // For "product", params must parse as an integer id. Text such as "12a"
                        // throws NumberFormatException, the stack trace is printed and no screen
                        // opens.
                        try {
                            startActivity(new Intent(ctx, FxSelftProductDetailActivity.class)
                                    .putExtra("id", Integer.parseInt(banner.getParams())));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        break;
                    case "taobao_category":
                        IntentUtil.jumpToAcitivity(ctx, ClassifyActivity.class);
                        break;
                    case "webview":
                        IntentUtil.jumpToLWebviewAcitivity(ctx, 600, banner.getParams());
                        break;
                    case "routine":
                        IntentUtil.jumpTowx(ctx, banner.getParams());
                        break;
                    case "tbk_hot_product":
                        IntentUtil.jumpToAcitivity(ctx, HomeHotActivity.class);
                        break;
                    case "integral_zero_exchange":
                        startActivity(new Intent(ctx, IntegralCaListActivity.class).putExtra("label", "hot"));
                        break;
                    case "share_gain_mask":
                        // share_gain_mask needs a logged-in user. Without one, the login screen is
                        // opened with 32.
                        if (!UserUtil.isLogin(ctx)) {
                            IntentUtil.jumpToLoginAcitivity(ctx, 32);
                        } else {
                            IntentUtil.jumpToAcitivity(ctx, HomeShareGainActivity.class);
                        }
                        break;
                    case "seckill":
                        IntentUtil.jumpTowx(ctx, "/pages/activity/goods_seckill/index");
                        break;
                    case "bargain":
                        IntentUtil.jumpTowx(ctx, "/pages/activity/goods_bargain/index");
                        break;
                }
            }
        }).start();
    }

    /** The member banner; it stays hidden while there is no image. A tap opens the VIP page. */
    void getVipBanner() {
        HttpService httpService = new HttpService(getActivity());
        // The request sends the stored user token and an empty parameter map.
        httpService.getHttpData(httpService.getApiService().app_register_vip_slider_image(SpUtil.getUserToken(getActivity()),
                new HashMap<String, String>()), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                // data is read as a JSON array of banners. A null or empty list returns before any
                // view is changed.
                List<IndexBanner> banners = new Gson().fromJson(bean.getData(), new TypeToken<List<IndexBanner>>() {
                }.getType());
                if (banners == null || banners.size() == 0) {
                    return;
                }
                List<String> images = new ArrayList<>();
                for (IndexBanner banner : banners) {
                    images.add(banner.getBanner());
                }
                // Visibility is set only here. Once any image arrives the banner is shown, and it
                // stays shown after later refreshes even if they return none.
                vipBanner.setVisibility(View.VISIBLE);
                vipBanner.setImageLoader(new MyLoader());
                vipBanner.setImages(images);
                vipBanner.setDelayTime(3000);
                vipBanner.isAutoPlay(true);
                vipBanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Every image opens the same path, so position is not used.
                        IntentUtil.jumpTowx(getActivity(), "pages/user_vip/index");
                    }
                }).start();
            }

            @Override
            public void onError() {
            }
        });
    }

    /** The first two seckill goods on the seckill tile. */
    void get_seckill_list() {
        HttpService httpService = new HttpService(getActivity());
        Map<String, Object> map = new HashMap<>();
        // The time parameter is the fixed value 113 on every call.
        map.put("time", 113);
        httpService.getHttpData(httpService.getApiService().seckill_list(map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                List<Bargain> list = new Gson().fromJson(bean.getData(), new TypeToken<List<Bargain>>() {
                }.getType());
                // The first two goods go to the two seckill images. A one-item list leaves the
                // second image on the placeholder.
                showImages(list, ivXsms1, ivXsms2);
            }

            @Override
            public void onError() {
            }
        });
    }

    /** The first bargain goods on the bargain tile. */
    void get_bargain_list() {
        HttpService httpService = new HttpService(getActivity());
        httpService.getHttpData(httpService.getApiService().get_bargain_list(), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                List<Bargain> list = new Gson().fromJson(bean.getData(), new TypeToken<List<Bargain>>() {
                }.getType());
                // Only the first bargain goods is shown. A null or empty list puts the placeholder
                // on the tile.
                showImages(list, ivKj);
            }

            @Override
            public void onError() {
            }
        });
    }

    /** Image i of the list on view i; a view without an item gets the placeholder. */
    void showImages(List<Bargain> list, ImageView... views) {
        // Items beyond the number of views are ignored. A null list sets every view to the
        // placeholder.
        for (int i = 0; i < views.length; i++) {
            if (list != null && i < list.size()) {
                ImageUtil.loadImageCrossFade(getActivity(), views[i], list.get(i).getImage(), R.drawable.ic_lsit_default);
            } else {
                views[i].setImageResource(R.drawable.ic_lsit_default);
            }
        }
    }

    /** Counts down to the next whole hour, when the seckill session changes, then starts again. */
    void startSeckillTimer() {
        Calendar now = Calendar.getInstance();
        // Milliseconds left in the current hour. At 14:45:30.250 the elapsed part is 45×60000 +
        // 30×1000 + 250 = 2,730,250, so left is 3,600,000 − 2,730,250 = 869,750.
        long left = 3600000L - (now.get(Calendar.MINUTE) * 60000L + now.get(Calendar.SECOND) * 1000L
                + now.get(Calendar.MILLISECOND));
        // Ticks once a second. A new timer is made for each hour because the length of each run
        // depends on when it starts.
        seckillTimer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The whole seconds left are split into hours, minutes and seconds, each padded to
                // two digits. 869,750 ms gives s = 869, shown as 00, 14 and 29. The hour field
                // stays 00 because a run never exceeds one hour.
                long s = millisUntilFinished / 1000;
                tvHour.setText(String.format("%02d", s / 3600));
                tvMinute.setText(String.format("%02d", s / 60 % 60));
                tvSencond.setText(String.format("%02d", s % 60));
            }

            @Override
            public void onFinish() {
                // At the hour, a new timer starts for the next hour, so the clock keeps running
                // until onDestroyView cancels the latest one.
                startSeckillTimer();
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A running timer would go on writing to the text views after they are gone, so it is
        // cancelled with the view. The check covers a view whose timer never started.
        if (seckillTimer != null) {
            seckillTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bind is null if onCreateView never ran, so unbind is called only on a binding that
        // exists.
        if (bind != null) {
            bind.unbind();
        }
    }
}
