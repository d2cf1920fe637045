/*
 * Shows a list of goods fetched over the network, either as search results for a keyword or as the
 * goods of a category id, both taken from the launching intent. Sort tabs and a pop-up menu pick a
 * numeric sort code, and getListData loads the first page with it, while pull-to-refresh, the
 * retry button and the grid/list switch reload with the last code. Load-more fetches further pages
 * through getListDataMore, using the shared currentOrder and pageIndex fields. showType decides
 * which of the two adapters receives the data, so switching layouts swaps both the layout manager
 * and the adapter.
 */
package com.alvevia.shop.ui.classify;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.adapter.home.GoodsListAdapter;
import com.alvevia.shop.adapter.home.HomeBoutiqueAdapter;
import com.alvevia.shop.bean.home.GoodsList;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.home.HomeGoodsDetailActivity;
import com.alvevia.shop.util.AnimUtil;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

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

public class ClassifyListActivity extends BaseActivity {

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
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    /**
     * These views carry no binding annotation and are looked up by id in init.
     */
    RecyclerView rv_goods;
    LoadingView loadingView;
    /**
     * mAdapter serves the two-column grid and listAdapter the one-column list; listAdapter stays
     * null until gridToList first runs, and responses go to one or the other by showType.
     */
    HomeBoutiqueAdapter mAdapter;
    GoodsListAdapter listAdapter;
    RefreshLayout refreshLayout;
    String keyword;
    int scid;
    /**
     * Next page number for load-more: each first-page response resets it to 2, and it grows only
     * when a page returns items, so an empty page is asked for again on the next pull.
     */
    int pageIndex = 2;
    int showType = 1;//1=grid 2=list
    /**
     * Last sort code sent, reused by refresh, retry, layout switches and load-more; it starts at
     * 0, the same code the first load in init sends.
     */
    int currentOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_classify_list);
        // Binding has to happen before init, which reads llOrder, ivToList and the other annotated
        // views.
        ButterKnife.bind(this);

        init();

    }



    void init() {
        setTitle("商品列表");
        bindBackClose(this);
        // A non-empty keyword later selects the search endpoint; when no scid extra is given, scid
        // is 0.
        keyword = getIntent().getStringExtra("keyword");
        scid = getIntent().getIntExtra("scid", 0);


        // Builds the sort pop-up and assigns tv_1, tv_2 and tv_3, which the sales and price tab
        // handlers below recolour.
        initPop();


        rv_goods = findViewById(R.id.rv_goods);
        loadingView = findViewById(R.id.loadingView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);



        rv_goods.setItemAnimator(new DefaultItemAnimator());
        rv_goods.setLayoutManager(layoutManager);

        mAdapter = new HomeBoutiqueAdapter(this);
        rv_goods.setAdapter(mAdapter);

        refreshLayout = findViewById(R.id.refreshLayout);
        // Refresh passes true, so the loading overlay is not shown over the pull indicator, and it
        // keeps the current sort.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新请求
                getListData(true, currentOrder);

            }
        });


        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载更多数据
                getListDataMore();

            }
        });




        // Opens the pop-up 100 pixels left of the order control and dims the window; the pop-up's
        // dismiss listener brightens it again.
        llOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.showAsDropDown(llOrder,-100,0);
                toggleBright();
            }
        });
        // Sales tab: getListData stores 2 as currentOrder, and the pop-up entries are reset to the
        // plain colour.
        llSalesVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSalesVolume.setTextColor(Color.parseColor("#FF4B33"));
                ivSalesVolume.setImageResource(R.drawable.ic_classifylist_arrow_down_s);
                tvQh.setTextColor(Color.parseColor("#2C2C2C"));
                ivQhDown.setImageResource(R.drawable.ic_classifylist_arrow_down);
                ivQhUp.setImageResource(R.drawable.ic_classifylist_arrow_up);
                tv_1.setTextColor(Color.parseColor("#2C2C2C"));
                tv_2.setTextColor(Color.parseColor("#2C2C2C"));
                tv_3.setTextColor(Color.parseColor("#2C2C2C"));
               getListData(false, 2);
            }
        });
        llQh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getListData stores the sort code as well, so currentOrder is 6 either way.
                currentOrder=6;
                getListData(false, 6);
                tvSalesVolume.setTextColor(Color.parseColor("#2C2C2C"));
                tvQh.setTextColor(Color.parseColor("#FF4B33"));
                tv_1.setTextColor(Color.parseColor("#2C2C2C"));
                tv_2.setTextColor(Color.parseColor("#2C2C2C"));
                tv_3.setTextColor(Color.parseColor("#2C2C2C"));
            }
        });


        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<GoodsList>() {

            @Override
            public void onItemClick(int position, GoodsList item) {

                Intent intent = new Intent();
                intent.setClass(ClassifyListActivity.this, HomeGoodsDetailActivity.class);
                intent.putExtra("goodsid", item.getGoodsId());
                startActivity(intent);
            }
        });


        // Retry shows the full loading state and repeats the last sort.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListData(false, currentOrder);


            }
        });
        // showType is 1 for grid and 2 for list, so each tap alternates between the two layouts.
        findViewById(R.id.iv_toList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(showType==1){
                    gridToList();
                }else{
                    listToGrid();
                }

            }
        });

        //请求商品列表数据
        getListData(false, 0);

    }
    /**
     * Switches to a one-column list with a new GoodsListAdapter each time; the new adapter starts
     * empty, so the first page is loaded again with the current sort.
     */
    void gridToList(){
        showType=2;
        final GridLayoutManager layoutManager = new GridLayoutManager(ClassifyListActivity.this, 1);
        rv_goods.setItemAnimator(new DefaultItemAnimator());
        rv_goods.setLayoutManager(layoutManager);
        ivToList.setImageResource(R.drawable.ic_classify_togrid);

        listAdapter=new GoodsListAdapter(ClassifyListActivity.this);
        listAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<GoodsList>() {

            @Override
            public void onItemClick(int position, GoodsList item) {
                Intent intent = new Intent();
                intent.setClass(ClassifyListActivity.this, HomeGoodsDetailActivity.class);
                intent.putExtra("goodsid", item.getGoodsId());
                startActivity(intent);
            }
        });
        rv_goods.setAdapter(listAdapter);
        getListData(false, currentOrder);

    }

    /**
     * Back to a two-column grid with a new HomeBoutiqueAdapter; the click listener set in init
     * belonged to the replaced adapter, so it is attached again here.
     */
    void listToGrid() {
        showType = 1;
        final GridLayoutManager layoutManager = new GridLayoutManager(ClassifyListActivity.this, 2);
        rv_goods.setItemAnimator(new DefaultItemAnimator());
        rv_goods.setLayoutManager(layoutManager);
        ivToList.setImageResource(R.drawable.ic_classify_tolist);

        mAdapter=new HomeBoutiqueAdapter(ClassifyListActivity.this);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<GoodsList>() {

            @Override
            public void onItemClick(int position, GoodsList item) {
                Intent intent = new Intent();
                intent.setClass(ClassifyListActivity.this, HomeGoodsDetailActivity.class);
                intent.putExtra("goodsid", item.getGoodsId());
                startActivity(intent);
            }
        });
        rv_goods.setAdapter(mAdapter);
        getListData(false, currentOrder);

    }
    /**
     * Loads the first page for the given sort code and replaces the shown data. The Retrofit
     * client uses the scalars converter, so the response body arrives as a raw String and is
     * parsed here with Gson.
     */
    void getListData(boolean isRefresh, final int sort) {

        if(!isRefresh) {
            //加载中
            loadingView.showLoading();
        }
        currentOrder = sort;

        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL) // 设置 网络请求 Url
                .addConverterFactory(ScalarsConverterFactory.create()) //设置使用ScalarsConverterFactory 解析
                .client(client)
                .build();
        // 创建 网络请求接口 的实例
        ApiService request = retrofit.create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        Call<String> call;
        // Example: keyword null and scid 0 send the category request with scid "0"; keyword "tea"
        // sends the search request with keyWords "tea".
        if (keyword != null && !"".equals(keyword)) {
            map.put("keyWords", keyword);
            call = request.searchDTKGoods(map);
        } else {
            map.put("scid", "" + scid);
            call = request.getDTKGoodsList(map);
        }
        map.put("sort", "" + sort);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // After a fresh first page, load-more continues from page 2.
                pageIndex=2;
                // finishRefresh is called after every response, not only after pull-to-refresh
                // loads.
                refreshLayout.finishRefresh();
                // Retrofit gives a null body when the response is not successful, which is shown
                // as the error state.
                if (response.body() == null) {
                    loadingView.showError();
                    return;
                }
                // Only the "data" member of the JSON object is kept and serialised back to text,
                // so Gson can read it as a list.
                String message = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();


                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the List<GoodsList> type; Gson builds an
                // ArrayList for a List target, which matches the declared variable.
                ArrayList<GoodsList> goodsLists = gson.fromJson(message, new TypeToken<List<GoodsList>>() {
                }.getType());
                // Gson returns null when "data" is JSON null.
                if (goodsLists == null) {
                    loadingView.showError();
                    return;
                }

                // An empty page shows the empty state and leaves the adapter's previous items in
                // place.
                if (goodsLists.size() == 0) {
                    loadingView.showEmpty();

                } else {
                    loadingView.showContent();
                    // listAdapter is filled only when showType is 2, which gridToList sets after
                    // creating that adapter.
                    if(showType==1){
                        mAdapter.refreshDatas(goodsLists);
                    }else{
                        listAdapter.refreshDatas(goodsLists);
                    }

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
     * Fetches the next page with the same endpoint choice, the last sort and pageIndex as pageId,
     * and appends it. It shows no loading overlay and no error state: failures only end the
     * load-more indicator.
     */
    void getListDataMore() {

        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL) // 设置 网络请求 Url
                .addConverterFactory(ScalarsConverterFactory.create()) //设置使用ScalarsConverterFactory 解析
                .client(client)
                .build();
        // 创建 网络请求接口 的实例
        ApiService request = retrofit.create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        Call<String> call;
        if (keyword != null && !"".equals(keyword)) {
            map.put("keyWords", keyword);
            call = request.searchDTKGoods(map);
        } else {
            map.put("scid", "" + scid);
            call = request.getDTKGoodsList(map);
        }
        map.put("sort", "" + currentOrder);
        map.put("pageId", "" + pageIndex);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                refreshLayout.finishLoadMore();
                if (response.body() == null) {
                    return;
                }
                String message = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();
                Gson gson = new Gson();
                ArrayList<GoodsList> goodsLists = gson.fromJson(message, new TypeToken<List<GoodsList>>() {
                }.getType());
                if (goodsLists == null) {
                    return;
                }
                // Example: with pageIndex 2, a page of 20 items moves it to 3, while an empty page
                // leaves it at 2.
                if(goodsLists.size()>0) {
                    pageIndex++;
                }
                // addDatas appends to the adapter that matches the current layout.
                if(showType==1){
                    mAdapter.addDatas(goodsLists);
                }else{
                    listAdapter.addDatas(goodsLists);
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private PopupWindow mPopupWindow;
    /**
     * Entries of the sort pop-up, assigned in initPop and recoloured by both the pop-up and the
     * tab handlers.
     */
    TextView tv_1,tv_2,tv_3;

    /**
     * Window alpha runs between these two values, dimmed at 0.7 and full at 1, over DURATION per
     * toggle.
     */
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    private static final long DURATION = 100;
    private float bgAlpha = 1f;
    /**
     * Flipped at the end of each animation; it starts false, so the first toggle dims the window.
     */
    private boolean bright = false;
    private AnimUtil animUtil;

    /**
     * Builds the sort pop-up once: full width and content height, inflated from pop_order, with a
     * transparent background, and it can be touched and closed by touches outside it.
     */
    private void initPop() {
        animUtil = new AnimUtil();
        // 初始化弹出窗体的属性
        mPopupWindow = new PopupWindow(this);
        // 加载弹出窗体的布局
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.pop_order, null);

        // 设置弹出窗体的布局
        mPopupWindow.setContentView(contentView);
        // 设置弹出窗体的宽和高
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);


        // 设置弹出窗体的背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //设置弹出窗体可点击
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        //设置弹出窗体外部可点击
        mPopupWindow.setOutsideTouchable(true);
        //设置消失监听
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Each dismissal runs toggleBright once more, so the dimming from opening is undone,
            // provided every show is paired with one dismissal.
            @Override
            public void onDismiss() {
                toggleBright();
            }
        });

         tv_1 = (TextView) mPopupWindow.getContentView().findViewById(R.id.tv_1);
         tv_2 = (TextView) mPopupWindow.getContentView().findViewById(R.id.tv_2);
         tv_3 = (TextView) mPopupWindow.getContentView().findViewById(R.id.tv_3);
         // Entry one sends sort 1, highlights itself, resets the other entries and both tabs, then
         // dismisses, which starts the brightening.
         tv_1.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 currentOrder=1;
                 getListData(false,1);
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
        // Entry two works like entry one with sort code 3.
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentOrder=3;
                getListData(false,3);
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
        // Entry three works like entry one with sort code 4.
        tv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentOrder=4;
                getListData(false,4);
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
     * 切换背景透明度值：当前为暗时计算变亮，为亮时计算变暗
     */
    private void toggleBright() {
        //三个参数分别为：起始值 结束值 时长，那么整个动画回调过来的值就是从0.7f--1f的
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        // Example: while bright is false, alpha = 0.7 + 1 - progress, so progress 0.7 to 1 gives
        // alpha 1 to 0.7 (dimming); once bright is true, alpha equals progress and goes 0.7 to 1
        // (brightening).
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                //此处系统会根据上述三个值，计算每次回调的值是多少，我们根据这个值来改变透明度
                bgAlpha = bright ? progress : (START_ALPHA + END_ALPHA - progress);
                // The window's layout parameters are read, changed and set back, so the new alpha
                // takes effect on every animation step.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = bgAlpha;
                getWindow().setAttributes(lp);
            }
        });
        // The direction changes only when an animation ends, so the next toggle runs the other
        // way.
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                //在一次动画结束的时候，翻转状态
                bright = !bright;
            }
        });
        animUtil.startAnimator();
    }
}
