/*
 * Shows one gift product, fetched by the id passed in the Intent, and lets a logged-in user redeem
 * it at once or add it to the cart. Creation reads the extras and starts the detail request. When
 * it answers, the gift fills the title, prices, stock, image banner and an HTML description in a
 * WebView, and only then is the bottom buy sheet built. The shared selectType field records which
 * button opened that sheet, and the sheet's confirm uses it to choose between the redeem request
 * and the add-to-cart request. User data is fetched again on every resume and must be present
 * before a redeem is sent, while EventBus messages can trigger a coupon claim for as long as the
 * activity is registered.
 */
package com.alvevia.shop.ui.mine.newgift;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.MainActivity;
import com.alvevia.shop.R;
import com.alvevia.shop.bean.BusMsg;
import com.alvevia.shop.bean.home.international.ProductValueArr;
import com.alvevia.shop.bean.mine.UserData;
import com.alvevia.shop.bean.store.StoreGift;
import com.alvevia.shop.dialog.BottomDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.ImageLookActivity;
import com.alvevia.shop.ui.home.international.sku.SKUInterface;
import com.alvevia.shop.ui.integral.IntegralSubmitOrderActivity;
import com.alvevia.shop.ui.mine.MineCustomerActivity;
import com.alvevia.shop.ui.mine.MineLoginActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.MyLoader;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.UserUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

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
 * Every wired view's tap goes through the single onClick below, and of the two attribute callbacks
 * here only uncheckAttribute changes state.
 */
public class GiftShowDetailActivity extends BaseActivity  implements  View.OnClickListener, SKUInterface {

