/*
 * Shows one order's details. The activity reads the order number from its intent, fetches the
 * order from the server on every resume, and fills the address, the totals, the item list and the
 * bottom buttons from the parsed CartDetail. The order's status type, kept in the type field,
 * decides which of the four buttons show and what they do. The nested adapter reads the same field
 * to offer a review link on each item. Cancel, delete and confirm-receipt each ask for
 * confirmation in a two-button dialog before calling the server. Cancel and delete close the page
 * on code 200, while confirm-receipt reloads the details.
 */
package com.alvevia.shop.ui.mine.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

/**
 * 订单详情页面
 **/
public class MineOrderDetailActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;

    @BindView(R.id.iv_order_state)
    ImageView ivOrderState;
    @BindView(R.id.iv_order_state_name)
    TextView ivOrderStateName;
    @BindView(R.id.ic_add)
    ImageView icAdd;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.rv_ordercart)
    RecyclerView rvOrdercart;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_product_total)
    TextView tvProductTotal;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.tv_integral_price)
    TextView tvIntegralPrice;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.ll_haspay)
    LinearLayout llHaspay;
    @BindView(R.id.btn1)
    TextView btn1;
    @BindView(R.id.btn2)
    TextView btn2;
    @BindView(R.id.btn3)
    TextView btn3;
    @BindView(R.id.btn4)
    TextView btn4;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_paytime)
    TextView tvPaytime;
    @BindView(R.id.tv_needpay)
    TextView tvNeedpay;
    @BindView(R.id.tv_copy)
    TextView tvCopy;


    /**
     * Order key taken from the cartNo extra and sent as the uni parameter when fetching details.
     */
    String cartNo;
    /**
     * Last order parsed by getDetail. It stays null until the first successful response, and
     * setView returns early while it is null. Button listeners read it when clicked, so they act
     * on the latest fetch.
     */
    CartDetail cartDetail;
    /**
     * Read from the isIntegral extra, 0 when the extra is absent.
     */
    int isIntegral;
    /**
     * Status type of the current order, copied in setView. The case comments give 0 awaiting
     * payment, 1 awaiting shipment, 2 awaiting receipt, 3 awaiting review and 4 completed, and -1
     * to -3 share one layout.
     */
    int type;

    /**
     * Order matters here: the layout must be set before ButterKnife.bind, and binding must come
     * before init, which uses tvCopy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(MineOrderDetailActivity.this, true);
        setContentView(R.layout.activity_mine_order_detail);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Reads the intent extras and wires the click handlers. Loading is left to onResume so it runs
     * on first show and again on every return to this page.
     */
    void init() {

        bindBackClose(this);
        cartNo = getIntent().getStringExtra("cartNo");
        isIntegral = getIntent().getIntExtra("isIntegral", 0);
        tvCopy.setOnClickListener(this);

        // The address row gets an empty listener, so a tap on it is handled and does nothing.
        findViewById(R.id.rl_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //地址点击不做处理
            }
        });

        // Stores this instance in a static field of IntentUtil so other code can reach the open
        // detail page. onDestroy clears it.
        IntentUtil.orderDetailActivity = this;
    }

    /**
     * Fetching on each resume redraws the page after the user comes back from the pay, refund or
     * review screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getDetail();
    }

    @Override
    protected void onDestroy() {
        // Clears the slot only if it still points to this instance. A newer detail page that
        // registered itself later is therefore not unset when an older one is destroyed.
        if (IntentUtil.orderDetailActivity == this) {
            IntentUtil.orderDetailActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Fetches the order by cartNo with the user's token, parses the data into cartDetail with
     * Gson, then calls setView. The loading dialog is dismissed on both outcomes. On error, the
     * previous cartDetail and the views stay as they are.
     */
    void getDetail() {
        HttpService httpService = new HttpService(MineOrderDetailActivity.this);
        ApiService service = httpService.getApiService();
        HashMap<String, String> params = new HashMap<>();
        params.put("uni", cartNo + "");
        httpService.getHttpData(service.get_order(SpUtil.getUserToken(MineOrderDetailActivity.this), params), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                dismissLoadingDialog();
                Gson gson = new Gson();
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


    /**
     * Copies the order number as shown in tvNo, trimmed, to the clipboard. The other views use
     * their own listeners.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_copy) {
            CommonUtil.copy(MineOrderDetailActivity.this, tvNo.getText().toString().trim());
            ToastUtil.showToast(MineOrderDetailActivity.this, "订单编号已复制到剪切板");
        }
    }


    /**
     * Rebuilds the page from cartDetail. It fills the text fields and attaches a fresh item
     * adapter. It then makes all four buttons and the paid-info section visible, and the status
     * switch hides what does not apply. Without that reset, a view hidden for an earlier status
     * would stay hidden after a reload. For example, when confirm-receipt moves type from 2 to 4,
     * btn3 and btn4 must reappear.
     */
    void setView() {

        if (cartDetail == null) {
            return;
        }

        // Set before the adapter is created and filled, because onBind reads type to decide
        // whether each row shows the review link.
        this.type = cartDetail.get_status().get_type();

        tvName.setText(cartDetail.getReal_name());
        tvPhone.setText(cartDetail.getUser_phone());
        tvAddress.setText(cartDetail.getUser_address());

        tvCount.setText("共" + cartDetail.getTotal_num() + "件商品");
        // A new adapter is attached on every call, so a reload replaces the list instead of adding
        // to the old rows.
        OrderListAdapter orderListAdapter = new OrderListAdapter(this);
        rvOrdercart.setLayoutManager(new LinearLayoutManager(this));
        rvOrdercart.setAdapter(orderListAdapter);
        orderListAdapter.addDatas(cartDetail.getCartInfo());

        tvProductTotal.setText("¥" + NumberFormat.formatString(cartDetail.getTotal_price()));
        tvPayPrice.setText("¥" + NumberFormat.formatString(cartDetail.getPay_price()));
        tvFreight.setText("¥" + NumberFormat.formatString(cartDetail.getTotal_postage()));
        // The coupon amount gets a -¥ prefix, while the points deduction on the next line gets
        // only a minus sign.
        tvCouponPrice.setText("-¥" + NumberFormat.formatString(cartDetail.getCoupon_price()));
        tvIntegralPrice.setText("-" + NumberFormat.formatString(cartDetail.getDeduction_price()));
        tvNo.setText(cartDetail.getOrder_id());
        tvTime.setText(cartDetail.get_add_time());
        tvState.setText(cartDetail.get_status().get_title());
        tvType.setText(cartDetail.get_status().get_payType());
        tvPaytime.setText(cartDetail.get_pay_time() + "");


        btn1.setVisibility(View.VISIBLE);
        btn2.setVisibility(View.VISIBLE);
        btn3.setVisibility(View.VISIBLE);
        btn4.setVisibility(View.VISIBLE);
        llHaspay.setVisibility(View.VISIBLE);

        // A type outside 0 to 4 and -1 to -3 matches no case, leaving all four buttons visible
        // with their earlier text and listeners.
        switch (type) {
            // Awaiting payment: btn1 opens payment with the pay price and the order id under the
            // extra name cardNo, btn2 cancels, and the paid-info section is hidden.
            case 0:
                //待付款
                llHaspay.setVisibility(View.GONE);
                ivOrderState.setImageResource(R.drawable.ic_order_state_unpayed);
                ivOrderStateName.setText("等待付款");

                btn3.setVisibility(View.GONE);
                btn4.setVisibility(View.GONE);

                btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MineOrderDetailActivity.this, OrderPayActivity.class);
                        intent.putExtra("payPrice", cartDetail.getPay_price());
                        intent.putExtra("cardNo", cartDetail.getOrder_id());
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
            // Awaiting shipment: only btn2 remains, relabelled as a refund request. It passes the
            // whole CartDetail to the refund screen under the order extra.
            case 1:
                //待发货


                ivOrderState.setImageResource(R.drawable.ic_order_state_send);
                ivOrderStateName.setText(cartDetail.get_status().get_msg());
                tvNeedpay.setText("实付金额:");

                btn1.setVisibility(View.GONE);
                btn3.setVisibility(View.GONE);
                btn4.setVisibility(View.GONE);

                btn2.setText("申请退款");
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MineOrderDetailActivity.this, OrderRefundActivity.class);
                        intent.putExtra("order", cartDetail);
                        startActivity(intent);
                    }
                });

                break;
            // Awaiting receipt: btn2 is relabelled and given an empty listener but then hidden, so
            // btn1, confirm receipt, is the only action shown.
            case 2:
                //待收货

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
            // Awaiting review: btn2 buys again and btn3 opens after-sales. Each item row also gets
            // a review link through the adapter, because type is 3.
            case 3:
                //待评价


                ivOrderState.setImageResource(R.drawable.ic_order_state_comment);
                ivOrderStateName.setText(cartDetail.get_status().get_msg());
                tvNeedpay.setText("实付金额:");

                btn1.setVisibility(View.GONE);

                btn2.setText("再次购买");
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MineOrderDetailActivity.this, FxSelftProductDetailActivity.class);
                        // Buy again opens the product of the first item in the order only.
                        intent.putExtra("id", cartDetail.getCartInfo().get(0).getProductInfo().getId());
                        startActivity(intent);
                    }
                });

                btn3.setText("申请售后");
                btn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MineOrderDetailActivity.this, OrderRefundActivity.class);
                        intent.putExtra("order", cartDetail);
                        startActivity(intent);
                    }
                });

                btn4.setVisibility(View.GONE);

                break;
            // Completed: same as awaiting review, plus btn4, which deletes the order through
            // remove_order.
            case 4:
                //已完成

                ivOrderState.setImageResource(R.drawable.ic_order_state_finish);
                ivOrderStateName.setText(cartDetail.get_status().get_msg());
                tvNeedpay.setText("实付金额:");

                btn1.setVisibility(View.GONE);

                btn2.setText("再次购买");
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MineOrderDetailActivity.this, FxSelftProductDetailActivity.class);
                        intent.putExtra("id", cartDetail.getCartInfo().get(0).getProductInfo().getId());
                        startActivity(intent);
                    }
                });

                btn3.setText("申请售后");
                btn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MineOrderDetailActivity.this, OrderRefundActivity.class);
                        intent.putExtra("order", cartDetail);
                        startActivity(intent);
                    }
                });

                btn4.setText("删除订单");
                btn4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        remove_order(cartDetail.getOrder_id(), btn4);
                    }
                });

                break;
            // The three negative types share one layout: the whole bottom bar and the address row
            // are hidden, so no action buttons are offered.
            case -1:
            case -2:
            case -3:


                ivOrderState.setImageResource(R.drawable.ic_order_state_finish);
                ivOrderStateName.setText(cartDetail.get_status().get_msg());
                tvNeedpay.setText("实付金额:");

                llBottom.setVisibility(View.GONE);
                rlAddress.setVisibility(View.GONE);


                break;
        }
    }


    /**
     * On a message with id 10 and state 200, redraws from the current cartDetail without fetching
     * again. The cast requires that message's content to be an Address.
     */
    @Subscribe
    public void onEvent(BusMsg BusMsg) {
        switch (BusMsg.getMsgId()) {
            case 10:
                switch (BusMsg.getMsgSate()) {
                    case 200:
                        Address address = (Address) BusMsg.getMsgContent();
                        setView();
                        break;
                }
                break;
        }
    }

    /**
     * Lists the order's CartInfo items. As an inner class it reads the activity's type field when
     * it binds each row.
     */
    public class OrderListAdapter extends BaseRecyclerAdapter<CartInfo> {

        public OrderListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false, so the RecyclerView adds the row itself while the
            // row still gets layout params from the parent.
            return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_order_cart, parent, false));
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, CartInfo data) {
            if (holder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) holder;
                // The code expects product to be non-null, while attr may be null and is handled
                // below.
                CartInfo.ProductInfoBean product = data.getProductInfo();
                CartInfo.ProductInfoBean.AttrInfoBean attr = product.getAttrInfo();
                ImageUtil.loadImageCrossFade(context, myHolder.ivLogo, product.getImage(), R.drawable.bg_common_list_item);
                myHolder.tvProductTitle.setText(product.getStore_name());
                // Shows the product's ot_price as it arrives, without the NumberFormat formatting
                // used for the totals.
                myHolder.tvPrice.setText("¥" + product.getOt_price());
                myHolder.tvProductCount.setText("x" + data.getCart_num());

                // The SKU text is cleared when there is no attribute info.
                if (attr != null) {
                    myHolder.tvSku.setText(attr.getSuk());
                } else {
                    myHolder.tvSku.setText("");
                }

                // Holders are reused, so the else branch must hide tvCoupon again. Otherwise a
                // recycled row could keep a review link from an earlier bind.
                if (type == 3) {
                    //待评价
                    myHolder.tvCoupon.setVisibility(View.VISIBLE);
                    myHolder.tvCoupon.setText("评价");
                    myHolder.tvCoupon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent3 = new Intent(context, OrderEvaluateActivity.class);
                            // Passes only this row's item to the review screen.
                            intent3.putExtra("cartInfo", data);
                            context.startActivity(intent3);
                        }
                    });
                } else {
                    myHolder.tvCoupon.setVisibility(View.GONE);
                }
            }
        }

        /**
         * ButterKnife.bind fills these fields through the companion binding class. It looks them
         * up inside the item view, not the activity.
         */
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
                ButterKnife.bind(this, itemView);
            }
        }
    }


    /**
     * 订单删除
     **/
    void remove_order(String orderId, TextView tv) {
        // Deletion runs only after the user taps the right-hand confirm button. On code 200 the
        // page closes. On any other code or on error, nothing visible happens.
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

                HttpService httpService = new HttpService(MineOrderDetailActivity.this, tv);
                ApiService service = httpService.getApiService();

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("order_id", orderId);

                httpService.getHttpData(service.remove_order(SpUtil.getUserToken(MineOrderDetailActivity.this), params), new HttpCallback() {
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


    /**
     * 订单取消
     **/
    void cancelOrder(String orderid, TextView tv) {
        // Same flow as remove_order but calls cancel_order. On code 200 the page closes instead of
        // refreshing.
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

                HttpService httpService = new HttpService(MineOrderDetailActivity.this, tv);
                ApiService service = httpService.getApiService();

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("order_id", orderid);

                httpService.getHttpData(service.cancel_order(SpUtil.getUserToken(MineOrderDetailActivity.this), params), new HttpCallback() {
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


    /**
     * 确认收货
     **/
    void take_order(String ordreId) {
        // Confirm receipt shows the loading dialog. On code 200 it calls getDetail, so the page
        // redraws with the new status instead of closing.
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

                HttpService httpService = new HttpService(MineOrderDetailActivity.this);
                ApiService service = httpService.getApiService();

                HashMap<String, String> params = new HashMap<String, String>();
                // This endpoint takes the order id under the key uni, like get_order, while cancel
                // and delete send it as order_id.
                params.put("uni", ordreId);

                httpService.getHttpData(service.take_order(SpUtil.getUserToken(MineOrderDetailActivity.this), params), new HttpCallback() {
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
