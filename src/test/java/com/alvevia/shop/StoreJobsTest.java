/*
 * Drives the offline-store screens against LocalServer: the store tab's sorting, type and keyword
 * filters, a store's page (gifts bought with coins, collecting, call, map, licence, goods and
 * pictures), and a store application from the Mine tab through the form to review. Screens open
 * through open, which records each controller in opened and the latest in controller. next
 * consumes the intent a screen started, so a test asserts where a tap leads and then opens that
 * intent itself. tearDown destroys every recorded screen not yet destroyed and clears two static
 * IntentUtil fields.
 */
package com.alvevia.shop;

import static com.alvevia.shop.CommunityJobsTest.collected;
import static com.alvevia.shop.CommunityJobsTest.find;
import static com.alvevia.shop.CommunityJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.bean.store.open.StoreInfo;
import com.alvevia.shop.dao.DaoUtil;
import com.alvevia.shop.ui.cart.OrderPayActivity;
import com.alvevia.shop.ui.cart.OrderPaySuccessActivity;
import com.alvevia.shop.ui.integral.IntegralSubmitOrderActivity;
import com.alvevia.shop.ui.mine.MineLoginActivity;
import com.alvevia.shop.ui.mine.newgift.GiftShowDetailActivity;
import com.alvevia.shop.ui.store.StoreDetailActivity;
import com.alvevia.shop.ui.store.StoreFragment;
import com.alvevia.shop.ui.store.StoreGoodsSelfDetailActivity;
import com.alvevia.shop.ui.store.StoreImageActivity;
import com.alvevia.shop.ui.store.StoreImageFragment;
import com.alvevia.shop.ui.store.StoreQualificationsActivity;
import com.alvevia.shop.ui.store.StoreQualificationsImgActivity;
import com.alvevia.shop.ui.store.open.StoreApplyActivity;
import com.alvevia.shop.ui.store.open.StoreFailActivity;
import com.alvevia.shop.ui.store.open.StoreNoticeActivity;
import com.alvevia.shop.ui.store.open.StoreOpen1Activity;
import com.alvevia.shop.ui.store.open.StoreOpen2Activity;
import com.alvevia.shop.ui.store.open.StoreOpen3Activity;
import com.alvevia.shop.ui.store.open.StoreOpen4Activity;
import com.alvevia.shop.ui.store.open.StoreSuccessActivity;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** The offline-store tab (MainActivity's third tab), a store's page and its goods. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    /**
     * The screen opened last; tests pause, resume, recreate or destroy it directly through this
     * field.
     */
    private ActivityController<? extends Activity> controller;
    /**
     * Every controller built by open, kept for tearDown.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        // every screen a test opened, so none of them answers events in the next test class
        for (ActivityController<? extends Activity> c : opened) {
            // Tests end some screens themselves, so those are skipped here.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        // Reset to null so nothing this test left in these static fields carries into the next
        // test.
        IntentUtil.integralSubmitOrderActivity = null;
        IntentUtil.orderPayActivity = null;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controller = c;
        opened.add(c);
        // Each screen is returned only after LocalServer.settle(), so the test starts from
        // whatever the screen's start-up has settled to.
        LocalServer.settle();
        return c.get();
    }

    private static Intent next(Activity a) {
        // getNextStartedActivity removes the intent it returns, so each call gives the following
        // start, and null when none is left.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void storeTabSearchesSortsAndOpensAStore() throws Exception {
        LocalServer.get();
        MainActivity a = open(MainActivity.class, new Intent());
        // Cleared so the intent read after the store row tap is the one that tap started.
        shadowOf(a).clearNextStartedActivities();
        a.llTab3.performClick();
        View page = null;
        // If more than one StoreFragment is attached, the last one's view is used.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoreFragment) {
                page = f.getView();
            }
        }
        View root = page;
        RecyclerView list = root.findViewById(R.id.lv_store);
        LocalServer.waitFor(() -> list.getAdapter().getItemCount() == 5);
        // With no location given, the address reads 未定位.
        assertEquals("未定位", ((TextView) root.findViewById(R.id.tv_address)).getText().toString());
        LocalServer.waitFor(() -> root.findViewById(R.id.banner).getVisibility() == View.VISIBLE);

        // coin rate, highest first
        root.findViewById(R.id.tv_order).performClick();
        LocalServer.waitFor(() -> find(list.getChildAt(0), "星光桌游馆") != null);

        // spend per head, lowest first
        root.findViewById(R.id.tv_amount).performClick();
        LocalServer.waitFor(() -> find(list.getChildAt(0), "邻家便利超市") != null);
        // a type
        RecyclerView types = root.findViewById(R.id.gv_type);
        // Picking the 丽人 type narrows the five stores to one.
        row(types, "丽人").performClick();
        LocalServer.waitFor(() -> list.getAdapter().getItemCount() == 1 && find(list, "悦美美甲") != null);
        // a keyword, among all the stores of that type
        EditText search = root.findViewById(R.id.et_search);
        // The keyword is searched within the type already chosen, 丽人, so no store matches. The
        // empty view then shows, and switching the type to 美食 with the same keyword finds 老街面馆.
        search.setText("面馆");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LocalServer.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_empty_content).getVisibility());
        row(types, "美食").performClick();
        LocalServer.waitFor(() -> list.getAdapter().getItemCount() == 1 && find(list, "老街面馆") != null);

        row(list, "老街面馆").performClick();
        Intent detail = next(a);
        assertEquals(StoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The store's id travels as the "id" extra; 0 is only the default for a missing extra.
        assertEquals(1, detail.getIntExtra("id", 0));
    }

    @Test
    public void aStoreGiftIsBoughtWithCoinsFromItsPage() throws Exception {
        ShopServer server = LocalServer.get();
        StoreDetailActivity a = open(StoreDetailActivity.class, new Intent().putExtra("id", 1));
        row(a.findViewById(R.id.rv_lp), "卤蛋一个").performClick();
        // The gift page opens from the intent that the gift row started on the store page.
        GiftShowDetailActivity gift = open(GiftShowDetailActivity.class, next(a));
        // logged in from the gift's page
        gift.findViewById(R.id.btn_buy).performClick();
        assertEquals(MineLoginActivity.class.getName(), next(gift).getComponent().getClassName());
        // After logging in, the gift page is paused and resumed, as when the login screen closes
        // over it, so the next buy tap goes ahead.
        LocalServer.login();
        controller.pause().resume();
        LocalServer.settle();
        gift.findViewById(R.id.btn_buy).performClick();
        Dialog sheet = MainActivityTest.dialogWith(R.id.btn_dia_confirm);
        // Reducing at the starting count is refused with a toast.
        sheet.findViewById(R.id.tv_dia_reduce).performClick();
        assertEquals("宝贝不能再少了", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.iv_close).performClick();
        assertFalse(sheet.isShowing());
        // sheet is used again after this tap, so the test relies on the page showing the same
        // Dialog instance.
        gift.findViewById(R.id.btn_buy).performClick();
        // Two increments from the starting count give the total_num of 3 checked below; "90铜板" for
        // 3 items means 30 coins each.
        sheet.findViewById(R.id.tv_dia_add).performClick();
        sheet.findViewById(R.id.tv_dia_add).performClick();
        sheet.findViewById(R.id.btn_dia_confirm).performClick();
        LocalServer.settle();
        IntegralSubmitOrderActivity submit = open(IntegralSubmitOrderActivity.class, next(gift));
        LocalServer.waitFor(() -> CoinShopJobsTest.count(CoinShopJobsTest.list(submit, R.id.rv_ordercart)) == 1);
        assertEquals("90铜板", ((TextView) submit.findViewById(R.id.tv_total_price)).getText().toString());
        // fetched at the store
        submit.findViewById(R.id.rl_posttype).performClick();
        // The second entry of the delivery list is chosen, which the comment above marks as
        // fetching at the store.
        CoinShopJobsTest.item(MainActivityTest.dialogWith(R.id.rv_list).findViewById(R.id.rv_list), 1).performClick();
        submit.findViewById(R.id.btn_buy).performClick();
        OrderPayActivity pay = open(OrderPayActivity.class, next(submit));
        pay.findViewById(R.id.btn_pay).performClick();
        // Paying finishes the pay screen and starts the success screen.
        LocalServer.waitFor(pay::isFinishing);
        assertEquals(OrderPaySuccessActivity.class.getName(), next(pay).getComponent().getClassName());
        assertEquals(410, server.user(LocalServer.MOBILE).get("coin").getAsInt());
        JsonObject order = CoinShopJobsTest.last(server, "coin_orders");
        // The last coin order holds product 403, a count of 3 and status 1.
        assertEquals(List.of(403, 3, 1), List.of(order.getAsJsonArray("cartInfo").get(0).getAsJsonObject().get("product_id").getAsInt(),
                order.get("total_num").getAsInt(), order.get("status").getAsInt()));
    }

    @Test
    public void storePageShowsTheStoreCollectsItAndOpensItsCallMapAndLicence() throws Exception {
        ShopServer server = LocalServer.get();
        LocalServer.login();
        Intent intent = new Intent().putExtra("id", 1);
        StoreDetailActivity a = open(StoreDetailActivity.class, intent);
        LocalServer.waitFor(() -> find(a.getWindow().getDecorView(), "老街面馆") != null);
        View root = a.getWindow().getDecorView();
        assertEquals("店铺类型：美食", ((TextView) root.findViewById(R.id.tv_store_type)).getText().toString());
        assertEquals("10%铜板", ((TextView) root.findViewById(R.id.tv_get)).getText().toString());
        // the gifts section (StoreBoutiqueFragment) is shown first
        LocalServer.waitFor(() -> find(root, "小菜一份") != null && find(root, "卤蛋一个") != null);

        root.findViewById(R.id.iv_collect).performClick();
        // The collect state is read on the server side, and the toast is checked after it.
        LocalServer.waitFor(() -> collected(server, 2, "1"));
        LocalServer.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        root.findViewById(R.id.ll_phone).performClick();
        Dialog call = MainActivityTest.dialogWith(R.id.tv_phone);
        call.findViewById(R.id.tv_phone).performClick();
        Intent dial = next(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call dialog's number starts a dial intent whose data is a tel: URI; nothing is
        // called.
        assertEquals("tel:0571-00000001", dial.getData().toString());

        root.findViewById(R.id.rl_des).performClick();
        Intent map = next(a);
        assertEquals(BaiduMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(30.259, map.getDoubleExtra("lat", 0), 1e-9);

        root.findViewById(R.id.ll_more).performClick();
        Intent licence = next(a);
        assertEquals(StoreQualificationsActivity.class.getName(), licence.getComponent().getClassName());
        // The first page is ended before store 1 opens again, so only one page of it is live when
        // the second tap is made.
        controller.pause().stop().destroy();
        controller = null;

        // opened again: collected, and the tap cancels
        StoreDetailActivity again = open(StoreDetailActivity.class, intent);
        LocalServer.waitFor(() -> find(again.getWindow().getDecorView(), "老街面馆") != null);
        again.findViewById(R.id.iv_collect).performClick();
        // On the new page, the state loaded from the server is collected, so the first tap
        // cancels.
        LocalServer.waitFor(() -> !collected(server, 2, "1"));
        LocalServer.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eachTapOnCollectTurnsTheStoresCollectStateOnThePage() throws Exception {
        ShopServer server = LocalServer.get();
        LocalServer.login();
        StoreDetailActivity a = open(StoreDetailActivity.class, new Intent().putExtra("id", 2));
        LocalServer.waitFor(() -> find(a.getWindow().getDecorView(), "悦美美甲") != null);
        // Each tap flips the state: on, off, on, off. The server's state is checked only after
        // each tap's toast has come, so the two agree.
        for (boolean on : new boolean[]{true, false, true, false}) {
            a.findViewById(R.id.iv_collect).performClick();
            LocalServer.waitFor(() -> (on ? "收藏成功" : "已取消收藏").equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(on, collected(server, 2, "2"));
        }
    }

    @Test
    public void storeGoodsShowByTypeAndOpenTheirDetail() throws Exception {
        LocalServer.get();
        StoreDetailActivity a = open(StoreDetailActivity.class, new Intent().putExtra("id", 1));
        View root = a.getWindow().getDecorView();
        LocalServer.waitFor(() -> find(root, "老街面馆") != null);
        root.findViewById(R.id.tv_self).performClick();
        View goodsTab = root.findViewById(R.id.ll_content);
        LocalServer.waitFor(() -> find(goodsTab, "番茄鸡蛋面") != null && find(goodsTab, "招牌牛肉面") != null);
        // This drink is not among the goods shown for store 1.
        assertTrue(find(goodsTab, "冰镇酸梅汤") == null);
        root.findViewById(R.id.tv_boutique).performClick(); // and back to the gifts
        // Going back to the gifts replaces the content: gifts show and the goods are gone.
        LocalServer.waitFor(() -> find(goodsTab, "小菜一份") != null && find(goodsTab, "招牌牛肉面") == null);
        root.findViewById(R.id.tv_self).performClick();
        LocalServer.waitFor(() -> find(goodsTab, "招牌牛肉面") != null);
        row(goodsTab, "招牌牛肉面").performClick();
        Intent goods = next(a);
        assertEquals(StoreGoodsSelfDetailActivity.class.getName(), goods.getComponent().getClassName());
        // The store page is ended before the goods detail opens from the intent it started.
        controller.pause().stop().destroy();

        StoreGoodsSelfDetailActivity d = open(StoreGoodsSelfDetailActivity.class, goods);
        LocalServer.waitFor(() -> find(d.getWindow().getDecorView(), "招牌牛肉面") != null);
        assertEquals("¥28", ((TextView) d.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void goodsTabTakenBeforeTheGiftsArriveStillShowsTheGoods() throws Exception {
        ShopServer server = LocalServer.get();
        StoreDetailActivity a;
        // Per the comment, the server's answers wait while this thread holds its monitor. The
        // goods tab is therefore taken before any gifts answer arrives, and once the block is left
        // the goods must still show.
        synchronized (server) { // the answers wait until the gifts tab is gone
            a = open(StoreDetailActivity.class, new Intent().putExtra("id", 1));
            a.findViewById(R.id.tv_self).performClick();
            LocalServer.settle();
        }
        LocalServer.waitFor(() -> find(a.findViewById(R.id.ll_content), "招牌牛肉面") != null);
    }

    @Test
    public void storePicturesAndLicenceOpenFromTheStorePage() throws Exception {
        LocalServer.get();
        StoreDetailActivity a = open(StoreDetailActivity.class, new Intent().putExtra("id", 1));
        LocalServer.waitFor(() -> find(a.getWindow().getDecorView(), "老街面馆") != null);
        a.findViewById(R.id.iv_logo).performClick();
        Intent images = next(a);
        assertEquals(StoreImageActivity.class.getName(), images.getComponent().getClassName());
        a.findViewById(R.id.ll_more).performClick();
        Intent licence = next(a);
        // After the recreate, exactly one page sits in ll_content, counted by tabs.
        controller.recreate(); // as on a rotation: the restored tab is not added again
        assertEquals(1, tabs((FragmentActivity) controller.get()));
        controller.pause().stop().destroy();

        StoreImageActivity pictures = open(StoreImageActivity.class, images);
        LocalServer.waitFor(() -> find(pictures.findViewById(R.id.ll_content), "招牌牛肉面") != null);
        pictures.findViewById(R.id.tv_self).performClick();
        LocalServer.settle();
        RecyclerView shown = null;
        for (Fragment f : pictures.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoreImageFragment) {
                shown = f.getView().findViewById(R.id.lv_store);
            }
        }
        // Switching the picture screen to the goods shows two entries in the StoreImageFragment
        // list.
        assertEquals(2, shown.getAdapter().getItemCount());
        controller.recreate(); // as on a rotation
        LocalServer.settle();
        // Both pages taken before the recreate are restored, and none is added again.
        assertEquals(2, tabs((FragmentActivity) controller.get())); // both restored, none added
        controller.pause().stop().destroy();

        StoreQualificationsActivity papers = open(StoreQualificationsActivity.class, licence);
        papers.findViewById(R.id.iv_img).performClick();
        Intent big = next(papers);
        assertEquals(StoreQualificationsImgActivity.class.getName(), big.getComponent().getClassName());
        controller.pause().stop().destroy();
        controller = null;
        // The large licence picture only has to open without failing.
        open(StoreQualificationsImgActivity.class, big);
    }

    /** The shown dialog that holds a text view of this text. */
    private static Dialog dialogWithText(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also lists dialogs that were dismissed, so only the ones still
            // showing are searched. The first dialog whose window holds the text wins.
            if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) {
                return d;
            }
        }
        throw new AssertionError("no dialog shows " + text);
    }

    /** The mine tab of a started app, logged in, with the store entry's state from the server. */
    private MainActivity mineTab(String label) throws Exception {
        MainActivity a = open(MainActivity.class, new Intent());
        shadowOf(a).clearNextStartedActivities();
        a.llTab5.performClick();
        LocalServer.waitFor(() -> find(a.getWindow().getDecorView(), label) != null);
        return a;
    }

    @Test
    public void storeApplicationGoesFromTheMineTabThroughTheFormToReview() throws Exception {
        ShopServer server = LocalServer.get();
        LocalServer.login();
        MainActivity main = mineTab("商家入驻");
        main.findViewById(R.id.ll_open_store).performClick();
        Intent step = next(main);
        assertEquals(StoreOpen1Activity.class.getName(), step.getComponent().getClassName());
        controller.pause().stop().destroy();
        StoreOpen1Activity one = open(StoreOpen1Activity.class, step);
        one.findViewById(R.id.tv_open).performClick();
        StoreOpen2Activity two = open(StoreOpen2Activity.class, next(one));
        two.findViewById(R.id.tv_open).performClick();
        step = next(two);
        assertEquals(StoreOpen3Activity.class.getName(), step.getComponent().getClassName());

        StoreOpen3Activity form = open(StoreOpen3Activity.class, step);
        ((EditText) form.findViewById(R.id.et_name)).setText("小欧面包坊");
        ((EditText) form.findViewById(R.id.tv_address_detail)).setText("湖滨路1号");
        ((EditText) form.findViewById(R.id.et_zk)).setText("90");
        // the type, from the server's list
        LocalServer.waitFor(() -> {
            form.findViewById(R.id.rl_type).performClick();
            return ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "美食") != null;
        });
        Dialog types = dialogWithText("美食");
        find(types.getWindow().getDecorView(), "美食").performClick();
        types.findViewById(R.id.tv_confirm).performClick();
        assertEquals("美食", ((TextView) form.findViewById(R.id.tv_type)).getText().toString());
        // the region, from the picker
        LocalServer.waitFor(() -> {
            form.findViewById(R.id.rl_address).performClick();
            return ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null;
        });
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // The picker joins the region's parts with "/", as in the draft address "北京市/北京市/" used
        // further down.
        assertTrue(((TextView) form.findViewById(R.id.tv_address)).getText().toString().contains("/"));
        // the shop front picture: the gallery's answer is cropped and uploaded
        assertFalse(form.findViewById(R.id.tv_open).isClickable());
        // The permissions are granted first, so the tap opens the photo dialog rather than asking
        // for them.
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        form.findViewById(R.id.iv_face).performClick();
        MainActivityTest.dialogWith(R.id.tv_pic).findViewById(R.id.tv_pic).performClick();
        Intent gallery = next(form);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picture = MineHubJobsTest.png("front.png");
        // The gallery's answer is fed back as a file URI, and the form becomes submittable once
        // the upload is done.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        LocalServer.waitFor(() -> form.findViewById(R.id.tv_open).isClickable());
        // the notice, written on its own page
        form.findViewById(R.id.ll_notice).performClick();
        // The notice page is built here directly, so it is ended by hand at 675.
        ActivityController<StoreNoticeActivity> page = Robolectric.buildActivity(StoreNoticeActivity.class, next(form)).setup();
        ((EditText) page.get().findViewById(R.id.tv_content)).setText(" 每日现烤 ");
        // The count covers the text as typed, spaces included: " 每日现烤 " has 4 characters plus 2
        // spaces, which gives 6 out of 140. The form shows the text trimmed.
        assertEquals("6/140", ((TextView) page.get().findViewById(R.id.tv_num)).getText().toString());
        page.get().findViewById(R.id.tv_confirm).performClick();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        assertEquals("每日现烤", ((TextView) form.findViewById(R.id.tv_scope)).getText().toString());

        // leaving keeps a draft, which the form shows again
        form.findViewById(R.id.iv_back).performClick();
        // The dialog holding 保留 keeps the draft, and the form then finishes.
        dialogWithText("保留").findViewById(R.id.tv_confirm).performClick();
        assertTrue(form.isFinishing());
        controller.pause().stop().destroy();
        // The form reopens from the same step intent and shows the saved draft.
        StoreOpen3Activity again = open(StoreOpen3Activity.class, step);
        assertEquals("小欧面包坊", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
        LocalServer.waitFor(() -> again.findViewById(R.id.tv_open).isClickable());
        again.findViewById(R.id.tv_open).performClick();
        step = next(again);
        assertEquals(StoreOpen4Activity.class.getName(), step.getComponent().getClassName());

        StoreOpen4Activity contact = open(StoreOpen4Activity.class, step);
        contact.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写联系人和联系电话", ShadowToast.getTextOfLatestToast());
        ((EditText) contact.findViewById(R.id.et_contact)).setText("王小欧");
        ((EditText) contact.findViewById(R.id.et_phone)).setText("12");
        contact.findViewById(R.id.tv_submit).performClick();
        LocalServer.waitFor(() -> "联系电话格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.data().has("store_applications") && server.data().getAsJsonArray("store_applications").size() > 0);
        ((EditText) contact.findViewById(R.id.et_phone)).setText("13900000001");
        contact.findViewById(R.id.tv_submit).performClick();
        LocalServer.waitFor(() -> server.data().has("store_applications")
                && server.data().getAsJsonArray("store_applications").size() == 1);
        JsonObject app = server.data().getAsJsonArray("store_applications").get(0).getAsJsonObject();
        assertEquals("小欧面包坊", app.get("name").getAsString());
        // The type is stored as the number 1 for the 美食 chosen above, and status 0 is the
        // in-review state.
        assertEquals(1, app.get("type").getAsInt());
        assertEquals(0, app.get("status").getAsInt());
        assertTrue(app.get("cover_pic").getAsString().contains("upload/"));
        assertEquals("每日现烤", app.get("notice").getAsString());
        // peekNextStartedActivity waits for the start without consuming it, so next can read it
        // afterwards.
        LocalServer.waitFor(() -> shadowOf(contact).peekNextStartedActivity() != null);
        Intent review = next(contact);
        assertEquals(StoreApplyActivity.class.getName(), review.getComponent().getClassName());
        // Submitting also finishes the reopened form.
        assertTrue(again.isFinishing());
        assertEquals("审核进度", ((TextView) open(StoreApplyActivity.class, review).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void storeEntryFollowsTheApplicationsStatus() throws Exception {
        ShopServer server = LocalServer.get();
        LocalServer.login();
        // A refused application with its reason is placed in the server's data before the Mine tab
        // loads.
        JsonObject app = new JsonObject();
        app.addProperty("id", 1);
        app.addProperty("uid", 10001);
        app.addProperty("status", 2);
        app.addProperty("refuse_reason", "门脸图不清晰");
        JsonArray apps = new JsonArray();
        apps.add(app);
        server.data().add("store_applications", apps);

        // With an application on record, the store entry reads 我的店铺 instead of 商家入驻.
        MainActivity main = mineTab("我的店铺");
        // The main screen's controller is kept here because the later open calls replace
        // controller.
        ActivityController<? extends Activity> tab = controller;
        main.findViewById(R.id.ll_open_store).performClick();
        Intent fail = next(main);
        assertEquals(StoreFailActivity.class.getName(), fail.getComponent().getClassName());
        StoreFailActivity failed = Robolectric.buildActivity(StoreFailActivity.class, fail).setup().get();
        assertEquals("门脸图不清晰", ((TextView) failed.findViewById(R.id.tv_info)).getText().toString());
        failed.findViewById(R.id.tv_update).performClick();
        // Updating leads back to the form, and the failure page finishes.
        assertEquals(StoreOpen3Activity.class.getName(), next(failed).getComponent().getClassName());
        assertTrue(failed.isFinishing());

        // in review: the progress page; approved: the success page
        app.addProperty("status", 0);
        tab.pause().resume();
        LocalServer.settle();
        main.findViewById(R.id.ll_open_store).performClick();
        assertEquals(StoreApplyActivity.class.getName(), next(main).getComponent().getClassName());
        app.addProperty("status", 1);
        tab.pause().resume();
        LocalServer.settle();
        main.findViewById(R.id.ll_open_store).performClick();
        Intent success = next(main);
        assertEquals(StoreSuccessActivity.class.getName(), success.getComponent().getClassName());
        StoreSuccessActivity page = open(StoreSuccessActivity.class, success);
        page.findViewById(R.id.tv_finish).performClick();
        // The success page's finish tap starts an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, next(page).getAction());
        // The tab is ended here, and tearDown skips it as already destroyed.
        tab.pause().stop().destroy();
    }

    @Test
    public void aDraftWithoutADistrictOpensAgain() throws Exception {
        LocalServer.get();
        LocalServer.login();
        StoreInfo draft = new StoreInfo();
        draft.setAddress("北京市/北京市/"); // as the picker writes a city that has no districts
        // A draft is stored through DaoUtil before the form opens, so the form starts from it.
        new DaoUtil(RuntimeEnvironment.getApplication()).insertStoreInfo(draft);
        StoreOpen3Activity form = open(StoreOpen3Activity.class, new Intent());
        // The address with an empty district part is shown exactly as it was stored.
        assertEquals("北京市/北京市/", ((TextView) form.findViewById(R.id.tv_address)).getText().toString());
    }

    /** The store images' add tile, tapped and left without an image, comes back. */
    @Test
    public void storeImagesAddTileComesBackWhenNoImageIsAdded() throws Exception {
        LocalServer.get();
        LocalServer.login();
        StoreOpen3Activity form = open(StoreOpen3Activity.class, new Intent());
        RecyclerView images = form.findViewById(R.id.rv_store);
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // the permissions refused
        images.getChildAt(0).findViewById(R.id.iv_img).performClick();
        // Request code 100 is answered with -1 for each permission, the value of
        // PERMISSION_DENIED; only the add tile remains.
        form.onRequestPermissionsResult(100, permissions, new int[]{-1, -1, -1});
        assertEquals(1, images.getAdapter().getItemCount());
        // the photo dialog closed
        shadowOf(form.getApplication()).grantPermissions(permissions);
        images.getChildAt(0).findViewById(R.id.iv_img).performClick();
        MainActivityTest.dialogWith(R.id.btn_cancel).findViewById(R.id.btn_cancel).performClick();
        LocalServer.settle();
        assertEquals(1, images.getAdapter().getItemCount());
        // a camera that answers without a photo
        images.getChildAt(0).findViewById(R.id.iv_img).performClick();
        MainActivityTest.dialogWith(R.id.tv_takephoto).findViewById(R.id.tv_takephoto).performClick();
        // The camera answers RESULT_OK but with an empty intent, so no image is added.
        shadowOf(form).receiveResult(next(form), Activity.RESULT_OK, new Intent());
        assertEquals(1, images.getAdapter().getItemCount());
        // the upload refused: a session the server no longer knows
        images.getChildAt(0).findViewById(R.id.iv_img).performClick();
        MainActivityTest.dialogWith(R.id.tv_pic).findViewById(R.id.tv_pic).performClick();
        File picture = MineHubJobsTest.png("store.png");
        // The token is replaced, so the server refuses the upload, the failure toast shows, and
        // the add tile is still the only item.
        SpUtil.put(form, "token", "expired");
        shadowOf(form).receiveResult(next(form), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        LocalServer.waitFor(() -> "图片上传失败，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, images.getAdapter().getItemCount());
    }

    /** The pages a tab screen holds in its content area. */
    static long tabs(FragmentActivity a) {
        // Counts the fragments whose container is ll_content. A page added again after a recreate
        // would raise the count above the number of tabs taken.
        return a.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.ll_content).count();
    }
}
