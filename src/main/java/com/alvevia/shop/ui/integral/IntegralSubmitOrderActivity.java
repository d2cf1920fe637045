/*
 * Checkout screen for an order priced in 铜板 plus cash. It loads the order for the incoming cartId,
 * then the user's default address, and shows the rows, the delivery choice and the totals before
 * handing off to OrderPayActivity. Control runs onCreate → init → getOrder. A successful getOrder
 * fills confirmOrder, calls setView and then getAddress, and getAddress calls setView again. An
 * EventBus message can later replace the address. The fields confirmOrder, address and posttype
 * are shared by all handlers, and refreshView recomputes every total from the adapter's rows
 * whenever the delivery type or the coupon state changes.
 */
package com.alvevia.shop.ui.integral;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.alvevia.shop.dialog.BottomDialog;
import com.alvevia.shop.dialog.TwoButtonDialog;
import com.alvevia.shop.net.ApiService;
import com.alvevia.shop.net.HttpBean;
import com.alvevia.shop.net.HttpCallback;
import com.alvevia.shop.net.HttpService;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.cart.OrderPayActivity;
import com.alvevia.shop.ui.home.international.AddressManagerActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.ImageUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.util.ToastUtil;
import com.alvevia.shop.util.utils.NumberFormat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the click listener only for the buy button and the points checkbox. The address row
 * and the delivery row get their own listeners in init.
 */
