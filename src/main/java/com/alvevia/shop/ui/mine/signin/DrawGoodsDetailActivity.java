/*
 * Shows the detail page of a lottery-draw product and lets a logged-in user add it to the cart or
 * buy it with points plus cash. At creation it reads the product id from the intent, loads the
 * detail with Gson into productInfo, and fills the title, postage, price, banner and HTML
 * description; the cart badge is fetched in parallel. Buttons open a bottom dialog that rebuilds
 * its attribute list each time, and the SKU adapter calls back into selectedAttribute and
 * uncheckAttribute to set or clear selectProductValueArr. The dialog's confirm buttons read that
 * selection and the quantity, then call addCart or buyNow, which opens the order screen with the
 * returned cartId. An EventBus message can also trigger a coupon claim.
 */
package com.alvevia.shop.ui.mine.signin;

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
import com.alvevia.shop.dialog.BottomDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.ImageLookActivity;
import com.alvevia.shop.ui.home.international.sku.GoodsAttrsAdapter;
import com.alvevia.shop.ui.home.international.sku.GoodsAttrsBean;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the page views, the open SKU dialog and the chosen SKU, and acts as the
 * SKUInterface callback target for the dialog's attribute adapter.
 */
public class DrawGoodsDetailActivity extends BaseActivity implements View.OnClickListener, SKUInterface {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.asv_banner)
    Banner banner;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_coupon_m)
    TextView tvCouponM;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_m)
    TextView tvM;
    @BindView(R.id.ll_counp)
    LinearLayout llCounp;
    @BindView(R.id.rl_sku)
    RelativeLayout rlSku;
    @BindView(R.id.id_home)
    ImageView idHome;
    @BindView(R.id.rl1_home)
    RelativeLayout rl1Home;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.id_colloect)
    ImageView idColloect;
    @BindView(R.id.rl1_collect)
    RelativeLayout rl1Collect;
    @BindView(R.id.rl_buy)
    RelativeLayout rlBuy;
    @BindView(R.id.btn_advance)
    Button btnAdvance;
    @BindView(R.id.tv_getcounp)
    TextView tvGetcounp;
    @BindView(R.id.iv_showdetail)
    ImageView ivShowdetail;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.rl_showDetail)
    RelativeLayout rlShowDetail;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.btn_add_cart)
    Button btnAddCart;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.iv_detail_img)
    RecyclerView ivDetailImg;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.ll_cart)
    LinearLayout llCart;
    @BindView(R.id.tv_cart_num)
    TextView tvCartNum;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    /**
     * Read from the "fromShop" intent extra in init; the value 1 makes setView show the advance
     * views and hide the coupon row.
     */
    int fromShop = 0;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_profit)
    TextView tvProfit;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;

    /**
     * SKU matched by the current attribute choice, or null when nothing complete is chosen. Set by
     * selectedAttribute or by the auto-preselect for products without attributes; cleared by
     * uncheckAttribute and whenever the dialog is dismissed. The value of selectType declared
     * below picks the action: 1 buys, 2 adds to cart, and 3 (set from the SKU row) shows separate
     * cart and buy buttons instead of one confirm.
     */
    ProductValueArr selectProductValueArr;

    //标明是直接购买还是加入购物车
    int selectType = 1;
    /**
     * Views inside the SKU dialog. They are re-bound on every showSkuDialog call, so adapter
     * callbacks always write into the most recently inflated dialog; they are null before the
     * first dialog opens.
     */
    ImageView iv_dia_logo;
    TextView tv_dia_coupon_m;
    LinearLayout ll_dia_select;
    TextView tv_dia_has;
    Button btn_add_cart;
    Button btn_buy;
    TextView tv_dia_select;
    TextView btn_dia_confirm;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    TextView tv_dia_integral, tv_dia_money, tv_dia_m;


    /**
     * Dialog created anew by each showSkuDialog call; earlier instances are no longer referenced
     * here.
     */
    BottomDialog dialogView;

    /**
     * Turns the chosen values into an order-independent key by sorting a copy and concatenating
     * it, then compares that key with the same key built from each SKU's comma-separated suk. For
     * example, the choice {"red","L"} gives "Lred", and the SKU suk "red,L" also gives "Lred", so
     * they match. On a match the dialog image and stock come from the SKU, while the price, points
     * and cash labels still come from the product.
     */
    @Override
    public void selectedAttribute(String[] mSelectSuk) {
        /***
         * 规格都选择完成之后回调
         */
        selectProductValueArr = null;
        String selectSkuString = "";
        StringBuilder strBuider = new StringBuilder();
        // The clone matters because this overload sorts the given array in place through
        // Arrays.asList; without it the adapter's array would be reordered and the display string
        // built below would follow sorted order.
        for (String str : getSignByList(mSelectSuk.clone())) {
            strBuider.append(str);
        }
        selectSkuString = strBuider.toString();
        String showSkuString = "";
        // The display string keeps the user's selection order, joined by commas, e.g. "red,L".
        for (int i = 0; i < mSelectSuk.length; i++) {
            showSkuString += mSelectSuk[i];
            if (i < mSelectSuk.length - 1)
                showSkuString += ",";
        }

        ArrayList<ProductValueArr> stockgoods = productInfo.getProductValueArr();
        // The loop never breaks, so if several SKUs produce the same key, the last one in the list
        // stays selected.
        for (int i = 0; i < stockgoods.size(); i++) {
            ProductValueArr selectProductValueArr1 = stockgoods.get(i);
            String sourceSkuString = stockgoods.get(i).getSuk();
            String temp = getSignByList(sourceSkuString);
            if (selectSkuString.equals(temp)) {
                ImageUtil.loadImageCrossFade(DrawGoodsDetailActivity.this, iv_dia_logo, selectProductValueArr1.getImage(), 0);
                selectProductValueArr = selectProductValueArr1;
                if (selectProductValueArr != null) {
                    tv_dia_select.setText("已选：" + showSkuString);
                    tv_dia_coupon_m.setText("¥" + NumberFormat.formatString(productInfo.getPrice()));
                    tv_dia_has.setText("库存：" + selectProductValueArr1.getStock());
                    tv_dia_integral.setText(NumberFormat.formatString(productInfo.getPrice()));
                    tv_dia_money.setText("+¥" + NumberFormat.formatString(productInfo.getNeed_money()));
                }
            }
        }
    }

    /**
     * Clearing the selection makes the quantity buttons and confirm buttons of a product with
     * attributes refuse to act until a full choice is made again.
     */
    @Override
    public void uncheckAttribute(String[] mSelectSuk) {
        selectProductValueArr = null;
    }

    int totalNum = 0;
    /**
     * Null until getData parses a response; showSkuDialog returns early while it is null.
     */
    ProductInfo productInfo;
    /**
     * Product id from the "id" intent extra, default 0. It is sent as "id" for the detail,
     * "productId" for the cart, "lottery_id" for buying and "goods_id" for the coupon.
     */
    int id;
    int type;

    /**
     * Scratch output of permutation. showSkuDialog clears it before each SKU and copies the
     * orderings out right after.
     */
    List<String[]> allSorts = new ArrayList<String[]>();

    Handler handler = new Handler();
    Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            URL url;
            try {
                url = new URL(source);
                drawable = Drawable.createFromStream(url.openStream(), "img");
            } catch (Exception e) {
                return null;
            }
            drawable.setBounds(0,
                    0,
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            return drawable;
        }
    };

    /**
     * Routes page clicks. The three purchase buttons differ only in the selectType they set before
     * opening the same dialog.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Mode 3 shows both the add-to-cart and buy buttons inside the dialog.
            case R.id.rl_sku:
                //显示规格选择
                selectType = 3;
                showSkuDialog();
                break;
            case R.id.iv_back:
                finish();
                break;
            // The home button does the same as back and just finishes this screen.
            case R.id.rl1_home:

                finish();
                break;
            case R.id.ll_wx:

                IntentUtil.jumpToAcitivity(this, MineCustomerActivity.class);
                break;
            // The button is hidden at once; the scroll listener in init would also hide it once
            // the offset falls under the threshold.
            case R.id.iv_to_top:
                scrollView.scrollTo(0, 0);
                ivToTop.setVisibility(View.GONE);
                break;
            // Mode 2: the dialog's single confirm button will call addCart.
            case R.id.btn_add_cart:
                //加入购物车


                selectType = 2;
                showSkuDialog();

                break;
            // Logged-out users are sent to login with request code 20; otherwise the coupon is
            // claimed right away.
            case R.id.tv_getcounp:
                if (!UserUtil.isLogin(DrawGoodsDetailActivity.this)) {
                    IntentUtil.jumpToLoginAcitivity(this, 20);
                } else
                    get_coupon();
                break;
            case R.id.btn_buy:
                selectType = 1;
                showSkuDialog();
                break;

            // This button leaves selectType unchanged, so it repeats the last mode used, or buy
            // (1) if none has been chosen yet.
            case R.id.btn_advance:
                showSkuDialog();
                break;
            // Posts BusMsg(8, 200), then brings MainActivity back with FLAG_ACTIVITY_CLEAR_TOP,
            // which removes the activities above it, and passes the "cItem" extra set to 0.
            case R.id.ll_cart:
                BusMsg msg1 = new BusMsg(8, 200);
                EventBus.getDefault().post(msg1);
                intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("cItem", 0);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Receives EventBus posts while registered (from onCreate to onDestroy); only message id 7
     * with state 200 claims the coupon, and any other message is ignored.
     */
    @Subscribe
    public void onEvent(BusMsg msg) {
        if (msg.getMsgId() == 7) {
            if (msg.getMsgSate() == 200) {
                get_coupon();
            }
        }
    }

    /**
     * Sends productId and quantity, plus uniqueId when a SKU is chosen. A 200 reply shows a toast
     * and refreshes the cart badge; any other code shows the server message, and network errors
     * are ignored.
     */
    void addCart(int cartNum) {
        HttpService mHttpService = new HttpService(this);
        ApiService apiService = mHttpService.getApiService();
        Map<String, String> request = new HashMap();
        request.put("productId", "" + id);
        request.put("cartNum", "" + cartNum);
        // The request map is filled here, synchronously, so clearing the selection later (on
        // dialog dismiss) does not remove the uniqueId already copied in.
        if (selectProductValueArr != null) {
            request.put("uniqueId", selectProductValueArr.getUnique());
        }

        mHttpService.getHttpData(apiService.add_cart(SpUtil.getUserToken(DrawGoodsDetailActivity.this), request),
                new HttpCallback() {
                    @Override
                    public void onSuccess(HttpBean data) {

                        if (data.getCode() == 200) {
                            ToastUtil.showToast(DrawGoodsDetailActivity.this, "已加购物车");
                            getCartNum();
                        } else {
                            ToastUtil.showToast(DrawGoodsDetailActivity.this, data.getMsg());
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * Reads the cart count from the response data as an int. The badge is made visible and updated
     * only when the count is above 0; a count of 0 leaves the badge as it was.
     */
    void getCartNum() {
        HttpService mHttpService = new HttpService(this);
        ApiService apiService = mHttpService.getApiService();
        Map<String, String> request = new HashMap();

        mHttpService.getHttpData(apiService.get_cart_num(
                SpUtil.getUserToken(DrawGoodsDetailActivity.this)), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                if (data.getCode() == 200) {
                    int num = Integer.parseInt(data.getData());
                    if (num > 0) {
                        tvCartNum.setVisibility(View.VISIBLE);
                        tvCartNum.setText("" + num);
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Creates the draw order on the server with lottery_id and the chosen SKU's uniqueId. On code
     * 200 it reads "cartId" from the data JSON and opens IntegralSubmitOrderActivity with it. If
     * the key is missing or the data is not JSON, the JSONException is caught and no screen opens.
     * Other codes show the server message.
     */
    void buyNow(int cartNum) {
        HttpService mHttpService = new HttpService(this);
        ApiService apiService = mHttpService.getApiService();
        Map<String, String> request = new HashMap();
        request.put("lottery_id", id + "");
        request.put("cartNum", "1");
        if (selectProductValueArr != null) {
            request.put("uniqueId", selectProductValueArr.getUnique());
        }

        mHttpService.getHttpData(apiService.draw_now_buy(
                SpUtil.getUserToken(DrawGoodsDetailActivity.this), request), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {

                if (data.getCode() == 200) {
                    String cartId = null;
                    try {
                        JSONObject jsonObject = new JSONObject(data.getData());
                        cartId = jsonObject.getString("cartId");
                        Intent intent = new Intent(DrawGoodsDetailActivity.this,
                                IntegralSubmitOrderActivity.class);
                        intent.putExtra("cartId", cartId);
                        startActivity(intent);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtil.showToast(DrawGoodsDetailActivity.this, data.getMsg());
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /*
    * 显示属性选择
    * */
    void showSkuDialog() {
        // Logged-out users are sent straight to MineLoginActivity and no dialog is built.
        if (!UserUtil.isLogin(DrawGoodsDetailActivity.this)) {
            startActivity(new Intent(DrawGoodsDetailActivity.this, MineLoginActivity.class));
            return;
        }
        // Taps made before the detail has loaded do nothing.
        if (productInfo == null) {
            return;
        }

        ArrayList<ProductAttr> attrs = productInfo.getProductAttr();
        final ProductDetail productDetail = productInfo.getStoreInfo();
        ArrayList<ProductValueArr> stockgoods = productInfo.getProductValueArr();
        // Inflates a fresh layout and dialog each time, so quantity and selection always start
        // from the layout defaults.
        final View contentview = LayoutInflater.from(this).inflate(R.layout.dialog_draw_sku, null);
        dialogView = new BottomDialog(DrawGoodsDetailActivity.this, contentview, true, true);

        RecyclerView mRechclerView = contentview.findViewById(R.id.ry_main);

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

        // One AttributesBean per attribute group, holding that group's list of values.
        ArrayList<GoodsAttrsBean.AttributesBean> attributesBeans = new ArrayList<>();
        for (int i = 0; i < attrs.size(); i++) {
            GoodsAttrsBean.AttributesBean attributesBean = new GoodsAttrsBean.AttributesBean();
            attributesBean.setAttributesItem(attrs.get(i).getAttr_values());
            attributesBeans.add(attributesBean);
        }

        List<GoodsAttrsBean.StockGoodsBean> stockGoodsBeans = new ArrayList<>();

        // Builds the list of in-stock combinations for the adapter. Every SKU with non-zero stock
        // is split on commas and each ordering of its values is added, so a choice matches
        // whatever order the adapter uses. For example, "red,L" adds [red,L] and [L,red]; three
        // values add 6 entries. SKUs with zero stock are left out entirely.
        for (int i = 0; i < stockgoods.size(); i++) {
            if (stockgoods.get(i).getStock() != 0) {
                String[] goodsAttrs = stockgoods.get(i).getSuk().split(",");
                allSorts.clear();
                permutation(goodsAttrs, 0, goodsAttrs.length - 1);
                for (int j = 0; j < allSorts.size(); j++) {

                    GoodsAttrsBean.StockGoodsBean stockGoodsBean = new GoodsAttrsBean.StockGoodsBean();
                    ArrayList<GoodsAttrsBean.StockGoodsBean.GoodsInfoBean> goodsInfoBeans = new ArrayList<>();
                    for (String attr : allSorts.get(j)) {
                        GoodsAttrsBean.StockGoodsBean.GoodsInfoBean goodsInfoBean = new GoodsAttrsBean.StockGoodsBean.GoodsInfoBean();
                        goodsInfoBean.setTabValue(attr);
                        goodsInfoBeans.add(goodsInfoBean);
                        stockGoodsBean.setGoodsInfo(goodsInfoBeans);
                    }
                    stockGoodsBeans.add(stockGoodsBean);
                }
            }
        }
        //设置数据
        GoodsAttrsAdapter goodsAttrsAdapter = new GoodsAttrsAdapter(getApplicationContext(), attributesBeans, stockGoodsBeans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRechclerView.setLayoutManager(layoutManager);
        mRechclerView.setFocusable(false);
        // The adapter reports complete and incomplete choices through this activity's
        // selectedAttribute and uncheckAttribute.
        goodsAttrsAdapter.setSKUInterface(this);
        mRechclerView.setAdapter(goodsAttrsAdapter);

        // Before any choice, the dialog shows product-level data: main image, original price,
        // price, cash part and total stock.
        ImageUtil.loadImageCrossFade(DrawGoodsDetailActivity.this, iv_dia_logo, productInfo.getImage(), 0);
        tv_dia_m.setText("原价¥" + NumberFormat.formatString(productInfo.getOt_price()));
        tv_dia_coupon_m.setText("¥" + NumberFormat.formatString(productInfo.getPrice()));
        tv_dia_integral.setText(NumberFormat.formatString(productInfo.getPrice()));
        tv_dia_money.setText("+¥" + NumberFormat.formatString(productInfo.getNeed_money()));

        tv_dia_has.setText("库存：" + productInfo.getStock());

        // The first SKU is preselected only when the product has no attributes, so products with
        // attributes still need a choice. The dismiss listener below sets it back to null.
        if (attrs.size() == 0 && stockgoods.size() > 0) {
            selectProductValueArr = stockgoods.get(0);
        }
        dialogView.show();
        contentview.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });

        // Mode 3 hides the single confirm button and shows the cart and buy pair; modes 1 and 2 do
        // the reverse.
        if (selectType == 3) {
            btn_dia_confirm.setVisibility(View.GONE);
            ll_dia_select.setVisibility(View.VISIBLE);
            btn_add_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv_dia_num = contentview.findViewById(R.id.et_num);
                    // The count is read from the text field. Non-numeric text shows a prompt and
                    // stops.
                    Integer num = parseNum(tv_dia_num);
                    if (num == null) {
                        ToastUtil.showToast(DrawGoodsDetailActivity.this, "请输入购买数量");
                        return;
                    }
                    // A SKU is required only when the product has attribute groups; products
                    // without them rely on the preselected first SKU, or on none if the list is
                    // empty.
                    if (attrs.size() > 0 && selectProductValueArr == null) {
                        ToastUtil.showToast(DrawGoodsDetailActivity.this, "请选择商品类型");
                        return;
                    }
                    addCart(num);
                    // addCart has already copied the selection into its request, so the dismiss
                    // listener clearing it afterwards does not affect this order.
                    dialogView.dismiss();
                }
            });
            btn_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv_dia_num = contentview.findViewById(R.id.et_num);
                    Integer num = parseNum(tv_dia_num);
                    if (num == null) {
                        ToastUtil.showToast(DrawGoodsDetailActivity.this, "请输入购买数量");
                        return;
                    }
                    if (attrs.size() > 0 && selectProductValueArr == null) {
                        ToastUtil.showToast(DrawGoodsDetailActivity.this, "请选择商品类型");
                        return;
                    }
                    buyNow(num);
                    dialogView.dismiss();
                }
            });
        } else {

            btn_dia_confirm.setVisibility(View.VISIBLE);
            ll_dia_select.setVisibility(View.GONE);
            btn_dia_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv_dia_num = contentview.findViewById(R.id.et_num);
                    Integer num = parseNum(tv_dia_num);
                    if (num == null) {
                        ToastUtil.showToast(DrawGoodsDetailActivity.this, "请输入购买数量");
                        return;
                    }
                    if (attrs.size() > 0 && selectProductValueArr == null) {
                        ToastUtil.showToast(DrawGoodsDetailActivity.this, "请选择商品类型");
                        return;
                    }
                    dialogView.dismiss();
                    // Type 1 buys; any other value, in practice 2, adds to the cart.
                    if (selectType == 1) {
                        //直接购买
                        buyNow(num);
                    } else {
                        addCart(num);
                    }
                }
            });
        }
        // Dropping the selection on dismiss keeps it in step with the adapter, which is rebuilt
        // empty the next time the dialog opens.
        dialogView.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                selectProductValueArr = null;
            }
        });

        // Decrements the quantity with a floor of 1. For example, 3 becomes 2, while 1 only shows
        // a toast and stays 1. A choice is required first for products with attributes.
        contentview.findViewById(R.id.tv_dia_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attrs.size() > 0 && selectProductValueArr == null) {
                    ToastUtil.showToast(DrawGoodsDetailActivity.this, "请选择商品类型");
                    return;
                }
                TextView tv_dia_num = contentview.findViewById(R.id.et_num);
                int num = Integer.parseInt(tv_dia_num.getText().toString().trim());
                if (num == 1) {
                    ToastUtil.showToast(DrawGoodsDetailActivity.this, "宝贝不能再少了");
                    return;
                }
                num--;
                tv_dia_num.setText(num + "");
            }
        });
        // Increments the quantity up to a cap: the chosen SKU's stock, or the store-info stock
        // when no SKU is set. With a cap of 5, a field showing 4 becomes 5, and a field showing 5
        // shows the limit toast and stays 5.
        contentview.findViewById(R.id.tv_dia_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (attrs.size() > 0 && selectProductValueArr == null) {
                    ToastUtil.showToast(DrawGoodsDetailActivity.this, "请选择商品类型");
                    return;
                }
                int miniSum = 0;

                if (selectProductValueArr != null) {
                    miniSum = selectProductValueArr.getStock();
                } else {
                    miniSum = productDetail.getStock();
                }

                TextView tv_dia_num = contentview.findViewById(R.id.et_num);
                int num = Integer.parseInt(tv_dia_num.getText().toString().trim());
                if (num >= miniSum) {
                    ToastUtil.showToast(DrawGoodsDetailActivity.this, "最大库存为：" + miniSum);
                    return;
                }
                num++;
                tv_dia_num.setText(num + "");

            }
        });
    }

    public void showSelectData() {

    }

    /**
     * Returns the trimmed text as an int, or null when it is empty, non-numeric or outside the int
     * range (all raise NumberFormatException).
     */
    private Integer parseNum(TextView tv) {
        try {
            return Integer.parseInt(tv.getText().toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }


    /**
     * Adds every ordering of target[start..end] to allSorts using swap-and-recurse. Each swap is
     * undone after the recursive call, so target ends in its original order. Called with start 0
     * and end length-1, it copies the whole array at each leaf: [a,b,c] yields 6 arrays, and n
     * values yield n!. Duplicate values produce duplicate arrays.
     */
    public void permutation(String[] target, int start, int end) {
        if (start == end) {
            String[] temp = new String[target.length];
            for (int i = 0; i <= end; i++) {
                temp[i] = target[i];
            }
            allSorts.add(temp);
        } else {
            for (int i = start; i <= end; i++) {
                String m = target[start];
                target[start] = target[i];
                target[i] = m;
                permutation(target, start + 1, end);
                target[i] = target[start];
                target[start] = m;
            }
        }
    }

    /**
     * 每行只输出一个空行
     */
    public static void printArr1(String[][] num2) {
        for (int r = 0; r < num2.length; r++) {
            for (int c = 0; c < num2[r].length; c++) {
            }
            System.out.println();
        }
    }

    /**
     * Sorts the given array in place in natural String order, because Arrays.asList is a view over
     * the array, and returns a new array with the same order. Callers that need the original order
     * must pass a copy.
     */
    public String[] getSignByList(String[] sourceSkuArr) {
        List<String> list = Arrays.asList(sourceSkuArr);
        Collections.sort(list, new Comparator<String>() {
            public int compare(String arg0, String arg1) {
                return arg0.compareTo(arg1);
            }
        });
        return list.toArray(new String[list.size()]);
    }

    /**
     * Splits on commas, sorts the values and joins them with no separator. For example, "red,L"
     * becomes "Lred". Used as the comparison key in selectedAttribute.
     */
    public String getSignByList(String sourceSkuString) {
        String[] sourceSkuArr = sourceSkuString.split(",");
        List<String> list = Arrays.asList(sourceSkuArr);
        Collections.sort(list, new Comparator<String>() {
            public int compare(String arg0, String arg1) {
                return arg0.compareTo(arg1);
            }
        });
        StringBuilder sb = new StringBuilder();
        for (String li : list) {
            sb.append(li);
        }
        return sb.toString();
    }

    /**
     * Sorts the caller's own list in place, then returns a new array in that order.
     */
    public String[] getSignByList(List<String> sourceSkuList) {
        List<String> list = sourceSkuList;
        Collections.sort(list, new Comparator<String>() {
            public int compare(String arg0, String arg1) {
                return arg0.compareTo(arg1);
            }
        });
        return list.toArray(new String[list.size()]);
    }

    /**
     * Returns the 1-based position of the first element equal to key, or 0 when it is absent. For
     * example, the list [x,y] with key "y" gives 2. key must not be null.
     */
    int getPosition(ArrayList<String> list, String key) {
        for (int i = 0; i < list.size(); i++) {
            if (key.equals(list.get(i))) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * Views must be bound before init attaches listeners to them, and EventBus registration here
     * is paired with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_draw_goods_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the intent extras, publishes the id as a string in IntentUtil.lottery_id, wires the
     * click listeners, and then starts the detail and cart-count requests, which run
     * independently.
     */
    void init() {
        fromShop = getIntent().getIntExtra("fromShop", 0);
        id = getIntent().getIntExtra("id", 0);
        IntentUtil.lottery_id = id + "";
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
                Log.e("=====", scrollY + "=========");
                // The to-top button appears once the scroll offset passes 80% of the screen
                // height. On a 2000 px screen the threshold is 1600, so scrollY 1601 shows it and
                // 1600 hides it.
                if (scrollY > CommonUtil.getScreenHeight(DrawGoodsDetailActivity.this) * 0.8) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.GONE);
                }
            }
        });
        getData();
        getCartNum();

    }

    /**
     * Claims the coupon for this product id. Both the 200 and non-200 branches show the server
     * message, set the label to the claimed text and make it unclickable; network errors change
     * nothing.
     */
    void get_coupon() {
        HttpService mHttpService = new HttpService(this);
        ApiService apiService = mHttpService.getApiService();
        Map<String, String> request = new HashMap();
        request.put("goods_id", "" + id);

        mHttpService.getHttpData(apiService.get_coupon(
                SpUtil.getUserToken(DrawGoodsDetailActivity.this), request), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {

                if (data.getCode() == 200) {
                    tvGetcounp.setText("已领取");
                    ToastUtil.showToast(DrawGoodsDetailActivity.this, data.getMsg());
                    tvGetcounp.setClickable(false);
                } else {
                    ToastUtil.showToast(DrawGoodsDetailActivity.this, data.getMsg());
                    tvGetcounp.setText("已领取");
                    tvGetcounp.setClickable(false);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Shows the loading dialog, parses the response into productInfo and fills the page. A parse
     * or view error is printed and swallowed, leaving the page unfilled. The loading dialog is
     * dismissed on success, on a parse failure and on a network error.
     */
    void getData() {
        showLoadingDialog();
        HttpService mHttpService = new HttpService(this);
        ApiService apiService = mHttpService.getApiService();
        Map<String, String> request = new HashMap();
        request.put("id", id + "");

        mHttpService.getHttpData(apiService.lottery_product_detail(
                SpUtil.getUserToken(DrawGoodsDetailActivity.this), request), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                try {
                    Gson gson = new Gson();
                    // A null or empty data string makes Gson return null, in which case setView
                    // only applies the fromShop branch.
                    productInfo = gson.fromJson(data.getData(), new TypeToken<ProductInfo>() {}.getType());
                    setView();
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

    /**
     * Fills the page from productInfo. is_postage 0 shows the postage fee; any other value shows
     * free shipping. The fromShop branch runs even when productInfo is null.
     */
    void setView() {

        if (productInfo != null) {
            ProductDetail productDetail = productInfo.getStoreInfo();

            tvTitle.setText(productInfo.getStore_name());
            if (productInfo.getIs_postage() == 0) {
                tvM.setText("快递：¥" + NumberFormat.formatString(productInfo.getPostage()));
            } else {
                tvM.setText("快递：包邮");
            }
            tvIntegral.setText(NumberFormat.formatString(productInfo.getPrice()));
            tvMoney.setText("+¥" + NumberFormat.formatString(productInfo.getNeed_money()));
            initBannerView();
            webView.getSettings().setJavaScriptEnabled(true);  //开启javascript(设置webView支持javascript脚本)
            //设置webView缩放
            webView.getSettings().setSupportZoom(true); //设置是否支持缩放
            webView.getSettings().setBuiltInZoomControls(true);  //设置是否出现缩放工具
            webView.getSettings().setUseWideViewPort(true); //扩大比例的缩放
            //自适应屏幕
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setLoadWithOverviewMode(true);
            // The description is wrapped in a page shell and loaded with a null base URL, so only
            // absolute resource URLs in it can load.
            webView.loadDataWithBaseURL(null, getHtmlData(productInfo.getDescription()), "text/html", "utf-8", null);
        }
        if (fromShop == 1) {
            rlAdvance.setVisibility(View.VISIBLE);
            ivAdvance.setVisibility(View.VISIBLE);
            llCounp.setVisibility(View.GONE);
        }
    }

    /**
     * Inserts the body HTML as-is between a head with a device-width viewport and a style that
     * scales images down to the page width.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\",charset=\"UTF-8\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style></head><body>";
        String end = "</body></html>";
        String html = head + bodyHTML + end;
        return html;
    }

    /**
     * ButterKnife binds these fields in onCreate along with the ones declared above; their place
     * in the class does not matter.
     */
    @BindView(R.id.rl_advance)
    RelativeLayout rlAdvance;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv_advance)
    ImageView ivAdvance;

    /**
     * Sets up the image carousel from the product's slider images: number indicator, centered,
     * auto-play every 3000 ms. A tap opens ImageLookActivity on the tapped image with a number
     * indicator. Each image is passed with an empty Rect as its bounds, and each element is cast
     * to String, so the list must hold URL strings.
     */
    void initBannerView() {

        List list_path = productInfo.getSlider_image();
        banner.setImageLoader(new MyLoader());
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
        banner.setImages(list_path);
        banner.setBannerAnimation(Transformer.Default);
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                ArrayList<ThumbViewInfo> thumbViewInfoList = new ArrayList<>();
                thumbViewInfoList.clear();
                for (int i = 0; i < list_path.size(); i++) {
                    Rect bounds = new Rect();

                    ThumbViewInfo thumbViewInfo = new ThumbViewInfo((String) list_path.get(i));
                    thumbViewInfo.setBounds(bounds);
                    thumbViewInfoList.add(thumbViewInfo);
                }
                GPreviewBuilder.from(DrawGoodsDetailActivity.this)
                        .to(ImageLookActivity.class)
                        .setData(thumbViewInfoList)
                        .setCurrentIndex(position)
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
            }
        }).start();
        banner.setClipToOutline(true);
    }

}