    @BindView(R.id.rl_showDetail)
    RelativeLayout rlShowDetail;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.rl_buy)
    RelativeLayout rlBuy;
    @BindView(R.id.rl_sku)
    RelativeLayout rlSku;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.ll_cart)
    LinearLayout llCart;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.btn_add_cart)
    Button btnAddCart;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.iv_showdetail)
    ImageView ivShowdetail;
    @BindView(R.id.iv_advance)
    ImageView ivAdvance;
    @BindView(R.id.rl_advance)
    RelativeLayout rlAdvance;
    @BindView(R.id.btn_advance)
    Button btnAdvance;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_coupon_m)
    TextView tvCouponM;
    @BindView(R.id.tv_getcounp)
    TextView tvGetcounp;
    @BindView(R.id.ll_counp)
    LinearLayout llCounp;
    public GiftShowDetailActivity() {
    }
    /**
     * Gift id read from the "id" extra in init, defaulting to 0. It is sent as "id" for the
     * detail, as "productId" for cart and redeem, and as "goods_id" for the coupon claim.
     */
    int id;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.iv_detail_img)
    RecyclerView ivDetailImg;



    @BindView(R.id.asv_banner)
    Banner banner;


    /**
     * Null until the detail response parses. setView checks it, but initSkuDialog and the sheet's
     * plus button read it directly, which is why the sheet is built only after it is set.
     */
    StoreGift productInfo;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.rl1_home)
    RelativeLayout rl1Home;
    @BindView(R.id.id_home)
    ImageView idHome;
    @BindView(R.id.rl1_collect)
    RelativeLayout rl1Collect;
    @BindView(R.id.id_colloect)
    ImageView idColloect;
    @BindView(R.id.tv_cart_num)
    TextView tvCartNum;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_has)
    TextView tvHas;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_m)
    TextView tvM;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_profit)
    TextView tvProfit;

    public void showSelectData(){
    }


    /**
     * Clears the chosen SKU, so the next addCart or buyNow puts no uniqueId in its map and sends
     * only the product id and count.
     */
    @Override
    public void uncheckAttribute(String[] canUseSign) {
        selectProductValueArr = null;

    }

    /**
     * Read in onCreate, where 1 hides the advance row; setView runs later, after the detail
     * response, and shows that row again when fromShop is 1, so fromShop wins.
     */
    int fromGift;

    int type;
    /**
     * When 1, setView shows the advance row and its icon and hides the coupon row; this is applied
     * even when productInfo came back null.
     */
    int fromShop=0;
    int totalNum=0;
    /**
     * Which entry opened the sheet: 1 is the buy button and also the starting value, 2 is
     * add-to-cart, 3 is the SKU row. The advance button leaves it unchanged, so its sheet acts
     * like whichever entry was used last.
     */
    int selectType=1;

    @Override
    public void selectedAttribute(String[] sign) {

    }

    /**
     * Set only by a successful getUserData parse and kept between resumes; buyNow shows a toast
     * and sends nothing while it is still null.
     */
    UserData userData;
    /**
     * Layout and ButterKnife binding must come before any bound view is touched, so the fromGift
     * check follows bind. Registering here pairs with the unregister in onDestroy, so onEvent can
     * run even while the activity sits in the back stack.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_gift_show_detail);
        ButterKnife.bind(this);
        fromGift = getIntent().getIntExtra("fromGift",0);
        if(fromGift==1){
            rlAdvance.setVisibility(View.GONE);
        }
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched again on every return, so a login made from this screen takes effect.
        getUserData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The extras must be read before getData, because getData sends id; getCartNum is started
     * right after and each request answers on its own.
     */
    void init(){
        fromShop = getIntent().getIntExtra("fromShop",0);
        id = getIntent().getIntExtra("id",0);
        ivBack.setOnClickListener(this);
        llWx.setOnClickListener(this);
        rl1Home.setOnClickListener(this);
        ivToTop.setOnClickListener(this);
        rlSku.setOnClickListener(this);
        tvGetcounp.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
        btnAdvance.setOnClickListener(this);
        btnAddCart.setOnClickListener(this);
        llCart.setOnClickListener(this);


        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("=====",scrollY+"=========");
                // The jump-to-top button shows once the page has scrolled past 80% of the screen
                // height: on a 2000 px tall screen, that means scrollY above 1600.
                if(scrollY>CommonUtil.getScreenHeight(GiftShowDetailActivity.this)*0.8){
                    ivToTop.setVisibility(View.VISIBLE);
                }else{
                    ivToTop.setVisibility(View.GONE);
                }
            }
        });
        getData();
        getCartNum();

    }


    /**
     * Buy, cart and SKU set selectType before opening the sheet, because the sheet's confirm reads
     * it when tapped.
     */
    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.rl_sku:
                selectType=3;
                showSkuDialog();
                break;
            case R.id.tv_getcounp:
                if(!UserUtil.isLogin(this)){
                    // Not logged in: opens the login screen with request code 20 instead of
                    // claiming the coupon.
                    IntentUtil.jumpToLoginAcitivity(this,20);
                }else{
                    get_coupon();
                }
                break;
            case R.id.ll_wx:
                IntentUtil.jumpToAcitivity(this, MineCustomerActivity.class);

                break;
            case R.id.rl1_home:
                finish();
                break;

            case R.id.btn_buy:
                selectType=1;
                showSkuDialog();
                break;
            case R.id.btn_add_cart:
                selectType=2;
                showSkuDialog();
                break;
            case R.id.btn_advance:
                showSkuDialog();
                break;
            case R.id.ll_cart:


                // Posts message 8 with state 200 before starting MainActivity; this class's own
                // onEvent ignores it, since it reacts only to id 7. CLEAR_TOP finishes the
                // activities above an existing MainActivity in the task, this one included.
                BusMsg busMsg = new BusMsg(8,200);
                EventBus.getDefault().post(busMsg);
                Intent i = new Intent(this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                i.putExtra("cItem",0);
                startActivity(i);


                break;

            case R.id.iv_to_top:
                scrollView.scrollTo(0,0);
                ivToTop.setVisibility(View.GONE);
                break;



        }

    }

    /**
     * EventBus calls this for every BusMsg posted while registered; only id 7 with state 200
     * starts a coupon claim, and no login check is made on this path.
     */
    @Subscribe
    public void onEvent(BusMsg busMsg){
        if(busMsg.getMsgId()==7&&busMsg.getMsgSate()==200){
            get_coupon();
        }
    }



    /**
     * Uses its own Retrofit client with the scalars converter, so the body arrives as a raw String
     * and is parsed by hand: the "data" member is turned back into JSON text and read by Gson into
     * UserData. The token comes from SpUtil, and the map is sent empty.
     */
    void getUserData() {
        String token = SpUtil.getUserToken(this);
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        HashMap<String, String> map = new HashMap<String, String>();
        retrofit2.Call<String> call = apiService.getUserData(token, map);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {


                // A null body, missing "data" or bad JSON all land in the catch, which logs the
                // error, and userData keeps its previous value.
                try {
                    JsonParser jsonParser = new JsonParser();
                    JsonElement jsonElement = jsonParser.parse(response.body().toString());
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    String str = jsonObject.get("data").toString();

                    Gson gson=new Gson();
                    Type type=new TypeToken<UserData>(){}.getType();
                    userData = gson.fromJson(str,type);


                }catch ( Exception e){
                    Log.e("GiftShowDetail", "getUserData parse failed", e);

                }


            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                Log.e("GiftShowDetail", "getUserData request failed", t);
            }
        });
    }


    /**
     * Sends productId and count, plus the chosen SKU's uniqueId when one is set. On code 200 it
     * toasts and reloads the cart badge; other codes show the server message, and onError does
     * nothing.
     */
    void addCart(int num){
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("productId",id+"");
        map.put("cartNum",num+"");
        if(selectProductValueArr!=null){
            map.put("uniqueId",selectProductValueArr.getUnique());
        }

        retrofit2.Call<String>  call = apiService.add_cart(SpUtil.getUserToken(this),map);
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                if(httpBean.getCode()==200){
                    ToastUtil.showToast(GiftShowDetailActivity.this,"已加购物车");
                    getCartNum();
                }else{
                    ToastUtil.showToast(GiftShowDetailActivity.this,httpBean.getMsg());
                }

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * The cart count is the data string parsed as an int, so "3" shows a badge of 3. A count of
     * zero leaves the badge as the layout or an earlier call left it.
     */
    void getCartNum(){
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String,String> map = new HashMap<String,String>();

        retrofit2.Call<String>  call = apiService.get_cart_num(SpUtil.getUserToken(this));
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                if(httpBean.getCode()==200){
                    int n = Integer.parseInt(httpBean.getData());
                    if(n>0){
                        tvCartNum.setVisibility(View.VISIBLE);
                        tvCartNum.setText(n+"");
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Takes the same parameters as addCart but posts to the redeem endpoint. On code 200 the data
     * holds a JSON object whose cartId goes to the order submit screen: {"cartId":"17"} opens it
     * with the extra cartId "17".
     */
    void buyNow(int num){
        if(userData==null){
            ToastUtil.showToast(this,"铜板不足，无法兑换");
            return;
        }
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("productId",id+"");
        map.put("cartNum",num+"");
        if(selectProductValueArr!=null){
            map.put("uniqueId",selectProductValueArr.getUnique());
        }

        retrofit2.Call<String>  call = apiService.integral_now_buy(SpUtil.getUserToken(this),map);
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                if(httpBean.getCode()==200){
                    //去立即购买
                    try {
                        JSONObject jsonObject = new JSONObject(httpBean.getData());
                        String cartId = jsonObject.getString("cartId");
                        Intent intent = new Intent(GiftShowDetailActivity.this, IntegralSubmitOrderActivity.class);
                        intent.putExtra("cartId",cartId);
                        startActivity(intent);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    ToastUtil.showToast(GiftShowDetailActivity.this,httpBean.getMsg());
                }

            }

            @Override
            public void onError() {

            }
        });
    }




    /**
     * Views of the buy sheet, filled once by initSkuDialog. They stay null until the detail
     * response arrives, and showSkuDialog reads ll_dia_select and btn_dia_confirm only after
     * checking dialogView.
     */
    BottomDialog dialogView;
    Button btn_add_cart;
    Button btn_buy;
    TextView btn_dia_confirm;
    ImageView iv_dia_logo;
    LinearLayout ll_dia_select;
    TextView tv_dia_coupon_m;
    TextView tv_dia_has;
    TextView tv_dia_integral;
    TextView tv_dia_m;
    TextView tv_dia_money;
    TextView tv_dia_select;
    /**
     * Login is checked first: a logged-out user is sent to the login screen with no request code,
     * and the sheet opens only on a later tap.
     */
    void showSkuDialog(){
        if(!UserUtil.isLogin(this)){
            Intent intent = new Intent(this, MineLoginActivity.class);
            startActivity(intent);
            return;
        }

        // The sheet exists once the gift's details have arrived (initSkuDialog); before that the
        // buy, cart, advance and SKU taps do nothing once the user is logged in.
        if(dialogView!=null){
            // The SKU row offers both buttons; buy and cart confirm their own action.
            ll_dia_select.setVisibility(selectType==3?View.VISIBLE:View.GONE);
            btn_dia_confirm.setVisibility(selectType==3?View.GONE:View.VISIBLE);
            dialogView.show();
        }

    }

    /** Builds the buy sheet (dialog_integral_sku) once the gift has arrived, as IntegralDetailActivity builds its own. */
    void initSkuDialog(){
        // Called from getData's success path after setView, and needs productInfo set, because the
        // logo, coin price, extra money and stock are read from it. The same sheet is reused on
        // every opening, so the quantity field keeps its last value.
        View contentview = LayoutInflater.from(this).inflate(R.layout.dialog_integral_sku, null);
        dialogView = new BottomDialog(this, contentview, true, true);
        btn_add_cart = contentview.findViewById(R.id.btn_add_cart);
        btn_buy = contentview.findViewById(R.id.btn_buy);
        btn_dia_confirm = contentview.findViewById(R.id.btn_dia_confirm);
        iv_dia_logo = contentview.findViewById(R.id.iv_dia_logo);
        ll_dia_select = contentview.findViewById(R.id.ll_dia_select);
        tv_dia_coupon_m = contentview.findViewById(R.id.tv_dia_coupon_m);
        tv_dia_has = contentview.findViewById(R.id.tv_dia_has);
        tv_dia_integral = contentview.findViewById(R.id.tv_dia_integral);
        tv_dia_m = contentview.findViewById(R.id.tv_dia_m);
        tv_dia_money = contentview.findViewById(R.id.tv_dia_money);
        tv_dia_select = contentview.findViewById(R.id.tv_dia_select);
        TextView et_num = contentview.findViewById(R.id.et_num);

        ImageUtil.loadImageCrossFade(this, iv_dia_logo, productInfo.getStore_image(), 0);
        tv_dia_integral.setText(NumberFormat.formatStringToString2(productInfo.getPrice()) + "铜板");
        tv_dia_money.setText("+¥" + NumberFormat.formatStringToString2(productInfo.getNeed_money()));
        tv_dia_has.setText("库存：" + productInfo.getStock());

        View.OnClickListener confirm = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is read from the quantity view when confirm is tapped, and the sheet
                // is closed before the request starts.
                int cartNum = Integer.parseInt(et_num.getText().toString().trim());
                dialogView.dismiss();
                // The sheet's 立即购买, or its confirm opened by the buy button, buys; the others add to the cart.
                if (view == btn_buy || view == btn_dia_confirm && selectType == 1) {
                    buyNow(cartNum);
                } else {
                    addCart(cartNum);
                }
            }
        };
        btn_add_cart.setOnClickListener(confirm);
        btn_buy.setOnClickListener(confirm);
        btn_dia_confirm.setOnClickListener(confirm);

        contentview.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogView.dismiss();
            }
        });

        contentview.findViewById(R.id.tv_dia_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decrement stops at 1: a count of 1 shows the toast and stays 1, while a count of
                // 3 becomes 2.
                int max_num = Integer.parseInt(et_num.getText().toString().trim());
                if (max_num == 1) {
                    ToastUtil.showToast(GiftShowDetailActivity.this, "宝贝不能再少了");
                } else {
                    et_num.setText(max_num - 1 + "");
                }
            }
        });

        contentview.findViewById(R.id.tv_dia_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int max_num = Integer.parseInt(et_num.getText().toString().trim());
                // Increment stops at the stock read from productInfo: with stock 5, a count of 5
                // shows the maximum-stock toast and stays 5, while a count of 4 becomes 5.
                if (max_num >= productInfo.getStock()) {
                    ToastUtil.showToast(GiftShowDetailActivity.this, "最大库存为：" + productInfo.getStock());
                } else {
                    et_num.setText(max_num + 1 + "");
                }
            }
        });
    }
