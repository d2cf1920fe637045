/*
 * Shows one product's detail page and lets the user collect it, share it or open an authorization
 * screen. The page loads in stages. onCreate binds the views and calls init, which wires the click
 * and scroll handlers and starts two independent network calls. The detail response fills the
 * shared goodsDetail field and then setView draws the banner, the description images, the title
 * and the prices. Collect, share and share-image requests all read goodsDetail, so most of them do
 * nothing or fail quietly until the detail call has succeeded. Shared images are downloaded on a
 * worker thread and are then either sent through the WeChat SDK or saved to the gallery.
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
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HomeGoodsDetail2Activity extends BaseActivity {

    /**
     * Chooses which label drawable setView puts in front of the title: 0 and 1 each map to a
     * drawable. It is read from the "type" intent extra, which defaults to 0 when the extra is
     * absent.
     */
    int type; //0.淘宝 1.天猫
    String id;
    String goodsid;
    ImageView iv_to_top;
    TextView tv_title;
    TextView tv_m;
    TextView tv_coupon_m;
    ImageView iv_showdetail;
    TextView tv_profit;
    RecyclerView iv_detail_img;
    RecyclerView rv_similer_goods;
    /**
     * Set only by a successful getDetailData response; until then it is null, and every handler
     * that needs it must check for that first.
     */
    GoodsDetail goodsDetail;
    ImageView id_colloect;
    /**
     * Starts at 1 (hidden), so the first tap on the detail row shows the image list and the second
     * tap hides it again.
     */
    int goodsDetailHide = 1;  //1.隐藏宝贝详情    0.显示宝贝详情
    Banner asv_banner;
    RelativeLayout rl_showDetail;
    /**
     * ButterKnife fills these annotated fields in onCreate; init then looks up several of the same
     * ids into the snake_case fields, so both names refer to the same view objects.
     */
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv_showdetail)
    ImageView ivShowdetail;
    @BindView(R.id.iv_showdetail_right)
    ImageView ivShowdetailRight;
    @BindView(R.id.rl_showDetail)
    RelativeLayout rlShowDetail;
    @BindView(R.id.iv_detail_img)
    RecyclerView ivDetailImg;
    @BindView(R.id.rv_similer_goods)
    RecyclerView rvSimilerGoods;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    @BindView(R.id.id_colloect)
    ImageView idColloect;
    @BindView(R.id.id_home)
    ImageView idHome;
    @BindView(R.id.rl1_home)
    RelativeLayout rl1Home;
    @BindView(R.id.asv_banner)
    Banner asvBanner;
    @BindView(R.id.tv_brokerage)
    TextView tvBrokerage;
    @BindView(R.id.tv_btn_xb)
    TextView tvBtnXb;
    @BindView(R.id.tv_btn_integral)
    TextView tvBtnIntegral;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_buy)
    LinearLayout llBuy;
    @BindView(R.id.tv_m)
    TextView tvM;
    @BindView(R.id.tv_coupon_m)
    TextView tvCouponM;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_profit)
    TextView tvProfit;
    @BindView(R.id.id_like)
    LinearLayout idLike;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Adapter for the two-column recommendation grid; getSimilerGoods appends to it and the item
     * click handler reads from it by position.
     */
    private HomeBoutiqueAdapter mAdapter;
    /**
     * Created while the activity is being constructed, so it posts to that thread's looper. This
     * lets saveImage, which runs on the download thread, show its toast on the UI thread; the
     * message content is ignored.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            ToastUtil.showToast(HomeGoodsDetail2Activity.this,"已保存到相册");
        }
    };

    /**
     * Binding must finish before init, because init's detail toggle uses ivShowdetailRight, which
     * is filled only by ButterKnife.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_goods_detail);
        ButterKnife.bind(this);
        init();
    }

    void init(){
        // The activity is started either with "id" plus "type" or, from the recommendation grid,
        // with only "goodsid". Missing extras leave id or goodsid null and type at 0.
        type = getIntent().getIntExtra("type",0);
        // Paired with the unregister call in onDestroy; onEvent receives BusMsg posts only while
        // this registration is active.
        EventBus.getDefault().register(this);
        id = getIntent().getStringExtra("id");
        goodsid = getIntent().getStringExtra("goodsid");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
        rl_showDetail = (RelativeLayout) findViewById(R.id.rl_showDetail);

        //推荐
        RecyclerView.LayoutManager manager = new GridLayoutManager(this, 2);
        // With two spans per row, recommendation items fill the grid left to right, two to a row.
        rv_similer_goods.setLayoutManager(manager);
        rv_similer_goods.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new HomeBoutiqueAdapter(this);
        rv_similer_goods.setAdapter(mAdapter);

        // Toggles the description image list. When the detail has no image list, a toast is shown
        // but the toggle still runs, so the list just appears empty.
        findViewById(R.id.rl_showDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsDetail!=null){
                    String details = goodsDetail.getDetailPics();
                    if (details==null||"".equals(details)){
                        ToastUtil.showToast(HomeGoodsDetail2Activity.this,"暂无宝贝详情");

                    }

                }

                // goodsDetailHide is the only record of the current state, so it and the three
                // visibility changes must stay in step.
                if (goodsDetailHide ==0){
                    //隐藏
                    goodsDetailHide = 1;
                    iv_detail_img.setVisibility(View.GONE);
                    iv_showdetail.setVisibility(View.GONE);
                    ivShowdetailRight.setVisibility(View.VISIBLE);
                }else {
                    //显示
                    goodsDetailHide = 0;
                    iv_detail_img.setVisibility(View.VISIBLE);
                    iv_showdetail.setVisibility(View.VISIBLE);
                    ivShowdetailRight.setVisibility(View.GONE);
                }
            }
        });

        // Does nothing until the detail has loaded. After that, goodsDetail's collect flag decides
        // whether a tap adds or removes the item. A user who is not logged in is sent to login
        // with request code 13.
        findViewById(R.id.id_colloect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsDetail==null){
                    return;
                }
                if (UserUtil.isLogin(HomeGoodsDetail2Activity.this)){
                    if (goodsDetail.isIs_collect()){
                        delColloect();
                    }else {
                        colloect();
                    }
                }else {
                    IntentUtil.jumpToLoginAcitivity(HomeGoodsDetail2Activity.this,13);
                }

            }
        });

        findViewById(R.id.rl1_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeGoodsDetail2Activity.this, MainActivity.class);
                // With CLEAR_TOP, if a MainActivity is already in the task, the activities above
                // it, this one included, are finished instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        //去购买商品
        findViewById(R.id.ll_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user is sent straight to MineAuthActivity without the "url" extra
                // that getSqUrl adds.
                if (!UserUtil.isLogin(HomeGoodsDetail2Activity.this)){
                    IntentUtil.jumpToLoginAcitivity(HomeGoodsDetail2Activity.this,10);
                    return;
                }

                IntentUtil.jumpToAcitivity(HomeGoodsDetail2Activity.this, MineAuthActivity.class);
            }
        });



        //分享
        findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //未登录跳转登录
                if (!UserUtil.isLogin(HomeGoodsDetail2Activity.this)){
                  // Login request code 33 is passed through unchanged; the tap does nothing more
                  // after the redirect.
                  IntentUtil.jumpToLoginAcitivity(HomeGoodsDetail2Activity.this,33);
                  return;
                }
                // A share_url is required because getPrivilegeLink puts it at the end of the share
                // text.
                if (goodsDetail==null||goodsDetail.getShare_url()==null||"".equals(goodsDetail.getShare_url())){
                    return;
                }
                getPrivilegeLink();

            }
        });

        iv_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolling to 0 also fires the scroll listener, which would hide the button
                // anyway; hiding it here just does so at once.
                scrollView.scrollTo(0,0);
                iv_to_top.setVisibility(View.GONE);

            }
        });



        // Each tap opens another instance of this same activity with only "goodsid". That new page
        // therefore sends the detail request without an id and shows the type-0 label.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<GoodsList>() {
            @Override
            public void onItemClick(int pos, GoodsList o) {
                Intent intent = new Intent();
                intent.setClass(HomeGoodsDetail2Activity.this,HomeGoodsDetail2Activity.class);
                intent.putExtra("goodsid",mAdapter.getDatas().get(pos).getItem_id());
                startActivity(intent);
            }
        });

        // The two calls run in parallel and neither waits for the other; the recommendation grid
        // can fill before or after the detail arrives.
        getDetailData();
        getSimilerGoods();

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int i, int i1, int i2, int i3) {
                Log.e("=====",i1+"=========");
                // The second int is the new vertical scroll offset. With a 2000 px screen the
                // threshold is 1600, so an offset of 1700 shows the back-to-top button and 1500
                // hides it.
                if (i1 > (CommonUtil.getScreenHeight(HomeGoodsDetail2Activity.this)*0.8)){
                    iv_to_top.setVisibility(View.VISIBLE);
                }else {
                    iv_to_top.setVisibility(View.GONE);
                }
            }
        });



    }


    /**
     * Shows the bottom share sheet. code is the multi-line share text built in getPrivilegeLink
     * and is what the sheet displays; cammand is the tpwd value, which only the copy-command
     * option uses. Every option closes the sheet after it acts.
     */
    void share(final String code,final String cammand){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_tb_goods_share,null);

        final BottomDialog dialogView = new BottomDialog(this, view, true, true);
        dialogView.show();
        TextView tv_tb = view.findViewById(R.id.tv_tb_code);
        tv_tb.setText(code);
        TextView tv_money = view.findViewById(R.id.tv_dia_money);
        TextView tv_dia_desc = view.findViewById(R.id.tv_dia_desc);
        // Reads goodsDetail directly; this is reached only after the share click has checked that
        // goodsDetail is not null.
        tv_money.setText("￥"+NumberFormat.formatStringToString2(goodsDetail.getBrokerage()));
        tv_dia_desc.setText("分享后好友购买至少赚￥"+NumberFormat.formatStringToString2(goodsDetail.getBrokerage()));

        //关闭
       view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
             dialogView.dismiss();
           }
       });

        //分享到微信
       view.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Copies the text first and then starts the asynchronous image fetch; type 1 later
               // routes the downloaded bitmap to WXsharePic.
               CommonUtil.copy(HomeGoodsDetail2Activity.this,code);
               getShareImage(1);
               dialogView.dismiss();
           }
       });

       //复制文本
        view.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CommonUtil.copy reports success as a boolean, and the toast text follows that
                // result.
                if (CommonUtil.copy(HomeGoodsDetail2Activity.this, code)) {
                    ToastUtil.showToast(HomeGoodsDetail2Activity.this, "已复制文本");
                } else {
                    ToastUtil.showToast(HomeGoodsDetail2Activity.this, "复制失败");
                }
                dialogView.dismiss();
            }
        });

        //保存图片
        view.findViewById(R.id.ll_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShareImage(2);
                dialogView.dismiss();
            }
        });

        //复制口令
        view.findViewById(R.id.ll_tb_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the tpwd command instead of the display text.
                if (CommonUtil.copy(HomeGoodsDetail2Activity.this, cammand)) {
                    ToastUtil.showToast(HomeGoodsDetail2Activity.this, "已复制口令");
                } else {
                    ToastUtil.showToast(HomeGoodsDetail2Activity.this, "复制失败");
                }
                dialogView.dismiss();
            }
        });

    }
    //跳转至微信
    private void getWechatApi() {
        // Starts the launcher activity of the com.tencent.mm package in a new task; if no activity
        // matches, the exception becomes a toast.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(HomeGoodsDetail2Activity.this,"检测到微信未安装");
        }
    }



    /**
     * imgs is a comma-separated URL list, for example "a.jpg,b.jpg" gives two banner pages.
     * setView calls this only when imgs is not null.
     */
    void initBannerView(String imgs){
        // String.split drops trailing empty parts, so "a.jpg," yields one page; an empty part in
        // the middle is kept as a blank URL.
        String[] imgss = imgs.split(",");
        // 轮播图
        final List<String> list_path = new ArrayList<>();
        for (String img:imgss){
            list_path.add(img);
        }
        // Every setter must run before start() at the end of this method, which applies the
        // configuration.
        asv_banner.setImageLoader(new MyLoader());
        //设置banner样式
        asv_banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
        //设置图片集合
        asv_banner.setImages(list_path);
        //设置banner动画效果
        asv_banner.setBannerAnimation(Transformer.Default);
        //设置轮播间隔和自动轮播
        asv_banner.setDelayTime(3000);
        asv_banner.isAutoPlay(true);
        asv_banner.setIndicatorGravity(BannerConfig.CENTER);
        //设置点击事件
        asv_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position 从0 开始
                ArrayList<ThumbViewInfo> list = new ArrayList<>();
                // The list is new, so clear() has no effect; each image gets an empty Rect because
                // no thumbnail view positions are tracked for the preview animation.
                list.clear();
                for (int i = 0; i < list_path.size(); i++) {
                    Rect rect = new Rect();
                    ThumbViewInfo thumbViewInfo = new ThumbViewInfo(list_path.get(i));
                    thumbViewInfo.setBounds(rect);
                    list.add(thumbViewInfo);
                }
                // Opens ImageLookActivity on the tapped page, since the banner position is
                // zero-based like the list index.
                GPreviewBuilder.from(HomeGoodsDetail2Activity.this)
                        .to(ImageLookActivity.class)
                        .setData(list)
                        .setCurrentIndex(position)
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });
        //开始轮播
        asv_banner.start();
        asv_banner.setClipToOutline(true); //广告banner圆角

    }

    /**
     * 获取详情
     */
    void  getDetailData(){
        // The loading dialog is closed in both callbacks, including the parse-failure path inside
        // onResponse.
        showLoadingDialog();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        // The scalars converter hands the body back as a raw String, which is then parsed by hand
        // below.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService request = retrofit.create(ApiService.class);
        Map<String,String> params = new HashMap<>();
        // ""+id turns a missing id into the text "null" rather than leaving the parameter out.
        params.put("id",""+id);
        // num_iids is sent only when a goodsid extra was supplied, for example from the
        // recommendation grid.
        if (goodsid!=null){
            params.put("num_iids",""+goodsid);
        }
        Call<String> call = request.getTBKGoodsDetail(SpUtil.getUserToken(this), params);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissLoadingDialog();
                try {
                    // A null body, missing "data" or a shape that does not fit GoodsDetail throws
                    // here and lands in the catch block, leaving the page unfilled.
                    JsonObject jsonObject = new JsonParser().parse(response.body().toString()).getAsJsonObject();
                    String data = jsonObject.get("data").toString();
                    Gson gson = new Gson();
                    goodsDetail = gson.fromJson(data, new TypeToken<GoodsDetail>() {}.getType());
                    // Publishes the loaded goods id through a static field on GoodsUtil, shared
                    // with any other code that reads it.
                    GoodsUtil.goodsId = goodsDetail.getGoodsId();
                    setView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network failure closes the dialog without a message, and the page stays empty.
                dismissLoadingDialog();
            }
        });
    }


    /**
     * 推荐数据
     */
    void getSimilerGoods(){
        // Uses no loading dialog, and any failure, network or parse, leaves the grid empty without
        // notice.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService request = retrofit.create(ApiService.class);
        Map<String,String> params = new HashMap<>();
        params.put("material_id","13256");
        // goodsid may be null when the page was opened with only "id"; HashMap accepts the null
        // value.
        params.put("item_id",goodsid);
        Call<String> call = request.getTBKMaterialGoodsList(SpUtil.getUserToken(this), params);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JsonObject jsonObject = new JsonParser().parse(response.body().toString()).getAsJsonObject();
                    String data = jsonObject.get("data").toString();
                    Gson gson = new Gson();
                    ArrayList<GoodsList> goodsLists = gson.fromJson(data, new TypeToken<List<GoodsList>>() {}.getType());
                    // addDatas appends, so a second call would add items after the existing ones.
                    mAdapter.addDatas(goodsLists);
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
     * 设置宝贝详情图片
     */
    void initDetailImgs() {
        // Reads goodsDetail without a null check; the only caller, setView, returns early when it
        // is null.
        String details = goodsDetail.getDetailPics();
        if (details==null||"".equals(details)){
            return;
        }
        // Java split drops trailing empty parts, so split always has at least one element here and
        // the length check always passes.
        String[] split = details.split(",");
        ArrayList<String> detailList = new ArrayList<>();
        if (split.length > 0) {
            for (String path : split){
                if (!path.startsWith("http")){
                    path = "https:"+path;
                }

                // An empty part between commas becomes exactly "https:" after the prefix and is
                // dropped here.
                if (!"https:".equals(path)){
                    detailList.add(path);
                }
            }
            // A new adapter is created on every call, replacing any earlier list. One span per row
            // stacks the images vertically.
            ImageAdapter iv_adapter = new ImageAdapter(this);
            RecyclerView.LayoutManager manager = new GridLayoutManager(this, 1);
            iv_detail_img.setLayoutManager(manager);
            iv_detail_img.setAdapter(iv_adapter);
            //给adapter设置数据
            iv_adapter.addDatas(detailList);
        }

    }

    /**
     * Fills the page from goodsDetail. It is called after each successful detail load, including
     * reloads from onEvent.
     */
    void setView(){
        if (goodsDetail==null){
            return;
        }
        // OR-ing in the flag adds a strike-through to the original price without clearing the
        // paint's other flags.
        tv_m.getPaint().setFlags(tv_m.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // A null imgs string skips the banner, which stays unconfigured.
        if (goodsDetail.getImgs()!=null){
            initBannerView(goodsDetail.getImgs());
        }
        initDetailImgs();
        // The two leading spaces leave room for the label: the span below replaces the first
        // character with the drawable, and the second space separates it from the title.
        SpannableString spannableString = new SpannableString("  "+goodsDetail.getTitle());

        Drawable drawable = null;
        // Only types 0 and 1 pick a drawable.
        if (type==0){
            drawable = getDrawable(R.drawable.ic_tb_label);;
        }else if (type == 1){
            drawable = getDrawable(R.drawable.ic_tm_label);;
        }
        // The drawable's minimum size is used as its bounds, so it is drawn at its natural size
        // inside the text.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
        // The span covers index 0 up to but not including 1, which is just the first space.
        spannableString.setSpan(span,0,1,1);
        tv_title.setText(spannableString);
        // NumberFormat.formatStringToString2 formats each price string; the same helper is used
        // for the brokerage values below.
        tv_m.setText("原价¥"+ NumberFormat.formatStringToString2(goodsDetail.getOriginalPrice()));
        tv_coupon_m.setText(NumberFormat.formatStringToString2(goodsDetail.getActualPrice()));
        tv_profit.setText(goodsDetail.getIntegral()+"铜板");

        tvBtnXb.setText("赚¥"+NumberFormat.formatStringToString2(goodsDetail.getBrokerage()));
        tvBtnIntegral.setText("返"+goodsDetail.getIntegral()+"铜板");
        tvBrokerage.setText("¥"+NumberFormat.formatStringToString2(goodsDetail.getBrokerage()));


        // Sets the initial collect icon from the server flag; colloect and delColloect change the
        // icon later.
        if (goodsDetail.isIs_collect()){
            id_colloect.setImageResource(R.drawable.ic_collect_checked);
        }else {
            id_colloect.setImageResource(R.drawable.ic_d_collect);
        }
    }


    /**
     * 收藏
     */
    void colloect(){
        // Also reached from onEvent, which does not check login or the current collect state, so
        // this guard is its only precondition.
        if (goodsDetail==null){
            return;
        }
        // Each request creates a new HttpService tied to the collect icon view.
        HttpService httpService = new HttpService(this,id_colloect);
        ApiService service = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        // The item id comes from goodsDetail, not from the "goodsid" intent extra.
        map.put("item_id",""+goodsDetail.getGoodsId());
        map.put("type","1");
        httpService.getHttpData(service.collect(SpUtil.getUserToken(this),map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                dismissLoadingDialog();
                // Only code 200 counts as success; any other code shows the server's message and
                // leaves the icon and flag unchanged.
                if (200 == httpBean.getCode()){
                    id_colloect.setImageResource(R.drawable.ic_collect_checked);
                    ToastUtil.showToast(HomeGoodsDetail2Activity.this,"收藏成功");
                    if (goodsDetail!=null){
                        // Keeps the local flag in step with the icon so the next tap calls
                        // delColloect.
                        goodsDetail.setIs_collect(true);
                    }
                }else {
                    ToastUtil.showToast(HomeGoodsDetail2Activity.this,httpBean.getMsg());
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 取消收藏
     */
    void delColloect(){
        // Same guard as colloect.
        if (goodsDetail==null){
            return;
        }
        HttpService httpService = new HttpService(this,id_colloect);
        ApiService service = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        // The remove call sends the goods id under the key "id", while colloect sends it under
        // "item_id".
        map.put("id",""+goodsDetail.getGoodsId());
        map.put("type","1");
        httpService.getHttpData(service.cancelPostCollection(SpUtil.getUserToken(this),map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                dismissLoadingDialog();
                // On success the icon and the local flag both flip back, so the next tap collects
                // again.
                if (200 == httpBean.getCode()){
                    id_colloect.setImageResource(R.drawable.ic_d_collect);
                    ToastUtil.showToast(HomeGoodsDetail2Activity.this,"已取消收藏");
                    if (goodsDetail!=null){
                        goodsDetail.setIs_collect(false);
                    }
                }else {
                    ToastUtil.showToast(HomeGoodsDetail2Activity.this,httpBean.getMsg());
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }



    /**
     * 获取授权链接
     */
    String url;
    /**
     * Requires login and then asks the server for an authorization URL. The URL is stored in the
     * url field and opened in MineAuthActivity through the "url" extra.
     */
    void  getSqUrl(){
        if (!UserUtil.isLogin(this)){
            IntentUtil.jumpToLoginAcitivity(this,10);
            return;
        }
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService request = retrofit.create(ApiService.class);
        Call<String> call = request.getTBOathUrl(SpUtil.getUserToken(this));
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null body, for example on an HTTP error status, ends the callback without a
                // message.
                if (response.body() == null) {
                    return;
                }
                JsonObject jsonObject = new JsonParser().parse(response.body().toString()).getAsJsonObject();
                String data = jsonObject.get("data").toString();
                try {
                    JSONObject jsonArray = new JSONObject(data);
                    // A missing "url" key throws JSONException, so nothing is started; Gson errors
                    // thrown above this try block are not caught here.
                    url = jsonArray.getString("url");
                    Intent intent = new Intent(HomeGoodsDetail2Activity.this, MineAuthActivity.class);
                    intent.putExtra("url",url);
                    startActivity(intent);
                    Log.e("back==========url",url);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }


    //获取分销口令
    void getPrivilegeLink(){
        // Called only from the share click, after goodsDetail and its share_url were checked; the
        // dialog is closed in both callbacks.
        showLoadingDialog();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService request = retrofit.create(ApiService.class);
        Map<String,String> params = new HashMap<>();
        // The request carries no user token; it identifies the goods only by goodsId.
        params.put("goodsId",goodsDetail.getGoodsId());
        Call<String> call = request.getPrivilegeLink(params);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissLoadingDialog();
                try {
                    // Expects a "data" object holding "tpwd". Any parse failure is only logged
                    // after the dialog is already closed, so the tap ends without feedback.
                    JsonObject jsonObject = new JsonParser().parse(response.body().toString()).getAsJsonObject();
                    String data = jsonObject.get("data").toString();
                    JSONObject jsonObject1 = new JSONObject(data);
                    // The text below is title, a dashed line, original price, coupon price,
                    // another dashed line, a prompt line and finally the share URL, each on its
                    // own line.
                    String tpwd = jsonObject1.getString("tpwd");
                    String title = goodsDetail.getTitle()+"\n";
                    title+= "----------------------------------";
                    title+="\n";
                    title+="【原价】"+goodsDetail.getOriginalPrice()+"元";
                    title += "\n";
                    title+="【券后价】"+goodsDetail.getActualPrice()+"元";
                    title += "\n";
                    title+= "----------------------------------";
                    title += "\n";
                    title+="【打开链接获取惊喜】";
                    title += "\n";
                    title+=goodsDetail.getShare_url();
                    // title becomes the displayed and copied text, and tpwd becomes the separate
                    // copy-command value.
                    share(title,tpwd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On network failure the only feedback is the copy-failed toast.
                dismissLoadingDialog();
                ToastUtil.showToast(HomeGoodsDetail2Activity.this,"复制失败");
            }
        });
    }


    /**
     * 获取分享图片
     */
    public void getShareImage(final int type){

        // The type parameter shadows the type field, so inside this method it means 1 = send and 2
        // = save, not the title label.
        HttpService httpService = new HttpService(this,id_colloect);
        ApiService service = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        // Reads goodsDetail without a null check; both callers run from the share sheet, which
        // opens only after goodsDetail was loaded.
        map.put("goodsId",""+goodsDetail.getGoodsId());
        httpService.getHttpData(service.getShareImage(SpUtil.getUserToken(this),map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                dismissLoadingDialog();
                if (200 == httpBean.getCode()){
                    try {
                        // httpBean.getData() must be a JSON object string with an "image" URL;
                        // otherwise the JSONException is only logged.
                        JSONObject jsonObject = new JSONObject(httpBean.getData());
                        // Both branches pass the same URL; only 1 or 2 is forwarded, so any value
                        // other than 1 ends in saveImage.
                        if (type==1){
                            getBitmap(1,jsonObject.getString("image"));
                        }else {
                            getBitmap(2,jsonObject.getString("image"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    ToastUtil.showToast(HomeGoodsDetail2Activity.this,httpBean.getMsg());
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }



    /**
     * 保存分享图片
     */
    void saveImage(Bitmap bitmap){
        // Runs on the download thread started by getBitmap, which is why the toast goes through
        // mHandler.
        try {
            // The current time in milliseconds names the file, for example 1234567890123.jpg, so
            // repeated saves get different names.
            ImageUtil.saveImageToGallery(HomeGoodsDetail2Activity.this,bitmap,System.currentTimeMillis()+".jpg");
            // Sent only when saveImageToGallery returns without throwing; failures are only logged
            // and show no toast.
            mHandler.sendEmptyMessage(1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles bus messages on EventBus's default posting thread. Id 11 triggers colloect without
     * checking the current collect state, and id 15 reloads the whole detail.
     */
    @Subscribe
    public void onEvent(BusMsg busMsg) {
        // The null check covers only this first test; the second test calls getMsgId directly.
        if (busMsg!=null&&busMsg.getMsgId()==11){
            colloect();
        }
        if (busMsg.getMsgId()==15){
            // A reload reruns setView, which rebuilds the banner and replaces the description
            // image adapter.
            getDetailData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops further onEvent deliveries to this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }


    //获取图片
    public void getBitmap(final int type,final String imgageUrl) {
        // The download runs on a plain new thread because network I/O cannot run on the main
        // thread. Nothing here cancels it if the activity is destroyed first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myUrl = null;
                try {
                    // A malformed URL ends the thread at once with only a logged trace.
                    myUrl = new URL(imgageUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    conn = (HttpURLConnection) myUrl.openConnection();
                    // setDoInput(true) is already the default for HttpURLConnection.
                    conn.setDoInput(true);
                    conn.connect();
                    is = conn.getInputStream();
                    // decodeStream returns null for data it cannot decode; that case ends the
                    // thread quietly.
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    if (bitmap == null) {
                        return;
                    }
                    // type 1 sends to the chat scene, since isFriends is true; any other value
                    // saves the image.
                    if (type==1){
                        WXsharePic("fx"+System.currentTimeMillis(),true,bitmap);
                    }else {
                        saveImage(bitmap);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Stream and connection are released in finally, so they are closed whether
                    // decoding succeeded, returned early or threw.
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


    //推送微信图片
    public void WXsharePic(String type, boolean isFriends , Bitmap shareImg) {
        // The first argument named type is a transaction prefix string, for example "fx" plus a
        // timestamp, not the share mode. It is called from the download thread.
        IWXAPI api = WXAPIFactory.createWXAPI(this,CommonUtil.APP_ID,true);
        //创建微信图片对象
        WXImageObject imgObj = new WXImageObject(shareImg);
        //创建微信多媒体对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        //构建缩略图
        Bitmap thumb = Bitmap.createScaledBitmap(shareImg, 200, 200, true);
        shareImg.recycle();
        // needRecycle is true, so bmpToByteArray recycles the thumbnail once it has been drawn.
        msg.thumbData = bmpToByteArray(thumb, true);
        //构建发送请求
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp is appended again after the prefix, which already ends in one, for example
        // "fx1700000000000" + "1700000000005".
        req.transaction = type + Long.toString(System.currentTimeMillis());
        req.message = msg;
        // true selects WXSceneSession, the chat share; false would select WXSceneTimeline.
        req.scene = isFriends ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }


    /**
     * Returns JPEG bytes of a square crop from the top-left corner, sized to the shorter side. A
     * 300 by 200 bitmap gives 200 by 200; the 200 by 200 thumbnail from WXsharePic is copied
     * whole.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        int i;
        int j;
        // Taller-than-wide uses the width for both sides, otherwise the height, so the square
        // always fits inside the source.
        if (bmp.getHeight() > bmp.getWidth()) {
            i = bmp.getWidth();
            j = bmp.getWidth();
        } else {
            i = bmp.getHeight();
            j = bmp.getHeight();
        }

        // RGB_565 has no alpha channel, so transparent pixels come out black in the JPEG.
        Bitmap localBitmap = Bitmap.createBitmap(i, j, Bitmap.Config.RGB_565);
        Canvas localCanvas = new Canvas(localBitmap);

        while (true) {
            // The same Rect is used as source and destination, so pixels are copied 1:1 with no
            // scaling.
            localCanvas.drawBitmap(bmp, new Rect(0, 0, i, j), new Rect(0, 0, i, j), null);
            if (needRecycle) {
                bmp.recycle();
            }
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            // Quality 100 keeps the most detail at the cost of size; the result becomes the SDK
            // thumbnail bytes.
            localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localByteArrayOutputStream);
            localBitmap.recycle();
            byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
            try {
                localByteArrayOutputStream.close();
                return arrayOfByte;
            } catch (Exception e) {
            }
            i = bmp.getHeight();
            j = bmp.getHeight();
        }
    }

    /**
     * Simple list adapter for the description images. It holds one URL string per row and uses
     * BaseRecyclerAdapter's onCreate and onBind hooks.
     */
    class ImageAdapter extends BaseRecyclerAdapter<String>{

        public ImageAdapter(Context context) {
            super(context);
        }

        /**
         * Inflates with the parent but false for attach, so the RecyclerView adds the row itself
         * and the layout params still come from the parent.
         */
        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_img, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int pos, String s) {
            if (holder instanceof MyHolder){
                // The same placeholder drawable covers loading, a null URL (fallback) and load
                // errors, so a row is never left blank.
                Glide.with(context).load(s).placeholder(R.drawable.ic_lsit_default).
                        fallback(R.drawable.ic_lsit_default).error(R.drawable.ic_lsit_default).into(((MyHolder) holder).iv_d_img);
            }
        }

        /**
         * Holds the single ImageView looked up once per inflated row and then reused across binds.
         */
        class MyHolder extends BaseRecyclerAdapter.Holder{
            ImageView iv_d_img;

            public MyHolder(View itemView) {
                super(itemView);
                iv_d_img = itemView.findViewById(R.id.iv_d_img);
            }
        }

    }
}
