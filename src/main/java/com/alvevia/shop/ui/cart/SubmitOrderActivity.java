/*
 * Shows the order confirmation screen for a cart. It loads the order preview for the cartId extra,
 * then the user's default address, and then the freight for that address, with each network
 * callback updating confirmOrder, address or express_total_pay before redrawing. refreshView is
 * the single place the payable total is computed, from item prices, claimed coupons, points and
 * freight, and the row adapter and the coupon claim both call back into it. An address picked on
 * another screen arrives through an EventBus message and triggers a new freight calculation.
 * Tapping buy checks the remark length and the address, then hands the order, the address id and
 * the displayed total to OrderPayActivity.
 */
package com.alvevia.shop.ui.cart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.alvevia.shop.bean.mine.address.Address;
import com.alvevia.shop.bean.mine.order.CartInfo;
import com.alvevia.shop.bean.mine.order.ConfirmOrder;
import com.alvevia.shop.bean.mine.order.UserInfo;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.home.international.AddressManagerActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 待支付页面（提交订单）
 * */
public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rv_ordercart)
    RecyclerView rvOrdercart;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.tv_integral_price)
    TextView tvIntegralPrice;
    @BindView(R.id.iv_invert_check)
    ImageView ivInvertCheck;
    @BindView(R.id.tv_delivery)
    TextView tvDelivery;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_isdefault)
    TextView tvIsdefault;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.et_remarks)
    EditText etRemarks;
    @BindView(R.id.tv_paytype)
    TextView tvPaytype;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.rl_buy)
    RelativeLayout rlBuy;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.ic_add)
    ImageView icAdd;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_product_total)
    TextView tvProductTotal;
    /**
     * Holds 1 while points are applied to the price and 0 otherwise; onClick toggles it and
     * refreshView reads it.
     */
    int invertChecked=0;
    /**
     * Last payable total, rounded and floored at zero by refreshView.
     */
    double payPrice=0;
