/*
 * Receives WeChat Pay results and routes the user by outcome, using flags and references held in
 * IntentUtil (isRecharge, isIntegral, payOrder, payPrice and several screen references). onCreate
 * and onNewIntent hand each intent to the IWXAPI, which calls onResp. For a pay response, it first
 * closes any held order-submission and payment screens. On errCode 0 it opens either the coin
 * record screen for a recharge or a pay-success screen. On failure it shows a toast and, for
 * orders, opens the matching order detail.
 */
package com.alvevia.shop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alvevia.shop.ui.cart.OrderPaySuccessActivity;
import com.alvevia.shop.ui.mine.copperplate.MineCopperplateActivity;
import com.alvevia.shop.ui.mine.order.MineIntegralOrderDetailActivity;
import com.alvevia.shop.ui.mine.order.MineOrderDetailActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The two-argument form of createWXAPI, which checks signatures as the login entry
        // activity does.
        api = WXAPIFactory.createWXAPI(this, CommonUtil.APP_ID);
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // setIntent comes first so that getIntent reflects this newest intent.
        api.handleIntent(intent, this);
    }

    /**
     * All requests are ignored, and the activity is not finished here.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses other than pay responses are ignored and leave the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The held submit and payment screens are closed and cleared whatever the payment
            // result was.
            if (IntentUtil.submitOrderActivity != null) {
                IntentUtil.submitOrderActivity.finish();
                IntentUtil.submitOrderActivity = null;
            }
            if (IntentUtil.orderPayActivity != null) {
                IntentUtil.orderPayActivity.finish();
                IntentUtil.orderPayActivity = null;
            }
            if (IntentUtil.integralSubmitOrderActivity != null) {
                IntentUtil.integralSubmitOrderActivity.finish();
                IntentUtil.integralSubmitOrderActivity = null;
            }
            // Only errCode 0 counts as success. Any other code, cancellation included, takes the
            // failure branch.
            if (resp.errCode == 0) {
                if (IntentUtil.isRecharge) {
                    IntentUtil.rechargeActivity.finish();
                    Toast.makeText(WXPayEntryActivity.this, "充值成功", Toast.LENGTH_LONG).show();
                    // An open coin record screen that is not already finishing is closed before
                    // jumpToAcitivity opens MineCopperplateActivity.
                    if (IntentUtil.mineCopperplateActivity != null && !IntentUtil.mineCopperplateActivity.isFinishing()) {
                        IntentUtil.mineCopperplateActivity.finish();
                    }
                    IntentUtil.jumpToAcitivity(WXPayEntryActivity.this, MineCopperplateActivity.class);
                } else {
                    Intent intent = new Intent(this, OrderPaySuccessActivity.class);
                    intent.putExtra("payType", 1);
                    // payType 1 and the held payPrice are passed to the success screen.
                    intent.putExtra("payPrice", IntentUtil.payPrice);
                    startActivity(intent);
                }
            } else {
                if (IntentUtil.isRecharge) {
                    Toast.makeText(WXPayEntryActivity.this, "充值失败", Toast.LENGTH_LONG).show();
                } else {
                    // When isIntegral is 1, the integral order detail opens only if payOrder is
                    // set. Any other value opens the regular order detail with payOrder as it
                    // stands.
                    if (IntentUtil.isIntegral == 1) {
                        //积分商品
                        if (IntentUtil.payOrder != null) {
                            Intent intent = new Intent(this, MineIntegralOrderDetailActivity.class);
                            intent.putExtra("cartNo", IntentUtil.payOrder);
                            startActivity(intent);
                        }
                        Toast.makeText(WXPayEntryActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(this, MineOrderDetailActivity.class);
                        intent.putExtra("cartNo", IntentUtil.payOrder);
                        startActivity(intent);
                        Toast.makeText(WXPayEntryActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                    }

                }
            }
            // The activity closes after every pay response, whether it succeeded or failed.
            finish();
        }
    }
}