//普通商品展示
    void setView(){
        // Fills the page from productInfo only when it is set, then applies the fromShop layout
        // choice either way.
        if(productInfo!=null){
            tvTitle.setText(productInfo.getStore_name());
            tvIntegral.setText(NumberFormat.formatStringToString2(productInfo.getPrice()));
            tvMoney.setText("¥"+NumberFormat.formatStringToString2(productInfo.getNeed_money()));
            tvHas.setText("库存：" + productInfo.getStock());
            initBannerView();

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportZoom(true); //是否可以缩放，默认true
            webView.getSettings().setBuiltInZoomControls(true); //是否显示缩放按钮，默认false
            webView.getSettings().setUseWideViewPort(true); //设置此属性，可任意比例缩放。大视图模式
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //和setUseWideViewPort(true)一起解决网页自适应问题
            webView.getSettings().setLoadWithOverviewMode(true); //是否使用预览模式加载界面
            // The description is wrapped into a full page by getHtmlData and loaded with no base
            // URL, so relative links in it do not resolve against any site.
            webView.loadDataWithBaseURL(null,getHtmlData(productInfo.getDescription()),"text/html", "utf-8", null);

        }

        if(fromShop==1){
            rlAdvance.setVisibility(View.VISIBLE);
            ivAdvance.setVisibility(View.VISIBLE);
            llCounp.setVisibility(View.GONE);
        }


    }



    /**
     * Wraps the description fragment in a page with a device-width viewport and a style that caps
     * every img at the container width, so wide pictures shrink to fit. For example, "<p>hi</p>"
     * becomes the head, that paragraph, then the closing body and html tags. A null fragment is
     * joined in as the text "null".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\",charset=\"UTF-8\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style></head><body>";
        return head + bodyHTML +  "</body></html>";
    }

    /**
     * Html.ImageGetter that downloads the source URL on the calling thread. It returns null for
     * any thrown failure, such as a malformed URL or a read error; otherwise it sizes the drawable
     * to its own intrinsic width and height.
     */
    Html.ImageGetter imgGetter = new Html.ImageGetter()
    {
        @Override
        public Drawable getDrawable(String source)
        {
            Drawable drawable;
            URL url;
            try
            {
                url = new URL(source);
                drawable = Drawable.createFromStream(url.openStream(), "img");
            } catch (Exception e)
            {
                return null;
            }
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    };

    void initBannerView(){

        // The same slider list feeds both the banner and the preview built on click, so a tapped
        // position points to the same image in both.
        List<String> list_path = productInfo.getSlider_image();
        //设置图片加载器
        banner.setImageLoader(new MyLoader());
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
        banner.setImages(list_path);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播，默认为true
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        // Each preview entry gets an empty Rect as its thumbnail bounds, and the preview opens at
        // the tapped index with a number indicator.
        banner.setIndicatorGravity(BannerConfig.CENTER).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                ArrayList<ThumbViewInfo> list = new ArrayList<>();
                list.clear();
                for(int i=0;i<list_path.size();i++){
                    Rect rect = new Rect();
                    ThumbViewInfo info = new ThumbViewInfo(list_path.get(i));
                    info.setBounds(rect);
                    list.add(info);
                }
                GPreviewBuilder       .from(GiftShowDetailActivity.this)
                        .to(ImageLookActivity.class)
                        .setData(list)
                        .setCurrentIndex(position)
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        });
        banner.start();
        banner.setClipToOutline(true);
    }




    /**
     * Chosen SKU. When non-null, its unique value is sent as uniqueId by addCart and buyNow, and
     * uncheckAttribute resets it to null.
     */
    ProductValueArr selectProductValueArr;


    /**
     * Receives one array per ordering produced by permutation; entries add up across calls.
     */
    List<String[]> allSorts = new ArrayList<String[]>();//按顺序排列的字串

    Handler handler = new Handler();
    //将所有的排列组合存入allSorts
    public void permutation(String[] arr, int start, int end) {
        //如果是最后一个元素
        if (start == end) {
            //全排列
            String[] newArr = new String[arr.length];
            // Copies the current order into a new array the size of arr. Only indexes 0 to end are
            // filled, so any slots after end stay null.
            for (int i = 0; i <= end; i++) {
                newArr[i] = arr[i];
            }
            allSorts.add(newArr);
        } else {

            // Swap, recurse, restore: each slot from start to end is swapped into position start,
            // the rest are permuted, then the swap is undone, so arr is back in its original order
            // when a call returns. For ["a","b","c"] with start 0 and end 2, this adds six arrays
            // to allSorts.
            for (int i = start; i <= end; i++) {
                //交换两个元素
                String temp = arr[start];
                arr[start] = arr[i];
                arr[i] = temp;
                //递归全排列剩余的元素
                permutation(arr, start + 1, end);
                //重置初始位置
                arr[i] = arr[start];
                arr[start] = temp;
            }
        }
    }

    public static void printArr1(String[][] arr1) {
        for(int i=0; i<arr1.length; i++) {
            for(int j=0; j<arr1[i].length; j++) {
            }
            System.out.println();
        }
    }

    /**
     * Sorts in String order and returns a new array. Because Arrays.asList is backed by arr, arr
     * itself ends up sorted too: {"b","a"} yields {"a","b"} and leaves arr as {"a","b"}.
     */
    public String[] getSignByList(String[] arr) {
        List<String> list = Arrays.asList(arr);
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return s1.compareTo(s2);
            }
        });
        String[] idstrarray = list.toArray(new String[list.size()]);
        return idstrarray;
    }

    /**
     * Splits on commas, sorts the parts in String order and joins them with no separator. So
     * "b,a,c" becomes "abc", and "10,9" becomes "109", because "10" sorts before "9".
     */
    public String getSignByList(String sign) {
        List<String> list = Arrays.asList(sign.split(","));
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return s1.compareTo(s2);
            }
        });
        StringBuilder sb = new StringBuilder();
        for (String str : list) {
            sb.append(str);
        }
        return sb.toString();
    }

    /**
     * Sorts the caller's list in place, then copies it into a new array; an unmodifiable list
     * makes Collections.sort throw.
     */
    public String[] getSignByList(List<String> list) {

        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return s1.compareTo(s2);
            }
        });
        String[] idstrarray = list.toArray(new String[list.size()]);
        return idstrarray;
    }

    /**
     * Returns the 1-based index of the first equal entry, or 0 when there is none: ["x","y"] with
     * "y" gives 2. A null sign throws on equals.
     */
    int getPosition(ArrayList<String> arr,String sign){
        for(int i=0;i<arr.size();i++){
            if(sign.equals(arr.get(i))){
                return i+1;
            }
        }
        return 0;
    }

    /**
     * Claims the coupon for this gift with the stored token. It is reached from the coupon tap
     * once logged in, and from onEvent.
     */
    void get_coupon(){
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("goods_id",id+"");

        Call<String>  call = apiService.get_coupon(SpUtil.getUserToken(this),map);
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                // Only a success code sets the label and makes it unclickable. Error codes and
                // onError leave it tappable, so the user can try again.
                if(httpBean.getCode()==200){
                    tvGetcounp.setText("已领取");
                    ToastUtil.showToast(GiftShowDetailActivity.this,httpBean.getMsg());
                    tvGetcounp.setClickable(false);
                }else {
                    ToastUtil.showToast(GiftShowDetailActivity.this,httpBean.getMsg());
                }
            }

            @Override
            public void onError() {

            }
        });

    }


    /**
     * Shows the loading dialog and dismisses it on both outcomes. The response code is not
     * checked: whatever data string arrives goes to Gson, and an exception from parsing, setView
     * or initSkuDialog is printed and skips the steps after it.
     */
    void getData(){
        showLoadingDialog();
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("id",id+"");

        Call<String>  call = apiService.shopProductGiftDetail(map);
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                try {

                    Gson gson = new Gson();
                    java.lang.reflect.Type type = new TypeToken<StoreGift>(){}.getType();
                    productInfo = gson.fromJson(httpBean.getData(),type);

                    setView();
                    initSkuDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissLoadingDialog();

            }

            @Override
            public void onError() {
                dismissLoadingDialog();

            }
        });
    }


}
