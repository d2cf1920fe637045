/*
 * Shows a two-column grid of goods found by a search keyword, with pull-to-refresh, load-more
 * paging and a choice of sort orders. The KeyBean passed in the "key" intent extra supplies the
 * screen title and the keyword sent with every request. getDataList replaces the list with the
 * first page and sets pageIndex to 2, and getDataListMore appends the page named by pageIndex and
 * then advances it. Each sort control writes a code into currentOrder before reloading, because
 * both request methods read that field. The controls are three items in a dropdown popup plus the
 * sales-volume and qh header buttons. Opening and closing the popup dims and restores the window
 * through toggleBright.
 */
package com.alvevia.shop.ui.home;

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
import com.alvevia.shop.adapter.home.HomeBoutiqueAdapter;
import com.alvevia.shop.bean.home.GoodsList;
import com.alvevia.shop.bean.home.KeyBean;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.AnimUtil;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

public class HomeGoodsByKeyActivity extends BaseActivity {
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.tv_qh)
    TextView tvQh;
    @BindView(R.id.iv_qh_up)
    ImageView ivQhUp;
    @BindView(R.id.iv_qh_down)
    ImageView ivQhDown;
    @BindView(R.id.ll_qh)
    LinearLayout llQh;
    @BindView(R.id.tv_sales_volume)
    TextView tvSalesVolume;
    @BindView(R.id.iv_sales_volume)
    ImageView ivSalesVolume;
    @BindView(R.id.ll_sales_volume)
    LinearLayout llSalesVolume;
    @BindView(R.id.lv_item)
    RecyclerView lvItem;
    @BindView(R.id.refresh_footer)
    ClassicsFooter refreshFooter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Grid adapter; item clicks read goods ids from its data list, which a refresh replaces and a
     * load-more appends to.
     */
    HomeBoutiqueAdapter mAdapter;
    /**
     * Text views of the three popup sort items, looked up in initPop and recolored by every sort
     * control so that only the chosen one shows the highlight color.
     */
    TextView tv_1;
    TextView tv_2;
    TextView tv_3;
    /**
     * Next page number for getDataListMore. It is 0 until the first successful refresh sets it to
     * 2, and it grows by one for each non-empty extra page.
     */
    int pageIndex;
    KeyBean keyBean;
    /**
     * Sort code sent as the "sort" parameter; it stays 0 until a sort control is tapped, after
     * which it holds 1, 2, 3, 4 or 6 depending on the control.
     */
    int currentOrder;
    private AnimUtil animUtil;
    /**
     * Window alpha last applied by toggleBright.
     */
    private float bgAlpha = 1f;
    /**
     * Flips at the end of every toggleBright animation. Nothing else sets it, so it starts false
     * and alternates on each popup show and dismissal.
     */
    private boolean bright = false;
    /**
     * Length handed to AnimUtil for each dim or brighten animation.
     */
    private static final long DURATION = 100;
    /**
     * Window alpha while the popup is open; END_ALPHA is full brightness.
     */
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    private PopupWindow mPopupWindow;

    /**
     * Views are bound with ButterKnife before init runs, since init uses bound fields such as
     * lvItem, llOrder and the sort header views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(HomeGoodsByKeyActivity.this, true);
        setContentView(R.layout.activity_home_infant);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Wires the loading view, refresh layout, grid and sort controls, then starts the first load.
     * initPop fills tv_1 to tv_3, which the header sort handlers set up in initOrderClick recolor
     * when clicked.
     */
    void init() {
        // Read once; its key is the keyword for every request and its title is the screen title.
        keyBean = (KeyBean) getIntent().getSerializableExtra("key");

        bindBackClose(this);
        setTitle(keyBean.getTitle());


        loadingView = findViewById(R.id.loadingView);
        // Retry after an error shows the loading state again while reloading the first page.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataList(true);
            }
        });


        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // With this off, load-more does not fire while the results do not fill the screen, so a
        // short first page is not followed by a page request.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        // Pull-to-refresh reloads page one without the full loading view; the layout's own header
        // shows progress until finishRefresh is called.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDataListMore();
            }
        });
        //RecyclerView设置适配器
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);//2列
        lvItem.setLayoutManager(layoutManager);//网格列表
        //添加item动画(自带的)
        lvItem.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new HomeBoutiqueAdapter(this);
        lvItem.setAdapter(mAdapter);
        // Opens the detail screen for the tapped goods, passing its id as the "goodsid" extra.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                Intent intent = new Intent();
                intent.setClass(HomeGoodsByKeyActivity.this, HomeGoodsDetailActivity.class);
                // The position indexes the adapter's list of GoodsList rows.
                intent.putExtra("goodsid", mAdapter.getDatas().get(position).getGoodsId());
                startActivity(intent);
            }
        });

        //初始化popup
        initPop();
        //排序点击
        initOrderClick();
        // Only this first load and the retry button pass true; refreshes and sort changes keep the
        // current content visible while the request runs.
        getDataList(true);

    }

    /**
     * Loads the first page for the current keyword and sort; no pageId is sent. Both callbacks
     * call finishRefresh, so the pull-to-refresh header stops whether or not the request succeeds.
     */
    public void getDataList(boolean showLoading) {
        if (showLoading)
            loadingView.showLoading();

        final HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> params = new HashMap<>();
        params.put("keyWords", keyBean.getKey());
        params.put("sort", currentOrder + "");
        httpService.getHttpData(apiService.searchDTKGoods(params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                // Page 1 has just been loaded, so the next load-more asks for page 2.
                pageIndex = 2;
                refreshLayout.finishRefresh();
                Gson gson = new Gson();
                // The response data is parsed by Gson as a JSON array of GoodsList.
                final List<GoodsList> list = gson.fromJson(httpBean.getData(), new TypeToken<List<GoodsList>>() {
                }.getType());
                // On an empty result the adapter is not refreshed; the empty state is shown
                // instead of the list.
                if (list.size() > 0) {
                    mAdapter.refreshDatas(list);
                    loadingView.showContent();
                } else {
                    loadingView.showEmpty();
                }

            }

            @Override
            public void onError() {
                refreshLayout.finishRefresh();
                loadingView.showError();
            }
        });
    }


    /**
     * Fetches the page named by pageIndex with the same keyword and sort, and appends it to the
     * grid.
     */
    public void getDataListMore() {
        final HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> params = new HashMap<>();
        params.put("keyWords", keyBean.getKey());
        params.put("sort", currentOrder + "");
        params.put("pageId", pageIndex + "");
        // Captures the sort in use when the request is sent. A reply that arrives after the user
        // has picked another sort is then dropped instead of being appended to the newly sorted
        // list.
        final int requestOrder = currentOrder;
        httpService.getHttpData(apiService.searchDTKGoods(params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                // The footer is finished before the sort check, so it stops spinning even when the
                // reply is dropped.
                refreshLayout.finishLoadMore();
                if (requestOrder != currentOrder) {
                    return;
                }
                Gson gson = new Gson();
                final List<GoodsList> list = gson.fromJson(httpBean.getData(), new TypeToken<List<GoodsList>>() {
                }.getType());
                // pageIndex only advances on a non-empty page. After a refresh it is 2; a reply
                // with items appends them and moves it to 3, while an empty reply leaves it at 2,
                // so the next load-more asks for page 2 again.
                if (list.size() > 0) {
                    mAdapter.addDatas(list);
                    pageIndex++;
                }
            }

            @Override
            public void onError() {
                // A failed load-more only stops the footer; pageIndex and the list stay as they
                // were.
                refreshLayout.finishLoadMore();

            }
        });
    }


    /**
     * Builds the sort popup once from R.layout.pop_order, full width and sized to its content, and
     * wires its three items.
     */
    private void initPop() {
        this.animUtil = new AnimUtil();
        mPopupWindow = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_order, null);
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // the popup or the back key dismiss it; color 0 keeps that background transparent.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Every dismissal, by an item tap or a tap outside, runs toggleBright once, undoing the
        // dimming started when the popup was shown.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toggleBright();
            }
        });

        tv_1 = mPopupWindow.getContentView().findViewById(R.id.tv_1);
        tv_2 = mPopupWindow.getContentView().findViewById(R.id.tv_2);
        tv_3 = mPopupWindow.getContentView().findViewById(R.id.tv_3);
        // Each popup item sets its sort code before calling getDataList, because the request reads
        // currentOrder when it builds its parameters. It then highlights itself and resets the
        // other two items and both header sort buttons to the plain color and default arrows.
        // Finally it dismisses the popup.
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentOrder = 1;
                getDataList(false);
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
                currentOrder = 3;
                getDataList(false);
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
                currentOrder = 4;
                getDataList(false);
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
     * Animates the window alpha between START_ALPHA and END_ALPHA, in a direction chosen by
     * bright. The update and end listeners are added to the shared animUtil before startAnimator
     * is called.
     */
    private void toggleBright() {
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                // If progress runs from 0.7 up to 1, a true bright makes alpha equal to progress
                // and brightens the window to 1. A false bright mirrors it: progress 0.8 gives 1.7
                // - 0.8 = 0.9, and the window ends at 0.7.
                bgAlpha = bright ? progress : (START_ALPHA + END_ALPHA - progress);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = bgAlpha;
                getWindow().setAttributes(lp);
            }
        });
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                //切换明暗状态
                bright = !bright;
            }
        });
        animUtil.startAnimator();
    }

    /**
     * Wires the order button, which opens the sort popup, and the two header sort buttons, which
     * pick a sort directly.
     */
    void initOrderClick() {
        llOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup drops below llOrder, shifted 100 pixels left. toggleBright dims the
                // window, and the dismiss listener brightens it again.
                mPopupWindow.showAsDropDown(llOrder, -100, 0);
                toggleBright();
            }
        });
        llSalesVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights this button with the selected arrow and resets the qh button and all
                // three popup items. It then reloads with code 2, which is set after the
                // recoloring but still before getDataList reads it.
                tvSalesVolume.setTextColor(Color.parseColor("#FF4B33"));
                ivSalesVolume.setImageResource(R.drawable.ic_classifylist_arrow_down_s);
                tvQh.setTextColor(Color.parseColor("#2C2C2C"));
                ivQhDown.setImageResource(R.drawable.ic_classifylist_arrow_down);
                ivQhUp.setImageResource(R.drawable.ic_classifylist_arrow_up);

                tv_1.setTextColor(Color.parseColor("#2C2C2C"));
                tv_2.setTextColor(Color.parseColor("#2C2C2C"));
                tv_3.setTextColor(Color.parseColor("#2C2C2C"));
                currentOrder = 2;
                getDataList(false);
            }
        });
        llQh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets code 6 and reloads. It then highlights its own text and resets the
                // sales-volume text and the three popup items.
                currentOrder = 6;
                getDataList(false);
                tvSalesVolume.setTextColor(Color.parseColor("#2C2C2C"));

                tvQh.setTextColor(Color.parseColor("#FF4B33"));

                tv_1.setTextColor(Color.parseColor("#2C2C2C"));
                tv_2.setTextColor(Color.parseColor("#2C2C2C"));
                tv_3.setTextColor(Color.parseColor("#2C2C2C"));

            }
        });
    }
}
