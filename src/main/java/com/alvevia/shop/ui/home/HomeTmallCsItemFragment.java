/*
 * Shows one category's goods as a two-column grid with pull-to-refresh, paged load-more and a sort
 * bar, and opens a goods detail screen when an item is tapped. onCreateView binds the views, wires
 * the listeners and calls init, which builds the sort popup, attaches the sort-bar clicks and
 * starts the first load. getDataList replaces the list and resets paging, while getDataListMore
 * appends the next page. Both send cid and currentOrder, so each sort click sets currentOrder
 * before it reloads. cid survives recreation through the saved-state Bundle, and the two loaders
 * share pageIndex.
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

public class HomeTmallCsItemFragment extends BaseFragment {

    /**
     * Bounds and length of the dim animation run by toggleBright: the animated value moves between
     * 0.7 and 1 over 100 ms.
     */
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    private static final long DURATION = 100;
    /**
     * Set in onCreateView and released in onDestroy.
     */
    Unbinder bind;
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
    private RecyclerView lv_item;
    private PopupWindow mPopupWindow;
    /**
     * Last value computed by the dim animation, where 1 is fully bright. bright decides which way
     * the next run maps its values, and it flips when each run ends.
     */
    private float bgAlpha = 1f;
    private boolean bright = false;
    private AnimUtil animUtil;
    TextView tv_1, tv_2, tv_3;
    RefreshLayout refreshLayout;
    LoadingView loadingView;
    /**
     * cid is the category sent as cids, and the no-arg constructor leaves it at 0. pageIndex is
     * the pageId the next load-more will request; it starts at 2 because the full load sends no
     * pageId. currentOrder is sent as sort: it is 0 until a sort is chosen, then 1, 3 or 4 from
     * the popup, 2 from sales volume or 6 from the qh entry.
     */
    int cid, pageIndex = 2, currentOrder;
    HomeBoutiqueAdapter mAdapter;

    /**
     * The category lives only in a field, so onSaveInstanceState stores it. When the system
     * recreates the fragment it uses the no-arg constructor, and cid comes back in onCreate.
     */
    public HomeTmallCsItemFragment(int cid) {
        this.cid = cid;
    }

    public HomeTmallCsItemFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the first request sends the restored cid.
        if (savedInstanceState != null) {
            cid = savedInstanceState.getInt("cid");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("cid", cid);
    }

    @Override protected String getFragmentTextviewContent() {
        return null;
    }

    @Override protected void loadData() {
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // unbind() throws IllegalStateException if it has already run, so it must run exactly once
        // per bind. bind stays null on a page restored from saved state and never shown again.
        if (bind != null) {
            bind.unbind();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_nine, container, false);

        // ButterKnife fills the @BindView fields through HomeTmallCsItemFragment_ViewBinding. They
        // must be set before init uses them below.
        bind = ButterKnife.bind(this, view);
        lv_item = view.findViewById(R.id.lv_item);
        loadingView = view.findViewById(R.id.loadingView);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Retry shows the full loading view again, which a pull-to-refresh does not.
                getDataList(true);
            }
        });
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Load-more stays off until the list fills the screen, so a short first page cannot
        // trigger getDataListMore.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore(RefreshLayout refreshLayout) {
                getDataListMore();
            }
        });

        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 2);

        lv_item.setLayoutManager(mGridLayoutManager);

        lv_item.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new HomeBoutiqueAdapter(getActivity(), 1);

        lv_item.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override public void onItemClick(int position, Object data) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), HomeGoodsDetailActivity.class);
                // The detail screen receives type 1 and the goods id of the tapped item, looked up
                // by position in the adapter's current data.
                intent.putExtra("type", 1);
                intent.putExtra("goodsid", mAdapter.getDatas().get(position).getGoodsId());
                startActivity(intent);
            }
        });

        // init must come after the binding and adapter setup: it reads the bound sort-bar views,
        // and its first load fills mAdapter.
        init();
        return view;
    }

    void init() {
        initPop();
        initOrderClick();
        getDataList(true);
    }

    public void getDataList(boolean isInit) {

        // Only the initial load and retry show the full-page loading view. Refreshes and sort
        // changes keep the current list on screen while the request runs.
        if (isInit) {
            loadingView.showLoading();
        }

        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();

        // A category of 0 is sent as -1. The change is kept in the field, so later requests and
        // saved state also hold -1.
        if (cid == 0) {
            cid = -1;
        }

        HashMap map = new HashMap<>();
        map.put("cids", cid + "");
        map.put("tchaoshi", "1");
        // The full load sends no pageId.
        map.put("sort", currentOrder + "");

        httpService.getHttpData(apiService.getDTKGoodsList(map), new HttpCallback() {

            @Override public void onSuccess(HttpBean data) {
                // Reset so the next load-more asks for page 2, whatever sort or category change
                // caused this reload.
                pageIndex = 2;
                refreshLayout.finishRefresh();

                List<GoodsList> list = new Gson().fromJson(data.getData(), new TypeToken<List<GoodsList>>() {
                }.getType());
                // A non-empty result replaces the adapter's items. An empty one shows the empty
                // state, with the argument 4 and a "no goods yet" message.
                if (list.size() > 0) {
                    mAdapter.refreshDatas(list);
                    loadingView.showContent();
                } else {
                    loadingView.showEmpty(4, "暂无商品~");
                }
            }

            // Ends the pull animation and replaces the list with the error view, whose retry calls
            // getDataList(true).
            @Override public void onError() {
                refreshLayout.finishRefresh();
                loadingView.showError();
            }
        });

    }

    public void getDataListMore() {
        HttpService httpService = new HttpService(getActivity());
        ApiService apiService = httpService.getApiService();

        if (cid == 0) {
            cid = -1;
        }

        HashMap map = new HashMap<>();
        map.put("cids", cid + "");
        map.put("tchaoshi", "1");
        map.put("sort", currentOrder + "");
        // pageIndex is read here and only advances when the page comes back non-empty. Example:
        // after a full load pageIndex is 2; a load-more sends pageId 2 and, if items return,
        // pageIndex becomes 3 for the next call.
        map.put("pageId", pageIndex + "");

        httpService.getHttpData(apiService.getDTKGoodsList(map), new HttpCallback() {

            @Override public void onSuccess(HttpBean data) {
                refreshLayout.finishLoadMore();

                List<GoodsList> list = new Gson().fromJson(data.getData(), new TypeToken<List<GoodsList>>() {
                }.getType());
                if (list.size() > 0) {
                    mAdapter.addDatas(list);
                    pageIndex++;
                }
            }

            // A failed page leaves pageIndex unchanged, so the next load-more requests the same
            // page again.
            @Override public void onError() {
                refreshLayout.finishLoadMore();
            }
        });
    }


    /**
     * Builds the sort popup once per view. Each of its three entries sets currentOrder to 1, 3 or
     * 4, reloads and turns itself red. It also resets the other entries and the sort bar's
     * sales-volume and qh controls to gray with their unselected arrows.
     */
    private void initPop() {
        animUtil = new AnimUtil();
        mPopupWindow = new PopupWindow(getActivity());

        View popupWindowView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_order, null);

        mPopupWindow.setContentView(popupWindowView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 设置窗口的宽度
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);  // 设置窗口高度


        //设置背景颜色
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable lets the back key dismiss the popup.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        //  点击外部可以退出
        mPopupWindow.setOutsideTouchable(true);
        // Each dismissal, whether by an entry click, an outside touch or the back key, runs one
        // dim animation.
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
            public void onClick(View v) {
                currentOrder=1;
                getDataList(false);
                tv_1.setTextColor(Color.parseColor("#FF4B33"));
                tv_2.setTextColor(Color.parseColor("#2C2C2C"));
                tv_3.setTextColor(Color.parseColor("#2C2C2C"));
                tvSalesVolume.setTextColor(Color.parseColor("#2C2C2C"));
                ivSalesVolume.setImageResource(R.drawable.ic_classifylist_arrow_down);
                tvQh.setTextColor(Color.parseColor("#2C2C2C"));
                ivQhDown.setImageResource(R.drawable.ic_classifylist_arrow_down);
                ivQhUp.setImageResource(R.drawable.ic_classifylist_arrow_up);
                // Dismissing comes last, so the popup's texts are recolored before it closes and
                // toggleBright runs.
                mPopupWindow.dismiss();
            }
        });
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentOrder=3;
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
            public void onClick(View v) {
                currentOrder=4;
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
     * Runs the 0.7-to-1 animation and turns each value into bgAlpha according to bright. When
     * bright is true, bgAlpha follows progress upward. Otherwise it is mirrored as 1.7 minus
     * progress, so progress 0.7 gives 1 and progress 1 gives 0.7. The end listener flips bright,
     * so consecutive calls alternate direction.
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

    void initOrderClick() {
        llOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the popup under the sort-bar entry, shifted 100 pixels to the left.
                mPopupWindow.showAsDropDown(llOrder, -100, 0);
            }
        });
        llSalesVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sales volume becomes the active sort: its text turns red and shows the selected
                // arrow, while the qh control and all popup entries go back to gray.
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
                // Selects sort 6. Unlike the other handlers, it changes only text colors and
                // leaves the qh arrows and the sales-volume arrow as they were.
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
