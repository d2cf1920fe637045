/*
 * Shows one product's detail page: it loads the product, renders it, and offers favourite, buy,
 * share and save-image actions. init reads the "type", "id" and "goodsid" extras, registers with
 * EventBus, wires the click handlers, then starts two parallel requests: the detail request and
 * the similar-goods request. The parsed detail is kept in goodsDetail, which setView renders and
 * which the favourite, share and share-image flows later read, so most actions do nothing until it
 * has arrived. Sharing runs getPrivilegeLink, then share, then getShareImage, then getBitmap on a
 * worker thread, ending in WXsharePic or saveImage; EventBus messages 11 and 15 re-enter colloect
 * and getDetailData.
 */
package com.alvevia.shop.ui.home;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.alvevia.shop.MainActivity;
import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.adapter.home.HomeBoutiqueAdapter;
import com.alvevia.shop.bean.BusMsg;
import com.alvevia.shop.bean.home.GoodsDetail;
import com.alvevia.shop.bean.home.GoodsList;
import com.alvevia.shop.dialog.BottomDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.ImageLookActivity;
import com.alvevia.shop.ui.mine.MineAuthActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.GoodsUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.MyLoader;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.UserUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.alvevia.shop.widget.CenterAlignImageSpan;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Single screen for one product; it is also restarted on itself when a similar item is tapped, so
 * several instances can sit on the back stack, each with its own goodsDetail.
 */
