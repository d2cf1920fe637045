/*
 * Shows a two-column, paged grid of goods for one category, loaded through getNineShippingGoods,
 * with header and popup controls that change the sort order. onCreateView binds the views and
 * wires refresh, load-more, retry and item clicks, then init builds the sort popup, attaches the
 * header handlers and starts the first load. getDataList loads the list from scratch, while
 * getDataListMore appends the page named by pageIndex. Both send cid as nineCid and currentOrder
 * as sort, so every sort control just sets currentOrder and calls getDataList. Dismissing the
 * popup runs toggleBright, which animates bgAlpha between 0.7 and 1.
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

public class HomeNineFragment extends BaseFragment {

    @BindView(R.id.iv_qh_up)
    ImageView ivQhUp;
    /**
     * Not annotated, so onCreateView looks it up by id before any request starts; getDataList
     * switches it between loading, content, empty and error states.
     */
    LoadingView loadingView;
    @BindView(R.id.iv_sales_volume)
    ImageView ivSalesVolume;
    @BindView(R.id.iv_qh_down)
    ImageView ivQhDown;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.tv_qh)
    TextView tvQh;
    @BindView(R.id.ll_qh)
    LinearLayout llQh;
    @BindView(R.id.tv_sales_volume)
    TextView tvSalesVolume;
    @BindView(R.id.ll_sales_volume)
    LinearLayout llSalesVolume;

    /**
     * Sort menu built by initPop and shown under llOrder; its entries tv_1, tv_2 and tv_3 pick
     * sort values 1, 3 and 4.
     */
    private PopupWindow mPopupWindow;
    TextView tv_1, tv_2, tv_3;
    private AnimUtil animUtil;
    private float bgAlpha = 1f;
    /**
     * Direction of the next toggleBright run: false makes bgAlpha fall from 1 to 0.7, true makes
     * it rise from 0.7 to 1; it is flipped when each run ends.
     */
    private boolean bright = false;
    private static final long DURATION = 100;
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    Unbinder bind;
    RefreshLayout refreshLayout;
    HomeBoutiqueAdapter mAdapter;
    /**
     * Sent as the sort parameter; it is 0 until the user picks a sort, then 1, 3 or 4 from the
     * popup, 2 from the sales-volume header or 6 from the qh header.
     */
    int currentOrder;
    private RecyclerView lv_item;
    /**
     * Page number the next load-more sends as pageId; the full load sends none, and each
     * successful full load sets this back to 2.
     */
    int pageIndex = 2;
    /**
     * Sent as nineCid; a value of 0 is turned into -1 before the first request.
     */
    int cid;

    public HomeNineFragment(int cid) {
        this.cid = cid;
    }

    /**
     * The system recreates fragments with this constructor, which leaves cid at 0 until onCreate
     * reads it back from the saved state.
     */
    public HomeNineFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment has saved state; a new one keeps the cid given to its
        // constructor.
        if (savedInstanceState != null) {
            cid = savedInstanceState.getInt("cid");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current cid, which is -1 rather than 0 once getDataList has run for a page
        // created with 0.
        outState.putInt("cid", cid);
    }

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
        // bind is the Unbinder from onCreateView, and its unbind throws if it is called a second
        // time. It stays null on a page restored from saved state and never shown again.
        if (bind != null) {
            bind.unbind();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_nine, container, false);
        // Binding must come before init, because the header handlers and popup entries touch the
        // bound header views.
        bind = ButterKnife.bind(this, view);
        // lv_item and loadingView have no @BindView, so they are looked up here directly.
        lv_item = view.findViewById(R.id.lv_item);
        loadingView = view.findViewById(R.id.loadingView);
        // Retry after an error shows the spinner again; pull-to-refresh does not.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataList(true);
            }
        });
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // When the list is shorter than the screen, pulling up does not start getDataListMore.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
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

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        lv_item.setLayoutManager(layoutManager);
        lv_item.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new HomeBoutiqueAdapter(getActivity());
        lv_item.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object obj) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), HomeGoodsDetailActivity.class);
                // position indexes the adapter's current data, so the goods id comes from whatever
                // the last refresh or load-more put there.
                intent.putExtra("goodsid", mAdapter.getDatas().get(position).getGoodsId());
                startActivity(intent);
            }
        });
        init();
        return view;
    }

    /**
     * initPop creates the popup and tv_1 to tv_3, which the header handlers recolor when clicked;
     * the first fetch then shows the loading spinner.
     */
    void init() {
        initPop();
        initOrderClick();
        getDataList(true);
    }

    /**
     * 获取数据
     */
    public void getDataList(boolean showLoading) {
        if (showLoading) {
            loadingView.showLoading();
        }
        HttpService httpService = new HttpService(getActivity());
        ApiService apiServer = httpService.getApiService();
        // The field itself is changed, so later requests and onSaveInstanceState also see -1.
        if (cid == 0) {
            cid = -1;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("nineCid", "" + cid);
        params.put("sort", "" + currentOrder);
        httpService.getHttpData(apiServer.getNineShippingGoods(params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                // The next load-more asks for pageId 2, however many pages had been loaded before
                // this reload.
                pageIndex = 2;
                refreshLayout.finishRefresh();
                // getData holds a JSON array that Gson turns into GoodsList objects through the
                // TypeToken's generic list type.
                List<GoodsList> list = new Gson().fromJson(httpBean.getData(), new TypeToken<List<GoodsList>>() {
                }.getType());
                // An empty result shows the empty state and leaves the adapter untouched.
                if (list.size() > 0) {
                    mAdapter.refreshDatas(list);
                    loadingView.showContent();
                } else {
                    loadingView.showEmpty();
                }
            }

            @Override
            public void onError() {
                // The refresh header is closed on failure too; the error view's retry button then
                // calls getDataList(true).
                refreshLayout.finishRefresh();
                loadingView.showError();
            }
        });
    }


    /**
     * 获取数据
     */
    public void getDataListMore() {
        HttpService httpService = new HttpService(getActivity());
        ApiService apiServer = httpService.getApiService();
        if (cid == 0) {
            cid = -1;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("nineCid", "" + cid);
        params.put("sort", "" + currentOrder);
        // Example: right after a full load, this sends pageId 2.
        params.put("pageId", "" + pageIndex);
        httpService.getHttpData(apiServer.getNineShippingGoods(params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                refreshLayout.finishLoadMore();
                List<GoodsList> list = new Gson().fromJson(httpBean.getData(), new TypeToken<List<GoodsList>>() {
                }.getType());
                // pageIndex advances only when the page had items: pageId 2 returning 10 items
                // sets it to 3, but an empty pageId 3 keeps it at 3, so the next pull asks for
                // page 3 again.
                if (list.size() > 0) {
                    mAdapter.addDatas(list);
                    pageIndex++;
                }
            }

            @Override
            public void onError() {
                // A failed page only closes the footer; the grid and pageIndex stay unchanged, so
                // pulling again retries the same page.
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void initPop() {
        this.animUtil = new AnimUtil();
        mPopupWindow = new PopupWindow(getActivity());

        mPopupWindow.setContentView(LayoutInflater.from(getActivity())
                .inflate(R.layout.pop_order, null));
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Transparent background; with the focusable and outside-touchable settings below, touches
        // outside the popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Each dismissal, whether from an entry or a tap outside, runs toggleBright once.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                toggleBright();
            }
        });

        tv_1 = (TextView) mPopupWindow.getContentView().findViewById(R.id.tv_1);
        tv_2 = (TextView) mPopupWindow.getContentView().findViewById(R.id.tv_2);
        tv_3 = (TextView) mPopupWindow.getContentView().findViewById(R.id.tv_3);

        // Each entry sets its sort value and reloads without the spinner. It highlights itself,
        // returns the other entries and both header controls to their default color and arrows,
        // then dismisses the popup, which also runs toggleBright.
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Same steps as tv_1, with sort value 3.
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Same steps as tv_1, with sort value 4.
        tv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Runs one 100 ms animation whose callback value moves from 0.7 to 1; the update listener maps
     * that value onto bgAlpha according to bright.
     */
    private void toggleBright() {
        // 三个参数分别为：起始值 结束值 时长，那么整个动画回调过来的值就是从0.7f--1f的
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {

            @Override
            public void progress(float progress) {
                // 此处系统会根据上述三个值，计算每次回调的值是多少，我们根据这个值来改变透明度
                bgAlpha = bright ? progress : (START_ALPHA + END_ALPHA - progress);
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
     * 排序按钮点击事件
     */
    void initOrderClick() {
        llOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the popup under llOrder, shifted 100 pixels to the left.
                mPopupWindow.showAsDropDown(llOrder, -100, 0);
            }
        });

        // Sales-volume sort, value 2: highlights its own text and arrow, returns the qh header and
        // all popup entries to default, then reloads without the spinner.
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
                currentOrder = 2;
                getDataList(false);
            }

        });

        // Sort value 6; this handler changes text colors only, so each arrow image keeps whatever
        // an earlier choice set.
        llQh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
