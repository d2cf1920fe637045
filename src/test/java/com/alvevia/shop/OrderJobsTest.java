/*
 * Robolectric tests drive the order screens (the order hub, status-tabbed order lists, order
 * detail, refund and after-sales forms, reviews, pick-up code and store list, and the
 * commission-order screens) against the local test server. Each test seeds orders straight into
 * the server's JSON data, opens a screen, waits for its lists to load, clicks through the UI, and
 * then checks both the shown texts and the server data. The objects that order() returns are the
 * same objects held in the server's "orders" array. A test can therefore read a status change the
 * server made, or change a status behind a loaded screen, just by using that object.
 */
package com.alvevia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.alvevia.shop.MallJobsTest.next;
import static com.alvevia.shop.MallJobsTest.open;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvevia.shop.ui.cart.OrderPayActivity;
import com.alvevia.shop.ui.fxself.FxSelftProductDetailActivity;
import com.alvevia.shop.ui.mine.MineMyOrderActivity;
import com.alvevia.shop.ui.mine.order.MineIntegralOrderActivity;
import com.alvevia.shop.ui.mine.order.MineIntegralOrderDetailActivity;
import com.alvevia.shop.ui.mine.order.MineOrderDetailActivity;
import com.alvevia.shop.ui.mine.order.MineOrderRefundDetailActivity;
import com.alvevia.shop.ui.mine.order.OrderEvaluateActivity;
import com.alvevia.shop.ui.mine.order.OrderGetStoreActivity;
import com.alvevia.shop.ui.mine.order.OrderRefundActivity;
import com.alvevia.shop.ui.mine.order.OrderRefundListActivity;
import com.alvevia.shop.ui.mine.order.OrderRefundSuccessActivity;
import com.alvevia.shop.ui.mine.order.MineSelfOrderActivity;
import com.alvevia.shop.ui.mine.order.MineTbOrderActivity;
import com.alvevia.shop.ui.mine.order.jd.MineJdOrderActivity;
import com.alvevia.shop.ui.mine.order.pdd.MinePddOrderActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Instant;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/** The self-run mall after buying: order lists and detail, refund, review, pick-up, commission orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * Shared server handle, set afresh before each test; every helper that seeds or looks up
     * orders reads its data() object.
     */
    private ShopServer server;

    /**
     * Logs in before any screen opens, so the order screens load the seeded user's data. Replacing
     * "orders" with an empty array (JsonObject.add overwrites the member) keeps orders from
     * earlier tests out of the lists and out of stored().
     */
    @Before
    public void setUp() throws Exception {
        server = LocalServer.get();
        LocalServer.login();
        // each test makes the self-run orders it needs
        server.data().add("orders", new JsonArray());
    }

    /** Clicks the view showing this text, or its nearest parent that listens for clicks. */
    private static void click(View root, String text) {
        // The failure message lists every text under root, which shows what the screen held when
        // the wanted label was missing.
        View v = MallJobsTest.withText(root, text);
        assertNotNull(text + " not shown in " + StartTest.texts(root), v);
        // Labels are often plain TextViews inside a clickable row or button layout, so the loop
        // climbs until it finds a view with a listener. If it reaches root, root itself is clicked
        // even without a listener.
        while (!v.hasOnClickListeners() && v != root) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static List<String> texts(Activity a) {
        // Reads texts from the decor view, so dialogs attached elsewhere are not included, but the
        // whole activity window is.
        return StartTest.texts(a.getWindow().getDecorView());
    }

    /** Confirms the shown two-button dialog. */
    private static void confirm() {
        // Finds the dialog holding a tv_confirm view. Pressing that view stands in for the user
        // agreeing to a cancel, delete or receipt prompt.
        Dialog d = MainActivityTest.dialogWith(R.id.tv_confirm);
        assertNotNull("no dialog", d);
        d.findViewById(R.id.tv_confirm).performClick();
    }

    /** The list of the page a pager shows now. */
    private static RecyclerView shownList(FragmentActivity a) {
        // Fails at once if no visible page list exists, rather than letting a later null adapter
        // call fail less clearly.
        RecyclerView list = shownList(a.getSupportFragmentManager());
        assertNotNull(list);
        return list;
    }

    /**
     * Depth-first search: child fragment managers are searched before the fragment itself. An
     * outer fragment that merely hosts a pager therefore does not shadow the page list inside it.
     */
    private static RecyclerView shownList(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            RecyclerView inner = shownList(f.getChildFragmentManager());
            if (inner != null) {
                return inner;
            }
            View v = f.getView();
            // A pager adapter marks only its current page with a true user-visible hint. This
            // picks the current tab's list even though neighbouring pages are also created and
            // hold their own rv_list.
            if (f.getUserVisibleHint() && v != null && v.findViewById(R.id.rv_list) != null) {
                return v.findViewById(R.id.rv_list);
            }
        }
        return null;
    }

    private static String product(int id) {
        // Only ids 1, 2, 3 and 6 have names; the seeded orders use only these product ids.
        return new String[]{"", "赣南脐橙 10斤装", "红心猕猴桃 12个装", "东北大米 5kg", "", "", "密封保鲜盒 6件套"}[id];
    }

    /** An order of the seeded user as MallApi makes it: one line of product id, paid from the balance unless unpaid. */
    private JsonObject order(int id, int status, int productId, double price) {
        // Times are in epoch seconds. add_time is now minus 60·id, so a lower id is newer: order 1
        // is 60 s old and order 2 is 120 s old. A newest-first list therefore puts wx1 above wx2.
        // pay_time is 30 s after add_time, or 0 when unpaid.
        long now = Instant.now().getEpochSecond();
        String info = "{\"id\": " + productId + ", \"image\": \"" + server.url() + "img/p" + productId + ".png\", \"store_name\": \""
                + product(productId) + "\", \"price\": " + price + ", \"ot_price\": " + price + ", \"postage\": 0, \"is_coupon\": 0,"
                + " \"delivery_type\": \"1\", \"attrInfo\": {\"suk\": \"默认\", \"price\": " + price + ", \"unique\": \"p" + productId + "\"}}";
        // Status 0 means unpaid: paid is 0 and the pay type is not the balance. Any other status
        // is written as paid from the balance. For example, order(1, 2, 2, 59) gives "wx1", paid
        // 1, status 2, and one cart line of product 2 at 59 with pay_price 59.
        JsonObject o = JsonParser.parseString("{\"id\": " + id + ", \"order_id\": \"wx" + id + "\", \"uid\": 10001, \"status\": " + status
                + ", \"paid\": " + (status == 0 ? 0 : 1) + ", \"pay_type\": \"" + (status == 0 ? "weixin" : "yue") + "\", \"add_time\": "
                + (now - 60 * id) + ", \"pay_time\": " + (status == 0 ? 0 : now - 60 * id + 30) + ", \"real_name\": \"小欧\","
                + " \"user_phone\": \"13900000001\", \"user_address\": \"北京市朝阳区建国路 88 号\", \"delivery_type\": \"1\","
                + " \"total_num\": 1, \"total_price\": " + price + ", \"coupon_price\": 0, \"total_postage\": 0, \"use_integral\": 0,"
                + " \"deduction_price\": 0, \"pay_price\": " + price + ", \"gain_integral\": 10, \"mark\": \"\", \"cartInfo\": [{\"id\": "
                + id + ", \"product_id\": " + productId + ", \"cart_num\": 1, \"unique\": \"p" + productId + "\", \"coupon\": 0,"
                + " \"productInfo\": " + info + "}]}").getAsJsonObject();
        // The returned object is the one stored in the server. The server's later status changes
        // show on it, and writes to it change what the server serves.
        server.data().getAsJsonArray("orders").add(o);
        return o;
    }

    /**
     * Linear search by order_id. Null means the server no longer holds the order, which is how
     * cancels and deletes are checked.
     */
    private JsonObject stored(String orderId) {
        for (JsonElement e : server.data().getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("order_id").getAsString().equals(orderId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Each hub row opens the self-run order list on a tab index. The asserted index is max(0,
     * k−1): row 3 (ll_dsh) gives tab 2, and both of the first two rows give tab 0. Orders 1 and 2
     * are shipped (status 2) and order 3 is received (status 3). Confirming receipt moves wx1 from
     * the to-receive tab to the to-review tab.
     */
    @Test
    public void selfOrdersMoveBetweenTheStatusTabsAsTheServerChangesThem() throws Exception {
        JsonObject shipped = order(1, 2, 2, 59);
        order(2, 2, 3, 55);
        order(3, 3, 6, 49);
        MineMyOrderActivity hub = open(MineMyOrderActivity.class, new Intent());
        int[] rows = {R.id.ll_all, R.id.ll_dfk, R.id.ll_dfh, R.id.ll_dsh, R.id.ll_dpj, R.id.ll_tksh};
        for (int k = 0; k < rows.length; k++) {
            hub.findViewById(rows[k]).performClick();
            // Each click only records an Intent in the shadow activity, so reading it here also
            // clears it before the next row is clicked.
            Intent list = shadowOf(hub).getNextStartedActivity();
            assertEquals(MineSelfOrderActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(Math.max(0, k - 1), list.getIntExtra("item", 0));
        }
        hub.findViewById(R.id.ll_lp).performClick();
        assertEquals(MineIntegralOrderActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.ll_dsh).performClick();
        // next() takes the activity that this second click started. The Intent from the earlier
        // ll_lp click was already consumed on the line above.
        MineSelfOrderActivity orders = next(hub, MineSelfOrderActivity.class);
        ViewPager pager = orders.findViewById(R.id.viewpager);
        assertEquals(2, pager.getCurrentItem());
        RecyclerView toReceive = shownList(orders);
        // Loading is asynchronous, so the test waits for the two shipped orders before reading row
        // texts. The received order 3 must not be in this tab.
        LocalServer.waitFor(() -> toReceive.getAdapter().getItemCount() == 2);
        assertTrue(StartTest.texts(toReceive).containsAll(List.of(product(2), product(3), "待收货", "¥59")));

        // receipt confirmed on the first (newest) row: it leaves the tab and shows under 待评价
        click(toReceive.getChildAt(0), "确认收货");
        confirm();
        LocalServer.waitFor(() -> toReceive.getAdapter().getItemCount() == 1);
        // shipped is the live server object, so this checks that the server moved wx1 from status
        // 2 to 3.
        assertEquals(3, shipped.get("status").getAsInt());
        assertFalse(StartTest.texts(toReceive).contains(product(2)));
        // Tab 3 lists status-3 orders: now wx1 and the seeded wx3 (product 6).
        pager.setCurrentItem(3);
        RecyclerView toReview = shownList(orders);
        LocalServer.waitFor(() -> toReview.getAdapter().getItemCount() == 2);
        assertTrue(StartTest.texts(toReview).containsAll(List.of(product(2), product(6), "去评价")));
        // wx1 is newer than wx3, so row 0 is wx1. The review button leads to the order detail
        // keyed by "cartNo", not straight to the review form.
        click(toReview.getChildAt(0), "去评价");
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(MineOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("wx1", detail.getStringExtra("cartNo"));
    }

    /**
     * Statuses −1 (refund requested) and −2 (refunded) both belong under the refund/after-sales
     * tab. Status 4 does not, so the tab holds exactly two rows.
     */
    @Test
    public void theRefundRowOpensTheTabOfTheRefundAndAfterSalesOrders() throws Exception {
        order(1, -1, 2, 59);
        order(2, -2, 3, 55);
        order(3, 4, 6, 49);
        MineMyOrderActivity hub = open(MineMyOrderActivity.class, new Intent());
        hub.findViewById(R.id.ll_tksh).performClick();
        MineSelfOrderActivity orders = next(hub, MineSelfOrderActivity.class);
        ViewPager pager = orders.findViewById(R.id.viewpager);
        // Checks the tab by its page title rather than by index, so the test does not depend on
        // where that tab sits in the pager.
        assertEquals("退款/售后", pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());
        RecyclerView refunds = shownList(orders);
        LocalServer.waitFor(() -> refunds.getAdapter().getItemCount() == 2);
        assertTrue(StartTest.texts(refunds).containsAll(List.of("申请退款中", "已退款", product(2), product(3))));
    }

    /**
     * Two unpaid orders and two completed ones. The stock of the products entry at index 2 is read
     * first, so the cancel of wx2 (product 3) can be checked against it.
     */
    @Test
    public void theListsCancelPayAgainDeleteAndBuyAgain() throws Exception {
        order(1, 0, 2, 59);
        order(2, 0, 3, 55);
        order(3, 4, 6, 49);
        order(4, 4, 2, 59);
        int stock = server.data().getAsJsonArray("products").get(2).getAsJsonObject().get("stock").getAsInt();
        MineMyOrderActivity hub = open(MineMyOrderActivity.class, new Intent());
        hub.findViewById(R.id.ll_dfk).performClick();
        MineSelfOrderActivity orders = next(hub, MineSelfOrderActivity.class);
        RecyclerView unpaid = shownList(orders);
        // Tab 0 holds unpaid orders only, so the two completed orders are not counted here.
        LocalServer.waitFor(() -> unpaid.getAdapter().getItemCount() == 2);
        // pay again: the pay screen gets the order and its price
        click(unpaid.getChildAt(0), "立即付款");
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen takes the order number under the key "cardNo", unlike the detail screen's
        // "cartNo".
        assertEquals("wx1", pay.getStringExtra("cardNo"));
        assertEquals(59, pay.getDoubleExtra("payPrice", 0), 0);
        OrderPayActivity paying = open(OrderPayActivity.class, pay);
        // Paying waits until the balance (300) is shown. Pressing pay earlier could act before the
        // screen knows the balance.
        LocalServer.waitFor(() -> ((TextView) paying.findViewById(R.id.tv_xb_pay)).getText().toString().contains("300"));
        // rl_local is selected before pressing pay. The server then charges the balance: 300 − 59
        // = 241, and wx1 becomes status 1.
        paying.findViewById(R.id.rl_local).performClick();
        paying.findViewById(R.id.btn_pay).performClick();
        LocalServer.waitFor(() -> stored("wx1").get("status").getAsInt() == 1);
        assertEquals(241, server.user(LocalServer.MOBILE).get("now_money").getAsDouble(), 0.001);
        // cancel the second: it goes, and its stock is back
        click(unpaid.getChildAt(1), "取消订单");
        confirm();
        LocalServer.waitFor(() -> unpaid.getAdapter().getItemCount() == 1);
        assertNull(stored("wx2"));
        // A cancelled unpaid order is removed from the server, not just marked, and its one unit
        // goes back to stock.
        assertEquals(stock + 1, server.data().getAsJsonArray("products").get(2).getAsJsonObject().get("stock").getAsInt());

        ((ViewPager) orders.findViewById(R.id.viewpager)).setCurrentItem(5);
        RecyclerView done = shownList(orders);
        LocalServer.waitFor(() -> done.getAdapter().getItemCount() == 2);
        // Buying again from wx3, the newer row, opens the product page of its line's product id,
        // 6.
        click(done.getChildAt(0), "再次购买");
        Intent again = shadowOf(orders).getNextStartedActivity();
        assertEquals(FxSelftProductDetailActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(6, again.getIntExtra("id", 0));
        click(done.getChildAt(1), "删除订单");
        confirm();
        LocalServer.waitFor(() -> done.getAdapter().getItemCount() == 1);
        assertNull(stored("wx4"));
        // After deleting wx4, the remaining row is wx3, so product 6 is still shown.
        assertTrue(StartTest.texts(done).contains(product(6)));
    }

    /** Adds an image through the grid's add tile: the system picker answers with one file, which the screen uploads. */
    private static void addImage(Activity a, String name) throws Exception {
        // The add tile is the last child of the grid. Its iv_img opens the system content picker
        // instead of showing an image.
        RecyclerView images = a.findViewById(R.id.rv_imgs);
        int before = images(images);
        images.getChildAt(images.getChildCount() - 1).findViewById(R.id.iv_img).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Feeds the picker's result back as an OK result carrying a file Uri, as the system picker
        // would. The screen then uploads that file to the server.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(MineHubJobsTest.png(name))));
        // The count rises only after the upload answers and the grid redraws with a delete button
        // on the new tile.
        LocalServer.waitFor(() -> images(images) == before + 1);
    }

    /** The uploaded images a grid shows (the add tile has no delete button). */
    private static int images(RecyclerView grid) {
        // Counts only attached children. That is enough for the grids here, which hold at most six
        // small tiles.
        int n = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            n += grid.getChildAt(i).findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    /** Picks a reason in the reason dialog once the server's reasons are in it. */
    private static void reason(String text) throws InterruptedException {
        // The reason list arrives from the server after the dialog opens, so the wanted reason may
        // not be shown yet.
        RecyclerView reasons = MainActivityTest.dialogWith(R.id.rv_list).findViewById(R.id.rv_list);
        LocalServer.waitFor(() -> StartTest.texts(reasons).contains(text));
        click(reasons, text);
    }

    /**
     * A shipped order (status 2) is shown through a controller, so the test can later pause and
     * resume it to make the detail reload. Confirming receipt moves the order to status 3.
     * Reviewing its only line moves it to 4.
     */
    @Test
    public void receiptInTheDetailThenAReviewWithScoresAndAnImage() throws Exception {
        JsonObject order = order(1, 2, 2, 59);
        ActivityController<MineOrderDetailActivity> shown = Robolectric.buildActivity(MineOrderDetailActivity.class,
                new Intent().putExtra("type", 2).putExtra("cartNo", "wx1")).setup();
        MineOrderDetailActivity detail = shown.get();
        // settle() lets the detail request finish before the texts are read, because the detail is
        // built from the server's answer.
        LocalServer.settle();
        assertTrue(texts(detail).containsAll(List.of("商家已发货，请注意查收", "wx1", "小欧", product(2), "确认收货", "余额支付")));
        click(detail.getWindow().getDecorView(), "确认收货");
        confirm();
        LocalServer.waitFor(() -> texts(detail).contains("已收货，快去评价一下吧"));
        // This reads the live server object, which the receipt call changed.
        assertEquals(3, order.get("status").getAsInt());
        assertTrue(texts(detail).contains("再次购买"));

        // The review button sits on the cart-line row in rv_ordercart, not on the bottom bar.
        click(detail.findViewById(R.id.rv_ordercart), "评价");
        OrderEvaluateActivity review = next(detail, OrderEvaluateActivity.class);
        assertTrue(texts(review).containsAll(List.of(product(2), "默认")));
        // Submitting with no scores is refused with a toast. The product score is checked before
        // the service score, as the two toasts show in turn.
        review.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请对商品质量进行评分", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) review.findViewById(R.id.ratingBar)).getChildAt(3).performClick();
        // Star children are counted from 0, so child 3 is the fourth star and shows "4分".
        assertEquals("4分", ((TextView) review.findViewById(R.id.ratingbar_value)).getText().toString());
        review.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请对服务态度进行评分", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) review.findViewById(R.id.ratingBar2)).getChildAt(4).performClick();
        ((EditText) review.findViewById(R.id.et_content)).setText("很甜，个头均匀");
        addImage(review, "review.png");
        review.findViewById(R.id.tv_confirm).performClick();
        // The review screen closes itself only after the server accepts the review. Waiting on
        // isFinishing covers the upload and the submit.
        LocalServer.waitFor(review::isFinishing);
        assertEquals("感谢您的评价", ShadowToast.getTextOfLatestToast());
        JsonObject sent = server.data().getAsJsonArray("reviews").get(0).getAsJsonObject();
        assertEquals("很甜，个头均匀", sent.get("comment").getAsString());
        assertEquals(4, sent.get("product_score").getAsInt());
        assertEquals(5, sent.get("service_score").getAsInt());
        // The picture is sent as the server URL of the uploaded file, under "upload/", not as the
        // local file path.
        assertTrue(sent.getAsJsonArray("pics").get(0).getAsString().startsWith(server.url() + "upload/"));
        // its only line reviewed, the order is done
        assertEquals(4, order.get("status").getAsInt());
        // pause() and resume() make the detail screen fetch the order again, so it now shows
        // status 4 and its delete button.
        shown.pause().resume();
        LocalServer.waitFor(() -> texts(detail).contains("交易完成，感谢您的支持"));
        assertTrue(texts(detail).contains("删除订单"));
    }

    /**
     * An order that is paid but not shipped (status 1) is refunded at once. The status goes to −2,
     * and the 59 is paid back into the balance: 300 + 59 = 359.
     */
    @Test
    public void refundBeforeShippingGoesBackToTheBalanceAndShowsInTheRefundList() throws Exception {
        JsonObject order = order(1, 1, 2, 59);
        MineOrderDetailActivity detail = open(MineOrderDetailActivity.class, new Intent().putExtra("type", 1).putExtra("cartNo", "wx1"));
        click(detail.getWindow().getDecorView(), "申请退款");
        OrderRefundActivity refund = next(detail, OrderRefundActivity.class);
        refund.findViewById(R.id.tv_confirm).performClick();
        // A submit without a reason is refused, so the order keeps status 1.
        LocalServer.waitFor(() -> "请选择退款原因".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, order.get("status").getAsInt());

        refund.findViewById(R.id.rl_selector).performClick();
        reason("不想要了");
        assertEquals("不想要了", ((TextView) refund.findViewById(R.id.tv_resion)).getText().toString());
        ((EditText) refund.findViewById(R.id.et_content)).setText("拍错了规格");
        // The counter shows the length of the explanation over a 100-character limit. "拍错了规格" is 5
        // characters, giving "5/100".
        assertEquals("5/100", ((TextView) refund.findViewById(R.id.tv_num)).getText().toString());
        addImage(refund, "refund.png");
        refund.findViewById(R.id.tv_confirm).performClick();
        LocalServer.waitFor(refund::isFinishing);
        // Only after a successful submit does the refund form finish and open the success screen.
        // Its finish button closes that screen.
        OrderRefundSuccessActivity success = next(refund, OrderRefundSuccessActivity.class);
        success.findViewById(R.id.tv_finish).performClick();
        assertTrue(success.isFinishing());
        // −2 is a completed refund. The reason, explanation and single uploaded image are stored
        // on the order.
        assertEquals(-2, order.get("status").getAsInt());
        assertEquals("不想要了", order.get("refund_reason").getAsString());
        assertEquals("拍错了规格", order.get("refund_explain").getAsString());
        assertEquals(1, order.getAsJsonArray("refund_img").size());
        assertEquals(359, server.user(LocalServer.MOBILE).get("now_money").getAsDouble(), 0.001);

        // the refund list (退款/售后) shows it; its row opens the refund detail
        order(2, 3, 3, 55);
        OrderRefundListActivity list = open(OrderRefundListActivity.class, new Intent().putExtra("selectTab", 3));
        RecyclerView rows = list.findViewById(R.id.rv_list);
        LocalServer.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(StartTest.texts(rows).containsAll(List.of("已退款", product(2))));
        // The row's ll_main, not the whole row, opens the refund detail.
        rows.getChildAt(0).findViewById(R.id.ll_main).performClick();
        MineOrderRefundDetailActivity refunded = next(list, MineOrderRefundDetailActivity.class);
        assertTrue(texts(refunded).containsAll(List.of("已为您退款，感谢您的支持", "wx1", product(2))));
    }

    /**
     * After-sales on a completed order (status 4) is not refunded at once. It goes to −1 and waits
     * for the merchant, so the balance stays 300.
     */
    @Test
    public void afterSalesOfAReceivedOrderWithSixImagesWaitsForTheMerchantAndIsAskedOnce() throws Exception {
        JsonObject order = order(1, 4, 6, 49);
        ActivityController<MineOrderDetailActivity> shown = Robolectric.buildActivity(MineOrderDetailActivity.class,
                new Intent().putExtra("type", 4).putExtra("cartNo", "wx1")).setup();
        MineOrderDetailActivity detail = shown.get();
        LocalServer.settle();
        click(detail.getWindow().getDecorView(), "申请售后");
        // The form Intent is kept so the same request can be sent again later.
        Intent form = shadowOf(detail).getNextStartedActivity();
        OrderRefundActivity refund = open(OrderRefundActivity.class, form);
        refund.findViewById(R.id.rl_selector).performClick();
        reason("质量问题");
        // six images at most: the add tile is gone after the sixth
        for (int k = 0; k < 6; k++) {
            addImage(refund, "after-sales" + k + ".png");
        }
        RecyclerView grid = refund.findViewById(R.id.rv_imgs);
        // With six images the grid holds six children, all with a delete button, so no add tile
        // remains.
        assertEquals(6, grid.getChildCount());
        assertEquals(6, images(grid));
        refund.findViewById(R.id.tv_confirm).performClick();
        LocalServer.waitFor(refund::isFinishing);
        assertEquals(-1, order.get("status").getAsInt());
        assertEquals(6, order.getAsJsonArray("refund_img").size());
        // Unlike the pre-shipping refund, nothing is paid back while the request waits.
        assertEquals(300, server.user(LocalServer.MOBILE).get("now_money").getAsDouble(), 0.001);
        shown.pause().resume();
        LocalServer.waitFor(() -> texts(detail).contains("商家审核中，请耐心等待"));
        // With the order awaiting review, the detail hides its whole bottom bar, so there is
        // nothing left to act on.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom).getVisibility());

        // the same form again (its order is already in after-sales): the server's message
        OrderRefundActivity again = open(OrderRefundActivity.class, form);
        again.findViewById(R.id.rl_selector).performClick();
        reason("其他");
        again.findViewById(R.id.tv_confirm).performClick();
        LocalServer.waitFor(() -> "该订单无法申请退款".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    /**
     * The coin order at index 1 is set to status 1, so the detail asks the user to show a pick-up
     * code in store. The code dialog's bitmap is decoded with ZXing to check what it encodes.
     */
    @Test
    public void pickUpCodeOfACoinOrderAndTheStoresThatHaveIt() throws Exception {
        JsonObject coinOrder = server.data().getAsJsonArray("coin_orders").get(1).getAsJsonObject();
        coinOrder.addProperty("status", 1);
        MineIntegralOrderDetailActivity detail = open(MineIntegralOrderDetailActivity.class,
                new Intent().putExtra("cartNo", "C176520000002"));
        assertTrue(texts(detail).containsAll(List.of("请到店出示取货码", "抽纸 3包", "取货二维码")));
        click(detail.getWindow().getDecorView(), "取货二维码");
        Dialog code = MainActivityTest.dialogWith(R.id.iv_dia_ercode);
        // The dialog's ImageView holds a BitmapDrawable made from the code, so its pixels can be
        // read back directly.
        Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_dia_ercode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // PURE_BARCODE tells the reader the image holds only the code with no surroundings, so no
        // code search is needed.
        assertEquals("id=2&type=self_pick", new QRCodeReader().decode(image, Map.of(DecodeHintType.PURE_BARCODE, true)).getText());
        code.findViewById(R.id.tv_save).performClick();
        // Saving the code also closes the dialog.
        assertFalse(code.isShowing());

        // where to fetch it (OrderPaySuccessActivity opens this for a pick-up order): the stores
        // that stock it, nearest first, each opening its map
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.255);
        here.setLongitude(120.171);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        OrderGetStoreActivity stores = open(OrderGetStoreActivity.class, new Intent().putExtra("orderId", "C176520000002"));
        RecyclerView list = stores.findViewById(R.id.rv_store);
        // Two stores stock this order's item. A third store, which does not, is left out, and the
        // nearer store is listed first.
        LocalServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        List<String> shown = StartTest.texts(list);
        assertTrue(shown.containsAll(List.of("小城烘焙", "解放路19号", "距您147m", "邻家便利超市")));
        assertTrue(shown.indexOf("小城烘焙") < shown.indexOf("邻家便利超市"));
        assertFalse(shown.contains("星光桌游馆"));
        // Tapping the distance area of a row opens the map screen for that store, showing its name
        // and address.
        list.getChildAt(0).findViewById(R.id.ll_distance).performClick();
        BaiduMapActivity map = next(stores, BaiduMapActivity.class);
        assertTrue(texts(map).containsAll(List.of("小城烘焙", "解放路19号")));
    }

    /**
     * In the unpaid detail, btn1 pays and btn2 cancels. After a cancel the screen closes and the
     * order is gone from the server. The completed detail then buys again (product 6) and deletes
     * its order.
     */
    @Test
    public void theDetailPaysCancelsAndDeletes() throws Exception {
        order(1, 0, 2, 59);
        order(2, 4, 6, 49);
        MineOrderDetailActivity unpaid = open(MineOrderDetailActivity.class, new Intent().putExtra("type", 0).putExtra("cartNo", "wx1"));
        assertTrue(texts(unpaid).containsAll(List.of("等待付款", "待付款", "¥59")));
        unpaid.findViewById(R.id.btn1).performClick();
        Intent pay = shadowOf(unpaid).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("wx1", pay.getStringExtra("cardNo"));
        unpaid.findViewById(R.id.btn2).performClick();
        confirm();
        LocalServer.waitFor(unpaid::isFinishing);
        assertNull(stored("wx1"));

        // Opens with type 4 and the completed order's number, so the detail shows the buy-again
        // and delete actions.
        MineOrderDetailActivity done = open(MineOrderDetailActivity.class, new Intent().putExtra("type", 4).putExtra("cartNo", "wx2"));
        click(done.getWindow().getDecorView(), "再次购买");
        assertEquals(6, shadowOf(done).getNextStartedActivity().getIntExtra("id", 0));
        click(done.getWindow().getDecorView(), "删除订单");
        confirm();
        LocalServer.waitFor(done::isFinishing);
        assertNull(stored("wx2"));
    }

    @Test
    public void actionsOnAnOrderWhoseStatusMovedOnAreRefusedAndTheRowStays() throws Exception {
        JsonObject unpaid = order(1, 0, 2, 59);
        JsonObject shipped = order(2, 2, 3, 55);
        JsonObject done = order(3, 4, 6, 49);
        MineSelfOrderActivity orders = open(MineSelfOrderActivity.class, new Intent().putExtra("item", 0));
        ViewPager pager = orders.findViewById(R.id.viewpager);
        RecyclerView list = shownList(orders);
        // Tab 0 shows only the unpaid order, so it has one row.
        LocalServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        pager.setCurrentItem(2);
        RecyclerView toReceive = shownList(orders);
        LocalServer.waitFor(() -> toReceive.getAdapter().getItemCount() == 1);
        pager.setCurrentItem(5);
        RecyclerView completed = shownList(orders);
        LocalServer.waitFor(() -> completed.getAdapter().getItemCount() == 1);
        // meanwhile: paid by WeChat, received on another phone, taken to after-sales
        unpaid.addProperty("status", 1);
        shipped.addProperty("status", 3);
        done.addProperty("status", -1);

        // Switching back to tab 0 is needed because click() reads rows from the list, and
        // confirm() finds the dialog raised from that tab.
        pager.setCurrentItem(0);
        click(list.getChildAt(0), "取消订单");
        confirm();
        click(toReceive.getChildAt(0), "确认收货");
        confirm();
        click(completed.getChildAt(0), "删除订单");
        confirm();
        // settle() waits for all three refused requests to answer before the counts are read.
        LocalServer.settle();
        assertEquals(List.of(1, 1, 1), List.of(list.getAdapter().getItemCount(), toReceive.getAdapter().getItemCount(),
                completed.getAdapter().getItemCount()));
        assertNotNull(stored("wx1"));
        // Status 3 was set by the test itself. Equality shows the refused receipt did not move the
        // order further.
        assertEquals(3, shipped.get("status").getAsInt());
        assertNotNull(stored("wx3"));
    }

    /**
     * Builds one order with two cart lines. Order 9 is created only to borrow its cart line and is
     * then removed from the server. Reviewing one line keeps the order at status 3. The order
     * moves to 4 only after the second line is reviewed.
     */
    @Test
    public void anOrderOfTwoLinesIsDoneOnceBothAreReviewedAndEachOnlyOnce() throws Exception {
        JsonObject order = order(1, 3, 2, 59);
        JsonObject second = order(9, 3, 3, 55).getAsJsonArray("cartInfo").get(0).getAsJsonObject();
        // stored("wx9") returns the same object that was added, so remove() finds it by identity.
        server.data().getAsJsonArray("orders").remove(stored("wx9"));
        order.getAsJsonArray("cartInfo").add(second);
        MineOrderDetailActivity detail = open(MineOrderDetailActivity.class, new Intent().putExtra("type", 3).putExtra("cartNo", "wx1"));
        RecyclerView lines = detail.findViewById(R.id.rv_ordercart);
        click(lines.getChildAt(0), "评价");
        Intent first = shadowOf(detail).getNextStartedActivity();
        // The same review Intent is opened twice. The first pass is accepted and closes the form.
        // The second is refused with a toast and leaves its form open.
        for (int pass = 0; pass < 2; pass++) {
            OrderEvaluateActivity review = open(OrderEvaluateActivity.class, first);
            ((ViewGroup) review.findViewById(R.id.ratingBar)).getChildAt(4).performClick();
            ((ViewGroup) review.findViewById(R.id.ratingBar2)).getChildAt(4).performClick();
            review.findViewById(R.id.tv_confirm).performClick();
            LocalServer.settle();
            assertEquals(pass == 0, review.isFinishing());
        }
        assertEquals("该商品已评价", ShadowToast.getTextOfLatestToast());
        assertEquals(3, order.get("status").getAsInt());
        // The first review was sent with scores but no text, so it is stored with an empty
        // comment.
        assertEquals("", server.data().getAsJsonArray("reviews").get(0).getAsJsonObject().get("comment").getAsString());

        click(lines.getChildAt(1), "评价");
        OrderEvaluateActivity review = next(detail, OrderEvaluateActivity.class);
        assertTrue(texts(review).contains(product(3)));
        ((ViewGroup) review.findViewById(R.id.ratingBar)).getChildAt(2).performClick();
        ((ViewGroup) review.findViewById(R.id.ratingBar2)).getChildAt(3).performClick();
        review.findViewById(R.id.tv_confirm).performClick();
        // The second line's review brings the order to status 4 and the review count to 2.
        LocalServer.waitFor(review::isFinishing);
        assertEquals(4, order.get("status").getAsInt());
        assertEquals(2, server.data().getAsJsonArray("reviews").size());
    }

    @Test
    public void commissionOrdersLoadTheirNextPageAtTheEnd() throws Exception {
        JsonArray rows = server.data().getAsJsonArray("commission_orders");
        for (int k = 0; k < 6; k++) {
            // deepCopy() gives each new row its own fields, so changing its order number leaves
            // row 0 unchanged.
            JsonObject more = rows.get(0).getAsJsonObject().deepCopy();
            more.addProperty("order_sn", "TB20261001" + k);
            more.addProperty("paid_time", 1790000000 + k);
            rows.add(more);
        }
        MineTbOrderActivity tb = open(MineTbOrderActivity.class, new Intent());
        RecyclerView all = shownList(tb);
        LocalServer.waitFor(() -> all.getAdapter().getItemCount() == 10);
        // Reaching the end of the list is what triggers the next page request.
        BrowseJobsTest.scrollToEnd(all);
        LocalServer.waitFor(() -> all.getAdapter().getItemCount() == 12);
        BrowseJobsTest.scrollToEnd(all);
        LocalServer.settle();
        assertEquals(12, all.getAdapter().getItemCount());
        assertTrue(StartTest.texts(all).contains("订单编号：TB202610010"));
    }

    @Test
    public void commissionOrdersOfEachPlatformByStatus() throws Exception {
        MineMyOrderActivity hub = open(MineMyOrderActivity.class, new Intent());
        hub.findViewById(R.id.ll_tb).performClick();
        MineTbOrderActivity tb = next(hub, MineTbOrderActivity.class);
        RecyclerView all = shownList(tb);
        // The all tab on the first screen holds six rows with mixed statuses, so every
        // settle-state label and the price appear together.
        LocalServer.waitFor(() -> all.getAdapter().getItemCount() == 6);
        assertTrue(texts(tb).containsAll(List.of("订单编号：TB2026120106", "已失效", "已结算", "待结算", "¥149.00")));
        ((ViewPager) tb.findViewById(R.id.viewpager)).setCurrentItem(2);
        RecyclerView settled = shownList(tb);
        LocalServer.waitFor(() -> settled.getAdapter().getItemCount() == 2);
        assertTrue(StartTest.texts(settled).containsAll(List.of("订单编号：TB2026110104", "订单编号：TB2026110103", "铜板收益")));

        hub.findViewById(R.id.ll_pdd).performClick();
        MinePddOrderActivity pdd = next(hub, MinePddOrderActivity.class);
        ((ViewPager) pdd.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView pending = shownList(pdd);
        LocalServer.waitFor(() -> pending.getAdapter().getItemCount() == 2);
        assertTrue(StartTest.texts(pending).containsAll(List.of("家用抽纸 24包", "待结算", "铜板预估收益")));
        // The pending tab must leave out settled rows, or the status filter would not be applied.
        assertFalse(StartTest.texts(pending).contains("已结算"));

        hub.findViewById(R.id.ll_jd).performClick();
        MineJdOrderActivity jd = next(hub, MineJdOrderActivity.class);
        ((ViewPager) jd.findViewById(R.id.viewpager)).setCurrentItem(3);
        RecyclerView invalid = shownList(jd);
        LocalServer.waitFor(() -> invalid.getAdapter().getItemCount() == 2);
        assertTrue(StartTest.texts(invalid).containsAll(List.of("订单编号：JD2026120117", "已失效")));
    }

    /** The rows of each status tab of an order screen, tab by tab. */
    private static String tabRows(FragmentActivity a) throws InterruptedException {
        // Builds one string per screen: for each tab, its row count followed by its row texts. Two
        // runs can then be compared with one equality check.
        StringBuilder rows = new StringBuilder();
        ViewPager pager = a.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Passing false turns off the scroll animation, so the current item, and with it the
            // page's visible hint, changes at once.
            pager.setCurrentItem(i, false);
            RecyclerView list = shownList(a);
            // Every tab must hold at least one row, since the wait is for a non-empty list.
            LocalServer.waitFor(() -> list.getAdapter().getItemCount() > 0);
            rows.append(list.getAdapter().getItemCount()).append(StartTest.texts(list));
        }
        return rows.toString();
    }

    @Test
    public void orderTabsKeepTheirStatusWhenRecreated() throws Exception {
        for (int status = -1; status <= 4; status++) {
            order(status + 2, status, 2, 59); // one self-run order for each tab, -1 under 退款/售后
        }
        for (Class<? extends FragmentActivity> screen : List.of(MinePddOrderActivity.class, MineJdOrderActivity.class, MineSelfOrderActivity.class,
                MineTbOrderActivity.class)) {
            // A controller is used so the same activity can be recreated and then torn down before
            // the next screen.
            ActivityController<? extends FragmentActivity> c = Robolectric.buildActivity(screen, new Intent()).setup();
            String rows = tabRows(c.get());
            c.recreate(); // as on a rotation: each tab, restored or rebuilt, asks for its own status again
            assertEquals(screen.getSimpleName(), rows, tabRows(c.get()));
            // Tearing down each screen keeps its fragments and pending requests from mixing with
            // the next screen's lists.
            c.pause().stop().destroy();
        }
    }
}
