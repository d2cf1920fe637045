/*
 * Shows one product's detail page from the "goodsid" intent extra and gives the buy, favourite,
 * share and save-image actions for it. init wires the views and listeners, then starts the detail
 * and similar-goods requests in parallel. The detail response fills goodsDetail, which setView
 * draws and which the favourite, share and detail-toggle handlers all read. Buying asks the
 * backend for a promotion link and opens it through the Kepler web-view service. Sharing fetches a
 * server image, downloads it on a worker thread, and then either sends it to WeChat or saves it to
 * the gallery. EventBus is registered in init and unregistered in onDestroy.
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
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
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

public class HomeJdGoodsDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_brokerage)
    TextView tvBrokerage;
    @BindView(R.id.tv_btn_xb)
    TextView tvBtnXb;
    @BindView(R.id.tv_btn_integral)
    TextView tvBtnIntegral;
    @BindView(R.id.id_home)
    ImageView idHome;
    @BindView(R.id.id_like)
    LinearLayout idLike;
    @BindView(R.id.ll_buy)
    LinearLayout llBuy;
    @BindView(R.id.id_colloect)
    ImageView idColloect;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    @BindView(R.id.asv_banner)
    Banner asvBanner;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_coupon_m)
    TextView tvCouponM;
    @BindView(R.id.tv_m)
    TextView tvM;
    @BindView(R.id.iv_showdetail)
    ImageView ivShowdetail;
    @BindView(R.id.tv_profit)
    TextView tvProfit;
    @BindView(R.id.iv_showdetail_right)
    ImageView ivShowdetailRight;
    @BindView(R.id.rl_showDetail)
    RelativeLayout rlShowDetail;
    @BindView(R.id.iv_detail_img)
    RecyclerView ivDetailImg;
    @BindView(R.id.rv_similer_goods)
    RecyclerView rvSimilerGoods;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl1_home)
    RelativeLayout rl1Home;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;

    /**
     * Feeds the two-column similar-goods grid. Rows are appended with addDatas, so a second
     * similar-goods response adds to the list rather than replacing it.
     */
    private HomeBoutiqueAdapter mAdapter;
    Banner asv_banner;
    TextView tv_title;
    TextView tv_m;
    TextView tv_coupon_m;
    TextView tv_profit;
    RecyclerView iv_detail_img;
    RecyclerView rv_similer_goods;
    ImageView id_colloect;
    ImageView iv_to_top;
    RelativeLayout rl_showDetail;
    /**
     * Passed unchanged to every Kepler openAppWebViewPage call. It is created once per activity
     * and never filled in here.
     */
    private KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();
    ImageView iv_showdetail;
    /**
     * Null until the detail request succeeds. The favourite, share and detail-toggle handlers all
     * check it before reading it, and colloect and delColloect change its collect flag in place.
     */
    GoodsDetail goodsDetail;
    String id;
    /**
     * Comes from the "type" extra and defaults to 0. setView only handles 0 and 1, and both choose
     * the same title label drawable.
     */
    int type;
    String url;
    /**
     * Product key taken from the "goodsid" extra. It is sent as materialUrl for the detail and
     * share-image requests, as materialId for the promotion link, and as goodsId for the
     * similar-goods request.
     */
    String goodsid;
    /**
     * Detail images toggle: 1 means collapsed (the starting state) and 0 means expanded. Each tap
     * on rl_showDetail flips it.
     */
    int goodsDetailHide = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before init, because init uses ButterKnife-only fields such as
        // ivShowdetailRight, and setView later uses tvBtnXb, tvBtnIntegral and tvBrokerage.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_goods_detail);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        // Read before any request starts, so setView sees the final value when the detail response
        // arrives.
        type = getIntent().getIntExtra("type", 0);
        // Registered before the requests are started. onDestroy makes the matching unregister
        // call, so each instance is registered exactly once.
        EventBus.getDefault().register(this);
        id = getIntent().getStringExtra("id");
        goodsid = getIntent().getStringExtra("goodsid");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // These lookups fill the snake_case fields with the same views ButterKnife bound. The rest
        // of the class mostly goes through these fields.
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_coupon_m = (TextView) findViewById(R.id.tv_coupon_m);
        tv_m = (TextView) findViewById(R.id.tv_m);
        iv_showdetail = (ImageView) findViewById(R.id.iv_showdetail);
        tv_profit = (TextView) findViewById(R.id.tv_profit);
        iv_detail_img = (RecyclerView) findViewById(R.id.iv_detail_img);
        rv_similer_goods = (RecyclerView) findViewById(R.id.rv_similer_goods);
        id_colloect = (ImageView) findViewById(R.id.id_colloect);
        iv_to_top = (ImageView) findViewById(R.id.iv_to_top);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        asv_banner = (Banner) findViewById(R.id.asv_banner);
        /**
         * init similor goods
         */
        rl_showDetail = (RelativeLayout) findViewById(R.id.rl_showDetail);
        // Two items per row. Each tapped item opens a new detail page, set up in the item-click
        // listener below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rv_similer_goods.setLayoutManager(gridLayoutManager);
        rv_similer_goods.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new HomeBoutiqueAdapter(this);
        rv_similer_goods.setAdapter(mAdapter);
        // The toast for a missing detailPics is only a notice. The toggle below still runs, so the
        // section can be expanded even when it is empty.
        findViewById(R.id.rl_showDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goodsDetail != null) {
                    String detailPics = goodsDetail.getDetailPics();
                    if (detailPics == null || "".equals(detailPics)) {
                        ToastUtil.showToast(HomeJdGoodsDetailActivity.this, "暂无宝贝详情");
                    }
                }

                // Expanding shows both the image list and the down arrow and hides the right
                // arrow. Collapsing does the opposite, so exactly one arrow is visible in either
                // state.
                if (goodsDetailHide == 0) {
                    // 收起
                    goodsDetailHide = 1;
                    iv_detail_img.setVisibility(View.GONE);
                    iv_showdetail.setVisibility(View.GONE);
                    ivShowdetailRight.setVisibility(View.VISIBLE);
                } else {
                    // 展开
                    goodsDetailHide = 0;
                    iv_detail_img.setVisibility(View.VISIBLE);
                    iv_showdetail.setVisibility(View.VISIBLE);
                    ivShowdetailRight.setVisibility(View.GONE);
                }
            }
        });
        findViewById(R.id.id_colloect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap before the detail has loaded does nothing, because the current collect
                // state is unknown.
                if (goodsDetail == null)
                    return;
                // The local is_collect flag picks the request: true leads to delColloect, false
                // leads to colloect. Each one flips the flag on success, so taps alternate between
                // the two.
                if (UserUtil.isLogin(HomeJdGoodsDetailActivity.this)) {
                    // cancel colloect
                    if (goodsDetail.isIs_collect()) {//商品已经收藏
                        delColloect();
                    } else {// no colloect
                        colloect();
                    }
                } else {
                    // Not logged in, so the login screen opens with request code 13. The event
                    // handler below calls colloect when a BusMsg with id 11 arrives.
                    IntentUtil.jumpToLoginAcitivity(HomeJdGoodsDetailActivity.this, 13);
                }
            }
        });
        findViewById(R.id.rl1_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeJdGoodsDetailActivity.this, MainActivity.class);
                // CLEAR_TOP removes the activities above an existing MainActivity instance in the
                // task, including this detail page.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                //启动产品首页
                startActivity(intent);
            }
        });
        findViewById(R.id.ll_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserUtil.isLogin(HomeJdGoodsDetailActivity.this)) {
                    IntentUtil.jumpToLoginAcitivity(HomeJdGoodsDetailActivity.this, 10);
                } else {
                    // Uses goodsid directly, so this works even before the detail response has
                    // arrived.
                    getJDPromotionUrl(goodsid);
                }
            }
        });

        findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserUtil.isLogin(HomeJdGoodsDetailActivity.this)) {
                    IntentUtil.jumpToLoginAcitivity(HomeJdGoodsDetailActivity.this, 33);
                } else {
                    // A share tap does nothing while the detail is missing or has no share_url.
                    // The dialog is only built when a non-empty link exists.
                    if (goodsDetail != null && goodsDetail.getShare_url() != null && !"".equals(goodsDetail.getShare_url()))
                        share(goodsDetail.getShare_url());
                }
            }
        });
        iv_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps without animation. The button is hidden at once, and the scroll listener
                // hides it again if it fires at an offset below the threshold.
                scrollView.scrollTo(0, 0);
                iv_to_top.setVisibility(View.GONE);
            }
        });
        /*****
         * 同款商品点击时
         */
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<GoodsList>() {
            @Override
            public void onItemClick(int position, GoodsList data) {
                Intent intent = new Intent();
                intent.setClass(HomeJdGoodsDetailActivity.this, HomeJdGoodsDetailActivity.class);
                // Only "goodsid" is passed, so the new page reads type as the default 0 and opens
                // with its own detail and similar-goods requests.
                intent.putExtra("goodsid", data.getGoodsId());
                startActivity(intent);
            }
        });
        // The two requests run independently and may finish in either order. The similar list does
        // not depend on goodsDetail.
        getDetailData();
        getSimilerGoods();
        /**
         *set scroll view channged listener
         */
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("=====", +scrollY + "=========");
                // The button shows once the page has scrolled past 80% of the screen height. For
                // example, with a 2000 px screen the threshold is 1600, so scrollY 1700 shows it
                // and 1500 hides it.
                if (scrollY > CommonUtil.getScreenHeight(HomeJdGoodsDetailActivity.this) * 0.8) {
                    iv_to_top.setVisibility(View.VISIBLE);
                } else {
                    iv_to_top.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the share text, then a bottom dialog with three actions: copy text and send the image
     * to WeChat, copy text only, or save the image. Callers make sure goodsDetail and shareUrl are
     * present.
     */
    void share(String shareUrl) {
        String content = "";
        // The text is laid out as title, a dashed separator, original price, post-coupon price,
        // another separator, a prompt line and, last, the share link.
        content += goodsDetail.getTitle() + "\n";
        content += "----------------------------------";
        content += "\n";
        content += "【原价】" + goodsDetail.getOriginalPrice() + "元";
        content += "\n";
        content += "【券后价】" + goodsDetail.getActualPrice() + "元";
        content += "\n";

        content += "----------------------------------";
        content += "\n";
        content += "【打开链接获取惊喜】";
        content += "\n";
        content += shareUrl;

        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_jd_goods_share, null);
        // Copied to a final local so the click listeners below can capture it.
        final String finalContent = content;
        final BottomDialog dialogView = new BottomDialog(this, contentView, true, true);
        dialogView.show();
        ((TextView) contentView.findViewById(R.id.tv_tb_code)).setText(content);
        TextView tvDiaMoney = (TextView) contentView.findViewById(R.id.tv_dia_money);
        TextView tvDiaDesc = (TextView) contentView.findViewById(R.id.tv_dia_desc);
        // The brokerage is formatted with formatStringToString4 here, while setView uses
        // formatStringToString2 for the same value.
        tvDiaMoney.setText("￥" + NumberFormat.formatStringToString4(goodsDetail.getBrokerage()));
        tvDiaDesc.setText("分享后好友购买至少赚￥" + NumberFormat.formatStringToString4(goodsDetail.getBrokerage()));
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogView.dismiss();
            }
        });

        contentView.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is copied before the image request starts. The copy result is not
                // checked here, unlike in the text-only action.
                CommonUtil.copy(HomeJdGoodsDetailActivity.this, finalContent);
                // Passing 1 makes getBitmap send the downloaded image to WeChat; the save action
                // below passes 2.
                getShareImage(1);
                dialogView.dismiss();
            }
        });

        contentView.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CommonUtil.copy returns whether the copy worked, and that result picks between
                // the success toast and the failure toast.
                if (CommonUtil.copy(HomeJdGoodsDetailActivity.this, finalContent))
                    ToastUtil.showToast(HomeJdGoodsDetailActivity.this, "已复制文本");
                else ToastUtil.showToast(HomeJdGoodsDetailActivity.this, "复制失败");
                dialogView.dismiss();
            }
        });

        contentView.findViewById(R.id.ll_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getShareImage(2);
                dialogView.dismiss();
            }
        });
    }

    /**
     * Opens WeChat's launcher activity by explicit component name. If WeChat is not installed,
     * startActivity throws ActivityNotFoundException and a toast is shown.
     */
    private void getWechatApi() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK starts WeChat in its own task rather than on top of this activity's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(this, "检测到微信未安装");
        }
    }

    /*****
     * get jd link url
     *
     * @param materialId
     */
    void getJDPromotionUrl(String materialId) {
        // The token is read once at call time, and only logged-in users reach this method from the
        // buy button.
        final String userToken = SpUtil.getUserToken(HomeJdGoodsDetailActivity.this);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient okHttpClient = builder.build();
        // A new OkHttp client and Retrofit instance are built on every call. The scalars converter
        // hands the body over as a raw String, which is then parsed by hand below.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        map.put("materialId", materialId);
        Call<String> call = apiService.getJDPromotionUrl(userToken, map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JsonParser parser = new JsonParser();
                    // This expects {"data": {"clickURL": ...}}. A null body (for example, a
                    // non-2xx response), a missing field or a bad JSON string all fall into the
                    // catch. In that case the buy tap shows a toast.
                    JsonObject o = parser.parse(response.body().toString()).getAsJsonObject();
                    String data = o.get("data").toString();
                    JSONObject json = new JSONObject(data);
                    // The click URL is read with org.json from the "data" object that Gson
                    // re-serialised above.
                    String clickURL = json.getString("clickURL");

                    // The Kepler SDK reports its open status through this callback. The toast is
                    // posted through mHandler so it runs on the main thread, where mHandler was
                    // created.
                    OpenAppAction openAppAction = new OpenAppAction() {
                        @Override
                        public void onStatus(int i, String s) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    //3 标识尚未安装京东app
                                    if (i == 3) {
                                        ToastUtil.showToast(HomeJdGoodsDetailActivity.this, "请先安装京东");
                                    }
                                }
                            });
                        }
                    };
                    Log.e("clickURL", clickURL);
                    // Hands the click URL to the Kepler web-view service, together with the shared
                    // attach parameter and the status callback above.
                    KeplerApiManager.getWebViewService().openAppWebViewPage(HomeJdGoodsDetailActivity.this, clickURL, mKeplerAttachParameter, openAppAction);
                } catch (Exception e) {
                    ToastUtil.showToast(HomeJdGoodsDetailActivity.this, "获取购买链接失败");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failures show the same toast as parse failures, so the user sees one
                // message for both.
                ToastUtil.showToast(HomeJdGoodsDetailActivity.this, "获取购买链接失败");
            }
        });
    }

    /********
     * 根据图片链接 初始化banner
     */
    void initBannerView(String imagesUrls) {
        // imagesUrls is a comma-separated list. Every segment, including an empty one between two
        // commas, becomes a banner entry.
        final String[] urls = imagesUrls.split(",");
        final ArrayList<String> list_path = new ArrayList<>();
        for (String url : urls) {
            list_path.add(url);
        }
        // Setup order matters: the image loader, style, images, animation, delay, autoplay and
        // indicator are all set before start() at the end of the chain.
        asv_banner.setImageLoader(new MyLoader());
        //设置banner样式
        asv_banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
        //设置图片集合
        asv_banner.setImages(list_path);
        //设置banner动画效果
        asv_banner.setBannerAnimation(Transformer.Default);
        //设置轮播间隔
        asv_banner.setDelayTime(3000);
        //设置是否自动轮播
        asv_banner.isAutoPlay(true);
        //设置指示器的位置，小点点，左中右。
        asv_banner.setIndicatorGravity(BannerConfig.CENTER)
                //设置banner监听
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(final int position) {
                        // The list is built fresh on each tap, so the preview always matches the
                        // current banner images.
                        final ArrayList<ThumbViewInfo> info = new ArrayList<>();
                        info.clear();
                        //准备原图片和缩略图的信息对象

                        for (int i = 0; i < list_path.size(); i++) {
                            final Rect bounds = new Rect();
                            // Each image gets an empty Rect for its bounds, because the banner has
                            // no per-thumbnail position to pass on.
                            ThumbViewInfo thumbViewInfo = new ThumbViewInfo(list_path.get(i));
                            thumbViewInfo.setBounds(bounds);
                            info.add(thumbViewInfo);
                        }
                        // Opens ImageLookActivity at the tapped index, with a number indicator and
                        // single-tap close enabled.
                        GPreviewBuilder.from(HomeJdGoodsDetailActivity.this)
                                .to(ImageLookActivity.class)
                                .setData(info)
                                .setCurrentIndex(position)
                                .setSingleFling(true)//是否在黑屏区域点击返回
                                .setType(GPreviewBuilder.IndicatorType.Number)//指示器类型
                                .start();//启动
                    }
                }).start();
        //圆角度
        asv_banner.setClipToOutline(true);
    }

    /***
     * get detail date
     */
    void getDetailData() {
        // The loading dialog is dismissed in both onResponse and onFailure. Besides init, this is
        // also called again when a BusMsg with id 15 arrives, and each successful response
        // replaces goodsDetail and redraws the page.
        showLoadingDialog();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient okHttpClient = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        // The empty-string prefix turns a null goodsid into the text "null" instead of putting a
        // null value in the map.
        map.put("materialUrl", "" + goodsid);
        Call<String> call = apiService.getGoodsDetail(SpUtil.getUserToken(HomeJdGoodsDetailActivity.this), map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissLoadingDialog();
                try {
                    JsonParser parser = new JsonParser();
                    JsonObject o = parser.parse(response.body().toString()).getAsJsonObject();
                    String data = o.get("data").toString();
                    Gson gson = new Gson();
                    // If "data" is JSON null, gson returns null here. The next line then throws,
                    // and the catch shows a toast. A parse failure leaves goodsDetail as it
                    // was, which is null on first load, and nothing is drawn.
                    goodsDetail = gson.fromJson(data, new TypeToken<GoodsDetail>() {
                    }.getType());
                    // Stores the id in a static field on GoodsUtil, where other screens can read
                    // the product shown last.
                    GoodsUtil.goodsId = goodsDetail.getGoodsId();
                    // setView runs only after goodsDetail is set. Any exception before this line
                    // skips drawing and shows the failure toast instead.
                    setView();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(HomeJdGoodsDetailActivity.this, "获取商品详情失败");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure only closes the dialog and shows no message, unlike a parse
                // failure.
                dismissLoadingDialog();
            }
        });
    }

    /*****
     * 查询同款商品
     */
    void getSimilerGoods() {
        // Needs no user token. A failed request or parse leaves the similar grid empty, with only
        // a stack trace logged.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient okHttpClient = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", "" + goodsid);
        Call<String> call = apiService.getSimilerGoods(map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JsonParser parser = new JsonParser();
                    JsonObject o = parser.parse(response.body().toString()).getAsJsonObject();
                    String data = o.get("data").toString();
                    Gson gson = new Gson();
                    final ArrayList<GoodsList> list = gson.fromJson(data, new TypeToken<List<GoodsList>>() {
                    }.getType());
                    // Appends to what the adapter already holds, so if this runs twice for one
                    // instance the items are listed twice.
                    mAdapter.addDatas(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /*******
     * init detail images
     */
    void initDetailImgs() {
        // Returns early when there is no detailPics string, which leaves the detail list without
        // an adapter.
        String detailPics = goodsDetail.getDetailPics();
        if (detailPics == null || "".equals(detailPics))
            return;
        final String[] urls = detailPics.split(",");

        ArrayList<String> list_path = new ArrayList<>();

        // split always returns at least one element for a non-empty string, so this check always
        // passes once the null and empty cases have returned above.
        if (urls.length > 0) {
            for (String url : urls) {
                // 确保是绝对路径
                if (!url.startsWith("http"))
                    url = "https:" + url;
                // Protocol-relative entries such as "//host/a.jpg" get an "https:" prefix. An
                // empty segment becomes just "https:" and is dropped here. For example,
                // "//x/a.jpg,,//x/b.jpg" gives two images.
                if (!"https:".equals(url))
                    list_path.add(url);
            }
            // A new adapter is attached on every call. One column is used, so the detail images
            // stack at full width.
            ImageAdapter adapter = new ImageAdapter(this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
            iv_detail_img.setLayoutManager(gridLayoutManager);
            iv_detail_img.setAdapter(adapter);
            adapter.addDatas(list_path);
        }
    }

    /*****
     * 初始化页面
     */
    void setView() {
        // Draws every field of goodsDetail. It returns early when there is no detail, so a failed
        // load leaves the layout's default texts in place.
        if (goodsDetail == null)
            return;
        //添加中划线
        tv_m.getPaint().setFlags(tv_m.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        //初始化图片
        if (goodsDetail.getImgs() != null)
            initBannerView(goodsDetail.getImgs());
        // init deatil images
        initDetailImgs();
        // The two leading spaces leave room for an icon: the span below covers only the first one,
        // and the second separates the icon from the title.
        SpannableString spanReason = new SpannableString("  " + goodsDetail.getTitle());
        Drawable drawable = null;
        // Both handled types use the same label drawable. Any other type value leaves drawable
        // null.
        int i = type;
        if (i == 0) {
            drawable = getDrawable(R.drawable.ic_label_jd);

        } else if (i == 1) {
            drawable = getDrawable(R.drawable.ic_label_jd);

        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Replaces the first character with the label drawable, vertically centred by
        // CenterAlignImageSpan. The bounds set above use the drawable's own minimum size.
        spanReason.setSpan(new CenterAlignImageSpan(drawable), 0, 1, 1);
        tv_title.setText(spanReason);
        // 原价
        tv_m.setText("原价¥" + NumberFormat.formatStringToString2(goodsDetail.getOriginalPrice()));
        // 优惠后价格
        tv_coupon_m.setText(NumberFormat.formatStringToString2(goodsDetail.getActualPrice()));
        //获得铜板
        tv_profit.setText(goodsDetail.getIntegral() + "铜板");
        tvBtnXb.setText("赚¥" + NumberFormat.formatStringToString2(goodsDetail.getBrokerage()));
        tvBtnIntegral.setText("返" + goodsDetail.getIntegral() + "铜板");
        tvBrokerage.setText("¥" + NumberFormat.formatStringToString2(goodsDetail.getBrokerage()));
        // The favourite icon starts in the state reported by the server. After that, colloect and
        // delColloect change it only when the server accepts the request.
        if (goodsDetail.isIs_collect())
            id_colloect.setImageResource(R.drawable.ic_collect_checked);
        else id_colloect.setImageResource(R.drawable.ic_d_collect);
    }

    /****
     * colloect goods
     */
    void colloect() {
        // Also called from onEvent when message 11 arrives, so it checks goodsDetail itself
        // instead of relying on the click handler's check.
        if (goodsDetail == null)
            return;
        // The favourite icon view is handed to HttpService together with the activity.
        HttpService httpService = new HttpService(this, id_colloect);
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        // The add request sends the id as "item_id", while delColloect sends the same value as
        // "id". Both send type "1".
        map.put("item_id", goodsDetail.getGoodsId() + "");
        map.put("type", "1");
        Call<String> call = apiService.collect(SpUtil.getUserToken(this), map);
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                dismissLoadingDialog();
                // Only code 200 counts as success. Any other code leaves the icon and flag
                // unchanged and shows the server's message.
                if (200 == bean.getCode()) {
                    id_colloect.setImageResource(R.drawable.ic_collect_checked);
                    ToastUtil.showToast(HomeJdGoodsDetailActivity.this, "收藏成功");
                    if (goodsDetail != null)
                        goodsDetail.setIs_collect(true);
                } else {
                    ToastUtil.showToast(HomeJdGoodsDetailActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    /****
     * cancel colloect
     */
    void delColloect() {
        if (goodsDetail == null)
            return;
        HttpService httpService = new HttpService(this, id_colloect);
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        // Uses the key "id" where colloect uses "item_id".
        map.put("id", goodsDetail.getGoodsId() + "");
        map.put("type", "1");
        Call<String> call = apiService.cancelPostCollection(SpUtil.getUserToken(this), map);
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                dismissLoadingDialog();
                // On success the icon and the local flag return to the not-collected state, so the
                // next tap calls colloect.
                if (200 == bean.getCode()) {
                    id_colloect.setImageResource(R.drawable.ic_d_collect);
                    ToastUtil.showToast(HomeJdGoodsDetailActivity.this, "已取消收藏");
                    if (goodsDetail != null)
                        goodsDetail.setIs_collect(false);
                } else {
                    ToastUtil.showToast(HomeJdGoodsDetailActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * get taobao url and  jump to webview
     */
    void getSqUrl() {
        // Not logged in, so the login screen opens with request code 10, the same code the buy
        // button uses.
        if (!UserUtil.isLogin(this)) {
            IntentUtil.jumpToLoginAcitivity(this, 10);
            return;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient okHttpClient = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        // Sends only the user token and asks for an authorisation URL.
        Call<String> call = apiService.getTBOathUrl(SpUtil.getUserToken(this));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An empty body, for example from a non-2xx response, ends the callback quietly
                // with no toast.
                if (response.body() == null) {
                    return;
                }
                JsonParser parser = new JsonParser();
                JsonObject o = parser.parse(response.body().toString()).getAsJsonObject();
                String data = o.get("data").toString();

                try {
                    JSONObject json = new JSONObject(data);
                    // Saved in the url field as well as sent in the intent extra to
                    // MineAuthActivity.
                    url = json.getString("url");
                    Intent intent = new Intent(HomeJdGoodsDetailActivity.this, MineAuthActivity.class);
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
     * The type parameter hides the type field and only chooses what getBitmap does with the image:
     * 1 sends it to WeChat, any other value saves it. The image URL is read from the "image" key
     * of the response data.
     */
    public void getShareImage(int type) {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        // Uses goodsid directly, so the request does not depend on goodsDetail.
        map.put("materialUrl", goodsid);
        Call<String> call = apiService.getJDShareImg(SpUtil.getUserToken(this), map);
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                dismissLoadingDialog();
                if (200 == bean.getCode()) {
                    try {
                        JSONObject json = new JSONObject(bean.getData());
                        // Both branches read the same "image" key and differ only in the first
                        // getBitmap argument.
                        if (type == 1)
                            getBitmap(1, json.getString("image"));
                        else getBitmap(2, json.getString("image"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(HomeJdGoodsDetailActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    //保存图片后提示
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message shows the save toast whatever its what value. The handler is also used
            // to post the Kepler status toast, and it runs on the main thread because it is
            // created with the activity.
            ToastUtil.showToast(HomeJdGoodsDetailActivity.this, "已保存到相册");
        }
    };


    /**
     * Runs on getBitmap's worker thread. The toast is sent through mHandler instead of being shown
     * here, because toasts must be shown from the main thread.
     */
    void saveImage(Bitmap resource) {
        try {
            // The file name is the current time in milliseconds plus ".jpg", so two saves in the
            // same millisecond would get the same name.
            ImageUtil.saveImageToGallery(this, resource, System.currentTimeMillis() + ".jpg");
            // Only reached when saveImageToGallery returns without throwing. An exception skips
            // the toast and only logs a stack trace.
            mHandler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /****
     * event bus
     *
     * @param msg
     */
    @Subscribe
    public void onEvent(BusMsg msg) {
        if (msg != null && msg.getMsgId() == 11) {
            colloect();
        }
        if (msg.getMsgId() == 15) {
            getDetailData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /***********************
     * 下载图片后分享到微信或保存到相册
     **************/
    public void getBitmap(final int type, final String imgageUrl) {
        // Network I/O is not allowed on the main thread, so the download runs on a plain new
        // thread. The WeChat share or the save also run on that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url = null;
                try {
                    url = new URL(imgageUrl);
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
                    // A stream that cannot be decoded gives null and ends the thread with no
                    // message. The finally block still closes the stream and connection.
                    Bitmap bm = BitmapFactory.decodeStream(is);
                    if (bm == null)
                        return;
                    // type 1 sends the image to a WeChat chat, because isSharedFirends is true.
                    // Any other type saves the image to the gallery.
                    if (type == 1) {
                        WXsharePic("fx" + System.currentTimeMillis(), true, bm);
                    } else {
                        saveImage(bm);
                    }

                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null)
                        conn.disconnect();
                }
            }
        }).start();

    }

    /**
     * Despite its name, the drawable parameter is only used as the start of the request's
     * transaction string, which comes out as "fx" followed by two timestamps.
     */
    public void WXsharePic(String drawable, boolean isSharedFirends, Bitmap bitmap) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, CommonUtil.APP_ID, true);
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The 200×200 thumbnail is made before the original is recycled. The WXImageObject above
        // was built from the original bitmap.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
        bitmap.recycle();
        // 构建一个Req
        msg.thumbData = bmpToByteArray(thumbBmp, true);  // 设置缩略图
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = drawable + Long.toString(System.currentTimeMillis());
        req.message = msg;
        // true selects WXSceneSession, a chat, and false selects WXSceneTimeline. This class only
        // ever passes true.
        req.scene = isSharedFirends ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        api.sendReq(req);
    }

    /**
     * 把bitmap转换成字节
     *
     * @param bmp
     * @param needRecycle
     * @return
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        //保证图片不变形
        int width;
        // Both sides are set to the shorter edge, so the output is a square. For example, a
        // 300×500 bitmap becomes a 300×300 crop.
        int weight;
        if (bmp.getHeight() > bmp.getWidth()) {
            width = bmp.getWidth();
            weight = bmp.getWidth();
        } else {
            width = bmp.getHeight();
            weight = bmp.getHeight();
        }
        // RGB_565 drops the alpha channel, so transparent areas come out as black in the JPEG.
        Bitmap bmp2 = Bitmap.createBitmap(width, weight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp2);
        while (true) {
            // Copies the top-left width×weight region at 1:1 scale, so the image is cropped, not
            // stretched. The 200×200 thumbnail from WXsharePic is copied whole.
            canvas.drawBitmap(bmp, new Rect(0, 0, width, weight), new Rect(0, 0, width, weight), null);

            // With needRecycle true the source bitmap is freed right after it is drawn, which
            // makes the caller's bitmap unusable afterwards.
            if (needRecycle) {
                bmp.recycle();
            }

            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Quality 100 is the largest JPEG setting. The resulting bytes become the message's
            // thumbData.
            bmp2.compress(Bitmap.CompressFormat.JPEG, 100, output);

            bmp2.recycle();

            byte[] result = output.toByteArray();

            try {
                output.close();
                return result;
            } catch (Exception e) {
                // 关闭失败时按高度重试
                width = bmp.getHeight();
                weight = bmp.getHeight();
            }
        }
    }


    /**
     * Lists the detail image URLs, one per row. It is an inner class because it is only used by
     * initDetailImgs.
     */
    class ImageAdapter extends BaseRecyclerAdapter<String> {

        public ImageAdapter(Context context) {
            super(context);
        }

        /**
         * Each row inflates item_detail_img and keeps its ImageView in MyHolder, so onBind can
         * skip the lookup.
         */
        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_detail_img, parent, false);
            return new MyHolder(view);
        }

        /**
         * Glide shows the same default image while loading, for a null path and on a load error.
         * The instanceof check skips any holder that is not a MyHolder.
         */
        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, String path) {
            if (holder instanceof MyHolder) {
                //数据绑定到holder的View上
                Glide.with(context)
                        .load(path)
                        .placeholder(R.drawable.ic_lsit_default)
                        .fallback(R.drawable.ic_lsit_default)
                        .error(R.drawable.ic_lsit_default)
                        .into(((MyHolder) holder).iv_d_img);
            }
        }

        /**
         * Caches the image view once per row so rebinding does not call findViewById again.
         */
        class MyHolder extends BaseRecyclerAdapter.Holder {

            ImageView iv_d_img;

            public MyHolder(View itemView) {
                super(itemView);
                iv_d_img = (ImageView) itemView.findViewById(R.id.iv_d_img);
            }
        }

    }

}
