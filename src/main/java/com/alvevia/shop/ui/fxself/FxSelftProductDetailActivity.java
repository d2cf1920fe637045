/*
 * Shows one product, whose id comes from the launching intent, and handles buying, adding to cart,
 * coupons, collecting and sharing it. onCreate binds the views and calls init, which wires the
 * clicks and starts getData. The product reply fills the page in setView and, through getAddress,
 * sets the province, city and district that the stock checks send before initSkuDialog builds the
 * spec dialog. The dialog's adapter reports choices back through selectedAttribute, which stores
 * the matching variant in selectProductValueArr for addCart and buyNow. A worker thread parses the
 * region list for the picker in parallel.
 */
package com.alvevia.shop.ui.fxself;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.BusMsg;
import com.alvevia.shop.bean.JsonBean;
import com.alvevia.shop.bean.home.international.ProductAttr;
import com.alvevia.shop.bean.home.international.ProductDetail;
import com.alvevia.shop.bean.home.international.ProductInfo;
import com.alvevia.shop.bean.home.international.ProductValueArr;
import com.alvevia.shop.bean.mine.address.Address;
import com.alvevia.shop.dialog.AddressDialog;
import com.alvevia.shop.dialog.BottomDialog;
import com.alvevia.shop.dialog.CenterDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.ImageLookActivity;
import com.alvevia.shop.ui.cart.SubmitOrderActivity;
import com.alvevia.shop.ui.home.international.AddressEditActivity;
import com.alvevia.shop.ui.home.international.sku.GoodsAttrsAdapter;
import com.alvevia.shop.ui.home.international.sku.GoodsAttrsBean;
import com.alvevia.shop.ui.home.international.sku.SKUInterface;
import com.alvevia.shop.ui.mine.MineCustomerActivity;
import com.alvevia.shop.ui.mine.MineLoginActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.GetJsonDataUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.MyLoader;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.UserUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;
import com.smarttop.library.widget.AddressSelector;
import com.smarttop.library.widget.OnAddressSelectedListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FxSelftProductDetailActivity extends BaseActivity implements View.OnClickListener, SKUInterface, OnAddressSelectedListener, AddressSelector.OnDialogCloseListener {
    @BindView(R.id.asv_banner)
    Banner banner;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_sku)
    RelativeLayout rlSku;
    @BindView(R.id.tv_m)
    TextView tvM;
    @BindView(R.id.tv_coupon_m)
    TextView tvCouponM;
    @BindView(R.id.iv_getcounp)
    ImageView ivGetcounp;
    @BindView(R.id.tv_hasgoods)
    TextView tvHasgoods;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_profit)
    TextView tvProfit;
    @BindView(R.id.tv_cart_num)
    TextView tvCartNum;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.rl_advance)
    RelativeLayout rlAdvance;
    @BindView(R.id.rl_buy)
    RelativeLayout rlBuy;
    @BindView(R.id.id_colloect)
    ImageView idColloect;
    @BindView(R.id.id_home)
    ImageView idHome;
    @BindView(R.id.ll_cart)
    LinearLayout llCart;
    @BindView(R.id.ll_share)
    RelativeLayout llShare;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.rl_showDetail)
    RelativeLayout rlShowDetail;
    @BindView(R.id.iv_showdetail)
    ImageView ivShowdetail;
    @BindView(R.id.iv_detail_img)
    RecyclerView ivDetailImg;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.btn_advance)
    Button btnAdvance;
    @BindView(R.id.rl1_collect)
    RelativeLayout rl1Collect;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.rl1_home)
    RelativeLayout rl1Home;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.tv_get)
    TextView tvGet;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.btn_add_cart)
    Button btnAddCart;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_counp)
    LinearLayout llCounp;
    @BindView(R.id.iv_advance)
    ImageView ivAdvance;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_sku)
    TextView tvSku;
    /**
     * Product reply set by getData; it is null until the request succeeds. share, shareToErCode,
     * getBitmap and initBannerView read it without a null check, so they rely on the product
     * having loaded first.
     */
    ProductInfo productInfo;
    /**
     * Read from the "fromShop" intent extra in init; the value 1 makes setView show the advance
     * row and hide the coupon row whatever the product's keyword says.
     */
    int fromShop = 0;
    /**
     * id comes from the "id" extra (default 0) and is sent as productId, id, goods_id or item_id
     * in the requests. selectType decides the spec dialog's buttons: 3 shows the add-cart and buy
     * pair, any other value shows the single confirm button, which buys for 1 and adds to cart
     * otherwise.
     */
    int id, totalNum = 0, selectType = 1;
    /**
     * Variant the user has picked. setView preselects the first variant, selectedAttribute
     * replaces or clears it and uncheckAttribute clears it; its unique value is sent to the stock,
     * cart and buy requests, and when it is null those requests go out without it.
     */
    ProductValueArr selectProductValueArr;
    /**
     * Filled by permutation with every ordering of one variant's spec values; initSkuDialog clears
     * it before each variant.
     */
    List<String[]> allSorts = new ArrayList<>(); // 结果集
    /**
     * Same as allSorts, but filled by permutation2 for the matching in selectedAttribute.
     */
    List<String[]> allSelectSorts = new ArrayList<>(); // 结果集
    AddressDialog dialog = null;
    /**
     * These spec-dialog views stay null until initSkuDialog inflates the dialog; showSkuDialog
     * treats a null btn_dia_confirm as "dialog not built yet".
     */
    TextView tv_dia_coupon_m;
    ImageView iv_dia_logo;
    TextView tv_dia_m;
    TextView tv_dia_select;
    LinearLayout ll_dia_select;
    TextView btn_dia_confirm;
    Button btn_add_cart, btn_buy;
    boolean addressShow;
    /**
     * et_num holds the quantity as text; checkHasData and the dialog buttons parse it with
     * Integer.parseInt.
     */
    TextView et_num, tv_dia_has;
    Address address;
    AddressAdapter addressAdapter;
    BottomDialog dialogView;
    View contentview;

    /**
     * Region sent to the stock checks. getAddress or the picker sets it, and showPickerView uses
     * it to preselect the picker wheels.
     */
    String province, city, district;

    /**
     * Picker data in three parallel levels: options2Items.get(p) holds the city names of province
     * p and options3Items.get(p).get(c) the district names of that city. initJsonData replaces all
     * three on the main thread.
     */
    private List<JsonBean> options1Items = new ArrayList<JsonBean>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();
    /**
     * Region parse thread; mHandler creates it at most once per activity.
     */
    private Thread thread;
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Static, so once one parse succeeds it stays true for later instances of the activity in the
     * same process.
     */
    private static boolean isLoaded = false;

    /**
     * Main-thread handler for the region data: MSG_LOAD_DATA from onCreate starts the parse
     * thread, and MSG_LOAD_SUCCESS, which initJsonData sends once the lists are handed over,
     * records that loading finished.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
            }
        }
    };




    Handler handler = new Handler();
    /**
     * Html.ImageGetter that opens the image URL on the calling thread and sizes the drawable to
     * its intrinsic width and height; a malformed URL or failed stream makes it return null.
     */
    Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            URL url;
            try {
                url = new URL(source);
                drawable = Drawable.createFromStream(url.openStream(), "img");  // 获取网路图片
            } catch (Exception e) {
                return null;
            }
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            return drawable;
        }
    };


    /**
     * Spec dialog callback with the chosen value of each attribute. str1 is the values joined with
     * no separator, used for matching; colorValue joins them with commas for display. For each
     * variant, every ordering of its comma-separated suk is built, and the variant matches when
     * any running concatenation of an ordering equals str1. Example: picks {"Red","L"} give
     * "RedL"; suk "L,Red" yields [L,Red] and [Red,L], and the second reaches "Red" then "RedL", a
     * match. A later matching variant overwrites an earlier one, and each match refreshes the
     * dialog and starts a stock request.
     */
    @Override
    public void selectedAttribute(String[] strings) {
        // Cleared up front so that when no variant matches, the add, buy and quantity buttons ask
        // for a spec choice again.
        selectProductValueArr = null;
        String str1 = "";
        for (int i = 0; i < strings.length; i++) {
            str1 += strings[i];
        }
        String colorValue = "";
        for (int i = 0; i < strings.length; i++) {
            colorValue += strings[i];
            if (i < strings.length - 1) {
                colorValue += ",";
            }
        }
        ArrayList<ProductValueArr> valueArrs = productInfo.getProductValueArr();
        for (int i = 0; i < valueArrs.size(); i++) {
            ProductValueArr productValueArr = valueArrs.get(i);
            String str = valueArrs.get(i).getSuk();
            String[] temp = str.split(",");
            allSelectSorts.clear(); // 清空结果集
            // permutation2 swaps inside temp and swaps back, so temp keeps its order; an n-value
            // suk adds n! arrays to allSelectSorts.
            permutation2(temp, 0, temp.length - 1);
            for (int j = 0; j < allSelectSorts.size(); j++) {
                String[] test = allSelectSorts.get(j);
                StringBuilder tString = new StringBuilder();
                for (String anEqual : test) {
                    tString.append(anEqual);
                    if (str1.equals(tString.toString())) {
                        ImageUtil.loadImageCrossFade(this, iv_dia_logo, productValueArr.getImage(), 0);
                        selectProductValueArr = productValueArr;
                        if (selectProductValueArr != null) {
                            tv_dia_select.setText("已选：" + colorValue);
                            tv_dia_m.setText("原价" + "¥" + NumberFormat.formatString(productInfo.getStoreInfo().getOt_price()));
                            tv_dia_coupon_m.setText("¥" + NumberFormat.formatStringToString2(selectProductValueArr.getPrice()));
                            tv_dia_has.setText("库存：" + productValueArr.getStock());
                            // Re-checks stock for the newly chosen variant with the quantity now
                            // in et_num.
                            checkHasData();
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks stock for the page label using quantity 1 and the first variant's unique, or no
     * unique when the product has no variants. Only a 200 reply whose data parses changes
     * tvHasgoods; a missing has_stock key throws inside the try and leaves the label as it was.
     */
    void checkHomeHasData() {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("province", province);
        hashMap.put("city", city);
        hashMap.put("district", district);
        hashMap.put("cartNum", "1");
        if (productInfo.getProductValueArr().size() > 0) {
            hashMap.put("unique", productInfo.getProductValueArr().get(0).getUnique());
        }
        httpService.getHttpData(apiService.check_yg_product_stock(SpUtil.getUserToken(this), hashMap), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                if (data.getCode() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(data.getData());
                        boolean has_stock = jsonObject.getBoolean("has_stock");
                        if (!has_stock) {
                            tvHasgoods.setText("无货");
                        } else {
                            tvHasgoods.setText("有货");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError() {
                // The request does not show a loading dialog here; this only closes one that may
                // still be open.
                dismissLoadingDialog();
            }
        });


    }

    /**
     * Checks stock for the spec dialog using the current region, the quantity from et_num and the
     * chosen variant. It needs initSkuDialog to have run, since et_num and the dialog views are
     * read directly, and a non-numeric quantity throws before any request is sent.
     */
    void checkHasData() {
        int cartNum = Integer.parseInt(et_num.getText().toString());
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("province", province);
        hashMap.put("city", city);
        hashMap.put("district", district);
        hashMap.put("cartNum", cartNum + "");
        if (selectProductValueArr != null) {
            hashMap.put("unique", selectProductValueArr.getUnique());
        }
        httpService.getHttpData(apiService.check_yg_product_stock(SpUtil.getUserToken(this), hashMap), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                if (data.getCode() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(data.getData());
                        boolean has_stock = jsonObject.getBoolean("has_stock");
                        // No stock: the button pair is hidden and the confirm button is shown but
                        // disabled with the "无货" label, so neither buying nor adding is possible.
                        if (!has_stock) {
                            ll_dia_select.setVisibility(View.GONE);
                            btn_dia_confirm.setVisibility(View.VISIBLE);
                            btn_dia_confirm.setClickable(false);
                            btn_dia_confirm.setBackgroundResource(R.drawable.bg_login_unable);
                            btn_dia_confirm.setText("无货");
                        } else {
                            // In stock with selectType 3 the pair of buttons returns and the
                            // confirm button is hidden; otherwise the confirm button is re-enabled
                            // with its normal label and background.
                            if (selectType == 3) {
                                ll_dia_select.setVisibility(View.VISIBLE);
                                btn_dia_confirm.setVisibility(View.GONE);
                            } else {
                                ll_dia_select.setVisibility(View.GONE);
                                btn_dia_confirm.setClickable(true);
                                btn_dia_confirm.setText("确定");
                                btn_dia_confirm.setBackgroundResource(R.drawable.bg_login_able);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });

    }

    /**
     * Dropping the selection makes the dialog buttons refuse to proceed until a full spec is
     * chosen again.
     */
    @Override
    public void uncheckAttribute(String[] strings) {
        selectProductValueArr = null;
    }

    /**
     * Page click dispatch. The page's btn_add_cart opens the share dialog, btn_buy opens the spec
     * dialog in buy mode (1), and ll_cart and rl_sku open it with both buttons (3). Claiming a
     * coupon needs a login, otherwise the login screen opens with request code 20.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_getcounp:
                if (UserUtil.isLogin(this)) {
                    get_coupon();
                } else {
                    IntentUtil.jumpToLoginAcitivity(this, 20);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_wx:
                IntentUtil.jumpToAcitivity(this, MineCustomerActivity.class);
                break;
            case R.id.btn_add_cart:
                share();
                break;
            case R.id.btn_buy:
                selectType = 1;
                showSkuDialog();
                break;
            case R.id.btn_advance:
                IntentUtil.jumpToAcitivity(this, MineCustomerActivity.class);
                break;
            case R.id.iv_collect:
                colloect();
                break;
            case R.id.iv_to_top:
                scrollView.scrollTo(0, 0);
                ivToTop.setVisibility(View.GONE);
                break;
            case R.id.ll_share:
                share();
                break;
            case R.id.rl1_home:
                finish();
                break;
            case R.id.ll_cart:
                selectType = 3;
                showSkuDialog();
                break;
            case R.id.rl_sku:
                selectType = 3;
                showSkuDialog();
                break;
        }
    }

    /**
     * EventBus handler, active between register in onCreate and unregister in onDestroy. Message
     * ids 7 and 14 with state 200 run get_coupon and share again; other ids and states are
     * ignored.
     */
    @Subscribe
    public void onEvent(BusMsg msg) {
        switch (msg.getMsgId()) {
            case 7:
                if (msg.getMsgSate() == 200) {
                    get_coupon();
                }
                break;
            case 14:
                if (msg.getMsgSate() == 200) {
                    share();
                }
                break;
        }
    }

    /**
     * Adds cartNum units of this product, with the chosen variant's unique when one is set. A 200
     * reply shows a toast and refreshes the cart badge through getCartNum; any other code shows
     * the server message.
     */
    void addCart(int cartNum) {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("productId", id + "");
        map.put("cartNum", cartNum + "");
        if (selectProductValueArr != null) {
            map.put("uniqueId", selectProductValueArr.getUnique());
        }
        httpService.getHttpData(apiService.add_cart(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                if (data.getCode() == 200) {
                    ToastUtil.showToast(FxSelftProductDetailActivity.this, "已加购物车");
                    getCartNum();
                } else {
                    ToastUtil.showToast(FxSelftProductDetailActivity.this, data.getMsg());
                }
            }

            @Override
            public void onError() {

            }
        });

    }

    /**
     * Refreshes the cart badge from the server count. The badge is only made visible for a count
     * above 0, so a count of 0 leaves it as it was, and a reply whose data is not an integer
     * throws in parseInt.
     */
    void getCartNum() {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        httpService.getHttpData(apiService.get_cart_num(SpUtil.getUserToken(this)), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                if (data.getCode() == 200) {
                    int dataNum = Integer.parseInt(data.getData());
                    if (dataNum > 0) {
                        tvCartNum.setVisibility(View.VISIBLE);
                        tvCartNum.setText(dataNum + "");
                    }
                }
            }

            @Override
            public void onError() {

            }
        });


    }

    /**
     * Creates an immediate-purchase cart entry and, on code 200, opens SubmitOrderActivity with
     * the returned cartId. A reply without cartId is caught and nothing opens.
     */
    void buyNow(int cartNum) {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("productId", id + "");
        map.put("cartNum", cartNum + "");
        if (selectProductValueArr != null) {
            map.put("uniqueId", selectProductValueArr.getUnique());
        }
        httpService.getHttpData(apiService.now_buy(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                if (data.getCode() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(data.getData());
                        String cartId = jsonObject.getString("cartId");
                        Intent intent = new Intent(FxSelftProductDetailActivity.this, SubmitOrderActivity.class);
                        intent.putExtra("cartId", cartId);
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(FxSelftProductDetailActivity.this, data.getMsg());
                }
            }

            @Override
            public void onError() {

            }
        });
    }
    /**
     * Builds the spec bottom dialog once and keeps its views in fields. It returns without
     * building when the product has not loaded or the address label is empty, leaving
     * btn_dia_confirm null so a later showSkuDialog or region pick tries again.
     */
    void initSkuDialog() {
        if (productInfo == null) {
            return;
        }
        if ("".equals(tvAddress.getText().toString())) {
            ToastUtil.showToast(this, "请选择配送区域");
            return;
        }
        ArrayList<ProductAttr> attrs = productInfo.getProductAttr();
        ProductDetail productDetail = productInfo.getStoreInfo();
        ArrayList<ProductValueArr> productValueArrAttrs = productInfo.getProductValueArr();
        contentview = LayoutInflater.from(this).inflate(R.layout.dialog_product_sku, null);
        dialogView = new BottomDialog(this, contentview, true, true);
        RecyclerView ryMain = contentview.findViewById(R.id.ry_main);
        iv_dia_logo = contentview.findViewById(R.id.iv_dia_logo);
        tv_dia_m = contentview.findViewById(R.id.tv_dia_m);
        ll_dia_select = contentview.findViewById(R.id.ll_dia_select);
        tv_dia_coupon_m = contentview.findViewById(R.id.tv_dia_coupon_m);
        btn_dia_confirm = contentview.findViewById(R.id.btn_dia_confirm);
        btn_add_cart = contentview.findViewById(R.id.btn_add_cart);
        et_num = contentview.findViewById(R.id.et_num);
        tv_dia_has = contentview.findViewById(R.id.tv_dia_has);
        btn_buy = contentview.findViewById(R.id.btn_buy);
        tv_dia_select = contentview.findViewById(R.id.tv_dia_select);
        // One attribute row per product attribute, holding that attribute's selectable values.
        ArrayList<GoodsAttrsBean.AttributesBean> attributesBeans = new ArrayList<>(); // 组装规格属性集合
        for (int i = 0; i < attrs.size(); i++) {
            GoodsAttrsBean.AttributesBean attributesBean = new GoodsAttrsBean.AttributesBean();
            attributesBean.setAttributesItem(attrs.get(i).getAttr_values());
            attributesBeans.add(attributesBean);
        }
        // Stock list for the adapter: each in-stock variant is added once per ordering of its suk
        // values, so a match does not depend on attribute order. Example: suk "Red,L" with stock 5
        // adds [Red,L] and [L,Red], and a variant with stock 0 adds nothing.
        List<GoodsAttrsBean.StockGoodsBean> stockGoods = new ArrayList<>(); // 组装库存集合
        for (int i = 0; i < productValueArrAttrs.size(); i++) {
            if (productValueArrAttrs.get(i).getStock() == 0) {
                continue;
            }
            String[] temp = productValueArrAttrs.get(i).getSuk().split(",");
            allSorts.clear(); // 清空结果集
            permutation(temp, 0, temp.length - 1);
            GoodsAttrsBean.StockGoodsBean goodsBean;
            for (int j = 0; j < allSorts.size(); j++) {
                goodsBean = new GoodsAttrsBean.StockGoodsBean();
                ArrayList<GoodsAttrsBean.StockGoodsBean.GoodsInfoBean> infoBeans = new ArrayList<>();
                String[] info = allSorts.get(j);
                for (String s : info) {
                    GoodsAttrsBean.StockGoodsBean.GoodsInfoBean infoBean = new GoodsAttrsBean.StockGoodsBean.GoodsInfoBean();
                    infoBean.setTabValue(s);
                    infoBeans.add(infoBean);
                    goodsBean.setGoodsInfo(infoBeans);
                }
                stockGoods.add(goodsBean);
            }
        }
        // The adapter gets the application context, and setSKUInterface makes it call
        // selectedAttribute and uncheckAttribute on this activity.
        GoodsAttrsAdapter adapter = new GoodsAttrsAdapter(getApplicationContext(), attributesBeans, stockGoods);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        ryMain.setLayoutManager(layoutManager);
        ryMain.setFocusable(false);
        adapter.setSKUInterface(this);
        ryMain.setAdapter(adapter);
        ImageUtil.loadImageCrossFade(this, iv_dia_logo, productInfo.getStoreInfo().getImage(), 0);
        tv_dia_m.setText("原价" + "¥" + NumberFormat.formatString(productInfo.getStoreInfo().getOt_price()));
        // Adds the strike-through flag to the original price while keeping the paint's other
        // flags.
        tv_dia_m.getPaint().setFlags(tv_dia_m.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_dia_coupon_m.setText("¥" + NumberFormat.formatString(productInfo.getStoreInfo().getPrice()));
        tv_dia_has.setText("库存：" + productDetail.getStock());
        // When setView has preselected a variant, the dialog opens with that variant's suk, price
        // and stock instead of the product totals, and its stock is checked at once.
        if (selectProductValueArr != null) {
            tv_dia_select.setText("已选：" + selectProductValueArr.getSuk());
            tv_dia_m.setText("原价" + "¥" + NumberFormat.formatString(productInfo.getStoreInfo().getOt_price()));
            tv_dia_coupon_m.setText("¥" + NumberFormat.formatStringToString2(selectProductValueArr.getPrice()));
            tv_dia_has.setText("库存：" + selectProductValueArr.getStock());
            checkHasData();
        }

        contentview.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogView.dismiss();
            }
        });
        // On dismissal the chosen variant's suk is copied to the page's spec row, so the page
        // follows the dialog's last selection.
        dialogView.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (selectProductValueArr != null) {
                    tvSku.setText(selectProductValueArr.getSuk());
                }
            }
        });

        // Decreases the quantity with a floor of 1. A product with attributes needs a chosen
        // variant first.
        contentview.findViewById(R.id.tv_dia_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (attrs.size() > 0 && selectProductValueArr == null) {
                    ToastUtil.showToast(FxSelftProductDetailActivity.this,
                            "请选择商品类型");
                    return;
                }
                TextView textView = contentview.findViewById(R.id.et_num);
                int num = Integer.parseInt(textView.getText().toString().trim());
                if (num == 1) {
                    ToastUtil.showToast(FxSelftProductDetailActivity.this,
                            "宝贝不能再少了");
                    return;
                }
                num--;
                textView.setText(num + "");

            }
        });
        // Increases the quantity up to the stock of the chosen variant, or the product's total
        // stock when none is chosen. Example: stock 3 and quantity 3 show the "最大库存为：3" toast and
        // leave the quantity unchanged.
        contentview.findViewById(R.id.tv_dia_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (attrs.size() > 0 && selectProductValueArr == null) {
                    ToastUtil.showToast(FxSelftProductDetailActivity.this,
                            "请选择商品类型");
                    return;
                }
                int limitNum = 0;
                if (selectProductValueArr != null) {
                    limitNum = selectProductValueArr.getStock();
                } else {
                    limitNum = productDetail.getStock();
                }
                TextView textView = contentview.findViewById(R.id.et_num);
                int num = Integer.parseInt(textView.getText().toString().trim());
                if (num >= limitNum) {
                    ToastUtil.showToast(FxSelftProductDetailActivity.this,
                            "最大库存为：" + limitNum);
                    return;
                }
                num++;
                textView.setText(num + "");
            }
        });
    }

    /**
     * Opens the spec dialog for the current selectType. Without a login it opens the login screen
     * instead. The second null check covers initSkuDialog having returned early, for example
     * before any address is set. Button listeners are set again on each call, so they follow the
     * latest selectType.
     */
    void showSkuDialog() {
        if (!UserUtil.isLogin(this)) {
            startActivity(new Intent(this, MineLoginActivity.class));
            return;
        }
        if (btn_dia_confirm == null) {
            initSkuDialog();
        }
        if (btn_dia_confirm == null) {
            return;
        }

        ArrayList<ProductAttr> attrs = productInfo.getProductAttr();
        // Mode 3 shows the pair of buttons and hides the confirm button; each button checks the
        // spec choice, sends its request and then closes the dialog.
        if (selectType == 3) {
            btn_dia_confirm.setVisibility(View.GONE);
            ll_dia_select.setVisibility(View.VISIBLE);
            btn_add_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextView textView = contentview.findViewById(R.id.et_num);
                    int cartNum = Integer.parseInt(textView.getText().toString().trim());
                    if (attrs.size() > 0 && selectProductValueArr == null) {
                        ToastUtil.showToast(FxSelftProductDetailActivity.this,
                                "请选择商品类型");
                        return;
                    }
                    addCart(cartNum);
                    dialogView.dismiss();
                }
            });
            btn_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextView textView = contentview.findViewById(R.id.et_num);
                    int cartNum = Integer.parseInt(textView.getText().toString().trim());
                    if (attrs.size() > 0 && selectProductValueArr == null) {
                        ToastUtil.showToast(FxSelftProductDetailActivity.this,
                                "请选择商品类型");
                        return;
                    }
                    buyNow(cartNum);
                    dialogView.dismiss();

                }
            });
        } else {
            btn_dia_confirm.setVisibility(View.VISIBLE);
            ll_dia_select.setVisibility(View.GONE);
            // The single confirm button closes the dialog before sending, then buys for selectType
            // 1 and adds to the cart for any other value.
            btn_dia_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextView textView = contentview.findViewById(R.id.et_num);
                    int cartNum = Integer.parseInt(textView.getText().toString().trim());
                    if (attrs.size() > 0 && selectProductValueArr == null) {
                        ToastUtil.showToast(FxSelftProductDetailActivity.this,
                                "请选择商品类型");
                        return;
                    }
                    dialogView.dismiss();
                    if (selectType == 1) {
                        buyNow(cartNum);
                    } else {
                        addCart(cartNum);
                    }
                }
            });
        }
        if (dialogView != null) {
            dialogView.show();
        }

    }


    /**
     * Recursive swap permutation: position from is swapped with each later position, the rest is
     * permuted, and the swap is undone, so str ends in its original order. When from reaches to, a
     * copy goes into allSorts. Called with 0 and length-1 it adds n! arrays; ["a","b","c"] adds
     * six, and repeated values produce duplicate arrays.
     */
    public void permutation(String[] str, int from, int to) {
        String[] newStr;
        if (from == to) {
            newStr = new String[str.length];
            for (int i = 0; i <= to; i++) {
                newStr[i] = str[i];
            }
            allSorts.add(newStr);
        } else {
            for (int i = from; i <= to; i++) {
                String temp = str[from];
                str[from] = str[i];
                str[i] = temp;
                permutation(str, from + 1, to);
                str[i] = str[from];
                str[from] = temp;
            }
        }
    }

    /**
     * Same algorithm as permutation, except the copies go into allSelectSorts.
     */
    public void permutation2(String[] str, int from, int to) {
        String[] newStr;
        if (from == to) {
            newStr = new String[str.length];
            for (int i = 0; i <= to; i++) {
                newStr[i] = str[i];
            }
            allSelectSorts.add(newStr);
        } else {
            for (int i = from; i <= to; i++) {
                String temp = str[from];
                str[from] = str[i];
                str[i] = temp;
                permutation2(str, from + 1, to);
                str[i] = str[from];
                str[from] = temp;
            }
        }
    }

    /**
     * Writes one empty line to standard output for each row of arr.
     */
    public static void printArr1(String[][] arr) {
        for (int i = 0; i < arr.length; i++) {
            for (int j = 0; j < arr[i].length; j++) {
            }
            System.out.println();
        }
    }

    /**
     * Sorts the strings in natural order and returns them as a new array. Arrays.asList is backed
     * by the given array, so the caller's array is sorted in place as well.
     */
    public String[] getSignByList(String[] joined) {
        List<String> all = Arrays.asList(joined);
        Collections.sort(all, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return s1.compareTo(s2);
            }
        });
        String[] stringArray =  all.toArray(new String[all.size()]);
        return stringArray;
    }

    /**
     * Splits on commas, sorts the parts in natural order and joins them with no separator.
     * Example: "Red,L" gives "LRed".
     */
    public String getSignByList(String joined) {
        String[] strings = joined.split(",");
        List<String> all = Arrays.asList(strings);
        Collections.sort(all, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return s1.compareTo(s2);
            }
        });
        StringBuilder sb = new StringBuilder();
        for (String string : all) {
            sb.append(string);
        }
        return sb.toString();
    }
    /**
     * ButterKnife.bind has to come before init, which uses the bound views, and EventBus
     * registration before any screen that might post back. The empty message then starts the
     * region parse alongside the product request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_home_international_product_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    /**
     * Downloads the first slider image on a new thread and passes the decoded bitmap to shareToWx
     * on that same thread. It stops without sharing when there are no slider images, the URL is
     * malformed, the download fails or the stream does not decode.
     */
    public void getBitmap() {
        List<String> list_path = productInfo.getStoreInfo().getSlider_image();
        if (list_path.size() == 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(list_path.get(0));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    if (bitmap == null) {
                        return;
                    }
                    shareToWx(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus holds no reference to this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Opens the three-level region picker positioned on the current province, city and district.
     * Names without a match leave their index at 0, and while initJsonData has not delivered the
     * lists yet, all three indexes stay 0.
     */
    private void showPickerView() {// 弹出选择器
        int options1 = 0;
        int options2 = 0;
        int options3 = 0;
        for (int i = 0; i < options1Items.size(); i++) {
            if (options1Items.get(i).getName().equals(province)) {
                options1 = i;
                List<JsonBean.CityBean> cityList = options1Items.get(i).getCityList();
                for (int j = 0; j < cityList.size(); j++) {
                    if (cityList.get(j).getName().equals(city)) {
                        options2 = j;
                        List<String> district = cityList.get(j)
                                .getArea();
                        for (int k = 0; k < district.size(); k++) {
                            if (district.get(k).equals(this.district)) {
                                options3 = k;
                            }
                        }
                    }
                }
            }
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = "";
                // Each level falls back to an empty string when its list is empty, so picking from
                // partly loaded data cannot index an empty list.
                String tx1 = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";

                String tx2 = (options2Items.size() > 0
                        && options2Items.get(options1).size() > 0)
                        ? options2Items.get(options1).get(options2) : "";

                String tx3 = (options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0)
                        ? options3Items.get(options1).get(options2).get(options3) : "";
                tx = tx1 + "/" + tx2 + "/" + tx3;
                province = tx1;
                city = tx2;
                district = tx3;
                // Picking a region updates the label and, once the product is loaded, refreshes
                // the page stock and builds the spec dialog if an earlier attempt was skipped.
                tvAddress.setText(province + city + district);
                if (productInfo != null) {
                    checkHomeHasData();
                    if (btn_dia_confirm == null) {
                        initSkuDialog();
                    }
                }
            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.parseColor("#DDDDDD"))
                .setSelectOptions(options1, options2, options3)
                .setTextColorCenter(Color.parseColor("#2C2C2C"))
                .setContentTextSize(20)
                .setSubmitBtnColor(2)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }


    /**
     * Runs on the parse thread. It reads province.json from assets, parses it and builds the city
     * and district lists in the same province and city order as jsonBean. The three fields are
     * replaced in a posted runnable so they change only on the main thread, and the success
     * message is queued after that runnable.
     */
    private void initJsonData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        ArrayList<ArrayList<String>> cityItems = new ArrayList<ArrayList<String>>();
        ArrayList<ArrayList<ArrayList<String>>> areaItems = new ArrayList<ArrayList<ArrayList<String>>>();

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                        // Copies the city's district names into a new list for the third picker
                        // level.
                        City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());


                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            cityItems.add(CityList);

            /**
             * 添加地区数据
             */
            areaItems.add(Province_AreaList);
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                options1Items = jsonBean;
                options2Items = cityItems;
                options3Items = areaItems;
            }
        });
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Parses a JSON array of region objects one element at a time with Gson. Any exception stops
     * the loop, sends MSG_LOAD_FAILED, and returns the entries parsed before it.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Reads the intent extras, wires every page click to onClick, and starts the product and cart
     * count requests, which run independently.
     */
    void init() {
        fromShop = getIntent().getIntExtra("fromShop", 0);
        id = getIntent().getIntExtra("id", 0);
        ivBack.setOnClickListener(this);
        llWx.setOnClickListener(this);
        rl1Home.setOnClickListener(this);
        ivToTop.setOnClickListener(this);
        rlSku.setOnClickListener(this);
        ivGetcounp.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
        btnAdvance.setOnClickListener(this);
        btnAddCart.setOnClickListener(this);
        llCart.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        llShare.setOnClickListener(this);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                Log.e("=====", i1 + "=========");
                // The back-to-top button appears once the scroll offset passes 80% of the screen
                // height. Example: with a 2000 px screen it shows beyond 1600 px.
                if (i1 > CommonUtil.getScreenHeight(FxSelftProductDetailActivity.this) * 0.8) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.GONE);
                }
            }
        });
        getData();
        getCartNum();
        rlAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPickerView();
            }
        });
    }



    /**
     * Region row on the page; clicking it opens the picker set up in init.
     */
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;

    /**
     * Loads the user's default address to set the region for stock checks. A nonzero address id
     * shows the full address, including town and detail, but only province, city and district are
     * stored. An id of 0 or a parse error falls back to "北京市", "北京市", "东城区". A null parse result
     * changes nothing, yet on code 200 the stock check and the dialog build still run.
     */
    void getAddress() {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        httpService.getHttpData(apiService.user_default_address(SpUtil.getUserToken(this)), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                if (data.getCode() == 200) {
                    try {
                        Gson gson = new Gson();
                        address = gson.fromJson(data.getData(), new TypeToken<Address>() {
                        }.getType());
                        if (address != null) {
                            if (address.getId() != 0) {
                                tvAddress.setText(address.getProvince() + address.getCity() + address.getDistrict() + address.getTown() + address.getDetail());
                                province = address.getProvince();
                                city = address.getCity();
                                district = address.getDistrict();
                            } else {
                                province = "北京市";
                                city = "北京市";
                                district = "东城区";
                                tvAddress.setText(province + city + district);
                            }

                        }
                    } catch (Exception e) {
                        province = "北京市";
                        city = "北京市";
                        district = "东城区";
                        tvAddress.setText(province + city + district);
                    }
                    checkHomeHasData();
                    initSkuDialog();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Inflates a bottom dialog and lists the given addresses through AddressAdapter; a tap on a
     * row is handled in the adapter.
     */
    void initAddressDialog(List<Address> list) {
        View contentview = LayoutInflater.from(this).inflate(R.layout.dialog_address_select, null);
        BottomDialog dialogView = new BottomDialog(this, contentview, true, true);
        dialogView.show();
        addressAdapter = new AddressAdapter(this);
        RecyclerView recyclerView = contentview.findViewById(R.id.ry_main);
        recyclerView.setAdapter(addressAdapter);
        addressAdapter.addDatas(list);
        contentview.findViewById(R.id.btn_dia_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    /**
     * Both address selector callbacks just close the address dialog when one is set.
     */
    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void dialogclose() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Claims the product coupon. Either reply disables the coupon icon and shows the server
     * message, and only a 200 reply switches it to the claimed image.
     */
    void get_coupon() {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", id + "");
        httpService.getHttpData(apiService.get_coupon(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                if (data.getCode() == 200) {
                    ToastUtil.showToast(FxSelftProductDetailActivity.this, data.getMsg());
                    ivGetcounp.setImageResource(R.mipmap.ic_fx_counp_checked);
                    ivGetcounp.setClickable(false);
                } else {
                    ToastUtil.showToast(FxSelftProductDetailActivity.this, data.getMsg());
                    ivGetcounp.setImageResource(R.mipmap.ic_fx_counp_normal);
                    ivGetcounp.setClickable(false);

                }
            }

            @Override
            public void onError() {

            }
        });


    }

    /**
     * Requests the product by id with a loading dialog shown. getAddress runs only for a non-null
     * product, while setView runs either way and then handles just the fromShop layout. A parse
     * failure shows the server message, and the loading dialog closes on success, failure or
     * error.
     */
    void getData() {
        showLoadingDialog();
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        httpService.getHttpData(apiService.product_details(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                Gson gson = new Gson();
                try {
                    productInfo = gson.fromJson(data.getData(), new TypeToken<ProductInfo>() {
                    }.getType());
                    if (productInfo != null) {
                        getAddress();
                    }
                    setView();
                } catch (Exception e) {
                    ToastUtil.showToast(FxSelftProductDetailActivity.this, data.getMsg());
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

    /**
     * Needs a login, otherwise it opens the login screen with request code 31, which onEvent
     * answers with message id 14. The dialog shows the product's price name and offers the
     * mini-program share through getBitmap or the promotion code dialog through shareToErCode.
     */
    void share() {
        if (!UserUtil.isLogin(this)) {
            IntentUtil.jumpToLoginAcitivity(this, 31);
            return;
        }
        View contentview = LayoutInflater.from(this).inflate(R.layout.dialog_com_share1, null);
        TextView tv_dia_money = contentview.findViewById(R.id.tv_dia_money);
        TextView tv_dia_desc = contentview.findViewById(R.id.tv_dia_desc);
        tv_dia_money.setText("￥" + productInfo.getPriceName());
        tv_dia_desc.setText("分享后好友购买至少赚￥" + productInfo.getPriceName());
        BottomDialog dialogView = new BottomDialog(this, contentview, true, true);
        dialogView.show();
        contentview.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogView.dismiss();
            }
        });
        contentview.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogView.dismiss();
                getBitmap();
            }
        });
        contentview.findViewById(R.id.ll_ercode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogView.dismiss();
                shareToErCode();
            }
        });
    }

    /**
     * Sends a WeChat mini-program card for this product. It is called from the download thread in
     * getBitmap. The page path carries the product id and the current user id as spid, and title
     * and description both use the store name.
     */
    void shareToWx(Bitmap bitmap) {
        Log.e("shareUrl", "/pages/goods_details/index?id=" + id + "&spid=" + SpUtil.getUserId(FxSelftProductDetailActivity.this));
        IWXAPI api = WXAPIFactory.createWXAPI(this, CommonUtil.APP_ID, true);
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://download.example/html/down/index.html"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = CommonUtil.WX_PRO;     // 小程序原始id
        miniProgramObj.path = "/pages/goods_details/index?id=" + id + "&spid=" + SpUtil.getUserId(FxSelftProductDetailActivity.this); //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = productInfo.getStoreInfo().getStore_name();        // 小程序消息title
        msg.description = productInfo.getStoreInfo().getStore_name();  // 小程序消息desc
        // The image is scaled to 120 by 150 and the original recycled; bmpToByteArray then keeps
        // the top-left square of side min(120, 150) = 120 as the JPEG thumbnail and recycles the
        // scaled copy.
        Bitmap b = Bitmap.createScaledBitmap(bitmap, 120, 150, true);
        bitmap.recycle();
        msg.thumbData = bmpToByteArray(b, true); // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话

        api.sendReq(req);
    }

    /**
     * Transaction tag: the type followed by the current time in milliseconds, or the time alone
     * for a null type.
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Copies the top-left square of bmp, whose side is the smaller dimension, into an RGB_565
     * bitmap and returns it as a JPEG at quality 100. With needRecycle set, bmp is recycled after
     * drawing, and the square copy is recycled after compression in every case.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        int size;
        int actually;
        if (bmp.getHeight() > bmp.getWidth()) {
            size = bmp.getWidth();
            actually = bmp.getWidth();
        } else {
            size = bmp.getHeight();
            actually = bmp.getHeight();
        }
        Bitmap b = Bitmap.createBitmap(size, actually, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(b);
        while (true) {
            canvas.drawBitmap(bmp, new Rect(0, 0, size, actually), new Rect(0, 0, size, actually), null);
            if (needRecycle) {
                bmp.recycle();
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.JPEG, 100, output);
            b.recycle();
            byte[] result = output.toByteArray();
            try {
                output.close();
            } catch (Exception e) {
                size = bmp.getHeight();
                actually = bmp.getHeight();
                continue;
            }
            return result;
        }

    }

    /**
     * Shows a centred dialog with the first slider image, the price and the store name, and getUrl
     * fills in the promotion code image. Save renders ll_main to a bitmap and stores it in the
     * gallery under the current time in milliseconds plus ".jpg"; a failure only shows a toast and
     * keeps the dialog open.
     */
    void shareToErCode() {
        View contentview = LayoutInflater.from(this).inflate(R.layout.dialog_com_share2, null);
        CenterDialog dialogView = new CenterDialog(this, contentview, true, true);
        ImageView iv_dia_logo = contentview.findViewById(R.id.iv_dia_logo);
        TextView tv_dia_price = contentview.findViewById(R.id.tv_dia_price);
        TextView tv_dia_title = contentview.findViewById(R.id.tv_dia_title);
        ImageView iv_dia_ercode = contentview.findViewById(R.id.iv_dia_ercode);
        LinearLayout ll_main = contentview.findViewById(R.id.ll_main);
        contentview.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Bitmap bitmap = ImageUtil.convertViewToBitmap(ll_main);
                    ImageUtil.saveImageToGallery(FxSelftProductDetailActivity.this, bitmap, System.currentTimeMillis() + ".jpg");
                    ToastUtil.showToast(FxSelftProductDetailActivity.this, "已保存到相册");
                    dialogView.dismiss();
                } catch (Exception e) {
                    ToastUtil.showToast(FxSelftProductDetailActivity.this, "保存失败");

                }

            }
        });

        List<String> list_img = productInfo.getStoreInfo().getSlider_image();
        if (list_img.size() > 0) {
            ImageUtil.loadImageFullCrossFadeRound(this, iv_dia_logo, list_img.get(0), R.drawable.ic_lsit_default);
        }
        tv_dia_price.setText("¥" + NumberFormat.formatString(productInfo.getStoreInfo().getPrice()));
        tv_dia_title.setText(productInfo.getStoreInfo().getStore_name());
        getUrl(iv_dia_ercode);
        dialogView.show();


    }

    /**
     * The promotion code image URL arrives in the reply's msg field wrapped in quote marks; they
     * are stripped before the image is loaded into the given view.
     */
    void getUrl(ImageView iv_dia_ercode) {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        httpService.getHttpData(apiService.product_promotion_code(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                try {
                    int w = iv_dia_ercode.getWidth();
                    int h = iv_dia_ercode.getHeight();
                    ImageUtil.loadImageCrossFade(FxSelftProductDetailActivity.this, iv_dia_ercode, data.getMsg().replace("\"", ""), R.drawable.ic_lsit_default);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        });

    }

    /**
     * Crops a bit matrix to the bounding box of its set bits. getEnclosingRectangle returns left,
     * top, width and height, and the result, sized width+1 by height+1, is copied from offset
     * (left, top).
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1]))
                    resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }


    /**
     * Encodes content as a QR code with UTF-8 text, the highest error correction level and a
     * margin of 1, optionally cropped by deleteWhite. Width and height are re-read from the matrix
     * because cropping changes them. Set bits become opaque black and clear bits opaque white in
     * an ARGB_8888 bitmap, and any exception returns null.
     */
    public static Bitmap generateBitmap(String content, int width, int height, boolean deleteWhite) {
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            if (deleteWhite) {
                matrix = deleteWhite(matrix);
            }
            width = matrix.getWidth();
            height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }

                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }



    /**
     * Fills the page from productInfo. The first variant is preselected and its suk shown, and the
     * spec row is hidden when the product has no attributes. A keyword containing "预售" shows the
     * advance row and hides the coupon row; otherwise the buy row and coupon row show. fromShop 1
     * is applied last and forces the advance layout.
     */
    void setView() {
        if (productInfo != null) {
            ProductDetail productDetail = productInfo.getStoreInfo();
            List<ProductValueArr> productValueArrs = productInfo.getProductValueArr();
            if (productValueArrs.size() > 0) {
                tvSku.setText(productValueArrs.get(0).getSuk());
                selectProductValueArr = productValueArrs.get(0);
            }
            if (productInfo.getProductAttr().size() == 0) {
                rlSku.setVisibility(View.GONE);
            }
            tvTitle.setText(productInfo.getStoreInfo().getStore_name());
            tvM.setText("原价" + "¥" + NumberFormat.formatString(productInfo.getStoreInfo().getOt_price()));
            tvM.getPaint().setFlags(tvM.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvCouponM.setText("¥" + NumberFormat.formatString(productInfo.getStoreInfo().getPrice()));
            tvIntegral.setText(NumberFormat.formatStringToString2(productInfo.getStoreInfo().getGive_integral()) + "铜板");
            double maxPrice = productInfo.getCoupon().getMax_coupon();
            double minPric = productInfo.getCoupon().getMin_coupon();
            // Equal bounds show one formatted value; otherwise min and max are joined by "-".
            // Example: min 5 and max 20 give the two formatted values joined by "-".
            if (maxPrice == minPric) {
                tvCoupon.setText(NumberFormat.formatString(maxPrice));
            } else {
                tvCoupon.setText(NumberFormat.formatString(minPric) + "-" + NumberFormat.formatString(maxPrice));
            }
            if (productDetail.isCoupon_got()) {
                ivGetcounp.setImageResource(R.mipmap.ic_fx_counp_checked);
                ivGetcounp.setClickable(false);
            } else {
                ivGetcounp.setImageResource(R.mipmap.ic_fx_counp_normal);
            }
            if (productDetail.getKeyword().contains("预售")) {
                rlAdvance.setVisibility(View.VISIBLE);
                ivAdvance.setVisibility(View.VISIBLE);
                llCounp.setVisibility(View.GONE);
            } else {
                rlBuy.setVisibility(View.VISIBLE);
                ivAdvance.setVisibility(View.GONE);
                llCounp.setVisibility(View.VISIBLE);
            }
            tvGet.setText("¥" + NumberFormat.formatStringToString2(productInfo.getPriceName()));
            initBannerView();
            webView.getSettings().setJavaScriptEnabled(true); // 设置支持javascript脚本
            webView.getSettings().setSupportZoom(true); // 可以缩放
            webView.getSettings().setBuiltInZoomControls(true); // 显示放大缩小按钮
            webView.getSettings().setUseWideViewPort(true); // 可以任意比例缩放大视图大小
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 设置缩放模式,自适应屏
            webView.getSettings().setLoadWithOverviewMode(true); // 自适应webView大小
            // The description is wrapped by getHtmlData and loaded with a null base URL.
            webView.loadDataWithBaseURL(null, getHtmlData(productDetail.getDescription()), "text/html", "utf-8", null);
            if (productDetail.isUserCollect()) {
                ivCollect.setImageResource(R.drawable.ic_product_collect_checked);
                ivCollect.setClickable(false);
            } else {
                ivCollect.setImageResource(R.drawable.ic_product_collect_normal);
                ivCollect.setClickable(true);
            }
        }
        if (fromShop == 1) {
            rlAdvance.setVisibility(View.VISIBLE);
            ivAdvance.setVisibility(View.VISIBLE);
            llCounp.setVisibility(View.GONE);
        }
    }

    // 将商品详情 HTML 包装成完整页面，并限制图片宽度
    private String getHtmlData(String bodyHTML) {
        // The viewport tag fits the page to the device width and turns off user scaling. bodyHTML
        // is placed into the body as it is, without escaping.
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\","+ "charset=\"UTF-8\"> "
                + "<style>img{max-width: 100%; width:auto; height:auto!important;}</style>"
                + "</head>";
        String html = "<html>" + head + "<body>" + bodyHTML + "</body></html>";
        return html;
    }

    /**
     * Collects the product as item type "4" once it has loaded. A 200 reply switches the icon to
     * collected; other codes show the server message.
     */
    void colloect() {
        if (productInfo == null) {
            return;
        }
        HttpService httpService = new HttpService(this, ivCollect);
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("item_id", id + "");
        map.put("type", "4");
        httpService.getHttpData(apiService.collect(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                dismissLoadingDialog();
                if (200 == data.getCode()) {
                    ivCollect.setImageResource(R.drawable.ic_product_collect_checked);
                    ToastUtil.showToast(FxSelftProductDetailActivity.this, "收藏成功");
                } else {
                    ToastUtil.showToast(FxSelftProductDetailActivity.this, data.getMsg());
                }
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Sets up the slider image banner with a number indicator and autoplay every 3000 ms. A tap
     * opens the preview screen on the tapped position with every slider image, each given an empty
     * Rect as its bounds.
     */
    void initBannerView() {
        List<String> list_path = productInfo.getStoreInfo().getSlider_image();
        banner.setImageLoader(new MyLoader());
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
        banner.setImages(list_path);
        banner.setBannerAnimation(Transformer.Default);
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(BannerConfig.CENTER)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        ArrayList<ThumbViewInfo> list = new ArrayList();
                        list.clear();
                        for (int i = 0; i < list_path.size(); i++) {
                            Rect bounds = new Rect();
                            ThumbViewInfo info = new ThumbViewInfo(list_path.get(i));
                            info.setBounds(bounds);
                            list.add(info);
                        }
                        GPreviewBuilder.from(FxSelftProductDetailActivity.this)
                                .to(ImageLookActivity.class)
                                .setData(list)
                                .setCurrentIndex(position)
                                .setSingleFling(true)
                                .setType(GPreviewBuilder.IndicatorType.Number)
                                .start();
                    }
                }).start();
        banner.setClipToOutline(true);
    }

    /**
     * Address list adapter. Tapping a row posts BusMsg id 9 with state 200 carrying the address
     * and then closes this activity; the edit icon opens AddressEditActivity with the address as
     * the "address" extra.
     */
    class AddressAdapter extends BaseRecyclerAdapter<Address> {

        public AddressAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address,
                    parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, Address item) {
            if (holder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) holder;
                myHolder.tvName.setText(item.getReal_name());
                myHolder.tvPhone.setText(item.getPhone());
                myHolder.tvAddress.setText(item.getProvince() + item.getCity() + item.getDistrict() + item.getDetail());
                // The default tag shows only for is_default equal to 1.
                if (item.getIs_default() == 1) {
                    myHolder.tvDefault.setVisibility(View.VISIBLE);
                } else {
                    myHolder.tvDefault.setVisibility(View.GONE);
                }
                myHolder.rlAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BusMsg msg = new BusMsg(9, 200);
                        msg.setMsgContent(item);
                        EventBus.getDefault().post(msg);
                        finish();
                    }
                });
                myHolder.ivEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, AddressEditActivity.class);
                        intent.putExtra("address", item);
                        startActivity(intent);
                    }
                });
            }
        }

        /**
         * Holder whose fields are filled by its generated view binding when the constructor calls
         * ButterKnife.bind.
         */
        class MyHolder extends Holder {
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_phone)
            TextView tvPhone;
            @BindView(R.id.tv_address)
            TextView tvAddress;
            @BindView(R.id.iv_edit)
            ImageView ivEdit;
            @BindView(R.id.rl_address)
            RelativeLayout rlAddress;
            @BindView(R.id.tv_default)
            TextView tvDefault;

            public MyHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

    }


    public void showSelectData() {

    }

}
