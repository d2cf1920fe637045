/*
 * Shows one category's goods in a two-column grid with pull-to-refresh, load-more and a loading,
 * empty or error state view. onCreateView reads the Classify argument, wires the retry, refresh,
 * load-more and item-click listeners, then starts the first load. getListData replaces the
 * adapter's data and resets pageIndex. getListDataMore appends the next page and advances
 * pageIndex only when that page had items. Both send the same material_id, page_size and sort
 * values, so appended pages follow the same filter and order.
 */
package com.alvevia.shop.ui.home;

import android.animation.Animator;
import android.content.Intent;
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
import com.alvevia.shop.bean.home.Classify;
import com.alvevia.shop.bean.home.GoodsList;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.util.AnimUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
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

public class HomeTbxxFragment extends BaseFragment {


    /**
     * Holds the ButterKnife binding created in onCreateView; onDestroy releases it, and a second
     * release throws.
     */
    Unbinder bind;
    @BindView(R.id.iv_qh_down)
    ImageView ivQhDown;
    @BindView(R.id.iv_qh_up)
    ImageView ivQhUp;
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
    @BindView(R.id.ll_order)
    LinearLayout llOrder;

    RefreshLayout refreshLayout;
    private RecyclerView lv_item;
    LoadingView loadingView;


    private AnimUtil animUtil;
    private PopupWindow mPopupWindow;
    private float bgAlpha = 1f;
    private boolean bright = false;


    private static final long DURATION = 100;
    private static final float START_ALPHA = 0.7f;
    private static final float END_ALPHA = 1f;

    HomeBoutiqueAdapter mAdapter;
    Classify classify;
    TextView tv_1;
    TextView tv_2;
    TextView tv_3;
    /**
     * Next page number for load-more. It starts at 2 because the first load sends no page_no, each
     * response to getListData sets it back to 2, and each non-empty load-more adds one. Example:
     * after a refresh, load-more asks for page_no 2; if 20 items come back the next asks for 3,
     * and if none come back page 2 is asked for again.
     */
    int pageIndex = 2;
    int cid;
    /**
     * Sent as the sort parameter by both requests; as an int field it is 0 until something assigns
     * it.
     */
    int currentOrder;

    @Override
    public void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_nine, container, false);
        bind = ButterKnife.bind(this, view);

        lv_item = view.findViewById(R.id.lv_item);
        loadingView = view.findViewById(R.id.loadingView);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry covers the grid with the loading view again and repeats the first-page
                // request.
                getListData(true);
            }
        });

        // Requires the "classify" Serializable argument that HomeTbxxActivity puts in, since both
        // requests read its cid.
        classify = (Classify) getArguments().getSerializable("classify");

        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Load-more does not fire while the list is shorter than the screen, so a short first page
        // does not at once trigger a request for page 2.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh passes false because the refresh header already shows progress,
                // so the state view is not switched to loading.
                getListData(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListDataMore();
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        lv_item.setLayoutManager(layoutManager);
        lv_item.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new HomeBoutiqueAdapter(getActivity());
        lv_item.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), HomeGoodsDetail2Activity.class);
                // The goods id comes from the adapter's current data at the clicked position and
                // travels as the "goodsid" extra.
                intent.putExtra("goodsid", mAdapter.getDatas().get(position).getItem_id());
                startActivity(intent);

            }
        });

        init();
        return view;
    }

    void init() {
        getListData(true);
    }

    void getListData(boolean loading) {

        // Only the first load and retry show the loading view over the grid.
        if (loading) {
            loadingView.showLoading();
        }

        OkHttpClient client = new OkHttpClient.Builder().build();//配置自己的OkHttpClient
        // The scalars converter makes the call return the raw body as a String, which is parsed by
        // hand below rather than by a Gson converter.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)//设置基本Url
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)//设置自己的OkHttpClient
                .build();
        ApiService apiService = retrofit.create(ApiService.class);

        Map<String, String> map = new HashMap<>();
        // cid -1 marks the leading tab and leaves out material_id; any other cid limits the list
        // to that material.
        if (classify.getCid() != -1) {
            map.put("material_id", classify.getCid() + "");
        }
        map.put("page_size", "20");
        map.put("sort", "" + currentOrder);

        Call<String> call = apiService.getTBKMaterialGoodsList(SpUtil.getUserToken(getActivity()), map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Reset on every onResponse, before any check, so the next load-more after a
                // refresh starts from page 2.
                pageIndex = 2;
                refreshLayout.finishRefresh();
                if (response.body() == null) {
                    loadingView.showError();
                    return;
                }
                // Only the data member of the top-level JSON object is used; a missing or JSON
                // null data is shown as an error, the same as an empty body.
                JsonElement jsonElement = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data");
                if (jsonElement == null || jsonElement.isJsonNull()) {
                    loadingView.showError();
                    return;
                }
                String json = jsonElement.toString();
                ArrayList<GoodsList> goodslist = new Gson().fromJson(json, new TypeToken<List<GoodsList>>() {
                }.getType());
                // A non-empty page replaces the adapter's list and reveals it, and an empty one
                // switches to the empty state instead.
                if (goodslist.size() > 0) {
                    mAdapter.refreshDatas(goodslist);
                    loadingView.showContent();
                } else {
                    loadingView.showEmpty();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The refresh header is closed on failure too, otherwise it would keep spinning.
                refreshLayout.finishRefresh();
                loadingView.showError();
            }
        });

    }

    void getListDataMore() {

        OkHttpClient client = new OkHttpClient.Builder().build();//配置自己的OkHttpClient
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)//设置基本Url
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)//设置自己的OkHttpClient
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        // page_no is sent only here; the other parameters match getListData, so the appended page
        // belongs to the same filter and order.
        map.put("page_no", "" + pageIndex);
        map.put("sort", "" + currentOrder);
        if (classify.getCid() != -1) {
            map.put("material_id", classify.getCid() + "");
        }
        map.put("page_size", "20");
        Call<String> call = apiService.getTBKMaterialGoodsList(SpUtil.getUserToken(getActivity()), map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() == null) {
                    // Every path ends with finishLoadMore(0), so the footer closes with no extra
                    // delay; load-more problems never change the state view.
                    refreshLayout.finishLoadMore(0);
                    return;
                }
                JsonElement jsonElement = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data");
                if (jsonElement == null || jsonElement.isJsonNull()) {
                    refreshLayout.finishLoadMore(0);
                    return;
                }
                String json = jsonElement.toString();
                ArrayList<GoodsList> goodslist = new Gson().fromJson(json, new TypeToken<List<GoodsList>>() {
                }.getType());
                // pageIndex moves on only after a non-empty page, so an empty or failed page is
                // asked for again on the next pull.
                if (goodslist.size() > 0) {
                    pageIndex++;
                    // Appends to the items already shown instead of replacing them.
                    mAdapter.addRefreshDatas(goodslist);
                }
                refreshLayout.finishLoadMore(0);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                refreshLayout.finishLoadMore(0);
            }
        });

    }

    /**
     * 播放动画
     */
    private void toggleBright() {
        //三个参数分别为起始值 结束值 时长，那么整个动画回调过来的值就是从0.7f--1f的
        animUtil.setValueAnimator(START_ALPHA, END_ALPHA, DURATION);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                //此处系统会根据上述三个值，计算每次回调的值是多少，我们根据这个值来改变透明度
                bgAlpha = bright ? progress : (START_ALPHA + END_ALPHA - progress);
            }
        });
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
