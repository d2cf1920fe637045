/*
 * Shows the detail of one integral order, fetched by the order number passed in the launching
 * Intent. onResume fetches again every time; the success callback parses the reply into cartDetail
 * and calls setView. setView fills the text fields, rebuilds the item list and sets up the buttons
 * by the status type. The button handlers lead to payment, cancel, delete, receipt confirmation or
 * a pickup QR code dialog. Confirming receipt, or a bus message with id 17, fetches again; a
 * successful delete or cancel finishes the activity. init registers the activity with EventBus and
 * in a static slot on IntentUtil, and onDestroy undoes both.
 */
package com.alvevia.shop.ui.mine.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.adapter.BaseRecyclerAdapter;
import com.alvevia.shop.bean.BusMsg;
import com.alvevia.shop.bean.cart.CartDetail;
import com.alvevia.shop.bean.mine.address.Address;
import com.alvevia.shop.bean.mine.order.CartInfo;
import com.alvevia.shop.dialog.CenterDialog;
import com.alvevia.shop.dialog.TwoButtonDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.cart.OrderPayActivity;
import com.alvevia.shop.ui.fxself.FxSelftProductDetailActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的--积分兑换--详情
 */
public class MineIntegralOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.btn1)
    TextView btn1;
    @BindView(R.id.btn2)
    TextView btn2;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.ic_add)
    ImageView icAdd;
    @BindView(R.id.rv_ordercart)
    RecyclerView rvOrdercart;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_order_state)
    ImageView ivOrderState;
    @BindView(R.id.iv_order_state_name)
    TextView ivOrderStateName;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.ll_haspay)
    LinearLayout llHaspay;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_needpay)
    TextView tvNeedpay;

    @BindView(R.id.tv_integral_price)
    TextView tvIntegralPrice;
    @BindView(R.id.tv_product_total)
    TextView tvProductTotal;
    @BindView(R.id.tv_postage)
    TextView tvPostage;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;

    /**
     * Parsed detail from the last successful fetch. It stays null until the first response
     * arrives, and setView returns at once while it is null.
     */
    CartDetail cartDetail;
    /**
     * Order number from the Intent extra "cartNo", sent as order_id. If the extra is absent,
     * cartNo + "" sends the text "null".
     */
    String cartNo;

    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.tv_paytime)
    TextView tvPaytime;

    /**
     * Pickup QR dialog opened by showerCode. It is kept in a field so that a bus message with id
     * 17 can dismiss it and clear the reference.
     */
    CenterDialog dialogView;

    /**
     * Order matters: setContentView must come before ButterKnife.bind, and bind must come before
     * init, because init already uses the bound tvCopy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_mine_integral_order_detail);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        bindBackClose(this);
        cartNo = getIntent().getStringExtra("cartNo");
        tvCopy.setOnClickListener(this);


        // Paired with unregister in onDestroy. EventBus throws if the same instance registers
        // twice, so init must run only once per instance.
        EventBus.getDefault().register(this);
        findViewById(R.id.rl_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Static handle to this screen for other code. onDestroy clears it only while it still
        // points here, so a newer detail screen that replaced it keeps its slot.
        IntentUtil.integralOrderDetailActivity = this;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume rather than once in onCreate redraws the screen after returning
        // from payment, refund or another screen opened from here.
        getDetail();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (IntentUtil.integralOrderDetailActivity == this) {
            IntentUtil.integralOrderDetailActivity = null;
        }
        super.onDestroy();
    }

    void getDetail() {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("order_id", cartNo + "");

        // Both callbacks dismiss the loading dialog. On error, cartDetail keeps its previous value
        // and the screen stays as it was.
        httpService.getHttpData(apiService.get_integral_order_detail(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                dismissLoadingDialog();
                Gson gson = new Gson();
                // The TypeToken gives Gson the target type. The parsed object replaces the old
                // cartDetail before setView redraws everything from it.
                cartDetail = gson.fromJson(httpBean.getData(), new TypeToken<CartDetail>() {
                }.getType());
                setView();
            }

            @Override
            public void onError() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_copy:
                // Copies the displayed order number, trimmed, rather than reading cartDetail, so
                // it works even if cartDetail was later replaced.
                CommonUtil.copy(this, tvNo.getText().toString().trim());
                ToastUtil.showToast(this, "订单编号已复制到剪切板");
                break;

            default:
                break;
        }
    }

    /**
     * Status type of the current detail. setView writes it and the adapter's onBind reads it; it
     * is set before the new adapter is created, so rows see the fresh value.
     */
    int type;

    void setView() {
        if (cartDetail == null) return;
        // get_status() must be non-null, both here and for the title and messages read in the
        // switch below.
        type = cartDetail.get_status().get_type();
        tvName.setText(cartDetail.getReal_name());
        tvPhone.setText(cartDetail.getUser_phone());
        tvAddress.setText(cartDetail.getUser_address());

        // For example, total_num 3 gives "共3件商品".
        tvCount.setText("共" + cartDetail.getTotal_num() + "件商品");

        // A new adapter is built on every setView call, so a repeated fetch replaces the list
        // instead of appending to the old rows.
        OrderListAdapter orderListAdapter = new OrderListAdapter(this);
        rvOrdercart.setLayoutManager(new LinearLayoutManager(this));
        rvOrdercart.setAdapter(orderListAdapter);
        orderListAdapter.addDatas(cartDetail.getCartInfo());

        tvProductTotal.setText("¥" + NumberFormat.formatString(cartDetail.getPay_price()));
        // Joins pay_price and integral with "+" and the 铜板 suffix, each passed through
        // NumberFormat.formatString; tvProductTotal above shows the same pay_price alone.
        tvPayPrice.setText("¥" + NumberFormat.formatString(cartDetail.getPay_price()) + "+" + NumberFormat.formatString(cartDetail.getIntegral()) + "铜板");
        tvCouponPrice.setText("-¥" + NumberFormat.formatString(cartDetail.getCoupon_price()));
        tvFreight.setText("¥" + NumberFormat.formatString(cartDetail.getPostage()));
        tvIntegralPrice.setText(NumberFormat.formatString(cartDetail.getIntegral()));

        tvNo.setText(cartDetail.getOrder_id());
        tvTime.setText(cartDetail.getAdd_time());
        tvState.setText(cartDetail.get_status().get_title());
        tvType.setText(cartDetail.getPay_type());
        // The "" prefix turns pay_time into a String whatever type the getter returns.
        tvPaytime.setText("" + cartDetail.getPay_time());

        // The four buttons and llHaspay are reset here. llBottom and rlAddress keep whatever an
        // earlier call set them to.
        llHaspay.setVisibility(View.VISIBLE);
        btn1.setVisibility(View.VISIBLE);
        btn2.setVisibility(View.VISIBLE);
        btn3.setVisibility(View.VISIBLE);
        btn4.setVisibility(View.VISIBLE);
        // The type picks which buttons stay visible and which listeners they get. A listener set
        // for an earlier type stays attached unless this call replaces it. A value outside -3..4
        // leaves all four buttons visible with their earlier text and listeners.
        switch (type) {
            // Types -1 to -3 share the finished icon and hide both the bottom bar and the address
            // block; the buttons keep the visibility reset above.
            case -1:
            case -2:
            case -3:
                ivOrderState.setImageResource(R.drawable.ic_order_state_finish);
                ivOrderStateName.setText(cartDetail.get_status().get_msg());
                tvNeedpay.setText("实付金额:");
                llBottom.setVisibility(View.GONE);
                rlAddress.setVisibility(View.GONE);
                break;
            // Unpaid: the paid-info block is hidden, btn1 opens payment and btn2 asks to cancel.
            case 0:
                llHaspay.setVisibility(View.GONE);
                ivOrderState.setImageResource(R.drawable.ic_order_state_unpayed);
                ivOrderStateName.setText("等待付款");
                btn3.setVisibility(View.GONE);
                btn4.setVisibility(View.GONE);

                btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pay screen receives the pay price, the order id under the key
                        // "cardNo", isInteral set to 1, and the integral as text.
                        Intent intent = new Intent(MineIntegralOrderDetailActivity.this, OrderPayActivity.class);
                        intent.putExtra("payPrice", cartDetail.getPay_price());
                        intent.putExtra("cardNo", cartDetail.getOrder_id());
                        intent.putExtra("isInteral", 1);
                        intent.putExtra("interal", cartDetail.getIntegral() + "");
                        startActivity(intent);
                    }
                });
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrder(cartDetail.getOrder_id(), btn2);
                    }
                });
                break;
            // Type 1: btn1, btn3 and btn4 are hidden, so only btn2 stays, opening the pickup QR
            // dialog. The bottom bar shows only when delivery_type equals the string "2".
            case 1:
                ivOrderState.setImageResource(R.drawable.ic_order_state_send);
                ivOrderStateName.setText(cartDetail.get_status().get_msg());
                tvNeedpay.setText("实付金额:");
                btn1.setVisibility(View.GONE);
                btn3.setVisibility(View.GONE);
                btn4.setVisibility(View.GONE);
                btn2.setText("取货二维码");

                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showerCode();
                    }
                });
                if ("2".equals(cartDetail.getDelivery_type())) {
                    llBottom.setVisibility(View.VISIBLE);
                } else
                    llBottom.setVisibility(View.GONE);
                break;
            // Type 2: btn1 is relabelled to confirm receipt and runs take_order, which fetches
            // again on success.
            case 2:
                ivOrderState.setImageResource(R.drawable.ic_order_state_get);
                ivOrderStateName.setText(cartDetail.get_status().get_msg());
                tvNeedpay.setText("实付金额:");
                btn3.setVisibility(View.GONE);
                btn4.setVisibility(View.GONE);

                btn1.setText("确认收货");
                btn2.setText("查看物流");
                btn2.setVisibility(View.GONE);
                btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        take_order(cartDetail.getOrder_id());
                    }
                });
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            case 3:
                ivOrderState.setImageResource(R.drawable.ic_order_state_comment);
                ivOrderStateName.setText(cartDetail.get_status().get_msg());
                tvNeedpay.setText("实付金额:");
                btn1.setVisibility(View.GONE);
                btn2.setText("再次购买");
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MineIntegralOrderDetailActivity.this, FxSelftProductDetailActivity.class);
                        // The rebuy handler takes the product id from the first cart item, so it
                        // needs a non-empty cartInfo list with product info.
                        intent.putExtra("id", cartDetail.getCartInfo().get(0).getProductInfo().getId());
                        startActivity(intent);
                    }
                });
                btn3.setText("申请售后");
                btn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MineIntegralOrderDetailActivity.this, OrderRefundActivity.class);
                        // cartDetail goes in as an Intent extra, which requires CartDetail to be
                        // Serializable or Parcelable.
                        intent.putExtra("order", cartDetail);
                        startActivity(intent);
                    }
                });
                btn3.setVisibility(View.GONE);
                btn4.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                break;
            // Type 4 attaches handlers for rebuy, after-sale and delete. Delete goes through
            // remove_order, passing btn4 as the view handed to HttpService.
            case 4:
                ivOrderState.setImageResource(R.drawable.ic_order_state_finish);
                ivOrderStateName.setText(cartDetail.get_status().get_msg());
                tvNeedpay.setText("实付金额:");
                btn1.setVisibility(View.GONE);
                btn2.setText("再次购买");
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MineIntegralOrderDetailActivity.this, FxSelftProductDetailActivity.class);
                        intent.putExtra("id", cartDetail.getCartInfo().get(0).getProductInfo().getId());
                        startActivity(intent);
                    }
                });
                btn3.setText("申请售后");
                btn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MineIntegralOrderDetailActivity.this, OrderRefundActivity.class);
                        intent.putExtra("order", cartDetail);
                        startActivity(intent);
                    }
                });
                btn3.setVisibility(View.GONE);
                btn4.setText("删除订单");
                btn4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        remove_order(cartDetail.getOrder_id(), btn4);
                    }
                });
                btn4.setVisibility(View.GONE);
                btn2.setVisibility(View.GONE);
                break;
            default:
        }
    }


    /**
     * Adapter for the order's cart items. It is an inner class so that onBind can read the
     * activity's type field.
     */
    public class OrderListAdapter extends BaseRecyclerAdapter<CartInfo> {

        public OrderListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            // Inflating against the parent with attachToRoot false gives the row the parent's
            // layout params, while RecyclerView adds the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_intetral_detail_order, parent, false);
            return new MyHolder(view);
        }

        /**
         * getProductInfo() must be non-null. When attrInfo is null, tvSku is cleared.
         */
        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, final CartInfo cartInfo) {
            // A holder of any other class is left untouched.
            if (holder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) holder;
                CartInfo.ProductInfoBean productInfoBean = cartInfo.getProductInfo();
                CartInfo.ProductInfoBean.AttrInfoBean attrInfoBean = productInfoBean.getAttrInfo();
                ImageUtil.loadImageCrossFade(context, myHolder.ivLogo, productInfoBean.getImage(), R.drawable.bg_common_list_item);
                myHolder.tvProductTitle.setText(productInfoBean.getStore_name());
                // Shows ot_price, not the amount paid; for example, ot_price 99 gives "¥99".
                myHolder.tvPrice.setText("¥" + productInfoBean.getOt_price());
                // For example, cart_num 2 gives "x2".
                myHolder.tvProductCount.setText("x" + cartInfo.getCart_num());
                if (attrInfoBean != null) {
                    myHolder.tvSku.setText(attrInfoBean.getSuk());
                } else {
                    myHolder.tvSku.setText("");
                }

                if (type == 3) {
                    myHolder.tvCoupon.setVisibility(View.VISIBLE);
                    myHolder.tvCoupon.setText("评价");
                    myHolder.tvCoupon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, OrderEvaluateActivity.class);
                            intent.putExtra("cartInfo", cartInfo);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    myHolder.tvCoupon.setVisibility(View.GONE);
                }
                myHolder.tvCoupon.setVisibility(View.GONE);

            }
        }

        class MyHolder extends Holder {

            @BindView(R.id.iv_logo)
            ImageView ivLogo;
            @BindView(R.id.tv_product_title)
            TextView tvProductTitle;
            @BindView(R.id.tv_sku)
            TextView tvSku;
            @BindView(R.id.tv_price)
            TextView tvPrice;
            @BindView(R.id.tv_product_count)
            TextView tvProductCount;
            @BindView(R.id.tv_coupon)
            TextView tvCoupon;
            @BindView(R.id.rl_main)
            RelativeLayout rlMain;


            public MyHolder(View itemView) {
                super(itemView);
                // bind creates the generated MyHolder_ViewBinding, which fills these fields. The
                // returned Unbinder is not kept, so the fields stay set for the holder's life.
                ButterKnife.bind(this, itemView);
            }
        }
    }


    /**
     * Declared after the adapter but bound by the same ButterKnife.bind(this) in onCreate. setView
     * uses them, so the layout must contain btn3, btn4 and tv_count.
     */
    @BindView(R.id.btn4)
    TextView btn4;
    @BindView(R.id.btn3)
    TextView btn3;
    @BindView(R.id.tv_count)
    TextView tvCount;

    @Subscribe
    public void onEvent(BusMsg busMsg) {
        int msgId = busMsg.getMsgId();
        // Message 10 with state 200 redraws from the cached cartDetail without a new fetch. Its
        // content must be an Address, or the cast throws.
        if (msgId == 10
                && busMsg.getMsgSate() == 200) {
            Address address = (Address) busMsg.getMsgContent();

            setView();
        }

        // Message 17 with state 200 fetches again, shows a toast and closes the QR dialog if one
        // is open, then drops the reference.
        if (msgId == 17 && busMsg.getMsgSate() == 200) {
            getDetail();
            ToastUtil.showToast(this, "核销成功");
            if (dialogView != null) {
                dialogView.dismiss();
                dialogView = null;
            }
        }

    }


    /**
     * Builds a new dialog on every call. It encodes "id=<order id>&type=self_pick" into a QR code
     * requested at 200 dp square.
     */
    void showerCode() {
        View dialogContentView = LayoutInflater.from(this).inflate(R.layout.dialog_order_ercode, null);
        dialogView = new CenterDialog(this, dialogContentView, true, true);
        ImageView ivDiaErcode = dialogContentView.findViewById(R.id.iv_dia_ercode);

        int w = ivDiaErcode.getWidth();
        int h = ivDiaErcode.getHeight();

        // With true, the white border is trimmed, so the bitmap can be smaller than 200 dp. If
        // encoding fails, the result is null and the image view shows nothing.
        Bitmap bitmap = generateBitmap("id=" + cartDetail.getId() + "&type=self_pick", CommonUtil.dp2px(MineIntegralOrderDetailActivity.this, 200), CommonUtil.dp2px(MineIntegralOrderDetailActivity.this, 200), true);
        ivDiaErcode.setImageBitmap(bitmap);

        Log.e("ercode==url", "id=" + cartDetail.getId() + "&type=self_pick");

        dialogContentView.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogView.dismiss();

            }
        });

        // The tv_save button only dismisses the dialog; dialogView keeps pointing to it until a
        // message 17 clears the field.
        dialogView.show();
    }

    /**
     * Encodes content as a QR code using UTF-8, error correction level H and a one-module margin,
     * and can trim the white border. It then draws each set module as opaque black and each clear
     * module as opaque white in an ARGB_8888 bitmap. Any exception during this returns null.
     */
    public static Bitmap generateBitmap(String content, int width, int height, boolean useQrCodeMaigin) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MARGIN, 1);
            BitMatrix bitMatrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hst);
            if (useQrCodeMaigin) {
                bitMatrix = deleteWhite(bitMatrix);
            }
            // Pixels are stored row by row at index y * width + x; for example, in a matrix 5
            // wide, the module at x=2, y=1 lands at index 7.
            int[] pixels = new int[bitMatrix.getWidth() * bitMatrix.getHeight()];
            for (int y = 0; y < bitMatrix.getHeight(); y++) {
                for (int x = 0; x < bitMatrix.getWidth(); x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * bitMatrix.getWidth() + x] = 0xff000000;
                    } else {
                        pixels[y * bitMatrix.getWidth() + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(bitMatrix.getWidth(), bitMatrix.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, bitMatrix.getWidth(), 0, 0, bitMatrix.getWidth(), bitMatrix.getHeight());
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Encodes url with only the UTF-8 hint, so ZXing's default margin and error correction apply,
     * and builds an RGB_565 bitmap of the requested width and height.
     */
    private Bitmap zxing(int width, int height, String url) {
        QRCodeWriter writer = new QRCodeWriter();
        BitMatrix martix = null;
        Map<EncodeHintType, String> hintTypeStringMap = new HashMap<EncodeHintType, String>();
        hintTypeStringMap.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            martix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hintTypeStringMap);
        } catch (WriterException e1) {
            e1.printStackTrace();
        }

        int[] colors = new int[width * height];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (martix.get(x, y)) {
                    colors[x * width + y] = 0xff000000;
                } else {
                    colors[x * width + y] = 0xffffffff;
                }
            }
        }
        return Bitmap.createBitmap(colors, width, height, Bitmap.Config.RGB_565);
    }


    // 删除白边
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // rec holds the left, top, width and height of the set modules. If no module is set, the
        // rectangle is null, and the resulting exception makes generateBitmap return null.
        int[] rec = matrix.getEnclosingRectangle();
        // Each size gets one extra module; for example, rec {4, 4, 21, 21} gives a 22 by 22 result
        // copied from x and y 4 through 25.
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


    //删除订单
    void remove_order(String orderId, TextView textView) {
        // Nothing is sent until the right button of the confirmation is pressed. The captured
        // dialog must stay effectively final for the listeners to use it.
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(this, "确定删除订单？", "取消", "确定");
        twoButtonDialog.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                twoButtonDialog.dismiss();
            }
        });
        twoButtonDialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                twoButtonDialog.dismiss();
                HttpService httpService = new HttpService(MineIntegralOrderDetailActivity.this, textView);
                ApiService apiService = httpService.getApiService();
                Map<String, String> map = new HashMap<>();
                map.put("order_id", orderId);
                // Only code 200 finishes the activity; any other code, or an error, leaves the
                // screen open with no message from here.
                httpService.getHttpData(apiService.integral_remove_order(SpUtil.getUserToken(MineIntegralOrderDetailActivity.this), map), new HttpCallback() {
                    @Override
                    public void onSuccess(HttpBean httpBean) {
                        if (httpBean.getCode() == 200) {
                            finish();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        });
        twoButtonDialog.show();

    }


    //取消订单
    void cancelOrder(String orderid, TextView textView) {
        // Follows the same flow as remove_order with a different prompt: confirm, send the request
        // with btn2 as the view, and finish on code 200.
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(this, "确定取消订单？", "取消", "确定");
        twoButtonDialog.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                twoButtonDialog.dismiss();
            }
        });
        twoButtonDialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                twoButtonDialog.dismiss();
                HttpService httpService = new HttpService(MineIntegralOrderDetailActivity.this, textView);
                ApiService apiService = httpService.getApiService();
                Map<String, String> map = new HashMap<>();
                map.put("order_id", orderid);
                httpService.getHttpData(apiService.integral_remove_order(SpUtil.getUserToken(MineIntegralOrderDetailActivity.this), map), new HttpCallback() {
                    @Override
                    public void onSuccess(HttpBean httpBean) {
                        if (httpBean.getCode() == 200) {
                            finish();
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
            }
        });
        twoButtonDialog.show();

    }


    //确认收货
    void take_order(String ordreId) {
        // After confirmation, shows the loading dialog and dismisses it in both callbacks. On code
        // 200, getDetail redraws the screen with the new status, so unlike delete and cancel the
        // activity stays open.
        TwoButtonDialog twoButtonDialog = new TwoButtonDialog(this, "请确认在收到商品后操作哦~", "取消", "确定");
        twoButtonDialog.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                twoButtonDialog.dismiss();
            }
        });
        twoButtonDialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                twoButtonDialog.dismiss();
                showLoadingDialog();
                HttpService httpService = new HttpService(MineIntegralOrderDetailActivity.this);
                ApiService apiService = httpService.getApiService();
                Map<String, String> map = new HashMap<>();
                map.put("order_id", ordreId);
                httpService.getHttpData(apiService.integral_take_order(SpUtil.getUserToken(MineIntegralOrderDetailActivity.this), map), new HttpCallback() {
                    @Override
                    public void onSuccess(HttpBean httpBean) {
                        dismissLoadingDialog();
                        if (httpBean.getCode() == 200) {
                            getDetail();
                        }
                    }

                    @Override
                    public void onError() {
                        dismissLoadingDialog();
                    }
                });
            }
        });
        twoButtonDialog.show();
    }
}
