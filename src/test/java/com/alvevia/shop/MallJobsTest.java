/*
 * Exercises the self-run mall screens end to end against the in-process ShopServer: storefront and
 * search, product detail and its SKU sheet, cart editing, order submission, balance and WeChat
 * payment, and the address book. setUp resets the server to its seed and logs the seeded user in,
 * so every test starts from the same data and session. Screens are built with open or, when one
 * screen starts another, with next, which takes the started intent, checks its class and builds
 * it. Assertions read both the screens' views and the server's live JSON, through rows, lastOrder
 * and user.
 */
package com.alvevia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.ui.ImageLookActivity;
import com.alvevia.shop.ui.cart.HomeCartListActivity;
import com.alvevia.shop.ui.cart.OrderPayActivity;
import com.alvevia.shop.ui.cart.OrderPaySuccessActivity;
import com.alvevia.shop.ui.cart.SubmitOrderActivity;
import com.alvevia.shop.ui.fxself.FxSelfActivity;
import com.alvevia.shop.ui.fxself.FxSelfListActivity;
import com.alvevia.shop.ui.fxself.FxSelfSearchActivity;
import com.alvevia.shop.ui.fxself.FxSelftProductDetailActivity;
import com.alvevia.shop.ui.home.international.AddressAddActivity;
import com.alvevia.shop.ui.home.international.AddressEditActivity;
import com.alvevia.shop.ui.home.international.AddressManagerActivity;
import com.alvevia.shop.ui.mine.MineCustomerActivity;
import com.alvevia.shop.ui.mine.MineLoginActivity;
import com.alvevia.shop.ui.mine.order.MineOrderDetailActivity;
import com.alvevia.shop.ui.mine.order.MineSelfOrderActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.wxapi.WXPayEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import server.ShopServer;

