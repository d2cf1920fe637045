/*
 * Builds a shopping screen with a server-driven banner at the top and five tabs, each hosting its
 * own list fragment inside ll_content. Selecting a tab sets current, hides every list already
 * added, recolours the tab row, and then shows that tab's list or creates it on first use. The
 * refresh layout's load-more gesture is routed through current to the visible list's
 * getListDataMore, and finishLoadMore lets the footer be stopped afterwards. Tapping a banner
 * opens another screen, chosen by the banner's action string. The nested TypeAdapter renders
 * InternationalType rows and opens FxSelfListActivity with this activity's fromJd value.
 */
package com.alvevia.shop.ui.home.cz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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
import com.alvevia.shop.bean.home.international.InternationalType;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.classify.ClassifyActivity;
import com.alvevia.shop.ui.fxself.FxSelfListActivity;
import com.alvevia.shop.ui.fxself.FxSelftProductDetailActivity;
import com.alvevia.shop.ui.home.HomeGoodsDetailActivity;
import com.alvevia.shop.ui.home.HomeHotActivity;
import com.alvevia.shop.ui.home.HomeSearchActivity;
import com.alvevia.shop.ui.home.HomeShareGainActivity;
import com.alvevia.shop.ui.home.list.JdListFragment;
import com.alvevia.shop.ui.home.list.PddListFragment;
import com.alvevia.shop.ui.home.list.SelftListFragment;
import com.alvevia.shop.ui.home.list.TaobaoListFragment;
import com.alvevia.shop.ui.home.list.TmListFragment;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.MyLoader;
import com.alvevia.shop.util.UserUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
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
import java.util.List;

