/*
 * Shows the detail screen for one order. The screen reads an order key and an integral flag from
 * the launching intent, fetches the order from the server on every resume, and renders the
 * address, totals, status and the list of purchased items. setView is the single render step: it
 * chooses the icon, the label and up to four action buttons from the numeric status type. It also
 * stores that type in a field the item adapter reads to decide whether each row shows a review
 * link. Cancel, delete and confirm-receipt each pass through a two-button confirmation dialog
 * before calling the server, and afterwards the screen either closes or reloads.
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
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public class MineOrderRefundDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.iv_order_state_name)
    TextView ivOrderStateName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.ic_add)
    ImageView icAdd;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.rv_ordercart)
    RecyclerView rvOrdercart;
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
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.iv_order_state)
    ImageView ivOrderState;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_paytime)
    TextView tvPaytime;
    @BindView(R.id.ll_haspay)
    LinearLayout llHaspay;
    @BindView(R.id.tv_needpay)
    TextView tvNeedpay;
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
    /**
     * Binding must come after setContentView, because the bound views are looked up in the
     * inflated layout; init then reads the intent extras before any fetch, and the fetch itself
     * runs from onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this,true);
        setContentView(R.layout.activity_order_feund_detail);
        ButterKnife.bind(this);
        init();
    }
    /**
     * cartNo is the order key sent as uni in the detail request; type holds the status type of the
     * last render and is read by the item rows; isIntegral comes from the intent and defaults to 0
     * when the extra is absent.
     */
    String cartNo;
    int type;
    int isIntegral;
    void init(){
        bindBackClose(this);
        cartNo=getIntent().getStringExtra("cartNo");
        isIntegral=getIntent().getIntExtra("isIntegral",0);
        tvCopy.setOnClickListener(this);
        findViewById(R.id.rl_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        getDetail();
    }

    /**
     * Posts the order key together with the user's token. On success the response data is parsed
     * into a CartDetail with Gson and rendered. On error only the loading dialog is dismissed, and
     * the previous render stays on screen.
     */
    void getDetail(){
        HttpService service=new HttpService(this);
        ApiService apiService=service.getApiService();
        HashMap<String,String> map=new HashMap<>();
        // Concatenating onto an empty string turns a null cartNo into the text null rather than
        // putting a null value into the map.
        map.put("uni",""+cartNo);
        service.getHttpData(apiService.get_order(SpUtil.getUserToken(this),map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                dismissLoadingDialog();
                Gson gson=new Gson();
                // A null or empty data payload makes Gson return null, which sets cartDetail to
                // null; setView then returns without changing the screen.
                cartDetail=gson.fromJson(httpBean.getData(),new TypeToken<CartDetail>(){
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
     * Holds the last order fetched. Every button listener reads this field when clicked, not when
     * created, so a later fetch changes what a click sends.
     */
    CartDetail cartDetail;
    /**
     * Only the copy label is registered with this listener, so only its id is checked; the copied
     * text is the displayed order id, trimmed.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_copy){
            CommonUtil.copy(this,tvNo.getText().toString().trim());
            ToastUtil.showToast(this,"订单编号已复制到剪切板");
        }
    }

    /**
     * Fills every text from cartDetail, then makes all four buttons and the paid section visible
     * before the switch, so each status case only hides what it does not use. Without this reset,
     * views hidden by an earlier render with a different status would stay hidden after a reload.
     */
    void setView(){
        if(cartDetail==null){
            return;
        }
        // get_status must not be null, because type, the title text and the pay-type text are all
        // read from it.
        type=cartDetail.get_status().get_type();
        tvName.setText(cartDetail.getReal_name());
        tvPhone.setText(cartDetail.getUser_phone());
        tvAddress.setText(cartDetail.getUser_address());
        tvCount.setText("共"+cartDetail.getTotal_num()+"件商品");
        // A new adapter is created on each render and replaces the old one, so a reload shows the
        // fetched items once instead of adding them to the previous list.
        OrderListAdapter adapter=new OrderListAdapter(this);
        rvOrdercart.setLayoutManager(new LinearLayoutManager(this));
        rvOrdercart.setAdapter(adapter);
        adapter.addDatas(cartDetail.getCartInfo());
        // Amounts pass through NumberFormat with a currency prefix; the coupon and deduction lines
        // are shown with a leading minus sign.
        tvProductTotal.setText("¥"+ NumberFormat.formatString(cartDetail.getTotal_price()));
        tvPayPrice.setText("¥"+NumberFormat.formatString(cartDetail.getPay_price()));
        tvFreight.setText("¥"+NumberFormat.formatString(cartDetail.getTotal_postage()));
        tvCouponPrice.setText("-¥"+NumberFormat.formatString(cartDetail.getCoupon_price()));
        tvIntegralPrice.setText("-¥"+NumberFormat.formatString(cartDetail.getDeduction_price()));
        tvNo.setText(cartDetail.getOrder_id());
        tvTime.setText(cartDetail.get_add_time());
        tvState.setText(cartDetail.get_status().get_title());
        tvType.setText(cartDetail.get_status().get_payType());
        // Concatenating with an empty string converts the pay time to text whatever type the
        // getter returns.
        tvPaytime.setText(""+cartDetail.get_pay_time());
        btn1.setVisibility(View.VISIBLE);
        btn2.setVisibility(View.VISIBLE);
        btn3.setVisibility(View.VISIBLE);
        btn4.setVisibility(View.VISIBLE);
        llHaspay.setVisibility(View.VISIBLE);
        // Only the values 0 to 4 and -1 to -3 change the layout; any other type leaves all four
        // buttons and the paid section visible, with no new listeners attached in this render.
        switch (type){
            case 0: //未支付
                // An unpaid order has no payment details, so the paid section is hidden; btn1
                // leads to payment and btn2 leads to cancellation.
                llHaspay.setVisibility(View.GONE);
                ivOrderState.setImageResource(R.drawable.ic_order_state_unpayed);
                ivOrderStateName.setText("等待付款");
                btn3.setVisibility(View.GONE);
                btn4.setVisibility(View.GONE);
                btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(MineOrderRefundDetailActivity.this, OrderPayActivity.class);
                        intent.putExtra("payPrice",cartDetail.getPay_price());
                        // The pay screen receives the pay price and the order id, and the id is
                        // put under the key cardNo.
                        intent.putExtra("cardNo",cartDetail.getOrder_id());
                        startActivity(intent);
                    }
                });
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancellation first asks for confirmation, and this screen closes once
                        // the server returns code 200.
                        cancelOrder(cartDetail.getOrder_id(),btn2);
                    }
                });
                break;
            case 1: //待发货
                ivOrderState.setImageResource(R.drawable.ic_order_state_send);
                // From this state on, the label shows the server's status message instead of a
                // fixed text, and the amount label reads as the amount actually paid.
                ivOrderStateName.setText(cartDetail.get_status().get_msg());
                tvNeedpay.setText("实付金额:");
                btn1.setVisibility(View.GONE);
                btn3.setVisibility(View.GONE);
                btn4.setVisibility(View.GONE);
                btn2.setText("申请退款");
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(MineOrderRefundDetailActivity.this, OrderRefundActivity.class);
                        // The whole CartDetail goes into the intent as an extra, which the
                        // putExtra overloads accept only for Serializable or Parcelable values.
                        intent.putExtra("order",cartDetail);
                        startActivity(intent);
                    }
                });
                break;
            case 2://待收货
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
                    public void onClick(View view) {
                        // Confirming receipt reloads the detail on success, so the screen
                        // re-renders in its new state instead of closing.
                        take_order(cartDetail.getOrder_id());
                    }
                });
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                break;
            case 3://待评价
                // In this state the item rows also show a review link, because the adapter checks
                // the same type field that was set above.
                ivOrderState.setImageResource(R.drawable.ic_order_state_comment);
                ivOrderStateName.setText(cartDetail.get_status().get_msg());
                tvNeedpay.setText("实付金额:");
                btn1.setVisibility(View.GONE);
                btn2.setText("再次购买");
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(MineOrderRefundDetailActivity.this, FxSelftProductDetailActivity.class);
                        // Buy-again opens the product page of the first item only, so the item
                        // list must not be empty here.
                        intent.putExtra("id",cartDetail.getCartInfo().get(0).getProductInfo().getId());
                        startActivity(intent);
                    }
                });
                btn3.setText("申请售后");
                btn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(MineOrderRefundDetailActivity.this, OrderRefundActivity.class);
                        intent.putExtra("order",cartDetail);
                        startActivity(intent);
                    }
                });
                btn4.setVisibility(View.GONE);
                break;
            case 4://已完成
                ivOrderState.setImageResource(R.drawable.ic_order_state_finish);
                ivOrderStateName.setText(cartDetail.get_status().get_msg());
                tvNeedpay.setText("实付金额:");
                btn1.setVisibility(View.GONE);
                btn2.setText("再次购买");
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(MineOrderRefundDetailActivity.this, FxSelftProductDetailActivity.class);
                        intent.putExtra("id",cartDetail.getCartInfo().get(0).getProductInfo().getId());
                        startActivity(intent);
                    }
                });
                btn3.setText("申请售后");
                btn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(MineOrderRefundDetailActivity.this, OrderRefundActivity.class);
                        intent.putExtra("order",cartDetail);
                        startActivity(intent);
                    }
                });
                // Only finished orders offer deletion, and a successful delete closes the screen.
                btn4.setText("删除订单");
                btn4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        remove_order(cartDetail.getOrder_id(),btn4);
                    }
                });
                break;
            case -1:
            case -2:
            case -3:
                // Negative types hide the whole bottom bar and the address row instead of hiding
                // individual buttons.
                ivOrderState.setImageResource(R.drawable.ic_order_state_finish);
                ivOrderStateName.setText(cartDetail.get_status().get_msg());
                tvNeedpay.setText("实付金额:");
                llBottom.setVisibility(View.GONE);
                rlAddress.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Renders each CartInfo of the order as one row. BaseRecyclerAdapter calls onCreate and onBind
     * and passes each row its data item. As an inner class, the adapter reads the activity's
     * current type field at bind time.
     */
    public class OrderListAdapter extends BaseRecyclerAdapter<CartInfo>{

        public OrderListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            // Inflating with the parent but with attachToRoot set to false lets the row take its
            // layout params from the RecyclerView, while the recycler itself attaches the view.
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_cart,parent,false);
            return new MyHolder(view);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, CartInfo cartInfo) {
            if(holder instanceof OrderListAdapter.MyHolder){
                OrderListAdapter.MyHolder myHolder=(OrderListAdapter.MyHolder)holder;
                // Each row needs product info; its attribute info may be null, and then the SKU
                // text is cleared.
                CartInfo.ProductInfoBean productInfoBean=cartInfo.getProductInfo();
                CartInfo.ProductInfoBean.AttrInfoBean attrInfoBean=productInfoBean.getAttrInfo();
                ImageUtil.loadImageCrossFade(context,myHolder.ivLogo,
                        productInfoBean.getImage(),R.drawable.bg_common_list_item);
                myHolder.tvProductTitle.setText(productInfoBean.getStore_name());
                // The price shown is the product's ot_price value, prefixed with the currency
                // sign, and the count is prefixed with x.
                myHolder.tvPrice.setText("¥"+productInfoBean.getOt_price());
                myHolder.tvProductCount.setText("x"+cartInfo.getCart_num());
                // Rows are recycled, so the SKU text must be reset when there is no attribute
                // info; otherwise a reused row would keep the previous item's SKU.
                if(attrInfoBean!=null){
                    myHolder.tvSku.setText(attrInfoBean.getSuk());
                }else{
                    myHolder.tvSku.setText("");
                }
                // The type field is set in setView before the data is added, so rows bound after a
                // render see the status of that render.
                if(type==3){
                    myHolder.tvCoupon.setVisibility(View.VISIBLE);
                    myHolder.tvCoupon.setText("评价");
                    myHolder.tvCoupon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(context, OrderEvaluateActivity.class);
                            // CartInfo is passed whole as an extra, so it must be Serializable or
                            // Parcelable; the review screen is started from the adapter's context.
                            intent.putExtra("cartInfo",cartInfo);
                            context.startActivity(intent);
                        }
                    });
                }else {
                    // The link is hidden explicitly for the same recycling reason, so a row reused
                    // after a review-state render does not keep its link.
                    myHolder.tvCoupon.setVisibility(View.GONE);
                }
            }
        }

        /**
         * ButterKnife.bind fills these fields from the row view through the generated binding
         * class, which fails if any of these ids is missing from item_order_cart.
         */
        class MyHolder extends Holder{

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
                ButterKnife.bind(this,itemView);
            }
        }
    }

    /**
     * Reacts only to messages with id 10 and state 200, and re-renders from the cartDetail already
     * fetched without a new request. The message content must be an Address, or the cast throws.
     */
    @Subscribe
    public void onEvent(BusMsg msg){
        if(msg.getMsgId()==10){
            if(msg.getMsgSate()==200){
                //地址选了之后
                Address address= (Address) msg.getMsgContent();
                setView();
            }
        }
    }

    /**
     * The left dialog button only dismisses the dialog; the right one dismisses it and then sends
     * order_id with the user's token. Only a response code of 200 closes the screen; other codes
     * and errors leave it open, and this method shows no message for them.
     */
    void remove_order(String orderId,TextView tv){
        TwoButtonDialog twoButtonDialog=new TwoButtonDialog(this,"确定删除订单？","取消","确定");
        twoButtonDialog.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                twoButtonDialog.dismiss();
            }
        });
        twoButtonDialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                twoButtonDialog.dismiss();
                HttpService httpService=new HttpService(MineOrderRefundDetailActivity.this,tv);
                ApiService apiService=httpService.getApiService();
                HashMap<String,String> hashMap=new HashMap<>();
                hashMap.put("order_id",orderId);
                httpService.getHttpData(apiService.remove_order(SpUtil.getUserToken(MineOrderRefundDetailActivity.this),hashMap), new HttpCallback() {
                    @Override
                    public void onSuccess(HttpBean httpBean) {
                        if(httpBean.getCode()==200){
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
     * Follows the same confirm-then-request flow as remove_order, but against the cancel endpoint;
     * success closes the screen, so the detail is not reloaded.
     */
    void cancelOrder(String orderid,TextView tv){
        TwoButtonDialog twoButtonDialog=new TwoButtonDialog(this,"确定取消订单？","取消","确定");
        twoButtonDialog.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                twoButtonDialog.dismiss();
            }
        });
        twoButtonDialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                twoButtonDialog.dismiss();
                HttpService httpService=new HttpService(MineOrderRefundDetailActivity.this,tv);
                ApiService apiService=httpService.getApiService();
                HashMap<String,String> hashMap=new HashMap<>();
                hashMap.put("order_id",orderid);
                httpService.getHttpData(apiService.cancel_order(SpUtil.getUserToken(MineOrderRefundDetailActivity.this),hashMap), new HttpCallback() {
                    @Override
                    public void onSuccess(HttpBean httpBean) {
                        if(httpBean.getCode()==200){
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
     * Unlike cancel and delete, this action shows a loading dialog during the request, sends the
     * order id under uni, and reloads the detail on success instead of closing.
     */
    void take_order(String ordreId){
        TwoButtonDialog twoButtonDialog=new TwoButtonDialog(this,"请确认在收到商品后操作哦~","取消","确定");
        twoButtonDialog.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                twoButtonDialog.dismiss();
            }
        });
        twoButtonDialog.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                twoButtonDialog.dismiss();
                showLoadingDialog();
                HttpService httpService=new HttpService(MineOrderRefundDetailActivity.this);
                ApiService apiService=httpService.getApiService();
                HashMap<String,String> hashMap=new HashMap<>();
                hashMap.put("uni",ordreId);
                httpService.getHttpData(apiService.take_order(SpUtil.getUserToken(MineOrderRefundDetailActivity.this),hashMap), new HttpCallback() {
                    @Override
                    public void onSuccess(HttpBean httpBean) {
                        // The dialog is dismissed before the code is checked, so it closes on
                        // every response, including those with a code other than 200.
                        dismissLoadingDialog();
                        if(httpBean.getCode()==200){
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
