/*
 * Shows a product bought with coins, plus an optional cash part, and lets the user buy it or add
 * it to the cart through a bottom sheet where they pick a SKU and a quantity. init starts the
 * detail request and the cart-count request. When the detail arrives, getData stores productInfo
 * and calls setView, which fills the page and preselects the first SKU, and then initSkuDialog,
 * which builds the sheet once. The page buttons set selectType and show that sheet. Its buttons
 * then call buyNow, which checks the coin balance from getUserData first, or addCart.
 * GoodsAttrsAdapter reports picks back through selectedAttribute and uncheckAttribute, which set
 * selectProductValueArr for the later requests.
 */
package com.alvevia.shop.ui.integral;

import android.content.DialogInterface;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.MainActivity;
import com.alvevia.shop.R;
import com.alvevia.shop.bean.BusMsg;
import com.alvevia.shop.bean.home.international.ProductAttr;
import com.alvevia.shop.bean.home.international.ProductDetail;
import com.alvevia.shop.bean.home.international.ProductInfo;
import com.alvevia.shop.bean.home.international.ProductValueArr;
import com.alvevia.shop.bean.mine.UserData;
import com.alvevia.shop.dialog.BottomDialog;
import com.alvevia.shop.dialog.CenterDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.ImageLookActivity;
import com.alvevia.shop.ui.home.international.sku.GoodsAttrsAdapter;
import com.alvevia.shop.ui.home.international.sku.GoodsAttrsBean;
import com.alvevia.shop.ui.home.international.sku.SKUInterface;
import com.alvevia.shop.ui.mine.MineCustomerActivity;
import com.alvevia.shop.ui.mine.MineLoginActivity;
import com.alvevia.shop.ui.mine.RechargeActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.MyLoader;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.UserUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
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

