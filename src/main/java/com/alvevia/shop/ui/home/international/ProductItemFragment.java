/*
 * Shows one category page, keyed by cid, with a rounded auto-playing banner, a product
 * RecyclerView of its own and a child ProductListFragment placed in ll_list. onCreateView finds
 * the views, starts the banner and product requests, wires the two tab images and then installs
 * the child list. Tab clicks store keyword here and pass it to the child through refreshData. cid
 * is saved in the instance state and read back in onCreate, which runs before onCreateView hands
 * it to the child. Network results arrive through HttpCallback and either configure the banner or
 * replace this fragment's adapter.
 */
package com.alvevia.shop.ui.home.international;

import android.graphics.Outline;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.home.international.ProductAdapter;
import com.alvevia.shop.bean.home.international.InternationalProduct;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.MyLoader;
import com.alvevia.shop.util.SpUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ProductItemFragment extends BaseFragment {
    /**
     * Holds the Unbinder returned by ButterKnife.bind; its unbind in onDestroy sets refreshLayout
     * back to null.
     */
    Unbinder bind;

    Banner banner;
    RecyclerView rv_list;
    LinearLayout ll_list;
    ImageView iv_qg, iv_zg;
    AppBarLayout appBarLayout;
    ProductAdapter productAdapter;

    /**
     * Current tab value, sent as the keyword parameter and given to ProductAdapter at
     * construction; it starts on the same value that the iv_zg click sets.
     */
    String keyword = "直购";
    ProductListFragment productListFragment;
    /**
     * cid goes into every product request as the sid parameter and into the child list; pageIndex
     * is only advanced by getProductMore.
     */
    int cid, pageIndex = 2;
    public ProductItemFragment(int cid) {
        this.cid = cid;
    }
    /**
     * Used when the system recreates the fragment; cid stays 0 here until onCreate reads it back
     * from the saved state.
     */
    public ProductItemFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is null on a first creation, so the cid from the one-argument
        // constructor is kept.
        if (savedInstanceState != null) {
            cid = savedInstanceState.getInt("cid");
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("cid", cid);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // bind is only assigned in onCreateView, so it stays null on a page restored from saved
        // state and never shown again. A second unbind() throws IllegalStateException.
        if (bind != null) {
            bind.unbind();
        }
    }
    //控件
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_international_product_list, container, false);
        // Binds only refreshLayout; the other views are looked up by id just below, so all of them
        // come from this same inflated view.
        bind = ButterKnife.bind(this, view);

        banner = (Banner) view.findViewById(R.id.banner);
        rv_list = (RecyclerView) view.findViewById(R.id.rv_list);
        iv_qg = (ImageView) view.findViewById(R.id.iv_qg);
        iv_zg = (ImageView) view.findViewById(R.id.iv_zg);
        ll_list = (LinearLayout) view.findViewById(R.id.ll_list);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);
        // Both requests start before the adapter is created further down; getProductList's success
        // callback builds its own adapter, so it does not rely on that one.
        getBanner();
        getProductList();

        view.findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        iv_qg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword changes here, the two images swap to mark the selected tab, and only
                // the child list reloads; this fragment's own rv_list keeps its earlier data.
                keyword = "预售";
                iv_qg.setImageResource(R.mipmap.ic_qg_selecter);
                iv_zg.setImageResource(R.mipmap.ic_product_zg);
                productListFragment.refreshData(keyword);
            }
        });
        iv_zg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = "直购";
                iv_zg.setImageResource(R.mipmap.ic_zg_selecter);
                iv_qg.setImageResource(R.mipmap.ic_product_qg);
                productListFragment.refreshData(keyword);
            }
        });

        // Built with the restored cid; a child left in ll_list by a recreation is swapped out by
        // the replace in changeFragment.
        productListFragment = new ProductListFragment(cid);
        changeFragment(productListFragment);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Placeholder adapter so the list has one before the first response; getProductList puts a
        // fresh one in place.
        productAdapter = new ProductAdapter(getActivity(), keyword);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setItemAnimator(new DefaultItemAnimator());
        rv_list.setAdapter(productAdapter);
        // Both gestures are off here; paging happens on the child list's own refreshLayout.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        return view;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    private void changeFragment(Fragment fragment) {
        // The child fragment manager ties the list to this fragment's lifecycle; replace removes
        // whatever sits in ll_list first, and commit only schedules the change.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.ll_list, fragment);
        fragmentTransaction.commit();
    }


    /**
     * Moves the app bar up by its height minus 44 dp so that only a 44 dp strip stays in view; for
     * a 600 px bar and 132 px from dp2px the offset is -468. Nothing happens unless the bar's
     * behavior is an AppBarLayout.Behavior, and appBarLayout must already have been found by
     * onCreateView.
     */
    public void scrollToTop() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            appBarLayoutBehavior.setTopAndBottomOffset(0 - appBarLayout.getHeight() + CommonUtil.dp2px(getActivity(), 44.0F));
        }
    }

    /**
     * 获取轮播
     */
    void getBanner() {
        // The response data must parse as a JSON array; if it does not, the banner stays
        // unconfigured, and a failed request is ignored.
        HttpService httpService = new HttpService(getActivity());
        httpService.getHttpData(httpService.getApiService().international_product_banner(), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                try {
                    JSONArray jsonArray = new JSONArray(httpBean.getData());
                    initBannerView(jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
            }
        });
    }


    /**
     * 获取产品列表
     */
    void getProductList() {
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        // Sends keyword and cid as sid, with no page parameter.
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("sid", cid+"");
        httpService.getHttpData(apiService.get_international_product_list(SpUtil.getUserToken(getActivity()), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                List<InternationalProduct> productList = new Gson().fromJson(httpBean.getData(), new TypeToken<List<InternationalProduct>>() {
                }.getType());
                // A new adapter is made on every success so that it carries the keyword current at
                // that moment.
                productAdapter = new ProductAdapter(getActivity(), keyword);
                rv_list.setAdapter(productAdapter);
                productAdapter.refreshDatas(productList);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 加载更多产品
     */
    void getProductMore() {
        // Same request as getProductList; a non-empty answer bumps pageIndex and appends to the
        // current adapter, and an empty one changes nothing.
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("sid", cid+"");
        httpService.getHttpData(apiService.get_international_product_list(SpUtil.getUserToken(getActivity()), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                List<InternationalProduct> productList = new Gson().fromJson(httpBean.getData(), new TypeToken<List<InternationalProduct>>() {
                }.getType());
                if (productList.size() > 0) {
                    pageIndex++;
                    productAdapter.addDatas(productList);
                }
            }

            @Override
            public void onError() {
            }
        });
    }


    /**
     * 初始化轮播视图
     */
    void initBannerView(JSONArray jsonArray) {
        List<String> imgsUrl = new ArrayList<>();
        // An entry without a readable pic string is logged and skipped, so the banner still shows
        // the rest; an empty array yields no images.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                imgsUrl.add(jsonArray.getJSONObject(i).getString("pic"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //设置图片加载器
        banner.setImageLoader(new MyLoader());
        //设置banner样式
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置图片集合
        banner.setImages(imgsUrl);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        // Rounds the corners by 8 dp; the setClipToOutline call below is what makes the outline
        // clip the images.
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), CommonUtil.dp2px(getActivity(), 8.0F));
            }
        });
        banner.setClipToOutline(true);
    }
}
