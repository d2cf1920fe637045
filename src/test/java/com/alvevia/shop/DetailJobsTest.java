/*
 * Drives the goods detail screens of the Taobao, JD and PDD paths under Robolectric against the
 * local shop server, checking both what each screen shows and what the server records. Each test
 * except the logged-out one logs in first. It then builds a screen with a goodsid extra and waits
 * for the screen to fill. It taps views and checks the next started activity, toasts, the
 * clipboard, dialogs and the server's data. The helpers read text views, the clipboard, the user's
 * type-1 collections and started activity names. Reflection helpers call the screen's private
 * login continuation and the methods of its WebView bridge.
 */
package com.alvevia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.ui.ImageLookActivity;
import com.alvevia.shop.ui.home.HomeGoodsDetail2Activity;
import com.alvevia.shop.ui.home.HomeGoodsDetailActivity;
import com.alvevia.shop.ui.home.HomeJdGoodsDetailActivity;
import com.alvevia.shop.ui.home.HomePddDetailActivity;
import com.alvevia.shop.ui.mine.MineAuthActivity;
import com.alvevia.shop.ui.mine.MineEditInfoActivity;
import com.alvevia.shop.ui.mine.MineLoginActivity;
import com.alvevia.shop.ui.mine.MineTBAuthActivity;
import com.alvevia.shop.ui.mine.collection.CollectionActivity;
import com.alvevia.shop.ui.mine.collection.CollectionGoodsItemFragment;
import com.alvevia.shop.util.GoodsUtil;
import com.alvevia.shop.util.SpUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.youth.banner.Banner;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** Goods details of Taobao/Tmall, JD and PDD: what they show, collect, share and the buy hand-offs. */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

    /**
     * Reads a view's text by id; the cast means the id must name a TextView or subclass in the
     * activity's layout, or a ClassCastException stops the test, and an id absent from the layout
     * gives a NullPointerException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Same read on a dialog's views, used on the share dialog that MainActivityTest.dialogWith
     * returns.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String clip() {
        // Reads the first item of the primary clip, where the copy buttons leave their text; with
        // nothing copied getPrimaryClip returns null and the test fails here.
        ClipboardManager c = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return c.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The goods ids of the user's collection records of type 1. */
    private static List<String> collected(ShopServer server) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : server.user(LocalServer.MOBILE).getAsJsonArray("collections")) {
            JsonObject c = e.getAsJsonObject();
            // Records of any other type are skipped; item_id is read with getAsString, so an id
            // stored as a JSON number still compares equal to a string such as "600003".
            if (c.get("type").getAsInt() == 1) {
                out.add(c.get("item_id").getAsString());
            }
        }
        return out;
    }

    /** Whether the collections screen's goods list shows this title. */
    private static boolean collectionsShow(String title) throws Exception {
        // A fresh collections screen is built for each check, so it loads the list as the server
        // holds it now, after the collect or uncollect just done.
        CollectionActivity c = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        CollectionGoodsItemFragment goods = MineHubJobsTest.fragment(c, CollectionGoodsItemFragment.class);
        // The wait is on a title the list is expected to hold in any case, so the check below runs
        // on a loaded list; a missing title then means a real absence and not a list still
        // loading.
        LocalServer.waitFor(() -> StartTest.texts(goods.getView()).contains("手工牛轧糖 500g 礼盒装"));
        return StartTest.texts(goods.getView()).contains(title);
    }

    private static String started(Activity a) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call returns the
        // next launch and a later call does not see the same one again.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void taobaoDetailShowsTheGoodsCollectsAndOpensSimilarGoods() throws Exception {
        ShopServer server = LocalServer.get();
        LocalServer.login();
        // as a tbk_product banner of the home page opens it
        HomeGoodsDetailActivity a = Robolectric.buildActivity(HomeGoodsDetailActivity.class,
                new Intent().putExtra("goodsid", "600003")).setup().get();
        RecyclerView similar = a.findViewById(R.id.rv_similer_goods);
        LocalServer.waitFor(() -> text(a, R.id.tv_title).contains("男士休闲夹克") && similar.getAdapter().getItemCount() > 0);
        assertEquals("149", text(a, R.id.tv_coupon_m));
        assertEquals("原价¥199", text(a, R.id.tv_m));
        assertEquals("赚8.94", text(a, R.id.tv_btn_xb));
        assertEquals("返89铜板", text(a, R.id.tv_btn_integral));
        // Opening the detail while logged in records a visit; the last entry of visits must be
        // this goods.
        JsonArray visits = server.data().getAsJsonArray("visits");
        assertEquals("600003", visits.get(visits.size() - 1).getAsJsonObject().get("goods_id").getAsString());
        // the other Taobao goods, those of its category first
        int taobao = 0;
        // Counts every Taobao goods in the server data. The similar list must hold all of them
        // except the one shown, so six Taobao goods would give five rows.
        for (JsonElement g : server.data().getAsJsonArray("goods")) {
            taobao += "taobao".equals(g.getAsJsonObject().get("platform").getAsString()) ? 1 : 0;
        }
        assertEquals(taobao - 1, similar.getAdapter().getItemCount());

        // The same view toggles. The first tap collects and the second uncollects. Each state is
        // checked both in the server's records and in a newly built collections screen.
        a.findViewById(R.id.id_colloect).performClick();
        LocalServer.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collected(server).contains("600003"));
        assertTrue(collectionsShow("男士休闲夹克 春秋薄款"));
        a.findViewById(R.id.id_colloect).performClick();
        LocalServer.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collected(server).contains("600003"));
        assertFalse(collectionsShow("男士休闲夹克 春秋薄款"));

        // the banner opens the image preview; a similar goods its own detail; home goes back to the tabs
        ViewGroup pages = (ViewGroup) ((Banner) a.findViewById(R.id.asv_banner)).getChildAt(0);
        // The Banner's first child is taken as the container of its pages; the pages are added
        // asynchronously, hence the wait before tapping page 0.
        LocalServer.waitFor(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        assertEquals(ImageLookActivity.class.getName(), started(a));
        // Under Robolectric a RecyclerView has no child views until it is measured and laid out; a
        // 1000 by 4000 area is large enough for row 0 to be bound, so getChildAt(0) is not null.
        similar.measure(0, 0);
        similar.layout(0, 0, 1000, 4000);
        similar.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        // Goods of the shown goods' category come first in the similar list, so row 0 is expected
        // to be 600004.
        assertEquals("600004", next.getStringExtra("goodsid"));
        a.findViewById(R.id.rl1_home).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The flag is tested as a bit, so other flags may be set too; FLAG_ACTIVITY_CLEAR_TOP
        // brings back an existing MainActivity rather than stacking a new one.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** A page of the server, fetched as the WebView would (only where the app's WebView was given it). */
    private static String page(String url) throws Exception {
        // Builds a plain GET on a new OkHttpClient; try-with-resources closes the response, and
        // body().string() reads the whole page before the close.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            return r.body().string();
        }
    }

    /**
     * The Baichuan login's answer when it succeeds, which its stand-in never gives: the screen's
     * login callback goes on to getSqUrl.
     */
    private static void taobaoLoginSucceeds(Activity a) throws Exception {
        // getDeclaredMethod looks only at the runtime class's own methods, so getSqUrl must be
        // declared on that exact screen class; setAccessible lets the call go through whatever its
        // access.
        Method m = a.getClass().getDeclaredMethod("getSqUrl");
        m.setAccessible(true);
        m.invoke(a);
    }

    /** Calls a method of the object the screen gave its WebView under this name, as the page's script does. */
    private static void bridge(WebView web, String name, String method) throws Exception {
        // The object is the one the screen registered with addJavascriptInterface under this name;
        // the reflection below fails if none was registered.
        Object o = shadowOf(web).getJavascriptInterface(name);
        // getMethod finds only public methods, inherited ones included; setAccessible is still
        // needed when the object's class is itself not public, such as a private inner class.
        Method m = o.getClass().getMethod(method);
        m.setAccessible(true);
        m.invoke(o);
    }

    @Test
    public void taobaoShareCopiesTheTextAndTpwdAndSavesThePoster() throws Exception {
        ShopServer server = LocalServer.get();
        LocalServer.login();
        // as a Taobao list or the clipboard pick-up opens it
        ActivityController<HomeGoodsDetail2Activity> c = Robolectric.buildActivity(HomeGoodsDetail2Activity.class,
                new Intent().putExtra("goodsid", "600002")).setup();
        HomeGoodsDetail2Activity a = c.get();
        RecyclerView similar = a.findViewById(R.id.rv_similer_goods);
        LocalServer.waitFor(() -> text(a, R.id.tv_title).contains("纯棉短袖T恤") && similar.getAdapter().getItemCount() > 0);
        // This screen shows the commission with a ¥ sign, unlike HomeGoodsDetailActivity's plain
        // figure.
        assertEquals("赚¥3.74", text(a, R.id.tv_btn_xb));
        // the recommendations (material 13256), the best commission rate first
        similar.measure(0, 0);
        similar.layout(0, 0, 1000, 4000);
        // Row 0 must be 600005, the top of the list as the screen orders it.
        similar.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeGoodsDetail2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("600005", next.getStringExtra("goodsid"));

        a.findViewById(R.id.ll_share).performClick();
        // The share dialog is found by a view only it holds, and the wait covers the data the
        // dialog loads before it shows.
        LocalServer.waitFor(() -> MainActivityTest.dialogWith(R.id.ll_tb_code) != null);
        Dialog share = MainActivityTest.dialogWith(R.id.ll_tb_code);
        String shared = text(share, R.id.tv_tb_code);
        // The shared text begins with the title and a newline and carries both prices with two
        // decimals. It ends with the server's goods page for this id. The text itself is the
        // assertion message.
        assertTrue(shared, shared.startsWith("纯棉短袖T恤 女款宽松\n"));
        assertTrue(shared, shared.contains("【原价】59.90元\n【券后价】49.90元"));
        assertTrue(shared, shared.endsWith(server.url() + "h5/goods?item_id=600002"));
        assertEquals("￥3.74", text(share, R.id.tv_dia_money));

        // the 淘口令: copied, and the app's clipboard look-up on the next resume finds this goods
        share.findViewById(R.id.ll_tb_code).performClick();
        assertEquals("已复制口令", ShadowToast.getTextOfLatestToast());
        // Copying also dismisses the dialog.
        assertFalse(share.isShowing());
        String tpwd = clip();
        // The copied token is a full-width ￥, exactly ten word characters, and another ￥.
        assertTrue(tpwd, tpwd.matches("￥\\w{10}￥"));
        // Pausing and resuming the same controller runs the screen's resume path again; idleFor
        // moves the main looper's clock 500 ms ahead, so work posted with a delay up to that runs.
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        LocalServer.waitFor(() -> MainActivityTest.dialogWith(R.id.tv_coupon_m) != null);
        // The found-goods dialog is picked by its coupon view; its search button opens the detail
        // of the goods the token leads to.
        MainActivityTest.dialogWith(R.id.tv_coupon_m).findViewById(R.id.iv_dia_search).performClick();
        Intent found = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeGoodsDetail2Activity.class.getName(), found.getComponent().getClassName());
        assertEquals("600002", found.getStringExtra("goodsid"));

        // WeChat: the text goes to the clipboard, then the poster to WeChat as an image for a chat
        AccountJobsTest.installWeChat();
        a.findViewById(R.id.ll_share).performClick();
        LocalServer.waitFor(() -> MainActivityTest.dialogWith(R.id.ll_wx) != null);
        MainActivityTest.dialogWith(R.id.ll_wx).findViewById(R.id.ll_wx).performClick();
        // The text is on the clipboard right after the tap, before the launch to WeChat that the
        // next line waits for.
        assertEquals(shared, clip());
        // The launch goes through the application rather than this activity, so it is awaited on
        // the application's shadow and taken with AccountJobsTest.next.
        LocalServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent toWeChat = AccountJobsTest.next();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The Req(Bundle) constructor reads the request back from the intent extras, giving its
        // scene, transaction and message.
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWeChat.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        // The transaction id must begin with fx.
        assertTrue(req.transaction.startsWith("fx"));
        byte[] poster = ((WXImageObject) req.message.mediaObject).imageData;
        // The image bytes must decode to a bitmap of positive width, and a thumbnail must be
        // attached too.
        assertTrue(BitmapFactory.decodeByteArray(poster, 0, poster.length).getWidth() > 0);
        assertTrue(req.message.thumbData.length > 0);
        // A third share tap opens a new dialog, this time to save the poster to the gallery.
        a.findViewById(R.id.ll_share).performClick();
        LocalServer.waitFor(() -> MainActivityTest.dialogWith(R.id.ll_save) != null);
        MainActivityTest.dialogWith(R.id.ll_save).findViewById(R.id.ll_save).performClick();
        LocalServer.waitFor(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void buyingAuthorisesTaobaoOnceThenHandsTheLinkToBaichuan() throws Exception {
        ShopServer server = LocalServer.get();
        LocalServer.login();
        HomeGoodsDetail2Activity detail = Robolectric.buildActivity(HomeGoodsDetail2Activity.class,
                new Intent().putExtra("goodsid", "600005")).setup().get();
        LocalServer.waitFor(() -> text(detail, R.id.tv_title).contains("补水保湿面膜"));
        detail.findViewById(R.id.ll_buy).performClick();
        Intent buy = shadowOf(detail).getNextStartedActivity();
        // With no authorisation stored, buying opens the authorisation screen instead of handing
        // the link on.
        assertEquals(MineAuthActivity.class.getName(), buy.getComponent().getClassName());

        // not yet authorised: the Baichuan login, whose stand-in fails
        MineAuthActivity auth = Robolectric.buildActivity(MineAuthActivity.class, buy).setup().get();
        LocalServer.waitFor(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed login both shows its toast and finishes the screen.
        assertTrue(auth.isFinishing());

        // had it succeeded: Baichuan loads the authorisation page in the screen's WebView, with its bridges
        taobaoLoginSucceeds(auth);
        // Reflection runs the screen's continuation after a successful login, the branch the
        // failing login never reaches.
        WebView web = auth.findViewById(R.id.webview);
        // The WebView's URL is set asynchronously, so the wait is for any URL at all.
        LocalServer.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is the server's tbauth page with a state parameter.
        assertTrue(url, url.startsWith(server.url() + "h5/tbauth?state="));
        // the WebView's page load: exactly the address the screen gave its WebView, fetched as the WebView would
        assertTrue(page(url).contains("id=\"return-btn\""));
        // After the fetch, the server user's special_id must be something other than "0".
        assertFalse("0".equals(server.user(LocalServer.MOBILE).get("special_id").getAsString()));
        // onPageFinished is called by hand, because the shadow WebView does not run its client's
        // callbacks itself.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // The bridge's showToast reports the Taobao service as unavailable, and it leaves 123
        // stored under the taobao preference key, with 0 passed as the fallback of the read.
        bridge(web, "android", "showToast");
        LocalServer.waitFor(() -> "淘宝服务不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(123, SpUtil.get(auth, "taobao", 0));

        // authorised: the next purchase goes straight to the privilege link and Baichuan
        ShadowToast.reset();
        // Toasts are cleared first, so the wait below can match only a toast from this second
        // screen and not the one already shown. The same buy intent is reused; with the preference
        // set, this screen skips the login and the page.
        MineAuthActivity again = Robolectric.buildActivity(MineAuthActivity.class, buy).setup().get();
        LocalServer.waitFor(() -> "淘宝服务不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(again.isFinishing());
        // The static GoodsUtil.goodsId keeps the goods handed on, 600005 from the buy intent.
        assertEquals("600005", GoodsUtil.goodsId);
    }

    @Test
    public void taobaoAuthorisationFromTheProfileBindsThroughThePage() throws Exception {
        ShopServer server = LocalServer.get();
        LocalServer.login();
        MineEditInfoActivity edit = Robolectric.buildActivity(MineEditInfoActivity.class).setup().get();
        // The profile first shows the Taobao state as unauthorised.
        LocalServer.waitFor(() -> "未授权".equals(text(edit, R.id.tv_tb_sate)));
        edit.findViewById(R.id.rl_bind_tb).performClick();
        Intent open = shadowOf(edit).getNextStartedActivity();
        assertEquals(MineTBAuthActivity.class.getName(), open.getComponent().getClassName());
        MineTBAuthActivity auth = Robolectric.buildActivity(MineTBAuthActivity.class, open).setup().get();
        // This screen's failed login shows its own toast, different from MineAuthActivity's.
        LocalServer.waitFor(() -> "淘宝登录不可用".equals(ShadowToast.getTextOfLatestToast()));

        taobaoLoginSucceeds(auth);
        WebView web = auth.findViewById(R.id.webview);
        LocalServer.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "h5/tbauth?state="));
        // the WebView's page load: exactly the address the screen gave its WebView, fetched as the WebView would
        assertTrue(page(url).contains("id=\"return-btn\""));
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // The finished page makes the screen load a further URL naming the return-btn element the
        // page carries.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("return-btn"));
        bridge(web, "android", "showToast");
        // The bridge call finishes the screen. The profile screen, still created, already shows
        // the state as authorised.
        assertTrue(auth.isFinishing());
        assertEquals("已授权", text(edit, R.id.tv_tb_sate));
        assertFalse("0".equals(server.user(LocalServer.MOBILE).get("special_id").getAsString()));
    }

    /** Taps the share dialog's save button (the one shown now) and waits for the poster in the gallery. */
    private static void savePoster() throws Exception {
        LocalServer.waitFor(() -> MainActivityTest.dialogWith(R.id.ll_save) != null);
        // Toasts are cleared after the dialog is up, so the toast of an earlier save cannot
        // satisfy the wait below.
        ShadowToast.reset();
        MainActivityTest.dialogWith(R.id.ll_save).findViewById(R.id.ll_save).performClick();
        LocalServer.waitFor(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The PDD app, as the system then reports it installed. */
    private static void installPdd() {
        PackageInfo pdd = new PackageInfo();
        pdd.packageName = "com.xunmeng.pinduoduo";
        // Registering the package with the shadow PackageManager makes lookups for it succeed for
        // the rest of this test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pdd);
    }

    @Test
    public void jdDetailCollectsSharesAndBuysThroughKepler() throws Exception {
        ShopServer server = LocalServer.get();
        LocalServer.login();
        // as the JD list and search open it: the goods' materialUrl
        HomeJdGoodsDetailActivity a = Robolectric.buildActivity(HomeJdGoodsDetailActivity.class,
                new Intent().putExtra("goodsid", "https://item.jd.com/800001.html")).setup().get();
        RecyclerView similar = a.findViewById(R.id.rv_similer_goods);
        // The JD screen takes the goods URL as its goodsid. The id 800001 in that URL is what the
        // collection records and what the share link carries.
        LocalServer.waitFor(() -> text(a, R.id.tv_title).contains("蓝牙耳机") && similar.getAdapter().getItemCount() == 2);
        assertEquals("259", text(a, R.id.tv_coupon_m));
        assertEquals("赚¥7.77", text(a, R.id.tv_btn_xb));
        assertEquals("返78铜板", text(a, R.id.tv_btn_integral));

        a.findViewById(R.id.id_colloect).performClick();
        LocalServer.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collected(server).contains("800001"));

        a.findViewById(R.id.ll_buy).performClick();
        // Without the JD app, the buy ends at this toast.
        LocalServer.waitFor(() -> "请先安装京东".equals(ShadowToast.getTextOfLatestToast()));

        a.findViewById(R.id.ll_share).performClick();
        // There is no wait here: the dialog is expected at once after the tap.
        Dialog share = MainActivityTest.dialogWith(R.id.ll_save);
        assertTrue(text(share, R.id.tv_tb_code).endsWith(server.url() + "h5/goods?item_id=800001"));
        assertEquals("￥7.77", text(share, R.id.tv_dia_money));
        savePoster();

        similar.measure(0, 0);
        similar.layout(0, 0, 1000, 4000);
        // a similar goods (the best seller first) opens its detail by its id
        similar.getChildAt(0).performClick();
        // Row 0 is expected to be 800002. It is opened by its plain id, not a URL, and the new
        // screen must load from that id too.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeJdGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("800002", next.getStringExtra("goodsid"));
        HomeJdGoodsDetailActivity other = Robolectric.buildActivity(HomeJdGoodsDetailActivity.class, next).setup().get();
        LocalServer.waitFor(() -> text(other, R.id.tv_title).contains("移动电源"));
    }

    @Test
    public void pddDetailSharesAndHandsTheBuyToThePddApp() throws Exception {
        ShopServer server = LocalServer.get();
        LocalServer.login();
        HomePddDetailActivity a = Robolectric.buildActivity(HomePddDetailActivity.class,
                new Intent().putExtra("goodsid", "700001")).setup().get();
        RecyclerView similar = a.findViewById(R.id.rv_similer_goods);
        LocalServer.waitFor(() -> text(a, R.id.tv_title).contains("不粘炒锅") && similar.getAdapter().getItemCount() == 2);
        assertEquals("59", text(a, R.id.tv_coupon_m));
        assertEquals("原价¥69", text(a, R.id.tv_m));

        a.findViewById(R.id.ll_buy).performClick();
        // The check is synchronous, so the toast is read straight after the tap.
        assertEquals("请先安装拼多多", ShadowToast.getTextOfLatestToast());
        installPdd();
        a.findViewById(R.id.ll_buy).performClick();
        // With the package present, the launch comes asynchronously. It is a pinduoduo-scheme URI
        // carrying goods_id and customParameters as query values.
        LocalServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Uri link = shadowOf(a).getNextStartedActivity().getData();
        assertEquals("pinduoduo", link.getScheme());
        assertEquals("700001", link.getQueryParameter("goods_id"));
        assertEquals("10001", link.getQueryParameter("customParameters"));

        a.findViewById(R.id.ll_share).performClick();
        LocalServer.waitFor(() -> MainActivityTest.dialogWith(R.id.ll_save) != null);
        String shared = text(MainActivityTest.dialogWith(R.id.ll_save), R.id.tv_tb_code);
        // The coupon price in the share text has two decimals, 59 becoming 59.00.
        assertTrue(shared, shared.contains("【券后价】59.00元") && shared.endsWith(server.url() + "h5/goods?item_id=700001"));
        savePoster();
    }

    @Test
    public void loggedOutDetailNotesNoVisitAndSendsCollectShareAndBuyToLogin() throws Exception {
        ShopServer server = LocalServer.get();
        // Visits are counted before opening; with no login in this test, the count must stay the
        // same.
        int visits = server.data().getAsJsonArray("visits").size();
        HomeGoodsDetail2Activity a = Robolectric.buildActivity(HomeGoodsDetail2Activity.class,
                new Intent().putExtra("goodsid", "600004")).setup().get();
        LocalServer.waitFor(() -> text(a, R.id.tv_title).contains("男士运动短裤"));
        assertEquals(visits, server.data().getAsJsonArray("visits").size());
        // Each row pairs a tapped view with the toActivity code the login intent must carry: 13
        // for collect, 33 for share and 10 for buy.
        int[][] taps = {{R.id.id_colloect, 13}, {R.id.ll_share, 33}, {R.id.ll_buy, 10}};
        for (int[] tap : taps) {
            a.findViewById(tap[0]).performClick();
            Intent login = shadowOf(a).getNextStartedActivity();
            assertEquals(MineLoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(tap[1], login.getIntExtra("toActivity", 0));
        }
        // the authorisation screen without a session: it says so and closes
        MineAuthActivity auth = Robolectric.buildActivity(MineAuthActivity.class).setup().get();
        // Built without extras, the authorisation screen shows the same failure toast and
        // finishes.
        LocalServer.waitFor(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(auth.isFinishing());

        // a goods that is no Taobao goods: the server's error, and the page stays unfilled
        HomeGoodsDetail2Activity none = Robolectric.buildActivity(HomeGoodsDetail2Activity.class,
                new Intent().putExtra("goodsid", "800001")).setup().get();
        // The title is read right after setup and again after the server has answered; an
        // unchanged value shows the error left the page as it was.
        String before = text(none, R.id.tv_title);
        LocalServer.settle();
        assertEquals(before, text(none, R.id.tv_title));
    }
}
