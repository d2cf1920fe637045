/*
 * Shows a two-column grid of goods loaded from the goods-list endpoint, with pull-to-refresh,
 * paged load-more and sort chips. getListData fetches the first page (no "page" parameter) and
 * replaces the adapter contents, while getListDataMore requests page pageIndex and appends. Both
 * requests send currentOrder as "sort" and add is_czg=1 when isCz is set. isCz comes from the
 * constructor and is carried across recreation through the saved-instance Bundle. Each load-more
 * result is reported both to the SmartRefreshLayout and to the host: a HomeCzActivity if that is
 * the activity, otherwise the parent HomeBoutiqueFragment3. Tapping a cell opens
 * HomePddDetailActivity for that item.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.alvevia.shop.ui.home.HomePddDetailActivity;
import com.alvevia.shop.ui.home.cz.HomeCzActivity;
import com.alvevia.shop.util.AnimUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.alvevia.shop.widget.CenterAlignImageSpan;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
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

public class PddListFragment extends BaseFragment {
    Unbinder bind;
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
    /**
     * Set by findViewById in onCreateView to the same R.id.lv_item view that ButterKnife puts in
     * lvItem. The layout manager, animator and adapter are attached through this field.
     */
    private RecyclerView lv_item;
    int cid;
    /**
     * Sent as "sort" on every request; the 销量, 价格 and 券额 chips set it.
     */
    int currentOrder;
    private static final long DURATION = 100;
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;
    GoodsListAdapter mAdapter;
    private PopupWindow mPopupWindow;
    private float bgAlpha = 1f;
    private boolean bright = false;
    BaseActivity activity;
    private AnimUtil animUtil;
    /**
     * Page number the next load-more will request. The first-page request sends no "page", so
     * every first-page response resets this to 2. It grows only when a page returns items: after a
     * refresh it is 2, and after one non-empty load-more it is 3.
     */
    int pageIndex = 2;
    /**
     * When true, both requests add is_czg=1; otherwise the parameter is omitted.
     */
    boolean isCz = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every @BindView field, including refreshLayout, so network callbacks that arrive
        // later see refreshLayout == null and return without touching views.
        bind.unbind();
    }

    /**
     * No-argument form, which the framework uses when it recreates the fragment; the flag passed
     * to the other constructor is then recovered in onCreate.
     */
    public PddListFragment() {
        this.isCz = false;
    }

    /**
     * Selects the is_czg=1 variant of the list request; onCreate restores it on recreation.
     */
    public PddListFragment(boolean isCz) {
        this.isCz = isCz;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bundle is null on first creation, so the constructor value stands. On recreation the
        // "isCz" key written by onSaveInstanceState takes over.
        if (savedInstanceState != null) {
            isCz = savedInstanceState.getBoolean("isCz");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isCz", isCz);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdd_list, container, false);
        // Fills the @BindView fields through PddListFragment_ViewBinding. The findViewById calls
        // that follow reassign some of the same views from the same layout.
        bind = ButterKnife.bind(this, view);
        lv_item = view.findViewById(R.id.lv_item);
        loadingView = view.findViewById(R.id.loadingView);
        // Retry reruns the first-page request with the current sort.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListData(true);
            }
        });
        activity = (BaseActivity) getActivity();

        getArguments();
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Load-more is not offered while the grid is shorter than the viewport, so a short first
        // page cannot trigger a request for page 2.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // Pull-to-refresh reloads page one, keeping the sort currently selected.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getListData(false);

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListDataMore();
            }
        });
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 2);
        //两列网格显示
        lv_item.setLayoutManager(linearLayoutManager);
        //加载动画
        lv_item.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new GoodsListAdapter(getActivity());
        lv_item.setAdapter(mAdapter);
        // Opens the detail screen, passing the tapped item's goods id under the "goodsid" extra.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<GoodsList>() {
            @Override
            public void onItemClick(int position, GoodsList item) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), HomePddDetailActivity.class);
                intent.putExtra("goodsid", item.getGoods_id());
                startActivity(intent);
            }
        });
        // Each sorting chip first resets all five chips, then highlights itself, sets currentOrder
        // and reloads from page one. The sales chip sends sort 2.
        tvSales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearState();
                tvSales.setBackgroundResource(R.drawable.bg_hollow_red_ellipse);
                tvSales.setTextColor(Color.parseColor("#FF4B33"));
                currentOrder = 2;
                getListData(false);
            }
        });
        // The price chip sends sort 3.
        tvPrice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearState();
                tvPrice.setBackgroundResource(R.drawable.bg_hollow_red_ellipse);
                tvPrice.setTextColor(Color.parseColor("#FF4B33"));
                currentOrder = 3;
                getListData(false);
            }
        });
        tvReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearState();
                tvReturn.setBackgroundResource(R.drawable.bg_hollow_red_ellipse);
                tvReturn.setTextColor(Color.parseColor("#FF4B33"));
            }
        });
        // This chip sends sort 6.
        tvQHas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearState();
                tvQHas.setBackgroundResource(R.drawable.bg_hollow_red_ellipse);
                tvQHas.setTextColor(Color.parseColor("#FF4B33"));
                currentOrder = 6;
                getListData(false);
            }
        });
        tvCoins.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearState();
                tvCoins.setBackgroundResource(R.drawable.bg_hollow_red_ellipse);
                tvCoins.setTextColor(Color.parseColor("#FF4B33"));
            }
        });
        // Starts the first load as soon as the views and adapter exist.
        init();

        return view;
    }

    /**
     * Returns all five chips to the grey outline and #6c6c6c text, so only the chip highlighted
     * afterwards stands out.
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

    void init() {
        getListData(true);
    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    /**
     * Binds GoodsList items into item_grid_goods cells. The click listener set in onCreateView
     * comes from BaseRecyclerAdapter.
     */
    class GoodsListAdapter extends BaseRecyclerAdapter<GoodsList> {

        /**
         * @param context The current context.  
         */
        public GoodsListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_goods, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder hd, int position, GoodsList item) {
            if (hd instanceof MyHolder) {
                MyHolder holder = (MyHolder) hd;
                // Adds strike-through to the original price while keeping the existing paint
                // flags. OR-ing the flag again when a recycled holder is rebound changes nothing.
                holder.tv_m.getPaint().setFlags(holder.tv_m.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //在中间添加横线

                // The title is prefixed with two spaces. The image span replaces the first one,
                // and the second leaves a gap before the text.
                SpannableString spannable = new SpannableString("  " + item.getTitle());
                Drawable draw = context.getDrawable(R.drawable.ic_label_pdd);
                // An ImageSpan draws its drawable within the drawable's bounds, so these are set
                // to its intrinsic minimum size; without them nothing would show.
                int width = draw.getMinimumWidth();
                int height = draw.getMinimumHeight();
                draw.setBounds(0, 0, width, height);
                CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(draw);
                // The span covers only index 0, the first of the two prefixed spaces.
                spannable.setSpan(imageSpan, 0, 1, 1);
                ImageUtil.loadImageCrossFadeRound(context, holder.iv_logo, item.getMainPic(), R.drawable.ic_lsit_default);
                holder.tv_title.setText(spannable);
                // The actual price is shown without a currency sign; the original and coupon
                // prices get a "¥" prefix.
                holder.tv_coupon_m.setText(NumberFormat.formatStringToString2(item.getActualPrice()));
                holder.tv_m.setText("¥" + NumberFormat.formatStringToString2(item.getOriginalPrice()));
                holder.tv_coupon.setText("¥" + NumberFormat.formatStringToString2(item.getCouponPrice()));
                holder.tv_profit.setText(NumberFormat.formatStringToString2(item.getIntegral()) + "铜板");
                holder.tv_brokerage.setText(NumberFormat.formatStringToString2(item.getBrokerage()));
            }
        }

        /**
         * Looks up the seven cell views once per inflated cell so that onBind only sets their
         * contents.
         */
        class MyHolder extends Holder {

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

    /**
     * Loads page one: page_size 20, the current sort, and is_czg=1 when isCz is set. A new
     * OkHttpClient and Retrofit are built on each call. The user token from SpUtil goes in as the
     * first argument.
     */
    void getListData(boolean isShowPro) {
        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL).addConverterFactory(ScalarsConverterFactory.create()).client(client).build();
        ApiService request = retrofit.create(ApiService.class);
        Map<String, String> map = new HashMap<String, String>();
        map.put("page_size", "20");
        map.put("sort", currentOrder + "");

        if (isCz) {
            map.put("is_czg", "1");
        }

        Call<String> call = request.getDDKGoodsList(SpUtil.getUserToken(getActivity()), map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null refreshLayout means the bindings were cleared in onDestroy, so the result
                // is dropped.
                if (refreshLayout == null) {
                    return;
                }
                // This response replaces the list with page one, so the next load-more must ask
                // for page 2.
                pageIndex = 2;
                // Refresh is finished before the body is checked, so the spinner also stops on the
                // error paths below.
                refreshLayout.finishRefresh();
                if (response.body() == null) {
                    loadingView.showError();
                    return;
                }
                JsonParser jsonParser = new JsonParser();
                // Expects a JSON object with a "data" array. If "data" is absent, String.valueOf
                // gives "null", Gson turns that into a null list, and the error view is shown.
                JsonElement jsonElement = jsonParser.parse(response.body().toString()).getAsJsonObject().get("data");
                String json = String.valueOf(jsonElement);
                ArrayList<GoodsList> data = new Gson().fromJson(json, new TypeToken<List<GoodsList>>() {
                }.getType());
                if (data == null) {
                    loadingView.showError();
                    return;
                }
                // A non-empty page replaces the adapter data. An empty page only switches to the
                // empty view and leaves the earlier items in the adapter.
                if (data.size() > 0) {
                    mAdapter.refreshDatas(data);
                    loadingView.showContent();
                } else {
                    loadingView.showEmpty();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Loads page pageIndex with the same sort, page size and is_czg flag as the first-page
     * request, and appends the results.
     */
    public void getListDataMore() {
        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL).addConverterFactory(ScalarsConverterFactory.create()).client(client).build();
        ApiService request = retrofit.create(ApiService.class);
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", pageIndex + "");
        if (isCz) {
            map.put("is_czg", "1");
        }
        map.put("sort", currentOrder + "");
        map.put("page_size", "20");
        Call<String> call = request.getDDKGoodsList(SpUtil.getUserToken(getActivity()), map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (refreshLayout == null) {
                    return;
                }
                JsonParser jsonParser = new JsonParser();
                // A null body is parsed as "{}" and a missing "data" as "[]", so both end as an
                // empty list. Nothing is appended, and the footer is still finished below.
                JsonElement jsonElement = jsonParser.parse(response.body() == null ? "{}" : response.body().toString()).getAsJsonObject().get("data");
                String json = jsonElement == null ? "[]" : jsonElement.toString();
                ArrayList<GoodsList> data = new Gson().fromJson(json, new TypeToken<List<GoodsList>>() {
                }.getType());
                // pageIndex advances only when items arrive, so after an empty page the next
                // load-more asks for the same page number again.
                if (data != null && data.size() > 0) {
                    //页数+1
                    pageIndex++;

                    mAdapter.addRefreshDatas(data);
                }
                // A local that shadows the activity field and is read fresh from getActivity at
                // callback time.
                FragmentActivity activity = getActivity();
                // Inside HomeCzActivity the activity is told load-more has ended. Otherwise the
                // parent fragment is cast to HomeBoutiqueFragment3 and told instead.
                // finishLoadMore(0) closes the footer without delay.
                if (activity != null && activity instanceof HomeCzActivity) {
                    ((HomeCzActivity) activity).finishLoadMore();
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
                // Failure closes the footer the same way as success, and leaves pageIndex
                // unchanged.
                refreshLayout.finishLoadMore(0);
                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof HomeCzActivity) {
                    ((HomeCzActivity) activity).finishLoadMore();
                    refreshLayout.finishLoadMore(0);
                } else {

                    ((HomeBoutiqueFragment3) getParentFragment()).finishLoadMore();
                    refreshLayout.finishLoadMore(0);

                }
            }
        });
    }
    /**
     * 亮度调解动画
     */
    private void toggleBright() {
        // 三个参数分别为：起始值 、结束值 、时长，那么整个动画回调过来的值就是从0.7f--1f的
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                bgAlpha = bright ? progress : (START_ALPHA + END_ALPHA - progress);    // 此处相当于起始值和结束值是反复变化的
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
}
