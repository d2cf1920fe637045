/*
 * End-to-end tests of the coin features: balance and history, the QR code, recharge, daily
 * sign-in, the lucky draw, share rewards, screenshots and store gifts. Each test drives real
 * activities against the local ShopServer and checks both the screens and the server's JSON
 * tables. setUp logs in and keeps the token, which the lucky draw URL must carry. Navigation goes
 * through the static helpers from CoinShopJobsTest. Each activity launch is popped with next, then
 * started with start. tearDown clears the static fields in IntentUtil that the pay, recharge, draw
 * and share flows set, because static state would otherwise carry into the next test.
 */
package com.alvevia.shop;

import static com.alvevia.shop.CoinShopJobsTest.count;
import static com.alvevia.shop.CoinShopJobsTest.item;
import static com.alvevia.shop.CoinShopJobsTest.last;
import static com.alvevia.shop.CoinShopJobsTest.list;
import static com.alvevia.shop.CoinShopJobsTest.next;
import static com.alvevia.shop.CoinShopJobsTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.ui.cart.OrderPayActivity;
import com.alvevia.shop.ui.cart.OrderPaySuccessActivity;
import com.alvevia.shop.ui.cart.SubmitOrderActivity;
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
import com.alvevia.shop.ui.share.IntegralProductScreenshotActivity;
import com.alvevia.shop.ui.home.HomeBoutiqueFragment3;
import com.alvevia.shop.ui.store.StoreDetailActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.wxapi.WXEntryActivity;
import com.alvevia.shop.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.HybridBinarizer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.File;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** My coins, coins by QR code, recharge, sign-in, the lucky draw, share to earn and store gifts. */
@RunWith(RobolectricTestRunner.class)
public class CoinJobsTest {
    /**
     * Gives direct access to the server's data tables and user records, which is where the effects
     * of each flow are checked.
     */
    private ShopServer server;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.get();
        // The login answer's token; the lucky draw page URL must end with it.
        token = LocalServer.login().get("token").getAsString();
    }

    @After
    public void tearDown() {
        // These are static fields on IntentUtil, so they outlive an activity and would leak a
        // pending recharge or share into the next test.
        IntentUtil.isRecharge = false;
        IntentUtil.rechargeActivity = null;
        IntentUtil.lottery_id = null;
        IntentUtil.shareIntegral = null;
        IntentUtil.integralSubmitOrderActivity = null;
        IntentUtil.orderPayActivity = null;
    }

    private double coins() throws Exception {
        // Reads the user's coin balance from the server record itself rather than from a screen,
        // so it stays correct after an activity finishes.
        return server.user(LocalServer.MOBILE).get("coin").getAsDouble();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** My coins' full history, from its entry on my coins. */
    private static RecyclerView history(Activity mine) {
        mine.findViewById(R.id.ll_more).performClick();
        // The history button only launches the list screen, so the launch is popped, started and
        // its list returned for counting.
        return list(start(MineCopperplateListActivity.class, next(mine, MineCopperplateListActivity.class)), R.id.rv_data);
    }

    @Test
    public void myCoinsShowTheBalanceAndTheHistoryByPages() throws Exception {
        for (int k = 1; k <= 10; k++) {
            // Ten extra sign-in rows of 5 coins for user 10001, each with a time one second later,
            // so they sort as the newest entries.
            server.data().getAsJsonArray("coin_log").add(JsonParser.parseString(
                    "{\"uid\": 10001, \"title\": \"签到奖励\", \"amount\": 5, \"balance\": 500, \"time\": " + (1765300000 + k) + "}"));
        }
        MineCopperplateActivity mine = CoinShopJobsTest.myCoins().get();
        RecyclerView latest = list(mine, R.id.rv_data);
        // My coins shows only the latest five rows, even though the server now holds more.
        LocalServer.waitFor(() -> count(latest) == 5);
        assertEquals("500", text(mine, R.id.tv_num));
        assertTrue(StartTest.texts(item(latest, 0)).containsAll(List.of("签到奖励", "+ 5")));

        RecyclerView all = history(mine);
        // The full history loads ten rows per page, so the first page is just the ten added rows.
        LocalServer.waitFor(() -> count(all) == 10);
        BrowseJobsTest.scrollToEnd(all);
        // Scrolling to the end loads the next page. 12 is the ten added rows plus the two the user
        // already had, and the oldest is a 300-coin reward.
        LocalServer.waitFor(() -> count(all) == 12);
        assertTrue(StartTest.texts(item(all, 11)).containsAll(List.of("新人奖励", "+ 300")));
        mine.findViewById(R.id.tv_coins_cz).performClick();
        next(mine, RechargeActivity.class);
    }

    @Test
    public void myQrCodeAndAScannedStoreCodeAskForCoins() throws Exception {
        MainActivity main = CoinShopJobsTest.mineTab();
        main.findViewById(R.id.ll_getcopperplate).performClick();
        MineGetCopperplateActivity get = start(MineGetCopperplateActivity.class, next(main, MineGetCopperplateActivity.class));
        ImageView qr = get.findViewById(R.id.iv_ercode);
        // The QR image is set once the server answers, so the test waits until the view holds a
        // bitmap.
        LocalServer.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        // Copies the ARGB pixels into an array for ZXing's luminance source, which HybridBinarizer
        // then thresholds before MultiFormatReader decodes it.
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The code holds the user id and type send_coin, which is what a scanner on the other side
        // reads.
        assertEquals("uid=10001&type=send_coin", new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText());

        // A scanned code of type coin_apply opens the coin application screen for shop 1.
        MineCoinsActivity apply = start(MineCoinsActivity.class, scanned(main, "apply_coin_shop_id=1&type=coin_apply"));
        apply.findViewById(R.id.tv_confirm).performClick();
        // An empty amount is rejected on the spot with a toast, before any request is sent.
        assertEquals("请输入消费金额", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.et_money)).setText("100");
        apply.findViewById(R.id.tv_confirm).performClick();
        // The screen finishes only after the server accepts, and the new row in coin_applications
        // records shop 1 and 100 coins.
        LocalServer.waitFor(apply::isFinishing);
        assertEquals("申请已提交，等待商家审核", ShadowToast.getTextOfLatestToast());
        JsonObject application = last(server, "coin_applications");
        assertEquals(1, application.get("shop_id").getAsInt());
        assertEquals(100, application.get("coins").getAsInt());
    }

    @Test
    public void rechargeFromTheBalanceAndByWeChatPay() throws Exception {
        MineCopperplateActivity mine = CoinShopJobsTest.myCoins().get();
        mine.findViewById(R.id.tv_coins_cz).performClick();
        RechargeActivity recharge = start(RechargeActivity.class, next(mine, RechargeActivity.class));
        // The screen shows 20.00 once its amounts have loaded.
        LocalServer.waitFor(() -> "20.00".equals(text(recharge, R.id.tv_money)));
        RecyclerView amounts = list(recharge, R.id.rv_data);
        // The list's last item opens the custom amount dialog instead of choosing a fixed amount.
        item(amounts, count(amounts) - 1).performClick();
        Dialog custom = MainActivityTest.dialogWith(R.id.et_content);
        ((EditText) custom.findViewById(R.id.et_content)).setText("50");
        custom.findViewById(R.id.tv_confirm).performClick();
        // After 50 coins are entered as a custom amount, the price shown becomes 10.00.
        LocalServer.waitFor(() -> "10.00".equals(text(recharge, R.id.tv_money)));
        recharge.findViewById(R.id.rl_local).performClick();
        // rl_local chooses payment from the account balance, so the recharge finishes without
        // leaving the app.
        recharge.findViewById(R.id.btn_pay).performClick();
        LocalServer.waitFor(recharge::isFinishing);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        MineCopperplateActivity after = start(MineCopperplateActivity.class, next(recharge, MineCopperplateActivity.class));
        // 550 = 500 starting coins + 50 recharged.
        LocalServer.waitFor(() -> "550".equals(text(after, R.id.tv_num)));
        assertTrue(StartTest.texts(item(list(after, R.id.rv_data), 0)).containsAll(List.of("余额充值", "+ 50")));
        // 290 = 300 - 10.00. The 300 starting balance matches the other tests: 294 after paying ¥6
        // and 299 after paying ¥1.
        assertEquals(290.0, server.user(LocalServer.MOBILE).get("now_money").getAsDouble(), 0.001);

        // By WeChat Pay: the app hands its PayReq to WeChat through the OpenSDK.
        after.findViewById(R.id.tv_coins_cz).performClick();
        RechargeActivity byWeChat = start(RechargeActivity.class, next(after, RechargeActivity.class));
        // No payment method is tapped, so the default amount is paid by WeChat, and its price of
        // 20.0 shows up in coin_recharges.
        LocalServer.settle();
        // WeChat installed, with the pay entry its OpenSDK hands a PayReq to.
        MallJobsTest.installWeChatPay();
        byWeChat.findViewById(R.id.btn_pay).performClick();
        // isRecharge marks the pending WeChat payment as a recharge, and the test waits for it
        // before reading the request.
        LocalServer.waitFor(() -> IntentUtil.isRecharge);
        JsonObject unpaid = last(server, "coin_recharges");
        assertEquals(20.0, unpaid.get("price").getAsDouble(), 0.001);
        Intent toWeChat = shadowOf(byWeChat).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        PayReq req = new PayReq();
        // Rebuilds the PayReq from the extras of the intent sent to WeChat, the same way the
        // OpenSDK passes it.
        req.fromBundle(toWeChat.getExtras());
        assertEquals(CommonUtil.APP_ID, req.appId);
        // The prepay id is the server's order id for this recharge row, so the WeChat answer can
        // be matched to it.
        assertEquals(unpaid.get("order_id").getAsString(), req.prepayId);
        assertEquals("Sign=WXPay", req.packageValue);
        // The partner id must equal its fixed value, the nonce and signature must not be empty,
        // and the timestamp must be digits only.
        assertEquals(List.of("stand-in", true, true, true), List.of(req.partnerId, !req.nonceStr.isEmpty(), !req.sign.isEmpty(), req.timeStamp.matches("\\d+")));
        // WeChat reports the payment: the app goes back to my coins.
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // The OK answer closes the recharge screen. Because isRecharge is set, the entry screen
        // opens my coins instead of an order result.
        WXPayEntryActivity entry = start(WXPayEntryActivity.class, AccountJobsTest.fromWeChat(paid));
        assertTrue(byWeChat.isFinishing());
        next(entry, MineCopperplateActivity.class);
    }

    @Test
    public void aWeChatOrderPaymentAfterAWeChatRechargeIsAnOrderPayment() throws Exception {
        MallJobsTest.installWeChatPay();
        MineCopperplateActivity mine = CoinShopJobsTest.myCoins().get();
        mine.findViewById(R.id.tv_coins_cz).performClick();
        RechargeActivity recharge = MallJobsTest.next(mine, RechargeActivity.class);
        recharge.findViewById(R.id.btn_pay).performClick();
        LocalServer.waitFor(() -> IntentUtil.isRecharge);
        // Only the recharge launch has been taken at this point, so the next started activity is
        // the hand-off to WeChat.
        assertEquals("com.tencent.mm", shadowOf(recharge).getNextStartedActivity().getComponent().getPackageName());
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        MallJobsTest.next(start(WXPayEntryActivity.class, AccountJobsTest.fromWeChat(paid)), MineCopperplateActivity.class);

        // then an order, paid by WeChat too
        SubmitOrderActivity submit = MallJobsTest.open(SubmitOrderActivity.class, new Intent().putExtra("cartId", "2"));
        LocalServer.waitFor(() -> "小欧".equals(text(submit, R.id.tv_name)));
        submit.findViewById(R.id.btn_buy).performClick();
        OrderPayActivity pay = MallJobsTest.next(submit, OrderPayActivity.class);
        pay.findViewById(R.id.btn_pay).performClick();
        // Submitting finishes the submit screen as the pay screen takes over, and paying then
        // hands the order to WeChat.
        LocalServer.waitFor(submit::isFinishing);
        assertEquals("com.tencent.mm", shadowOf(pay).getNextStartedActivity().getComponent().getPackageName());
        WXPayEntryActivity entry = start(WXPayEntryActivity.class, AccountJobsTest.fromWeChat(paid));
        // The entry screen finishes as soon as it has handled the answer, and it opens the order
        // success screen, not my coins.
        assertTrue(entry.isFinishing());
        MallJobsTest.next(entry, OrderPaySuccessActivity.class);
    }

    /** What the main screen opens for a code its scanner hands back. */
    private static Intent scanned(MainActivity main, String code) {
        // The scan button launches the scanner, and the first getNextStartedActivity takes that
        // launch.
        main.findViewById(R.id.btn_ercode).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        // Returns the scan result to the main screen as if the scanner had finished; what it opens
        // is then the next started activity.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
        return shadowOf(main).getNextStartedActivity();
    }

    /** SigninActivity, from the home page's sign-in tile. */
    private static SigninActivity signIn() throws Exception {
        MainActivity main = CoinShopJobsTest.main();
        // The sign-in tile is on the home page's boutique fragment, not on the activity's own
        // layout.
        BrowseJobsTest.page(main, HomeBoutiqueFragment3.class).getView().findViewById(R.id.iv_tosign).performClick();
        return start(SigninActivity.class, next(main, SigninActivity.class));
    }

    @Test
    public void signInOnceADay() throws Exception {
        SigninActivity sign = signIn();
        // The week strip has seven days, and the counter shows none signed yet.
        LocalServer.waitFor(() -> count(list(sign, R.id.rv_sign)) == 7 && "已累计签到0天".equals(text(sign, R.id.tv_sign_day)));
        assertEquals("500.0", text(sign, R.id.tv_integral));
        sign.findViewById(R.id.tv_sign).performClick();
        // Signing in shows the reward dialog and changes the button text once the server has
        // answered.
        LocalServer.waitFor(() -> MainActivityTest.dialogWith(R.id.tv_score) != null && "已签到".equals(text(sign, R.id.tv_sign)));
        assertEquals("恭喜获得5铜板", ((TextView) MainActivityTest.dialogWith(R.id.tv_score).findViewById(R.id.tv_score)).getText().toString());
        // 505 = 500 + 5 coins for the day's sign-in.
        LocalServer.waitFor(() -> "已累计签到1天".equals(text(sign, R.id.tv_sign_day)) && "505.0".equals(text(sign, R.id.tv_integral)));

        MainActivityTest.dialogWith(R.id.tv_score).findViewById(R.id.tv_ok).performClick();
        sign.findViewById(R.id.tv_sign).performClick();
        // A second tap on the same day gets a toast, and the coins stay at 505.
        LocalServer.waitFor(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(505, coins(), 0);

        // The history shows the sign-in's coins.
        sign.findViewById(R.id.iv_record).performClick();
        RecyclerView all = history(start(MineCopperplateActivity.class, next(sign, MineCopperplateActivity.class)));
        // Three rows: the sign-in on top of the two the history already held.
        LocalServer.waitFor(() -> count(all) == 3);
        assertTrue(StartTest.texts(item(all, 0)).containsAll(List.of("签到奖励", "+ 5")));
    }

    /** Calls the app's JS bridge object as the page's link does. */
    private static void bridge(WebView web, String name, String method, String... args) throws Exception {
        // Gets the object registered under this name on the WebView, as the page's JavaScript
        // would see it.
        Object o = shadowOf(web).getJavascriptInterface(name);
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        // Finds a public method with exactly args.length String parameters and calls it by
        // reflection. A missing or differently typed method throws NoSuchMethodException.
        o.getClass().getMethod(method, types).invoke(o, (Object[]) args);
    }

    @Test
    public void luckyDrawPageBridgeOpensTheRecordsAndClaimsThePrize() throws Exception {
        SigninActivity sign = signIn();
        sign.findViewById(R.id.iv_gift).performClick();
        LuckdrawActivity draw = start(LuckdrawActivity.class, next(sign, LuckdrawActivity.class));
        WebView web = draw.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The draw page loads from the server with the login token in the query, so the page can
        // act for this user.
        assertEquals(server.url() + "h5/luckdraw?token=" + token, url);
        String page;
        // Fetches the same page over HTTP to read the prize id from its link; try-with-resources
        // closes the response.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            page = response.body().string();
        }
        // Captures the digits passed to the transfer-history call, which the bridge later needs.
        java.util.regex.Matcher prizeLink = java.util.regex.Pattern.compile("transferhistory\\.TransferHistoryClickToTransactions\\('(\\d+)'\\)").matcher(page);
        assertTrue(prizeLink.find());

        // The page's links call the app's bridge as the WebView does.
        bridge(web, "testClick", "onClickJoinRecord");
        DrawRecordActivity joined = start(DrawRecordActivity.class, next(draw, DrawRecordActivity.class));
        // The join records show the 20 coins spent on a draw.
        LocalServer.waitFor(() -> StartTest.texts(joined.getWindow().getDecorView()).contains("-20"));
        bridge(web, "drawClick", "onClickDrawRecord");
        DrawRecordActivity won = start(DrawRecordActivity.class, next(draw, DrawRecordActivity.class));
        LocalServer.waitFor(() -> StartTest.texts(won.getWindow().getDecorView()).contains("不锈钢保温杯"));

        // The captured prize id goes to the bridge as a String, just as the page's link passes it.
        bridge(web, "transferhistory", "TransferHistoryClickToTransactions", prizeLink.group(1));
        DrawGoodsDetailActivity goods = start(DrawGoodsDetailActivity.class, next(draw, DrawGoodsDetailActivity.class));
        LocalServer.settle();
        goods.findViewById(R.id.btn_buy).performClick();
        Dialog sku = MainActivityTest.dialogWith(R.id.btn_dia_confirm);
        // The cup comes in two colours: confirming asks for one before any is chosen.
        sku.findViewById(R.id.btn_dia_confirm).performClick();
        assertEquals("请选择商品类型", ShadowToast.getTextOfLatestToast());
        LocalServer.settle();
        assertTrue(CoinShopJobsTest.clickText(sku.getWindow().getDecorView(), "黑色"));
        sku.findViewById(R.id.btn_dia_confirm).performClick();
        LocalServer.settle();
        // The chosen colour is stored as the cart row's unique key, so the order is for that
        // variant.
        assertEquals("cup-black", last(server, "coin_carts").get("unique").getAsString());
        IntegralSubmitOrderActivity submit = start(IntegralSubmitOrderActivity.class, next(goods, IntegralSubmitOrderActivity.class));
        LocalServer.waitFor(() -> count(list(submit, R.id.rv_ordercart)) == 1 && "小欧".equals(text(submit, R.id.tv_name)));
        // The prize costs no coins at checkout.
        assertEquals("0铜板", text(submit, R.id.tv_total_price));
        submit.findViewById(R.id.rl_posttype).performClick();
        // Chooses the first delivery option in the sheet; the order cannot be submitted without
        // one.
        item(MainActivityTest.dialogWith(R.id.rv_list).findViewById(R.id.rv_list), 0).performClick();
        submit.findViewById(R.id.btn_buy).performClick();
        OrderPayActivity pay = start(OrderPayActivity.class, next(submit, OrderPayActivity.class));
        LocalServer.settle();
        pay.findViewById(R.id.btn_pay).performClick();
        LocalServer.waitFor(pay::isFinishing);
        next(pay, OrderPaySuccessActivity.class);
        assertEquals(502, last(server, "coin_orders").get("lottery_id").getAsInt());
        // The order carries draw id 502, and claiming it leaves the 500 coins untouched.
        assertEquals(500, coins(), 0);
    }

    @Test
    public void sharingAProductEarnsItsCoinsOnceADay() throws Exception {
        SigninActivity sign = signIn();
        sign.findViewById(R.id.tv_draw).performClick();
        IntegralProductActivity share = start(IntegralProductActivity.class, next(sign, IntegralProductActivity.class));
        RecyclerView products = list(share, R.id.rv_products);
        // Two shareable products; the first offers 20 coins for a share.
        LocalServer.waitFor(() -> count(products) == 2);
        assertTrue(StartTest.texts(item(products, 0)).contains("立即分享+20"));
        AccountJobsTest.installWeChat();
        // Shares the same product twice to show the reward is paid once per product per day.
        for (int time = 0; time < 2; time++) {
            item(products, 0).findViewById(R.id.tv_get).performClick();
            MainActivityTest.dialogWith(R.id.ll_wx).findViewById(R.id.ll_wx).performClick();
            // the card goes to WeChat from the adapter's own thread
            LocalServer.waitFor(() -> IntentUtil.shareIntegral != null && shadowOf(share).peekNextStartedActivity() != null);
            assertEquals("com.tencent.mm", shadowOf(share).getNextStartedActivity().getComponent().getPackageName());
            // WeChat answers that the card was sent.
            SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
            sent.errCode = BaseResp.ErrCode.ERR_OK;
            // An OK send answer arriving at the WeChat entry screen is what claims the share
            // reward.
            start(WXEntryActivity.class, AccountJobsTest.fromWeChat(sent));
            if (time == 0) {
                LocalServer.waitFor(() -> MainActivityTest.dialogWith(R.id.tv_score) != null);
                Dialog reward = MainActivityTest.dialogWith(R.id.tv_score);
                assertEquals("恭喜获得20铜板", ((TextView) reward.findViewById(R.id.tv_score)).getText().toString());
                // 520 = 500 + 20 for the first share.
                assertEquals(520, coins(), 0);
                reward.findViewById(R.id.tv_ok).performClick();
            }
        }
        // The second share on the same day gets a toast, no reward dialog, and the balance stays
        // at 520.
        LocalServer.waitFor(() -> "今天已领取过该商品的分享奖励".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MainActivityTest.dialogWith(R.id.tv_score));
        assertEquals(520, coins(), 0);
    }

    /** A screenshot grid's add tile, tapped and left without a picture, comes back while it holds under five. */
    @Test
    public void screenshotAddTileComesBackWhenNoPictureIsAdded() throws Exception {
        IntegralProductScreenshotActivity a = start(IntegralProductScreenshotActivity.class, new Intent());
        // The grid starts with only the add tile, so a count of 1 means no picture has been added.
        RecyclerView grid = list(a, R.id.rv_sharePYQ);
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // the permissions refused
        item(grid, 0).findViewById(R.id.iv_img).performClick();
        // Request code 100 with every result -1, which is PERMISSION_DENIED. The grid must stay at
        // the add tile alone.
        a.onRequestPermissionsResult(100, permissions, new int[]{-1, -1, -1});
        assertEquals(1, count(grid));
        // a picked picture that is gone
        shadowOf(a.getApplication()).grantPermissions(permissions);
        item(grid, 0).findViewById(R.id.iv_img).performClick();
        // A picked file that does not exist adds nothing, and the add tile stays.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(a.getCacheDir(), "gone.png"))));
        assertEquals(1, count(grid));
        // four pictures, then an upload that the server refuses
        File picture = MineHubJobsTest.png("shot.png");
        for (int k = 1; k <= 5; k++) {
            if (k == 5) {
                // Before the fifth picture the stored token is replaced, so that upload is refused
                // by the server.
                SpUtil.put(a, "token", "expired");
            }
            // The add tile is always the last cell, after the pictures already added.
            item(grid, count(grid) - 1).findViewById(R.id.iv_img).performClick();
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            // Copied into an effectively final local so the lambda can use it.
            int images = k;
            // Either outcome ends the wait, so the refused fifth upload does not make the loop
            // hang.
            LocalServer.waitFor(() -> count(grid) == images + 1 || "图片上传失败，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals("图片上传失败，请重新选择", ShadowToast.getTextOfLatestToast());
        // 5 = the four uploaded pictures + the add tile, which is still shown because fewer than
        // five pictures are held.
        assertEquals(5, count(grid));
    }

    /** Leaving the screenshot screen: 保留 keeps its remark for the next visit, 不保留 drops it and leaves a store draft alone. */
    @Test
    public void screenshotDraftIsKeptOrDropped() throws Exception {
        com.alvevia.shop.dao.DaoUtil dao = new com.alvevia.shop.dao.DaoUtil(org.robolectric.RuntimeEnvironment.getApplication());
        // A saved store draft exists first, so the test can show that dropping the screenshot
        // draft leaves it in place.
        dao.insertStoreInfo(new com.alvevia.shop.bean.store.open.StoreInfo());
        IntegralProductScreenshotActivity a = start(IntegralProductScreenshotActivity.class, new Intent());
        ((EditText) a.findViewById(R.id.et_remark)).setText("订单 8801");
        // Back shows the keep-or-drop dialog instead of leaving at once.
        a.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        MainActivityTest.dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick(); // 保留
        a = start(IntegralProductScreenshotActivity.class, new Intent());
        assertEquals("订单 8801", text(a, R.id.et_remark));
        a.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        MainActivityTest.dialogWith(R.id.tv_cancel).findViewById(R.id.tv_cancel).performClick(); // 不保留
        // Choosing not to keep finishes the screen, and the next visit starts with an empty
        // remark.
        assertTrue(a.isFinishing());
        a = start(IntegralProductScreenshotActivity.class, new Intent());
        assertEquals("", text(a, R.id.et_remark));
        assertTrue(dao.findStoreInfo() != null);
    }

    @Test
    public void storeGiftsAreRedeemedWithCoins() throws Exception {
        StoreDetailActivity store = start(StoreDetailActivity.class, new Intent().putExtra("id", 1));
        // The store page is ready once its name is shown.
        LocalServer.waitFor(() -> BrowseJobsTest.find(store.getWindow().getDecorView(), "老街面馆") != null);
        store.findViewById(R.id.ll_lp_more).performClick();
        GiftNewListActivity gifts = start(GiftNewListActivity.class, next(store, GiftNewListActivity.class));
        RecyclerView grid = list(gifts, R.id.viewpager);
        LocalServer.waitFor(() -> count(grid) == 2);
        item(grid, 1).performClick();
        Intent show = next(gifts, GiftShowDetailActivity.class);
        // The second gift in the grid is gift 403, and it opens its show-only detail.
        assertEquals(403, show.getIntExtra("id", 0));
        GiftShowDetailActivity detail = start(GiftShowDetailActivity.class, show);
        LocalServer.waitFor(() -> StartTest.texts(detail.getWindow().getDecorView()).contains("卤蛋一个"));

        MainActivity main = CoinShopJobsTest.main();
        // A scanned shop_gift code with id 401 opens the redeem screen for that gift.
        GiftNewDetailActivity redeem = start(GiftNewDetailActivity.class, scanned(main, "id=401&type=shop_gift"));
        LocalServer.waitFor(() -> "小菜一份".equals(text(redeem, R.id.tv_goods_title)));
        redeem.findViewById(R.id.tv_confirm).performClick();
        Dialog dialog = MainActivityTest.dialogWith(R.id.tv_totalcoin);
        for (int k = 0; k < 5; k++) {
            dialog.findViewById(R.id.iv_add).performClick();
        }
        dialog.findViewById(R.id.tv_confirm).performClick();
        // After five taps on plus, the quantity costs more coins than the user has, and confirming
        // is refused with a toast.
        assertEquals("铜板不足，须减少兑换数量", ShadowToast.getTextOfLatestToast());
        for (int k = 0; k < 4; k++) {
            dialog.findViewById(R.id.iv_j).performClick();
        }
        // After four taps on minus, the quantity is affordable and the redeem goes through.
        dialog.findViewById(R.id.tv_confirm).performClick();
        LocalServer.waitFor(() -> shadowOf(redeem).peekNextStartedActivity() != null);
        next(redeem, GiftNewGetSuccessActivity.class);
        // The redeem leaves 300 of the 500 coins.
        assertEquals(300, coins(), 0);

        // A store's write-off code: sid and gid.
        GiftDetailActivity writeOff = start(GiftDetailActivity.class, scanned(main, "sid=3&gid=402&type=write_off"));
        LocalServer.waitFor(() -> "矿泉水一瓶".equals(text(writeOff, R.id.tv_goods_title)));
        writeOff.findViewById(R.id.tv_confirm).performClick();
        // The quantity sheet here is found as the latest dialog rather than by a view id.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        LocalServer.waitFor(() -> shadowOf(writeOff).peekNextStartedActivity() != null);
        next(writeOff, GiftGetSuccessActivity.class);
        // One write-off of gift 402 at store 3 costs 50 coins: 300 - 50 = 250.
        assertEquals(250, coins(), 0);
        start(GiftDetailActivity.class, scanned(main, "sid=1&gid=402&type=write_off"));
        // The same gift under store 1 is not found, so that store does not have it.
        LocalServer.waitFor(() -> "礼品不存在".equals(ShadowToast.getTextOfLatestToast()));
        // three at once: the chosen quantity is what is redeemed
        GiftDetailActivity three = start(GiftDetailActivity.class, scanned(main, "sid=3&gid=402&type=write_off"));
        LocalServer.waitFor(() -> "矿泉水一瓶".equals(text(three, R.id.tv_goods_title)));
        three.findViewById(R.id.tv_confirm).performClick();
        Dialog pick = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        pick.findViewById(R.id.iv_add).performClick();
        pick.findViewById(R.id.iv_add).performClick();
        pick.findViewById(R.id.tv_confirm).performClick();
        LocalServer.waitFor(() -> shadowOf(three).peekNextStartedActivity() != null);
        // Two taps on plus make three, and 3 × 50 = 150, so 250 - 150 = 100.
        assertEquals(100, coins(), 0);
    }
}
