/*
 * Shows one category's goods feed on the home screen: a grid of subcategory icons, a sortable
 * goods list that can switch between two-column grid and single-column list, pull-to-refresh, and
 * paging when the scroll view reaches its bottom. onCreateView reads the Classify argument and
 * either hands a cid of -1 to HomeBoutiqueFragment or wires the views, after which loadData
 * fetches page one. All three fetch methods call the same endpoint with the same material_id and
 * page_size, and share currentOrder, pageIndex and showType, so the sort chosen in the header or
 * the popup carries over into refresh and load-more. A popup of extra sort options dims the window
 * while open through toggleBright.
 */
package com.alvevia.shop.ui.home;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alvevia.shop.MainActivity;
import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.adapter.home.HomeOtherGatherAdapter;
import com.alvevia.shop.adapter.home.RefreshListRecyclerAdapter;
import com.alvevia.shop.adapter.home.RefreshRecyclerAdapter;
import com.alvevia.shop.bean.home.Classify;
import com.alvevia.shop.bean.home.ClassifyChildren;
import com.alvevia.shop.bean.home.GoodsList;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.ui.classify.ClassifyListActivity;
import com.alvevia.shop.util.AnimUtil;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.MyLoader;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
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

public class HomeOtherFragment extends BaseFragment {

    /**
     * Next page_no to request on load-more. The first page is fetched without page_no, so any
     * successful first-page load sets this back to 2, and each non-empty load-more advances it by
     * one.
     */
    int pageIndex = 2;
    Unbinder bind;
    RefreshLayout refreshLayout;
    AppBarLayout appBarLayout;
    Classify classify;
    RecyclerView gv_img;
    HomeOtherGatherAdapter homeOtherGatherAdapter;
    RecyclerView rv_goods;
    RefreshRecyclerAdapter mAdapter;
    RefreshListRecyclerAdapter listAdapter;
    //头部banner
    Banner banner;

    NestedScrollView nestedScrollView;

    /**
     * Sort code sent as "sort" by refresh and load-more; the header and popup handlers write 1, 2,
     * 3, 4 or 6 here before reloading, and 0 is used until one of them runs.
     */
    int currentOrder = 0;

    @BindView(R.id.tv_sales_volume)
    TextView tvSalesVolume;
    @BindView(R.id.iv_sales_volume)
    ImageView ivSalesVolume;
    @BindView(R.id.ll_sales_volume)
    LinearLayout llSalesVolume;
    @BindView(R.id.tv_qh)
    TextView tvQh;
    @BindView(R.id.iv_qh_up)
    ImageView ivQhUp;
    @BindView(R.id.iv_qh_down)
    ImageView ivQhDown;
    @BindView(R.id.ll_qh)
    LinearLayout llQh;

    @BindView(R.id.iv_toList)
    ImageView ivToList;

    /**
     * The window alpha animates between these two values over DURATION milliseconds; toggleBright
     * uses the pair both to dim and to restore.
     */
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    private static final long DURATION = 100;
    /**
     * Current window alpha written by toggleBright; bright records which way the next animation
     * runs and is flipped when each animation ends.
     */
    private float bgAlpha = 1f;
    private boolean bright = false;
    private PopupWindow mPopupWindow;
    private AnimUtil animUtil;
    TextView tv_1;
    TextView tv_2;
    TextView tv_3;

    @BindView(R.id.ll_order)
    LinearLayout llOrder;

    LinearLayout mainLayout;
    /**
     * 1 while rv_goods shows mAdapter as a two-column grid, 2 while it shows listAdapter as a
     * single column; every response handler reads it to pick which adapter receives the items.
     */
    int showType = 1;
    LoadingView loadingView;

