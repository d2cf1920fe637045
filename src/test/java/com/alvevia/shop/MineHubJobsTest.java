/*
 * Drives the mine tab of MainActivity and the screens it leads to under Robolectric, then checks
 * what each screen shows or starts and what ends up in the shop server's JSON data. setUp fetches
 * the server and calls LocalServer.login before each test. Activities are built through open() so
 * that tearDown can wind every one down. Started screens are read with getNextStartedActivity,
 * which removes one intent from a queue per call, so each check consumes exactly the start it
 * expects. Cases are set up by editing the JsonObjects from server.data() and server.user(...),
 * and results are read back from them. The WeChat tests hand the entry activities intents built by
 * fromWeChat, and the static IntentUtil fields they set are restored in finally blocks.
 */
package com.alvevia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvevia.shop.bean.BusMsg;
import com.alvevia.shop.ui.cart.OrderPayActivity;
import com.alvevia.shop.ui.cart.OrderPaySuccessActivity;
import com.alvevia.shop.ui.cart.SubmitOrderActivity;
import com.alvevia.shop.ui.fxself.FxSelfActivity;
import com.alvevia.shop.ui.home.HomeBoutiqueFragment3;
import com.alvevia.shop.ui.home.HomeGoodsDetail2Activity;
import com.alvevia.shop.ui.integral.IntegralActivity;
import com.alvevia.shop.ui.message.MessageActivity;
import com.alvevia.shop.ui.message.MessageServiceActivity;
import com.alvevia.shop.ui.message.MessageServiceDetailActivity;
import com.alvevia.shop.ui.message.MessageSysActivity;
import com.alvevia.shop.ui.message.MessageSysDetailActivity;
import com.alvevia.shop.ui.mine.MineAboutUsActivity;
import com.alvevia.shop.ui.mine.MineCustomerActivity;
import com.alvevia.shop.ui.mine.MineFragment3;
import com.alvevia.shop.ui.mine.MineMyOrderActivity;
import com.alvevia.shop.ui.mine.collection.CollectionActivity;
import com.alvevia.shop.ui.mine.collection.CollectionGoodsFragment;
import com.alvevia.shop.ui.mine.collection.CollectionGoodsItemFragment;
import com.alvevia.shop.ui.mine.collection.CollectionPostFragment;
import com.alvevia.shop.ui.mine.collection.CollectionPostItemFragment;
import com.alvevia.shop.ui.mine.collection.CollectionPostShareItemFragment;
import com.alvevia.shop.ui.mine.collection.CollectionSelfItemFragment;
import com.alvevia.shop.ui.mine.collection.CollectionStoreFragment;
import com.alvevia.shop.ui.mine.feedback.FeedBackActivity;
import com.alvevia.shop.ui.mine.newuser.MineNewUserGetActivity;
import com.alvevia.shop.ui.mine.copperplate.MineCopperplateActivity;
import com.alvevia.shop.ui.mine.order.MineIntegralOrderDetailActivity;
import com.alvevia.shop.ui.mine.order.MineOrderDetailActivity;
import com.alvevia.shop.ui.mine.visit.VisitListActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.wxapi.WXEntryActivity;
import com.alvevia.shop.wxapi.WXPayEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sunfusheng.marqueeview.MarqueeView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** The mine hub and the screens it opens: collections, visits, messages, feedback, WeChat entries, the newcomer reward. */
@RunWith(RobolectricTestRunner.class)
public class MineHubJobsTest {
    /**
     * The server whose JSON the tests edit to set up a case and read back to check what a screen
     * sent.
     */
    private ShopServer server;
    /**
     * Every controller a test builds, in build order; tearDown winds them all down, and
     * loggingOutHidesTheRolePanelsAndClearsTheFigures relies on index 0 being the MainActivity
     * that mine() opened first.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.get();
        // Screens opened later see this login unless a test removes or overwrites the "token"
        // preference in SpUtil, as several tests do to see a screen without a session the server
        // knows.
        LocalServer.login();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            // Each controller goes through pause, stop and destroy in that order, so no activity
            // from this test is left resumed when the next one runs.
            c.pause().stop().destroy();
        }
    }

    /**
     * setup() takes the activity through create, start and resume before returning it; the intent
     * supplies the screen's extras, and a bare new Intent() gives it none.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** MainActivity started, its start-up calls answered. */
    private MainActivity main() throws Exception {
        MainActivity a = open(MainActivity.class, new Intent());
        LocalServer.settle();
        shadowOf(a).getNextStartedActivity(); // the permission dialog of the start
        return a;
    }

    /** MainActivity on the mine tab, its data loaded. */
    private MineFragment3 mine() throws Exception {
        MainActivity a = main();
        // The fragment is looked up only after the tab click, since fragment() fails with an
        // AssertionError if the fragment is not added yet.
        a.llTab5.performClick();
        MineFragment3 f = fragment(a, MineFragment3.class);
        // Waiting for the logged-in user's nickname keeps later checks from reading the tab before
        // its user data is displayed.
        LocalServer.waitFor(() -> StartTest.texts(f.getView()).contains("小欧"));
        return f;
    }

    /** Taps the view of this id on the mine tab and returns the screen it starts. */
    private Intent tap(MineFragment3 f, int viewId) {
        f.getView().findViewById(viewId).performClick();
        // The fragment's starts are recorded on its activity; because main() already took the
        // start-up intent off the queue, this returns the intent the tap caused, or null if the
        // tap started nothing.
        return shadowOf(f.getActivity()).getNextStartedActivity();
    }

    /**
     * Returns the first instance of the type in manager order, looking at the activity's fragments
     * and one level of their children; a fragment nested two levels down is not found, and a miss
     * throws, for example "MineFragment3 not added".
     */
    static <F extends Fragment> F fragment(FragmentActivity a, Class<F> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        throw new AssertionError(type.getSimpleName() + " not added");
    }

