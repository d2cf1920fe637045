/*
 * Shows the outcome of a payment made in OrderPayActivity, reading the method, amount, integral
 * cost and delivery type from the launching Intent. The title-bar button closes any open
 * submit-order screens along with this one. The order link opens the detail screen chosen by
 * IntentUtil.isIntegral and the posttype extra, using the order id in IntentUtil.payOrder. The
 * home link returns to MainActivity.
 */
package com.alvevia.shop.ui.cart;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvevia.shop.MainActivity;
import com.alvevia.shop.R;
import com.alvevia.shop.ui.BaseActivity;
import com.alvevia.shop.ui.mine.order.MineIntegralOrderDetailActivity;
import com.alvevia.shop.ui.mine.order.MineOrderDetailActivity;
import com.alvevia.shop.ui.mine.order.OrderGetStoreActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.utils.NumberFormat;

public class OrderPaySuccessActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.tv_payType)
    TextView tvPayType;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_interal)
    TextView tvInteral;
    @BindView(R.id.rl_advance)
    RelativeLayout rlAdvance;
    @BindView(R.id.tv_showorder)
    TextView tvShoworder;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.btn_add)
    Button btnAdd;
    int payType = 1;
    @BindView(R.id.ll_paytype)
    LinearLayout llPaytype;
    @BindView(R.id.ll_paymoney)
    LinearLayout llPaymoney;
    @BindView(R.id.ll_interal)
    LinearLayout llInteral;
    /**
     * Integral cost text; null for normal orders, which hides the integral row.
     */
    String interal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtil.setAndroidNativeLightStatusBar(OrderPaySuccessActivity.this, true);
        setContentView(R.layout.activity_order_pay_success);
        ButterKnife.bind(OrderPaySuccessActivity.this);
        // Read before init, which decides from it whether to show the integral row.
        interal = getIntent().getStringExtra("interal");
        init();
    }

    /**
     * 初始化
     */
    void init() {
        // The back arrow is hidden, leaving the 完成 button in the title bar as the way out.
        ivBack.setVisibility(View.GONE);
        setTitle("支付成功");
        btnRight.setText("完成");
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setTextColor(Color.parseColor("#FF4B33"));
        btnRight.setOnClickListener(OrderPaySuccessActivity.this);
        tvShoworder.setOnClickListener(OrderPaySuccessActivity.this);
        tvHome.setOnClickListener(OrderPaySuccessActivity.this);
        // 1 is shown as WeChat payment; any other value is shown as balance payment.
        payType = getIntent().getIntExtra("payType", 1);
        if (payType == 1) {
            tvPayType.setText("微信支付");
        } else {
            tvPayType.setText("余额支付");
        }
        double payPrice = getIntent().getDoubleExtra("payPrice", 0);
        tvPrice.setText("¥" + NumberFormat.formatString(payPrice));
        if (interal != null) {
            tvInteral.setText(interal);
            llInteral.setVisibility(View.VISIBLE);
            // Here a missing posttype counts as 0, not 1 as in OrderPayActivity; the value 2
            // relabels the order link for pickup in store.
            if(getIntent().getIntExtra("posttype", 0)==2){
                tvShoworder.setText("到店自取");
            }
        } else {
            llInteral.setVisibility(View.GONE);
        }
        // A zero price hides both the method row and the amount row.
        if (payPrice == 0) {
            llPaytype.setVisibility(View.GONE);
            llPaymoney.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_right:
                // The submit-order screens that may still sit below are closed first, then this
                // one, so the user leaves the whole checkout.
                if (IntentUtil.submitOrderActivity != null) {
                    IntentUtil.submitOrderActivity.finish();
                    IntentUtil.submitOrderActivity = null;
                }
                if (IntentUtil.integralSubmitOrderActivity != null) {
                    IntentUtil.integralSubmitOrderActivity.finish();
                    IntentUtil.integralSubmitOrderActivity = null;
                }
                finish();
                break;
            case R.id.tv_showorder:
                // With no order id the tap does nothing and the screen stays open.
                if(IntentUtil.payOrder==null){
                    return;
                }
                // Integral orders with posttype 2 open the pickup screen under the extra
                // "orderId"; other integral orders and all normal orders open their detail screens
                // under "cartNo".
                if (IntentUtil.isIntegral == 1) {
                    if(getIntent().getIntExtra("posttype", 0)==2){
                        Intent intent = new Intent(OrderPaySuccessActivity.this, OrderGetStoreActivity.class);
                        intent.putExtra("orderId", IntentUtil.payOrder);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(OrderPaySuccessActivity.this, MineIntegralOrderDetailActivity.class);
                        intent.putExtra("cartNo", IntentUtil.payOrder);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(OrderPaySuccessActivity.this, MineOrderDetailActivity.class);
                    intent.putExtra("cartNo", IntentUtil.payOrder);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.tv_home:
                Intent intent = new Intent(OrderPaySuccessActivity.this, MainActivity.class);
                // With CLEAR_TOP, if MainActivity is already in the task, the screens above it,
                // this one included, are closed; this branch does not call finish itself.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }


}