/** The self-run mall, buying: storefront, product detail, cart, submit and pay, address book. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {
    /**
     * The instance LocalServer.get returns; its data() is the store that tests edit before opening
     * screens and read after actions.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // get must come first because it starts or resets the server; login then stores the token,
        // special_id and uid where the app reads them.
        server = LocalServer.get();
        LocalServer.login();
    }

    /** WeChat installed with the SDK version and pay entry that the OpenSDK checks before a PayReq. */
    static void installWeChatPay() throws Exception {
        // Must follow installWeChat, which installs the package re-read here; getPackageInfo fails
        // for a package that is not installed. The copy gets an ApplicationInfo whose metaData
        // carries the SDK version and pay entry class name, and it is installed again with that
        // metadata.
        AccountJobsTest.installWeChat();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo wechat = pm.getPackageInfo("com.tencent.mm", PackageManager.GET_SIGNATURES);
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntryUI");
        shadowOf(pm).installPackage(wechat);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        // setup runs create, start and resume; settle then lets the screen's first requests answer
        // before the test reads its views.
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        LocalServer.settle();
        return a;
    }

    /** The activity the screen started (it must be of this class), built and settled. */
    static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        // getNextStartedActivity removes the intent, so each started screen can be taken once; a
        // null or a screen of another class fails here, before anything is built.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** The shown view holding exactly this text, or null. */
    static View withText(View v, String text) {
        // Searches depth-first in child order and returns the first match. The text is trimmed
        // before comparing, and views that are not shown are skipped, so a hidden duplicate is
        // never matched.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing this text, or its nearest parent that listens for clicks. */
    private static void click(View root, String text) {
        // The matched label may have no listener of its own, so the walk climbs to the nearest
        // ancestor that has one; it stops at root, which is then clicked whether or not it
        // listens.
        View v = withText(root, text);
        assertNotNull(text + " not shown in " + StartTest.texts(root), v);
        while (!v.hasOnClickListeners() && v != root) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static List<String> texts(Activity a) {
        // Reads only the activity's window; a dialog's texts live in its own window and need
        // StartTest.texts on that window's decor view.
        return StartTest.texts(a.getWindow().getDecorView());
    }

    private static int count(Activity a, int listId) {
        // A RecyclerView with no adapter yet counts as 0, so waitFor can poll a list before its
        // first answer arrives.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(listId)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private JsonObject user() {
        // The server's record of the seeded user, so changes the server makes to balance or
        // collections show up in it.
        return server.user(LocalServer.MOBILE);
    }

    /** The newest order. */
    private JsonObject lastOrder() {
        // Taken as the last element of orders, which must not be empty; the newest is last only as
        // long as the server appends orders.
        JsonArray orders = server.data().getAsJsonArray("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    private int rows(String table, String key, int value) {
        // Counts rows whose key, read as an int, equals value; a table missing from the data
        // counts 0 instead of failing. The tests pass 10001 to count the logged-in user's rows.
        int n = 0;
        for (JsonElement e : server.data().has(table) ? server.data().getAsJsonArray(table) : new JsonArray()) {
            if (e.getAsJsonObject().get(key).getAsInt() == value) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void storefrontListsAndSearch() throws Exception {
        FxSelfActivity self = open(FxSelfActivity.class, new Intent());
        // The products and categories come from separate requests, so the wait covers both: three
        // of each.
        LocalServer.waitFor(() -> count(self, R.id.rv_list) == 3 && count(self, R.id.rv_type) == 3);
        assertTrue(texts(self).contains("赣南脐橙 10斤装"));
        // the banner's "product" target opens the product
        ViewGroup pager = (ViewGroup) ((ViewGroup) self.findViewById(R.id.banner)).getChildAt(0);
        pager.getChildAt(0).performClick();
        assertEquals(1, shadowOf(self).getNextStartedActivity().getIntExtra("id", 0));
        // a category opens its list; a product of it opens its detail
        click(self.findViewById(R.id.rv_type), "生鲜水果");
        FxSelfListActivity list = next(self, FxSelfListActivity.class);
        LocalServer.waitFor(() -> count(list, R.id.rv_list) == 2);
        assertTrue(texts(list).containsAll(List.of("生鲜水果", "赣南脐橙 10斤装", "红心猕猴桃 12个装")));
        click(list.findViewById(R.id.rv_list), "红心猕猴桃 12个装");
        assertEquals(2, shadowOf(list).getNextStartedActivity().getIntExtra("id", 0));

        // the JD supermarket: its own goods, its search
        FxSelfActivity jd = open(FxSelfActivity.class, new Intent().putExtra("fromJd", 1));
        LocalServer.waitFor(() -> count(jd, R.id.rv_list) == 6);
        assertTrue(texts(jd).containsAll(List.of("进口香蕉 3斤装", "洗衣凝珠 52颗")));
        click(jd.findViewById(R.id.rv_type), "生鲜水果");
        FxSelfListActivity jdList = next(jd, FxSelfListActivity.class);
        LocalServer.waitFor(() -> count(jdList, R.id.rv_list) == 2);
        assertTrue(texts(jdList).containsAll(List.of("进口香蕉 3斤装", "纯牛奶 250ml×12盒")));
        jd.findViewById(R.id.rl_search).performClick();
        FxSelfSearchActivity search = next(jd, FxSelfSearchActivity.class);
        ((TextView) search.findViewById(R.id.et_keyword)).setText("香蕉");
        search.findViewById(R.id.btn_search).performClick();
        LocalServer.waitFor(() -> texts(search).contains("进口香蕉 3斤装"));
        // the keyword is kept in the history, which shows again when the box is cleared
        ((TextView) search.findViewById(R.id.et_keyword)).setText("");
        assertTrue(texts(search).contains("香蕉"));
    }

    @Test
    public void productDetailCouponCollectCartAndBuy() throws Exception {
        // The wait is on the stock text; the title, the default SKU, the cart count of 2 and the
        // default address are asserted after it.
        FxSelftProductDetailActivity detail = open(FxSelftProductDetailActivity.class, new Intent().putExtra("id", 1));
        LocalServer.waitFor(() -> "有货".equals(text(detail, R.id.tv_hasgoods)));
        assertEquals("赣南脐橙 10斤装", text(detail, R.id.tv_title));
        assertEquals("5斤装", text(detail, R.id.tv_sku));
        assertEquals("2", text(detail, R.id.tv_cart_num));
        assertTrue(text(detail, R.id.tv_address).startsWith("北京市北京市朝阳区"));

        // Each button answers with a toast; the server must then hold one coupon row for the user
        // and, as the last collection, one whose type is 4.
        detail.findViewById(R.id.iv_getcounp).performClick();
        LocalServer.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows("user_coupons", "uid", 10001));
        detail.findViewById(R.id.iv_collect).performClick();
        LocalServer.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray collections = user().getAsJsonArray("collections");
        assertEquals(4, collections.get(collections.size() - 1).getAsJsonObject().get("type").getAsInt());

        // the SKU sheet: pick 10斤装, one more, into the cart
        detail.findViewById(R.id.ll_cart).performClick();
        Dialog sheet = MainActivityTest.dialogWith(R.id.ry_main);
        assertNotNull(sheet);
        LocalServer.settle();
        click(sheet.findViewById(R.id.ry_main), "10斤装");
        assertEquals("已选：10斤装", ((TextView) sheet.findViewById(R.id.tv_dia_select)).getText().toString());
        // tv_dia_add raises the quantity from 1 to 2 before adding, so the new third line (index
        // 2) holds SKU "1b" with cart_num 2 and the cart badge goes from 2 to 3.
        sheet.findViewById(R.id.tv_dia_add).performClick();
        sheet.findViewById(R.id.btn_add_cart).performClick();
        LocalServer.waitFor(() -> "3".equals(text(detail, R.id.tv_cart_num)));
        JsonObject line = server.data().getAsJsonArray("cart").get(2).getAsJsonObject();
        assertEquals("1b", line.get("unique").getAsString());
        assertEquals(2, line.get("cart_num").getAsInt());

        // buy now: a line of its own, handed to the order form
        detail.findViewById(R.id.btn_buy).performClick();
        sheet.findViewById(R.id.btn_dia_confirm).performClick();
        LocalServer.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent submit = shadowOf(detail).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), submit.getComponent().getClassName());
        assertEquals("4", submit.getStringExtra("cartId"));
    }

    /** The row of a list that shows this text. */
    private static View row(Activity a, int listId, String text) {
        ViewGroup list = a.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + StartTest.texts(list));
    }

    @Test
    public void cartQuantitiesTotalCheckoutAndRemove() throws Exception {
        // Product index 2 gets a stock of 3, so one tap takes the rice line from 2 to 3 and a
        // second tap is refused.
        server.data().getAsJsonArray("products").get(2).getAsJsonObject().addProperty("stock", 3);
        HomeCartListActivity cart = open(HomeCartListActivity.class, new Intent());
        LocalServer.waitFor(() -> count(cart, R.id.rv_data) == 2);
        TextView riceNum = row(cart, R.id.rv_data, "东北大米 5kg").findViewById(R.id.et_num);
        // Each tap asks the server, and the shown number changes only once it answers; the
        // server's cart_num of 3 confirms the change.
        row(cart, R.id.rv_data, "东北大米 5kg").findViewById(R.id.iv_add).performClick();
        LocalServer.waitFor(() -> "3".equals(riceNum.getText().toString()));
        assertEquals(3, server.data().getAsJsonArray("cart").get(0).getAsJsonObject().get("cart_num").getAsInt());
        // no more than the stock
        row(cart, R.id.rv_data, "东北大米 5kg").findViewById(R.id.iv_add).performClick();
        LocalServer.waitFor(() -> "该商品库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", riceNum.getText().toString());
        // select all: the total is quantity times ot_price
        cart.findViewById(R.id.iv_allcheck).performClick();
        assertEquals("¥234.90", text(cart, R.id.tv_total_price));
        cart.findViewById(R.id.tv_delete_buy).performClick();
        Intent submit = shadowOf(cart).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), submit.getComponent().getClassName());
        assertEquals("2,1", submit.getStringExtra("cartId"));
        // pulling up past the end asks for the next page of the cart, which has none (the
        // user's twelve visited goods are no cart lines)
        for (int k = 0; k < 12; k++) {
            // Each visit gets its own id from 100 upward and a time equal to its index; its
            // goods_id matches no cart line.
            server.data().getAsJsonArray("visits").add(JsonParser.parseString(
                    "{\"id\": " + (100 + k) + ", \"uid\": 10001, \"goods_id\": \"600001\", \"time\": " + k + "}"));
        }
        RecyclerView lines = cart.findViewById(R.id.rv_data);
        // pullUp from ReferralJobsTest drags the list past its end inside the refresh layout;
        // settle lets the page request answer before the count is read.
        ReferralJobsTest.pullUp(lines, cart.findViewById(R.id.refreshLayout));
        LocalServer.settle();
        assertEquals(2, lines.getAdapter().getItemCount());
        // an item opens its product
        row(cart, R.id.rv_data, "赣南脐橙 10斤装").performClick();
        assertEquals(1, shadowOf(cart).getNextStartedActivity().getIntExtra("id", 0));

        // manage mode: remove the rice, then the rest; the empty cart shows
        cart.findViewById(R.id.btn_right).performClick();
        cart.findViewById(R.id.iv_allcheck).performClick();
        row(cart, R.id.rv_data, "赣南脐橙 10斤装").findViewById(R.id.iv_check).performClick();
        cart.findViewById(R.id.tv_delete).performClick();
        LocalServer.waitFor(() -> count(cart, R.id.rv_data) == 1);
        assertEquals(1, rows("cart", "uid", 10001));
        // Checking all again and deleting removes the last line; the empty view shows once the
        // server's cart is empty.
        cart.findViewById(R.id.iv_allcheck).performClick();
        cart.findViewById(R.id.tv_delete).performClick();
        LocalServer.waitFor(() -> cart.findViewById(R.id.ll_empty).isShown());
        assertEquals(0, rows("cart", "uid", 10001));
        // 去逛逛 goes back to the shop
        cart.findViewById(R.id.tv_goshoping).performClick();
        assertTrue(cart.isFinishing());
    }

    @Test
    public void anEmptiedCartThatGetsLinesAgainCanBeEdited() throws Exception {
        // The live cart array is emptied in place, with a deep copy kept, so the same lines can
        // later be added back to the server's data.
        JsonArray lines = server.data().getAsJsonArray("cart");
        JsonArray kept = lines.deepCopy();
        while (lines.size() > 0) {
            lines.remove(0);
        }
        ActivityController<HomeCartListActivity> cart = Robolectric.buildActivity(HomeCartListActivity.class, new Intent()).setup();
        LocalServer.waitFor(() -> cart.get().findViewById(R.id.ll_empty).isShown());
        LocalServer.settle(); // the screen asks three times on opening: all answer before the lines come back
        // With no lines, the edit button stays hidden.
        assertEquals(View.GONE, cart.get().findViewById(R.id.btn_right).getVisibility());
        // lines added elsewhere show on return, with the edit button
        lines.addAll(kept);
        // pause and resume stand for coming back to the screen; on resume the cart must load again
        // and show btn_right.
        cart.pause().resume();
        LocalServer.waitFor(() -> count(cart.get(), R.id.rv_data) == 2);
        assertEquals(View.VISIBLE, cart.get().findViewById(R.id.btn_right).getVisibility());
    }

    @Test
    public void submitWithCouponAndPayFromBalance() throws Exception {
        // cartId "1" is the rice line; the wait is for the default address and zero freight, after
        // which the total must read 110.
        SubmitOrderActivity submit = open(SubmitOrderActivity.class, new Intent().putExtra("cartId", "1"));
        LocalServer.waitFor(() -> "小欧".equals(text(submit, R.id.tv_name)) && "¥0".equals(text(submit, R.id.tv_freight)));
        assertEquals("¥110", text(submit, R.id.tv_total_price));
        // the line's coupon: 2 x (55 - 45) off
        submit.findViewById(R.id.iv_counp).performClick();
        LocalServer.waitFor(() -> "¥90".equals(text(submit, R.id.tv_total_price)));
        submit.findViewById(R.id.btn_buy).performClick();
        OrderPayActivity pay = next(submit, OrderPayActivity.class);
        // The balance of 300 shows in the balance option's label; rl_local selects it before
        // btn_pay.
        LocalServer.waitFor(() -> text(pay, R.id.tv_xb_pay).contains("300"));
        pay.findViewById(R.id.rl_local).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        LocalServer.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // The success screen must show the balance method and the 90 paid, with both the order
        // form and the pay screen finishing.
        OrderPaySuccessActivity success = next(pay, OrderPaySuccessActivity.class);
        assertTrue(texts(success).containsAll(List.of("余额支付", "¥90")));
        assertTrue(submit.isFinishing() && pay.isFinishing());

        // 300 − 90 leaves 210; the order is paid (status 1), its coupon row is used up, and only
        // the other cart line is left.
        assertEquals(210.0, user().get("now_money").getAsDouble(), 0.001);
        JsonObject order = lastOrder();
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(90.0, order.get("pay_price").getAsDouble(), 0.001);
        assertEquals(0, rows("user_coupons", "uid", 10001));
        assertEquals(1, rows("cart", "uid", 10001));
        // its links: home, and the order
        success.findViewById(R.id.tv_home).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        success.findViewById(R.id.tv_showorder).performClick();
        Intent detail = shadowOf(success).getNextStartedActivity();
        assertEquals(MineOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.get("order_id").getAsString(), detail.getStringExtra("cartNo"));
        // the paid order is in the orders awaiting shipment
        MineSelfOrderActivity orders = open(MineSelfOrderActivity.class, new Intent().putExtra("item", 1));
        LocalServer.waitFor(() -> texts(orders).contains("东北大米 5kg"));
    }

    /** A WeChat Pay answer as the WeChat app delivers it to WXPayEntryActivity. */
    private static Intent payAnswer(int errCode) {
        // toBundle writes errCode into the extras, and the other extras form the message WeChat
        // sends back, addressed to this app's APP_ID. The checksum is computed from the same
        // content, version and package as the extras beside it, so those must change together.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + CommonUtil.APP_ID;
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x28000000)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x28000000, "com.tencent.mm"));
    }

    @Test
    public void wechatPayAnswersAndPayingAgainFromTheBalance() throws Exception {
        // cartId "2" is the other seeded line, with a total of 69.90.
        SubmitOrderActivity submit = open(SubmitOrderActivity.class, new Intent().putExtra("cartId", "2"));
        LocalServer.waitFor(() -> "¥69.90".equals(text(submit, R.id.tv_total_price)) && "小欧".equals(text(submit, R.id.tv_name)));
        submit.findViewById(R.id.btn_buy).performClick();
        OrderPayActivity pay = next(submit, OrderPayActivity.class);
        // The countdown starts from an hour, so its first reading is 0 hours 59 minutes.
        assertTrue(text(pay, R.id.tv_timne).startsWith("请在0小时59分"));
        // WeChat Pay: the order is made unpaid and the app hands WeChat a PayReq for its prepay
        installWeChatPay();
        pay.findViewById(R.id.btn_pay).performClick();
        // The order form finishing marks the order as made: it is stored unpaid with pay_type
        // weixin, and its prepay_id must match the PayReq sent to WeChat.
        LocalServer.waitFor(submit::isFinishing);
        JsonObject order = lastOrder();
        assertEquals(0, order.get("status").getAsInt());
        assertEquals("weixin", order.get("pay_type").getAsString());
        Intent toWeChat = shadowOf(pay).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        PayReq req = new PayReq();
        req.fromBundle(toWeChat.getExtras());
        assertEquals(order.get("prepay_id").getAsString(), req.prepayId);
        // The bought line has already left the cart though the order is unpaid, and the pay screen
        // stays open for WeChat's answer.
        assertEquals(1, rows("cart", "uid", 10001));
        assertTrue(!pay.isFinishing());

        // WeChat answers a failure: the order's detail opens
        WXPayEntryActivity failed = Robolectric.buildActivity(WXPayEntryActivity.class, payAnswer(BaseResp.ErrCode.ERR_COMM)).setup().get();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing() && failed.isFinishing());
        Intent detail = shadowOf(failed).getNextStartedActivity();
        assertEquals(MineOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        String orderId = order.get("order_id").getAsString();
        assertEquals(orderId, detail.getStringExtra("cartNo"));

        // paying it again (as the order detail starts it) from a balance too small, then enough
        user().addProperty("now_money", 10);
        Intent again = new Intent().putExtra("payPrice", 69.9).putExtra("cardNo", orderId);
        OrderPayActivity low = open(OrderPayActivity.class, again);
        LocalServer.waitFor(() -> text(low, R.id.tv_xb_pay).contains("10"));
        low.findViewById(R.id.rl_local).performClick();
        low.findViewById(R.id.btn_pay).performClick();
        assertEquals("余额不足，请使用其他方式支付", ShadowToast.getTextOfLatestToast());
        user().addProperty("now_money", 100);
        OrderPayActivity enough = open(OrderPayActivity.class, again);
        LocalServer.waitFor(() -> text(enough, R.id.tv_xb_pay).contains("100"));
        enough.findViewById(R.id.rl_local).performClick();
        enough.findViewById(R.id.btn_pay).performClick();
        LocalServer.waitFor(enough::isFinishing);
        // order is the element stored in the server's orders array, as Gson's get returns it, so
        // the balance payment's status shows in it; 100 − 69.9 leaves 30.1.
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(30.1, user().get("now_money").getAsDouble(), 0.001);

        // a success answer from WeChat opens the success screen
        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class, payAnswer(BaseResp.ErrCode.ERR_OK)).setup().get();
        // A success answer starts the success screen with payType 1, checked on the entry activity
        // itself.
        Intent success = shadowOf(paid).getNextStartedActivity();
        assertEquals(OrderPaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(1, success.getIntExtra("payType", 0));
    }

    private static ListView listIn(View v) {
        // Finds the first ListView depth-first, to reach the region picker's list inside a
        // dialog's window.
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void addressBookAddEditRemoveAndPick() throws Exception {
        SubmitOrderActivity submit = open(SubmitOrderActivity.class, new Intent().putExtra("cartId", "1"));
        LocalServer.waitFor(() -> "小欧".equals(text(submit, R.id.tv_name)));
        submit.findViewById(R.id.rl_address).performClick();
        // The book is opened from the order form's address row; its controller is kept so pause
        // and resume can stand for coming back to it.
        ActivityController<AddressManagerActivity> book = Robolectric.buildActivity(AddressManagerActivity.class,
                shadowOf(submit).getNextStartedActivity()).setup();
        AddressManagerActivity manager = book.get();
        LocalServer.waitFor(() -> count(manager, R.id.rv_address) == 2);

        // add: an empty field, a wrong phone, then a full form with its region from the picker
        manager.findViewById(R.id.btn_add).performClick();
        AddressAddActivity add = next(manager, AddressAddActivity.class);
        // Saving an empty form fails at once with the incomplete-info toast.
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.et_name)).setText("欧小姐");
        ((TextView) add.findViewById(R.id.et_phone)).setText("1390000");
        ((TextView) add.findViewById(R.id.et_detail)).setText("文三路 9 号");
        add.findViewById(R.id.tv_area).performClick();
        ListView places = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The same picker list is clicked once per level: index 2 among provinces, then the first
        // city, district and street, giving the joined area text.
        for (int pick : new int[]{2, 0, 0, 0}) {
            places.performItemClick(null, pick, pick);
        }
        assertEquals("浙江省杭州市西湖区北山街道", text(add, R.id.tv_area));
        ((CheckBox) add.findViewById(R.id.cb_default)).setChecked(true);
        add.findViewById(R.id.tv_save).performClick();
        // The short phone is refused on save; the test waits for the wrong-number toast rather
        // than asserting at once.
        LocalServer.waitFor(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) add.findViewById(R.id.et_phone)).setText("13900000003");
        add.findViewById(R.id.tv_save).performClick();
        // A valid save finishes the screen; the new address is appended at index 2 with its
        // district and default set, and the first address loses its default.
        LocalServer.waitFor(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject added = server.data().getAsJsonArray("addresses").get(2).getAsJsonObject();
        assertEquals("西湖区", added.get("district").getAsString());
        assertEquals(1, added.get("is_default").getAsInt());
        assertEquals(0, server.data().getAsJsonArray("addresses").get(0).getAsJsonObject().get("is_default").getAsInt());

        // back in the book: edit one, remove it
        book.pause().resume();
        // Reloaded on resume, the book holds three rows; the second address's row is then found by
        // its receiver's name.
        LocalServer.waitFor(() -> count(manager, R.id.rv_address) == 3);
        row(manager, R.id.rv_address, "欧先生").findViewById(R.id.iv_edit).performClick();
        AddressEditActivity edit = next(manager, AddressEditActivity.class);
        assertEquals("广东省广州市天河区", text(edit, R.id.tv_area));
        ((TextView) edit.findViewById(R.id.et_detail)).setText("体育东路 2 号");
        edit.findViewById(R.id.tv_save).performClick();
        LocalServer.waitFor(edit::isFinishing);
        // Saving the new detail updates address index 1, and once reloaded the book shows its area
        // and detail joined.
        assertEquals("体育东路 2 号", server.data().getAsJsonArray("addresses").get(1).getAsJsonObject().get("detail").getAsString());
        book.pause().resume();
        LocalServer.waitFor(() -> withText(manager.findViewById(R.id.rv_address), "广东省广州市天河区体育东路 2 号") != null);
        row(manager, R.id.rv_address, "欧先生").findViewById(R.id.iv_edit).performClick();
        AddressEditActivity remove = next(manager, AddressEditActivity.class);
        // btn_right on the edit screen asks to delete; confirming the dialog removes the address,
        // which leaves two rows for the user.
        remove.findViewById(R.id.btn_right).performClick();
        MainActivityTest.dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        LocalServer.waitFor(remove::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows("addresses", "uid", 10001));

        // picking one hands it to the order form
        book.pause().resume();
        LocalServer.waitFor(() -> count(manager, R.id.rv_address) == 2);
        // Picking a row finishes the book, and the order form, still open, shows the chosen
        // address at once.
        row(manager, R.id.rv_address, "欧小姐").performClick();
        assertTrue(manager.isFinishing());
        assertEquals("欧小姐", text(submit, R.id.tv_name));
        assertEquals("浙江省杭州市西湖区文三路 9 号", text(submit, R.id.tv_address));
    }

    @Test
    public void productRegionSharePreviewServiceAndLogin() throws Exception {
        FxSelftProductDetailActivity detail = open(FxSelftProductDetailActivity.class, new Intent().putExtra("id", 1));
        LocalServer.waitFor(() -> "有货".equals(text(detail, R.id.tv_hasgoods)));
        // a region it does not deliver to: the sheet offers nothing to buy
        detail.findViewById(R.id.rl_address).performClick();
        ListView provinces = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Index 2 in the province list, then the picker's confirm, chooses the region shown in
        // tv_address.
        provinces.performItemClick(null, 2, 2);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("广东省广州市天河区", text(detail, R.id.tv_address));
        detail.findViewById(R.id.ll_cart).performClick();
        Dialog sheet = MainActivityTest.dialogWith(R.id.ry_main);
        LocalServer.settle();
        click(sheet.findViewById(R.id.ry_main), "10斤装");
        // For that region the sheet's confirm button reads "无货" and the selection line is hidden,
        // so nothing can be bought.
        LocalServer.waitFor(() -> "无货".equals(((TextView) sheet.findViewById(R.id.btn_dia_confirm)).getText().toString()));
        assertTrue(!sheet.findViewById(R.id.ll_dia_select).isShown());
        sheet.findViewById(R.id.iv_close).performClick();

        // the share poster with the product's code, the image preview, customer service
        detail.findViewById(R.id.ll_share).performClick();
        // ll_share opens the share dialog; its ll_ercode opens the poster, which must show the
        // product's title and price.
        MainActivityTest.dialogWith(R.id.ll_ercode).findViewById(R.id.ll_ercode).performClick();
        Dialog poster = MainActivityTest.dialogWith(R.id.iv_dia_ercode);
        assertTrue(StartTest.texts(poster.getWindow().getDecorView()).containsAll(List.of("赣南脐橙 10斤装", "¥49.90")));
        poster.dismiss();
        ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.asv_banner)).getChildAt(0)).getChildAt(0).performClick();
        ImageLookActivity preview = next(detail, ImageLookActivity.class);
        assertTrue(!preview.isFinishing());
        detail.findViewById(R.id.ll_wx).performClick();
        assertEquals(MineCustomerActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // a product no longer sold: the page stays empty, and no stock is checked for it
        FxSelftProductDetailActivity gone = open(FxSelftProductDetailActivity.class, new Intent().putExtra("id", 99));
        // For id 99 the stock text stays empty after settle.
        assertEquals("", text(gone, R.id.tv_hasgoods));

        // logged out: the coupon and the sheet ask to log in first
        SpUtil.put(detail, "token", "");
        FxSelftProductDetailActivity out = open(FxSelftProductDetailActivity.class, new Intent().putExtra("id", 1));
        out.findViewById(R.id.ll_cart).performClick();
        assertEquals(MineLoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        out.findViewById(R.id.iv_getcounp).performClick();
        assertEquals(MineLoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOrderWhoseStockRanOutIsNotMade() throws Exception {
        // The order count is taken first so the test can show that the failed payment adds no
        // order.
        int orders = rows("orders", "uid", 10001);
        SubmitOrderActivity submit = open(SubmitOrderActivity.class, new Intent().putExtra("cartId", "2"));
        LocalServer.waitFor(() -> "小欧".equals(text(submit, R.id.tv_name)));
        submit.findViewById(R.id.btn_buy).performClick();
        OrderPayActivity pay = next(submit, OrderPayActivity.class);
        LocalServer.waitFor(() -> text(pay, R.id.tv_xb_pay).contains("300"));
        // The stock is cut after the pay screen has loaded, so only the payment meets it; orders,
        // both cart lines and the 300 balance must stay as they were.
        server.data().getAsJsonArray("products").get(0).getAsJsonObject().getAsJsonArray("skus").get(0).getAsJsonObject().addProperty("stock", 0);
        pay.findViewById(R.id.rl_local).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        LocalServer.waitFor(() -> "支付失败，请选择其他方式支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(orders, rows("orders", "uid", 10001));
        assertEquals(2, rows("cart", "uid", 10001));
        assertEquals(300.0, user().get("now_money").getAsDouble(), 0.001);
        // the hour to pay runs out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertEquals("订单已超时", text(pay, R.id.tv_order_state));
        assertTrue(!pay.findViewById(R.id.btn_pay).isClickable());
    }

    @Test
    public void aProductWithoutAttributesBuysItsOneSkuAndPaysItsFreight() throws Exception {
        // Product 4 has no attributes, so rl_sku is hidden and the sheet's confirm buys its one
        // SKU directly.
        FxSelftProductDetailActivity detail = open(FxSelftProductDetailActivity.class, new Intent().putExtra("id", 4));
        LocalServer.waitFor(() -> "有货".equals(text(detail, R.id.tv_hasgoods)));
        assertTrue(!detail.findViewById(R.id.rl_sku).isShown());
        detail.findViewById(R.id.btn_buy).performClick();
        MainActivityTest.dialogWith(R.id.btn_dia_confirm).findViewById(R.id.btn_dia_confirm).performClick();
        LocalServer.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        SubmitOrderActivity submit = next(detail, SubmitOrderActivity.class);
        // The freight of 8 is part of the 117 total; paying from the balance leaves 300 − 117 =
        // 183.
        LocalServer.waitFor(() -> "¥8".equals(text(submit, R.id.tv_freight)));
        assertEquals("¥117", text(submit, R.id.tv_total_price));
        submit.findViewById(R.id.btn_buy).performClick();
        OrderPayActivity pay = next(submit, OrderPayActivity.class);
        LocalServer.waitFor(() -> text(pay, R.id.tv_xb_pay).contains("300"));
        pay.findViewById(R.id.rl_local).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        LocalServer.waitFor(pay::isFinishing);
        assertEquals(183.0, user().get("now_money").getAsDouble(), 0.001);
        // The order's cart info names SKU "p4", and product index 3's stock must read 79
        // afterwards.
        assertEquals("p4", lastOrder().getAsJsonArray("cartInfo").get(0).getAsJsonObject().get("unique").getAsString());
        assertEquals(79, server.data().getAsJsonArray("products").get(3).getAsJsonObject().get("stock").getAsInt());
    }
}
