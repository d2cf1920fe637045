/*
 * Shows a two-column grid of goods fetched from the goods-list API with tmall=1, optionally
 * filtered by the category id cid, and lets the user re-sort it and page through it. onCreateView
 * builds the views and adapter, then init wires the sort popup and sort buttons and fires the
 * first load. getDataList replaces the adapter's items and resets paging, while getDataListMore
 * appends the next page. Both read the shared fields cid and currentOrder, so every sort button
 * sets currentOrder before it reloads. Tapping a goods item opens HomeGoodsDetailActivity with
 * that item's goods id.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.adapter.home.HomeBoutiqueAdapter;
import com.alvevia.shop.bean.home.GoodsList;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.util.AnimUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

public class HomeTmallItemFragment extends BaseFragment {
    /**
     * Alpha range and duration in milliseconds for the fade that toggleBright runs each time the
     * sort popup closes.
     */
    private static final float END_ALPHA = 1.0f;
    private static final float START_ALPHA = 0.7f;
    private static final long DURATION = 100;
    HomeBoutiqueAdapter mAdapter;
    RefreshLayout refreshLayout;
    LoadingView loadingView;
    private RecyclerView lv_item;
    private PopupWindow mPopupWindow;
    TextView tv_1, tv_2, tv_3;
    private AnimUtil animUtil;
    /**
     * bright flips at the end of each toggleBright animation and picks the fade direction; bgAlpha
     * holds the latest value that animation computed.
     */
    private boolean bright = false;
    private float bgAlpha = 1f;
    Unbinder bind;
    /**
     * The annotated views below are filled by ButterKnife.bind in onCreateView and cleared by
     * bind.unbind in onDestroy, so they are null outside that span.
     */
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.tv_qh)
    TextView tvQh;
    @BindView(R.id.ll_qh)
    LinearLayout llQh;
    @BindView(R.id.tv_sales_volume)
    TextView tvSalesVolume;
    @BindView(R.id.iv_sales_volume)
    ImageView ivSalesVolume;
    @BindView(R.id.ll_sales_volume)
    LinearLayout llSalesVolume;
    @BindView(R.id.iv_qh_up)
    ImageView ivQhUp;
    @BindView(R.id.iv_qh_down)
    ImageView ivQhDown;
    /**
     * Sort code sent as the sort parameter. It is 0 until a sort control is tapped, then 1, 3 or 4
     * from the popup, 2 from the sales button or 6 from the qh button.
     */
    int currentOrder;
    /**
     * Page number the next load-more asks for. It starts at 2 because the first load sends no
     * pageId, and it goes back to 2 after every successful refresh.
     */
    int pageIndex = 2;
    /**
     * Category filter, where -1 means no cids parameter is sent. The no-argument constructor
     * leaves it at 0, which getDataListMore turns into -1.
     */
    int cid;

    public HomeTmallItemFragment(int cid) {
        this.cid = cid;
    }

    public HomeTmallItemFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores cid when the framework recreates the fragment. Recreation goes through the
        // no-argument constructor, which would otherwise leave cid at 0.
        if (savedInstanceState != null) {
            cid = savedInstanceState.getInt("cid");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("cid", cid);
    }

    /**
     * Empty because the first request is made from onCreateView through init instead.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife view fields; bind is null if onCreateView never ran.
        if (bind != null) {
            bind.unbind();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_nine, container, false);
        // Binding must come before init, because initOrderClick and the popup handlers use the
        // bound views.
        bind = ButterKnife.bind(this, v);
        lv_item = v.findViewById(R.id.lv_item);
        loadingView = v.findViewById(R.id.loadingView);
        // The retry button shows the full loading view again while it refetches.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataList(true);
            }
        });
        refreshLayout = v.findViewById(R.id.refreshLayout);
        // Load-more is not triggered while the list is shorter than the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        //点击刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh relies on the refresh header, so the loading view is not shown.
                getDataList(false);
            }
        });
        //点击加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getDataListMore();
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        lv_item.setLayoutManager(gridLayoutManager);
        lv_item.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new HomeBoutiqueAdapter(getActivity(), 1);
        lv_item.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), HomeGoodsDetailActivity.class);
                intent.putExtra("type", 1);
                // The position is looked up in the adapter's current list, so it refers to
                // whatever data the last refresh or load-more left there.
                intent.putExtra("goodsid", mAdapter.getDatas().get(position).getGoodsId());
                startActivity(intent);
            }
        });
        init();
        return v;
    }

    /**
     * The popup must exist before initOrderClick, because its sales and qh handlers recolour the
     * popup's tv_1 to tv_3.
     */
    void init() {
        initPop();
        initOrderClick();
        getDataList(true);
    }

    /**
     * Refetches the first page with the current sort and filter. Only the first load and the retry
     * button pass true to show the full-screen loading state; sort changes and pull-to-refresh
     * pass false.
     */
    public void getDataList(boolean isShowLoading) {
        if (isShowLoading){
            loadingView.showLoading();
        }
        final HttpService httpService = new HttpService(getActivity());
        ApiService service = httpService.getApiService();
        HashMap<String, String> hashMap = new HashMap<>();
        // A cid of -1 omits the filter and any other value, 0 included, is sent. A fragment made
        // with the no-argument constructor therefore sends cids=0 until getDataListMore has run
        // once.
        if (cid != -1) {
            hashMap.put("cids", "" + cid);
        }
        hashMap.put("tmall", "1");
        hashMap.put("sort", "" + currentOrder);
        httpService.getHttpData(service.getDTKGoodsList(hashMap), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean tmallBean) {
                // Resetting paging here means the next load-more asks for page 2 of the newly
                // sorted list rather than continuing the old one.
                pageIndex = 2;
                refreshLayout.finishRefresh();
                List<GoodsList> boutiqueList = new Gson().fromJson(tmallBean.getData(), new TypeToken<List<GoodsList>>() {
                }.getType());
                // A non-empty result replaces all adapter items. An empty one shows the empty
                // state and leaves the old items in the adapter.
                if (boutiqueList.size() > 0) {
                    mAdapter.refreshDatas(boutiqueList);
                    loadingView.showContent();
                } else {
                    loadingView.showEmpty();
                }
            }

            @Override
            public void onError() {
                refreshLayout.finishRefresh();
                // A failed request swaps the content for the error view, whose retry button calls
                // getDataList(true).
                loadingView.showError();
            }
        });
    }

    /**
     * Fetches page pageIndex with the same filter and sort and appends it. pageIndex advances only
     * when the page has items, so an empty or failed page is asked for again with the same number.
     * For example, right after a refresh a successful load-more requests page 2 and leaves
     * pageIndex at 3.
     */
    public void getDataListMore() {
        HttpService httpService = new HttpService(getActivity());
        ApiService service = httpService.getApiService();
        // Turns the default 0 into -1 so the cids filter is dropped. The change is stored in the
        // field, so later refreshes drop the filter too.
        if (cid == 0) {
            cid = -1;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        if (cid != -1) {
            hashMap.put("cids", "" + cid);
        }
        hashMap.put("pageId", "" + pageIndex);
        hashMap.put("tmall", "1");
        hashMap.put("sort", "" + currentOrder);
        httpService.getHttpData(service.getDTKGoodsList(hashMap), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean tmallBean) {
                refreshLayout.finishLoadMore();
                List<GoodsList> boutiqueList = new Gson().fromJson(tmallBean.getData(), new TypeToken<List<GoodsList>>() {
                }.getType());
                if (boutiqueList.size() > 0) {
                    mAdapter.addDatas(boutiqueList);
                    pageIndex++;
                }
            }

            @Override
            public void onError() {
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Builds the sort popup once per view creation. Each of its three options sets a different
     * sort code, reloads with getDataList(false), highlights its own text, resets the sales and qh
     * controls to their plain look and closes the popup.
     */
    private void initPop() {
        animUtil = new AnimUtil();
        mPopupWindow = new PopupWindow(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_order, null);
        mPopupWindow.setContentView(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //true可点击外部区域关闭
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        //false外部区域无法操作
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Every dismissal, whether from an option or an outside tap, runs one fade.
                toggleBright();
            }
        });
        tv_1 = mPopupWindow.getContentView().findViewById(R.id.tv_1);
        tv_2 = mPopupWindow.getContentView().findViewById(R.id.tv_2);
        tv_3 = mPopupWindow.getContentView().findViewById(R.id.tv_3);
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentOrder = 1;
                getDataList(false);
                // The highlight colour marks the chosen option. The other two options and the
                // sales and qh texts go back to the plain colour, and their arrows go back to the
                // unselected images.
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
     * Runs a 100 ms animation whose progress goes from 0.7 to 1.0. When bright is false, bgAlpha
     * is 1.7 minus progress, so it falls from 1.0 to 0.7; when bright is true it follows progress
     * and rises from 0.7 to 1.0. The end listener flips bright, so successive calls alternate
     * direction.
     */
    private void toggleBright() {
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                bgAlpha = bright ? progress : (START_ALPHA + END_ALPHA) - progress;
            }
        });
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                bright = !bright;
            }
        });
        animUtil.startAnimator();
    }

    void initOrderClick() {
        llOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup opens below llOrder, shifted 100 pixels left of its left edge.
                mPopupWindow.showAsDropDown(llOrder, -100, 0);
            }
        });
        llSalesVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sales sorting highlights the sales text, switches its arrow to the selected
                // image and clears the qh and popup highlights.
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
            public void onClick(View view) {
                // Sort code 6 highlights the qh text only; the qh arrows and the sales arrow keep
                // whatever images they had.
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
