/*
 * Shows a product's detail page and lets the user claim a coupon or buy one SKU. init reads the
 * "id" and "fromShop" extras, wires the click listeners and calls getData, whose success callback
 * stores the parsed ProductInfo and lets setView fill prices, coupon state, the image banner and
 * the HTML description. showSkuDialog builds attribute rows and stock combinations from
 * productInfo for GoodsAttrsAdapter, which reports picks through selectedAttribute and
 * uncheckAttribute to set or clear selectProductValueArr. The dialog's buy button passes that
 * selection to buyNow, and the returned cartId opens SubmitOrderActivity. showSkuDialog and
 * everything after it depend on productInfo, which is only set once the details request has
 * returned.
 */
package com.alvevia.shop.ui.home.international;

import android.content.Intent;
import android.graphics.Paint;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.alvevia.shop.ui.cart.SubmitOrderActivity;
import com.alvevia.shop.ui.home.international.sku.GoodsAttrsAdapter;
import com.alvevia.shop.ui.home.international.sku.GoodsAttrsBean;
import com.alvevia.shop.ui.home.international.sku.SKUInterface;
import com.alvevia.shop.ui.mine.MineCustomerActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.MyLoader;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.UserUtil;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class InternationalProductDetailActivity extends BaseActivity implements View.OnClickListener, SKUInterface {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;
    @BindView(R.id.rl1_home)
    RelativeLayout rl1Home;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.rl1_collect)
    RelativeLayout rl1Collect;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_m)
    TextView tvM;
    @BindView(R.id.tv_coupon_m)
    TextView tvCouponM;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.iv_showdetail)
    ImageView ivShowdetail;
    @BindView(R.id.rl_showDetail)
    RelativeLayout rlShowDetail;
    @BindView(R.id.iv_detail_img)
    RecyclerView ivDetailImg;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.asv_banner)
    Banner banner;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.rl_buy)
    RelativeLayout rlBuy;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_getcounp)
    TextView tvGetcounp;
    @BindView(R.id.ll_counp)
    LinearLayout llCounp;
    @BindView(R.id.rl_advance)
    RelativeLayout rlAdvance;
    @BindView(R.id.btn_advance)
    Button btnAdvance;
    @BindView(R.id.tv_profit)
    TextView tvProfit;
    @BindView(R.id.id_home)
    ImageView idHome;
    @BindView(R.id.id_colloect)
    ImageView idColloect;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.iv_advance)
    ImageView ivAdvance;
    @BindView(R.id.rl_sku)
    RelativeLayout rlSku;
    @BindView(R.id.tv_cart_num)
    TextView tvCartNum;
    /**
     * Read from the "fromShop" extra; when it is 1, setView forces the advance layout after all
     * other layout choices, whatever the product keyword says.
     */
    int fromShop = 0;

    /**
     * Replaced by a new BottomDialog on every showSkuDialog call; the close button dismisses
     * whichever instance was created last.
     */
    BottomDialog dialogView;
    /**
     * Product id from the "id" extra, defaulting to 0; it is sent as "id" for details, "goods_id"
     * for coupons and "productId" for buying, and is appended to the mini-program page path.
     */
    int id;
    /**
     * These dialog views are rebound on each showSkuDialog call, before the adapter is attached,
     * so selectedAttribute always writes into the dialog that is currently open.
     */
    ImageView iv_dia_logo;
    TextView btn_dia_buy;
    TextView tv_dia_title, tv_dia_m, tv_dia_coupon_m;
    /**
     * Null until the details request succeeds and parses; setView checks for null, but the SKU
     * code reads it directly.
     */
    ProductInfo productInfo;
    private GoodsAttrsBean dataBean;

    /**
     * 从网络地址加载图片
     */
    Html.ImageGetter imgGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable;
            try {
                drawable = Drawable.createFromStream(new URL(source).openStream(), "img");
            } catch (Exception e) {
                return null;
            }
            // Bounds are set to the image's intrinsic size, so the image is drawn at its natural
            // pixel size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    };

    @Override
    public void selectedAttribute(String[] attrs) {
        // The chosen values are sorted and joined with no separator, and compared with each SKU's
        // sorted, joined key from getSignByList(String). For example, suk "S,Red" gives the key
        // "RedS", which attrs {"S","Red"} and {"Red","S"} both match. The selection is cleared
        // first, so when nothing matches it stays null and the buy button only shows a toast.
        selectProductValueArr = null;
        String key = "";
        // The array is cloned because getSignByList(String[]) sorts the array it is given in
        // place, which would otherwise reorder the adapter's own array.
        for (String attr : getSignByList(attrs.clone())) {
            key += attr;
        }
        Log.e("选中", key);
        ArrayList<ProductValueArr> productValueArr = productInfo.getProductValueArr();
        // The loop does not break, so if two SKUs produce the same key, the later one becomes the
        // selection and its image is shown.
        for (int i = 0; i < productValueArr.size(); i++) {
            final ProductValueArr arr = productValueArr.get(i);
            String key1 = getSignByList(productValueArr.get(i).getSuk());
            if (key.equals(key1)) {
                ImageUtil.loadImageCrossFade(this, iv_dia_logo, arr.getImage(), 0);
                tv_dia_title.setText(productInfo.getStoreInfo().getStore_name());
                selectProductValueArr = arr;
            }
        }
    }

    ProductValueArr selectProductValueArr;

    /**
     * Any deselection clears the chosen SKU, so the dialog's buy button goes back to showing the
     * "choose a type" toast until a full match is picked again.
     */
    @Override
    public void uncheckAttribute(String[] attrs) {
        selectProductValueArr = null;
    }

    /**
     * ButterKnife.bind must run before init, because init attaches listeners to the bound views;
     * the EventBus registration here is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_home_international_product_detail);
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
     * One click handler serves every view registered in init; the view id decides whether the user
     * leaves, logs in, claims a coupon, opens the SKU dialog, opens customer service or scrolls to
     * the top.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_getcounp:
                // A guest is sent to login with request code 20 instead of claiming; the claim can
                // still happen later through onEvent.
                if (!UserUtil.isLogin(this)) {
                    IntentUtil.jumpToLoginAcitivity(this, 20);
                } else {
                    get_coupon();
                }
                break;
            case R.id.btn_add_cart:
                selectType = 2;
                showSkuDialog();
                break;
            case R.id.btn_buy:
                // This button opens the mini-program goods page for the same product id instead of
                // the in-app SKU dialog.
                IntentUtil.jumpTowx(this, "/pages/goods_details/index?id=" + id);
                break;
            case R.id.rl1_home:
                finish();
                break;
            case R.id.rl_sku:
                showSkuDialog();
                break;
            case R.id.btn_advance:
                IntentUtil.jumpToAcitivity(this, MineCustomerActivity.class);
                break;
            case R.id.ll_wx:
                IntentUtil.jumpToAcitivity(this, MineCustomerActivity.class);
                break;
            case R.id.iv_to_top:
                // The button is hidden at once rather than waiting for the scroll listener, which
                // would also hide it once scrollY drops under the threshold.
                scrollView.scrollTo(0, 0);
                ivToTop.setVisibility(View.GONE);
                break;
            default:
        }
    }

    /**
     * A BusMsg with id 7 and state 200 triggers a coupon claim; every other id, or id 7 with
     * another state, is ignored.
     */
    @Subscribe
    public void onEvent(BusMsg busMsg) {
        switch (busMsg.getMsgId()) {
            case 7:
                if (busMsg.getMsgSate() == 200) {
                    get_coupon();
                }
                break;
            default:
        }
    }


    /**
     * Requires selectProductValueArr to be set, which the dialog's buy button checks before
     * calling this; the selected SKU's unique value identifies which variant is bought.
     */
    void buyNow(int num) {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> params = new HashMap<>();
        params.put("productId", id + "");
        params.put("cartNum", num + "");
        params.put("uniqueId", selectProductValueArr.getUnique());


        httpService.getHttpData(apiService.now_buy(SpUtil.getUserToken(this), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                if (httpBean.getCode() == 200) {
                    try {
                        JSONObject json = new JSONObject(httpBean.getData());
                        // The server's cartId is read from the response's data JSON and passed on
                        // as the "cartId" extra, which is all SubmitOrderActivity receives from
                        // here.
                        String id = json.getString("cartId");
                        Intent intent = new Intent(InternationalProductDetailActivity.this, SubmitOrderActivity.class);
                        intent.putExtra("cartId", id);
                        startActivity(intent);

                    } catch (JSONException e) {
                        // A response without a cartId is only logged, so the user stays on this
                        // page with no message.
                        e.printStackTrace();
                    }
                } else {
                    // For any code other than 200, the server's message is shown as a toast;
                    // transport errors in onError show nothing.
                    ToastUtil.showToast(InternationalProductDetailActivity.this, httpBean.getMsg());
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Builds and shows a new SKU dialog on each call. For example, attributes Size [S, M] and
     * Color [Red] become two rows, and a SKU whose suk is "S,Red" becomes a stock entry with tab
     * values "Red" and "S", in sorted order.
     */
    void showSkuDialog() {
        ArrayList<ProductAttr> productAttr = productInfo.getProductAttr();
        ArrayList<ProductValueArr> productValueArr = productInfo.getProductValueArr();
        View contentview = LayoutInflater.from(this)
                .inflate(R.layout.dialog_product_sku, null);

        dialogView = new BottomDialog(this, contentview, true
                , true);
        RecyclerView rv_main = contentview.findViewById(R.id.ry_main);

        iv_dia_logo = contentview.findViewById(R.id.iv_dia_logo);
        tv_dia_title = contentview.findViewById(R.id.iv_dia_title);
        tv_dia_m = contentview.findViewById(R.id.tv_dia_m);
        tv_dia_coupon_m = contentview.findViewById(R.id.tv_dia_coupon_m);

        Gson gson = new Gson();
        //读取数据
        String jsonData = getResources().getString(R.string.jsonData);
        dataBean = gson.fromJson(jsonData, GoodsAttrsBean.class);


        final ArrayList<GoodsAttrsBean.AttributesBean> attributes = new ArrayList<>();


        // One AttributesBean per product attribute, holding that attribute's value array as given.
        for (int i = 0; i < productAttr.size(); i++) {

            GoodsAttrsBean.AttributesBean attributesBean = new GoodsAttrsBean.AttributesBean();
            String[] split = productAttr.get(i).getAttr_values();
            attributesBean.setAttributesItem(split);

            attributes.add(attributesBean);
        }


        List<GoodsAttrsBean.StockGoodsBean> stockGoods = new ArrayList<>();


        for (int i = 0; i < productValueArr.size(); i++) {
            GoodsAttrsBean.StockGoodsBean stockGoodsBean = new GoodsAttrsBean.StockGoodsBean();
            ArrayList<GoodsAttrsBean.StockGoodsBean.GoodsInfoBean> goodsInfo = new ArrayList<>();

            // The suk string holds the SKU's attribute values separated by commas; they are sorted
            // before being stored, which matches the sorted form used in selectedAttribute.
            String[] split = productValueArr.get(i).getSuk().split(",");

            for (String s : getSignByList(split)) {
                GoodsAttrsBean.StockGoodsBean.GoodsInfoBean goodsInfoBean = new GoodsAttrsBean.StockGoodsBean.GoodsInfoBean();
                goodsInfoBean.setTabValue(s);
                goodsInfo.add(goodsInfoBean);
            }

            stockGoodsBean.setGoodsInfo(goodsInfo);

            stockGoods.add(stockGoodsBean);
        }


        GoodsAttrsAdapter goodsAttrsAdapter = new GoodsAttrsAdapter(
                getApplicationContext(), attributes, stockGoods);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rv_main.setLayoutManager(layoutManager);
        rv_main.setFocusable(false);
        // The adapter reports selections back to this activity through SKUInterface, which is how
        // selectedAttribute and uncheckAttribute get called.
        goodsAttrsAdapter.setSKUInterface(this);
        rv_main.setAdapter(goodsAttrsAdapter);


        dialogView.show();
        contentview.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.dismiss();
            }
        });

        btn_dia_buy = contentview.findViewById(R.id.btn_dia_buy);

        btn_dia_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectProductValueArr == null) {
                    ToastUtil.showToast(InternationalProductDetailActivity.this, "请选择商品类型");
                } else {
                    EditText et_num = contentview.findViewById(R.id.et_num);
                    // The quantity is read from the dialog's number field only at click time,
                    // trimmed and parsed as an int.
                    int Product_num = Integer.parseInt(et_num.getText().toString().trim());
                    buyNow(Product_num);
                }
            }
        });
    }

    /**
     * 打印二维数组
     */
    public static void printArr1(String[][] arr) {
        int row = arr.length;
        for (int i = 0; i < row; i++) {
            int col = arr[i].length;
            for (int j = 0; j < col; j++) {
                Log.e("hasData=================", arr[i][j] + " ===================");
            }
            System.out.println();
        }
    }

    /**
     * Arrays.asList is backed by the given array, so the sort reorders the caller's array in
     * place; the returned array is a separate copy in the same sorted order. Order is plain
     * case-sensitive String order, so "Red" sorts before "S", and "S" before "red".
     */
    public String[] getSignByList(String[] str) {
        List<String> list = Arrays.asList(str);
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return (o1.compareTo(o2));
            }
        });
        return list.toArray(new String[list.size()]);
    }

    /**
     * Splits on commas, sorts the parts and joins them with no separator to form a match key; for
     * example, "S,Red" gives the parts Red and S, and the key "RedS".
     */
    public String getSignByList(String ii) {
        String[] str = ii.split(",");
        List<String> list = Arrays.asList(str);
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return (o1.compareTo(o2));
            }
        });
        StringBuilder builder = new StringBuilder();
        for (String s : list
        ) {
            builder.append(s);
        }
        return builder.toString();
    }

    /**
     * Sorts the given list itself, so the list must allow changes; the result is a new array in
     * the sorted order.
     */
    public String[] getSignByList(List<String> list) {
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return (o1.compareTo(o2));
            }
        });
        return list.toArray(new String[list.size()]);
    }

    /**
     * Starts at 1; the add-to-cart click sets it to 2 before opening the SKU dialog.
     */
    int selectType = 1;

    Handler handler = new Handler();

    /**
     * Returns the 1-based position of the first match, or 0 when there is none or the list is
     * empty; for example, ["S","M"] with "M" matches at i=1 and returns 2.
     */
    int getPosition(ArrayList<String> attr, String tabValue) {
        for (int i = 0; i < attr.size(); i++) {
            if (tabValue.equals(attr.get(i))) {
                return ++i;
            }
        }
        return 0;
    }

    /**
     * Listeners are attached before getData, so the page already responds to back and scroll while
     * the details are still loading.
     */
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
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                Log.e("=====", scrollY + "=========");
                // The back-to-top button appears once the scroll passes 80% of the screen height;
                // on a 2000 px tall screen, that means a scrollY above 1600.
                if (scrollY > CommonUtil.getScreenHeight(InternationalProductDetailActivity.this) * 0.8) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.GONE);
                }

            }
        });

        getData();
    }

    /**
     * Only a success code marks the coupon as claimed and disables the button. Any other code and
     * a transport error (onError) leave the button usable.
     */
    void get_coupon() {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> params = new HashMap<>();
        // The coupon is requested for this page's product id, together with the user's token.
        params.put("goods_id", id + "");

        httpService.getHttpData(apiService.get_coupon(SpUtil.getUserToken(this), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                if (httpBean.getCode() == 200) {
                    tvGetcounp.setText("已领取");
                    ToastUtil.showToast(InternationalProductDetailActivity.this, httpBean.getMsg());
                    tvGetcounp.setClickable(false);
                } else {
                    ToastUtil.showToast(InternationalProductDetailActivity.this, httpBean.getMsg());
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 获取详情
     */
    void getData() {
        // The loading dialog is dismissed in both callbacks, so it never stays up after the
        // request ends.
        showLoadingDialog();
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id + "");

        httpService.getHttpData(apiService.product_details(SpUtil.getUserToken(this), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                Gson gson = new Gson();
                // The data is parsed whatever the response code is; if nothing parses, productInfo
                // is null and setView only applies the fromShop override.
                productInfo = gson.fromJson(httpBean.getData(), new TypeToken<ProductInfo>() {
                }.getType());
                // setView runs before the loading dialog is dismissed, so the content is filled in
                // by the time the dialog goes away.
                setView();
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
            ProductDetail infoBean = productInfo.getStoreInfo();
            tvTitle.setText(productInfo.getStoreInfo().getStore_name());


            tvM.setText("原价" + productInfo.getStoreInfo().getOt_price());
            // The strike-through flag is ORed into the existing paint flags, so the flags already
            // set on the original price are kept.
            tvM.getPaint().setFlags(tvM.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvCouponM.setText("" + productInfo.getStoreInfo().getVip_price());
            tvIntegral.setText(productInfo.getStoreInfo().getGive_integral() + "积分");
            // The coupon amount shown is the original price minus the member price; for example,
            // 199 and 159 give 40.
            tvCoupon.setText((infoBean.getOt_price() - infoBean.getVip_price()) + "");

            // A coupon the user already holds is shown as claimed and made unclickable, the same
            // state get_coupon sets after a successful claim.
            if (infoBean.isCoupon_got()) {
                tvGetcounp.setText("已领取");
                tvGetcounp.setClickable(false);
            } else {
                tvGetcounp.setText("领取");
            }

            // A keyword containing "预售" (pre-sale) switches to the advance layout and hides the
            // coupon row; any other keyword shows the buy layout and the coupon row.
            if (infoBean.getKeyword().contains("预售")) {
                rlAdvance.setVisibility(View.VISIBLE);
                ivAdvance.setVisibility(View.VISIBLE);
                llCounp.setVisibility(View.GONE);
            } else {
                rlBuy.setVisibility(View.VISIBLE);

                ivAdvance.setVisibility(View.GONE);
                llCounp.setVisibility(View.VISIBLE);
            }

            initBannerView();

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);


            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setLoadWithOverviewMode(true);
            // The description is wrapped by getHtmlData and loaded with a null base URL, so any
            // relative links inside it have nothing to resolve against.
            webView.loadDataWithBaseURL(null, getHtmlData(infoBean.getDescription()), "text/html", "utf-8", null);
        }

        // This check is outside the null check and runs last, so shop entries always get the
        // advance layout, even when no details loaded.
        if (fromShop == 1) {
            rlAdvance.setVisibility(View.VISIBLE);
            ivAdvance.setVisibility(View.VISIBLE);
            llCounp.setVisibility(View.GONE);
        }
    }


    /**
     * 重新参杂数据组成<html></html>等标签所组成的字符串
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\",charset=\"UTF-8\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style></head><body>";
        String end = "</body></html>";
        String html = head + bodyHTML + end;
        return html;
    }

    /**
     * Shows the product's slider images in an auto-playing banner with a number indicator; tapping
     * an image opens a full-screen preview of the whole set.
     */
    void initBannerView() {
        final List list_path = productInfo.getStoreInfo().getSlider_image();

        banner.setImageLoader(new MyLoader());
        // 2: 数字指示器
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
        banner.setImages(list_path);
        banner.setBannerAnimation(Transformer.Default);
        // Each slide stays for 3000 ms before the banner moves on.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        // 6: 指示器居中
        banner.setIndicatorGravity(BannerConfig.CENTER)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        ArrayList<ThumbViewInfo> thumbViewInfoList = new ArrayList<>();
                        thumbViewInfoList.clear();
                        // The preview list is rebuilt from every slider image on each tap, each
                        // entry with an empty Rect as its bounds.
                        for (int i = 0; i < list_path.size(); i++) {
                            Rect b = new Rect();
                            //添加图片信息到ThumbViewInfo
                            ThumbViewInfo thumbViewInfo = new ThumbViewInfo((String) list_path.get(i));
                            thumbViewInfo.setBounds(b);
                            thumbViewInfoList.add(thumbViewInfo);
                        }
                        // The preview opens at the tapped banner position, with a number indicator
                        // and single-fling paging.
                        GPreviewBuilder.from(InternationalProductDetailActivity.this)
                                .to(ImageLookActivity.class)
                                .setData(thumbViewInfoList)
                                .setCurrentIndex(position)
                                .setSingleFling(true)
                                .setType(GPreviewBuilder.IndicatorType.Number)
                                .start();
                    }
                }).start();
        // Clips the banner's drawing to its view outline, so content that runs past that shape is
        // not drawn.
        banner.setClipToOutline(true);
    }

    public void showSelectData() {
    }


}