public class HomeCzActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Each of the five tabs has a title, a description label and a clickable container; the title
     * and description colours are the selection state that clearStatus resets and each tab's
     * listener sets.
     */
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.tv_des1)
    TextView tvDes1;
    @BindView(R.id.ll_tab1)
    LinearLayout llTab1;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.tv_des2)
    TextView tvDes2;
    @BindView(R.id.ll_tab2)
    LinearLayout llTab2;
    @BindView(R.id.tv_tab3)
    TextView tvTab3;
    @BindView(R.id.tv_des3)
    TextView tvDes3;
    @BindView(R.id.ll_tab3)
    LinearLayout llTab3;
    @BindView(R.id.tv_tab4)
    TextView tvTab4;
    @BindView(R.id.tv_des4)
    TextView tvDes4;
    @BindView(R.id.ll_tab4)
    LinearLayout llTab4;
    @BindView(R.id.tv_tab5)
    TextView tvTab5;
    @BindView(R.id.tv_des5)
    TextView tvDes5;
    @BindView(R.id.ll_tab5)
    LinearLayout llTab5;
    /**
     * Every list fragment is added to this container id, so all five can coexist in it while only
     * the unhidden one is visible.
     */
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.refresh_footer)
    ClassicsFooter refreshFooter;

    /**
     * Its load-more listener forwards to the selected tab's list, and finishLoadMore stops its
     * footer.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Shown in its error state when the banner request fails.
     */
    @BindView(R.id.loadingView)
    LoadingView loadingView;

    @BindView(R.id.rl_search)
    LinearLayout rlSearch;

    @BindView(R.id.tv_title)
    ImageView tvTitle;

    @BindView(R.id.line_tab1)
    View lineTab1;
    @BindView(R.id.line_tab2)
    View lineTab2;
    @BindView(R.id.line_tab3)
    View lineTab3;
    @BindView(R.id.line_tab4)
    View lineTab4;
    @BindView(R.id.line_tab5)
    View lineTab5;


    /**
     * Assigned in initBottomTab; the tab click listeners use it, which works because those
     * listeners are registered in that same method after the assignment.
     */
    private FragmentManager fragmentManager;

    SelfProductAdapter productAdapter;


    /**
     * A null field means that tab's list has not been added yet; each one is created lazily on the
     * first click of its tab or picked up from the fragment manager after recreation.
     */
    PddListFragment paddListFragment;
    TaobaoListFragment taobaoListFragment;
    JdListFragment jdListFragment;
    TmListFragment tmListFragment;
    SelftListFragment selftListFragment;

    int pageIndex = 2;
    /**
     * Read from the launching intent, 0 when the extra is absent, and passed on unchanged by
     * TypeAdapter to FxSelfListActivity.
     */
    int fromJd = 0;

    FragmentTransaction beginTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_home_cz);
        fromJd = getIntent().getIntExtra("fromJd", 0);
        // Binding must come after setContentView, because the annotated fields are looked up in
        // the inflated layout, and before init, which dereferences them.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        bindBackClose(this);
        // The request is asynchronous, so the banner is configured later from onSuccess, not
        // during init.
        getBannerData();
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        productAdapter = new SelfProductAdapter(this, "");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });


        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });

        // Opens the search screen with is_cz set to true in the intent.
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(HomeCzActivity.this, HomeSearchActivity.class);
                intent.putExtra("is_cz", true);
                startActivity(intent);
            }
        });

        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // load more is forwarded to the list of the selected tab
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Values 1 to 5 follow the tab listeners: 1 Pdd, 2 Jd, 3 Taobao, 4 Tm, 5 Selft.
                // For example, after tab 3 is tapped, current is 3 and pulling up calls
                // taobaoListFragment.getListDataMore().
                switch (current) {
                    case 1:
                        paddListFragment.getListDataMore();
                        break;
                    case 2:
                        jdListFragment.getListDataMore();

                        break;
                    case 3:
                        taobaoListFragment.getListDataMore();

                        break;
                    case 4:
                        tmListFragment.getListDataMore();
                        break;
                    case 5:
                        selftListFragment.getListDataMore();
                        break;
                }

            }
        });

        // Runs last in init, so the fragment fields and tab listeners are set up after the refresh
        // and search listeners.
        initBottomTab();

    }

    /**
     * Ends the footer's load-more indicator that started when onLoadMore fired; it is public so
     * code holding this activity can close the indicator once more data has been handled.
     */
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    /**
     * 1-based index of the selected tab. It starts at 1 because tab 1's list is the one shown at
     * start, and it is set again only in the tab click listeners.
     */
    int current = 1;

    void initBottomTab() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // After recreation the lists restored from saved state are reused; tab 1 is shown again.
        for (Fragment f : fragmentManager.getFragments()) {
            if (f instanceof PddListFragment) {
                paddListFragment = (PddListFragment) f;
                beginTransaction.show(f);
            } else if (f instanceof JdListFragment) {
                jdListFragment = (JdListFragment) f;
                beginTransaction.hide(f);
            } else if (f instanceof TaobaoListFragment) {
                taobaoListFragment = (TaobaoListFragment) f;
                beginTransaction.hide(f);
            } else if (f instanceof TmListFragment) {
                tmListFragment = (TmListFragment) f;
                beginTransaction.hide(f);
            } else if (f instanceof SelftListFragment) {
                selftListFragment = (SelftListFragment) f;
                beginTransaction.hide(f);
            }
        }
        // With nothing restored, only tab 1's list is created and added now; the other four wait
        // until their tab is first tapped.
        if (paddListFragment == null) {
            paddListFragment = new PddListFragment(true);
            beginTransaction.add(R.id.ll_content, paddListFragment);
        }
        beginTransaction.commit();
        // Each tab listener follows the same order: set current, open a transaction, let
        // clearStatus hide all lists and grey all tabs, highlight this tab, then show or add its
        // list and commit. Doing clearStatus first is what keeps only one list visible.
        llTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                current = 1;
                FragmentTransaction ft = fragmentManager.beginTransaction();
                clearStatus(ft);
                // Selected style is a #FF4B33 title and a white description on the bg_login_able
                // background; clearStatus restores the unselected colours.
                tvTab1.setTextColor(Color.parseColor("#FF4B33"));
                tvDes1.setTextColor(Color.parseColor("#FFFFFF"));
                tvDes1.setBackgroundResource(R.drawable.bg_login_able);
                // The first tap adds the fragment to ll_content; later taps only show the instance
                // that clearStatus hid, so its loaded list and scroll state are kept.
                if (paddListFragment == null) {
                    paddListFragment = new PddListFragment(true);
                    ft.add(R.id.ll_content, paddListFragment);
                } else {
                    ft.show(paddListFragment);
                }
                ft.commit();
            }
        });

        llTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                current = 2;
                FragmentTransaction ft = fragmentManager.beginTransaction();
                clearStatus(ft);
                tvTab2.setTextColor(Color.parseColor("#FF4B33"));
                tvDes2.setTextColor(Color.parseColor("#FFFFFF"));
                tvDes2.setBackgroundResource(R.drawable.bg_login_able);
                if (paddListFragment != null) {
                    ft.hide(paddListFragment);
                }
                // Same lazy pattern as tab 1: add on first use, otherwise show the existing Jd
                // list.
                if (jdListFragment == null) {
                    jdListFragment = new JdListFragment(true);
                    ft.add(R.id.ll_content, jdListFragment);
                } else {
                    ft.show(jdListFragment);
                }
                ft.commit();
            }
        });

        llTab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                current = 3;
                FragmentTransaction ft = fragmentManager.beginTransaction();
                clearStatus(ft);
                tvTab3.setTextColor(Color.parseColor("#FF4B33"));
                tvDes3.setTextColor(Color.parseColor("#FFFFFF"));
                tvDes3.setBackgroundResource(R.drawable.bg_login_able);
                // Tab 3 keeps the Taobao list, which load-more reaches when current is 3.
                if (taobaoListFragment == null) {
                    taobaoListFragment = new TaobaoListFragment(true);
                    ft.add(R.id.ll_content, taobaoListFragment);
                } else {
                    ft.show(taobaoListFragment);
                }
                ft.commit();
            }
        });

        llTab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                current = 4;
                FragmentTransaction ft = fragmentManager.beginTransaction();
                clearStatus(ft);
                tvTab4.setTextColor(Color.parseColor("#FF4B33"));
                tvDes4.setTextColor(Color.parseColor("#FFFFFF"));
                tvDes4.setBackgroundResource(R.drawable.bg_login_able);
                // Tab 4 keeps the Tm list, which load-more reaches when current is 4.
                if (tmListFragment == null) {
                    tmListFragment = new TmListFragment(true);
                    ft.add(R.id.ll_content, tmListFragment);
                } else {
                    ft.show(tmListFragment);
                }
                ft.commit();
            }
        });

        llTab5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                current = 5;
                FragmentTransaction ft = fragmentManager.beginTransaction();
                clearStatus(ft);
                tvTab5.setTextColor(Color.parseColor("#FF4B33"));
                tvDes5.setTextColor(Color.parseColor("#FFFFFF"));
                tvDes5.setBackgroundResource(R.drawable.bg_login_able);
                // Tab 5 keeps the Selft list, which load-more reaches when current is 5.
                if (selftListFragment == null) {
                    selftListFragment = new SelftListFragment(true);
                    ft.add(R.id.ll_content, selftListFragment);
                } else {
                    ft.show(selftListFragment);
                }
                ft.commit();
            }
        });

    }

    /**
     * Resets all five tabs to the unselected look and queues a hide for every list that exists on
     * the caller's transaction. Lists never created are skipped by the null checks. The caller
     * still has to show one list and commit.
     */
    void clearStatus(FragmentTransaction transaction) {
        tvTab1.setTextColor(Color.parseColor("#2C2C2C"));
        tvDes1.setTextColor(Color.parseColor("#9C9C9C"));
        // Resource id 0 removes the highlight background set by the tab listeners.
        tvDes1.setBackgroundResource(0);

        tvTab2.setTextColor(Color.parseColor("#2C2C2C"));
        tvDes2.setTextColor(Color.parseColor("#9C9C9C"));
        tvDes2.setBackgroundResource(0);

        tvTab3.setTextColor(Color.parseColor("#2C2C2C"));
        tvDes3.setTextColor(Color.parseColor("#9C9C9C"));
        tvDes3.setBackgroundResource(0);

        tvTab4.setTextColor(Color.parseColor("#2C2C2C"));
        tvDes4.setTextColor(Color.parseColor("#9C9C9C"));
        tvDes4.setBackgroundResource(0);

        tvTab5.setTextColor(Color.parseColor("#2C2C2C"));
        tvDes5.setTextColor(Color.parseColor("#9C9C9C"));
        tvDes5.setBackgroundResource(0);

        if (paddListFragment != null) {
            transaction.hide(paddListFragment);
        }

        if (jdListFragment != null) {
            transaction.hide(jdListFragment);
        }

        if (taobaoListFragment != null) {
            transaction.hide(taobaoListFragment);
        }
        if (tmListFragment != null) {
            transaction.hide(tmListFragment);
        }
        if (selftListFragment != null) {
            transaction.hide(selftListFragment);
        }
    }


    /**
     * Fetches the banner entries and parses response.getData() with Gson into a List<IndexBanner>
     * via a TypeToken, since the generic element type cannot be passed as a plain class.
     */
    void getBannerData() {
        HttpService httpService = new HttpService(this);
        httpService.getHttpData(httpService.getApiService().app_czg_banner(), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean response) {
                List<IndexBanner> indexBanners = new Gson().fromJson(response.getData(), new TypeToken<List<IndexBanner>>() {
                }.getType());
                // Only a non-empty list configures and starts the banner; with zero entries the
                // banner stays unconfigured.
                if (indexBanners.size() > 0) {
                    initBannerView(indexBanners);
                }
            }

            @Override
            public void onError() {
                // A failed banner request is reported through the loading view, not the banner.
                loadingView.showError();
            }

        });
    }

    /**
     * Image URLs are collected in the same order as indexBanners, so the click position indexes
     * straight back into the list. For example, tapping the third image gives position 2 and
     * indexBanners.get(2).
     */
    void initBannerView(final List<IndexBanner> indexBanners) {
        List<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < indexBanners.size(); i++) {
            imageUrls.add(indexBanners.get(i).getBanner());
        }
        //设置图片加载器
        banner.setImageLoader(new MyLoader());
        //设置图片集合
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setImages(imageUrls);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播间隔时间
        banner.setDelayTime(3000);
        //设置是否自动轮播
        banner.isAutoPlay(true);
        // setIndicatorGravity returns the banner, so the click listener and start() are chained
        // onto it. start() comes last so the loader, images, animation, delay and autoplay
        // settings are all applied first.
        banner.setIndicatorGravity(BannerConfig.CENTER).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //position是你点击banner的位置，方便你在数据集合中获取你所需要的数据。
                IndexBanner indexBanner = indexBanners.get(position);
                // A missing action makes the tap do nothing; an action string matching no case
                // below also falls through with no effect.
                String action = indexBanner.getAction();
                if (action == null) {
                    return;
                }
                switch (action) {
                    case "product":
                        // Params must be a decimal integer. "12" opens the detail screen with id
                        // 12, while a non-numeric value throws NumberFormatException, which is
                        // caught and printed, so nothing opens.
                        try {
                            Intent intent = new Intent(HomeCzActivity.this, FxSelftProductDetailActivity.class);
                            intent.putExtra("id", Integer.parseInt(indexBanner.getParams()));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "tbk_product": {
                        // Unlike "product", params is passed as the raw string under goodsid, with
                        // no parsing.
                        Intent intent = new Intent(HomeCzActivity.this, HomeGoodsDetailActivity.class);
                        intent.putExtra("goodsid", indexBanner.getParams());
                        startActivity(intent);
                        break;
                    }
                    case "routine":
                        // "routine" passes the banner's own params as the path, whereas "seckill"
                        // and "bargain" below pass fixed paths.
                        IntentUtil.jumpTowx(HomeCzActivity.this, indexBanner.getParams());
                        break;
                    case "webview":
                        // Passes 600 and the params string straight through to IntentUtil.
                        IntentUtil.jumpToLWebviewAcitivity(HomeCzActivity.this, 600, indexBanner.getParams());
                        break;
                    case "seckill":
                        IntentUtil.jumpTowx(HomeCzActivity.this, "/pages/activity/goods_seckill/index");
                        break;
                    case "bargain":
                        IntentUtil.jumpTowx(HomeCzActivity.this, "/pages/activity/goods_bargain/index");
                        break;
                    case "tbk_hot_product":
                        IntentUtil.jumpToAcitivity(HomeCzActivity.this, HomeHotActivity.class);
                        break;
                    case "share_gain_mask":
                        // The share-gain screen is opened only for a logged-in user; otherwise the
                        // login screen is opened with 32.
                        if (!UserUtil.isLogin(HomeCzActivity.this)) {
                            IntentUtil.jumpToLoginAcitivity(HomeCzActivity.this, 32);
                        } else {
                            IntentUtil.jumpToAcitivity(HomeCzActivity.this, HomeShareGainActivity.class);
                        }
                        break;
                    case "taobao_category":
                        IntentUtil.jumpToAcitivity(HomeCzActivity.this, ClassifyActivity.class);
                        break;
                }
            }
        }).start();

        // The 8dp radius is converted to pixels and the rect uses the view's current size each
        // time the outline is requested, so it follows layout changes.
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), CommonUtil.dp2px(HomeCzActivity.this, 8.0F));
            }
        });

        // Without clipping, the rounded outline would shape only the shadow, and the images would
        // still draw with square corners.
        banner.setClipToOutline(true);

    }

    /**
     * An inner, non-static class, so its click handler can read the activity's fromJd field; it
     * binds InternationalType items to item_international_type rows.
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
        public void onBind(RecyclerView.ViewHolder holder, int position, final InternationalType dataItem) {
            if (holder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) holder;
                myHolder.iv_inte_name.setText(dataItem.getCate_name());
                // Id 0 gets the bundled "all" icon instead of a Glide load of getPic().
                if (dataItem.getId() == 0) {
                    myHolder.iv_inte_img.setImageResource(R.drawable.ic_inte_type_all);
                } else {
                    Glide.with(context).load(dataItem.getPic()).into(myHolder.iv_inte_img);
                }

                // The item itself is placed in the intent under "type", which compiles only
                // because InternationalType is Serializable or Parcelable.
                myHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, FxSelfListActivity.class);
                        intent.putExtra("type", dataItem);
                        intent.putExtra("fromJd", fromJd);
                        context.startActivity(intent);
                    }
                });
            }
        }

        /**
         * Looks up the image and name views once per inflated row, so onBind reuses them instead
         * of searching the view tree again.
         */
        class MyHolder extends BaseRecyclerAdapter<InternationalType>.Holder {

            public final View root;
            public final ImageView iv_inte_img;
            public final TextView iv_inte_name;


            public MyHolder(View itemView) {
                super(itemView);

                root = itemView;
                iv_inte_img = root.findViewById(R.id.iv_inte_img);
                iv_inte_name = root.findViewById(R.id.iv_inte_name);

            }
        }
    }

}
