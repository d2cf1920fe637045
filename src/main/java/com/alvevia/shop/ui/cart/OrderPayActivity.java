/*
 * Lets the user pay for an order with WeChat Pay or from the account balance, within a one-hour
 * countdown. onCreate reads the order data from the launching Intent in init and starts the timer.
 * It then fetches the balance asynchronously through getUserData and setXB, and fills the screen
 * in setView. Tapping pay runs pay(), which either creates the order from a ConfirmOrder or pays
 * an existing one by its number, using the normal or the integral endpoint as isInteral says. On a
 * 200 reply it records the order in IntentUtil statics and opens OrderPaySuccessActivity, or hands
 * a WeChat request to wxPay.
 */
package com.alvevia.shop.ui.cart;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.R;
import com.alvevia.shop.bean.cart.WxPay;
import com.alvevia.shop.bean.mine.UserData;
import com.alvevia.shop.bean.mine.order.CartInfo;
import com.alvevia.shop.bean.mine.order.ConfirmOrder;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.net.Urls;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class OrderPayActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.tv_timne)
    TextView tvTimne;
    @BindView(R.id.iv_wx_check)
    ImageView ivWxCheck;
    @BindView(R.id.rl_wx)
    RelativeLayout rlWx;
    @BindView(R.id.iv_local_check)
    ImageView ivLocalCheck;
    @BindView(R.id.rl_local)
    RelativeLayout rlLocal;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.rl_advance)
    RelativeLayout rlAdvance;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tv_xb_pay)
    TextView tvXbPay;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rl_money)
    RelativeLayout rlMoney;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.rl_integral)
    RelativeLayout rlIntegral;
    @BindView(R.id.tv_paytype)
    LinearLayout tvPaytype;

    /**
     * setView forces this to 2 when the price is zero, and the two method rows set it on tap;
     * pay() reads it both to build the request and to decide how to handle the reply.
     */
    int payType = 1;//支付类型 付款方式：1微信付款；2余额付款
    /**
     * Counts down one hour (3,600,000 ms) in one-second ticks; init starts it and onDestroy
     * cancels it.
     */
    CountDownTimer timer = new CountDownTimer(1000 * 3600, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished is cut to whole seconds, e.g. 3,599,400 ms gives 3599 s, shown
            // as 0 hours 59 minutes 59 seconds.
            tvTimne.setText(formatLongToTimeStr(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            tvOrderState.setText("订单已超时");
            // Once the hour runs out the pay button stops taking clicks; the two method rows keep
            // their listeners.
            btnPay.setClickable(false);
        }
    };
    //余额数据
    UserData userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(OrderPayActivity.this, true);
        setContentView(R.layout.activity_order_pay);
        // Views must be bound before init, which sets listeners on them and starts the timer that
        // writes to tvTimne.
        ButterKnife.bind(OrderPayActivity.this);
        init();
        getUserData();
        IntentUtil.orderPayActivity = this;
        // setView must run after init because it reads payPrice, isInteral and interal, which init
        // copies from the Intent.
        setView();
    }

    /**
     * 设置view展示
     */
    void setView() {
        // The raw double is appended here, unlike the NumberFormat value that onClick shows later.
        tvMoney.setText(payPrice + "元");
        // isInteral 1 marks an integral order, whose cost in 铜板 comes from the interal extra.
        if (isInteral == 1) {
            rlIntegral.setVisibility(View.VISIBLE);
            tvIntegral.setText(interal + "铜板");
        } else {
            rlIntegral.setVisibility(View.GONE);
        }
        // A zero price hides the amount row and the method chooser and switches to balance
        // payment, so pay() still requires userData to be loaded before it sends anything.
        if (payPrice == 0) {
            rlMoney.setVisibility(View.GONE);
            tvPaytype.setVisibility(View.GONE);
            payType = 2;
        }
    }

    /**
     * 初始化
     */
    void init() {
        setTitle("支付订单");
        bindBackClose(OrderPayActivity.this);
        // Missing extras fall back to 0 for isInteral, payPrice and addressId, and to null for the
        // strings and orderDetail.
        isInteral = getIntent().getIntExtra("isInteral", 0);
        interal = getIntent().getStringExtra("interal");
        // The caller's order number is the first value of IntentUtil.payOrder, and pay() may
        // replace it with the id the server returns; isIntegral is copied so
        // OrderPaySuccessActivity can pick the detail screen.
        IntentUtil.payOrder = getIntent().getStringExtra("cardNo");
        IntentUtil.isIntegral = isInteral;
        rlWx.setOnClickListener(this);
        rlLocal.setOnClickListener(this);
        btnPay.setOnClickListener(this);

        payPrice = getIntent().getDoubleExtra("payPrice", 0);
        // A non-null orderDetail means the order is created at pay time; null means the order
        // numbered cardNo already exists and is only paid.
        orderDetail = (ConfirmOrder) getIntent().getSerializableExtra("orderDetail");
        addressId = getIntent().getIntExtra("addressId", 0);
        timer.start();
    }

    /**
     * 获取用户信息
     */
    void getUserData() {
        String access_token = SpUtil.getUserToken(this);
        Map<String, String> params = new HashMap<>();
        // A separate OkHttp client and Retrofit instance are built here instead of HttpService,
        // with the scalars converter so the body arrives as a plain String.
        final OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASE_URL)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        ApiService apiService = retrofit.create(ApiService.class);
        // The params map goes out empty; only the token identifies the user.
        Call<String> call = apiService.getUserData(access_token, params);

        // Retrofit on Android runs enqueue callbacks on the main thread, so setXB may update views
        // directly.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {

                    // The "data" member of the JSON reply is mapped onto UserData; a null body or
                    // any parse error ends in the empty catch and leaves userData null.
                    JsonElement jsonElement = new JsonParser().parse(response.body()
                            .toString());
                    String data = jsonElement.getAsJsonObject().get("data")
                            .toString();
                    Gson gson = new Gson();
                    userData = gson.fromJson(data, new TypeToken<UserData>() {
                    }.getType());
                    setXB();
                } catch (Exception e) {

                }

            }

            // A failed request is ignored, so the balance text stays unset and balance payment is
            // refused.
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });

    }

    /**
     * 设置余额信息
     */
    void setXB() {
        if (userData != null) {
            // Both amounts are the full balance, so the stated maximum deduction always equals
            // what the user holds.
            tvXbPay.setText("您共有" + NumberFormat.formatString(userData.getNow_money()) + ",最高抵扣" + NumberFormat.formatString(userData.getNow_money()) + "元");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps timer callbacks from writing to the views of a destroyed screen.
        timer.cancel();
        IntentUtil.orderPayActivity = null;
    }

    /**
     * 时间转换
     */
    public String formatLongToTimeStr(Long time) {
        int hour = 0;
        int minute = 0;
        int second = time.intValue();
        if (second >= 60) {
            minute = second / 60; //取整
            second = second % 60; //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return "请在" + hour + "小时" + minute + "分" + second + "秒内完成支付";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_wx:
                // Each row ticks its own icon and clears the other, so only one method shows as
                // chosen.
                payType = 1;
                ivWxCheck.setImageResource(R.drawable.ic_reg_checked);
                ivLocalCheck.setImageResource(R.drawable.ic_reg_uncheck);
                tvMoney.setText(NumberFormat.formatString(payPrice) + "元");
                break;
            case R.id.rl_local:
                payType = 2;
                ivWxCheck.setImageResource(R.drawable.ic_reg_uncheck);
                ivLocalCheck.setImageResource(R.drawable.ic_reg_checked);
                // The balance row shows the amount without the 元 suffix that the WeChat row adds.
                tvMoney.setText(NumberFormat.formatString(payPrice));
                break;
            case R.id.btn_pay:
                pay();
                break;
        }
    }

    /**
     * Amount due in 元, from the payPrice extra; 0 makes setView hide the payment UI.
     */
    double payPrice;//支付金额
    ConfirmOrder orderDetail;
    /**
     * 0 means no address was passed, and pay() then sends no addressId.
     */
    int addressId;
    int isInteral;
    /**
     * Integral cost text passed on to the success screen, where null hides the integral row.
     */
    String interal;

    /**
     * A balance payment is refused before any network call when the balance is unknown or below
     * payPrice, e.g. 30.0 held against 45.5 due.
     */
    void pay() {
        if (payType == 2) {
            if (userData == null) {
                ToastUtil.showToast(OrderPayActivity.this, "余额不足，请使用其他方式支付");
                return;
            } else if (userData.getNow_money() < payPrice) {
                ToastUtil.showToast(OrderPayActivity.this, "余额不足，请使用其他方式支付");
                return;
            }
        }
        showLoadingDialog();
        HttpService httpService = new HttpService(OrderPayActivity.this);
        ApiService apiService = httpService.getApiService();
        Map<String, Object> map = new HashMap<>();
        // A lottery id held in IntentUtil is passed along only when present.
        if (IntentUtil.lottery_id != null) {
            map.put("lottery_id", IntentUtil.lottery_id);
        }
        if (addressId != 0) {
            // Sent as a String, while useIntegral below goes as an Integer.
            map.put("addressId", addressId + "");
        }
        Call<String> call;
        // A new order carries the method under "payType" plus its key, coupons, integral flag and
        // note; an existing order carries it under "paytype" plus its number as "uni".
        if (orderDetail != null) {
            if (payType == 1) {
                map.put("payType", "weixin");
            } else {
                map.put("payType", "yue");
            }
            map.put("key", orderDetail.getOrderKey());
            List<CartInfo> cartInfos = orderDetail.getCartInfo();
            String coupons_id = "";
            // Joins the cart item ids (getId), not coupon ids, of items whose coupon is used. The
            // comma is added before every joined id but the first. Example: ids 3, 4, 5 with
            // coupons on 3 and 5 give "3,5"; with a coupon on 3 only, they give "3". No items give
            // "".
            for (int i = 0; i < cartInfos.size(); i++) {
                if (cartInfos.get(i).getProductInfo().isCouponUsed()) {
                    if (!coupons_id.isEmpty()) {
                        coupons_id = coupons_id + ",";
                    }
                    coupons_id = coupons_id + cartInfos.get(i).getId();
                }
            }
            map.put("coupons_id", coupons_id);
            if (orderDetail.isUseIntegral()) {
                map.put("useIntegral", 1);
            } else {
                map.put("useIntegral", 0);
            }
            map.put("mark", orderDetail.getMark());
            if (isInteral == 1) {
                // A posttype of 1, or no posttype extra, gives delivery_type "1"; any other value
                // gives "2".
                if (getIntent().getIntExtra("posttype", 1) == 1) {
                    map.put("delivery_type", "1");
                } else {
                    map.put("delivery_type", "2");
                }
                call = apiService.integral_create_order(SpUtil.getUserToken(OrderPayActivity.this), map);
            } else {
                call = apiService.create_order(SpUtil.getUserToken(OrderPayActivity.this), map);
            }
        } else {
            if (payType == 1) {
                map.put("paytype", "weixin");
            } else {
                map.put("paytype", "yue");
            }
            map.put("uni", getIntent().getStringExtra("cardNo"));
            if (isInteral == 1) {
                call = apiService.integral_pay_order(SpUtil.getUserToken(OrderPayActivity.this), map);
            } else {
                call = apiService.pay_order(SpUtil.getUserToken(OrderPayActivity.this), map);
            }
        }
        httpService.getHttpData(call, new HttpCallback() {
            @Override
            public void onSuccess(HttpBean bean) {
                // The dialog is closed first so it does not stay up on a non-200 reply or a parse
                // error.
                dismissLoadingDialog();
                try {
                    // Only code 200 counts as success; any other code shows a toast and leaves
                    // this screen open for another try.
                    if (bean.getCode() == 200) {
                        Gson gson = new Gson();
                        if (payType == 1) {
                            WxPay wxPayData = gson.fromJson(bean.getData(), new TypeToken<WxPay>() {
                            }.getType());
                            if (orderDetail != null) {
                                // For a new order the server's order id replaces the caller's
                                // number; for an existing order that number is kept.
                                IntentUtil.payOrder = wxPayData.getResult().getOrderId();
                            }
                            IntentUtil.payPrice = payPrice;
                            // A reply without jsConfig opens the success screen at once; with
                            // jsConfig, wxPay sends the request to WeChat and this screen is not
                            // finished here.
                            if (wxPayData.getResult().getJsConfig() == null) {
                                Intent intent2 = new Intent(OrderPayActivity.this, OrderPaySuccessActivity.class);
                                intent2.putExtra("payType", payType);
                                intent2.putExtra("payPrice", payPrice);
                                intent2.putExtra("interal", interal);
                                intent2.putExtra("posttype", getIntent().getIntExtra("posttype", 1));
                                startActivity(intent2);
                                finish();
                            } else {
                                wxPay(wxPayData);
                            }
                        } else {
                            if (orderDetail != null) {
                                // The balance reply is parsed as WxPay as well, only to read the
                                // new order id.
                                WxPay wxPayData = gson.fromJson(bean.getData(), new TypeToken<WxPay>() {
                                }.getType());
                                IntentUtil.payOrder = wxPayData.getResult().getOrderId();
                            } else {
                                IntentUtil.payOrder = getIntent().getStringExtra("cardNo");
                            }

                            Intent intent2 = new Intent(OrderPayActivity.this, OrderPaySuccessActivity.class);
                            intent2.putExtra("payType", payType);
                            intent2.putExtra("payPrice", payPrice);
                            intent2.putExtra("posttype", getIntent().getIntExtra("posttype", 1));
                            intent2.putExtra("interal", interal);
                            startActivity(intent2);
                            finish();
                        }
                        // The submit-order screens are closed on every 200 reply, including when
                        // the WeChat step is still pending.
                        if (IntentUtil.submitOrderActivity != null) {
                            IntentUtil.submitOrderActivity.finish();
                            IntentUtil.submitOrderActivity = null;
                        }
                        if (IntentUtil.integralSubmitOrderActivity != null) {
                            IntentUtil.integralSubmitOrderActivity.finish();
                            IntentUtil.integralSubmitOrderActivity = null;
                        }
                    } else {
                        ToastUtil.showToast(OrderPayActivity.this, "支付失败，请选择其他方式支付");
                    }
                } catch (Exception e) {
                    // Exceptions from parsing are only printed; the loading dialog is already
                    // gone.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError() {
                // On a network error only the dialog closes, and the pay button still works.
                dismissLoadingDialog();
            }
        });
    }

    void wxPay(WxPay wxPay) {
        try {
            // Every PayReq field except appId comes from the server's jsConfig, with timeStamp
            // turned into a String; any exception, such as a null result, is swallowed and no
            // request is sent.
            IWXAPI wxapi = WXAPIFactory.createWXAPI(this, CommonUtil.APP_ID);
            PayReq req = new PayReq();
            req.appId = CommonUtil.APP_ID;
            req.partnerId = wxPay.getResult().getJsConfig().getPartnerid();
            req.prepayId = wxPay.getResult().getJsConfig().getPrepayid();
            req.packageValue = wxPay.getResult().getJsConfig().getPackageX();
            req.nonceStr = wxPay.getResult().getJsConfig().getNoncestr();
            req.timeStamp = wxPay.getResult().getJsConfig().getTimestamp() + "";
            req.sign = wxPay.getResult().getJsConfig().getSign();
            // An order payment, whatever a recharge before it left in the flag.
            IntentUtil.isRecharge = false;
            wxapi.sendReq(req);
        } catch (Exception e) {
        }
    }

}