public class IntegralDetailActivity extends BaseActivity implements View.OnClickListener,SKUInterface {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.id_colloect)
    ImageView idColloect;
    @BindView(R.id.id_home)
    ImageView idHome;
    @BindView(R.id.rl1_collect)
    RelativeLayout rl1Collect;
    @BindView(R.id.rl1_home)
    RelativeLayout rl1Home;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.rl_advance)
    RelativeLayout rlAdvance;
    @BindView(R.id.iv_advance)
    ImageView ivAdvance;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    @BindView(R.id.btn_advance)
    Button btnAdvance;
    @BindView(R.id.ll_cart)
    LinearLayout llCart;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.rl_buy)
    RelativeLayout rlBuy;

    @BindView(R.id.tv_m)
    TextView tvM;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.asv_banner)
    Banner banner;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_has)
    TextView tvHas;
    @BindView(R.id.rl_sku)
    RelativeLayout rlSku;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_getcounp)
    TextView tvGetcounp;
    @BindView(R.id.iv_showdetail)
    ImageView ivShowdetail;
    @BindView(R.id.rl_showDetail)
    RelativeLayout rlShowDetail;
    @BindView(R.id.iv_detail_img)
    RecyclerView ivDetailImg;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Product id from the launching intent, 0 when absent; sent as productId, goods_id or id in
     * every request here.
     */
    int id;
    @BindView(R.id.tv_cart_num)
    TextView tvCartNum;
    @BindView(R.id.btn_add_cart)
    Button btnAddCart;
    @BindView(R.id.tv_collect)
    TextView tvCollect;

    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.ll_counp)
    LinearLayout llCounp;
    @BindView(R.id.tv_coupon_m)
    TextView tvCouponM;
    @BindView(R.id.tv_profit)
    TextView tvProfit;
    /**
     * Set from the "fromShop" extra in init; setView reads it, and a value of 1 shows the advance
     * bar and hides the coupon row.
     */
    int fromShop = 0;


    //SKU选择弹窗，重要UI。。。begin
    BottomDialog dialogView;
    /**
     * Parsed detail response; null until getData succeeds, and initSkuDialog does nothing while it
     * is null.
     */
    ProductInfo productInfo;
    /**
     * Views inside the SKU bottom sheet, looked up in initSkuDialog and later rewritten by
     * selectedAttribute when a full SKU matches.
     */
    ImageView iv_dia_logo;
    TextView tv_dia_m;
    LinearLayout ll_dia_select;
    TextView tv_dia_select;
    TextView tv_dia_coupon_m;
    TextView tv_dia_integral;
    TextView tv_dia_money;
    TextView btn_dia_confirm;
    TextView tv_dia_has;
    Button btn_add_cart;
    Button btn_buy;

    //各种套餐类型的规格信息
    ProductValueArr selectProductValueArr;//当前选择的规格
    //SKU选择弹窗，全局变量。。。end
    int totalNum = 0;
    /**
     * Read at click time by the sheet's confirm button: 1 buys now, and any other value (2 from
     * the cart button, 3 from the SKU row) adds to the cart. It also picks the sheet layout, but
     * only at the moment initSkuDialog builds the sheet.
     */
    int selectType = 1;//1:立即购买 2：普通加入购物车
    /**
     * Scratch output of permutation; initSkuDialog clears it before each SKU, so it only ever
     * holds the orderings of one suk.
     */
    List<String[]> allSorts = new ArrayList<>();

    @Override
    public void selectedAttribute(String[] result) {

        selectProductValueArr = null;
        String sortStr = "";
        // The clone is needed because the String[] overload sorts the array it is given in place,
        // through Arrays.asList, and result is still needed in pick order to build name.
        for (String str : getSignByList(result.clone())) {
            sortStr += str;
        }


        // Joins the values in the order they were picked, for the "selected" label; ["red","L"]
        // gives "red,L".
        String name = "";
        for (int i = 0; i < result.length; i++) {

            name = name + result[i];
            if (i < result.length - 1) {
                name = name + ",";
            }
        }

        // Leaves selectProductValueArr null when no SKU matches, as happens with a partial pick,
        // so the text below stays unchanged and the sheet buttons keep asking for a selection.
        ArrayList<ProductValueArr> list = productInfo.getProductValueArr();
        for (int i = 0; i < list.size(); i++) {
            ProductValueArr info = list.get(i);
            // Matches when the chosen values, sorted and joined, equal this SKU's suk split on
            // commas, sorted and joined with no separator. For example, suk "red,L" gives "Lred",
            // whichever order the result arrives in. The loop does not stop at the first match, so
            // a later equal entry wins.
            if (sortStr.equals(getSignByList(list.get(i).getSuk()))) {
                ImageUtil.loadImageCrossFade(this, iv_dia_logo, info.getImage(), 0);
                selectProductValueArr = info;
            }
        }

        if (selectProductValueArr != null) {
            tv_dia_select.setText("已选：" + name);
            // Only the image and the stock come from the matched SKU; both price lines still use
            // productInfo's price and need_money.
            tv_dia_coupon_m.setText("¥" + NumberFormat.formatString(productInfo.getPrice()));
            tv_dia_has.setText("库存：" + selectProductValueArr.getStock());
            tv_dia_integral.setText(NumberFormat.formatString(productInfo.getPrice()));
            tv_dia_money.setText("+¥" + NumberFormat.formatString(productInfo.getNeed_money()));

        }
    }

    @Override
    public void uncheckAttribute(String[] results) {
        // Dropping the selection makes the quantity and confirm buttons demand a pick again, as
        // long as the product has attribute rows.
        selectProductValueArr = null;
    }

    /**
     * Balance source for buyNow; stays null until getUserData parses a response.
     */
    UserData userData;

    int type;
    /**
     * From the "fromGift" extra; a value of 1 hides the advance bar in onCreate.
     */
    int fromGift;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_cart:


                // Sheet buttons added in initSkuDialog read this value later to pick addCart over
                // buyNow.
                selectType = 2;
                showSkuDialog();
                break;
            case R.id.btn_buy:
                selectType = 1;
                showSkuDialog();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_sku:

                // A value of 3 only changes the sheet layout when it is set before the detail
                // response builds the sheet; once the sheet exists, the confirm button treats it
                // like 2.
                selectType = 3;
                showSkuDialog();

                break;
            case R.id.iv_to_top:
                scrollView.scrollTo(0, 0);
                ivToTop.setVisibility(View.GONE);
                break;
            case R.id.rl1_home:
                finish();
                break;
            case R.id.btn_advance:
                // Leaves selectType as it was, so the sheet repeats the last action chosen, or
                // buys now when nothing was chosen yet.
                showSkuDialog();
                break;
            case R.id.tv_getcounp:
                if(UserUtil.isLogin(this)){

                    get_coupon();
                }else{

                    // Opens login with request code 20 instead of claiming, since get_coupon sends
                    // the stored user token.
                    IntentUtil.jumpToLoginAcitivity(this,20);
                }

                break;
            case R.id.ll_cart:


                // Posts message 8 with state 200 before leaving. With FLAG_ACTIVITY_CLEAR_TOP, an
                // existing MainActivity in the task is brought forward and the activities above
                // it, this one included, are finished; "cItem" 0 is passed along.
                BusMsg msg = new BusMsg(8, 200);
                EventBus.getDefault().post(msg);
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("cItem", 0);
                startActivity(intent);
                break;
            case R.id.ll_wx:
                IntentUtil.jumpToAcitivity(this, MineCustomerActivity.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this,true);
        setContentView(R.layout.activity_integral_detail);
        ButterKnife.bind(this);

        fromGift = getIntent().getIntExtra("fromGift",0);
        if(fromGift == 1){
            // setView can show this bar again later when fromShop is 1, because it runs after this
            // check.
            rlAdvance.setVisibility(View.GONE);
        }

        // Registered before any request is sent and unregistered in onDestroy; onEvent needs this
        // to receive BusMsg posts.
        EventBus.getDefault().register(this);
        init();
        getUserData();
    }

    @Subscribe
    public void onEvent(final BusMsg msg) {
        switch (msg.getMsgId()) {
            case 7:
                // Only message 7 with state 200 claims the coupon; every other message is ignored.
                if (msg.getMsgSate() == 200) {
                get_coupon();
                }
        }
    }


    void getUserData() {
        String token = SpUtil.getUserToken(this);

        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();


        ApiService service = retrofit.create(ApiService.class);
        Map<String, String> maps = new HashMap<>();

        // Uses its own client with the scalars converter so the body arrives as a raw string for
        // manual parsing. Any failure leaves userData null, which makes buyNow request it again.
        service.getUserData(token, maps).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JsonParser parser = new JsonParser();  //创建JSON解析器
                    // A null body or a JSON reply without "data" throws here and is caught below,
                    // so userData stays as it was.
                    JsonObject object = parser.parse(response.body().toString()).getAsJsonObject();  //创建JsonObject对象
                    String data = object.get("data").toString();

                    Gson gson = new Gson();
                    userData = gson.fromJson(data, new TypeToken<UserData>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });

    }





    void addCart(int num) {
        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        Map<String, String> maps = new HashMap<>();
        // The quantity is sent as entered; uniqueId is added only when a SKU is selected, so a
        // product with no SKUs is posted by productId alone.
        maps.put("productId", id + "");
        maps.put("cartNum", num + "");
        if (selectProductValueArr != null) {

            maps.put("uniqueId", selectProductValueArr.getUnique());
        }

        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {

                if (bean.getCode() == 200) {
                    ToastUtil.showToast(IntegralDetailActivity.this, "已加购物车");
                    // Refreshes the badge after a successful add; the onError path shows nothing.
                    getCartNum();
                } else {
                    ToastUtil.showToast(IntegralDetailActivity.this, bean.getMsg());

                }
            }

            @Override
            public void onError() {

            }
        };

        service.getHttpData(apiService.add_cart(SpUtil.getUserToken(this), maps), callback);
    }


    void getCartNum() {
        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        Map<String, String> maps = new HashMap<>();


        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {

                if (bean.getCode() == 200) {
                    // The data field is expected to be a plain integer count. The badge is only
                    // made visible for counts above 0 and is never hidden here, so a count of 0
                    // leaves it as it was.
                    int cartNum = Integer.parseInt(bean.getData());
                    if (cartNum > 0) {
                        tvCartNum.setVisibility(View.VISIBLE);
                        tvCartNum.setText(cartNum + "");
                    }
                }
            }

            @Override
            public void onError() {

            }
        };

        service.getHttpData(apiService.get_cart_num(SpUtil.getUserToken(this)), callback);
    }

    void showCoinsLessDialog() {
        View contentview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_coins_less, null);
        // Shown by buyNow when the balance is too low. One button closes this screen; the other
        // opens RechargeActivity and keeps this screen open.
        CenterDialog dialogView = new CenterDialog(this, contentview, true, true);
        dialogView.show();
        contentview.findViewById(R.id.tv_dia_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogView.dismiss();
                finish();

            }
        });

        contentview.findViewById(R.id.tv_dia_excharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialogView.dismiss();
                IntentUtil.jumpToAcitivity(IntegralDetailActivity.this, RechargeActivity.class);


            }
        });


    }

    void buyNow(int num) {
        //先检测用户的金币
        if (userData == null) {
            // Starts a fresh user request and returns, so the user has to tap again once it has
            // finished.
            getUserData();
            ToastUtil.showToast(IntegralDetailActivity.this, "正在获取用户信息，请稍后重试");
            return;
        }


        // Compares the balance with the price of all num units. A null userData, from a
        // failed or unparsed user request, is requested again above.
        if (userData.getCoin() < productInfo.getPrice() * num) {
            showCoinsLessDialog();
            return;
        }


        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        Map<String, String> maps = new HashMap<>();
        maps.put("productId", id + "");
        maps.put("cartNum", num + "");
        if (selectProductValueArr != null) {

            // uniqueId is sent only when a SKU is selected, the same way addCart does it.
            maps.put("uniqueId", selectProductValueArr.getUnique());

        }

        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {

                if (bean.getCode() == 200) {

                    try {
                        // The order step needs the cartId from the reply. A reply without it
                        // throws JSONException, which is caught, so nothing is opened.
                        JSONObject jsonObject = new JSONObject(bean.getData());

                        String cartId = jsonObject.getString("cartId");

                        Intent intent = new Intent(IntegralDetailActivity.this, IntegralSubmitOrderActivity.class);
                        intent.putExtra("cartId", cartId);
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(IntegralDetailActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onError() {

            }
        };

        service.getHttpData(apiService.integral_now_buy(SpUtil.getUserToken(this), maps), callback);
    }




    void initSkuDialog() {

        // Called again on every successful detail load; each call builds a new sheet and replaces
        // dialogView.
        if (productInfo == null) {

            return;
        }


        ArrayList<ProductAttr> list_typeInfo = productInfo.getProductAttr();
        final ProductDetail productDetail = productInfo.getStoreInfo();
        final ArrayList<ProductValueArr> productValueArr = productInfo.getProductValueArr();
        View contentview = LayoutInflater.from(this).inflate(R.layout.dialog_integral_sku, null);

        dialogView = new BottomDialog(this, contentview, true, true);


        RecyclerView ry_main;
        ry_main = contentview.findViewById(R.id.ry_main);
        iv_dia_logo = contentview.findViewById(R.id.iv_dia_logo);
        tv_dia_m = contentview.findViewById(R.id.tv_dia_m);
        ll_dia_select = contentview.findViewById(R.id.ll_dia_select);
        tv_dia_coupon_m = contentview.findViewById(R.id.tv_dia_coupon_m);
        tv_dia_integral = contentview.findViewById(R.id.tv_dia_integral);
        tv_dia_money = contentview.findViewById(R.id.tv_dia_money);
        btn_dia_confirm = contentview.findViewById(R.id.btn_dia_confirm);
        btn_add_cart = contentview.findViewById(R.id.btn_add_cart);
        tv_dia_has = contentview.findViewById(R.id.tv_dia_has);

        btn_buy = contentview.findViewById(R.id.btn_buy);

        tv_dia_select = contentview.findViewById(R.id.tv_dia_select);




        ArrayList<GoodsAttrsBean.AttributesBean> attrlists = new ArrayList<>();

        // One AttributesBean per attribute row, holding that row's values, for the adapter to lay
        // out as rows of choices.
        for (int i = 0; i < list_typeInfo.size(); i++) {
            GoodsAttrsBean.AttributesBean commodityInfoBean = new GoodsAttrsBean.AttributesBean();
            commodityInfoBean.setAttributesItem(list_typeInfo.get(i).getAttr_values());
            attrlists.add(commodityInfoBean);
        }


        // 每个有库存的规格组合按所有排列顺序加入，选择顺序不影响匹配
        List<GoodsAttrsBean.StockGoodsBean> stockGoodsList = new ArrayList<>();
        // Example: suk "red,L" with stock 3 adds two entries, [red,L] and [L,red], while a SKU
        // with stock 0 adds none. Three values give six entries, and n values give n!.
        for (int i = 0; i < productValueArr.size(); i++) {
            if (productValueArr.get(i).getStock() == 0) {
                continue;
            }
            String str = productValueArr.get(i).getSuk();
            String[] strs = str.split(",");


            allSorts.clear();
            permutation(strs, 0, strs.length - 1);

            for (int j = 0; j < allSorts.size(); j++) {
                GoodsAttrsBean.StockGoodsBean goodsBean = new GoodsAttrsBean.StockGoodsBean();
                List<GoodsAttrsBean.StockGoodsBean.GoodsInfoBean> goodsInfoBeanList = new ArrayList<>();
                for (String tabName : allSorts.get(j)) {
                    GoodsAttrsBean.StockGoodsBean.GoodsInfoBean info = new GoodsAttrsBean.StockGoodsBean.GoodsInfoBean();
                    info.setTabValue(tabName);
                    goodsInfoBeanList.add(info);
                    // Called once per value but always with the same list, so the entry ends up
                    // holding the whole ordering.
                    goodsBean.setGoodsInfo(goodsInfoBeanList);
                }
                stockGoodsList.add(goodsBean);
            }
        }




        GoodsAttrsAdapter goodsAdapter = new GoodsAttrsAdapter(getApplicationContext(), attrlists, stockGoodsList);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        ry_main.setLayoutManager(layoutManager);
        ry_main.setFocusable(false);

        goodsAdapter.setSKUInterface(this);
        ry_main.setAdapter(goodsAdapter);


        //默认显示
        ImageUtil.loadImageCrossFade(this, iv_dia_logo, productInfo.getImage(), 0);
        tv_dia_m.setText("原价¥" + NumberFormat.formatString(productInfo.getOt_price()));
        tv_dia_coupon_m.setText("¥" + NumberFormat.formatString(productInfo.getPrice()));
        tv_dia_integral.setText(NumberFormat.formatString(productInfo.getPrice()));

        // The cash part is hidden when the product needs no money, so only the coin price shows.
        if (productInfo.getNeed_money() == 0) {
            tv_dia_money.setVisibility(View.GONE);
        } else {
            tv_dia_money.setText("+¥" + NumberFormat.formatString(productInfo.getNeed_money()));
        }
        tv_dia_has.setText("库存：" + productInfo.getStock());
        //   未选择的时候展示默认的

        contentview.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogView.dismiss();
            }
        });


        // Chosen once, when the sheet is built: with 3 the sheet shows separate cart and buy
        // buttons, and with any other value a single confirm button.
        if (selectType == 3) {
            //类型
            btn_dia_confirm.setVisibility(View.GONE);
            ll_dia_select.setVisibility(View.VISIBLE);

            btn_add_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    TextView et_num = contentview.findViewById(R.id.et_num);

                    // The quantity field is parsed as an int; the add and reduce buttons below
                    // keep it between 1 and the stock.
                    final int cartNum = Integer.parseInt(et_num.getText().toString().trim());


                    // The product has attribute rows but no full SKU is selected. setView's
                    // preselection of the first SKU passes this check until the user unpicks a
                    // value.
                    if (list_typeInfo.size() > 0 && selectProductValueArr == null) {

                        ToastUtil.showToast(IntegralDetailActivity.this, "请选择商品类型");
                        return;
                    }


                    addCart(cartNum);

                    dialogView.dismiss();


                }
            });

            btn_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    TextView et_num = contentview.findViewById(R.id.et_num);

                    final int cartNum = Integer.parseInt(et_num.getText().toString().trim());


                    if (list_typeInfo.size() > 0 && selectProductValueArr == null) {

                        ToastUtil.showToast(IntegralDetailActivity.this, "请选择商品类型");
                        return;
                    }


                    buyNow(cartNum);

                    dialogView.dismiss();
                }
            });
        } else {
            btn_dia_confirm.setVisibility(View.VISIBLE);
            ll_dia_select.setVisibility(View.GONE);
            btn_dia_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    TextView et_num = contentview.findViewById(R.id.et_num);

                    int cartNum = Integer.parseInt(et_num.getText().toString().trim());


                    if (list_typeInfo.size() > 0 && selectProductValueArr == null) {

                        ToastUtil.showToast(IntegralDetailActivity.this, "请选择商品类型");
                        return;
                    }


                    // The sheet is dismissed before the request, so later toasts from buyNow or
                    // addCart appear over the page.
                    dialogView.dismiss();

                    if (selectType == 1) {

                        buyNow(cartNum);
                    } else {
                        addCart(cartNum);
                    }
                }
            });
        }

        dialogView.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });

        contentview.findViewById(R.id.tv_dia_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (list_typeInfo.size() > 0 && selectProductValueArr == null) {

                    ToastUtil.showToast(IntegralDetailActivity.this, "请选择商品类型");
                    return;
                }

                TextView et_num = contentview.findViewById(R.id.et_num);
                int max_num = Integer.parseInt(et_num.getText().toString().trim());

                // The quantity never drops below 1; at 1 a toast is shown and the field is left
                // unchanged.
                if (max_num == 1) {
                    ToastUtil.showToast(IntegralDetailActivity.this, "宝贝不能再少了");

                }else{
                    max_num = max_num - 1;
                    et_num.setText(max_num + "");
                }
            }
        });

        contentview.findViewById(R.id.tv_dia_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (list_typeInfo.size() > 0 && selectProductValueArr == null) {

                    ToastUtil.showToast(IntegralDetailActivity.this, "请选择商品类型");
                    return;
                }

                int stock;
                // The cap is the selected SKU's stock, or the store info stock when the product
                // has no SKU selected.
                if (selectProductValueArr != null) {
                    stock = selectProductValueArr.getStock();
                } else {
                    stock = productDetail.getStock();
                }


                TextView et_num = contentview.findViewById(R.id.et_num);
                int max_num = Integer.parseInt(et_num.getText().toString().trim());


                // Example: stock 3 with 3 in the field shows the "max stock 3" toast; with 2 in
                // the field it becomes 3.
                if (max_num >= stock) {
                    ToastUtil.showToast(IntegralDetailActivity.this, "最大库存为：" + stock);
                } else {
                    max_num = max_num + 1;
                    et_num.setText(max_num + "");
                }
            }
        });

    }

    void showSkuDialog() {
        // A user who is not logged in is sent to login and the sheet is not shown.
        if (!UserUtil.isLogin(this)) {
            Intent intent = new Intent(this, MineLoginActivity.class);
            startActivity(intent);
            return;
        }

        // Before the detail response has built the sheet, the tap does nothing.
        if (dialogView != null) {
            dialogView.show();

        }
    }

    void init() {
        fromShop = getIntent().getIntExtra("fromShop", 0);
        id = getIntent().getIntExtra("id", 0);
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
        // Shows the back-to-top button once the vertical scroll passes 80% of the screen height;
        // with a 2000 px screen, that is beyond 1600 px.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                Log.e("=====", i1 + "=========");
                //  区域高度小于滑动距离

                if (i1 > CommonUtil.getScreenHeight(IntegralDetailActivity.this) * 0.8) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.GONE);
                }


            }
        });
        // Both requests are sent at once, and their replies can arrive in either order.
        getData();
        getCartNum();
    }




    void get_coupon() {

        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        Map<String, String> maps = new HashMap<>();


        maps.put("goods_id", id + "");

        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                // Only a success code marks the coupon as claimed and disables the button. Both
                // outcomes toast the server message.
                if (bean.getCode() == 200) {

                    tvGetcounp.setText("已领取");
                    ToastUtil.showToast(IntegralDetailActivity.this, bean.getMsg());
                    tvGetcounp.setClickable(false);
                } else {
                    ToastUtil.showToast(IntegralDetailActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onError() {

            }
        };

        service.getHttpData(apiService.get_coupon(SpUtil.getUserToken(this), maps), callback);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    void getData() {
        // The loading dialog is dismissed on both outcomes, including when parsing or view setup
        // throws.
        showLoadingDialog();
        HttpService service = new HttpService(this);
        ApiService apiService = service.getApiService();
        Map<String, String> maps = new HashMap<>();
        maps.put("id", id + "");

        service.getHttpData(apiService.get_integral_detail(maps), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {

                try {
                    Gson gson = new Gson();
                    productInfo = gson.fromJson(bean.getData(), new TypeToken<ProductInfo>() {
                    }.getType());
                    // setView goes first so its preselected SKU is already set when the sheet is
                    // built. An exception in either call is caught, and then the sheet may not
                    // exist.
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

    void setView() {
        if (productInfo != null) {
            final ProductDetail productDetail = productInfo.getStoreInfo();
            tvTitle.setText(productInfo.getStore_name());
            final List<ProductValueArr> listSkuInfo = productInfo.getProductValueArr();

            // An is_postage of 0 shows the postage amount; any other value shows free shipping.
            if (productInfo.getIs_postage()==0){
                tvM.setText("快递：¥" + NumberFormat.formatString(productInfo.getPostage()));
            }else{
                tvM.setText("快递：包邮");
            }


            if (listSkuInfo.size() > 0) {
                // The first SKU counts as chosen before the user picks anything, so buyNow and
                // addCart send its uniqueId by default.
                selectProductValueArr = listSkuInfo.get(0);
            }

            tvIntegral.setText(NumberFormat.formatString(productInfo.getPrice()));
            if (productInfo.getNeed_money() == 0) {
                tvMoney.setVisibility(View.GONE);
                tvAdd.setVisibility(View.GONE);
            }
            // The text is still set when the money views were hidden above, so they stay hidden
            // with a value in them.
            tvMoney.setText("¥" + NumberFormat.formatString(productInfo.getNeed_money()));
            tvHas.setText("库存：" + productInfo.getStock());



            initBannerView();
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //富文本图片自适应屏幕宽度，不会出现缩小现象
            webView.getSettings().setLoadWithOverviewMode(true);
            // The description is loaded from its URL with JavaScript on, at a width-fitted
            // single-column layout.
            webView.loadUrl(productInfo.getDescription_url());

        }

        // Runs even when productInfo is null.
        if (fromShop == 1) {
            rlAdvance.setVisibility(View.VISIBLE);
            ivAdvance.setVisibility(View.VISIBLE);
            llCounp.setVisibility(View.GONE);
        }


    }

    /**
     * Wraps a body fragment in a full page whose viewport matches the device width and whose CSS
     * caps images at the container width.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"," +
                "charset=\"UTF-8\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style>" +
                "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    Handler handler = new Handler();
    /**
     * Fetches the image from its URL on the calling thread and sizes it to its intrinsic width and
     * height. Any exception while opening or decoding the stream returns null.
     */
    Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            URL url;
            try {
                url = new URL(source);
                drawable = Drawable.createFromStream(url.openStream(), "img"); // 获取网路图片
            } catch (Exception e) {
                return null;
            }

            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            return drawable;
        }

    };



    void initBannerView() {
        final List<String> list_path = productInfo.getSlider_image();

//                设置图片加载器
        banner.setImageLoader(new MyLoader());
        // Number indicator with a 3000 ms autoplay interval; images load through MyLoader.
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
        banner.setImages(list_path);
//                设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
//                设置轮播时间
        banner.setDelayTime(3000);

        banner.isAutoPlay(true);
        banner.setIndicatorGravity(BannerConfig.CENTER).setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                ArrayList<ThumbViewInfo> list = new ArrayList<>();

                //list是你要预览的图片
                list.clear();
                // Each slider image becomes a preview entry with empty bounds, and the preview
                // opens at the tapped index in ImageLookActivity.
                for (int i = 0; i < list_path.size(); i++) {

                    Rect rect = new Rect();

                    ThumbViewInfo info = new ThumbViewInfo(list_path.get(i));
                    info.setBounds(rect);
                    list.add(info);
                }

                GPreviewBuilder.from(IntegralDetailActivity.this)
                        .to(ImageLookActivity.class)
                        .setData(list)
                        .setCurrentIndex(position)
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Number)


                        .start();//启动

            }
        })
                .start();


        banner.setClipToOutline(true);

    }

    public void showSelectData() {

    }



    /**
     * Collects every ordering of arr[start..end] into allSorts by swapping each position into
     * start, recursing, and swapping back, so arr is restored after each call. Each finished
     * ordering is copied before it is stored. Example: ["a","b"] stores [a,b] and then [b,a].
     * Repeated values produce repeated orderings.
     */
    public void permutation(String[] arr, int start, int end) {

        if (start == end) {

            String str[] = new String[arr.length];
            for (int i = 0; i <= end; i++) {

                str[i] = arr[i];
            }

            allSorts.add(str);
        } else {

            for (int j = start; j <= end; j++) {

                String temp = arr[start];
                arr[start] = arr[j];
                arr[j] = temp;
                permutation(arr, start + 1, end);
                arr[j] = arr[start];
                arr[start] = temp;
            }
        }
    }

    /**
     * Writes one line break to standard output for each row of arr.
     */
    public static void printArr1(String[][] arr) {

        for (int i = 0; i < arr.length; i++) {
            for (int j = 0; j < arr[i].length; j++) {
            }
            System.out.println();
        }
    }

    /**
     * Sorts by natural String order. Arrays.asList wraps the array without copying it, so the
     * caller's array is reordered as well; the returned array is a new one.
     */
    public String[] getSignByList(String[] list) {

        List<String> strlist = Arrays.asList(list);

        //然后排序
        Collections.sort(strlist, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        return strlist.toArray(new String[strlist.size()]);
    }




    /**
     * Splits on commas, sorts, and joins with no separator. "L,blue" and "blue,L" both give
     * "Lblue", because uppercase sorts before lowercase.
     */
    public String getSignByList(String str) {
        List<String> strlist = Arrays.asList(str.split(","));
        //然后排序
        Collections.sort(strlist, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        StringBuilder stringBuilder = new StringBuilder();
        for (String st : strlist) {
            stringBuilder.append(st);
        }
        return stringBuilder.toString();
    }
    /**
     * Sorts the given list itself, so the caller sees the new order, and returns the sorted values
     * as an array.
     */
    public  String[] getSignByList(List<String> list) {
        //然后排序
        Collections.sort(list, new Comparator<String>() {

            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        return list.toArray(new String[list.size()]);
    }

    /**
     * Returns the 1-based index of the first element equal to str, or 0 when none matches;
     * ["a","b"] with "b" gives 2.
     */
    int getPosition(ArrayList<String> arrayList, String str) {
        int position = 0;

        for (int i = 0; i < arrayList.size(); i++) {
            if (str.equals(arrayList.get(i))) {
                position = i + 1;
                break;
            }
        }
        return position;
    }



}