public class IntegralSubmitOrderActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Holds the cart rows. refreshView sums over its data list, so the totals always follow
     * whatever setView last passed to refreshDatas.
     */
    OrderListAdapter orderListAdapter;


    @BindView(R.id.rv_ordercart)
    RecyclerView rvOrdercart;
    @BindView(R.id.et_remarks)
    EditText etRemarks;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.iv_invert_check)
    ImageView ivInvertCheck;
    @BindView(R.id.btn_buy)
    Button btnBuy;

    /**
     * Mirrors confirmOrder's useIntegral flag as 0 or 1, so the checkbox click can toggle the flag
     * and swap the icon.
     */
    int invertChecked = 0;
    ConfirmOrder confirmOrder;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ic_add)
    ImageView icAdd;
    @BindView(R.id.tv_isdefault)
    TextView tvIsdefault;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    Address address;
    /**
     * Read from the launching Intent in init and sent as the cartId request parameter. Because of
     * the "" + concatenation, an absent extra is sent as the text "null".
     */
    String cartId;

    @BindView(R.id.tv_posttype)
    TextView tvPosttype;
    /**
     * Stays 0 until a delivery type is chosen, and the buy button refuses 0. It is 1 for express,
     * which adds freight to the cash total, and 2 for pick-up. setView may fix it from the
     * product's delivery type.
     */
    int posttype = 0;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.tv_delivery)
    TextView tvDelivery;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.rl_buy)
    RelativeLayout rlBuy;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_paytype)
    TextView tvPaytype;
    @BindView(R.id.rl_posttype)
    RelativeLayout rlPosttype;
    @BindView(R.id.tv_coupon_price)
    TextView tvCouponPrice;
    @BindView(R.id.tv_integral_price)
    TextView tvIntegralPrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_product_total)
    TextView tvProductTotal;
    @BindView(R.id.tv_count)
    TextView tvCount;

    double payPrice = 0;

    @Override
    public void onClick(View view) {
        // Clicks are ignored until getOrder has parsed confirmOrder, since both branches write to
        // it.
        if (confirmOrder == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_buy:

                // EditText.length() counts the characters of the untrimmed text, so surrounding
                // spaces also count toward the 150 limit.
                if (etRemarks.length() > 150) {
                    ToastUtil.showToast(this, "备注最多150字");
                    return;
                }

                if (address == null || (address.getId() == 0 && posttype == 1)) {
                    ToastUtil.showToast(this, "请选择收货地址");
                    return;
                }
                // The remark is stored on the order before the delivery check, so it is kept even
                // when that check stops the purchase.
                confirmOrder.setMark(etRemarks.getText().toString().trim());

                if(posttype==0){
                    ToastUtil.showToast(this, "请选择配送方式");
                    return;
                }


                Intent intent = new Intent(this, OrderPayActivity.class);
                // The cash amount is read back from the text refreshView wrote, with its "+¥"
                // prefix stripped. A display of "+¥30" yields 30.0. The points total goes on as
                // the formatted text of tvIntegralPrice, not as a number.
                intent.putExtra("payPrice", Double.parseDouble(tvTotalMoney.getText().toString().trim().replace("+¥", "")));
                intent.putExtra("orderDetail", confirmOrder);
                intent.putExtra("addressId", address.getId());
                intent.putExtra("isInteral", 1);
                intent.putExtra("posttype",posttype );
                intent.putExtra("interal",tvIntegralPrice.getText().toString().trim());
                startActivity(intent);


                break;
            case R.id.iv_invert_check:
                // Toggles the order's useIntegral flag, the icon and invertChecked together, then
                // recomputes the totals.
                if (invertChecked == 0) {
                    confirmOrder.setUseIntegral(true);
                    invertChecked = 1;
                    ivInvertCheck.setImageResource(R.drawable.ic_reg_checked);

                } else {
                    confirmOrder.setUseIntegral(false);
                    ivInvertCheck.setImageResource(R.drawable.ic_reg_uncheck);
                    invertChecked = 0;
                }

                refreshView();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏的颜色为浅色  true
        CommonUtil.setAndroidNativeLightStatusBar(this, true);
        setContentView(R.layout.activity_integral_submit_order);
        // Views must be bound before init runs, because init sets listeners on them.
        ButterKnife.bind(this);
        // Keeps a static handle to the live screen in IntentUtil. onDestroy clears it.
        IntentUtil.integralSubmitOrderActivity = this;
        init();
        //onEvent 注册
        EventBus.getDefault().register(this);
    }

    void init() {
        setTitle("提交订单");
        bindBackClose(this);

        // The cart id must be read before getOrder, which sends it.
        cartId = getIntent().getStringExtra("cartId");


        // Starts the order request. Its success callback drives setView and then the address
        // request.
        getOrder();


        // No result is read back from the address manager. This screen updates its address only
        // through getAddress or onEvent.
        findViewById(R.id.rl_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntegralSubmitOrderActivity.this, AddressManagerActivity.class);
                intent.putExtra("from", 1);
                startActivity(intent);

            }
        });


        orderListAdapter = new OrderListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvOrdercart.setLayoutManager(linearLayoutManager);
        rvOrdercart.setAdapter(orderListAdapter);
        btnBuy.setOnClickListener(this);
        ivInvertCheck.setOnClickListener(this);

        // The delivery row opens the chooser. When the product fixes a single delivery type,
        // setView makes this row unclickable.
        rlPosttype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog();
            }
        });


    }


    /**
     * Shows the two delivery choices in a bottom dialog. The list order fixes the mapping:
     * position 0 sets posttype 1 and position 1 sets posttype 2.
     */
    void showSelectDialog() {

        final ArrayList<String> list = new ArrayList<>();
        list.add("快递配送");
        list.add("到店自取");

        View v = LayoutInflater.from(this).inflate(R.layout.dialog_posttype, null);
        RecyclerView rv = v.findViewById(R.id.rv_list);
        rv.setLayoutManager(new GridLayoutManager(this, 1));
        rv.setItemAnimator(new DefaultItemAnimator());
        DialogSelectAdapter dialogSelectAdapter = new DialogSelectAdapter(this);
        rv.setAdapter(dialogSelectAdapter);
        dialogSelectAdapter.addDatas(list);

        final BottomDialog dialogView = new BottomDialog(this, v, true, true);

        dialogView.show();
        dialogSelectAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object obj) {

                // Any exception, such as an empty cart list, is swallowed. Text and posttype
                // already set before the exception stay changed, and the dialog still closes.
                try {
                    tvPosttype.setText(list.get(position));
                    if (position == 0) {
                        posttype = 1;
                        // The freight label is only the first cart item's postage times its
                        // quantity. For example, postage 5 × quantity 2 shows ¥10.
                        tvFreight.setText("¥" + confirmOrder.getCartInfo().get(0).getProductInfo().getPostage()
                                * confirmOrder.getCartInfo().get(0).getCart_num());
                    } else {
                        posttype = 2;
                        tvFreight.setText("¥" + NumberFormat.formatString(0.0));
                    }
                    refreshView();

                } catch (Exception e) {

                }

                dialogView.dismiss();
            }
        });
    }


    /**
     * Implements BaseRecyclerAdapter's onCreate and onBind hooks for CartInfo rows. It is an inner
     * class, so its listeners can call the screen's refreshView.
     */
    class OrderListAdapter extends BaseRecyclerAdapter<CartInfo> {

        public OrderListAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral_order_cart, parent, false);
            return new MyHolder(v);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, final CartInfo cartInfo) {
            if (holder instanceof MyHolder) {
                final MyHolder myHolder = (MyHolder) holder;


                final CartInfo.ProductInfoBean productInfoBean = cartInfo.getProductInfo();
                // attrInfo may be null here; the SKU text is then cleared.
                final CartInfo.ProductInfoBean.AttrInfoBean attrInfoBean = productInfoBean.getAttrInfo();
                ImageUtil.loadImageCrossFade(context, myHolder.ivLogo, productInfoBean.getImage(), R.drawable.bg_common_list_item);
                myHolder.tvProductTitle.setText(productInfoBean.getStore_name());

                //显示积分或者是铜板
                myHolder.tvPrice.setText(NumberFormat.formatString(productInfoBean.getPrice()) + "铜板");
                //显示金钱
                myHolder.tvMoney.setText("¥" + NumberFormat.formatString(productInfoBean.getNeed_money()));
                myHolder.tvProductCount.setText("x" + cartInfo.getCart_num());

                //   显示优惠券
                if (productInfoBean.getIs_coupon() == 1) {
                    myHolder.tvCoupon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final TwoButtonDialog twoButtonDialog = new TwoButtonDialog(context, "温馨提示", "暂时不用", "使用");
                            // The discount shown is (ot_price − price) × quantity. For ot_price
                            // 50, price 40 and 2 items it comes to 20.
                            twoButtonDialog.setDes("您已经领取了该商品专用打折券 券额：" + ((productInfoBean.getOt_price() * cartInfo.getCart_num()) - productInfoBean.getPrice() * cartInfo.getCart_num()) + "元，是否使用？");
                            twoButtonDialog.setLeftClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    twoButtonDialog.dismiss();
                                }
                            });

                            twoButtonDialog.setRightClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Marks the product's coupon as used and locks the button so
                                    // it cannot be pressed again, then recomputes the totals.
                                    productInfoBean.setCouponUsed(true);
                                    myHolder.tvCoupon.setClickable(false);
                                    myHolder.tvCoupon.setText("您已使用优惠券");
                                    myHolder.tvCoupon.setTextColor(Color.parseColor("#9C9C9C"));
                                    myHolder.tvCoupon.setBackgroundResource(R.drawable.bg_hollow_gay_ellipse);
                                    refreshView();
                                    twoButtonDialog.dismiss();
                                }
                            });
                            twoButtonDialog.show();
                        }
                    });
                } else {
                    // Products without a coupon get a locked, grey-bordered button.
                    myHolder.tvCoupon.setClickable(false);
                    myHolder.tvCoupon.setText("暂无优惠券");
                    myHolder.tvCoupon.setBackgroundResource(R.drawable.bg_hollow_gay_ellipse);

                }
                myHolder.tvCoupon.setVisibility(View.GONE);

                if (attrInfoBean != null) {
                    myHolder.tvSku.setText(attrInfoBean.getSuk());
                } else {
                    myHolder.tvSku.setText("");
                }


            }
        }


        /**
         * ButterKnife binds the views from item_integral_order_cart, and the companion
         * _ViewBinding class performs the lookups.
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
            @BindView(R.id.tv_money)
            TextView tvMoney;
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
     * Posts the user token and cartId to integral_confirm_order. Only code 200 is parsed. Any
     * other code or a network error leaves confirmOrder null, which keeps the buy button inert.
     */
    void getOrder() {
        HttpService httpService = new HttpService(this);
        ApiService apiService = httpService.getApiService();
        HashMap<String, String> map = new HashMap<>();
        map.put("cartId", "" + cartId);
        httpService.getHttpData(apiService.integral_confirm_order(SpUtil.getUserToken(this), map), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                if (httpBean.getCode() == 200) {
                    try {
                        Gson gson = new Gson();
                        // Parse and render failures are caught and printed. If setView throws,
                        // getAddress is never requested.
                        confirmOrder = gson.fromJson(httpBean.getData(), new TypeToken<ConfirmOrder>() {
                        }.getType());
                        setView();
                        getAddress();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * Loads the default address. A non-200 code shows the server's message, while parse errors and
     * network errors pass silently.
     */
    void getAddress() {
        HttpService httpService = new HttpService(this);
        httpService.getHttpData(httpService.getApiService().user_default_address(SpUtil.getUserToken(this)), new HttpCallback() {
            @Override
            public void onSuccess(HttpBean httpBean) {
                if (httpBean.getCode() == 200) {
                    try {
                        Gson gson = new Gson();
                        // The server may return an address with id 0. setView treats that as no
                        // address, and so does the buy check for express delivery; a pick-up
                        // needs none.
                        address = gson.fromJson(httpBean.getData(), new TypeToken<Address>() {
                        }.getType());
                        // Redraws the whole screen, including the order section and refreshView,
                        // not just the address.
                        setView();


                    } catch (Exception e) {

                    }

                } else {
                    ToastUtil.showToast(IntegralSubmitOrderActivity.this, httpBean.getMsg());
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Subscribe
    public void onEvent(BusMsg msg) {
        // Only message id 9 with state 200 is handled. Its content is cast to Address, so any
        // other payload type for that id would throw ClassCastException.
        if (msg.getMsgId() == 9) {
            if (msg.getMsgSate() == 200) {
                address = (Address) msg.getMsgContent();
                setView();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static handle so the finished screen is no longer reachable through
        // IntentUtil. The EventBus registration from onCreate is undone next.
        IntentUtil.integralSubmitOrderActivity = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Draws each section only when its source is loaded, so it can run after either request or
     * after an address event.
     */
    void setView() {
        if (address != null) {
            // An id of 0 only sets the hint name. Phone, address and the default tag keep whatever
            // they showed before.
            if (address.getId() == 0) {
                tvName.setText("请选收货地址");
            } else {
                tvName.setText(address.getReal_name());
                tvPhone.setText(address.getPhone());
                tvAddress.setText(address.getProvince() + address.getCity() + address.getDistrict() + address.getDetail());

                if (address.getIs_default() == 1) {
                    tvIsdefault.setVisibility(View.VISIBLE);
                } else {
                    tvIsdefault.setVisibility(View.GONE);
                }
            }
        } else {
            // A null address shows the same hint as an address with id 0.
            tvName.setText("请选收货地址");
        }

        if (confirmOrder != null) {
            List<CartInfo> cartInfoList = confirmOrder.getCartInfo();
            UserInfo userInfo = confirmOrder.getUserInfo();

            // Replaces the adapter data with the order's cart list. refreshView below sums over
            // this same list.
            orderListAdapter.refreshDatas(cartInfoList);
            tvCount.setText("共" + cartInfoList.size() + "件商品");
            // Shows the user's balance from the order response. It is not used in the totals.
            tvIntegral.setText(userInfo.getIntegral() + "");

            // delivery type of the first product: "1" express only, "2" pickup only
            switch(  confirmOrder.getCartInfo().get(0).getProductInfo().getDelivery_type()){
                // "0" leaves the chooser open and posttype unchanged. Any value not listed also
                // falls through unchanged.
                case "0":
                    break;
                case "1":
                    tvPosttype.setText("快递配送");
                    rlPosttype.setClickable(false);
                    posttype = 1;
                    break;
                case "2":
                    tvPosttype.setText("到店自取");
                    rlPosttype.setClickable(false);
                    posttype=2;
                    break;


            }


            refreshView();

        }



    }

    /**
     * Recomputes the totals from the adapter rows. The coupon variable collects points from each
     * row's attr price, or its product price, × quantity. product collects need_money × quantity
     * as cash, and freight collects postage × quantity summed over every row.
     */
    public void refreshView()
    {
        double product = 0;
        double coupon = 0;
        double freight = 0;

        for (CartInfo lstinfo :
                orderListAdapter.getDatas()) {
            // Falls back to the product price when attrInfo is null, as onBind allows.
            CartInfo.ProductInfoBean.AttrInfoBean attrInfo = lstinfo.getProductInfo().getAttrInfo();
            // Points use the SKU's price when present, while the row itself displays the product
            // price.
            coupon += (attrInfo != null ? attrInfo.getPrice() : lstinfo.getProductInfo().getPrice()) * lstinfo.getCart_num();
            product += lstinfo.getProductInfo().getNeed_money() * lstinfo.getCart_num();
            double postage = lstinfo.getProductInfo().getPostage();
            freight += postage * lstinfo.getCart_num();
        }
        tvProductTotal.setText("¥" + NumberFormat.formatString(product));
        // This view holds the bare points number. onClick forwards its text as the interal extra.
        tvIntegralPrice.setText(NumberFormat.formatString(coupon));
        tvTotalPrice.setText(NumberFormat.formatString(coupon) + "铜板");
        tvTotalMoney.setVisibility(View.VISIBLE);
        // Example: one row with need_money 10, postage 5 and quantity 2 gives product 20 and
        // freight 10. Express shows "+¥" with 30, while pick-up or no choice shows 20.
        if(posttype==1){
            // Text is set before the zero check. A zero total hides the view.
            tvTotalMoney.setText("+¥" + NumberFormat.formatString(product + freight));
            if (product+freight == 0) {
                tvTotalMoney.setVisibility(View.GONE);
            }
        }else {
            // Any other post type hides the view when the cash part is zero, and the text is still
            // set afterwards.
            if (product== 0) {
                tvTotalMoney.setVisibility(View.GONE);
            }
            tvTotalMoney.setText("+¥" + NumberFormat.formatString(product));
        }

    }

    /**
     * A plain string list for the delivery dialog. Item clicks go through the OnItemClickListener
     * set in showSelectDialog.
     */
    class DialogSelectAdapter extends BaseRecyclerAdapter<String> {

        public DialogSelectAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_seleter, parent, false);
            return new DialogSelectAdapter.MyHolder(v);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, String idel) {
            if (holder instanceof MyHolder) {
                MyHolder myHolder = (MyHolder) holder;

                myHolder.tv_selecter.setText(idel);
            }
        }

        /**
         * Finds its label by id directly instead of through ButterKnife.
         */
        class MyHolder extends Holder {
            TextView tv_selecter;

            public MyHolder(View itemView) {
                super(itemView);

                tv_selecter = itemView.findViewById(R.id.tv_selecter);
            }
        }

    }


}
