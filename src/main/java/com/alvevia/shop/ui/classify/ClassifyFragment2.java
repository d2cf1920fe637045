/*
 * Builds a category screen with two tabs that swap when their titles are tapped. One tab shows a
 * fixed grid of eight shortcut tiles, a brand grid fetched from the server and four promotion
 * links. The other shows three category grids loaded from the server. onCreateView fills the
 * parallel title, image and address lists, attaches the adapters and click handlers, and starts
 * the three category requests, while loadData fetches the brand list on its own. Each response is
 * parsed from JSON with Gson and handed to its adapter, and taps open web pages, search, or list
 * activities carrying the tapped item.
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
import butterknife.ButterKnife;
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
import com.alvevia.shop.ui.BaseFragment;
import com.alvevia.shop.ui.fxself.FxSelfListActivity;
import com.alvevia.shop.ui.home.FeizhuActivity;
import com.alvevia.shop.ui.home.HomeSearchActivity;
import com.alvevia.shop.ui.integral.IntegralCaListActivity;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.widget.LoadingView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Most view fields are filled by ButterKnife in onCreateView and stay usable until
 * unbinder.unbind() runs in onDestroy.
 */
public class ClassifyFragment2 extends BaseFragment {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_search)
    LinearLayout rlSearch;
    @BindView(R.id.rv_child)
    RecyclerView rvChild;
    @BindView(R.id.rv_yx)
    RecyclerView rvYx;
    @BindView(R.id.ll_jx)
    LinearLayout llJx;
    @BindView(R.id.ll_bk)
    LinearLayout llBk;
    @BindView(R.id.ll_qc)
    LinearLayout llQc;
    @BindView(R.id.ll_by)
    LinearLayout llBy;
    /**
     * Adapter for the eight fixed shortcut tiles; it draws from the title and imgs lists rather
     * than from its own data items.
     */
    ClassifyChildAdapter classifyChildAdapter;
    /**
     * Adapter for the brand grid, filled only by the response handled in getClassify.
     */
    ClassifyYxChildAdapter yxChildAdapter;
    @BindView(R.id.loadingview)
    LoadingView loadingview;
    @BindView(R.id.tv_self)
    TextView tvSelf;
    @BindView(R.id.line_self)
    View lineSelf;
    /**
     * Second references to the tab title and underline, found with findViewById before binding;
     * the tab click handlers change these, not the bound tvSelf and lineSelf.
     */
    TextView tv_self;
    View line_self;
    @BindView(R.id.tv_boutique)
    TextView tvBoutique;
    @BindView(R.id.line_boutique)
    View lineBoutique;
    TextView tv_boutique;
    View line_boutique;

    @BindView(R.id.ll_self)
    LinearLayout llSelf;
    @BindView(R.id.ll_boutique)
    LinearLayout llBoutique;
    @BindView(R.id.ll_classify)
    LinearLayout llClassify;
    @BindView(R.id.rv_classify1)
    RecyclerView rvClassify1;
    @BindView(R.id.rv_classify2)
    RecyclerView rvClassify2;
    @BindView(R.id.rv_classify3)
    RecyclerView rvClassify3;
    @BindView(R.id.ll_tb)
    LinearLayout llTb;
    @BindView(R.id.state_layout_error)
    LinearLayout stateLayoutError;
    @BindView(R.id.state_layout_empty)
    LinearLayout stateLayoutEmpty;
    @BindView(R.id.tv_reload)
    TextView tvReload;
    @BindView(R.id.ll_page_state_loading)
    ProgressBar llPageStateLoading;
    /**
     * title, imgs and urls are parallel lists: index i in each describes the same shortcut tile,
     * so all three must be added to in the same order.
     */
    List<String> title = new ArrayList<>();
    List<Integer> imgs = new ArrayList<>();
    List<String> urls=new ArrayList<>();
    Unbinder unbinder;
    /**
     * typeAdapter1 and typeAdapter2 are filled from the same category request and differ only in
     * the fromJd extra they send; typeAdapter3 uses the product category request.
     */
    TypeAdapter typeAdapter1;
    TypeAdapter typeAdapter2;
    TypeAdapter typeAdapter3;

    @Override
    protected void loadData() {
        // The brand grid is the only content fetched here; the three category grids are requested
        // from onCreateView.
        getClassify();
    }

    @Override
    protected String getFragmentTextviewContent() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tab views are looked up directly here, before ButterKnife binds the annotated fields
        // on the next lines.
        View view = inflater.inflate(R.layout.fragment_classify2, container, false);
        tv_boutique = view.findViewById(R.id.tv_boutique);
        line_boutique = view.findViewById(R.id.line_boutique);
        tv_self = view.findViewById(R.id.tv_self);
        line_self = view.findViewById(R.id.line_self);
        unbinder = ButterKnife.bind(this, view);
        // Overwrites the bound loadingview with the same view found by id.
        loadingview = view.findViewById(R.id.loadingview);
        loadingview.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Selecting this tab highlights its title, shows its underline, dims the other tab, and
        // shows llTb while hiding llClassify.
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
        // Mirror of the other tab: shows llClassify, hides llTb, and moves the highlight and
        // underline here.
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

        // The lists are fields that outlive the view, so they are cleared first; without this, a
        // recreated view would append a second set of eight entries and the indices would no
        // longer line up with the adapter.
        imgs.clear();
        title.clear();
        urls.clear();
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

        urls.add("https://jx.tmall.com/");//天猫精选
        urls.add("https://chaoshi.m.tmall.com/");//天猫超市
        urls.add("https://pages.tmall.com/wow/jinkou/act/zhiyingchaoshi");//天猫国际
        urls.add("https://pages.tmall.com/wow/yao/20485/aljkmh");//阿里健康
        urls.add("https://miao.tmall.com/");//天猫生鲜
        urls.add("https://www.tmall.com/wow/mlh/act/timeimain");//天猫奢品
        urls.add("https://3c.tmall.com/");//天猫电器
        urls.add("https://h5.m.taobao.com/trip/home/index.html");//飞猪旅行

        classifyChildAdapter = new ClassifyChildAdapter(getActivity());

        rvChild.setAdapter(classifyChildAdapter);
        // Four columns, so the eight tiles fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        rvChild.setLayoutManager(gridLayoutManager);

        // Only titles are passed as data; onBind reads the image for each position from imgs.
        classifyChildAdapter.addDatas(title);
        classifyChildAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                // the last entry (飞猪旅行) opens its own activity instead of a web page
                if (position == 7) {
                    IntentUtil.jumpToAcitivity(getActivity(), FeizhuActivity.class);
                } else {
                    IntentUtil.jumpToGoodsWeb(getActivity(), urls.get(position), title.get(position));
                }
            }
        });

        yxChildAdapter = new ClassifyYxChildAdapter(getActivity());
        rvYx.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvYx.setAdapter(yxChildAdapter);
        yxChildAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                // Reads the adapter's current list so the tapped brand's own url and brand_name
                // are used.
                List<YX> datas = yxChildAdapter.getDatas();
                IntentUtil.jumpToGoodsWeb(getActivity(), datas.get(position).getUrl(), datas.get(position).getBrand_name());
            }
        });

        view.findViewById(R.id.rl_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen; the search bar view is looked up again by id here
                // instead of using the bound rlSearch.
                IntentUtil.jumpToAcitivity(getActivity(), HomeSearchActivity.class);
            }
        });

        // Each of the four promotion tiles opens a fixed web address through jumpToPdd, paired
        // with the page title shown beside it.
        llJx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToPdd(getActivity(), "https://mobile.yangkeduo.com/duo_cms_mall.html?pid=PDD_PID_PLACEHOLDER&cpsSign=CPS_SIGN_PLACEHOLDER&duoduo_type=2", "特价精选");
            }
        });
        llBk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToPdd(getActivity(), "https://mobile.yangkeduo.com/duo_today_burst.html?pid=PDD_PID_PLACEHOLDER&cpsSign=CPS_SIGN_PLACEHOLDER&duoduo_type=2", "今日爆款");
            }
        });
        llQc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToPdd(getActivity(), "https://mobile.yangkeduo.com/duo_brand_sales.html?pid=PDD_PID_PLACEHOLDER&cpsSign=CPS_SIGN_PLACEHOLDER&duoduo_type=2", "品牌清仓");
            }
        });
        llBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jumpToPdd(getActivity(), "https://mobile.yangkeduo.com/duo_nine_nine.html?pid=PDD_PID_PLACEHOLDER&cpsSign=CPS_SIGN_PLACEHOLDER&duoduo_type=2", "1.9包邮");
            }
        });

        // One adapter per category grid, each in its own four-column grid.
        typeAdapter1 = new TypeAdapter(getActivity());
        typeAdapter2 = new TypeAdapter(getActivity());
        typeAdapter3 = new TypeAdapter(getActivity());

        rvClassify1.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvClassify1.setAdapter(typeAdapter1);
        rvClassify2.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvClassify2.setAdapter(typeAdapter2);
        rvClassify3.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvClassify3.setAdapter(typeAdapter3);
        // All three requests run on every view creation; each response replaces its adapter's
        // contents through refreshDatas.
        getType1(true);
        getType2(true);
        getType3(true);

        typeAdapter1.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                Intent intent1 = new Intent(getActivity(), FxSelfListActivity.class);
                // The tapped InternationalType is passed whole as an extra, which the putExtra
                // overloads allow only for Serializable or Parcelable values.
                intent1.putExtra("type", typeAdapter1.getDatas().get(position));
                intent1.putExtra("fromJd", 0);
                startActivity(intent1);
            }
        });
        typeAdapter2.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                Intent intent1 = new Intent(getActivity(), FxSelfListActivity.class);
                intent1.putExtra("type", typeAdapter2.getDatas().get(position));
                // Same target and data shape as the first grid; only fromJd (1 here, 0 there)
                // tells FxSelfListActivity which grid it came from.
                intent1.putExtra("fromJd", 1);
                startActivity(intent1);
            }
        });

        typeAdapter3.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object object) {
                // Opens a different list screen that receives both the tapped index and the
                // category object.
                Intent intent = new Intent(getActivity(), IntegralCaListActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("type", typeAdapter3.getDatas().get(position));
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Builds its own Retrofit client with the scalars converter, so the body arrives as a raw
     * string. It sends the stored user token with an empty parameter map, then parses the string's
     * data field into YX brands for the brand grid.
     */
    void getClassify() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();

        ApiService apiService = new Retrofit.Builder().baseUrl(Urls.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create()).client(okHttpClient).build().create(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        Call<String> yxResponse = apiService.brand_optimization(SpUtil.getUserToken(getActivity()), params);
        yxResponse.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A missing body ends the callback, leaving the grid as it was.
                if (response.body() == null) {
                    return;
                }
                // The body must be a JSON object; only its data member is used, and a body without
                // one is ignored.
                JsonObject asJsonObject = new JsonParser().parse(response.body().toString()).getAsJsonObject();
                if (!asJsonObject.has("data")) {
                    return;
                }
                // The data element is turned back into JSON text so Gson can map it to a list of
                // YX, matching keys id, brand_name, brand_img and url by field name.
                String data = asJsonObject.get("data").toString();
                List<YX> yxes = new Gson().fromJson(data, new TypeToken<List<YX>>() {
                }.getType());
                yxChildAdapter.addDatas(yxes);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the category list through the shared HttpService wrapper; the refresh argument is
     * not read here.
     */
    void getType1(boolean refresh) {
        final HttpService httpService = new HttpService(getActivity());
        Call<String> getType1 = httpService.getApiService().get_pid_cate();
        httpService.getHttpData(getType1, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                // httpBean.getData() must hold a JSON array of categories for this TypeToken to
                // map; the result replaces typeAdapter1's items.
                List<InternationalType> legoBeanList = new Gson().fromJson(httpBean.getData(), new TypeToken<List<InternationalType>>() {
                }.getType());
                typeAdapter1.refreshDatas(legoBeanList);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Sends the same request as getType1 and fills typeAdapter2 with the result.
     */
    void getType2(boolean refresh) {
        final HttpService httpService = new HttpService(getActivity());
        Call<String> getType2 = httpService.getApiService().get_pid_cate();
        httpService.getHttpData(getType2, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                List<InternationalType> legoBeanList = new Gson().fromJson(httpBean.getData(), new TypeToken<List<InternationalType>>() {
                }.getType());
                typeAdapter2.refreshDatas(legoBeanList);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Same pattern as getType1 but calls get_product_category_array and fills typeAdapter3.
     */
    void getType3(boolean refresh) {
        final HttpService httpService = new HttpService(getActivity());
        Call<String> getType3 = httpService.getApiService().get_product_category_array();
        httpService.getHttpData(getType3, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                List<InternationalType> legoBeanList = new Gson().fromJson(httpBean.getData(), new TypeToken<List<InternationalType>>() {
                }.getType());
                typeAdapter3.refreshDatas(legoBeanList);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Renders a shortcut tile from the fragment's title and imgs lists at the bound position, so
     * its item count must not exceed those lists' sizes.
     */
    class ClassifyChildAdapter extends BaseRecyclerAdapter<String> {
        public ClassifyChildAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View inflate1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_child2, parent, false);
            return new MyHolder(inflate1);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, final int position, String dataItem) {
            if (holder instanceof MyHolder) {
                MyHolder myHolder1 = (MyHolder) holder;
                myHolder1.tv_title.setText(title.get(position));
                myHolder1.iv_img.setImageResource(imgs.get(position));
            }
        }

        class MyHolder extends Holder {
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
     * Renders one brand per cell using the same item layout as the shortcut tiles.
     */
    class ClassifyYxChildAdapter extends BaseRecyclerAdapter<YX> {
        public ClassifyYxChildAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View inflate1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_child2, parent, false);
            return new MyHolder(inflate1);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, final int position, YX dataItem) {
            if (holder instanceof MyHolder) {
                MyHolder myHolder1 = (MyHolder) holder;
                myHolder1.tv_title.setText(dataItem.getBrand_name());
                ImageUtil.loadImageCrossFade(context, myHolder1.iv_img, dataItem.getBrand_img(), 0);

            }
        }

        class MyHolder extends Holder {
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
     * Plain holder for one brand from the brand list; Gson writes its fields directly from the
     * JSON keys of the same names.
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
     * Renders one category per cell, shared by all three category grids.
     */
    class TypeAdapter extends BaseRecyclerAdapter<InternationalType> {
        public TypeAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_type, parent, false);
            return new MyHolder(root);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, final InternationalType dataItem) {
            if (holder instanceof MyHolder) {
                MyHolder mholder = (MyHolder) holder;
                mholder.iv_inte_name.setText(dataItem.getCate_name());
                // A category with id 0 shows a local drawable instead of a loaded picture; any
                // other id, e.g. 12, loads its pic address with Glide.
                if (dataItem.getId()==0) {
                    mholder.iv_inte_img.setImageResource(R.drawable.ic_inte_type_all);
                }else {
                    Glide.with(context).load(dataItem.getPic()).into(mholder.iv_inte_img);
                }

                // This cell-level handler starts FxSelfListActivity from the adapter's context
                // with only the type extra, without the fromJd or position extras sent by the
                // fragment's item listeners.
                mholder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent(context, FxSelfListActivity.class);
                        intent1.putExtra("type", dataItem);
                        context.startActivity(intent1);
                    }
                });
            }
        }

        /**
         * Caches the cell root, which takes the click handler, along with its image and name
         * views.
         */
        class MyHolder extends Holder {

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
