/*
 * Tests for the coin shop: browsing, categories, search, redeeming with coins plus cash, pick-up
 * versus express, the cart, and the coin order list. They also hold the static helpers that
 * CoinJobsTest imports. start builds a resumed activity, next pops and checks the next launch,
 * item lays out a RecyclerView so its rows exist, and last reads the newest row of a server table.
 * Navigation goes main → Mine tab → my coins → shop → detail → submit → pay, and each step is one
 * next followed by one start. tearDown clears the IntentUtil statics that the pay flow sets.
 */
package com.alvevia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvevia.shop.ui.QRActivity;
import com.alvevia.shop.ui.cart.HomeCartListActivity;
import com.alvevia.shop.ui.cart.OrderPayActivity;
import com.alvevia.shop.ui.cart.OrderPaySuccessActivity;
import com.alvevia.shop.ui.home.HomeBoutiqueFragment3;
import com.alvevia.shop.ui.integral.IntegralActivity;
import com.alvevia.shop.ui.integral.IntegralCaListActivity;
import com.alvevia.shop.ui.integral.IntegralDetailActivity;
import com.alvevia.shop.ui.integral.IntegralSearchActivity;
import com.alvevia.shop.ui.integral.IntegralSubmitOrderActivity;
import com.alvevia.shop.ui.mine.MineCoinsActivity;
import com.alvevia.shop.ui.mine.RechargeActivity;
import com.alvevia.shop.ui.fxself.FxSelftProductDetailActivity;
import com.alvevia.shop.ui.mine.copperplate.MineCopperplateActivity;
import com.alvevia.shop.ui.mine.order.MineIntegralOrderActivity;
import com.alvevia.shop.ui.mine.order.MineIntegralOrderDetailActivity;
import com.alvevia.shop.util.IntentUtil;
import com.google.gson.JsonObject;
import com.google.zxing.client.android.Intents;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** The coin shop, redeeming an item and the coin orders, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CoinShopJobsTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.get();
        LocalServer.login();
    }

    @After
    public void tearDown() {
        IntentUtil.lottery_id = null;
        IntentUtil.integralSubmitOrderActivity = null;
        IntentUtil.orderPayActivity = null;
        IntentUtil.isRecharge = false;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the returned activity
        // has its views and has sent its first requests.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    static int count(RecyclerView rv) {
        // Gives -1 while no adapter is set, so "not loaded yet" can be told apart from an empty
        // list (0).
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** The item view at this position, laid out. */
    static View item(RecyclerView rv, int position) {
        // Measures and lays out the list at an exact 1080 × 4000 so it binds view holders. Without
        // this, findViewHolderForAdapterPosition returns null, and it also does so for any row
        // beyond the laid-out height.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent next(Activity a, Class<?> type) {
        // Takes the launch off the queue, so each call sees the activity started after the one
        // before.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static JsonObject last(ShopServer server, String table) {
        // Reads the last element of the named array. A missing table or an empty one throws
        // instead of giving null.
        return server.data().getAsJsonArray(table).get(server.data().getAsJsonArray(table).size() - 1).getAsJsonObject();
    }

    /** The main screen, its start-up requests (the permission dialog) taken. */
    static MainActivity main() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        LocalServer.waitFor(() -> BrowseJobsTest.page(main, HomeBoutiqueFragment3.class) != null);
        // Takes every launch made at start-up, so the test's next call sees only what it opens
        // itself.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission dialog
        }
        return main;
    }

    /** The main screen on its Mine tab, once that shows the user. */
    static MainActivity mineTab() throws Exception {
        MainActivity main = main();
        // llTab5 is the Mine tab. The test waits until the user block shows the logged-in name.
        main.llTab5.performClick();
        LocalServer.waitFor(() -> StartTest.texts(main.findViewById(R.id.ll_user)).contains("小欧"));
        return main;
    }

    /** My coins, from the Mine tab's entry. */
    static ActivityController<MineCopperplateActivity> myCoins() throws Exception {
        MainActivity main = mineTab();
        main.findViewById(R.id.ll_copperpalte).performClick();
        // Returns the controller rather than the activity, so a test can pause and resume my coins
        // to make it reload.
        return Robolectric.buildActivity(MineCopperplateActivity.class, next(main, MineCopperplateActivity.class)).setup();
    }

    /** The coin shop, from my coins' entry. */
    static IntegralActivity shop(Activity mine) throws Exception {
        mine.findViewById(R.id.tv_gift).performClick();
        IntegralActivity shop = start(IntegralActivity.class, next(mine, IntegralActivity.class));
        RecyclerView goods = list(shop, R.id.rv_goods);
        // Three goods and four liked items mean both lists have loaded.
        LocalServer.waitFor(() -> count(goods) == 3 && count(list(shop, R.id.rv_like)) == 4);
        // Lays out both lists so their rows exist when a test later looks for a product by name.
        item(goods, 0);
        item(list(shop, R.id.rv_like), 0);
        return shop;
    }

    @Test
    public void coinShopShowsGoodsCategoriesAndSearch() throws Exception {
        IntegralActivity shop = shop(myCoins().get());
        RecyclerView goods = list(shop, R.id.rv_goods);
        RecyclerView types = list(shop, R.id.rv_type);
        LocalServer.waitFor(() -> count(types) == 3);
        assertTrue(StartTest.texts(item(goods, 0)).contains("不锈钢保温杯"));

        item(types, 0).performClick();
        IntegralCaListActivity category = start(IntegralCaListActivity.class, next(shop, IntegralCaListActivity.class));
        LocalServer.waitFor(() -> StartTest.texts(category.findViewById(R.id.viewpager)).contains("抽纸 3包"));
        assertTrue(StartTest.texts(category.findViewById(R.id.viewpager)).contains("不锈钢保温杯"));

        category.findViewById(R.id.iv_search).performClick();
        IntegralSearchActivity search = start(IntegralSearchActivity.class, next(category, IntegralSearchActivity.class));
        ((EditText) search.findViewById(R.id.et_keyword)).setText("数据线");
        search.findViewById(R.id.btn_search).performClick();
        RecyclerView found = list(search, R.id.rl_search);
        LocalServer.waitFor(() -> count(found) == 1);
        assertTrue(StartTest.texts(item(found, 0)).contains("数据线 三合一"));
        item(found, 0).performClick();
        assertEquals(302, next(search, IntegralDetailActivity.class).getIntExtra("id", 0));

        IntegralSearchActivity again = start(IntegralSearchActivity.class, new Intent());
        assertTrue(StartTest.texts(again.findViewById(R.id.fl_history)).contains("数据线"));

        shop.findViewById(R.id.iv_hot).performClick();
        next(shop, com.alvevia.shop.ui.mine.MineGetCopperplateActivity.class);
        shop.findViewById(R.id.iv_toorderlist).performClick();
        assertEquals(1, next(shop, MineIntegralOrderActivity.class).getIntExtra("item", 0));
    }

    @Test
    public void coinCategoryTabsKeepTheirListWhenRecreated() throws Exception {
        ActivityController<IntegralCaListActivity> c = Robolectric.buildActivity(IntegralCaListActivity.class, new Intent().putExtra("label", "hot")).setup();
        // The hot label limits the rows to hot goods, so the cable shows and the cup does not.
        String rows = tabTexts(c.get().findViewById(R.id.viewpager), c.get().getSupportFragmentManager());
        assertTrue(rows, rows.contains("数据线 三合一") && !rows.contains("不锈钢保温杯"));
        c.recreate(); // as on a rotation: each restored tab asks for its own category and label again
        // The rebuilt tabs must show the same text, in the same tab order, as before.
        assertEquals(rows, tabTexts(c.get().findViewById(R.id.viewpager), c.get().getSupportFragmentManager()));
        c.pause().stop().destroy();
    }

    /** The texts of each tab of pager (the 全部 tab and the three category tabs here), each shown in turn; pages holds its pages. */
    static String tabTexts(ViewPager pager, FragmentManager pages) throws InterruptedException {
        LocalServer.settle();
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Switches pages without animation, and the following settle lets that page's fragment
            // load its rows.
            pager.setCurrentItem(i, false);
            LocalServer.settle();
            for (Fragment f : pages.getFragments()) {
                // Only the current page's fragment has its user-visible hint set, so each tab's
                // text is collected once, prefixed by its index.
                if (f.getUserVisibleHint() && f.getView() != null) {
                    texts.append(i).append(StartTest.texts(f.getView()));
                }
            }
        }
        return texts.toString();
    }

    @Test
    public void aCodeScannedInTheCoinShopOpensItsScreen() throws Exception {
        IntegralActivity shop = shop(myCoins().get());
        shop.findViewById(R.id.iv_ercode).performClick();
        Intent scan = next(shop, QRActivity.class);
        // A coin_apply code scanned from the coin shop opens the same application screen, with the
        // shop id passed as the String "1".
        shadowOf(shop).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "apply_coin_shop_id=1&type=coin_apply"));
        assertEquals("1", next(shop, MineCoinsActivity.class).getStringExtra("id"));
    }

    /** From the coin shop taps the row of this product, then this button (立即兑换 or 加入购物车) and the sheet's confirm. */
    private IntegralDetailActivity buy(Activity mine, String name, int button) throws Exception {
        IntegralActivity shop = shop(mine);
        // The product can be in either list, so the row is searched in the goods list first and in
        // the liked list otherwise.
        View row = BrowseJobsTest.find(list(shop, R.id.rv_goods), name) != null ? list(shop, R.id.rv_goods) : list(shop, R.id.rv_like);
        IntegralDetailActivity detail = start(IntegralDetailActivity.class, BrowseJobsTest.tap(shop, row, name));
        LocalServer.settle();
        detail.findViewById(button).performClick();
        Dialog sheet = MainActivityTest.dialogWith(R.id.btn_dia_confirm);
        // Confirms the spec sheet with its defaults, which is enough for goods with a single spec.
        sheet.findViewById(R.id.btn_dia_confirm).performClick();
        LocalServer.settle();
        return detail;
    }

    /** From the coin shop's 数据线 三合一 (300 coins + ¥1, postage ¥5) to the pay screen, by express (0) or pick-up (1). */
    private OrderPayActivity checkout(Activity mine, int delivery) throws Exception {
        IntegralDetailActivity detail = buy(mine, "数据线 三合一", R.id.btn_buy);
        IntegralSubmitOrderActivity submit = start(IntegralSubmitOrderActivity.class, next(detail, IntegralSubmitOrderActivity.class));
        LocalServer.waitFor(() -> count(list(submit, R.id.rv_ordercart)) == 1
                && "小欧".equals(((TextView) submit.findViewById(R.id.tv_name)).getText().toString()));
        // The total shows only the coins; the cash part appears once a delivery method is chosen.
        assertEquals("300铜板", ((TextView) submit.findViewById(R.id.tv_total_price)).getText().toString());
        submit.findViewById(R.id.btn_buy).performClick();
        // Submitting with no delivery method chosen is refused with a toast.
        assertEquals("请选择配送方式", ShadowToast.getTextOfLatestToast());
        submit.findViewById(R.id.rl_posttype).performClick();
        Dialog post = MainActivityTest.dialogWith(R.id.rv_list);
        item(post.findViewById(R.id.rv_list), delivery).performClick();
        // Express is ¥1 + ¥5 postage = ¥6, and pick-up is the ¥1 alone.
        assertEquals(delivery == 0 ? "+¥6" : "+¥1", ((TextView) submit.findViewById(R.id.tv_total_money)).getText().toString());
        submit.findViewById(R.id.btn_buy).performClick();
        Intent payIntent = next(submit, OrderPayActivity.class);
        // The order goes to address 1, the default address already loaded on the submit screen.
        assertEquals(1, payIntent.getIntExtra("addressId", 0));
        OrderPayActivity pay = start(OrderPayActivity.class, payIntent);
        LocalServer.settle();
        return pay;
    }

    @Test
    public void redeemAnItemSpendsTheCoinsAndTheBalance() throws Exception {
        ActivityController<MineCopperplateActivity> mine = myCoins();
        OrderPayActivity pay = checkout(mine.get(), 0);
        pay.findViewById(R.id.rl_local).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        LocalServer.waitFor(() -> pay.isFinishing());
        next(pay, OrderPaySuccessActivity.class);

        JsonObject user = server.user(LocalServer.MOBILE);
        // 294 = 300 - 6, the express price paid from the balance.
        assertEquals(294.0, user.get("now_money").getAsDouble(), 0.001);
        JsonObject order = last(server, "coin_orders");
        assertEquals(order.get("order_id").getAsString(), IntentUtil.payOrder);
        assertEquals(1, order.get("status").getAsInt());
        assertEquals("北京市北京市朝阳区建国路 88 号 2 单元 301", order.get("user_address").getAsString());
        // Back on my coins: the coins have left.
        mine.pause().resume();
        RecyclerView latest = list(mine.get(), R.id.rv_data);
        // 200 = 500 - 300 coins for the cable.
        LocalServer.waitFor(() -> "200".equals(((TextView) mine.get().findViewById(R.id.tv_num)).getText().toString()));
        LocalServer.waitFor(() -> count(latest) == 3);
        // The new redeem row sits on top of the two earlier rows, so the list holds three.
        assertTrue(StartTest.texts(item(latest, 0)).containsAll(List.of("兑换商品 数据线 三合一", "- 300")));
    }

    @Test
    public void pickUpPaidByWeChatStaysUnpaidUntilWeChatAnswers() throws Exception {
        OrderPayActivity pay = checkout(myCoins().get(), 1);
        pay.findViewById(R.id.btn_pay).performClick();
        LocalServer.settle();
        JsonObject order = last(server, "coin_orders");
        // A WeChat payment leaves the order unpaid (status 0), stored as delivery type "2" for
        // pick-up, and the coins are not yet taken.
        assertEquals(0, order.get("status").getAsInt());
        assertEquals("2", order.get("delivery_type").getAsString());
        assertEquals(500, server.user(LocalServer.MOBILE).get("coin").getAsInt());
        assertEquals(order.get("order_id").getAsString(), IntentUtil.payOrder);

        // WeChat reports the payment cancelled: the order's detail opens, still to pay.
        com.tencent.mm.opensdk.modelpay.PayResp resp = new com.tencent.mm.opensdk.modelpay.PayResp();
        resp.errCode = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_USER_CANCEL;
        AccountJobsTest.installWeChat();
        com.alvevia.shop.wxapi.WXPayEntryActivity entry = start(com.alvevia.shop.wxapi.WXPayEntryActivity.class, AccountJobsTest.fromWeChat(resp));
        // A cancelled payment still closes the pay screen, and the app then opens the order's
        // detail.
        assertTrue(pay.isFinishing());
        Intent detail = next(entry, MineIntegralOrderDetailActivity.class);
        assertEquals(order.get("order_id").getAsString(), detail.getStringExtra("cartNo"));
        MineIntegralOrderDetailActivity unpaid = start(MineIntegralOrderDetailActivity.class, detail);
        LocalServer.waitFor(() -> StartTest.texts(unpaid.getWindow().getDecorView()).contains("等待付款"));

        // Paid later from the order's detail, from the balance: no postage for a pick-up.
        unpaid.findViewById(R.id.btn1).performClick();
        Intent later = next(unpaid, OrderPayActivity.class);
        // The detail's pay button passes the order id under the key "cardNo".
        assertEquals(order.get("order_id").getAsString(), later.getStringExtra("cardNo"));
        OrderPayActivity payLater = start(OrderPayActivity.class, later);
        LocalServer.settle();
        payLater.findViewById(R.id.rl_local).performClick();
        payLater.findViewById(R.id.btn_pay).performClick();
        LocalServer.waitFor(payLater::isFinishing);
        next(payLater, OrderPaySuccessActivity.class);
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(200, server.user(LocalServer.MOBILE).get("coin").getAsInt());
        // 299 = 300 - 1: a pick-up pays only the ¥1, with no ¥5 postage. The coins go from 500 to
        // 200.
        assertEquals(299.0, server.user(LocalServer.MOBILE).get("now_money").getAsDouble(), 0.001);
    }

    @Test
    public void theCoinCheckboxWaitsForTheOrder() throws Exception {
        IntegralSubmitOrderActivity submit = start(IntegralSubmitOrderActivity.class, new Intent().putExtra("cartId", "1"));
        // tapped before the order's answer, then after it failed (no such cart row)
        submit.findViewById(R.id.iv_invert_check).performClick();
        LocalServer.settle();
        submit.findViewById(R.id.iv_invert_check).performClick();
        assertEquals(0, count(list(submit, R.id.rv_ordercart)));
    }

    @Test
    public void aPickUpNeedsNoAddress() throws Exception {
        // Removing index 1 before index 0 keeps the second removal pointing at the right row;
        // removing 0 first would shift the other row down into index 0.
        server.data().getAsJsonArray("addresses").remove(1);
        server.data().getAsJsonArray("addresses").remove(0);
        IntegralDetailActivity detail = start(IntegralDetailActivity.class, new Intent().putExtra("id", 304));
        LocalServer.settle();
        detail.findViewById(R.id.btn_buy).performClick();
        MainActivityTest.dialogWith(R.id.btn_dia_confirm).findViewById(R.id.btn_dia_confirm).performClick();
        LocalServer.settle();
        IntegralSubmitOrderActivity submit = start(IntegralSubmitOrderActivity.class, next(detail, IntegralSubmitOrderActivity.class));
        LocalServer.waitFor(() -> count(list(submit, R.id.rv_ordercart)) == 1);
        LocalServer.settle();
        // With no address, the placeholder prompt stays, and the delivery defaults to pick-up.
        assertEquals("请选收货地址", ((TextView) submit.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("到店自取", ((TextView) submit.findViewById(R.id.tv_posttype)).getText().toString());
        submit.findViewById(R.id.btn_buy).performClick();
        // A pick-up may be submitted without an address, and the pay screen gets address id 0.
        assertEquals(0, next(submit, OrderPayActivity.class).getIntExtra("addressId", -1));
    }

    @Test
    public void tooFewCoinsOffersTheRecharge() throws Exception {
        IntegralDetailActivity detail = buy(myCoins().get(), "坚果礼盒", R.id.btn_buy);
        Dialog less = MainActivityTest.dialogWith(R.id.tv_dia_excharge);
        // This item costs more coins than the user has. The dialog's button offers the recharge
        // screen instead of ordering.
        less.findViewById(R.id.tv_dia_excharge).performClick();
        next(detail, RechargeActivity.class);
        // The refused purchase never created a coin cart row, so the table is still missing.
        assertFalse(server.data().has("coin_carts"));
    }

    @Test
    public void aCoinGoodAddedToTheCartIsThatGoodInTheCart() throws Exception {
        buy(myCoins().get(), "数据线 三合一", R.id.btn_add_cart);
        assertEquals("已加购物车", ShadowToast.getTextOfLatestToast());
        HomeCartListActivity cart = start(HomeCartListActivity.class, new Intent());
        // The cart now holds three rows, with the coin good added on top.
        LocalServer.waitFor(() -> count(list(cart, R.id.rv_data)) == 3);
        assertTrue(StartTest.texts(item(list(cart, R.id.rv_data), 0)).containsAll(List.of("数据线 三合一", "¥29")));
    }

    /** Taps the tab with this index, as a user does. */
    private static void tab(View root, int index) {
        ((View) ((SlidingTabLayout) root.findViewById(R.id.tablayout)).getTitleView(index).getParent()).performClick();
    }

    @Test
    public void coinOrdersAreListedReceivedAndDeleted() throws Exception {
        MineCopperplateActivity mine = myCoins().get();
        mine.findViewById(R.id.ll_record).performClick();
        MineIntegralOrderActivity orders = start(MineIntegralOrderActivity.class, next(mine, MineIntegralOrderActivity.class));
        View pages = orders.findViewById(R.id.viewpager);
        // Tab 2's orders include the tissue order, which can still be confirmed as received.
        tab(orders.getWindow().getDecorView(), 2);
        LocalServer.waitFor(() -> StartTest.texts(pages).contains("抽纸 3包"));

        MineIntegralOrderDetailActivity detail = start(MineIntegralOrderDetailActivity.class, BrowseJobsTest.tap(orders, pages, "抽纸 3包"));
        LocalServer.waitFor(() -> StartTest.texts(detail.getWindow().getDecorView()).contains("确认收货"));
        clickText(detail.getWindow().getDecorView(), "确认收货");
        MainActivityTest.dialogWith(R.id.tv_des).findViewById(R.id.tv_confirm).performClick();
        LocalServer.waitFor(() -> StartTest.texts(detail.getWindow().getDecorView()).contains("已完成"));
        // Confirming receipt sets the second order's status to 4 on the server, and the detail
        // then shows it as completed.
        assertEquals(4, server.data().getAsJsonArray("coin_orders").get(1).getAsJsonObject().get("status").getAsInt());

        tab(orders.getWindow().getDecorView(), 4);
        // Tab 4 shows finished orders, which offer delete and buy again.
        LocalServer.waitFor(() -> StartTest.texts(pages).contains("删除订单"));
        clickText(pages, "再次购买");
        FxSelftProductDetailActivity again = start(FxSelftProductDetailActivity.class, next(orders, FxSelftProductDetailActivity.class));
        LocalServer.waitFor(() -> StartTest.texts(again.getWindow().getDecorView()).contains("抽纸 3包"));
        clickText(pages, "删除订单");
        Dialog confirm = MainActivityTest.dialogWith(R.id.tv_des);
        confirm.findViewById(R.id.tv_confirm).performClick();
        // After the delete is confirmed, only the first order is left on the server.
        LocalServer.waitFor(() -> server.data().getAsJsonArray("coin_orders").size() == 1);
        assertEquals("C176510000001", server.data().getAsJsonArray("coin_orders").get(0).getAsJsonObject().get("order_id").getAsString());
    }

    /** Clicks the shown text view with this text. */
    static boolean clickText(View v, String text) {
        // Matches only views that are shown, so a hidden copy of the same text is never clicked.
        if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            // Returns what performClick returns, which is true only when the view has a click
            // listener.
            return v.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                // Searches depth first and stops at the first view whose click was handled, so at
                // most one view is clicked.
                if (clickText(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