    /**
     * True while a re-sort request is in flight, so the bottom-of-scroll listener does not start a
     * load-more against the old order.
     */
    boolean isGetStore;
    /**
     * Guards getListDataMore so repeated bottom-scroll callbacks start only one request at a time;
     * both callbacks clear it.
     */
    boolean isLoadingMore;
    /**
     * The feed a cid of -1 shows. One instance, so that a rebuilt view finds it added.
     */
    HomeBoutiqueFragment boutiqueFragment = new HomeBoutiqueFragment();
    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    public void onDestroy() {
        // bind is only assigned when cid is not -1, so the null check covers the boutique case
        // where ButterKnife never ran.
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
    }


    @Override
    protected void loadData() {
        // The first load shows the full-screen loading view, and its retry button repeats the same
        // call. A cid of -1 has no list of its own: HomeBoutiqueFragment loads its feed.
        if (classify.getCid() != -1) {
            getListData(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated in both branches; for cid -1 none of the fields below are
        // assigned, which is why loadData also checks the cid before fetching.
        View v = inflater.inflate(R.layout.fragment_home_other, container, false);
        classify = (Classify) getArguments().getSerializable("classify");
        if (classify.getCid() == -1) {
           switchFragment(boutiqueFragment);
        }else {
            appBarLayout = v.findViewById(R.id.appBarLayout);
            // Binding must happen before init, because initPop and initOrderClick attach listeners
            // to the @BindView fields.
            bind = ButterKnife.bind(this, v);
            rv_goods = v.findViewById(R.id.rv_goods_other);
            rv_goods.setFocusableInTouchMode(false);
            rv_goods.requestFocus();

            refreshLayout = v.findViewById(R.id.refreshLayout_other);
            banner = v.findViewById(R.id.banner_other);
            nestedScrollView = v.findViewById(R.id.nestedScrollView);
            gv_img = v.findViewById(R.id.gv_other_img);
            mainLayout = v.findViewById(R.id.mainLayout);
            loadingView = v.findViewById(R.id.loadingview);
            // Retry repeats the first load with the full-screen loading state.
            loadingView.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getListData(true);
                }
            });
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            rv_goods.setLayoutManager(gridLayoutManager);
            rv_goods.setItemAnimator(new DefaultItemAnimator());
            mAdapter = new RefreshRecyclerAdapter(getActivity());
            rv_goods.setAdapter(mAdapter);
            // Items in the default grid open HomeGoodsDetail2Activity with the item's id as
            // "goodsid".
            mAdapter.setOnItemClickListener(new RefreshRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), HomeGoodsDetail2Activity.class);
                    intent.putExtra("goodsid", mAdapter.getDatas().get(position).getItem_id());
                    startActivity(intent);
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
            // A pull refresh reloads page one with the current sort but without the full-screen
            // loading view; finishRefresh in both callbacks ends the spinner.
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    getListData(false);
                }
            });
            // Paging is not done by the refresh layout; the scroll listener below starts load-more
            // instead.
            refreshLayout.setEnableLoadMore(false);
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                int alpha = 0;
                int count = 0;
                float scale = 0;

                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (!isGetStore) {
                        //遍历nstscrollview的父布局，得到里面真实的视图高度 height1； 父布局的高度 height2, 当 scrollY==height1-height2时，上拉即是触底
                        if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                            getListDataMore();
                        }
                    }

                }
            });
            v.findViewById(R.id.iv_toList).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles between the two layouts; each switch replaces the adapter and
                    // reloads page one.
                    if (showType == 1)
                        gridToList();
                    else {
                        listToGrid();
                    }
                }
            });

            init();
        }

        return v;
    }

    /**
     * Adds the given fragment to the activity's R.id.ll_mian1 container the first time only; when
     * it is already added the transaction is never committed, which is why one shared instance is
     * kept in boutiqueFragment.
     */
    private void switchFragment(Fragment targetFragment) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        //先判断是否被add过
        if (!targetFragment.isAdded()) {
            targetFragment.setUserVisibleHint(true);
            ft.hide(new HomeBoutiqueFragment()).add(R.id.ll_mian1,targetFragment).commit();   //fragment的parentID,这里我直接放的activity的布局fragment的集合
            System.out.println("还没添加呢");
        }
    }

    /**
     * 切换为列表显示
     */
    void gridToList() {
        // A one-span GridLayoutManager lays items out as a single column. The fresh adapter starts
        // empty, so getListData refills it and, on success, resets pageIndex to 2.
        showType = 2;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        rv_goods.setItemAnimator(new DefaultItemAnimator());
        rv_goods.setLayoutManager(gridLayoutManager);
        ivToList.setImageResource(R.drawable.ic_classify_togrid);
        //只有这里有一点点差别 这里调用了RefreshListrecycleAdapter
        listAdapter = new RefreshListRecyclerAdapter(getActivity());
        rv_goods.setAdapter(listAdapter);
        getListData(false);
    }

    /**
     * 切换为格子显示
     */
    void listToGrid() {
        // Builds a fresh two-span adapter; unlike the one made in onCreateView, its items open
        // HomeGoodsDetailActivity.
        showType = 1;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rv_goods.setItemAnimator(new DefaultItemAnimator());
        rv_goods.setLayoutManager(gridLayoutManager);
        ivToList.setImageResource(R.drawable.ic_classify_tolist);
        mAdapter = new RefreshRecyclerAdapter(getActivity());
        //这儿点击跳转的不是一个Activity 分别为HomeGoodsDetailActivity还有
       mAdapter.setOnItemClickListener(new RefreshRecyclerAdapter.OnItemClickListener() {
           @Override
           public void onItemClick(View view, int position) {
               Intent intent = new Intent();
               intent.setClass(getActivity(), HomeGoodsDetailActivity.class);
               intent.putExtra("goodsid", mAdapter.getDatas().get(position).getItem_id());
               startActivity(intent);
           }

           @Override
           public void onItemLongClick(View view, int position) {

           }
        });
        rv_goods.setAdapter(mAdapter);

        // Reloads page one into the new adapter with the current sort.
        getListData(false);
    }

    /**
     * Sets up the four-column subcategory grid, then the sort popup and header clicks. initPop
     * must run before initOrderClick because the header handlers recolour tv_1 to tv_3, which
     * initPop creates.
     */
    void init() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        gv_img.setLayoutManager(gridLayoutManager);
        gv_img.setItemAnimator(new DefaultItemAnimator());
        homeOtherGatherAdapter = new HomeOtherGatherAdapter(getActivity());
        gv_img.setAdapter(homeOtherGatherAdapter);
        // Children may be null, in which case the icon grid stays empty.
        if (classify.getChildren() != null) {
            homeOtherGatherAdapter.addDatas(classify.getChildren());
        }
        //按照图标分类
        homeOtherGatherAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ClassifyChildren>() {
            @Override
            public void onItemClick(int position, ClassifyChildren bean) {
                // A tapped subcategory opens ClassifyListActivity keyed by its scid.
                Intent intent = new Intent();
                intent.setClass(getActivity(), ClassifyListActivity.class);
                intent.putExtra("scid", bean.getScid());
                startActivity(intent);
            }
        });

        initPop();
        initOrderClick();
    }

    /**
     * Configures the banner to auto-play the given image URLs every 3000 ms with no indicator,
     * then clips it to an 8 dp rounded rectangle.
     */
    void initBannerView(List<String> imageArray) {
        //设置图片加载器
        banner.setImageLoader(new MyLoader());
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setImages(imageArray);
        banner.setBannerAnimation(Transformer.Default);
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        }).start();

        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), CommonUtil.dp2px(getActivity(), 8));
            }
        });
        // The outline provider only shapes the view; clipping to it is what rounds the banner's
        // corners.
        banner.setClipToOutline(true);
    }

    /**
     * Loads page one for the current category and sort. A scalars converter returns the body as a
     * raw string, so the "data" array is parsed by hand into GoodsList items. The adapter chosen
     * by showType is replaced with the result; an empty list shows the empty state and a null body
     * or network failure shows the error state.
     */
    void getListData(boolean isFirst) {
        if (isFirst) {
            loadingView.showLoading();
        }
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)  //基础域名
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)
                .build();
        ApiService request = retrofit.create(ApiService.class);

        Map<String, String> params = new HashMap<>();
        params.put("material_id", classify.getCid() + "");
        params.put("page_size", "20");
        params.put("sort", currentOrder + "");

        Call<String> call = request.getTBKMaterialGoodsList(SpUtil.getUserToken(getActivity()), params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // mainLayout is made visible in both callbacks so the error or empty state is
                // never hidden behind it.
                mainLayout.setVisibility(View.VISIBLE);
                if (response.body() == null) {
                    refreshLayout.finishRefresh();
                    loadingView.showError();
                    return;
                }
                // Any non-null response resets paging, even if the list turns out empty.
                pageIndex = 2;
                refreshLayout.finishRefresh();
                JsonObject object = new JsonParser().parse(response.body().toString()).getAsJsonObject();
                String data = object.get("data").toString();
                Gson gson = new Gson();
                ArrayList<GoodsList> listGoods = gson.fromJson(data, new TypeToken<List<GoodsList>>() {
                }.getType());
                if (listGoods.size() > 0) {
                    if (showType == 1)
                        mAdapter.refreshDatas(listGoods);
                    else
                        listAdapter.refreshDatas(listGoods);
                    loadingView.showContent();
                } else {
                    loadingView.showEmpty();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                mainLayout.setVisibility(View.VISIBLE);
                refreshLayout.finishRefresh();
                loadingView.showError();
            }
        });
    }

    /**
     * Reloads page one with a newly chosen sort while a dialog on the host activity blocks input;
     * the host must be a MainActivity or the cast throws. Unlike getListData it never changes the
     * loading view: a null body or failure just closes the dialog, and an empty result keeps the
     * current items.
     */
    void getListDataBySotre(int sort) {
        // Set before the request so load-more cannot fire against the previous order while this is
        // pending.
        isGetStore = true;
        MainActivity mainActivity=(MainActivity)getActivity();
        mainActivity.showLoadingDialog();
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)  //基础域名
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)
                .build();
        ApiService request = retrofit.create(ApiService.class);

        Map<String, String> params = new HashMap<>();
        params.put("sort", sort + "");
        params.put("material_id", classify.getCid() + "");
        params.put("page_size", "20");

        Call<String> call = request.getTBKMaterialGoodsList(SpUtil.getUserToken(getActivity()), params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Cleared in both callbacks so paging resumes after the dialog closes.
                isGetStore=false;
                mainActivity.dismissLoadingDialog();
                if (response.body() == null) {
                    return;
                }
                JsonObject object = new JsonParser().parse(response.body().toString()).getAsJsonObject();
                String data = object.get("data").toString();
                Gson gson = new Gson();
                ArrayList<GoodsList> listGoods = gson.fromJson(data, new TypeToken<List<GoodsList>>() {
                }.getType());
                if (listGoods.size() > 0) {
                    pageIndex = 2;
                    if(showType==1)
                        mAdapter.refreshDatas(listGoods);
                    else {
                        listAdapter.refreshDatas(listGoods);
                    }
                    // Both the recycler and its enclosing NestedScrollView are scrolled back,
                    // because the outer view is what actually scrolls the page.
                    rv_goods.smoothScrollToPosition(0);
                    nestedScrollView.smoothScrollTo(0, 0);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                isGetStore=false;
                mainActivity.dismissLoadingDialog();
            }
        });
    }

    /**
     * Pushes the app bar up until only its bottom 44 dp stay on screen. With a 600 px app bar and
     * 44 dp at density 3 (132 px) the offset is -468. The offset is only set when the behaviour is
     * an AppBarLayout.Behavior.
     */
    public void scrollToTop() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(0 - appBarLayout.getHeight() + CommonUtil.dp2px(getActivity(), 44));
        }
    }

    /**
     * Fetches page pageIndex with the current sort and appends it. Only a non-empty page advances
     * pageIndex, so the same page number is asked for again on the next bottom reach. For example,
     * after refresh pageIndex is 2, reaching the bottom requests page 2, and 20 returned items
     * move it to 3.
     */
    void getListDataMore() {
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;

        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)  //基础域名
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)
                .build();
        ApiService request = retrofit.create(ApiService.class);

        Map<String, String> params = new HashMap<>();
        params.put("page_no", pageIndex + "");
        params.put("sort", currentOrder + "");
        params.put("material_id", classify.getCid() + "");
        params.put("page_size", "20");

        Call<String> call = request.getTBKMaterialGoodsList(SpUtil.getUserToken(getActivity()), params);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                isLoadingMore = false;
                if (response.body() == null) {
                    // finishLoadMore(0) ends any load-more indicator at once, even though
                    // load-more on the refresh layout is disabled.
                    refreshLayout.finishLoadMore(0);
                    return;
                }
                JsonObject object = new JsonParser().parse(response.body().toString()).getAsJsonObject();
                String data = object.get("data").toString();
                Gson gson = new Gson();
                ArrayList<GoodsList> listGoods = gson.fromJson(data, new TypeToken<List<GoodsList>>() {
                }.getType());
                if (listGoods.size() > 0) {
                    pageIndex++;
                }
                // The result is appended to whichever adapter showType selects; an empty list adds
                // nothing.
                if(showType==1)
                    mAdapter.addDatas(listGoods);
                else {
                    listAdapter.addDatas(listGoods);
                }
                refreshLayout.finishLoadMore(0);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                isLoadingMore = false;
                refreshLayout.finishLoadMore(0);
            }
        });
    }

    /**
     * Builds the extra sort options popup at full width; being focusable and outside-touchable, a
     * tap outside closes it. Each option collapses the app bar, stores its sort code, reloads with
     * that order, highlights itself, resets the sales and qh headers, then closes the popup.
     */
    private void initPop() {
        animUtil = new AnimUtil();
        mPopupWindow = new PopupWindow(getActivity());
        mPopupWindow.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.pop_order, null));
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that outside touches are delivered and close the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Dismissal, by option or by outside tap, runs the reverse of the dimming started when the
        // popup was shown.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                toggleBright();
            }
        });
        tv_1 = mPopupWindow.getContentView().findViewById(R.id.tv_1);
        tv_2 = mPopupWindow.getContentView().findViewById(R.id.tv_2);
        tv_3 = mPopupWindow.getContentView().findViewById(R.id.tv_3);
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollToTop();
                currentOrder = 1;
                // Sort code 1 is kept in currentOrder so later refreshes and pages use the same
                // order.
                getListDataBySotre(1);
                // One colour marks the selected option and the other resets every other sort
                // control, so only one option looks active across the popup and header.
                tv_1.setTextColor(Color.parseColor("#FF4B33"));
                tv_2.setTextColor(Color.parseColor("#2C2C2C"));
                tv_3.setTextColor(Color.parseColor("#2C2C2C"));
                tvSalesVolume.setTextColor(Color.parseColor("#2C2C2C"));
                ivSalesVolume.setImageResource(R.drawable.ic_classifylist_arrow_down);
                tvQh.setTextColor(Color.parseColor("#2C2C2C"));
                ivQhDown.setImageResource(R.drawable.ic_classifylist_arrow_down);
                ivQhUp.setImageResource(R.drawable.ic_classifylist_arrow_up);
                mPopupWindow.dismiss();
            }
        });
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollToTop();
                currentOrder = 3;
                // Same as the first option but with sort code 3.
                getListDataBySotre(3);
                tv_1.setTextColor(Color.parseColor("#2C2C2C"));
                tv_2.setTextColor(Color.parseColor("#FF4B33"));
                tv_3.setTextColor(Color.parseColor("#2C2C2C"));
                tvSalesVolume.setTextColor(Color.parseColor("#2C2C2C"));
                ivSalesVolume.setImageResource(R.drawable.ic_classifylist_arrow_down);
                tvQh.setTextColor(Color.parseColor("#2C2C2C"));
                ivQhDown.setImageResource(R.drawable.ic_classifylist_arrow_down);
                ivQhUp.setImageResource(R.drawable.ic_classifylist_arrow_up);
                mPopupWindow.dismiss();
            }
        });
        tv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollToTop();
                currentOrder = 4;
                // Same as the first option but with sort code 4.
                getListDataBySotre(4);
                tv_1.setTextColor(Color.parseColor("#2C2C2C"));
                tv_2.setTextColor(Color.parseColor("#2C2C2C"));
                tv_3.setTextColor(Color.parseColor("#FF4B33"));
                tvSalesVolume.setTextColor(Color.parseColor("#2C2C2C"));
                ivSalesVolume.setImageResource(R.drawable.ic_classifylist_arrow_down);
                tvQh.setTextColor(Color.parseColor("#2C2C2C"));
                ivQhDown.setImageResource(R.drawable.ic_classifylist_arrow_down);
                ivQhUp.setImageResource(R.drawable.ic_classifylist_arrow_up);
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * 显示隐藏背景
     */
    private void toggleBright() {
        // 三个参数分别为：起始值 结束值 时长，那么整个动画回调过来的值就是从0.7f--1f的
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        // bright is false on the first call, so alpha = 1.7 - progress runs from 1 down to 0.7 and
        // dims the window; the end listener flips bright, so the next call uses progress directly
        // and runs 0.7 back up to 1.
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                // 此处系统会根据上述三个值，计算每次回调的值是多少，我们根据这个值来改变透明度
                bgAlpha = bright ? progress : (START_ALPHA + END_ALPHA - progress);
                // The update can arrive after the fragment is detached, when there is no window to
                // change.
                if (getActivity() != null) {
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = bgAlpha;
                    getActivity().getWindow().setAttributes(lp);
                }
            }
        });
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                // 在一次动画结束的时候，翻转状态
                bright = !bright;
            }
        });
        animUtil.startAnimator();
    }

    /**
     * Wires the header sort controls: the order control opens the popup below itself, shifted 100
     * px left, and dims the window. The sales and qh controls each store a sort code, collapse the
     * app bar, highlight themselves, clear the popup options and reload with that code.
     */
    void initOrderClick() {
        llOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleBright();
                mPopupWindow.showAsDropDown(llOrder, -100, 0);
            }
        });
        llSalesVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sort code 2; the sales arrow switches to its selected drawable.
                currentOrder = 2;
                scrollToTop();
                tvSalesVolume.setTextColor(Color.parseColor("#FF4B33"));
                ivSalesVolume.setImageResource(R.drawable.ic_classifylist_arrow_down_s);
                tvQh.setTextColor(Color.parseColor("#2C2C2C"));
                ivQhDown.setImageResource(R.drawable.ic_classifylist_arrow_down);
                ivQhUp.setImageResource(R.drawable.ic_classifylist_arrow_up);
                tv_1.setTextColor(Color.parseColor("#2C2C2C"));
                tv_2.setTextColor(Color.parseColor("#2C2C2C"));
                tv_3.setTextColor(Color.parseColor("#2C2C2C"));
                getListDataBySotre(2);
            }
        });
        llQh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollToTop();
                // Sort code 6; this handler recolours the qh label but leaves its arrow images as
                // they are.
                currentOrder = 6;
                getListDataBySotre(6);
                tvQh.setTextColor(Color.parseColor("#FF4B33"));
                tvSalesVolume.setTextColor(Color.parseColor("#2C2C2C"));
                ivSalesVolume.setImageResource(R.drawable.ic_classifylist_arrow_down);
                tv_1.setTextColor(Color.parseColor("#2C2C2C"));
                tv_2.setTextColor(Color.parseColor("#2C2C2C"));
                tv_3.setTextColor(Color.parseColor("#2C2C2C"));

            }
        });
    }
}