String cartId;
    /**
     * Order preview from confirm_order; it stays null until that request returns code 200.
     */
    ConfirmOrder confirmOrder;
    /**
     * Freight from calc_express_pay; it is 0 until that call succeeds, so the first totals shown
     * exclude shipping.
     */
    double express_total_pay;
    OrderListAdapter orderListAdapter;
    /**
     * Delivery address, taken from the default-address request or from an EventBus message; an id
     * of 0 counts as no address.
     */
    Address address;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_international_submit_order);
        ButterKnife.bind(this);
        // Publishes this instance through a static field of IntentUtil, which onDestroy clears
        // again.
        IntentUtil.submitOrderActivity=this;
        init();
        // Subscribes onEvent to BusMsg events; onDestroy removes the subscription.
        EventBus.getDefault().register(this);
    }

    void init(){
        setTitle("提交订单");
        bindBackClose(this);
        cartId = getIntent().getStringExtra("cartId");
        getOrder();
        findViewById(R.id.rl_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubmitOrderActivity.this, AddressManagerActivity.class);
                intent.putExtra("from", 1);
                // No result is requested here; this screen changes its address only when onEvent
                // receives the pick.
                startActivity(intent);
            }
        });


        orderListAdapter =new OrderListAdapter(this);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        rvOrdercart.setLayoutManager(linearLayoutManager);
        rvOrdercart.setAdapter(orderListAdapter);

        // Both clicks go to this activity's onClick switch.
        btnBuy.setOnClickListener(this);
        ivInvertCheck.setOnClickListener(this);
    }
    /**
     * Sends cartId with the user token. On code 200 it parses the ConfirmOrder, draws it, and only
     * then fetches the address, so the freight request that follows finds confirmOrder set. Other
     * codes and failures are ignored.
     */
    void getOrder() {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        Map<String, String> map = new HashMap<>();
        map.put("cartId", "" + cartId);
        httpService.getHttpData(apiService.confirm_order(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                if (data.getCode() == 200) {
                    Gson gson = new Gson();
                    confirmOrder = gson.fromJson(data.getData(), new TypeToken<ConfirmOrder>() {
                    }.getType());
                    setView();
                    getAddress();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Fetches the default address. Non-200 codes show the server message as a toast, and a parse
     * failure is swallowed, leaving address unchanged.
     */
    void getAddress(){
        HttpService httpService=new HttpService(this);
        httpService.getHttpData(httpService.getApiService().user_default_address(SpUtil.getUserToken(this)), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                if(data.getCode()==200) {
                    try {
                        Gson gson = new Gson();
                        address = gson.fromJson(data.getData(), new TypeToken<Address>() {
                        }.getType());
                        // Redrawing first shows the address at once; the totals change again once
                        // the freight arrives.
                        setView();
                        calcExpressPay();
                    }catch(Exception e){

                    }
                }else{
                    ToastUtil.showToast(SubmitOrderActivity.this,data.getMsg());
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Accepts only message id 9 with state 200, and casts its content to Address, so any sender of
     * id 9 must put an Address there.
     */
    @Subscribe
    public void onEvent(BusMsg busMsg){
        if (busMsg.getMsgId() == 9 && busMsg.getMsgSate() == 200) {
            address = (Address) busMsg.getMsgContent();
            setView();
            calcExpressPay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IntentUtil.submitOrderActivity=null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Redraws the address block and, once the preview exists, the item list, the item count, the
     * point balance and the totals. With no address, or an address of id 0, only the name line
     * changes to a prompt, and the phone and address texts keep their earlier values.
     */
    void setView(){

        if (address != null) {
            if(address.getId()==0){
                tvName.setText("请选收货地址");
            }else {
                tvName.setText(address.getReal_name());
                tvPhone.setText(address.getPhone());
                tvAddress.setText(address.getProvince() + address.getCity() + address.getDistrict() + address.getDetail());
                if (address.getIs_default() == 1) {
                    tvIsdefault.setVisibility(View.VISIBLE);
                } else {
                    tvIsdefault.setVisibility(View.GONE);
                }
            }
        }else{
            tvName.setText("请选收货地址");
        }

        if(confirmOrder!=null){
            List<CartInfo> cartInfos = confirmOrder.getCartInfo();
            UserInfo userInfo=confirmOrder.getUserInfo();

            // Counts cart rows, not quantities: two rows of three units each show 2.
            tvCount.setText("共"+cartInfos.size()+"件商品");
            // The adapter must hold the new rows before refreshView, because refreshView sums over
            // the adapter's data.
            orderListAdapter.refreshDatas(cartInfos);
            tvIntegral.setText(""+userInfo.getIntegral());
            refreshView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_invert_check:
                if(confirmOrder==null){
                    break;
                }
                // The local flag and the order's useIntegral flag flip together, so the payment
                // screen gets the same choice as the totals shown here.
                if(invertChecked==0) {
                    confirmOrder.setUseIntegral(true);
                    invertChecked = 1;
                    ivInvertCheck.setImageResource(R.drawable.ic_reg_checked);
                }else{
                    confirmOrder.setUseIntegral(false);
                    ivInvertCheck.setImageResource(R.drawable.ic_reg_uncheck);
                    invertChecked = 0;
                }
                refreshView();
                break;
            case R.id.btn_buy:
                // Counts the characters of the untrimmed remark, spaces included, against the 150
                // limit.
                if(etRemarks.length()>150){
                    ToastUtil.showToast(this,"备注最多150字");
                    return;
                }
                // A null address or one with id 0 is rejected.
                if(address==null || address.getId()==0){
                    ToastUtil.showToast(this,"请选择收货地址");
                    return;
                }
                // The trimmed remark travels inside the ConfirmOrder extra.
                confirmOrder.setMark(etRemarks.getText().toString().trim());
                Intent intent = new Intent(this, OrderPayActivity.class);
                // The total is read back from the label refreshView wrote, so "¥12.50" becomes
                // 12.5; this works only while the label holds just the currency sign and a number.
                intent.putExtra("payPrice", Double.parseDouble(tvTotalPrice.getText().toString().trim().replace("¥", "")));
                intent.putExtra("orderDetail", confirmOrder);
                intent.putExtra("addressId",address.getId());
                startActivity(intent);
                break;
        }
    }

    /**
     * Lists the cart rows. Binding a row also shows its coupon state and can mark a coupon used
     * and recompute the totals.
     */
    class OrderListAdapter extends BaseRecyclerAdapter<CartInfo> {

        public OrderListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_submit_order_cart, parent, false);
            return new MyHolder(convertView);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, CartInfo cartInfo) {
            if (holder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) holder;
                CartInfo.ProductInfoBean productInfo = cartInfo.getProductInfo();
                CartInfo.ProductInfoBean.AttrInfoBean attrInfo = productInfo.getAttrInfo();
                ImageUtil.loadImageCrossFade(context, myHolder.ivLogo, productInfo.getImage(), R.drawable.bg_common_list_item);
                myHolder.tvProductTitle.setText(productInfo.getStore_name());
                // Shows ot_price, the pre-coupon unit price that refreshView also sums.
                myHolder.tvPrice.setText("¥" + productInfo.getOt_price());
                myHolder.tvProductCount.setText("x" + cartInfo.getCart_num());

                if(productInfo.getIs_coupon()!=1){
                    myHolder.tvCoupon.setClickable(false);
                    myHolder.tvCoupon.setText("暂无优惠券");
                    myHolder.tvCoupon.setVisibility(View.GONE);
                    myHolder.ll_counp.setVisibility(View.GONE);
                    myHolder.tvCoupon.setBackgroundResource(R.drawable.bg_hollow_gay_ellipse);
                }else{
                    myHolder.ll_counp.setVisibility(View.VISIBLE);
                    double coupPrice;
                    if(productInfo.getAttrInfo()!=null) {
                        coupPrice = productInfo.getOt_price() - productInfo.getAttrInfo().getPrice();
                    }else{
                        coupPrice = productInfo.getOt_price() - productInfo.getPrice();
                    }
                    if(cartInfo.getCart_num()==1) {
                        myHolder.tv_couponnum.setText("优惠券");
                    }else{
                        myHolder.tv_couponnum.setText("优惠券x"+cartInfo.getCart_num());
                    }
                    myHolder.tv_coup_price.setText(NumberFormat.formatString(coupPrice));
                    if(cartInfo.getHas_coupon()==1){
                        myHolder.iv_counp.setImageResource(R.drawable.ic_counp_used);
                        myHolder.iv_counp.setOnClickListener(null);
                        // Setting the flag on the shared ProductInfo makes refreshView subtract
                        // this coupon. Because this runs on every bind, the totals are recomputed
                        // each time such a row is bound.
                        cartInfo.getProductInfo().setCouponUsed(true);
                        refreshView();
                    }else{
                        myHolder.iv_counp.setImageResource(R.drawable.ic_counp_normal);
                        // A new listener on each bind replaces the one left from a recycled row,
                        // so the claim targets this row's cartInfo.
                        myHolder.iv_counp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                get_coupon(cartInfo,myHolder.iv_counp);
                            }
                        });

                    }

                }

                if (attrInfo != null) {
                    myHolder.tvSku.setText(attrInfo.getSuk());
                } else {
                    myHolder.tvSku.setText("");
                }

                if(confirmOrder!=null) {
                    // The user's coupons come as one comma-separated string.
                    String coupons = confirmOrder.getUserInfo().getCoupons();
                    // An empty coupons string returns here, after the SKU text above is set.
                    if (coupons == null || "".equals(coupons)) {
                        return;
                    }
                    List<String> couponStrs = Arrays.asList(coupons.split(","));
                    // split drops trailing empty parts, so a string made only of commas, such as
                    // ",,", yields zero items and hides the coupon label.
                    if (couponStrs.size() == 0) {
                        myHolder.tvCoupon.setVisibility(View.GONE);
                    }
                }

            }
        }
        /**
         * Claims a coupon for the product id and always toasts the server message. On code 200 it
         * marks the product's coupon used, recomputes the totals and switches the icon.
         */
        void get_coupon(CartInfo cartInfo,ImageView ivCoupon){
            HttpService httpService=new HttpService(context);
            ApiService apiService=httpService.getApiService();
            Map<String, String> map = new HashMap<>();
            map.put("goods_id",""+cartInfo.getProductInfo().getId());
            httpService.getHttpData(apiService.get_coupon(SpUtil.getUserToken(context), map), new HttpCallback() {
                @Override
                public void onSuccess(HttpBean data) {
                    ToastUtil.showToast(context,data.getMsg());
                    if(data.getCode()==200) {
                        cartInfo.getProductInfo().setCouponUsed(true);
                        refreshView();
                        ivCoupon.setImageResource(R.drawable.ic_counp_used);
                    }
                }

                @Override
                public void onError() {

                }
            });
        }

        /**
         * Row views, which ButterKnife fills from the item view in the constructor.
         */
        class MyHolder extends Holder {
            @BindView(R.id.iv_logo)
            ImageView ivLogo;
            @BindView(R.id.tv_product_title)
            TextView tvProductTitle;
            @BindView(R.id.iv_counp)
            ImageView iv_counp;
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
            @BindView(R.id.ll_counp)
            RelativeLayout ll_counp;
            @BindView(R.id.tv_coup_price)
            TextView tv_coup_price;
            @BindView(R.id.tv_couponnum)
            TextView tv_couponnum;
            public MyHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }



    /**
     * Payable total = freight + Σ(ot_price × qty) − Σ coupon discounts − points value, rounded by
     * NumberFormat.formatDouble and floored at 0. Example: goods 100, one coupon row at (50 − 40)
     * × 2 = 20, freight 8, and 500 points at ratio 0.01 = 5 give 8 + 100 − 20 − 5 = 83.
     * confirmOrder must already be set, since its user info is read without a check.
     */
    public void refreshView(){
        double productCount = 0, productCoupPrice = 0;
        List<CartInfo> datas = orderListAdapter.getDatas();
        for (CartInfo item : datas) {
            productCount += item.getProductInfo().getOt_price() * item.getCart_num();
            if (item.getProductInfo().isCouponUsed()) {
                if (item.getProductInfo().getAttrInfo() != null) {
                    // Each coupon row's discount is (ot_price − SKU price) × quantity, the
                    // per-unit value shown in the row times the units bought.
                    productCoupPrice += item.getProductInfo().getOt_price() * item.getCart_num() - item.getProductInfo().getAttrInfo().getPrice() * item.getCart_num();
                }else{
                    productCoupPrice += item.getProductInfo().getOt_price() * item.getCart_num() - item.getProductInfo().getPrice() * item.getCart_num();
                }
            }
        }
        UserInfo userInfo=confirmOrder.getUserInfo();
        double integralPrice=0;
        if(invertChecked==1){
            // The points value uses the whole point balance times the ratio, not a chosen part of
            // it.
            integralPrice= confirmOrder.getIntegralRatio()*userInfo.getIntegral();
        }
        payPrice=express_total_pay+productCount-productCoupPrice-integralPrice;
        payPrice = NumberFormat.formatDouble(payPrice);
        // The floor stops points or coupons larger than the price from giving a negative total.
        if (payPrice < 0) {
            payPrice = 0;
        }
        tvCouponPrice.setText("-¥" + NumberFormat.formatString(productCoupPrice));
        tvProductTotal.setText("¥" + NumberFormat.formatString(productCount));
        tvTotalPrice.setText("¥" + NumberFormat.formatString(payPrice));
        // The points line is worked back from the final total, so it shows only the part the total
        // could absorb. Unfloored it equals the points value; with goods 100, coupon 20, freight 8
        // and a total floored to 0, it shows 100 − 20 − 0 + 8 = 88.
        tvIntegralPrice.setText("-¥" + NumberFormat.formatString(productCount - productCoupPrice - payPrice + express_total_pay));
    }

    /**
     * Requests the freight for the order key, the address id and the ids of products whose coupon
     * is marked used, joined by commas as in "12,15". The result is stored in express_total_pay
     * and the totals are redrawn. It returns early without confirmOrder, because the key comes
     * from it.
     */
    void calcExpressPay(){
        if(confirmOrder==null){
            return;
        }
        HttpService httpService=new HttpService(this);
        ApiService apiService=httpService.getApiService();
        Map<String,String> map=new HashMap<>();
        String key=confirmOrder.getOrderKey();
        map.put("key",""+key);
        map.put("addressId",""+address.getId());
        String couponIds="";

        List<CartInfo> cartInfos = orderListAdapter.getDatas();
        for (int i = 0; i < cartInfos.size(); i++) {
            if (cartInfos.get(i).getProductInfo().isCouponUsed()){
                // A comma goes only between ids, so the list has no leading or trailing separator.
                if(!"".equals(couponIds)){
                    couponIds+=",";
                }
                couponIds+=cartInfos.get(i).getProductInfo().getId();
            }
            cartInfos.get(i).getProductInfo().isCouponUsed();
        }
        map.put("coupons_id",couponIds);
        httpService.getHttpData(apiService.calc_express_pay(SpUtil.getUserToken(this),map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean data) {
                try {
                    // A response without express_total_pay throws JSONException, which is printed
                    // and leaves the previous freight in place.
                    JSONObject jsonObject = new JSONObject(data.getData());
                    express_total_pay = jsonObject.getDouble("express_total_pay");
                    tvFreight.setText("¥" + NumberFormat.formatString(express_total_pay));
                    refreshView();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        });

    }

}