    /**
     * Collects the item_id of each collection whose type equals the argument, in the server
     * array's order; the tests use type 1 for goods, 2 for stores and 3 for posts, and a type with
     * no entries gives an empty list.
     */
    private List<String> collected(int type) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : server.user(LocalServer.MOBILE).getAsJsonArray("collections")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("type").getAsInt() == type) {
                out.add(c.get("item_id").getAsString());
            }
        }
        return out;
    }

    /**
     * Manage mode shows the bottom bar with the delete action, and the first row is selected and
     * deleted through the confirm dialog; switching to another tab then leaves manage mode.
     */
    @Test
    public void collectionsListAndDeleteInManageMode() throws Exception {
        Intent intent = tap(mine(), R.id.ll_collect);
        assertEquals(CollectionActivity.class.getName(), intent.getComponent().getClassName());
        CollectionActivity a = open(CollectionActivity.class, intent);
        CollectionGoodsItemFragment goods = fragment(a, CollectionGoodsItemFragment.class);
        LocalServer.waitFor(() -> StartTest.texts(goods.getView()).contains("手工牛轧糖 500g 礼盒装"));
        assertTrue(StartTest.texts(goods.getView()).contains("哑光口红 持久不脱色"));

        a.findViewById(R.id.tv_manager).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_bottom).getVisibility());
        RecyclerView list = goods.getView().findViewById(R.id.rv_list);
        // Row 0 is the most recent collection, which is why the nougat is the row picked here.
        list.getChildAt(0).performClick(); // the newest: the nougat
        a.findViewById(R.id.tv_delete).performClick();
        Dialog confirm = MainActivityTest.dialogWith(R.id.tv_confirm);
        confirm.findViewById(R.id.tv_confirm).performClick();
        LocalServer.waitFor(() -> !StartTest.texts(goods.getView()).contains("手工牛轧糖 500g 礼盒装"));
        // The nougat is goods 600008 (it opens with that id in
        // collectedSelfRunGoodsStoresAndPostsOpenTheirScreensAndGo), so of the two type-1
        // collections only 600006 is left.
        assertEquals(List.of("600006"), collected(1));
        assertFalse(confirm.isShowing());
        a.findViewById(R.id.tv_self).performClick(); // another tab ends the manage mode
        assertEquals(View.GONE, a.findViewById(R.id.rl_bottom).getVisibility());
    }

    /** The list row showing this text. */
    private static View row(RecyclerView list, String text) {
        // Only attached children are searched, so a row outside the laid-out range is not found
        // and the call throws "no row" with the text.
        for (int k = 0; k < list.getChildCount(); k++) {
            if (StartTest.texts(list.getChildAt(k)).contains(text)) {
                return list.getChildAt(k);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the innermost clickable view around the text shown. */
    private static boolean tapText(View v, String text) {
        // A subtree whose texts lack the text is skipped whole, which keeps the recursion from
        // walking unrelated branches.
        if (!StartTest.texts(v).contains(text)) {
            return false;
        }
        // Children are tried first, depth first, so the deepest clickable view whose texts include
        // the text takes the tap; for example, a plain label inside a clickable cell returns false
        // and the cell is clicked instead.
        for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
            if (tapText(((ViewGroup) v).getChildAt(k), text)) {
                return true;
            }
        }
        // A view without a listener returns false so that its parent gets the next try;
        // performClick returns true only when a listener ran.
        return v.hasOnClickListeners() && v.performClick();
    }

    /**
     * Clicks the whole row rather than a view inside it, which suits lists whose row view carries
     * the click listener.
     */
    private static void tapRow(RecyclerView list, String text) {
        row(list, text).performClick();
    }

    private static String started(Activity a) {
        // Takes the next started intent off the queue and returns its full class name, so call it
        // only after an action that starts a screen.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Rows open the goods detail with the goodsid extra, a delete with nothing selected only
     * toasts, a confirmed delete removes the visit on the server, and a delete the server refuses
     * leaves the row.
     */
    @Test
    public void visitHistoryOpensItsGoodsAndDeletesInManageMode() throws Exception {
        VisitListActivity a = open(VisitListActivity.class, tap(mine(), R.id.ll_visit));
        RecyclerView list = a.findViewById(R.id.rv_data);
        LocalServer.waitFor(() -> StartTest.texts(list).contains("男士休闲夹克 春秋薄款"));
        assertTrue(StartTest.texts(list).contains("纯棉短袖T恤 女款宽松"));

        tapRow(list, "男士休闲夹克 春秋薄款");
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeGoodsDetail2Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("600003", detail.getStringExtra("goodsid"));

        // btn_right turns on manage mode; tv_delete with no row picked then gives the "请选择商品"
        // toast.
        a.findViewById(R.id.btn_right).performClick();
        a.findViewById(R.id.tv_delete).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        // In manage mode this same row tap marks the jacket for deletion.
        tapRow(list, "男士休闲夹克 春秋薄款");
        a.findViewById(R.id.tv_delete).performClick();
        MainActivityTest.dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        LocalServer.waitFor(() -> !StartTest.texts(list).contains("男士休闲夹克 春秋薄款"));
        List<String> left = new ArrayList<>();
        for (JsonElement v : server.data().getAsJsonArray("visits")) {
            left.add(v.getAsJsonObject().get("goods_id").getAsString());
        }
        // The jacket was goods 600003, so the one visit left is 600002, the T-shirt.
        assertEquals(List.of("600002"), left);
        // a delete the server refuses (the visit is gone already) keeps the row
        server.data().getAsJsonArray("visits").remove(0);
        // The visits array held just 600002 and remove(0) emptied it, so the server has no visit
        // behind the T-shirt row still on screen.
        tapRow(list, "纯棉短袖T恤 女款宽松");
        a.findViewById(R.id.tv_delete).performClick();
        MainActivityTest.dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        LocalServer.waitFor(() -> "足迹不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Checked only after the refusal toast, so the screen has handled the server's answer
        // before the list is read.
        assertTrue(StartTest.texts(list).contains("纯棉短袖T恤 女款宽松"));
    }

    /**
     * The hub's WeChat entry starts the customer screen. Opening a service message shows its full
     * text and sets is_see on the server notice, and opening a system message records a read with
     * that notice's id.
     */
    @Test
    public void messagesListAndAreMarkedReadWhenOpened() throws Exception {
        MessageActivity hub = open(MessageActivity.class, tap(mine(), R.id.iv_notice));
        hub.findViewById(R.id.ll_wx).performClick();
        assertEquals(MineCustomerActivity.class.getName(), started(hub));

        hub.findViewById(R.id.ll_service).performClick();
        MessageServiceActivity service = open(MessageServiceActivity.class, shadowOf(hub).getNextStartedActivity());
        RecyclerView list = service.findViewById(R.id.rv_list);
        LocalServer.waitFor(() -> StartTest.texts(list).contains("订单已发货"));
        assertTrue(StartTest.texts(list).contains("铜板到账"));
        tapRow(list, "订单已发货");
        MessageServiceDetailActivity detail = open(MessageServiceDetailActivity.class, shadowOf(service).getNextStartedActivity());
        assertEquals("您购买的赣南脐橙 10斤装已发货，请留意查收。", ((TextView) detail.findViewById(R.id.tv_message)).getText().toString());
        // The lambda keeps the object fetched here, so the wait sees the change only if the server
        // updates this JsonObject in place; the test also takes the shipped-order notice to be the
        // first in user_notices.
        JsonObject notice = server.data().getAsJsonArray("user_notices").get(0).getAsJsonObject();
        LocalServer.waitFor(() -> notice.get("is_see").getAsInt() == 1);

        hub.findViewById(R.id.ll_system).performClick();
        MessageSysActivity sys = open(MessageSysActivity.class, shadowOf(hub).getNextStartedActivity());
        RecyclerView sysList = sys.findViewById(R.id.rv_list);
        LocalServer.waitFor(() -> StartTest.texts(sysList).contains("今晚0点至2点系统维护"));
        assertTrue(StartTest.texts(sysList).contains("新人福利上线"));
        tapRow(sysList, "新人福利上线");
        MessageSysDetailActivity sysDetail = open(MessageSysDetailActivity.class, shadowOf(sys).getNextStartedActivity());
        assertEquals("新用户注册即可领取新人铜板，可在铜板商城兑换好物。", ((TextView) sysDetail.findViewById(R.id.tv_message)).getText().toString());
        LocalServer.waitFor(() -> server.data().has("system_notice_reads"));
        // has() is false until the key is added, so waiting on it comes before index 0 is read; id
        // 2 is the notice that was opened.
        assertEquals(2, server.data().getAsJsonArray("system_notice_reads").get(0).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void serviceMessagesShowTheRetryWhenTheServerRefuses() throws Exception {
        // With the token preference removed before the screen is built, its first load runs
        // without a session, and the retry text "重新加载" is looked for anywhere in the window.
        SpUtil.remove(RuntimeEnvironment.getApplication(), "token");
        MessageServiceActivity service = open(MessageServiceActivity.class, new Intent());
        LocalServer.waitFor(() -> StartTest.texts(service.getWindow().getDecorView()).contains("重新加载"));
    }

    /**
     * Sending is blocked in order, first for missing text, then missing type, then missing image,
     * and each block has its own toast; after all three are given, one tap sends them with both
     * pictures.
     */
    @Test
    public void feedbackNeedsTextAndTypeThenSendsWithThePickedImages() throws Exception {
        Intent intent = tap(mine(), R.id.ll_feedback);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        FeedBackActivity a = open(FeedBackActivity.class, intent);
        a.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.tv_content)).setText("希望增加夜间模式");
        // The typed text has eight characters, shown against 100 as "8/100".
        assertEquals("8/100", ((TextView) a.findViewById(R.id.tv_num)).getText().toString());
        a.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.rl_selector).performClick();
        // The type list sits in a dialog and fills from the server, hence the wait for "产品功能"
        // before tapping that row.
        RecyclerView types = MainActivityTest.dialogWith(R.id.rv_list).findViewById(R.id.rv_list);
        LocalServer.waitFor(() -> StartTest.texts(types).contains("产品功能"));
        tapRow(types, "产品功能");
        assertEquals("产品功能", ((TextView) a.findViewById(R.id.tv_type)).getText().toString());
        a.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

        // two images from the system's picker, which the add tile still opens: the grid keeps it
        // for its next layout (the keyboard closing lays it out again)
        RecyclerView images = a.findViewById(R.id.rv_imgs);
        // Before any pick the grid holds a single item, the add tile.
        assertEquals(1, images.getAdapter().getItemCount());
        images.getChildAt(0).findViewById(R.id.iv_img).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The result carries both files in its ClipData, the form a multi-select GET_CONTENT
        // answer takes.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(png("a.png")));
        clip.addItem(new ClipData.Item(Uri.fromFile(png("b.png"))));
        Intent picked = new Intent();
        picked.setClipData(clip);
        // receiveResult answers the picker intent with RESULT_OK and the data, as if the picker
        // had returned it.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, picked);
        LocalServer.waitFor(() -> images.getChildCount() == 3);

        a.findViewById(R.id.tv_confirm).performClick();
        // The screen finishing marks the send as done; the server then holds one feedback entry
        // with the type, the text and one picture URL under the server's upload path per picked
        // image.
        LocalServer.waitFor(a::isFinishing);
        assertEquals("反馈已提交", ShadowToast.getTextOfLatestToast());
        JsonObject sent = server.data().getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("产品功能", sent.get("type").getAsString());
        assertEquals("希望增加夜间模式", sent.get("content").getAsString());
        assertEquals(2, sent.getAsJsonArray("pics").size());
        assertTrue(sent.getAsJsonArray("pics").get(0).getAsString().startsWith(server.url() + "upload/"));
    }

    /**
     * The type is set straight on tv_type without its dialog. The token is replaced only after the
     * pick, so only the upload meets the unknown session, and the latest dialog must not be left
     * showing afterwards.
     */
    @Test
    public void feedbackShowsAFailedUpload() throws Exception {
        FeedBackActivity a = open(FeedBackActivity.class, tap(mine(), R.id.ll_feedback));
        ((EditText) a.findViewById(R.id.tv_content)).setText("希望增加夜间模式");
        ((TextView) a.findViewById(R.id.tv_type)).setText("其它");
        RecyclerView images = a.findViewById(R.id.rv_imgs);
        images.getChildAt(0).findViewById(R.id.iv_img).performClick();
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(png("a.png"))));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, picked);
        LocalServer.waitFor(() -> images.getChildCount() == 2);
        // a session the server no longer knows: it refuses the upload
        SpUtil.put(a, "token", "expired");
        a.findViewById(R.id.tv_confirm).performClick();
        LocalServer.waitFor(() -> "图片上传失败，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A small PNG in the app's cache, for a picker to answer with. */
    static File png(String name) throws Exception {
        // Written to the app's cache dir under the given name, replacing any file of that name.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A blank 16x16 ARGB_8888 bitmap; PNG is lossless, so the quality value of 100 does
            // not change the bytes written.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * The reward dialog on start-up leads to the reward screen, one claim adds 300 coins and
     * clears is_newcomer, and a second claim is refused without changing the coins.
     */
    @Test
    public void newcomerRewardArrivesOnceAndTheDialogStopsShowing() throws Exception {
        JsonObject user = server.user(LocalServer.MOBILE);
        // is_newcomer is set before main() so that the start-up of MainActivity sees it and shows
        // the dialog holding iv_get.
        user.addProperty("is_newcomer", 1);
        MainActivity m = main();
        LocalServer.waitFor(() -> MainActivityTest.dialogWith(R.id.iv_get) != null);
        MainActivityTest.dialogWith(R.id.iv_get).findViewById(R.id.iv_get).performClick();
        MineNewUserGetActivity a = open(MineNewUserGetActivity.class, shadowOf(m).getNextStartedActivity());
        TextView get = a.findViewById(R.id.tv_get);
        get.performClick();
        LocalServer.waitFor(() -> "已领取".equals(get.getText().toString()));
        assertEquals("领取成功，获得300铜板", ShadowToast.getTextOfLatestToast());
        assertFalse(get.isEnabled());
        // 800 is the user's coins after the 300 reward, so the user held 500 before it.
        assertEquals(800, user.get("coin").getAsInt());
        assertEquals(0, user.get("is_newcomer").getAsInt());
        JsonArray log = server.data().getAsJsonArray("coin_log");
        JsonObject last = log.get(log.size() - 1).getAsJsonObject();
        // The amount is read as a double, so 300 turns into "300.0" in the joined string.
        assertEquals("新人奖励 300.0", last.get("title").getAsString() + " " + last.get("amount").getAsDouble());

        // A second MainActivity starts with is_newcomer now 0, and no dialog with iv_get is found.
        main();
        assertTrue(MainActivityTest.dialogWith(R.id.iv_get) == null);
        // only once: a second screen gets the server's refusal and keeps its button
        MineNewUserGetActivity again = open(MineNewUserGetActivity.class, new Intent());
        TextView getAgain = again.findViewById(R.id.tv_get);
        getAgain.performClick();
        LocalServer.waitFor(() -> "您已领取过新人礼包".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("立即领取", getAgain.getText().toString());
        assertEquals(800, user.get("coin").getAsInt());
    }

    /** The simple name of the screen the activity started last. */
    private static String screen(Activity a) {
        // Keeps what follows the last dot, so "a.b.VisitListActivity" gives "VisitListActivity"; a
        // name with no dot stays whole, because lastIndexOf returns -1.
        String name = started(a);
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * Each entry id is clicked and compared by simple name; because each screen() call consumes
     * one intent, a click that started two screens would shift every later check.
     */
    @Test
    public void mineHubEntriesAndShortcutsOpenTheirScreens() throws Exception {
        MineFragment3 f = mine();
        Activity a = f.getActivity();
        Object[][] entries = {
                {R.id.ll_collect, "CollectionActivity"}, {R.id.ll_getcopperplate, "MineGetCopperplateActivity"},
                {R.id.ll_aboutus, "MineAboutUsActivity"}, {R.id.ll_copperpalte, "MineCopperplateActivity"},
                {R.id.ll_visit, "VisitListActivity"}, {R.id.iv_notice, "MessageActivity"},
                {R.id.ll_feedback, "FeedBackActivity"}, {R.id.ll_time, "SpreadListActivity"},
                {R.id.ll_dzxx, "AddressManagerActivity"}, {R.id.ll_xb, "MineSpreadYueActivity"},
                {R.id.iv_invert, "MineShareActivity"}, {R.id.ll_today_get, "SpreadAllActivity"},
                {R.id.ll_order, "MineMyOrderActivity"}, {R.id.ll_zxkf, "MineCustomerActivity"},
                {R.id.btn_more, "MineSettingsActivity"}, {R.id.ll_user, "MineEditInfoActivity"},
                {R.id.iv_header, "MineEditInfoActivity"}, {R.id.ll_open_store, "StoreOpen1Activity"},
        };
        for (Object[] e : entries) {
            f.getView().findViewById((Integer) e[0]).performClick();
            assertEquals(e[1], screen(a));
        }
        // FAQ and the two recruiting pages
        for (int[] page : new int[][]{{R.id.ll_question, 200}, {R.id.ll_zsjm, 700}, {R.id.ll_hhrzm, 800}}) {
            f.getView().findViewById(page[0]).performClick();
            // The pages differ by the int "type" extra: 200, 700 and 800; a missing extra reads as
            // 0 and fails the check.
            assertEquals(page[1], shadowOf(a).getNextStartedActivity().getIntExtra("type", 0));
        }
        RecyclerView grid = f.getView().findViewById(R.id.rv_kj);
        String[][] shortcuts = {{"获取铜板", "MineGetCopperplateActivity"}, {"我的足迹", "VisitListActivity"},
                {"地址信息", "AddressManagerActivity"}, {"在线客服", "MineCustomerActivity"}, {"常见问题", "WebViewActivity"},
                {"意见反馈", "FeedBackActivity"}, {"关于我们", "MineAboutUsActivity"}};
        for (String[] shortcut : shortcuts) {
            tapRow(grid, shortcut[0]);
            // The shortcut's label is the assertion message, so a failure names the shortcut that
            // went wrong.
            assertEquals(shortcut[0], shortcut[1], screen(a));
        }

        f.getView().findViewById(R.id.tv_copy).performClick();
        assertEquals("已复制邀请码到剪切板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The invite code is read back through the system clipboard, the place tv_copy puts it.
        assertEquals("ALV001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Opened bare, both screens show their titles.
        assertTrue(StartTest.texts(open(MineAboutUsActivity.class, new Intent()).getWindow().getDecorView()).contains("关于我们"));
        assertTrue(StartTest.texts(open(MineCustomerActivity.class, new Intent()).getWindow().getDecorView()).contains("在线客服"));
    }

    /**
     * With no roles the role panel is hidden and the store entry reads "商家入驻". After store-manager
     * and city-partner roles, two earnings and a refused store application are added, a freshly
     * opened tab shows both panels with their amounts and routes each panel to its screen.
     */
    @Test
    public void roleSectionsFollowTheUsersRolesAndEarnings() throws Exception {
        MineFragment3 f = mine();
        assertEquals(View.GONE, f.getView().findViewById(R.id.ll_dz_dl).getVisibility());
        assertEquals(View.GONE, f.getView().findViewById(R.id.tv_proxy).getVisibility());
        assertEquals("商家入驻", ((TextView) f.getView().findViewById(R.id.tv_store)).getText().toString());

        // a store manager who is also a city partner, with earnings and a refused store application
        JsonObject user = server.user(LocalServer.MOBILE);
        user.addProperty("is_header", 1);
        user.addProperty("agent_level", 2);
        user.addProperty("agent_area", "西湖区");
        long now = Instant.now().getEpochSecond();
        // parseString reads leniently, so unquoted keys and values such as role:header and
        // kind:money come through as strings; both earnings are stamped with the current time in
        // epoch seconds.
        server.data().add("earnings", JsonParser.parseString("[{uid:10001,role:header,kind:money,amount:8.8,settled:true,time:" + now
                + "},{uid:10001,role:agent,kind:money,amount:20,settled:false,time:" + now + "}]"));
        // The refuse_reason here is what StoreFailActivity later receives as its "info" extra.
        server.data().add("store_applications", JsonParser.parseString("[{id:1,uid:10001,status:2,refuse_reason:照片不清晰}]"));
        // A second mine() opens a new MainActivity, so its tab loads the data just changed; the
        // first one stays in controllers.
        MineFragment3 g = mine();
        // The manager's settled 8.8 shows as "8.80" and the partner's unsettled 20 as "20", and
        // the wait covers both loads before the other fields are read.
        LocalServer.waitFor(() -> "20".equals(text(g, R.id.tv_dl_unchecked)) && "8.80".equals(text(g, R.id.tv_dz_checked)));
        assertEquals("城市合伙人：西湖区", text(g, R.id.tv_proxy));
        assertEquals(View.VISIBLE, g.getView().findViewById(R.id.ll_dz).getVisibility());
        assertEquals(View.VISIBLE, g.getView().findViewById(R.id.ll_dl).getVisibility());
        assertEquals("20", text(g, R.id.tv_dl_total));
        assertEquals("8.80", text(g, R.id.tv_dz_total));
        assertEquals("我的店铺", text(g, R.id.tv_store));

        g.getView().findViewById(R.id.ll_dl).performClick();
        Intent partner = shadowOf(g.getActivity()).getNextStartedActivity();
        // The partner panel passes the same text shown in tv_proxy as its "dl" extra.
        assertEquals("城市合伙人：西湖区", partner.getStringExtra("dl"));
        g.getView().findViewById(R.id.ll_dz).performClick();
        assertEquals("SpreadDz2Activity", screen(g.getActivity()));
        g.getView().findViewById(R.id.ll_open_store).performClick();
        Intent refused = shadowOf(g.getActivity()).getNextStartedActivity();
        // Matched by class-name suffix, so the check needs no import of the failure screen.
        assertTrue(refused.getComponent().getClassName().endsWith(".StoreFailActivity"));
        assertEquals("照片不清晰", refused.getStringExtra("info"));
    }

    @Test
    public void copyingTheInviteCodeOfAnEndedLoginDoesNothing() throws Exception {
        // A token the server does not know, stored before MainActivity starts.
        SpUtil.put(RuntimeEnvironment.getApplication(), "token", "ended-elsewhere");
        MainActivity a = main();
        a.llTab5.performClick();
        LocalServer.settle();
        // Toasts raised during start-up are dropped, so a null afterwards means the copy tap
        // toasted nothing.
        ShadowToast.reset();
        fragment(a, MineFragment3.class).getView().findViewById(R.id.tv_copy).performClick();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggingOutHidesTheRolePanelsAndClearsTheFigures() throws Exception {
        server.user(LocalServer.MOBILE).addProperty("is_header", 1);
        MineFragment3 f = mine();
        // Both the balance text and the store-manager panel must be filled before logging out,
        // otherwise the later checks would pass on a tab that never loaded.
        LocalServer.waitFor(() -> !text(f, R.id.tv_balance).isEmpty() && f.getView().findViewById(R.id.ll_dz).getVisibility() == View.VISIBLE);
        SpUtil.remove(RuntimeEnvironment.getApplication(), "token");
        // controllers.get(0) is the MainActivity from mine(); pausing and resuming it makes the
        // tab resume again with the token gone.
        controllers.get(0).pause().resume();
        assertEquals(View.GONE, f.getView().findViewById(R.id.ll_dz_dl).getVisibility());
        assertEquals("", text(f, R.id.tv_balance));
    }

    private static String text(Fragment f, int id) {
        // Returns the text of the TextView with this id in the fragment's view, as a String.
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /**
     * The Intent that WeChat starts an entry screen with to hand over its answer: the answer's
     * extras, and the origin and checksum that the SDK checks.
     */
    private static Intent fromWeChat(Class<? extends Activity> entry, BaseResp resp) {
        Bundle extras = new Bundle();
        // toBundle writes the answer's fields into the bundle that becomes the intent's extras, so
        // the entry reads them back as WeChat would send them.
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + CommonUtil.APP_ID;
        // The same sdk value goes into both the _mmessage_sdkVersion extra and the checksum call,
        // as do the content and package strings, so a change to one of them must be made in both
        // places.
        int sdk = 0x28000000;
        return new Intent(RuntimeEnvironment.getApplication(), entry).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
    }

    /** Catches the events the entries post. */
    public static class Events {
        /**
         * Each BusMsg the default EventBus delivers while this instance is registered, in delivery
         * order; tests clear it between cases.
         */
        final List<BusMsg> got = new ArrayList<>();

        @Subscribe
        public void on(BusMsg msg) {
            got.add(msg);
        }
    }

    @Test
    public void shareAnswerToastsAndPostsThePendingReward() throws Exception {
        Events events = new Events();
        // The default EventBus is process-wide, so the finally block unregisters this instance to
        // keep it from collecting events after the test.
        EventBus.getDefault().register(events);
        try {
            // A pending reward of "7"; a successful share answer is expected to post msgId 13
            // carrying that value.
            IntentUtil.shareIntegral = "7";
            SendMessageToWX.Resp ok = new SendMessageToWX.Resp();
            ok.errCode = BaseResp.ErrCode.ERR_OK;
            assertTrue(open(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, ok)).isFinishing());
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
            assertEquals(13, events.got.get(0).getMsgId());
            assertEquals("7", events.got.get(0).getMsgContent());
            // nothing pending any more: a later share earns nothing
            assertTrue(open(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, ok)).isFinishing());
            // The second successful answer added no event, so the first one used up the pending
            // reward.
            assertEquals(1, events.got.size());

            SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
            cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            // A new pending reward of "8" with a cancelled answer: the failure toast appears and
            // still no event is posted.
            IntentUtil.shareIntegral = "8";
            assertTrue(open(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, cancelled)).isFinishing());
            assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
            assertEquals(1, events.got.size());
        } finally {
            // Reset because the field is static and would otherwise be pending for whatever runs
            // next.
            IntentUtil.shareIntegral = null;
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void payAnswerClosesTheCheckoutAndShowsTheOutcome() throws Exception {
        // the checkout as WeChat Pay leaves it: the order sent, its pay screen open (the hand-off: MallJobsTest)
        IntentUtil.isIntegral = 0; // a self-run order (coin-order tests leave it set)
        // Cart 2 totals "¥69.90"; the wait also needs the address name filled before buying.
        SubmitOrderActivity submit = open(SubmitOrderActivity.class, new Intent().putExtra("cartId", "2"));
        LocalServer.waitFor(() -> "¥69.90".equals(((TextView) submit.findViewById(R.id.tv_total_price)).getText().toString())
                && "小欧".equals(((TextView) submit.findViewById(R.id.tv_name)).getText().toString()));
        submit.findViewById(R.id.btn_buy).performClick();
        OrderPayActivity pay = open(OrderPayActivity.class, shadowOf(submit).getNextStartedActivity());
        pay.findViewById(R.id.btn_pay).performClick();
        // Paying finishes the submit screen but the pay screen stays open until WeChat's answer
        // arrives.
        LocalServer.waitFor(submit::isFinishing);
        assertFalse(pay.isFinishing());
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        WXPayEntryActivity a = open(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, paid));
        assertTrue(a.isFinishing() && pay.isFinishing());
        // The OK answer closes both the entry and the pay screen and clears the static references
        // IntentUtil held to the checkout screens.
        assertTrue(IntentUtil.submitOrderActivity == null && IntentUtil.orderPayActivity == null);
        Intent success = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderPaySuccessActivity.class.getName(), success.getComponent().getClassName());
        // The price is a double, so it is compared to 69.9 within 0.001.
        assertEquals(69.9, success.getDoubleExtra("payPrice", 0), 0.001);

        // failed: the order's detail, for a coin order its own
        IntentUtil.payOrder = "wx1001";
        PayResp failed = new PayResp();
        failed.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        a = open(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, failed));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MineOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("wx1001", detail.getStringExtra("cartNo"));
        // With isIntegral set to 1 the same failed answer opens the coin order's detail instead.
        IntentUtil.isIntegral = 1;
        try {
            a = open(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, failed));
            assertEquals(MineIntegralOrderDetailActivity.class.getName(), started(a));
        } finally {
            // Both statics are restored even if an assertion fails, since later tests read them.
            IntentUtil.isIntegral = 0;
            IntentUtil.payOrder = null;
        }
    }

    @Test
    public void rechargePaidByWeChatReturnsToTheCoins() throws Exception {
        // Two bare activities go into IntentUtil's recharge and coin-screen fields so that the
        // test can see which of them the entry finishes.
        Activity recharge = open(Activity.class, new Intent());
        Activity coins = open(Activity.class, new Intent());
        IntentUtil.isRecharge = true;
        IntentUtil.rechargeActivity = recharge;
        IntentUtil.mineCopperplateActivity = coins;
        try {
            PayResp failed = new PayResp();
            // ERR_COMM is a failed answer: the failure toast appears, nothing is started and the
            // recharge screen stays open.
            failed.errCode = BaseResp.ErrCode.ERR_COMM;
            WXPayEntryActivity a = open(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, failed));
            assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
            assertTrue(shadowOf(a).getNextStartedActivity() == null);
            assertFalse(recharge.isFinishing());

            PayResp paid = new PayResp();
            paid.errCode = BaseResp.ErrCode.ERR_OK;
            a = open(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, paid));
            assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
            // On success the recharge screen, the coin screen and the entry all finish, and the
            // coin screen is started anew.
            assertTrue(recharge.isFinishing() && coins.isFinishing() && a.isFinishing());
            assertEquals(MineCopperplateActivity.class.getName(), started(a));
        } finally {
            IntentUtil.isRecharge = false;
            IntentUtil.rechargeActivity = null;
            IntentUtil.mineCopperplateActivity = null;
        }
    }

    /** The certificate WeChat is signed with: the SDK hands a request over only to a package signed so. */
    private static final String WECHAT_CERT = "" 
            + "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302"
            + "383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355"
            + "040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564"
            + "313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f"
            + "706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a17"
            + "0d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f"
            + "6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f"
            + "6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e742047"
            + "75616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e06035504"
            + "03130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb13"
            + "23670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859"
            + "e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c37355"
            + "0ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c"
            + "8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad"
            + "341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93e"
            + "ce5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** WeChat's provider that takes the mini-program launches: each one's user name and path. */
    public static class WeChatProvider extends ContentProvider {
        /**
         * Static so that the provider Robolectric builds and the test share one list; each query
         * on the launch path appends args[1] and args[2] joined by a space.
         */
        static final List<String> launched = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the mini-program launch path is recorded, and every query returns a null cursor
            // whatever its path.
            if (uri.getPath().equals("/launchWXMiniprogram")) {
                launched.add(args[1] + " " + args[2]);
            }
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The remaining operations store nothing and report no rows changed.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** WeChat installed on the device; returns the mini-program launches it is handed. */
    private static List<String> weChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // Signature(String) takes hex-encoded bytes, so WECHAT_CERT becomes the signature of the
        // installed WeChat package.
        info.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        // The package manager now reports WeChat as installed with that signature.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ProviderInfo provider = new ProviderInfo();
        provider.authority = "com.tencent.mm.sdk.comm.provider";
        // Creating the provider with this ProviderInfo registers it under the authority above, so
        // resolver queries on that authority reach WeChatProvider.
        Robolectric.buildContentProvider(WeChatProvider.class).create(provider);
        // Cleared here because the list is static and would otherwise still hold launches from an
        // earlier test.
        WeChatProvider.launched.clear();
        // The live list is returned, so launches made after this call show up in it.
        return WeChatProvider.launched;
    }

    @Test
    public void miniProgramEntriesHandTheirPagesToWeChat() throws Exception {
        List<String> launched = weChat();
        // Each recorded launch is WX_PRO, a space, then the page path, so this prefix plus a path
        // is what each entry should equal.
        String app = CommonUtil.WX_PRO + " ";
        MineFragment3 f = mine();
        f.getView().findViewById(R.id.ll_yhq).performClick();
        f.getView().findViewById(R.id.iv_up).performClick(); // a VIP (level 1): the member rights
        // Indexes 0 and 1 hold the coupon page and the member-rights page, in tap order.
        assertEquals(List.of(app + "pages/user_coupon/index", app + "/pages/more-right/index"), launched);

        MineMyOrderActivity orders = open(MineMyOrderActivity.class, tap(f, R.id.ll_order));
        for (int id : new int[]{R.id.ll_ys, R.id.ll_kj, R.id.ll_hd}) {
            orders.findViewById(id).performClick();
        }
        // Indexes 2 to 4 hold the three order links, in the order their views were clicked.
        assertEquals(List.of(app + "/pages/vip-order/index", app + "/pages/activity/user_goods_bargain_list/index",
                app + "/pages/active-order/index"), launched.subList(2, 5));

        FxSelfActivity self = open(FxSelfActivity.class, new Intent());
        for (int id : new int[]{R.id.iv_self_ms, R.id.iv_self_kj, R.id.iv_self_pt}) {
            self.findViewById(id).performClick();
        }
        // Indexes 5 to 7 hold the three self-run activity pages, in click order.
        assertEquals(List.of(app + "pages/activity/goods_seckill/index", app + "pages/activity/goods_bargain/index",
                app + "pages/activity/goods_combination/index"), launched.subList(5, 8));

        // the home grid's convenience store
        HomeBoutiqueFragment3 home = fragment((MainActivity) f.getActivity(), HomeBoutiqueFragment3.class);
        View grid = home.getView().findViewById(R.id.tl_gather);
        LocalServer.waitFor(() -> StartTest.texts(grid).contains("欧家便利店"));
        tapText(grid, "欧家便利店");
        // The convenience-store cell adds index 8.
        assertEquals(app + "/pages/activity/convenience_store/index", launched.get(8));

        // the home banners and marquee line that hand over, then the coin shop's banners
        MainActivity m = (MainActivity) f.getActivity();
        m.llTab1.performClick();
        ViewPager banner = (ViewPager) ((ViewGroup) home.getView().findViewById(R.id.asv_banner)).getChildAt(0);
        // The wait is for six home banners; indexes 3 to 5 are the ones that hand over to WeChat.
        LocalServer.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 6);
        for (int i = 3; i < 6; i++) {
            BrowseJobsTest.tapBanner(m, banner, i);
        }
        MarqueeView marquee = home.getView().findViewById(R.id.marqueeView);
        marquee.setDisplayedChild(2); // turned to its third line
        tapText(marquee, "邀请好友一起省，佣金天天到账");
        IntegralActivity coins = open(IntegralActivity.class, new Intent());
        ViewPager coinBanner = (ViewPager) ((ViewGroup) coins.findViewById(R.id.banner)).getChildAt(0);
        // The coin shop's banner holds five items; indexes 2 to 4 are tapped.
        LocalServer.waitFor(() -> coinBanner.getAdapter() != null && coinBanner.getAdapter().getCount() == 5);
        for (int i = 2; i < 5; i++) {
            BrowseJobsTest.tapBanner(coins, coinBanner, i);
        }
        // Three home banners, one marquee line and three coin banners make seven entries, from
        // index 9 to the end.
        assertEquals(List.of(app + "/pages/activity/goods_combination/index", app + "/pages/activity/goods_seckill/index",
                app + "/pages/activity/goods_bargain/index", app + "/pages/activity/goods_bargain/index",
                app + "pages/user_coupon/index", app + "/pages/activity/goods_seckill/index",
                app + "/pages/activity/goods_bargain/index"), launched.subList(9, launched.size()));
    }

    /**
     * Each collection tab opens its item with the right extra. Stores are all deleted in manage
     * mode, and posts copy their link and text, open a share sheet and can be un-collected.
     */
    @Test
    public void collectedSelfRunGoodsStoresAndPostsOpenTheirScreensAndGo() throws Exception {
        CollectionActivity a = open(CollectionActivity.class, new Intent());
        CollectionGoodsItemFragment goods = fragment(a, CollectionGoodsItemFragment.class);
        LocalServer.waitFor(() -> StartTest.texts(goods.getView()).contains("手工牛轧糖 500g 礼盒装"));
        tapRow(goods.getView().findViewById(R.id.rv_list), "手工牛轧糖 500g 礼盒装");
        assertEquals("600008", shadowOf(a).getNextStartedActivity().getStringExtra("goodsid"));
        ((ViewPager) fragment(a, CollectionGoodsFragment.class).getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        CollectionSelfItemFragment self = fragment(a, CollectionSelfItemFragment.class);
        LocalServer.waitFor(() -> StartTest.texts(self.getView()).contains("密封保鲜盒 6件套"));
        assertTrue(StartTest.texts(self.getView()).contains("竹纤维毛巾 4条装"));
        tapRow(self.getView().findViewById(R.id.rv_list), "密封保鲜盒 6件套");
        Intent product = shadowOf(a).getNextStartedActivity();
        assertTrue(product.getComponent().getClassName().endsWith(".FxSelftProductDetailActivity"));
        // The self-run product detail gets the goods' int id, 6 for the storage box set.
        assertEquals(6, product.getIntExtra("id", 0));

        // stores: one opens, then all go in manage mode
        a.findViewById(R.id.tv_self).performClick();
        // The stores fragment is looked up only after the tab switch has settled.
        LocalServer.settle();
        CollectionStoreFragment stores = fragment(a, CollectionStoreFragment.class);
        LocalServer.waitFor(() -> StartTest.texts(stores.getView()).contains("星光桌游馆"));
        RecyclerView storeList = stores.getView().findViewById(R.id.rv_list);
        tapRow(storeList, "小城烘焙");
        Intent store = shadowOf(a).getNextStartedActivity();
        assertTrue(store.getComponent().getClassName().endsWith(".StoreDetailActivity"));
        // The store screen gets the store's int id, 5 for the bakery.
        assertEquals(5, store.getIntExtra("id", 0));
        a.findViewById(R.id.tv_manager).performClick();
        // iv_allcheck selects every store, so the delete empties the list.
        a.findViewById(R.id.iv_allcheck).performClick();
        a.findViewById(R.id.tv_delete).performClick();
        MainActivityTest.dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        LocalServer.waitFor(() -> StartTest.texts(stores.getView()).contains("暂无收藏~"));
        assertEquals(List.of(), collected(2));
        // With no stores left the manage button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_manager).getVisibility());

        // posts: the goods they show, the link, and un-collecting one
        a.findViewById(R.id.tv_integral).performClick();
        LocalServer.settle();
        CollectionPostItemFragment posts = fragment(a, CollectionPostItemFragment.class);
        LocalServer.waitFor(() -> StartTest.texts(posts.getView()).contains("囤货好时机"));
        RecyclerView postList = posts.getView().findViewById(R.id.rv_list);
        assertEquals(2, postList.getAdapter().getItemCount());
        // The wait runs until the avatar image has loaded from the server's img path.
        LocalServer.waitFor(() -> (server.url() + "img/avatar-saver.png").equals(AccountJobsTest.shown(row(postList, "囤货好时机").findViewById(R.id.iv_header))));
        row(postList, "囤货好时机").findViewById(R.id.ll_detail).performClick();
        assertEquals("600008", shadowOf(a).getNextStartedActivity().getStringExtra("goodsid"));
        row(postList, "囤货好时机").findViewById(R.id.ll_keyword).performClick();
        assertEquals("口令已复制到剪切板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The keyword copy puts the goods' h5 link on the clipboard.
        assertEquals(server.url() + "h5/goods?item_id=600008", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row(postList, "囤货好时机").findViewById(R.id.iv_collect).performClick();
        LocalServer.waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        // Of the two type-3 collections only post 4 is left.
        assertEquals(List.of("4"), collected(3));
        LocalServer.waitFor(() -> !StartTest.texts(postList).contains("囤货好时机"));
        // the share actions of the post left: its text with the share link, the share sheet with its code
        row(postList, "运动短裤").findViewById(R.id.ll_copywriting).performClick();
        LocalServer.waitFor(() -> "文案已复制到剪切板".equals(ShadowToast.getTextOfLatestToast()));
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text is the post's description line followed by the goods link carrying
        // spid=10001, the logged-in user's uid.
        assertTrue(copied, copied.startsWith("速干透气，跑步健身都合适。\n") && copied.endsWith("h5/goods?item_id=600004&spid=10001"));
        row(postList, "运动短裤").findViewById(R.id.ll_share).performClick();
        LocalServer.waitFor(() -> MainActivityTest.dialogWith(R.id.tv_tb_code) != null);
        String sheet = ((TextView) MainActivityTest.dialogWith(R.id.tv_tb_code).findViewById(R.id.tv_tb_code)).getText().toString();
        // The share sheet's text starts with the goods title and includes the after-coupon price
        // label.
        assertTrue(sheet, sheet.startsWith("运动短裤\n") && sheet.contains("【券后价】"));
        // un-collected meanwhile elsewhere: the server's refusal is shown and the post stays
        server.user(LocalServer.MOBILE).getAsJsonArray("collections").asList().removeIf(c -> c.getAsJsonObject().get("type").getAsInt() == 3);
        row(postList, "运动短裤").findViewById(R.id.iv_collect).performClick();
        LocalServer.waitFor(() -> "未收藏".equals(ShadowToast.getTextOfLatestToast()));
        // The refused un-collect leaves the single post in the list.
        assertEquals(1, postList.getAdapter().getItemCount());
        ((ViewPager) fragment(a, CollectionPostFragment.class).getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 of the posts pager holds the shared-posts list, with two items of its own.
        CollectionPostShareItemFragment shared = fragment(a, CollectionPostShareItemFragment.class);
        LocalServer.waitFor(() -> StartTest.texts(shared.getView()).contains("补水面膜"));
        assertEquals(2, ((RecyclerView) shared.getView().findViewById(R.id.rv_list)).getAdapter().getItemCount());
        LocalServer.waitFor(() -> (server.url() + "img/avatar-haowu.png").equals(AccountJobsTest.shown(row(shared.getView().findViewById(R.id.rv_list), "补水面膜").findViewById(R.id.iv_header))));
    }

    @Test
    public void collectedPostTabsKeepTheirListWhenRecreated() throws Exception {
        // Built here rather than through open() because the test needs the controller to recreate
        // the activity; it is still added for tearDown.
        ActivityController<CollectionActivity> c = Robolectric.buildActivity(CollectionActivity.class, new Intent()).setup();
        controllers.add(c);
        String posts = postTabs(c.get());
        assertTrue(posts, posts.contains("囤货好时机") && posts.contains("补水面膜"));
        c.recreate(); // as on a rotation, with the posts and their tabs shown
        // After recreate, c.get() returns the new activity instance, so postTabs reads the
        // recreated screen.
        assertEquals(posts, postTabs(c.get()));
    }

    /** The texts of the three post tabs, each shown in turn. */
    private static String postTabs(CollectionActivity a) throws InterruptedException {
        // tv_integral switches to the posts tab, and the wait to settle comes before the fragment
        // lookup.
        a.findViewById(R.id.tv_integral).performClick();
        LocalServer.settle();
        CollectionPostFragment posts = fragment(a, CollectionPostFragment.class);
        return CoinShopJobsTest.tabTexts(posts.getView().findViewById(R.id.viewpager), posts.getChildFragmentManager());
    }

    @Test
    public void collectedStoresPageOnAScroll() throws Exception {
        JsonArray stores = server.data().getAsJsonArray("stores");
        for (int i = 1; i <= 9; i++) {
            // deepCopy makes each new store independent of store 0, so setting its id and name
            // leaves store 0 unchanged.
            JsonObject store = stores.get(0).getAsJsonObject().deepCopy(); // 老街面馆
            store.addProperty("id", 100 + i);
            store.addProperty("name", "老街面馆 " + i);
            stores.add(store);
            // Ids 101 to 109 match the added stores, and times rise with i, so "老街面馆 9" is the
            // newest collection.
            server.user(LocalServer.MOBILE).getAsJsonArray("collections")
                    .add(JsonParser.parseString("{id:" + (100 + i) + ",type:2,item_id:'" + (100 + i) + "',time:" + (1765200000 + i) + "}"));
        }
        CollectionActivity a = open(CollectionActivity.class, tap(mine(), R.id.ll_collect));
        a.findViewById(R.id.tv_self).performClick();
        LocalServer.settle();
        RecyclerView list = fragment(a, CollectionStoreFragment.class).getView().findViewById(R.id.rv_list);
        // the newest ten: the nine added and 小城烘焙; the oldest, 星光桌游馆, on a scroll
        LocalServer.waitFor(() -> StartTest.texts(list).contains("老街面馆 9"));
        // Nine added stores plus the two collected before make eleven, and the first page shows
        // ten.
        assertEquals(10, list.getAdapter().getItemCount());
        BrowseJobsTest.scrollToEnd(list);
        // One scroll to the end loads the last store, bringing the count to eleven.
        LocalServer.waitFor(() -> list.getAdapter().getItemCount() == 11);
        // A second scroll brings the eleventh row into the laid-out range, so its text is among
        // the attached rows.
        BrowseJobsTest.scrollToEnd(list);
        LocalServer.waitFor(() -> StartTest.texts(list).contains("星光桌游馆"));
    }

    /**
     * The state in each case is the value an authorisation answer carries, and it decides whether
     * a screen opens (with an optional selectTab extra), an event is posted, or nothing happens.
     */
    @Test
    public void weChatLoginGoesWhereItsStateSays() throws Exception {
        // state: the screen opened (with its extra), or the event posted, or nothing
        Object[][] cases = {
                {1, "MineWithdrawActivity"}, {2, "CollectionActivity"}, {3, "MineOrderActivity"},
                {4, "MineOrderActivity", 1}, {5, "MineOrderActivity", 2}, {6, "MineOrderActivity", 3},
                {7, "CollectionActivity", 0}, {8, "CollectionActivity", 1}, {9, "CollectionActivity", 2},
                {10, "MineAuthActivity"}, {11, "MineProfitActivity"}, {12, "MineGetCopperplateActivity"},
                {13, 11}, {14}, {15, "MineCopperplateActivity"}, {16, "VisitListActivity"},
                {17, "SpreadListActivity"}, {18, "FeedBackActivity"}, {19, "MineShareActivity"}, {20, 7},
                {21}, {30, "SigninActivity"}, {31, 14}, {32, "HomeShareGainActivity"}, {33, 15},
                {34, "CollectionActivity"}, {35, "MineIntegralOrderActivity"},
        };
        // A fresh wx_codes array, so only the codes added by this test are listed.
        server.data().add("wx_codes", new JsonArray()); // the codes WeChat's server issued
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            for (Object[] c : cases) {
                String code = "wx-" + c[0];
                // Each case adds its own code before the answer, so the code the answer carries is
                // one the server lists.
                server.data().getAsJsonArray("wx_codes").add(JsonParser.parseString("{code:'" + code + "',openid:oWx10001}"));
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.errCode = BaseResp.ErrCode.ERR_OK;
                auth.code = code;
                // The state is the case number as a string, for example "4".
                auth.state = "" + c[0];
                // Cleared so that only the events of this case are compared.
                events.got.clear();
                WXEntryActivity a = open(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, auth));
                LocalServer.waitFor(a::isFinishing);
                Intent next = shadowOf(a).getNextStartedActivity();
                String at = "state " + c[0];
                if (c.length > 1 && c[1] instanceof String) {
                    assertTrue(at, next.getComponent().getClassName().endsWith("." + c[1]));
                    if (c.length > 2) {
                        // A missing selectTab reads as -1; case 4 expects 1, so the order screen
                        // opens on its second tab.
                        assertEquals(at, c[2], next.getIntExtra("selectTab", -1));
                    }
                } else {
                    assertTrue(at, next == null);
                    // For example, {13, 11} expects no start and events [11], while {14} expects
                    // no start and no events.
                    assertEquals(at, c.length > 1 ? List.of(c[1]) : List.of(), events.got.stream().map(BusMsg::getMsgId).collect(Collectors.toList()));
                }
            }
            // a denied authorisation only closes (a cancel and the server's refusals: AccountJobsTest)
            SendAuth.Resp denied = new SendAuth.Resp();
            denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
            events.got.clear();
            WXEntryActivity a = open(WXEntryActivity.class, fromWeChat(WXEntryActivity.class, denied));
            // A denied answer must close the entry without starting a screen or posting an event.
            assertTrue(a.isFinishing() && shadowOf(a).getNextStartedActivity() == null && events.got.isEmpty());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
