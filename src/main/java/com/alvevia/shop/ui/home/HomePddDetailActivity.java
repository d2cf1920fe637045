/*
 * Shows one goods item fetched from the backend and lets the user collect, buy or share it.
 * `onCreate` binds the views, and `init` wires the click handlers, then starts two independent
 * requests: the goods detail and a list of similar goods. The detail response fills `goodsDetail`,
 * and `setView` renders it into the banner, detail images, title and prices. Buying first fetches
 * the user's uid and then opens a deep link in an external app. Sharing builds a text block, shows
 * a bottom dialog, and can download a server-made share image to send through the WeChat SDK or
 * save to the gallery. EventBus messages can re-trigger collecting or reloading until `onDestroy`
 * unregisters.
 */
package com.alvevia.shop.ui.home;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import com.alvevia.shop.bean.mine.UserData;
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
 * The detail page for a single goods item. Most of its state lives in `goodsDetail`, which starts
 * out null and is replaced each time the detail request succeeds.
 */
public class HomePddDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.id_home)
    ImageView idHome;
    @BindView(R.id.rl1_home)
    RelativeLayout rl1Home;
    @BindView(R.id.id_colloect)
    ImageView idColloect;
    @BindView(R.id.id_like)
    LinearLayout idLike;
    @BindView(R.id.asv_banner)
    Banner asvBanner;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_showDetail)
    RelativeLayout rlShowDetail;
    @BindView(R.id.tv_btn_integral)
    TextView tvBtnIntegral;
    @BindView(R.id.tv_profit)
    TextView tvProfit;
    @BindView(R.id.tv_brokerage)
    TextView tvBrokerage;
    @BindView(R.id.tv_coupon_m)
    TextView tvCouponM;
    @BindView(R.id.tv_m)
    TextView tvM;
    @BindView(R.id.tv_btn_xb)
    TextView tvBtnXb;
    @BindView(R.id.ll_buy)
    LinearLayout llBuy;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.iv_showdetail)
    ImageView ivShowdetail;
    @BindView(R.id.iv_detail_img)
    RecyclerView ivDetailImg;
    @BindView(R.id.iv_showdetail_right)
    ImageView ivShowdetailRight;
    @BindView(R.id.rv_similer_goods)
    RecyclerView rvSimilerGoods;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Stays null until `getDetailData` parses a response, so the collect and buy handlers return
     * early before then.
     */
    GoodsDetail goodsDetail;
    /**
     * These point at the same layout views as the ButterKnife fields above, because `init` looks
     * up the same ids. `ivShowdetailRight`, `tvBtnXb`, `tvBtnIntegral` and `tvBrokerage` are
     * reached only through their ButterKnife fields.
     */
    TextView tv_title, tv_coupon_m, tv_m, tv_profit;
    RecyclerView iv_detail_img;
    RecyclerView rv_similer_goods;
    ImageView id_colloect, iv_to_top, iv_showdetail;
    Banner asv_banner;
    RelativeLayout rl_showDetail;

    /**
     * 1 means the detail images are collapsed and 0 means they are expanded. It starts collapsed,
     * and the `rl_showDetail` click flips it.
     */
    int goodsDetailHide = 1;
    int type;

    /**
     * `goodsid` comes from the launching intent and keys both the detail request and the
     * similar-goods request. `url` is written by `getSqUrl`.
     */
    String url, id, goodsid ;
    private HomeBoutiqueAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_goods_detail);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Reads the intent extras before starting any request, because `getDetailData` and
     * `getSimilerGoods` both read `goodsid`. The two requests run in parallel and their responses
     * can arrive in either order.
     */
    void init() {
        type = getIntent().getIntExtra("type", 0);
        // Registered here and unregistered in `onDestroy`, so `onEvent` receives messages only
        // while this activity is alive.
        EventBus.getDefault().register(this);
        id = getIntent().getStringExtra("id");
        goodsid = getIntent().getStringExtra("goodsid");


        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Two columns for the similar-goods grid. Items are appended by `getSimilerGoods` once its
        // response arrives.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rv_similer_goods.setLayoutManager(layoutManager);
        rv_similer_goods.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new HomeBoutiqueAdapter(this);
        rv_similer_goods.setAdapter(mAdapter);


        // The toggle happens even when there are no detail pictures. In that case the user also
        // sees a toast and expands an empty list.
        findViewById(R.id.rl_showDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsDetail != null) {
                    String detailImgs = goodsDetail.getDetailPics();
                    if (detailImgs == null || "".equals(detailImgs)) {
                        ToastUtil.showToast(HomePddDetailActivity.this, "暂无宝贝详情");
                    }
                }
                // Flips between the collapsed state (list and down-arrow hidden, right-arrow
                // shown) and the expanded state (the reverse).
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
        // The current `is_collect` flag picks between removing and adding the item. The callbacks
        // of `colloect`/`delColloect` update the flag, so the next tap takes the opposite branch.
        findViewById(R.id.id_colloect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsDetail == null) return;
                if (UserUtil.isLogin(HomePddDetailActivity.this)) {
                    if (goodsDetail.isIs_collect()) {
                        delColloect();
                    } else {
                        colloect();
                    }
                } else {
                    // A guest is sent to login with request code 13. The buy and share handlers
                    // use other codes (10 and 33).
                    IntentUtil.jumpToLoginAcitivity(HomePddDetailActivity.this, 13);
                }
            }
        });

        findViewById(R.id.rl1_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomePddDetailActivity.this, MainActivity.class);
                // `CLEAR_TOP` reuses an existing `MainActivity` in the back stack and finishes
                // every activity above it, including this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });


        findViewById(R.id.ll_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsDetail == null) return;
                // The buy flow needs the external app, because `getUserData` finishes by opening a
                // custom-scheme deep link that only that package handles.
                boolean isPinduoduoInstalled = checkAppInstalled(HomePddDetailActivity.this, "com.xunmeng.pinduoduo");
                if (!isPinduoduoInstalled) {
                    ToastUtil.showToast(HomePddDetailActivity.this, "请先安装拼多多");
                } else {
                    if (!UserUtil.isLogin(HomePddDetailActivity.this)) {
                        IntentUtil.jumpToLoginAcitivity(HomePddDetailActivity.this, 10);
                    } else {
                        // `getUserData` only enqueues a request, so this catch covers failures
                        // while the call is being built, not failures in the response.
                        try {
                            getUserData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });

        findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserUtil.isLogin(HomePddDetailActivity.this)) {
                    IntentUtil.jumpToLoginAcitivity(HomePddDetailActivity.this, 33);
                } else {
                    // Sharing proceeds only when the detail is loaded and carries a non-empty
                    // `share_url`. Otherwise the tap does nothing.
                    if (goodsDetail != null) {
                        if (goodsDetail.getShare_url() != null) {
                            if (!"".equals(goodsDetail.getShare_url())) {
                                getPrivilegeLink();
                            }
                        }
                    }
                }
            }
        });

        // Jumps to the top and hides the button at once. The scroll listener below would also hide
        // it once `scrollY` drops under the threshold.
        iv_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.scrollTo(0, 0);
                iv_to_top.setVisibility(View.GONE);
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<GoodsList>() {
            @Override
            public void onItemClick(int position, GoodsList goodsList) {
                Intent intent = new Intent();
                // Opens another instance of this same activity for the tapped similar item. Only
                // `goodsid` is passed, so `id` and `type` in the new page fall back to null and 0.
                intent.setClass(HomePddDetailActivity.this, HomePddDetailActivity.class);
                intent.putExtra("goodsid", goodsList.getGoodsId());
                startActivity(intent);
            }
        });
        // Both requests are enqueued asynchronously, so `init` returns before any data is shown.
        getDetailData();
        getSimilerGoods();
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("=====", scrollY + "=========");
                // The to-top button appears once the scroll passes 80% of the screen height. For
                // example, on a 2000 px tall screen it shows after `scrollY` exceeds 1600.
                if (scrollY > CommonUtil.getScreenHeight(HomePddDetailActivity.this) * 0.8) {
                    iv_to_top.setVisibility(View.VISIBLE);
                } else {
                    iv_to_top.setVisibility(View.GONE);
                }
            }
        });

    }


    /**
     * Fetches the logged-in user's profile with the stored token, then uses its uid as the custom
     * parameter of the deep link. It must run after `goodsDetail` is loaded, because the link
     * embeds `goods_id`.
     */
    void getUserData() {
        String token = SpUtil.getUserToken(this);
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        ApiService apiService = new Retrofit.Builder().
                baseUrl(Urls.BASE_URL).
                client(okHttpClient).
                addConverterFactory(ScalarsConverterFactory.create()).
                build().create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        Call<String> call = apiService.getUserData(token, map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JsonParser jsonParser = new JsonParser();
                    // A null body or a missing `data` key throws here. The catch below swallows
                    // it, so nothing is opened.
                    String data = jsonParser.parse(response.body().toString()).getAsJsonObject().get("data").toString();
                    Gson gson = new Gson();
                    UserData user = gson.fromJson(data, new TypeToken<UserData>() {}.getType());
                    //加uid用
                    String url = "pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?goods_id=" +
                            goodsDetail.getGoods_id() +
                            "&pid=YOUR_PDD_PID&cpsSign=YOUR_PDD_CPS_SIGN&duoduo_type=2&customParameters=" +
                            user.getUid();
                    Log.e("pdd============url", url);
                    // `ACTION_VIEW` on the custom-scheme URI lets the installed app that
                    // registered the scheme handle the link.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Returns false for a null or empty name. Otherwise it reports whether `PackageManager` can
     * resolve the package: a missing package throws `NameNotFoundException`, so `packageInfo`
     * stays null.
     */
    private boolean checkAppInstalled(Context context, String pkgName) {
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * Asks the backend for a promotion URL for the loaded goods and hands its `mobile_url` to
     * `IntentUtil.jumpToPdd`. It does nothing until `goodsDetail` is set.
     */
    void getPddUrl() {
        if (goodsDetail == null) return;
        String token = SpUtil.getUserToken(this);
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        ApiService apiService = new Retrofit.Builder().
                baseUrl(Urls.BASE_URL).
                client(okHttpClient).
                addConverterFactory(ScalarsConverterFactory.create()).
                build().create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", goodsDetail.getGoods_id());
        Call<String> call = apiService.getPromotionUrl(token, map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JsonParser jsonParser = new JsonParser();
                    String data = jsonParser.parse(response.body().toString()).getAsJsonObject().get("data").toString();
                    JSONObject object = new JSONObject(data);
                    // `getString` throws `JSONException` when `mobile_url` is absent. The catch
                    // then skips the jump.
                    String web_url = object.getString("mobile_url");//推广链接
                    IntentUtil.jumpToPdd(HomePddDetailActivity.this, web_url, "拼多多");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Builds the bottom share sheet around the prepared text `code`. Every option dismisses the
     * sheet after it acts.
     */
    void share(final String code) {
        View view = View.inflate(this, R.layout.dialog_tb_goods_share, null);
        final BottomDialog dialogView = new BottomDialog(this, view, true, true);
        dialogView.show();

        ((TextView) view.findViewById(R.id.tv_tb_code)).setText(code);

        TextView tv_dia_money = view.findViewById(R.id.tv_dia_money);
        TextView tv_dia_desc = view.findViewById(R.id.tv_dia_desc);
        // The dialog shows the brokerage both as a bare amount and inside the "earn at least"
        // sentence, each formatted with `formatStringToString4`.
        tv_dia_money.setText(NumberFormat.formatStringToString4(goodsDetail.getBrokerage()));
        tv_dia_desc.setText("分享后好友购买至少赚" + NumberFormat.formatStringToString4(goodsDetail.getBrokerage()));

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogView.dismiss();
            }
        });

        //微信
        view.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is copied before the share image is fetched, so the user can paste it
                // next to the image in WeChat. Passing 1 to `getShareImage` selects sending
                // instead of saving.
                CommonUtil.copy(HomePddDetailActivity.this, code);
                getShareImage(1);
                dialogView.dismiss();
            }
        });
        //复制
        view.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // `CommonUtil.copy` reports success as a boolean, which picks the success or
                // failure toast.
                boolean re = CommonUtil.copy(HomePddDetailActivity.this, code);
                if (re) {
                    ToastUtil.showToast(HomePddDetailActivity.this, "已复制文本");
                } else {
                    ToastUtil.showToast(HomePddDetailActivity.this, "复制失败");
                }
                dialogView.dismiss();
            }
        });
        //保存图片
        view.findViewById(R.id.ll_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getShareImage(2);
                dialogView.dismiss();
            }
        });
        // The code row stays hidden. The text is still set in it above, and the copy option uses
        // the same `code`.
        view.findViewById(R.id.ll_tb_code).setVisibility(View.GONE);

    }


    /**
     * Launches the WeChat launcher activity directly by component name. If that component does not
     * exist, `startActivity` throws `ActivityNotFoundException`, which is turned into a toast.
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

    void initBannerView(String bannerStr) {
        // Banner image URLs come as one comma-separated string and are used exactly as given,
        // without the `https:` prefixing that `initDetailImgs` applies.
        String bodyImgs[] = bannerStr.split(",");
        final ArrayList<String> list_path = new ArrayList<>();
        for (String img : bodyImgs) {
            list_path.add(img);
        }
        asv_banner.setImageLoader(new MyLoader());
        asv_banner.setBannerStyle(BannerConfig.NUM_INDICATOR);  //设置banner样式
        //set 图片资源
        asv_banner.setImages(list_path);
        asv_banner.setBannerAnimation(Transformer.Default);
        //设置轮播时间
        asv_banner.setDelayTime(3000);
        //设置是否自动轮播
        asv_banner.isAutoPlay(true);
        asv_banner.setIndicatorGravity(BannerConfig.CENTER);
        //启动
        asv_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Each banner tap rebuilds the whole preview list with empty bounds for every
                // image, then opens the previewer at the tapped index.
                ArrayList<ThumbViewInfo> info = new ArrayList<>();
                info.clear();
                for (int i = 0; i < list_path.size(); i++) {
                    Rect bounds = new Rect();
                    ThumbViewInfo thumbViewInfo = new ThumbViewInfo(list_path.get(i));
                    thumbViewInfo.setBounds(bounds);
                    info.add(thumbViewInfo);
                }
                GPreviewBuilder.from(HomePddDetailActivity.this)
                        .to(ImageLookActivity.class)
                        .setData(info)
                        .setCurrentIndex(position)
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        }).start();
        // Clips the banner's drawing to its outline, so a rounded background from the layout also
        // rounds the images.
        asv_banner.setClipToOutline(true);
    }


    /**
     * Shows the loading dialog. Both the success and failure paths dismiss it before doing
     * anything else. Messages with id 15 call this method again to reload the page.
     */
    void getDetailData() {
        showLoadingDialog();
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        ApiService apiService = new Retrofit.Builder().
                baseUrl(Urls.BASE_URL).
                client(okHttpClient).
                addConverterFactory(ScalarsConverterFactory.create()).
                build().create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        // Without a `goodsid` extra the request carries no `goods_id` at all.
        if (goodsid != null) {
            map.put("goods_id", goodsid + "");
        }
        Call<String> call = apiService.getPDDKGoodsDetail(SpUtil.getUserToken(this), map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissLoadingDialog();
                try {
                    JsonParser jsonParser = new JsonParser();
                    String data = jsonParser.parse(response.body().toString()).getAsJsonObject().get("data").toString();
                    Gson gson = new Gson();
                    // Replaces the whole detail object, including the collect flag, so a reload
                    // through `onEvent` also resets the collect icon in `setView`.
                    goodsDetail = gson.fromJson(data, new TypeToken<GoodsDetail>() {}.getType());
                    // Publishes the id in a static field of `GoodsUtil`, where other code can read
                    // it.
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
     * Loads goods similar to `goodsid` and appends them to the grid adapter. Failures are ignored,
     * leaving the grid empty.
     */
    void getSimilerGoods() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        ApiService apiService = new Retrofit.Builder().
                baseUrl(Urls.BASE_URL).
                client(okHttpClient).
                addConverterFactory(ScalarsConverterFactory.create()).
                build().create(ApiService.class);
        Map<String, String> map = new HashMap<>();

        // String concatenation turns a null `goodsid` into the text "null" in the query.
        map.put("goodsId", goodsid + "");

        Call<String> call = apiService.getSimilerGoods(map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JsonParser jsonParser = new JsonParser();
                    String data = jsonParser.parse(response.body().toString()).getAsJsonObject().get("data").toString();
                    Gson gson = new Gson();
                    ArrayList<GoodsList> items = gson.fromJson(data, new TypeToken<List<GoodsList>>() {}.getType());
                    mAdapter.addDatas(items);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Turns the comma-separated `detailPics` into full URLs for the one-column image list. A
     * missing or empty string leaves the list without an adapter.
     */
    void initDetailImgs() {
        String detailImgs = goodsDetail.getDetailPics();
        if (detailImgs == null || "".equals(detailImgs)) return;
        String[] bodyImgs = detailImgs.split(",");

        ArrayList<String> mImags = new ArrayList<>();

        if (bodyImgs.length < 1) return;
        for (String img : bodyImgs) {
            if (!img.startsWith("http")) {
                img = "https:" + img;
            }
            // An empty segment, such as one between two adjacent commas, turns into just the
            // `https:` prefix and is dropped here.
            if (!"https:".equals(img)) {
                mImags.add(img);
            }
        }
        ImageAdapter adapter = new ImageAdapter(this);
        // A grid with one column works as a plain vertical list of full-width images.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        iv_detail_img.setLayoutManager(manager);
        iv_detail_img.setAdapter(adapter);
        adapter.addDatas(mImags);
    }


    /**
     * Renders `goodsDetail` into the views. It runs on each successful detail response, so every
     * view is set rather than added to.
     */
    void setView() {
        if (goodsDetail == null) return;
        // ORs the strike-through bit into the existing paint flags, so the original price is
        // crossed out without clearing other flags.
        tv_m.getPaint().setFlags(tv_m.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (goodsDetail.getImgs() != null) {
            initBannerView(goodsDetail.getImgs());
        }
        initDetailImgs();
        // The two leading spaces leave room: the image span covers character 0 with the label
        // drawable, and the second space separates the label from the title.
        SpannableString ss = new SpannableString("  " + goodsDetail.getTitle());
        Drawable d = getDrawable(R.drawable.ic_label_pdd);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        CenterAlignImageSpan span = new CenterAlignImageSpan(d);
        ss.setSpan(span, 0, 1, 1);
        tv_title.setText(ss);
        tv_m.setText("原价¥" + NumberFormat.formatStringToString2(goodsDetail.getOriginalPrice()));
        tv_coupon_m.setText(NumberFormat.formatStringToString2(goodsDetail.getActualPrice()));
        //赚,xb
        tv_profit.setText(goodsDetail.getIntegral() + "铜板");
        tvBtnXb.setText("赚" + NumberFormat.formatStringToString2(goodsDetail.getBrokerage()));
        tvBtnIntegral.setText("返" + goodsDetail.getIntegral() + "铜板");
        tvBrokerage.setText(NumberFormat.formatStringToString2(goodsDetail.getBrokerage()));
        //判断是否是收藏
        if (goodsDetail.isIs_collect()) {
            // The icon follows the server's `is_collect` flag. The collect callbacks later change
            // the icon and the flag together.
            id_colloect.setImageResource(R.drawable.ic_collect_checked);
        } else {
            id_colloect.setImageResource(R.drawable.ic_d_collect);
        }

    }

    /**
     * Adds the item to the user's collection with type "1". On a 200 code it sets the checked icon
     * and the flag. Any other code shows the server's message and leaves both unchanged.
     */
    void colloect() {
        if (goodsDetail == null) return;
        HttpService httpService = new HttpService(this, id_colloect);
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        // Concatenating with "" turns the id into a string for the form map, whatever type
        // `getGoodsId` returns.
        map.put("item_id", goodsDetail.getGoodsId() + "");
        map.put("type", "1");
        httpService.getHttpData(apiService.collect(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                dismissLoadingDialog();
                if (200 == data.getCode()) {
                    id_colloect.setImageResource(R.drawable.ic_collect_checked);
                    ToastUtil.showToast(HomePddDetailActivity.this, "收藏成功");
                    if (goodsDetail != null) goodsDetail.setIs_collect(true);
                } else {
                    ToastUtil.showToast(HomePddDetailActivity.this, data.getMsg());
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    void delColloect() {
        if (goodsDetail == null) return;
        HttpService httpService = new HttpService(this, id_colloect);
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        // Removal sends the item id under the key "id", whereas `colloect` sends it under
        // "item_id".
        map.put("id", goodsDetail.getGoodsId() + "");
        map.put("type", "1");
        httpService.getHttpData(apiService.cancelPostCollection(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                dismissLoadingDialog();
                if (200 == data.getCode()) {
                    id_colloect.setImageResource(R.drawable.ic_d_collect);
                    ToastUtil.showToast(HomePddDetailActivity.this, "已取消收藏");
                    if (goodsDetail != null) goodsDetail.setIs_collect(false);
                } else {
                    ToastUtil.showToast(HomePddDetailActivity.this, data.getMsg());
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Requires login, then asks the backend for an authorisation URL and opens `MineAuthActivity`
     * with it.
     */
    void getSqUrl() {
        if (!UserUtil.isLogin(this)) {
            IntentUtil.jumpToLoginAcitivity(HomePddDetailActivity.this, 10);
            return;
        }
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        ApiService apiService = new Retrofit.Builder().
                baseUrl(Urls.BASE_URL).
                client(okHttpClient).
                addConverterFactory(ScalarsConverterFactory.create()).
                build().create(ApiService.class);

        Call<String> call = apiService.getTBOathUrl(SpUtil.getUserToken(this));
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The body is parsed outside the try below, which catches only `JSONException`, so
                // a null body has to be stopped here.
                if (response.body() == null) {
                    return;
                }
                String data = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();
                JSONObject object = null;
                try {
                    object = new JSONObject(data);
                    url = object.getString("url");
                    Intent intent = new Intent(HomePddDetailActivity.this, MineAuthActivity.class);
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
     * Requests a promotion URL, then builds the share text from `goodsDetail` and opens the share
     * sheet. The share click handler only calls this once `goodsDetail` and its `share_url` are
     * present.
     */
    void getPrivilegeLink() {
        showLoadingDialog();
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        ApiService apiService = new Retrofit.Builder().
                baseUrl(Urls.BASE_URL).
                client(okHttpClient).
                addConverterFactory(ScalarsConverterFactory.create()).
                build().create(ApiService.class);
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", goodsDetail.getGoods_id());
        Call<String> call = apiService.getPromotionUrl(map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissLoadingDialog();
                JSONObject object = null;
                try {
                    String data = new JsonParser().parse(response.body().toString()).getAsJsonObject().get("data").toString();
                    object = new JSONObject(data);
                    // Produces text shaped as: title, a dashed rule, original price and
                    // after-coupon price lines each ending in 元, another rule, a call-to-action
                    // line, then `share_url`.
                    String code = goodsDetail.getTitle() + "\n";
                    code += "----------------------------------";
                    code += "\n";
                    code += "【原价】" + goodsDetail.getOriginalPrice() + "元";
                    code += "\n";
                    code += "【券后价】" + goodsDetail.getActualPrice() + "元";
                    code += "\n";
                    code += "----------------------------------";
                    code += "\n";
                    code += "【打开链接获取惊喜】";
                    code += "\n";
                    code += goodsDetail.getShare_url();
                    share(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissLoadingDialog();
                // A network failure shows the copy-failed toast, because no text was produced to
                // copy.
                ToastUtil.showToast(HomePddDetailActivity.this, "复制失败");
            }
        });
    }

    /**
     * Asks the backend for a generated share image of the goods, then downloads it through
     * `getBitmap`. `type` 1 sends it to WeChat and any other value saves it to the gallery.
     */
    public void getShareImage(final int type) {
        HttpService httpService = new HttpService(this, id_colloect);
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", goodsDetail.getGoodsId() + "");
        httpService.getHttpData(apiService.getShareImage(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                dismissLoadingDialog();
                // Only code 200 is treated as success. The `data` string must be a JSON object
                // holding an `image` URL, or the `JSONException` is printed and nothing happens.
                if (200 == data.getCode()) {//成功
                    try {
                        JSONObject object = new JSONObject(data.getData());
                        if (type == 1) {
                            getBitmap(1, object.getString("image"));
                        } else {
                            getBitmap(2, object.getString("image"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(HomePddDetailActivity.this, data.getMsg());
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Created while the activity is being constructed on the main thread, so it runs there.
     * `saveImage` posts to it from a worker thread, and the toast then shows on the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ToastUtil.showToast(HomePddDetailActivity.this, "已保存到相册");
        }
    };

    /**
     * Runs on the download thread. The confirmation toast is shown only if saving did not throw.
     */
    void saveImage(Bitmap bitmap) {
        try {
            ImageUtil.saveImageToGallery(this, bitmap, System.currentTimeMillis() + ".jpg");
            mHandler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message id 11 collects the current item and id 15 reloads the details. Other ids and null
     * messages are ignored.
     */
    @Subscribe
    public void onEvent(BusMsg msg) {
        if (msg != null) {
            if (msg.getMsgId() == 11) {
                colloect();
            }

            if (msg.getMsgId() == 15) {
                getDetailData();
            }
        }

    }

    /**
     * Unregistering balances the `register` call in `init`, so EventBus does not keep referencing
     * a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Downloads the image on a new thread, because network I/O is not allowed on the main thread.
     * The decoded bitmap is then either shared or saved on that same thread.
     */
    public void getBitmap(final int type, final String imgageUrl) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                URL fileUrl = null;
                Bitmap bitmap = null;
                try {
                    // A malformed URL ends the thread silently, with no toast.
                    fileUrl = new URL(imgageUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    conn = (HttpURLConnection) fileUrl
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    // `decodeStream` returns null for data it cannot decode. The thread then
                    // stops, and the finally block still closes the stream.
                    if (bitmap == null) {
                        return;
                    }

                    // Sharing always targets a chat conversation here, because `true` is passed
                    // for `friend`.
                    if (type == 1) {
                        //发送图片给微信
                        //微信好友 true=对话列表，false=朋友圈
                        WXsharePic("fx" + System.currentTimeMillis(), true, bitmap);
                    } else {
                        saveImage(bitmap);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The stream and the connection are released on every path after the
                    // connection attempt, including the early return on a null bitmap.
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
     * Shows the detail images as full-width rows, loading each URL with Glide.
     */
    class ImageAdapter extends BaseRecyclerAdapter<String> {


        public ImageAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_detail_img, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int realPosition, final String item) {
            if (holder instanceof MyHolder) {
                // One drawable serves as the placeholder while loading, as the fallback for a null
                // URL and as the error image.
                Glide.with(context).load(item).
                        placeholder(R.drawable.ic_lsit_default).
                        fallback(R.drawable.ic_lsit_default).
                        error(R.drawable.ic_lsit_default).
                        into(((MyHolder) holder).iv_d_img);


            }
        }

        class MyHolder extends BaseRecyclerAdapter.Holder {
            ImageView iv_d_img;

            public MyHolder(View itemView) {
                super(itemView);
                iv_d_img = itemView.findViewById(R.id.iv_d_img);
            }
        }
    }



    /**
     * Sends `thumb` as an image message through the WeChat SDK. `friend` picks a chat session
     * (true) or the timeline (false).
     */
    public void WXsharePic(String reqTag, boolean friend, Bitmap thumb) {
        //首先拿到WXAPI的对象
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, CommonUtil.APP_ID, true);
        WXImageObject imgObj = new WXImageObject(thumb);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap bmp = thumb;
        //缩放图片
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true);
        // The full image and the 200×200 copy are made before this recycle, which frees the
        // downloaded bitmap.
        bmp.recycle();
        // The thumbnail goes in as JPEG bytes from `bmpToByteArray`, which also recycles the
        // scaled copy because of the `true` argument.
        msg.thumbData = bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //唯一标识一个请求
        req.transaction = reqTag + Long.toString(System.currentTimeMillis());
        // `transaction` is the tag followed by the current millis, so each request gets its own
        // transaction id.
        req.message = msg;
        //发送的目标场景， 可以选择发送到会话(WXSceneSession) 或者朋友圈(WXSceneTimeline)，
        req.scene = friend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        //发起请求，分享图片
        wxApi.sendReq(req);
    }

    /**
     * Crops the top-left square whose side is the shorter edge, redraws it as RGB_565, and returns
     * it as JPEG bytes at quality 100. For example, a 300×200 bitmap yields the 200×200 region
     * starting at (0,0).
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        int i;
        int j;
        if (bmp.getHeight() > bmp.getWidth()) {
            i = bmp.getWidth();
            j = bmp.getWidth();
        } else {
            i = bmp.getHeight();
            j = bmp.getHeight();
        }

        // RGB_565 has no alpha channel, so transparent pixels come out opaque in the JPEG.
        Bitmap localBitmap = Bitmap.createBitmap(i, j, Bitmap.Config.RGB_565);
        Canvas localCanvas = new Canvas(localBitmap);

        while (true) {
            // The same rectangle serves as source and destination, so pixels are copied 1:1 with
            // no scaling. The source is recycled only after this draw, when `needRecycle` is set.
            localCanvas.drawBitmap(bmp, new Rect(0, 0, i, j), new Rect(0, 0, i, j), null);
            if (needRecycle)
                bmp.recycle();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // The square bitmap is recycled right after compression, because only the byte array
            // is returned.
            localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            localBitmap.recycle();
            byte[] result = output.toByteArray();
            try {
                output.close();
                return result;
            } catch (Exception e) {
                i = bmp.getHeight();
                j = bmp.getHeight();
            }
        }
    }
}
