/*
 * Shows a two-column grid of goods from the search endpoint, with pull-to-refresh, paged load-more
 * and five sort buttons above the list. onCreateView binds the views, wires the listeners and
 * calls init, which runs getListData for the first page. getListData replaces the adapter's items
 * and resets pageIndex, while getListDataMore appends the next page and advances it. The sort
 * buttons and both loaders share currentOrder and currentSort, so whatever a button last set is
 * sent with every later request, load-more included. The isCz flag adds is_czg=1 to every request
 * and is kept across recreation through the saved-instance bundle.
 */
package com.alvevia.shop.ui.home.list;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.home.GoodsList;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.ui.home.HomeBoutiqueFragment3;
import com.alvevia.shop.ui.home.HomeJdGoodsDetailActivity;
import com.alvevia.shop.ui.home.cz.HomeCzActivity;
import com.alvevia.shop.util.AnimUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.alvevia.shop.widget.CenterAlignImageSpan;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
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

public class JdListFragment extends BaseFragment {

    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.tv_return)
    TextView tvReturn;
    @BindView(R.id.tv_coins)
    TextView tvCoins;
    @BindView(R.id.tv_q_has)
    TextView tvQHas;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.lv_item)
    RecyclerView lvItem;
    @BindView(R.id.refresh_footer)
    ClassicsFooter refreshFooter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    @BindView(R.id.linear_layout)
    LinearLayout linearLayout;
    /**
     * Host activity, used to show and hide the loading dialog; the cast in onCreateView requires
     * the host to extend BaseActivity.
     */
    BaseActivity activity;
    /**
     * Same RecyclerView as lvItem, found again by id in onCreateView; the layout manager, animator
     * and adapter are set through this reference.
     */
    private RecyclerView lv_item;

    private PopupWindow mPopupWindow;
    private static final long DURATION = 100;
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    GoodsListAdapter mAdapter;
    /**
     * Background alpha written by toggleBright's update listener, ranging between START_ALPHA and
     * END_ALPHA.
     */
    private float bgAlpha = 1f;
    /**
     * Direction of the next toggleBright run; the end listener flips it after each animation.
     */
    private boolean bright = false;
    private AnimUtil animUtil;
    /**
     * Sort field and direction, sent as sortName and sort; both start null, and "" + null sends
     * the text "null" until a sort button sets them.
     */
    String currentOrder;
    String currentSort;
    Unbinder bind;

    public JdListFragment() {
    }

    /**
     * This constructor sets isCz, and onCreate restores it on recreation. When true, every list
     * request carries is_czg=1.
     */
    public JdListFragment(boolean isCz) {
        this.isCz = isCz;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the bundle is null, so the value given to the constructor stays.
        if (savedInstanceState != null) {
            isCz = savedInstanceState.getBoolean("isCz");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isCz", isCz);
    }

    int cid;
    /**
     * Page number the next load-more requests; getListData resets it to 2 on each response, and
     * each non-empty load-more adds one.
     */
    int pageIndex = 2;
    boolean isCz = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets the bound view fields to null; the request callbacks check refreshLayout for null,
        // so a reply arriving afterwards does no list work.
        bind.unbind();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdd_list, container,
                false);
        // Must run before the listeners below, which use the bound tvSales, tvPrice, tvReturn,
        // tvQHas and tvCoins fields.
        bind = ButterKnife.bind(this, view);
        // These lookups use the same ids as the bindings, so they return the views ButterKnife has
        // just assigned.
        lv_item = view.findViewById(R.id.lv_item);
        loadingView = view.findViewById(R.id.loadingView);
        loadingView
                .setOnRetryClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 // Retry repeats the first load, with the blocking
                                                 // dialog.
                                                 getListData(true);
                                             }
                                         });
        activity = (BaseActivity) getActivity();
        getArguments();
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Load-more is not triggered while the grid does not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh has its own header as feedback, so no dialog is shown.
                getListData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getListDataMore();
            }
        });

        // Two items per row.
        GridLayoutManager mManger = new GridLayoutManager(getActivity(), 2);
        lv_item.setLayoutManager(mManger);
        lv_item.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new GoodsListAdapter(getActivity());
        lv_item.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position,
                    Object t) {
                //跳转到商品详情页面
                GoodsList goodsDetailBean =(GoodsList) t;
                // The adapter hands back the bound GoodsList; its material URL, not a numeric id,
                // is sent as the goodsid extra.
                Intent intent = new Intent();
                intent.setClass(getActivity(), HomeJdGoodsDetailActivity.class);
                intent.putExtra("goodsid", goodsDetailBean.getMaterialUrl());
                startActivity(intent);
            }
        });
        //这里是点击切换排序方式
        tvSales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each sort button greys all five, highlights itself, then flips the shared
                // direction: from null the first tap gives asc and a second gives desc, while
                // tapping sales (leaving asc) and then price gives desc.
                clearState();
                tvSales.setBackgroundResource(R.drawable.bg_hollow_red_ellipse);
                tvSales.setTextColor(Color.parseColor("#FF4B33"));
                if ("asc".equals(currentSort)) {
                    currentSort = "desc";
                } else {
                    currentSort = "asc";
                }
                currentOrder = "inOrderCount30Days";
                // Refreshes without the dialog, replacing the list and resetting pageIndex.
                getListData(false);
            }
        });
        tvPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearState();
                tvPrice.setBackgroundResource(R.drawable.bg_hollow_red_ellipse);
                tvPrice.setTextColor(Color.parseColor("#FF4B33"));
                if ("asc".equals(currentSort)) {
                    currentSort = "desc";
                } else {
                    currentSort = "asc";
                }
                currentOrder = "commissionShare";
                getListData(false);
            }
        });
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearState();
                tvReturn.setBackgroundResource(R.drawable.bg_hollow_red_ellipse);
                tvReturn.setTextColor(Color.parseColor("#FF4B33"));
                if ("asc".equals(currentSort)) {
                    currentSort = "desc";
                } else {
                    currentSort = "asc";
                }
                currentOrder = "commission";
                getListData(false);
            }
        });
        tvQHas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button and tvCoins only restyle and flip currentSort; the new direction
                // goes out with the next refresh or load-more, under whichever currentOrder was
                // last set.
                clearState();
                tvQHas.setBackgroundResource(R.drawable.bg_hollow_red_ellipse);
                tvQHas.setTextColor(Color.parseColor("#FF4B33"));
                if ("asc".equals(currentSort)) {
                    currentSort = "desc";
                } else {
                    currentSort = "asc";
                }
            }
        });
        tvCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearState();
                tvCoins.setBackgroundResource(R.drawable.bg_hollow_red_ellipse);
                tvCoins.setTextColor(Color.parseColor("#FF4B33"));
                if ("asc".equals(currentSort)) {
                    currentSort = "desc";
                } else {
                    currentSort = "asc";
                }
            }
        });
        init();
        return view;
    }


    /**
     * Puts all five sort buttons back to grey outline and text; each button calls this before
     * highlighting itself, so only one shows red.
     */
    void clearState() {
        tvReturn.setBackgroundResource(R.drawable.bg_hollow_gay_ellipse);
        tvReturn.setTextColor(Color.parseColor("#6c6c6c"));
        tvPrice.setBackgroundResource(R.drawable.bg_hollow_gay_ellipse);
        tvPrice.setTextColor(Color.parseColor("#6c6c6c"));
        tvSales.setBackgroundResource(R.drawable.bg_hollow_gay_ellipse);
        tvSales.setTextColor(Color.parseColor("#6c6c6c"));
        tvCoins.setBackgroundResource(R.drawable.bg_hollow_gay_ellipse);
        tvCoins.setTextColor(Color.parseColor("#6c6c6c"));
        tvQHas.setBackgroundResource(R.drawable.bg_hollow_gay_ellipse);
        tvQHas.setTextColor(Color.parseColor("#6c6c6c"));
    }

    /**
     * First load of the list, with the blocking dialog.
     */
    void init() {
        getListData(true);
    }

    /**
     * Fetches the first page for the current sort and filter and replaces the list; isShowProgress
     * only decides whether the dialog appears, and every reply dismisses it either way.
     */
    void getListData(boolean isShowProgress) {
        if (isShowProgress) {
            activity.showLoadingDialog();
        }
        // A new client and Retrofit instance per call; the scalars converter delivers the body as
        // a raw String, which is parsed by hand below.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)
                .build();
        ApiService service = retrofit.create(ApiService.class);
        HashMap<String, String> objectObjectHashMap = new HashMap<>();
        // No page_no is sent here, unlike getListDataMore.
        objectObjectHashMap.put("page_size", "20");
        objectObjectHashMap.put("sortName", "" + currentOrder);// 排序字段
        objectObjectHashMap.put("sort", "" + currentSort);// 排序
        if (isCz) {
            objectObjectHashMap.put("is_czg", "1");
        }
        // The stored user token is passed along with the query map.
        Call<String> homeTop = service.searchGoodsList(SpUtil.getUserToken(getActivity()),objectObjectHashMap);
        homeTop.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Dismissed before the null check so the dialog closes even after the views were
                // cleared.
                activity.dismissLoadingDialog();
                if (refreshLayout == null) {
                    return;
                }
                // Reset only when a response arrives, so a failed refresh keeps the current paging
                // position.
                pageIndex = 2;
                refreshLayout.finishRefresh();
                // Retrofit gives a null body for an unsuccessful HTTP status.
                if (response.body() == null) {
                    loadingView.showError();
                    return;
                }
                String string = response.body().toString();
                // Expects a JSON object whose data member is an array of goods; a missing or
                // non-array data member shows the error view.
                JsonObject asJsonObject = new JsonParser().parse(string)
                        .getAsJsonObject();
                JsonElement goods_list = asJsonObject.get("data");
                if (goods_list == null || !goods_list.isJsonArray()) {
                    loadingView.showError();
                    return;
                }
                String replace = goods_list.toString();
                Gson gson = new Gson();
                ArrayList<GoodsList> homeBoutique3Entities =
                        gson.fromJson(replace,
                                new TypeToken<List<GoodsList>>() {
                                }.getType());
                // An empty array shows the empty state without calling refreshDatas, so the
                // adapter keeps its previous items.
                if (homeBoutique3Entities.size() > 0) {
//                    刷新
                    mAdapter.refreshDatas(homeBoutique3Entities);
                    loadingView.showContent();
                } else {
                    loadingView.showEmpty();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Failure clears the dialog and refresh header and shows the error view with its
                // retry button.
                activity.dismissLoadingDialog();
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh();
                loadingView.showError();
            }
        });
    }

    /**
     * Fetches page pageIndex with the same sort and isCz filter and appends it; there is no dialog
     * and no error view, and every outcome ends the load-more animation.
     */
    public void getListDataMore() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)
                .build();
        ApiService service = retrofit.create(ApiService.class);
        HashMap<String, String> objectObjectHashMap = new HashMap<>();
        objectObjectHashMap.put("page_no", "" + pageIndex);
        objectObjectHashMap.put("sortName", "" + currentOrder);// 排序字段
        objectObjectHashMap.put("sort", "" + currentSort);// 排序
        objectObjectHashMap.put("page_size", "20");
        if (isCz) {
            objectObjectHashMap.put("is_czg", "1");
        }
        Call<String> homeTop = service.searchGoodsList(SpUtil.getUserToken(getActivity()),objectObjectHashMap);
        homeTop.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (refreshLayout == null) {
                    return;
                }
                // A null body becomes "{}" and a missing or non-array data member becomes "[]", so
                // both parse to an empty list instead of returning early. Example: pageIndex 2
                // with 20 goods back appends them and moves to 3; 0 goods leaves it at 2, so the
                // same page is asked for next time.
                String string = response.body() == null ? "{}" : response.body().toString();
                JsonObject asJsonObject = new JsonParser().parse(string)
                        .getAsJsonObject();
                JsonElement goods_list = asJsonObject.get("data");
                String replace = goods_list != null && goods_list.isJsonArray()
                        ? goods_list.toString() : "[]";
                Gson gson = new Gson();
                ArrayList<GoodsList> goodsLists =
                        gson.fromJson(replace,
                                new TypeToken<List<GoodsList>>() {
                                }.getType());
                if (goodsLists.size() > 0) {
                    pageIndex = pageIndex + 1;
//                    增加商品列表
                    mAdapter.addRefreshDatas(goodsLists);
                }
                // Ends the host's own load-more state, on HomeCzActivity when that is the activity
                // and otherwise on the parent fragment cast to HomeBoutiqueFragment3, then closes
                // this layout's footer with no delay.
                FragmentActivity activity1 = getActivity();
                if (activity1 != null && activity1 instanceof HomeCzActivity) {
                    ((HomeCzActivity) activity1).finishLoadMore();
                    refreshLayout.finishLoadMore(0);
                } else {
                    ((HomeBoutiqueFragment3) getParentFragment()).finishLoadMore();
                    refreshLayout.finishLoadMore(0);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (refreshLayout == null) {
                    return;
                }
                // Closes the footer first, then ends the host's load-more state the same way as on
                // success.
                refreshLayout.finishLoadMore(0);
                FragmentActivity activity1 = getActivity();
                if (activity1 != null && activity1 instanceof HomeCzActivity) {
                    ((HomeCzActivity) activity1).finishLoadMore();
                    refreshLayout.finishLoadMore(0);
                } else {
                    ((HomeBoutiqueFragment3) getParentFragment()).finishLoadMore();
                    refreshLayout.finishLoadMore(0);
                }
            }
        });

    }


    /**
     * Empty; loading starts from onCreateView through init.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected String getFragmentTextviewContent() {
        // No text is supplied to BaseFragment.
        return null;
    }

    /**
     * Animates bgAlpha between 0.7 and 1 over 100 ms. While bright is false the value runs down,
     * so progress 0.7 gives 1.7 - 0.7 = 1.0 and progress 1.0 gives 0.7; while true it follows
     * progress upward, and the end listener flips bright so consecutive calls alternate.
     */
    private void toggleBright() {
        // 三个参数分别为初始透明度，结束透明度，动画持续时间
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                // 根据动画进度计算背景透明度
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
     * Binds GoodsList items into grid cards inflated from item_grid_goods.
     */
    class GoodsListAdapter extends BaseRecyclerAdapter<GoodsList> {

        public GoodsListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent,
                int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_grid_goods, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder,
                int position,
                GoodsList bean) {
            if (holder instanceof MyHolder) {
                MyHolder _holder = (MyHolder) holder;
                // ORs strike-through into the original price's existing paint flags, keeping the
                // rest; repeating this on a reused holder changes nothing.
                _holder.tv_m.getPaint().setFlags(
                        _holder.tv_m.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Two leading spaces: the image span covers the first character, and the second
                // leaves a gap before the title.
                SpannableString spanString = new SpannableString("  " + bean.getTitle());
                Drawable d = context.getDrawable(R.drawable.ic_label_jd);
                // An ImageSpan needs bounds on its drawable; the drawable's minimum size is used.
                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                ImageSpan span = new CenterAlignImageSpan(d);
                spanString.setSpan(span, 0, 1, 1);

                ImageUtil.loadImageFullCrossFadeRound(context,_holder.iv_logo, bean.getMainPic(),R.drawable.ic_lsit_default);
                _holder.tv_title.setText(spanString);

                //劵后m
                _holder.tv_coupon_m.setText(
                        NumberFormat.formatStringToString2(bean.getActualPrice()));
                // Every amount passes through NumberFormat.formatStringToString2; original and
                // coupon prices get a ¥ prefix, the integral gets the 铜板 suffix, and the actual
                // price and brokerage are shown bare.
                _holder.tv_m.setText(
                        "¥" + NumberFormat.formatStringToString2(bean.getOriginalPrice()));
                _holder.tv_coupon.setText(
                        "¥" + NumberFormat.formatStringToString2(bean.getCouponPrice()));
                _holder.tv_profit.setText(
                        NumberFormat.formatStringToString2(bean.getIntegral())+"铜板");
                _holder.tv_brokerage.setText(
                        NumberFormat.formatStringToString2(bean.getBrokerage()));
            }
        }

        /**
         * Finds each card view once by id, so onBind does no lookups.
         */
        class MyHolder extends BaseRecyclerAdapter.Holder {

            ImageView iv_logo;
            TextView tv_title;
            TextView tv_coupon_m;
            TextView tv_m;
            TextView tv_coupon;
            TextView tv_profit;
            TextView tv_brokerage;

            public MyHolder(View itemView) {
                super(itemView);
                iv_logo = itemView.findViewById(R.id.iv_logo);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_coupon_m = itemView.findViewById(R.id.tv_coupon_m);
                tv_m = itemView.findViewById(R.id.tv_m);
                tv_coupon = itemView.findViewById(R.id.tv_coupon);
                tv_profit = itemView.findViewById(R.id.tv_profit);
                tv_brokerage = itemView.findViewById(R.id.tv_brokerage);
            }
        }
    }
}