public class HomeGoodsDetailActivity extends BaseActivity {
    /**
     * ButterKnife fields bound in onCreate; several ids are looked up again in init into the
     * snake_case fields below, so both names refer to the same view object.
     */
    @BindView(R.id.rv_similer_goods)
    RecyclerView rvSimilerGoods;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_coupon_m)
    TextView tvCouponM;
    @BindView(R.id.tv_m)
    TextView tvM;
    @BindView(R.id.iv_detail_img)
    RecyclerView ivDetailImg;
    @BindView(R.id.rl_showDetail)
    RelativeLayout rlShowDetail;
    @BindView(R.id.id_home)
    ImageView idHome;
    @BindView(R.id.rl1_home)
    RelativeLayout rl1Home;
    @BindView(R.id.id_like)
    LinearLayout idLike;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.id_colloect)
    ImageView idColloect;
    @BindView(R.id.ll_buy)
    LinearLayout llBuy;
    @BindView(R.id.tv_btn_xb)
    TextView tvBtnXb;
    @BindView(R.id.tv_btn_integral)
    TextView tvBtnIntegral;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tv_brokerage)
    TextView tvBrokerage;
    @BindView(R.id.tv_profit)
    TextView tvProfit;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.asv_banner)
    Banner asvBanner;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv_showdetail)
    ImageView ivShowdetail;
    @BindView(R.id.iv_showdetail_right)
    ImageView ivShowdetailRight;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Filled by findViewById in init with the same ids as the bound fields above; the rest of the
     * class mostly uses these names.
     */
    TextView tv_title;
    TextView tv_coupon_m;
    TextView tv_m;
    TextView tv_profit;
    RecyclerView iv_detail_img;
    RelativeLayout rl_showDetail;
    RecyclerView rv_similer_goods;
    /**
     * From the "id" extra and always sent as "id" in the detail request; when the extra is absent
     * the string concatenation sends the text "null".
     */
    String id;
    /**
     * From the "goodsid" extra; added to the detail request as "num_iids" only when non-null, but
     * always sent as "goodsId" to the similar-goods request.
     */
    String goodsid;
    Banner asv_banner;
    ImageView id_colloect;
    /**
     * Null until the detail response is parsed; the favourite, share and detail-toggle handlers
     * check it before use, and a failed reload leaves the previous value in place.
     */
    GoodsDetail goodsDetail;
    ImageView iv_showdetail;
    /**
     * Detail-image section state: 1 means the last toggle hid the images, 0 means it showed them;
     * the first tap moves from 1 to 0 and shows them.
     */
    int goodsDetailHide = 1;
    ImageView iv_to_top;
    /**
     * Set only by getSqUrl from the response's "url" field before it is passed on to
     * MineAuthActivity.
     */
    String url;
    /**
     * Label selector from the "type" extra, default 0; setView picks one title label drawable for
     * 0 and another for 1.
     */
    int type;
    private HomeBoutiqueAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_goods_detail);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Order matters: the adapter and click listeners are set before the two requests start, so
     * responses always find mAdapter and the views ready.
     */
    void init() {
        type = getIntent().getIntExtra("type", 0);
        // Paired with the unregister in onDestroy; while registered, onEvent can trigger colloect
        // or getDetailData.
        EventBus.getDefault().register(this);
        id = getIntent().getStringExtra("id");
        goodsid = getIntent().getStringExtra("goodsid");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title = findViewById(R.id.tv_title);
        tv_coupon_m = findViewById(R.id.tv_coupon_m);
        tv_m = findViewById(R.id.tv_m);
        iv_showdetail = findViewById(R.id.iv_showdetail);
        tv_profit = findViewById(R.id.tv_profit);
        iv_detail_img = findViewById(R.id.iv_detail_img);
        rv_similer_goods = findViewById(R.id.rv_similer_goods);
        id_colloect = findViewById(R.id.id_colloect);
        iv_to_top = findViewById(R.id.iv_to_top);
        scrollView = findViewById(R.id.scrollView);
        asv_banner = findViewById(R.id.asv_banner);
        rl_showDetail = findViewById(R.id.rl_showDetail);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        rv_similer_goods.setLayoutManager(manager);
        rv_similer_goods.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new HomeBoutiqueAdapter(this);
        rv_similer_goods.setAdapter(mAdapter);
        // The empty-details toast is only a notice: the section toggles in either case, so with no
        // pictures it just shows or hides an empty list.
        findViewById(R.id.rl_showDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goodsDetail != null) {
                    String detailPics = goodsDetail.getDetailPics();
                    if (detailPics == null || "".equals(detailPics)) {
                        ToastUtil.showToast(HomeGoodsDetailActivity.this, "暂无宝贝详情");
                    }
                }
                if (goodsDetailHide == 0) {
                    goodsDetailHide = 1;
                    iv_detail_img.setVisibility(View.GONE);
                    iv_showdetail.setVisibility(View.GONE);
                    ivShowdetailRight.setVisibility(View.VISIBLE);
                } else {
                    goodsDetailHide = 0;
                    iv_detail_img.setVisibility(View.VISIBLE);
                    iv_showdetail.setVisibility(View.VISIBLE);
                    ivShowdetailRight.setVisibility(View.GONE);
                }
            }
        });
        // Chooses by the local is_collect flag, which colloect and delColloect flip on success, so
        // repeated taps alternate add and remove; logged-out users go to login with code 13.
        findViewById(R.id.id_colloect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goodsDetail == null) {
                    return;
                }
                if (UserUtil.isLogin(HomeGoodsDetailActivity.this)) {
                    if (goodsDetail.isIs_collect()) {
                        delColloect();
                    } else {
                        colloect();
                    }
                } else {
                    IntentUtil.jumpToLoginAcitivity(HomeGoodsDetailActivity.this, 13);
                }
            }
        });
        findViewById(R.id.rl1_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeGoodsDetailActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        // Logged-in users go straight to MineAuthActivity; others go to login with code 10.
        findViewById(R.id.ll_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserUtil.isLogin(HomeGoodsDetailActivity.this)) {
                    IntentUtil.jumpToLoginAcitivity(HomeGoodsDetailActivity.this, 10);
                } else {
                    IntentUtil.jumpToAcitivity(HomeGoodsDetailActivity.this, MineAuthActivity.class);
                }
            }
        });
        // Sharing needs a login (code 33 otherwise), a loaded goodsDetail and a non-empty share
        // URL, because the share text ends with that URL and share() reads goodsDetail.
        findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserUtil.isLogin(HomeGoodsDetailActivity.this)) {
                    IntentUtil.jumpToLoginAcitivity(HomeGoodsDetailActivity.this, 33);
                } else {
                    if (goodsDetail != null) {
                        if (goodsDetail.getShare_url() == null || "".equals(goodsDetail.getShare_url())) {
                            return;
                        }
                        getPrivilegeLink();
                    }
                }
            }
        });
        // Hides the button at once after jumping to the top; the scroll listener would also hide
        // it once the scroll offset drops below the threshold.
        iv_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollView.scrollTo(0, 0);
                iv_to_top.setVisibility(View.GONE);
            }
        });
        // The new instance gets only "goodsid", so its id field is null and its detail request
        // carries "id" as the text "null" plus "num_iids".
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<GoodsList>() {
            @Override
            public void onItemClick(int position, GoodsList item) {
                Intent intent = new Intent();
                intent.setClass(HomeGoodsDetailActivity.this, HomeGoodsDetailActivity.class);
                intent.putExtra("goodsid", item.getGoodsId());
                startActivity(intent);
            }
        });
        // Only the detail request shows the loading dialog; the similar-goods request runs
        // silently alongside it.
        getDetailData();

        getSimilerGoods();

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int x, int y, int oldx, int oldy) {
                Log.e("=====", y + "=========");
                // The to-top button appears once scrolled past 80% of the screen height, e.g. with
                // a 2000 px screen it shows for y above 1600 and hides at 1600 or less.
                if (y > CommonUtil.getScreenHeight(HomeGoodsDetailActivity.this) * 0.8) {
                    iv_to_top.setVisibility(View.VISIBLE);
                } else {
                    iv_to_top.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Shows the bottom share dialog. content is the share text built in getPrivilegeLink and code
     * is that response's "tpwd" value; both are captured by the option handlers, and goodsDetail
     * must be non-null because the commission line reads it.
     */
    void share(String content, final String code) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_tb_goods_share, null);
        final BottomDialog dialogView = new BottomDialog(this, view, true, true);
        dialogView.show();
        ((TextView) view.findViewById(R.id.tv_tb_code)).setText(content);
        TextView tv_dia_money = view.findViewById(R.id.tv_dia_money);
        TextView tv_dia_desc = view.findViewById(R.id.tv_dia_desc);
        tv_dia_money.setText(NumberFormat.formatStringToString4(goodsDetail.getBrokerage()));
        tv_dia_desc.setText("分享后好友购买至少赚" + NumberFormat.formatStringToString4(goodsDetail.getBrokerage()));
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogView.dismiss();
            }
        });
        view.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the share text to the clipboard first, then asks for the share image with
                // type 1, which getBitmap routes to WXsharePic.
                CommonUtil.copy(HomeGoodsDetailActivity.this, content);
                getShareImage(1);
                dialogView.dismiss();
            }
        });
        view.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtil.copy(HomeGoodsDetailActivity.this, content)) {
                    ToastUtil.showToast(HomeGoodsDetailActivity.this, "已复制文本");
                } else {
                    ToastUtil.showToast(HomeGoodsDetailActivity.this, "复制失败");
                }
                dialogView.dismiss();
            }
        });
        view.findViewById(R.id.ll_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 2 makes getBitmap save the downloaded image to the gallery instead of
                // sharing it.
                getShareImage(2);

                dialogView.dismiss();
            }
        });
        view.findViewById(R.id.ll_tb_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Copies only the code value, not the full share text; the toast reports whether
                // CommonUtil.copy succeeded.
                if (CommonUtil.copy(HomeGoodsDetailActivity.this, code)) {
                    ToastUtil.showToast(HomeGoodsDetailActivity.this, "已复制口令");
                } else {
                    ToastUtil.showToast(HomeGoodsDetailActivity.this, "复制失败");
                }
                dialogView.dismiss();
            }
        });
    }

    /**
     * Opens the messaging app's launcher screen by explicit component; when that app is not
     * installed, startActivity throws ActivityNotFoundException and a toast is shown instead.
     */
    private void getWechatApi() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(this, "检测到微信未安装");
        }
    }

    /**
     * banner is a comma-separated list of image URLs, e.g. "a.jpg,b.jpg" gives two pages; each
     * segment is used as given, with no prefixing or filtering.
     */
    void initBannerView(String banner) {
        String list[] = banner.split(",");

        final ArrayList<String> list_path = new ArrayList<>();
        for (String item : list) {
            list_path.add(item);
        }
        asv_banner.setImageLoader(new MyLoader());
        asv_banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
        //设置图片集合
        asv_banner.setImages(list_path);
        //设置banner动画效果
        asv_banner.setBannerAnimation(Transformer.Default);
        //设置轮播时间
        asv_banner.setDelayTime(3000);
        asv_banner.isAutoPlay(true);
        // A tap opens the full-screen preview over all banner images, starting at the tapped page;
        // each entry gets an empty Rect because there is no thumbnail position to animate from.
        asv_banner.setIndicatorGravity(BannerConfig.CENTER).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                List<ThumbViewInfo> list = new ArrayList<>();
                list.clear();
                for (int i = 0; i < list_path.size(); i++) {
                    Rect bounds = new Rect();
                    ThumbViewInfo info = new ThumbViewInfo(list_path.get(i));
                    info.setBounds(bounds);
                    list.add(info);
                }
                GPreviewBuilder.from(HomeGoodsDetailActivity.this)
                        .to(ImageLookActivity.class)
                        .setData(list)
                        .setCurrentIndex(position)
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        }).start();
        asv_banner.setClipToOutline(true);
    }

    /**
     * Builds its own Retrofit with the scalars converter, so the body arrives as a raw String
     * whose "data" member is re-serialised and parsed by Gson into GoodsDetail.
     */
    void getDetailData() {
        showLoadingDialog();
        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService service = retrofit.create(ApiService.class);
        HashMap map = new HashMap();

        map.put("id", "" + id);
        if (goodsid != null) {
            map.put("num_iids", "" + goodsid);
        }
        service.getTBKGoodsDetail(SpUtil.getUserToken(this), map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissLoadingDialog();
                try {
                    String s = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();
                    Gson gson = new Gson();
                    goodsDetail = gson.fromJson(s, new TypeToken<GoodsDetail>() {
                    }.getType());
                    // Publishes the loaded product id through the static GoodsUtil.goodsId before
                    // rendering; it is overwritten by whichever detail loads last.
                    GoodsUtil.goodsId = goodsDetail.getGoodsId();
                    setView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Appends results to mAdapter with addDatas; it is only called from init, so the list is
     * filled once. Errors and failures are ignored, leaving the list empty.
     */
    void getSimilerGoods() {
        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService service = retrofit.create(ApiService.class);
        HashMap map = new HashMap();
        map.put("goodsId", "" + goodsid);
        service.getSimilerGoods(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    String s = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();
                    Gson gson = new Gson();
                    ArrayList<GoodsList> list_Goods = gson.fromJson(s, new TypeToken<List<GoodsList>>() {
                    }.getType());
                    mAdapter.addDatas(list_Goods);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    void initDetailImgs() {
        String details = goodsDetail.getDetailPics();
        if (details == null || "".equals(details)) {
            return;
        }
        String detailPics[] = details.split(",");
        ArrayList<String> list = new ArrayList<>();
        if (detailPics.length > 0) {
            for (String item : detailPics) {
                if (!item.startsWith("http")) {
                    item = "https:" + item;
                }
                if (!"https:".equals(item)) {
                    list.add(item);
                }
            }
            // Each call installs a fresh adapter, so a reload through event 15 replaces the list
            // instead of appending to it.
            ImageAdapter adapter = new ImageAdapter(this);
            GridLayoutManager manager = new GridLayoutManager(this, 1);
            iv_detail_img.setLayoutManager(manager);
            iv_detail_img.setAdapter(adapter);
            adapter.addDatas(list);
        }
    }

    /**
     * Renders the loaded goodsDetail; it is called only after a successful parse, and the null
     * check covers a response whose "data" was null.
     */
    void setView() {
        if (goodsDetail == null) {
            return;
        }
        // OR-ing the flag keeps the paint's existing flags and adds strike-through to the original
        // price.
        tv_m.getPaint().setFlags(tv_m.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        if (goodsDetail.getImgs() != null) {
            initBannerView(goodsDetail.getImgs());
        }
        initDetailImgs();

        // The two leading spaces give the span a character to replace: the label image is drawn
        // over index 0, and the second space separates it from the title.
        SpannableString ss = new SpannableString("  " + goodsDetail.getTitle());
        Drawable d = null;
        if (type == 0) {
            d = getDrawable(R.drawable.ic_tb_label);
        } else if (type == 1) {
            d = getDrawable(R.drawable.ic_tm_label);
        }
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());//设置偏移位置
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(d);
        ss.setSpan(imageSpan, 0, 1, 1);
        tv_title.setText(ss);

        // Prices and brokerage are formatted with formatStringToString2 here, while the share
        // dialog uses formatStringToString4 for the same brokerage value.
        tv_m.setText("原价¥" + NumberFormat.formatStringToString2(goodsDetail.getOriginalPrice()));
        tv_coupon_m.setText(NumberFormat.formatStringToString2(goodsDetail.getActualPrice()));
        tv_profit.setText(goodsDetail.getIntegral() + "铜板");

        tvBtnXb.setText("赚" + NumberFormat.formatStringToString2(goodsDetail.getBrokerage()));
        tvBtnIntegral.setText("返" + goodsDetail.getIntegral() + "铜板");
        tvBrokerage.setText(NumberFormat.formatStringToString2(goodsDetail.getBrokerage()));
        // The favourite icon starts from the server's is_collect flag; later taps update icon and
        // flag together on success.
        if (goodsDetail.isIs_collect()) {
            id_colloect.setImageResource(R.drawable.ic_collect_checked);
        } else {
            id_colloect.setImageResource(R.drawable.ic_d_collect);
        }
    }

    /**
     * Adds the favourite with "item_id" and type "1"; only a 200 code changes the icon and the
     * local flag, and any other code shows the server message.
     */
    void colloect() {
        if (goodsDetail == null) {
            return;
        }
        HttpService service = new HttpService(this, id_colloect);
        ApiService apiService = service.getApiService();
        Map map = new HashMap();
        map.put("item_id", "" + goodsDetail.getGoodsId());
        map.put("type", "1");
        service.getHttpData(apiService.collect(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                dismissLoadingDialog();
                if (200 == bean.getCode()) {
                    id_colloect.setImageResource(R.drawable.ic_collect_checked);
                    ToastUtil.showToast(HomeGoodsDetailActivity.this, "收藏成功");
                    if (goodsDetail != null) {
                        goodsDetail.setIs_collect(true);
                    }
                } else {
                    ToastUtil.showToast(HomeGoodsDetailActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Mirrors colloect but sends the product id under the key "id" to the cancel endpoint and
     * clears the local flag on a 200 code.
     */
    void delColloect() {
        if (goodsDetail == null) {
            return;
        }
        HttpService service = new HttpService(this, id_colloect);
        ApiService apiService = service.getApiService();
        Map map = new HashMap();
        map.put("id", "" + goodsDetail.getGoodsId());
        map.put("type", "1");
        service.getHttpData(apiService.cancelPostCollection(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                dismissLoadingDialog();
                if (200 == bean.getCode()) {
                    id_colloect.setImageResource(R.drawable.ic_d_collect);
                    ToastUtil.showToast(HomeGoodsDetailActivity.this, "已取消收藏");
                    if (goodsDetail != null) {
                        goodsDetail.setIs_collect(false);
                    }
                } else {
                    ToastUtil.showToast(HomeGoodsDetailActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Login is checked here rather than by the caller; on success the "url" from "data" is stored
     * in the field and handed to MineAuthActivity as the "url" extra.
     */
    void getSqUrl() {
        if (!UserUtil.isLogin(this)) {
            IntentUtil.jumpToLoginAcitivity(HomeGoodsDetailActivity.this, 10);
            return;
        }
        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService service = retrofit.create(ApiService.class);
        service.getTBOathUrl(SpUtil.getUserToken(this)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Returns silently on an empty body, so no screen opens and nothing tells the
                // user.
                if (response.body() == null) {
                    return;
                }
                String s = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();
                try {
                    JSONObject object = new JSONObject(s);
                    url = object.getString("url");
                    Intent intent = new Intent(HomeGoodsDetailActivity.this, MineAuthActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    Log.e("back==========url", url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Requests the code for this product ("tpwd" in the response) and then builds the multi-line
     * share text locally before opening the share dialog.
     */
    void getPrivilegeLink() {
        showLoadingDialog();
        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService service = retrofit.create(ApiService.class);
        Map<String, String> map = new HashMap();
        map.put("goodsId", goodsDetail.getGoodsId());
        service.getPrivilegeLink(map).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissLoadingDialog();
                try {
                    String s = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();
                    JSONObject object = new JSONObject(s);
                    String code = object.getString("tpwd");
                    String content = "";
                    // Resulting text: title, a dashed line, the original price line, the
                    // post-coupon price line, another dashed line, a prompt line, then the share
                    // URL; prices are inserted raw, not formatted.
                    content = content + goodsDetail.getTitle() + "\n";
                    content = content + "----------------------------------";
                    content = content + "\n";
                    content = content + "【原价】" + goodsDetail.getOriginalPrice() + "元";
                    content = content + "\n";
                    content = content + "【券后价】" + goodsDetail.getActualPrice() + "元";
                    content = content + "\n";
                    content = content + "----------------------------------";
                    content = content + "\n";
                    content = content + "【打开链接获取惊喜】";
                    content = content + "\n";
                    content = content + goodsDetail.getShare_url();
                    share(content, code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissLoadingDialog();
                // A network failure shows the copy-failed toast, and the dialog never opens.
                ToastUtil.showToast(HomeGoodsDetailActivity.this, "复制失败");
            }
        });
    }

    /**
     * 获取分享图片，type 为 1 时分享到微信，否则保存到相册
     */
    public void getShareImage(final int type) {
        // Asks the server for a share image for this product and reads its URL from the "image"
        // field of "data"; both branches differ only in the 1 or 2 passed on to getBitmap.
        HttpService service = new HttpService(this, id_colloect);
        ApiService apiService = service.getApiService();
        Map map = new HashMap();
        map.put("goodsId", "" + goodsDetail.getGoodsId());
        service.getHttpData(apiService.getShareImage(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                dismissLoadingDialog();
                if (200 == bean.getCode()) {
                    try {
                        JSONObject object = new JSONObject(bean.getData());
                        if (type == 1) {
                            getBitmap(1, object.getString("image"));
                        } else {
                            getBitmap(2, object.getString("image"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(HomeGoodsDetailActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 11 triggers an add-favourite request and 15 reloads the detail; other message ids are
     * ignored.
     */
    @Subscribe
    public void onEvent(BusMsg busMsg) {
        if (busMsg != null && busMsg.getMsgId() == 11) {
            colloect();
        }
        if (busMsg.getMsgId() == 15) {
            getDetailData();
        }
    }

    /**
     * Unregisters so EventBus no longer holds or calls this finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Vertical list of detail images, one full-width row per URL in the single-column grid set by
     * initDetailImgs.
     */
    class ImageAdapter extends BaseRecyclerAdapter<String> {

        public ImageAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_detail_img, parent, false);
            MyHolder holder = new MyHolder(v);
            return holder;
        }

        @Override
        public void onBind(RecyclerView.ViewHolder viewHolder, int position, String item) {
            if (viewHolder instanceof MyHolder) {
                // The same default drawable is used while loading, for a null URL and on load
                // error, so a broken image shows as the placeholder.
                Glide.with(context).load(item)
                        .placeholder(R.drawable.ic_lsit_default)
                        .fallback(R.drawable.ic_lsit_default)
                        .error(R.drawable.ic_lsit_default)
                        .into(((MyHolder) viewHolder).iv_d_img);
            }
        }

        class MyHolder extends Holder {
            ImageView iv_d_img;

            public MyHolder(View v) {
                super(v);
                iv_d_img = v.findViewById(R.id.iv_d_img);
            }
        }
    }

    /**
     * Downloads and decodes imageUrl on a new thread; the calls that follow also run on that
     * thread. A bad URL, a network error or an undecodable image ends the thread with nothing
     * shared or saved.
     */
    public void getBitmap(final int type, final String imageUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url = null;
                try {
                    url = new URL(imageUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    is = conn.getInputStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(is);
                    if (bitmap == null) {
                        return;
                    }
                    if (type == 1) {
                        // The "fx" plus timestamp string becomes the prefix of the request's
                        // transaction id in WXsharePic.
                        WXsharePic("fx" + System.currentTimeMillis(), true, bitmap);
                    } else {
                        saveImage(bitmap);
                    }
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The finally block still closes the stream and disconnects when the decode
                    // returned null.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Sends the bitmap as an image message through the WeChat SDK; called here with shareToSession
     * true, so it goes to a chat rather than the timeline.
     */
    public void WXsharePic(String url, boolean shareToSession, Bitmap bitmap) {
        IWXAPI wxApi;
        wxApi = WXAPIFactory.createWXAPI(this, CommonUtil.APP_ID, true);

        //创建并初始化 WXImageObject
        WXImageObject webpage = new WXImageObject(bitmap);

        //创建WXMediaMessage 对象，作为wxapi.sendReq(req)的参数，
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        // The 200x200 thumbnail is made before the source is recycled, since a recycled bitmap can
        // no longer be read.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
        bitmap.recycle();
        msg.thumbData = bmpToByteArray(scaledBitmap, true);
        //构建req ,发送至微信
        SendMessageToWX.Req req = new SendMessageToWX.Req();

        // Appending another timestamp to the caller's prefix makes the id, e.g. "fx1000" plus
        // "1005" gives "fx10001005".
        req.transaction = url + Long.toString(System.currentTimeMillis());
        req.message = msg;
        //分享到会话或朋友圈
        req.scene = shareToSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * bitmap裁剪为正方形后转为JPEG编码的字节数组数据
     */
    public static byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {
        int i;
        int j;
        if (bitmap.getHeight() > bitmap.getWidth()) {
            i = bitmap.getWidth();
            j = bitmap.getWidth();
        } else {
            i = bitmap.getHeight();
            j = bitmap.getHeight();
        }

        Bitmap localBitmap = Bitmap.createBitmap(i, j, Bitmap.Config.RGB_565);
        Canvas localCanvas = new Canvas(localBitmap);

        // Returns on the first pass; the loop repeats only if closing the stream throws, and then
        // retries with the height as the side.
        while (true) {
            localCanvas.drawBitmap(bitmap, new Rect(0, 0, i, j), new Rect(0, 0, i, j), null);
            // Recycling happens after drawing, because the source must stay readable until it has
            // been copied.
            if (needRecycle)
                bitmap.recycle();
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localByteArrayOutputStream);
            localBitmap.recycle();
            byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
            try {
                localByteArrayOutputStream.close();
                return arrayOfByte;
            } catch (Exception e) {
                i = bitmap.getHeight();
                j = bitmap.getHeight();
            }
        }
    }

    /**
     * Created during construction on the main thread, so it runs on the main looper; saveImage
     * uses it to show the toast from the download thread. Any message shows the toast, and the
     * message value is not read.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ToastUtil.showToast(HomeGoodsDetailActivity.this, "已保存到相册");
        }
    };

    /**
     * Runs on getBitmap's worker thread; the file name is the current milliseconds plus ".jpg". If
     * saving throws, no message is sent, so no toast appears.
     */
    void saveImage(Bitmap bitmap) {
        try {
            ImageUtil.saveImageToGallery(HomeGoodsDetailActivity.this, bitmap, System.currentTimeMillis() + ".jpg");
            mHandler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
