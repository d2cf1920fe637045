/*
 * Shows a horizontal category strip, a banner carousel and a two-column product grid, all filled
 * from the shop API. When the categories arrive, an "all" entry with id 0 is put in front, the
 * entry at the intent's "position" extra is selected, and its id is stored in type before the
 * first product page loads. Tapping a category reloads the grid for that id, and pull-to-refresh
 * reloads the categories and the banner. Load-more asks for page pageIndex with the current type
 * and appends the result. The fields type and pageIndex are shared by all of these calls, and
 * pageIndex goes back to 2 whenever the first page reloads.
 */
package com.alvevia.shop.ui.home.international;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.adapter.home.international.ShopItemAdapter;
import com.alvevia.shop.bean.home.international.InternationalShopItem;
import com.alvevia.shop.bean.home.international.InternationalShopType;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.MyLoader;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 国际大牌列表
 */
public class InternationalShopActivity extends BaseActivity {
    /**
     * The view fields below are filled by ButterKnife.bind in onCreate through the generated
     * binding and are null before that and after unbind.
     */
    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loadingView)
    LoadingView loadingView;
    ShopTypeAdapter typeAdapter;
    ShopItemAdapter shopItemAdapter;
    /**
     * The next page that load-more will request; it starts at 2 because getShopData fetches the
     * first page without a page parameter, and it only advances when a load-more reply has items.
     */
    int pageIndex=2;
    /**
     * Id of the selected category; 0 means "all", which getShopData sends as no type filter but
     * getDataMore sends as "0".
     */
    int type=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_home_international_shop);
        // Must come before init, which uses every bound view.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        this.setTitle("国际大牌");
        bindBackClose(this);

        typeAdapter = new ShopTypeAdapter(this);
        // A span count of 1 with horizontal orientation lays the categories out in a single
        // scrolling row.
        GridLayoutManager typeLayoutManager = new GridLayoutManager(this, 1);
        typeLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvType.setLayoutManager(typeLayoutManager);
        rvType.setItemAnimator(new DefaultItemAnimator());
        rvType.setAdapter(typeAdapter);


        GridLayoutManager shopLayoutManager = new GridLayoutManager(this, 2);
        shopItemAdapter = new ShopItemAdapter(this);
        rvData.setLayoutManager(shopLayoutManager);
        rvData.setItemAnimator(new DefaultItemAnimator());
        rvData.setAdapter(shopItemAdapter);

        // No product request is made here because getType calls getShopData itself once the
        // categories are loaded.
        getType(true);
        getBanner();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Passes false so the full-screen loading view stays hidden during a pull;
                // getType's callbacks stop the refresh indicator.
                getType(false);
                getBanner();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多
                getDataMore();
            }
        });

        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the retry succeeds, getShopData runs both from this handler and from
                // getType's success callback.
                getType(true);
                getBanner();
                getShopData();
            }
        });
        typeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<InternationalShopType>() {
            @Override
            public void onItemClick(int position, InternationalShopType internationalShopType) {
                // Clears every flag and then sets the tapped one, so exactly one category is
                // highlighted; position counts the prepended "all" entry.
                List<InternationalShopType> datas = typeAdapter.getDatas();
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).setChecked(false);
                }
                datas.get(position).setChecked(true);
                type=datas.get(position).getId();
                typeAdapter.notifyDataSetChanged();
                getShopData();//获取对应品类 数据
            }
        });

    }

    void getType(boolean showLoading) {
        if (showLoading)
            loadingView.showLoading();
        HttpService service = new HttpService(this);
        service.getHttpData(service.getApiService().international_shop_category_list(), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                refreshLayout.finishRefresh();
                // Expects data.getData() to hold a JSON array of category objects.
                List<InternationalShopType> infos = new Gson().fromJson(data.getData(), new TypeToken<List<InternationalShopType>>() {
                }.getType());
                // With no categories, the empty state is shown, no "all" entry is added and no
                // products are requested.
                if (infos.size() == 0) {
                    loadingView.showEmpty();
                    pageIndex=2;
                } else {
                    // The synthetic entry uses id 0, which getShopData treats as no filter and
                    // ShopTypeAdapter draws with a bundled icon.
                    InternationalShopType allType = new InternationalShopType();
                    allType.setName("全部");
                    allType.setId(0);
                    infos.add(0,allType);
                    // Indexes the list after the prepend: 0 selects "all" and 1 selects the first
                    // server category, so with 3 server categories the valid values are 0 to 3,
                    // and a larger value throws.
                    int position = getIntent().getIntExtra("position",0);
                    infos.get(position).setChecked(true);
                    typeAdapter.refreshDatas(infos);
                    loadingView.showContent();
                    type=infos.get(position).getId();
                    getShopData();//获取选中品类的数据
                }
            }

            @Override
            public void onError() {
                loadingView.showError();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Replaces the grid with the first page for the current type; pageIndex is reset on both
     * success and failure.
     */
    void getShopData() {
        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        Map<String, String> map = new HashMap<>();
        // For example, type 5 gives {"type":"5"}, while type 0 leaves the map empty so the
        // unfiltered list is returned.
        if (type!=0){
            map.put("type", type+"");
        }
        service.getHttpData(apiService.international_shop_list(map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {

                List<InternationalShopItem> infos = new Gson().fromJson(data.getData(), new TypeToken<List<InternationalShopItem>>() {
                }.getType());
                // 首页已重新加载，加载更多从第二页开始
                pageIndex=2;
                shopItemAdapter.refreshDatas(infos);

            }


            @Override
            public void onError() {
                pageIndex=2;
                loadingView.showError();
            }
        });
    }

    /**
     * Parses the reply as an array and hands it to initBannerView; a parse failure is only printed
     * and a network error is ignored, so the banner keeps its earlier images.
     */
    void getBanner() {
        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        service.getHttpData(apiService.international_shop_banner(), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                JSONArray array=null;
                try {
                    array = new JSONArray(data.getData());
                    initBannerView(array);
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
     * After a first load pageIndex is 2, so a non-empty reply is appended and moves it to 3; an
     * empty reply leaves it unchanged, so the next pull asks for the same page again.
     */
    void getDataMore(){
        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("page", pageIndex + "");
        map.put("type", type + "");
        service.getHttpData(apiService.international_shop_list(map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                // Stops the load-more indicator before parsing, so it stops even if the list is
                // empty.
                refreshLayout.finishLoadMore();
                List<InternationalShopItem> infos = new Gson().fromJson(data.getData(), new TypeToken<List<InternationalShopItem>>() {
                }.getType());
                if (infos.size() > 0) {
                    pageIndex++;
                    shopItemAdapter.addDatas(infos);
                }
            }

            @Override
            public void onError() {
                refreshLayout.finishLoadMore();

            }
        });
    }
    /**
     * Takes the "pic" string of each array element; an element without it is skipped by the
     * per-item catch, so the image list can be shorter than the array.
     */
    void initBannerView(JSONArray array) {

        List<String> list = new ArrayList<String>();
        for (int i = 0; i < array.length(); i++) {
            try {
                list.add(array.getJSONObject(i).getString("pic"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        banner.setImageLoader(new MyLoader());
//设置banner样式
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
//设置图片集合
        banner.setImages(list);
//设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
//设置轮播时间
        banner.setDelayTime(3000);
//设置自动轮播
        banner.isAutoPlay(true);
//设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER)
//banner设置方法全部调用完毕时最后调用
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                    }
                })
                .start();
        // Clips the banner's content to the outline its background defines.
        banner.setClipToOutline(true);
    }

    /**
     * Draws each category as an icon plus a name; the checked flag picks the text colour, and the
     * icon is a bundled drawable for id 0 and is loaded from the item's icon URL otherwise.
     */
    public class ShopTypeAdapter extends BaseRecyclerAdapter<InternationalShopType> {
        public ShopTypeAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_international_shop_type_img, parent, false);
            return new MyHolder(root);
        }

        class MyHolder extends Holder {
            public final View root;
            public final ImageView ivStoreType;
            public final TextView tvStoreType;

            public MyHolder(View root) {
                super(root);
                this.root = root;
                ivStoreType = this.root.findViewById(R.id.iv_store_type);
                tvStoreType = this.root.findViewById(R.id.tv_store_type);

            }

        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, InternationalShopType infos) {
            // Holders of any other type are left unbound.
            if (holder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) holder;
                myHolder.tvStoreType.setText(infos.getName());
                if (infos.isChecked()) {
                    // The selected category is drawn in red and all others in dark grey.
                    myHolder.tvStoreType.setTextColor(Color.parseColor("#FF4B33"));
                } else {
                    myHolder.tvStoreType.setTextColor(Color.parseColor("#2c2c2c"));
                }
                if (infos.getId() == 0) {
                    myHolder.ivStoreType.setImageResource(R.drawable.ic_store_all);
                } else {
                    // Glide loads the icon URL asynchronously into the reused holder's image view.
                    Glide.with(context).load(infos.getIcon()).into(myHolder.ivStoreType);
                }
            }
        }
    }
}
