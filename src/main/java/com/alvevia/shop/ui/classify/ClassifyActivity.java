/*
 * Builds a category screen with two tabs, each showing grids that lead to other screens. Eight
 * fixed shortcut tiles come from three parallel in-memory lists. A brand grid is filled from a raw
 * JSON request made in getClassify. Three category grids are filled from HttpService calls in
 * getType1, getType2 and getType3, each writing into its own TypeAdapter. Taps open other screens
 * or in-app web pages through IntentUtil, or start list activities with the tapped category as an
 * extra. Requests start in onCreate, and their callbacks fill adapters that onCreate creates
 * before it returns.
 */
package com.alvevia.shop.ui.classify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.home.international.InternationalType;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.fxself.FxSelfListActivity;
import com.alvevia.shop.ui.home.FeizhuActivity;
import com.alvevia.shop.ui.home.HomeSearchActivity;
import com.alvevia.shop.ui.integral.IntegralCaListActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ClassifyActivity extends BaseActivity {
    /**
     * Parallel lists indexed by grid position: title, imgs and urls must keep the same order and
     * length, because ClassifyChildAdapter and its click handler read all three by the same index.
     */
    List<String> title = new ArrayList<>();
    List<Integer> imgs = new ArrayList<>();
    List<String> urls = new ArrayList<>();
    /**
     * Adapter for the fixed shortcut grid; it binds from title and imgs rather than from its own
     * data items.
     */
    ClassifyChildAdapter classifyChildAdapter;
    /**
     * Adapter for the brand grid; getClassify fills it and its click handler reads the YX items
     * back from it.
     */
    ClassifyYxChildAdapter yxChildAdapter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_search)
    LinearLayout rlSearch;
    @BindView(R.id.rv_child)
    RecyclerView rvChild;
    @BindView(R.id.state_layout_empty)
    LinearLayout stateLayoutEmpty;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.state_layout_error)
    LinearLayout stateLayoutError;
    @BindView(R.id.ll_page_state_loading)
    ProgressBar llPageStateLoading;
    @BindView(R.id.rv_yx)
    RecyclerView rvYx;
    @BindView(R.id.ll_jx)
    LinearLayout llJx;
    @BindView(R.id.ll_qc)
    LinearLayout llQc;
    @BindView(R.id.ll_bk)
    LinearLayout llBk;
    @BindView(R.id.ll_by)
    LinearLayout llBy;
    @BindView(R.id.loadingview)
    LoadingView loadingview;
    @BindView(R.id.rv_classify1)
    RecyclerView rvClassify1;
    @BindView(R.id.rv_classify2)
    RecyclerView rvClassify2;
    @BindView(R.id.rv_classify3)
    RecyclerView rvClassify3;
    /**
     * One adapter per category grid: typeAdapter1 and typeAdapter2 are filled by getType1 and
     * getType2, typeAdapter3 by getType3.
     */
    TypeAdapter typeAdapter1;
    TypeAdapter typeAdapter2;
    TypeAdapter typeAdapter3;
    /**
     * Looked up with findViewById in onCreate and used only by the two tab click listeners.
     */
    TextView tv_boutique;
    View line_boutique;
    TextView tv_self;
    View line_self;
    @BindView(R.id.tv_boutique)
    TextView tvBoutique;
    @BindView(R.id.line_boutique)
    View lineBoutique;
    @BindView(R.id.tv_self)
    TextView tvSelf;
    @BindView(R.id.line_self)
    View lineSelf;
    @BindView(R.id.ll_boutique)
    LinearLayout llBoutique;
    @BindView(R.id.ll_self)
    LinearLayout llSelf;
    @BindView(R.id.ll_tb)
    LinearLayout llTb;
    @BindView(R.id.ll_classify)
    LinearLayout llClassify;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        // The content view must be set before any findViewById call below, or those lookups return
        // null.
        setContentView(R.layout.activity_classify2);
        tv_boutique = findViewById(R.id.tv_boutique);
        line_boutique = findViewById(R.id.line_boutique);
        tv_self = findViewById(R.id.tv_self);
        line_self = findViewById(R.id.line_self);
        bindBackClose(this);
        loadingview = findViewById(R.id.loadingview);
        loadingview.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The request starts before yxChildAdapter is assigned further down. Its response still
        // finds the adapter set, because Retrofit's Android callbacks are posted to the main
        // thread and run after onCreate returns.
        getClassify();

        // Selecting the first tab gives its label the highlight colour and a visible underline. It
        // greys the other tab and hides its underline, then shows llTb and hides llClassify.
        tv_boutique.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_boutique.setTextColor(Color.parseColor("#FF4B33"));
                line_boutique.setVisibility(View.VISIBLE);
                tv_self.setTextColor(Color.parseColor("#2C2C2C"));
                line_self.setVisibility(View.INVISIBLE);

                llTb.setVisibility(View.VISIBLE);
                llClassify.setVisibility(View.GONE);
            }
        });

        // Mirror of the first tab handler: highlights this label, shows llClassify and hides llTb.
        tv_self.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_self.setTextColor(Color.parseColor("#FF4B33"));
                line_self.setVisibility(View.VISIBLE);
                tv_boutique.setTextColor(Color.parseColor("#2C2C2C"));
                line_boutique.setVisibility(View.INVISIBLE);

                llTb.setVisibility(View.GONE);
                llClassify.setVisibility(View.VISIBLE);
            }
        });
        // Icons in grid order; index i here pairs with title i and url i below, so entries must be
        // added in step across all three lists.
        imgs.add(R.drawable.ic_ca_jx);
        imgs.add(R.drawable.ic_ca_cs);
        imgs.add(R.drawable.ic_ca_gj);
        imgs.add(R.drawable.ic_ca_jk);
        imgs.add(R.drawable.ic_ca_sx);
        imgs.add(R.drawable.ic_ca_cp);
        imgs.add(R.drawable.ic_ca_dq);
        imgs.add(R.drawable.ic_ca_fz);

        title.add("天猫精选");
        title.add("天猫超市");
        title.add("天猫国际");
        title.add("阿里健康");
        title.add("天猫生鲜");
        title.add("天猫奢品");
        title.add("天猫电器");
        title.add("飞猪旅行");


        // Target pages for indexes 0 to 6; entry 7 is never opened, because the click handler
        // sends position 7 to FeizhuActivity instead.
        urls.add("https://jx.tmall.com/");
        urls.add("https://chaoshi.m.tmall.com/");
        urls.add("https://pages.tmall.com/wow/jinkou/act/zhiyingchaoshi");
        urls.add("https://pages.tmall.com/wow/yao/20485/aljkmh");
        urls.add("https://miao.tmall.com/");
        urls.add("https://www.tmall.com/wow/mlh/act/timeimain");
        urls.add("https://3c.tmall.com/");
        urls.add("https://h5.m.taobao.com/trip/home/index.html");




        classifyChildAdapter = new ClassifyChildAdapter(this);
        rvChild.setAdapter(classifyChildAdapter);
        // Four columns, so the eight fixed entries lay out as two rows of four.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        rvChild.setLayoutManager(layoutManager);

        // The titles are passed as the data items, which only sets the item count: onBind reads
        // the text and icon from title and imgs by position.
        classifyChildAdapter.addDatas(title);
        classifyChildAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object itemData) {
                // The last shortcut opens a native screen, while every other index opens a web
                // page. For example, tapping position 2 calls jumpToGoodsWeb with urls.get(2) and
                // title.get(2).
                if (position == 7) {
                    IntentUtil.jumpToAcitivity(ClassifyActivity.this, FeizhuActivity.class);
                } else {
                    IntentUtil.jumpToGoodsWeb(ClassifyActivity.this, urls.get(position), title.get(position));
                }
            }
        });


        yxChildAdapter = new ClassifyYxChildAdapter(this);
        rvYx.setLayoutManager(new GridLayoutManager(this, 4));
        rvYx.setAdapter(yxChildAdapter);

        yxChildAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object itemData) {
                // Reads the tapped brand back from the adapter's own list, so the index matches
                // whatever getClassify added.
                List<YX> datas = yxChildAdapter.getDatas();
                IntentUtil.jumpToGoodsWeb(ClassifyActivity.this,datas.get(position).getUrl(),datas.get(position).getBrand_name());
            }
        });

        // The search bar opens the search screen instead of accepting input here.
        findViewById(R.id.rl_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToAcitivity(ClassifyActivity.this, HomeSearchActivity.class);
            }
        });
        // Each of the four promo tiles calls jumpToPdd with a fixed link and a fixed page title;
        // none of them depends on fetched data.
        llJx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToPdd(ClassifyActivity.this, "https://mobile.yangkeduo.com/duo_cms_mall.html?pid=PDD_PID&cpsSign=PDD_CPS_SIGN&duoduo_type=2", "特价精选");
            }
        });
        llBk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToPdd(ClassifyActivity.this, "https://mobile.yangkeduo.com/duo_today_burst.html?pid=PDD_PID&cpsSign=PDD_CPS_SIGN&duoduo_type=2", "今日爆款");
            }
        });
        llQc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToPdd(ClassifyActivity.this, "https://mobile.yangkeduo.com/duo_brand_sales.html?pid=PDD_PID&cpsSign=PDD_CPS_SIGN&duoduo_type=2", "品牌清仓");
            }
        });
        llBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToPdd(ClassifyActivity.this, "https://mobile.yangkeduo.com/duo_nine_nine.html?pid=PDD_PID&cpsSign=PDD_CPS_SIGN&duoduo_type=2", "1.9包邮");
            }
        });


        // Three independent category grids, each four columns wide, so each row holds four
        // categories.
        typeAdapter1 = new TypeAdapter(this);
        typeAdapter2 = new TypeAdapter(this);
        typeAdapter3 = new TypeAdapter(this);
        rvClassify1.setLayoutManager(new GridLayoutManager(this, 4));
        rvClassify1.setAdapter(typeAdapter1);

        rvClassify2.setLayoutManager(new GridLayoutManager(this, 4));
        rvClassify2.setAdapter(typeAdapter2);

        rvClassify3.setLayoutManager(new GridLayoutManager(this, 4));
        rvClassify3.setAdapter(typeAdapter3);

        // The three requests run independently; each success callback replaces only its own
        // adapter's data, so they may finish in any order.
        getType1(true);
        getType2(true);
        getType3(true);

        typeAdapter1.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object itemData) {
                Intent intent = new Intent(ClassifyActivity.this, FxSelfListActivity.class);
                // The tapped category travels as a Serializable extra, together with a fromJd flag
                // of 0 that marks this grid as the source.
                intent.putExtra("type", (Serializable) typeAdapter1.getDatas().get(position));
                intent.putExtra("fromJd", 0);
                startActivity(intent);
            }
        });

        typeAdapter2.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object itemData) {
                Intent intent = new Intent(ClassifyActivity.this, FxSelfListActivity.class);
                // Same target screen as the first grid, but fromJd is 1, so the receiving screen
                // can tell the two grids apart although both are filled from the same request.
                intent.putExtra("type", (Serializable) typeAdapter2.getDatas().get(position));
                intent.putExtra("fromJd", 1);
                startActivity(intent);
            }
        });

        typeAdapter3.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object itemData) {
                // The third grid opens a different list screen and also passes the tapped index as
                // "position" next to the category.
                Intent intent = new Intent(ClassifyActivity.this, IntegralCaListActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("type", (Serializable) typeAdapter3.getDatas().get(position));
                startActivity(intent);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shortcut grid adapter; its layout is shared with the brand grid adapter.
     */
    class ClassifyChildAdapter extends BaseRecyclerAdapter<String> {

        public ClassifyChildAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_child2, parent, false);
            MyHolder myHolder = new MyHolder(view);
            return myHolder;
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, String dataItem) {
            // dataItem is ignored here: text and icon come from the activity's title and imgs
            // lists at the same position, so they must be at least as long as the adapter's data.
            if (holder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) holder;
                myHolder.tv_title.setText(title.get(position));
                myHolder.iv_img.setImageResource(imgs.get(position));
            }
        }


        class MyHolder extends BaseRecyclerAdapter<String>.Holder {
            ImageView iv_img;
            TextView tv_title;


            public MyHolder(View itemView) {
                super(itemView);
                iv_img = itemView.findViewById(R.id.iv_img);
                tv_title = itemView.findViewById(R.id.tv_title);
            }
        }
    }

    /**
     * Fetches the brand list with a one-off Retrofit client, not with HttpService. It sends the
     * stored user token and an empty parameter map, then adds the parsed brands to yxChildAdapter.
     */
    void getClassify(){
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        // The scalars converter makes the body arrive as a raw String, which is why the response
        // is parsed by hand below.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(okHttpClient)
                .build();
        // 创建http请求的服务接口，到时候retrofit 会给你生成代理对象，执行你的请求
        ApiService service = retrofit.create(ApiService.class);
        HashMap<String, String> hashMap = new HashMap<>();
        service.brand_optimization(SpUtil.getUserToken(ClassifyActivity.this),hashMap).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An empty body ends the callback and leaves the brand grid unchanged.
                if (response.body() == null) {
                    return;
                }
                JsonParser jsonParser = new JsonParser();
                // The body must be a JSON object at its root, since getAsJsonObject is called on
                // it.
                JsonElement element = jsonParser.parse(response.body().toString());
                JsonObject jsonObject = element.getAsJsonObject();
                JsonElement jsonElement = jsonObject.get("data");
                // A missing or JSON-null "data" field also leaves the grid unchanged.
                if (jsonElement == null || jsonElement.isJsonNull()) {
                    return;
                }
                String json = jsonElement.toString();
                Gson gson = new Gson();
                // Gson fills each YX by matching JSON keys to field names: id, brand_name,
                // brand_img and url.
                List<YX> brandItemList = gson.fromJson(json, new TypeToken<List<YX>>(){}.getType());
                yxChildAdapter.addDatas(brandItemList);
            }

            // A failed request leaves the brand grid as it was, with no retry or message.
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Brand grid adapter: unlike ClassifyChildAdapter, it binds from its own YX items.
     */
    class ClassifyYxChildAdapter extends BaseRecyclerAdapter<YX> {

        public ClassifyYxChildAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_child2, parent, false);
            MyHolder myHolder = new MyHolder(view);
            return myHolder;
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, YX dataItem) {
            if (holder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) holder;
                myHolder.tv_title.setText(dataItem.getBrand_name());
                // Loads the brand image from brand_img into the tile with a cross-fade through
                // ImageUtil.
                ImageUtil.loadImageCrossFade(context,myHolder.iv_img,dataItem.getBrand_img(),0);
            }
        }

        class MyHolder extends BaseRecyclerAdapter<YX>.Holder {
            ImageView iv_img;
            TextView tv_title;


            public MyHolder(View itemView) {
                super(itemView);
                iv_img = itemView.findViewById(R.id.iv_img);
                tv_title = itemView.findViewById(R.id.tv_title);
            }
        }
    }

    /**
     * Gson target for one brand entry; the field names must stay identical to the JSON keys, or
     * those fields stay at their defaults after parsing.
     */
    class YX {

        int id;
        String brand_name;
        String brand_img;
        String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getBrand_img() {
            return brand_img;
        }

        public void setBrand_img(String brand_img) {
            this.brand_img = brand_img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Requests the category list through HttpService and replaces typeAdapter1's data with the
     * parsed result on success.
     */
    void getType1(boolean refresh) {
        HttpService httpService = new HttpService(this);
        Call<String> call1 = httpService.getApiService().get_pid_cate();
        httpService.getHttpData(call1, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                Gson gson = new Gson();
                // Converts the HttpBean payload into a list of InternationalType, using a
                // TypeToken to keep the generic element type.
                List<InternationalType> shopCategoryResponse = gson.fromJson(httpBean.getData(), new TypeToken<List<InternationalType>>() {
                }.getType());

                typeAdapter1.refreshDatas(shopCategoryResponse);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Issues the same get_pid_cate request as getType1; only the target adapter differs, and that
     * adapter's taps send fromJd 1.
     */
    void getType2(boolean refresh) {
        HttpService httpService = new HttpService(this);
        Call<String> call1 = httpService.getApiService().get_pid_cate();
        httpService.getHttpData(call1, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                Gson gson = new Gson();
                List<InternationalType> shopCategoryResponse = gson.fromJson(httpBean.getData(), new TypeToken<List<InternationalType>>() {
                }.getType());
                typeAdapter2.refreshDatas(shopCategoryResponse);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Uses get_product_category_array, not get_pid_cate, and fills typeAdapter3, whose taps open
     * IntegralCaListActivity.
     */
    void getType3(boolean refresh) {
        HttpService httpService = new HttpService(this);
        Call<String> call1 = httpService.getApiService().get_product_category_array();
        httpService.getHttpData(call1, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                Gson gson = new Gson();
                List<InternationalType> shopCategoryResponse = gson.fromJson(httpBean.getData(), new TypeToken<List<InternationalType>>() {
                }.getType());
                typeAdapter3.refreshDatas(shopCategoryResponse);
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Category tile adapter shared by all three category grids; each instance holds its own list
     * of InternationalType.
     */
    class TypeAdapter extends BaseRecyclerAdapter<InternationalType> {


        public TypeAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_type, parent, false);
            MyHolder myHolder = new MyHolder(view);
            return myHolder;
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, InternationalType dataItem) {
            if (holder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) holder;
                myHolder.iv_inte_name.setText(dataItem.getCate_name());
                // An id of 0 gets a bundled drawable instead of a network image; every other id
                // loads its pic through Glide into the tile.
                if (dataItem.getId() == 0) {
                    myHolder.iv_inte_img.setImageResource(R.drawable.ic_inte_type_all);
                } else {
                    Glide.with(context)
                            .load(dataItem.getPic())
                            .into(myHolder.iv_inte_img);
                }

                // The whole tile opens FxSelfListActivity with this category as the "type" extra,
                // with no fromJd or position extra.
                myHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, FxSelfListActivity.class);
                        intent.putExtra("type", dataItem);
                        context.startActivity(intent);
                    }
                });
            }

        }


        /**
         * Caches the tile's root view, image and label at creation so onBind does not repeat the
         * lookups.
         */
        class MyHolder extends BaseRecyclerAdapter<InternationalType>.Holder {
            public final View root;
            public final ImageView iv_inte_img;
            public final TextView iv_inte_name;

            public MyHolder(View itemView) {
                super(itemView);
                root = itemView;
                iv_inte_img = root.findViewById(R.id.iv_inte_img);
                iv_inte_name = root.findViewById(R.id.iv_inte_name);
            }
        }
    }
}
