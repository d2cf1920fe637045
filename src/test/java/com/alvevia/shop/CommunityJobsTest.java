/*
 * Robolectric tests that drive the community tab of MainActivity against the local ShopServer and
 * check what each of its four sections shows and what its post actions do. Each test first seeds
 * or edits the server's data, then opens the tab and clicks through views. It waits on LocalServer
 * until answers arrive, and asserts on server state, toasts, the clipboard, started intents,
 * dialogs and files in the pictures folder. The shared controller field holds the running
 * activity, and tearDown shuts it down. The static helpers here are also written for reuse outside
 * this class.
 */
package com.alvevia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.ui.community.CommunityFragment;
import com.alvevia.shop.ui.fxself.FxSelftProductDetailActivity;
import com.alvevia.shop.ui.home.HomeGoodsDetail2Activity;
import com.alvevia.shop.ui.mine.MineLoginActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** The community tab (MainActivity's fourth tab): its four sections and the post actions. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {
    /**
     * Set by community() or directly by a test; left null when a test destroys the activity
     * itself, so tearDown skips it.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Null when the test never built an activity or already destroyed it, as
        // leavingBeforeTheSectionsAnswerDoesNotCrash does.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Starts the app and opens the community tab. */
    private View community() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        LocalServer.settle();
        // Drops intents started during startup, so later calls to started() see only the ones
        // fired by the tab's own actions.
        shadowOf(controller.get()).clearNextStartedActivities();
        // Clicking the fourth tab is what adds CommunityFragment; the loop below then looks for it
        // among the fragment manager's fragments.
        controller.get().llTab4.performClick();
        for (androidx.fragment.app.Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof CommunityFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("community tab not added");
    }

    /** The shown text view of exactly this text under root, or null. */
    static TextView find(View root, String text) {
        // isShown needs this view and all its ancestors to be visible, so text in a hidden section
        // never matches.
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        // Depth-first search in child order; the first match found wins, so a repeated text yields
        // its earliest shown copy.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The list row (a RecyclerView's child) that shows this text, once the server's answer is shown. */
    static View row(View root, String text) throws InterruptedException {
        // Blocks until the server's answer has been rendered; only then is the second find sure to
        // return non-null.
        LocalServer.waitFor(() -> find(root, text) != null);
        View v = find(root, text);
        // Climbs from the matching text up to the direct child of the list. The text must lie
        // inside a RecyclerView row; otherwise the climb runs past the list to the top of the
        // hierarchy and fails.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private Intent started() {
        // Consumes the next started intent, so two calls return two different launches; null if
        // nothing was started.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; fails with an exception if nothing has been
        // copied yet.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The intent that handed a share request to WeChat (installed by the test). */
    static Intent sentToWeChat() throws InterruptedException {
        // peekNextStartedActivity waits for a launch without consuming it; the launch is then read
        // through AccountJobsTest.next and must target the com.tencent.mm package.
        LocalServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent toWeChat = AccountJobsTest.next();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        return toWeChat;
    }

    /** Asserts the request carries a decodable picture, sent to a chat. */
    static SendMessageToWX.Req sentImage(Intent toWeChat) {
        // Rebuilds the request from the intent's extras, the same bundle that was handed to
        // WeChat.
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        byte[] image = ((WXImageObject) req.message.mediaObject).imageData;
        // decodeByteArray returns null for bytes that are not an image, so a broken picture fails
        // here with an exception instead of a false assertion.
        assertTrue(BitmapFactory.decodeByteArray(image, 0, image.length).getWidth() > 0);
        assertTrue(req.message.thumbData.length > 0);
        return req;
    }

    /** The pictures saved to the gallery. */
    static int saved() {
        File[] f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // listFiles gives null when the folder does not exist yet, counted as zero; tests compare
        // the count before and after a save.
        return f == null ? 0 : f.length;
    }

    /** Whether the seeded user's collections hold a record of this type and item. */
    static boolean collected(ShopServer server, int type, String item) {
        // Scans the seeded user's collections on the server; both the numeric type and the string
        // item id must match.
        for (com.google.gson.JsonElement e : server.user(LocalServer.MOBILE).getAsJsonArray("collections")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("type").getAsInt() == type && c.get("item_id").getAsString().equals(item)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void dailyPostIsCollectedCancelledCopiedAndOpensItsGoods() throws Exception {
        ShopServer server = LocalServer.get();
        LocalServer.login();
        View row = row(community(), "今日爆款：每日坚果");
        assertEquals("商城小助手", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());

        // The first click on the collect icon adds the record and the second removes it, so the
        // same button toggles; each step waits for both the server record and the toast.
        row.findViewById(R.id.iv_collect).performClick();
        LocalServer.waitFor(() -> collected(server, 3, "1"));
        LocalServer.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        row.findViewById(R.id.iv_collect).performClick();
        LocalServer.waitFor(() -> !collected(server, 3, "1"));
        LocalServer.waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));

        row.findViewById(R.id.ll_copywriting).performClick();
        LocalServer.waitFor(() -> "文案已复制到剪切板".equals(ShadowToast.getTextOfLatestToast()));
        // The copied text starts with the post's text and a newline and ends with a goods link
        // carrying the item id and an spid value.
        assertTrue(clip(), clip().startsWith("一天一袋，营养均衡，领券立减20元！\n"));
        assertTrue(clip(), clip().endsWith("h5/goods?item_id=600007&spid=10001"));

        // The detail link opens the goods detail screen, passing the goods id as the goodsid
        // extra.
        row.findViewById(R.id.ll_detail).performClick();
        Intent goods = started();
        assertEquals(HomeGoodsDetail2Activity.class.getName(), goods.getComponent().getClassName());
        assertEquals("600007", goods.getStringExtra("goodsid"));
    }

    @Test
    public void loggedOutCollectAsksForTheLoginAndSavesNothing() throws Exception {
        ShopServer server = LocalServer.get();
        View row = row(community(), "今日爆款：每日坚果");
        // No login was done, so collecting launches the login screen instead, with 14 as the
        // toActivity extra.
        row.findViewById(R.id.iv_collect).performClick();
        Intent login = started();
        assertEquals(MineLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(14, login.getIntExtra("toActivity", 0));
        // Settling first gives any request that was sent the chance to land, so the false result
        // shows that nothing was stored.
        LocalServer.settle();
        assertFalse(collected(server, 3, "1"));
    }

    @Test
    public void shareSectionShowsProductPostsAndCollectsThem() throws Exception {
        ShopServer server = LocalServer.get();
        LocalServer.login();
        View root = community();
        // The tv_self tab switches to the share section; exactly two posts are expected in its
        // list.
        root.findViewById(R.id.tv_self).performClick();
        View row = row(root, "赣南脐橙 分享就赚");
        assertEquals(2, ((RecyclerView) row.getParent()).getAdapter().getItemCount());
        // The avatar URL is built from the server's base URL, so the test compares against the
        // address the image loader was given.
        LocalServer.waitFor(() -> (server.url() + "img/avatar-helper.png").equals(AccountJobsTest.shown(row.findViewById(R.id.iv_header))));
        assertEquals("¥49.90", ((TextView) row.findViewById(R.id.tv_coupon_m)).getText().toString());

        row.findViewById(R.id.iv_collect).performClick();
        LocalServer.waitFor(() -> collected(server, 3, "7"));

        // to WeChat: a mini-program card of the product, shared by this user
        AccountJobsTest.installWeChat();
        row.findViewById(R.id.ll_share).performClick();
        // Each click on ll_share opens a fresh share dialog; here its WeChat entry is chosen,
        // which sends a mini-program card.
        MainActivityTest.dialogWith(R.id.ll_wx).findViewById(R.id.ll_wx).performClick();
        Intent toWeChat = sentToWeChat();
        SendMessageToWX.Req card = new SendMessageToWX.Req(toWeChat.getExtras());
        assertEquals("赣南脐橙 分享就赚", card.message.title);
        // The mini-program path carries the product id 1 and spid 10001, the same id the detail
        // screen later receives.
        assertEquals("/pages/goods_details/index?id=1&spid=10001", toWeChat.getExtras().getString("_wxminiprogram_path"));
        assertTrue(card.message.thumbData.length > 0);

        // the poster with the product's QR code, saved to the gallery
        row.findViewById(R.id.ll_share).performClick();
        // The QR entry of the share dialog opens a poster dialog, which shows the same price as
        // the row.
        MainActivityTest.dialogWith(R.id.ll_ercode).findViewById(R.id.ll_ercode).performClick();
        android.app.Dialog poster = MainActivityTest.dialogWith(R.id.tv_dia_title);
        assertEquals("¥49.90", ((TextView) poster.findViewById(R.id.tv_dia_price)).getText().toString());
        // Pending work settles before the save, which must show the toast and close the poster
        // dialog at once.
        LocalServer.settle();
        poster.findViewById(R.id.tv_save).performClick();
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        assertFalse(poster.isShowing());

        row.findViewById(R.id.ll_detail).performClick();
        Intent product = started();
        assertEquals(FxSelftProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // Share posts open the self-run product detail screen with an int id, unlike daily posts,
        // which pass a string goodsid.
        assertEquals(1, product.getIntExtra("id", 0));
    }

    @Test
    public void sharePostWithoutPicturesStillMakesItsPoster() throws Exception {
        ShopServer server = LocalServer.get();
        LocalServer.login();
        // The seeded post at index 6 gets an empty pics array before the tab loads; the poster
        // must still open and show the price.
        server.data().getAsJsonArray("posts").get(6).getAsJsonObject().add("pics", new com.google.gson.JsonArray());
        View root = community();
        root.findViewById(R.id.tv_self).performClick();
        row(root, "赣南脐橙 分享就赚").findViewById(R.id.ll_share).performClick();
        MainActivityTest.dialogWith(R.id.ll_ercode).findViewById(R.id.ll_ercode).performClick();
        android.app.Dialog poster = MainActivityTest.dialogWith(R.id.tv_dia_title);
        assertEquals("¥49.90", ((TextView) poster.findViewById(R.id.tv_dia_price)).getText().toString());
    }

    @Test
    public void materialSectionShowsItsTypesAndCopiesAPostsText() throws Exception {
        ShopServer server = LocalServer.get();
        LocalServer.login();
        View root = community();
        root.findViewById(R.id.tv_source).performClick();
        // Waits for the material section's type labels before looking for a post, so the list has
        // been loaded.
        LocalServer.waitFor(() -> find(root, "爆款文案") != null);
        View row = row(root, "连衣裙素材");
        LocalServer.waitFor(() -> (server.url() + "img/avatar-material.png").equals(AccountJobsTest.shown(row.findViewById(R.id.iv_header))));
        // the share button of a material post opens its share sheet; 复制文本 copies the post's text
        row.findViewById(R.id.iv_collect).performClick();
        View sheet = MainActivityTest.dialogWith(R.id.ll_save).findViewById(R.id.ll_content);
        sheet.performClick();
        assertEquals("已复制文本", ShadowToast.getTextOfLatestToast());
        assertEquals("碎花连衣裙，夏日出游拍照必备。", clip());

        // the post's poster, to WeChat and to the gallery
        AccountJobsTest.installWeChat();
        row.findViewById(R.id.iv_collect).performClick();
        MainActivityTest.dialogWith(R.id.ll_save).findViewById(R.id.ll_wx).performClick();
        // The WeChat entry here sends the poster as an image to a chat, checked by sentImage.
        sentImage(sentToWeChat());
        int pictures = saved();
        row.findViewById(R.id.iv_collect).performClick();
        MainActivityTest.dialogWith(R.id.ll_save).findViewById(R.id.ll_save).performClick();
        LocalServer.waitFor(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        // Saving adds exactly one file to the pictures folder, measured against the count taken
        // just before.
        assertEquals(pictures + 1, saved());
    }

    @Test
    public void leavingBeforeTheSectionsAnswerDoesNotCrash() throws Exception {
        ShopServer server = LocalServer.get();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        LocalServer.settle();
        // The tab is opened, the material section chosen and the activity destroyed while this
        // thread holds the server object's lock. Server code that synchronizes on that same object
        // therefore cannot answer until the activity is gone.
        synchronized (server) {
            controller.get().llTab4.performClick();
            controller.get().findViewById(R.id.tv_source).performClick();
            // Runs the main looper so the clicks' queued work starts before the activity is torn
            // down.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            controller.pause().stop().destroy();
            controller = null;
        }
        // Releases the late answers into a destroyed activity; the test passes if nothing throws.
        LocalServer.settle();
    }

    @Test
    public void materialSectionPagesItsOwnPosts() throws Exception {
        ShopServer server = LocalServer.get();
        LocalServer.login();
        com.google.gson.JsonArray posts = server.data().getAsJsonArray("posts");
        for (int i = 1; i <= 9; i++) {
            // Nine copies of the post at index 8 get new ids and titles. Each add_time is one
            // second older than the one before, so copy 9 is the oldest of them.
            JsonObject p = posts.get(8).getAsJsonObject().deepCopy(); // 连衣裙素材
            p.addProperty("id", 100 + i);
            p.addProperty("title", "连衣裙素材 " + i);
            p.addProperty("add_time", 1716000000 - i);
            posts.add(p);
        }
        View root = community();
        root.findViewById(R.id.tv_source).performClick();
        RecyclerView list = (RecyclerView) row(root, "连衣裙素材").getParent();
        // The first page holds 10 rows; scrolling to the end loads an 11th, and a second scroll
        // must bring copy 9 into view.
        assertEquals(10, list.getAdapter().getItemCount());
        BrowseJobsTest.scrollToEnd(list);
        LocalServer.waitFor(() -> list.getAdapter().getItemCount() == 11);
        BrowseJobsTest.scrollToEnd(list);
        LocalServer.waitFor(() -> find(root, "连衣裙素材 9") != null);
    }

    @Test
    public void sharingADailyPostShowsItsTaobaoPasswordAndCopiesIt() throws Exception {
        ShopServer server = LocalServer.get();
        LocalServer.login();
        View row = row(community(), "今日爆款：每日坚果");
        row.findViewById(R.id.ll_share).performClick();
        // The sheet appears only once the server's answer arrives, so the test waits for its
        // tv_tb_code view.
        LocalServer.waitFor(() -> MainActivityTest.dialogWith(R.id.tv_tb_code) != null);
        android.app.Dialog sheet = MainActivityTest.dialogWith(R.id.tv_tb_code);
        String text = ((TextView) sheet.findViewById(R.id.tv_tb_code)).getText().toString();
        // The password text starts with the post title and a newline and ends with a goods link
        // that, unlike the copied text in the first test, has no spid.
        assertTrue(text, text.startsWith("今日爆款：每日坚果\n") && text.endsWith("h5/goods?item_id=600007"));
        sheet.findViewById(R.id.ll_tb_code).performClick();
        assertEquals("已复制口令", ShadowToast.getTextOfLatestToast());
        String tpwd = null;
        for (com.google.gson.JsonElement g : server.data().getAsJsonArray("goods")) {
            if ("600007".equals(g.getAsJsonObject().get("id").getAsString())) {
                tpwd = g.getAsJsonObject().get("tpwd").getAsString();
            }
        }
        // The copied password is the goods' tpwd field, looked up by id 600007 in the server data
        // and wrapped in full-width yen signs.
        assertEquals("￥" + tpwd + "￥", clip());

        // the goods' poster, to WeChat (the text to the clipboard) and to the gallery
        AccountJobsTest.installWeChat();
        row.findViewById(R.id.ll_share).performClick();
        LocalServer.waitFor(() -> MainActivityTest.dialogWith(R.id.ll_wx) != null);
        MainActivityTest.dialogWith(R.id.ll_wx).findViewById(R.id.ll_wx).performClick();
        // Choosing WeChat first puts the sheet's text on the clipboard and then sends the poster
        // image.
        assertEquals(text, clip());
        SendMessageToWX.Req req = sentImage(sentToWeChat());
        // The request's transaction id must begin with fx.
        assertTrue(req.transaction.startsWith("fx"));
        int pictures = saved();
        row.findViewById(R.id.ll_share).performClick();
        LocalServer.waitFor(() -> MainActivityTest.dialogWith(R.id.ll_save) != null);
        MainActivityTest.dialogWith(R.id.ll_save).findViewById(R.id.ll_save).performClick();
        LocalServer.waitFor(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(pictures + 1, saved());
    }

    @Test
    public void studySectionShowsTheServersPosts() throws Exception {
        LocalServer.get();
        View root = community();
        // The tv_integral tab is the study section; no login is needed, and it lists the six
        // seeded daily posts whatever their type.
        root.findViewById(R.id.tv_integral).performClick();
        // all the daily posts, of every type
        View row = row(root, "今日爆款：每日坚果");
        assertEquals(6, ((RecyclerView) row.getParent()).getAdapter().getItemCount());
    }

    @Test
    public void studySectionPagesThePosts() throws Exception {
        ShopServer server = LocalServer.get();
        com.google.gson.JsonArray posts = server.data().getAsJsonArray("posts");
        // Five copies of the post at index 5, each one second older than the last, bring the total
        // to eleven. The first page shows 10, and one scroll to the end loads the 11th.
        for (int i = 1; i <= 5; i++) {
            JsonObject p = posts.get(5).getAsJsonObject().deepCopy(); // 囤货好时机
            p.addProperty("id", 100 + i);
            p.addProperty("title", "囤货好时机 " + i);
            p.addProperty("add_time", 1716000000 - i);
            posts.add(p);
        }
        View root = community();
        root.findViewById(R.id.tv_integral).performClick();
        RecyclerView list = (RecyclerView) row(root, "今日爆款：每日坚果").getParent();
        assertEquals(10, list.getAdapter().getItemCount());
        BrowseJobsTest.scrollToEnd(list);
        LocalServer.waitFor(() -> list.getAdapter().getItemCount() == 11);
    }
}
