package com.alvevia.shop;

import static com.alvevia.shop.CoinShopJobsTest.count;
import static com.alvevia.shop.CoinShopJobsTest.item;
import static com.alvevia.shop.CoinShopJobsTest.last;
import static com.alvevia.shop.CoinShopJobsTest.list;
import static com.alvevia.shop.CoinShopJobsTest.next;
import static com.alvevia.shop.CoinShopJobsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.ui.cart.OrderPayActivity;
import com.alvevia.shop.ui.cart.OrderPaySuccessActivity;
import com.alvevia.shop.ui.integral.IntegralSubmitOrderActivity;
import com.alvevia.shop.ui.mine.MineCoinsActivity;
import com.alvevia.shop.ui.mine.MineGetCopperplateActivity;
import com.alvevia.shop.ui.mine.RechargeActivity;
import com.alvevia.shop.ui.mine.copperplate.MineCopperplateActivity;
import com.alvevia.shop.ui.mine.copperplate.MineCopperplateListActivity;
import com.alvevia.shop.ui.mine.gift.GiftDetailActivity;
import com.alvevia.shop.ui.mine.gift.GiftGetSuccessActivity;
import com.alvevia.shop.ui.mine.newgift.GiftNewDetailActivity;
import com.alvevia.shop.ui.mine.newgift.GiftNewGetSuccessActivity;
import com.alvevia.shop.ui.mine.newgift.GiftNewListActivity;
import com.alvevia.shop.ui.mine.newgift.GiftShowDetailActivity;
import com.alvevia.shop.ui.mine.signin.DrawGoodsDetailActivity;
import com.alvevia.shop.ui.mine.signin.DrawRecordActivity;
import com.alvevia.shop.ui.mine.signin.LuckdrawActivity;
import com.alvevia.shop.ui.mine.signin.SigninActivity;
import com.alvevia.shop.ui.share.IntegralProductActivity;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.wxapi.WXEntryActivity;
import com.alvevia.shop.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** My coins, coins by QR code, recharge, sign-in, the lucky draw, share to earn and store gifts. */
@RunWith(RobolectricTestRunner.class)
public class CoinJobsTest {
    private ShopServer server;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.get();
        token = LocalServer.login().get("token").getAsString();
    }

    @After
    public void tearDown() {
        IntentUtil.isRecharge = false;
        IntentUtil.rechargeActivity = null;
        IntentUtil.lottery_id = null;
        IntentUtil.shareIntegral = null;
        IntentUtil.integralSubmitOrderActivity = null;
        IntentUtil.orderPayActivity = null;
    }

    private double coins() throws Exception {
        return server.user(LocalServer.MOBILE).get("coin").getAsDouble();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void myCoinsShowTheBalanceAndTheHistory() throws Exception {
        MineCopperplateActivity mine = start(MineCopperplateActivity.class, new Intent());
        RecyclerView latest = list(mine, R.id.rv_data);
        LocalServer.waitFor(() -> count(latest) == 2);
        assertEquals("500", text(mine, R.id.tv_num));
        assertTrue(StartTest.texts(item(latest, 0)).containsAll(java.util.Arrays.asList("分享商品 东北大米 5kg", "+ 200")));

        mine.findViewById(R.id.ll_more).performClick();
        MineCopperplateListActivity history = start(MineCopperplateListActivity.class, next(mine, MineCopperplateListActivity.class));
        RecyclerView all = list(history, R.id.rv_data);
        LocalServer.waitFor(() -> count(all) == 2);
        assertTrue(StartTest.texts(item(all, 1)).containsAll(java.util.Arrays.asList("新人奖励", "+ 300")));
        mine.findViewById(R.id.tv_coins_cz).performClick();
        next(mine, RechargeActivity.class);
        mine.findViewById(R.id.tv_gift).performClick();
        next(mine, com.alvevia.shop.ui.integral.IntegralActivity.class);
        mine.findViewById(R.id.ll_record).performClick();
        next(mine, com.alvevia.shop.ui.mine.order.MineIntegralOrderActivity.class);
    }

    @Test
    public void myQrCodeAndAScannedStoreCodeAskForCoins() throws Exception {
        MineGetCopperplateActivity get = start(MineGetCopperplateActivity.class, new Intent());
        ImageView qr = get.findViewById(R.id.iv_ercode);
        LocalServer.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        assertEquals("uid=10001&type=send_coin", new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText());

        // MainActivity opens this screen for a scanned "apply_coin_shop_id=1&type=coin_apply".
        MineCoinsActivity apply = start(MineCoinsActivity.class, new Intent().putExtra("id", "1"));
        apply.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入消费金额", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.et_money)).setText("100");
        apply.findViewById(R.id.tv_confirm).performClick();
        LocalServer.waitFor(apply::isFinishing);
        assertEquals("申请已提交，等待商家审核", ShadowToast.getTextOfLatestToast());
        JsonObject application = last(server, "coin_applications");
        assertEquals(1, application.get("shop_id").getAsInt());
        assertEquals(100, application.get("coins").getAsInt());
    }

    @Test
    public void rechargeFromTheBalanceAndByWeChatPay() throws Exception {
        RechargeActivity recharge = start(RechargeActivity.class, new Intent());
        LocalServer.waitFor(() -> "20.00".equals(text(recharge, R.id.tv_money)));
        RecyclerView amounts = list(recharge, R.id.rv_data);
        item(amounts, count(amounts) - 1).performClick();
        Dialog custom = MainActivityTest.dialogWith(R.id.et_content);
        ((EditText) custom.findViewById(R.id.et_content)).setText("50");
        custom.findViewById(R.id.tv_confirm).performClick();
        LocalServer.waitFor(() -> "10.00".equals(text(recharge, R.id.tv_money)));
        recharge.findViewById(R.id.rl_local).performClick();
        recharge.findViewById(R.id.btn_pay).performClick();
        LocalServer.waitFor(recharge::isFinishing);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        next(recharge, MineCopperplateActivity.class);
        assertEquals(550, coins(), 0);
        assertEquals(290.0, server.user(LocalServer.MOBILE).get("now_money").getAsDouble(), 0.001);
        assertEquals("余额充值", last(server, "coin_log").get("title").getAsString());

        RechargeActivity byWeChat = start(RechargeActivity.class, new Intent());
        LocalServer.settle();
        byWeChat.findViewById(R.id.btn_pay).performClick();
        LocalServer.waitFor(() -> IntentUtil.isRecharge);
        JsonObject unpaid = last(server, "coin_recharges");
        assertFalse(unpaid.get("paid").getAsBoolean());
        assertEquals(20.0, unpaid.get("price").getAsDouble(), 0.001);
        // WeChat reports the payment: the app goes back to my coins.
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        AccountJobsTest.installWeChat();
        WXPayEntryActivity entry = start(WXPayEntryActivity.class, AccountJobsTest.fromWeChat(paid));
        assertTrue(byWeChat.isFinishing());
        next(entry, MineCopperplateActivity.class);
        assertEquals(550, coins(), 0);
    }

    @Test
    public void signInOnceADay() throws Exception {
        SigninActivity sign = start(SigninActivity.class, new Intent());
        LocalServer.waitFor(() -> count(list(sign, R.id.rv_sign)) == 7 && "已累计签到0天".equals(text(sign, R.id.tv_sign_day)));
        assertEquals("500.0", text(sign, R.id.tv_integral));
        sign.findViewById(R.id.tv_sign).performClick();
        LocalServer.waitFor(() -> MainActivityTest.dialogWith(R.id.tv_score) != null && "已签到".equals(text(sign, R.id.tv_sign)));
        assertEquals("恭喜获得5铜板", ((TextView) MainActivityTest.dialogWith(R.id.tv_score).findViewById(R.id.tv_score)).getText().toString());
        LocalServer.waitFor(() -> "已累计签到1天".equals(text(sign, R.id.tv_sign_day)) && "505.0".equals(text(sign, R.id.tv_integral)));
        assertEquals("签到奖励", last(server, "coin_log").get("title").getAsString());

        MainActivityTest.dialogWith(R.id.tv_score).findViewById(R.id.tv_ok).performClick();
        sign.findViewById(R.id.tv_sign).performClick();
        LocalServer.waitFor(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(505, coins(), 0);

        sign.findViewById(R.id.iv_gift).performClick();
        next(sign, LuckdrawActivity.class);
        sign.findViewById(R.id.tv_draw).performClick();
        next(sign, IntegralProductActivity.class);
    }

    /** The lucky-draw page as the WebView gets it. */
    private String page(String draw) throws Exception {
        Request.Builder request = new Request.Builder().url(server.url() + "h5/luckdraw?token=" + token);
        if (draw != null) {
            request.post(new FormBody.Builder().add("draw", draw).build());
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void luckyDrawPageDrawsAndItsPrizeIsClaimed() throws Exception {
        LuckdrawActivity draw = start(LuckdrawActivity.class, new Intent());
        WebView web = draw.findViewById(R.id.webview);
        assertEquals(server.url() + "h5/luckdraw?token=" + token, shadowOf(web).getLastLoadedUrl());
        String page = page(null);
        assertTrue(page.contains("window.transferhistory.TransferHistoryClickToTransactions('2')"));
        assertTrue(page.contains("window.testClick.onClickJoinRecord()") && page.contains("window.drawClick.onClickDrawRecord()"));
        assertTrue(page(null).contains("<b id=\"coins\">500</b>"));
        assertTrue(page("1").contains("未中奖"));
        assertTrue(page("1").contains("抽中 50铜板"));
        assertEquals(510, coins(), 0);

        // The page's links call the app's bridge as the WebView does.
        Object records = shadowOf(web).getJavascriptInterface("testClick");
        records.getClass().getMethod("onClickJoinRecord").invoke(records);
        DrawRecordActivity joined = start(DrawRecordActivity.class, next(draw, DrawRecordActivity.class));
        LocalServer.waitFor(() -> StartTest.texts(joined.getWindow().getDecorView()).contains("-20"));
        Object prizes = shadowOf(web).getJavascriptInterface("drawClick");
        prizes.getClass().getMethod("onClickDrawRecord").invoke(prizes);
        DrawRecordActivity won = start(DrawRecordActivity.class, next(draw, DrawRecordActivity.class));
        LocalServer.waitFor(() -> StartTest.texts(won.getWindow().getDecorView()).contains("不锈钢保温杯"));

        Object prize = shadowOf(web).getJavascriptInterface("transferhistory");
        prize.getClass().getMethod("TransferHistoryClickToTransactions", String.class).invoke(prize, "2");
        DrawGoodsDetailActivity goods = start(DrawGoodsDetailActivity.class, next(draw, DrawGoodsDetailActivity.class));
        LocalServer.settle();
        goods.findViewById(R.id.btn_buy).performClick();
        MainActivityTest.dialogWith(R.id.btn_dia_confirm).findViewById(R.id.btn_dia_confirm).performClick();
        LocalServer.settle();
        IntegralSubmitOrderActivity submit = start(IntegralSubmitOrderActivity.class, next(goods, IntegralSubmitOrderActivity.class));
        LocalServer.waitFor(() -> count(list(submit, R.id.rv_ordercart)) == 1 && "小欧".equals(text(submit, R.id.tv_name)));
        assertEquals("0铜板", text(submit, R.id.tv_total_price));
        submit.findViewById(R.id.rl_posttype).performClick();
        item(MainActivityTest.dialogWith(R.id.rv_list).findViewById(R.id.rv_list), 0).performClick();
        submit.findViewById(R.id.btn_buy).performClick();
        OrderPayActivity pay = start(OrderPayActivity.class, next(submit, OrderPayActivity.class));
        LocalServer.settle();
        pay.findViewById(R.id.btn_pay).performClick();
        LocalServer.waitFor(pay::isFinishing);
        next(pay, OrderPaySuccessActivity.class);
        assertEquals(2, last(server, "coin_orders").get("lottery_id").getAsInt());
        assertEquals(1, server.data().getAsJsonArray("lottery").get(1).getAsJsonObject().get("is_over").getAsInt());
        assertEquals(510, coins(), 0);
        assertEquals(19, server.data().getAsJsonArray("coin_products").get(0).getAsJsonObject()
                .getAsJsonArray("skus").get(0).getAsJsonObject().get("stock").getAsInt());
        assertFalse(page(null).contains("TransferHistoryClickToTransactions('2')"));
    }

    @Test
    public void sharingAProductEarnsItsCoinsOnceADay() throws Exception {
        IntegralProductActivity share = start(IntegralProductActivity.class, new Intent());
        RecyclerView products = list(share, R.id.rv_products);
        LocalServer.waitFor(() -> count(products) == 2);
        assertTrue(StartTest.texts(item(products, 0)).contains("立即分享+20"));
        AccountJobsTest.installWeChat();
        for (int time = 0; time < 2; time++) {
            item(products, 0).findViewById(R.id.tv_get).performClick();
            MainActivityTest.dialogWith(R.id.ll_wx).findViewById(R.id.ll_wx).performClick();
            LocalServer.waitFor(() -> IntentUtil.shareIntegral != null);
            // WeChat answers that the card was sent.
            SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
            sent.errCode = BaseResp.ErrCode.ERR_OK;
            start(WXEntryActivity.class, AccountJobsTest.fromWeChat(sent));
            LocalServer.settle();
        }
        assertEquals("今天已领取过该商品的分享奖励", ShadowToast.getTextOfLatestToast());
        assertEquals("恭喜获得20铜板", ((TextView) MainActivityTest.dialogWith(R.id.tv_score).findViewById(R.id.tv_score)).getText().toString());
        assertEquals(520, coins(), 0);
        assertEquals("分享商品 东北大米 5kg", last(server, "coin_log").get("title").getAsString());
    }

    @Test
    public void storeGiftsAreRedeemedWithCoins() throws Exception {
        GiftNewListActivity gifts = start(GiftNewListActivity.class, new Intent().putExtra("id", "1"));
        RecyclerView grid = list(gifts, R.id.viewpager);
        LocalServer.waitFor(() -> count(grid) == 2);
        item(grid, 1).performClick();
        Intent show = next(gifts, GiftShowDetailActivity.class);
        assertEquals(3, show.getIntExtra("id", 0));
        GiftShowDetailActivity detail = start(GiftShowDetailActivity.class, show);
        LocalServer.waitFor(() -> StartTest.texts(detail.getWindow().getDecorView()).contains("卤蛋一个"));

        // MainActivity opens this screen for a scanned "id=1&type=shop_gift".
        GiftNewDetailActivity redeem = start(GiftNewDetailActivity.class, new Intent().putExtra("id", "1"));
        LocalServer.waitFor(() -> "小菜一份".equals(text(redeem, R.id.tv_goods_title)));
        redeem.findViewById(R.id.tv_confirm).performClick();
        Dialog dialog = MainActivityTest.dialogWith(R.id.tv_totalcoin);
        for (int k = 0; k < 5; k++) {
            dialog.findViewById(R.id.iv_add).performClick();
        }
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("铜板不足，须减少兑换数量", ShadowToast.getTextOfLatestToast());
        for (int k = 0; k < 4; k++) {
            dialog.findViewById(R.id.iv_j).performClick();
        }
        dialog.findViewById(R.id.tv_confirm).performClick();
        LocalServer.waitFor(() -> shadowOf(redeem).peekNextStartedActivity() != null);
        next(redeem, GiftNewGetSuccessActivity.class);
        assertEquals(300, coins(), 0);
        assertEquals(48, server.data().getAsJsonArray("store_gifts").get(0).getAsJsonObject().get("stock").getAsInt());
        assertEquals("兑换礼品 小菜一份", last(server, "coin_log").get("title").getAsString());

        // A store's write-off code: sid and gid.
        GiftDetailActivity writeOff = start(GiftDetailActivity.class, new Intent().putExtra("qrContent", "sid=3&gid=2&type=write_off"));
        LocalServer.waitFor(() -> "矿泉水一瓶".equals(text(writeOff, R.id.tv_goods_title)));
        writeOff.findViewById(R.id.tv_confirm).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        LocalServer.waitFor(() -> shadowOf(writeOff).peekNextStartedActivity() != null);
        next(writeOff, GiftGetSuccessActivity.class);
        assertEquals(250, coins(), 0);
        GiftDetailActivity wrongStore = start(GiftDetailActivity.class, new Intent().putExtra("qrContent", "sid=1&gid=2&type=write_off"));
        LocalServer.waitFor(() -> "礼品不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
