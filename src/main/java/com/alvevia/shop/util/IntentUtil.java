package com.alvevia.shop.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alvevia.shop.ui.WebViewActivity;
import com.alvevia.shop.ui.home.GoodsWebActivity;
import com.alvevia.shop.ui.home.PddWebActivity;
import com.alvevia.shop.ui.mine.MineLoginActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Screen changes, and the state that screens of one flow share: the open screens that a later
 * screen closes (each set in onCreate and cleared in onDestroy) and the order being paid.
 */
public class IntentUtil {
    public static Activity submitOrderActivity;
    public static Activity integralSubmitOrderActivity;
    public static Activity mineLoginActivity;
    public static Activity mineCopperplateActivity;
    public static Activity orderPayActivity;
    public static Activity giftNewDetailActivity;
    public static Activity registerActivity;
    public static Activity rechargeActivity;
    public static Activity open1Activity;
    public static Activity open2Activity;
    public static Activity open3Activity;
    public static Activity giftDetailActivity;
    public static Activity integralOrderDetailActivity;
    public static Activity orderDetailActivity;

    /** Id of the order being paid, for the pay-result screens. */
    public static String payOrder;
    public static double payPrice;
    /** 1 when the order being paid is a coin-shop order. */
    public static int isIntegral;
    /** True while the payment is a coin recharge. */
    public static boolean isRecharge;
    /** Lottery record whose prize is being ordered. */
    public static String lottery_id;
    /** Product of the share-to-earn post that WeChat is sharing. */
    public static String shareIntegral;
    /** Push registration id; empty, since no push service runs. */
    public static String JPushId = "";

    public static void jumpToAcitivity(Context context, Class<?> cls) {
        start(context, new Intent(context, cls));
    }

    /** Opens the login screen; after a login it goes on to the screen that code names. */
    public static void jumpToLoginAcitivity(Context context, int code) {
        Intent intent = new Intent(context, MineLoginActivity.class);
        intent.putExtra("toActivity", code);
        start(context, intent);
    }

    /** Opens a page of the shop's WeChat mini-program. */
    public static void jumpTowx(Context context, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, CommonUtil.APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = CommonUtil.WX_PRO;
        req.path = path;
        api.sendReq(req);
    }

    /** Opens the web page that type names (agreements, guides, channels). */
    public static void jumpToLWebviewAcitivity(Context context, int type) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("type", type);
        start(context, intent);
    }

    /** Opens a given page: type 600 for a banner's link, 900 for a shop's website. */
    public static void jumpToLWebviewAcitivity(Context context, int type, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("url", url);
        start(context, intent);
    }

    public static void jumpToGoodsWeb(Context context, String url, String title) {
        Intent intent = new Intent(context, GoodsWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        start(context, intent);
    }

    public static void jumpToPdd(Context context, String url, String title) {
        Intent intent = new Intent(context, PddWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
