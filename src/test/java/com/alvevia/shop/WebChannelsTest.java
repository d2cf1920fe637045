/*
 * Drives the app's web-page activities under Robolectric against the local ShopServer. It checks
 * which address each WebView loads, which headers go with the load, and what the goods bar, share
 * dialog and buy button do. Each test builds an activity from an intent, often one captured from a
 * home-screen tap or an IntentUtil call, and then feeds addresses straight into the WebView's
 * client through its shadow to imitate navigation. Steps that wait on the server are asynchronous,
 * so their checks go through LocalServer.waitFor. Helpers from MainActivityTest, BrowseJobsTest
 * and AccountJobsTest find dialogs, tap tiles by label and pick up started intents.
 */
package com.alvevia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvevia.shop.ui.WebViewActivity;
import com.alvevia.shop.ui.home.FeizhuActivity;
import com.alvevia.shop.ui.home.GoodsWebActivity;
import com.alvevia.shop.ui.home.HomeBoutiqueFragment3;
import com.alvevia.shop.ui.home.HomeTuanUWebViewActivity;
import com.alvevia.shop.ui.home.international.InternationalActivity;
import com.alvevia.shop.ui.mine.MineLoginActivity;
import com.alvevia.shop.ui.home.JdWebActivity;
import com.alvevia.shop.ui.tuanu.WebPageNavigationJsObject;
import com.alvevia.shop.ui.tuanu.X5WebView;
import com.alvevia.shop.ui.home.PddWebActivity;
import com.alvevia.shop.util.IntentUtil;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** The web channels: the JD and PDD malls with their goods bar, goods web pages and the shop's own pages. */
@RunWith(RobolectricTestRunner.class)
public class WebChannelsTest {

    /**
     * Casts the view to TextView, so an id that is missing or names another kind of view fails the
     * test with an exception rather than an assertion.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** What the starter opens from a plain screen. */
    private static Intent opened(java.util.function.Consumer<Activity> starter) {
        // A bare Activity gives the starter a Context whose shadow records startActivity calls;
        // getNextStartedActivity removes and returns the first one, or null if the starter started
        // nothing.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(host);
        return shadowOf(host).getNextStartedActivity();
    }

    private static String shareText() throws Exception {
        // The share dialog appears only after a server round trip, so this waits until a dialog
        // holding ll_save exists and then looks it up again, since the lambda's result is not
        // kept.
        LocalServer.waitFor(() -> MainActivityTest.dialogWith(R.id.ll_save) != null);
        Dialog d = MainActivityTest.dialogWith(R.id.ll_save);
        // The text is read before the save click, so the returned value is what the dialog showed.
        String shared = ((TextView) d.findViewById(R.id.tv_tb_code)).getText().toString();
        // Clearing the toasts means the wait below can only match a toast raised by this click,
        // not one left from an earlier step.
        ShadowToast.reset();
        d.findViewById(R.id.ll_save).performClick();
        LocalServer.waitFor(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        return shared;
    }

    @Test
    public void jdMallShowsTheGoodsBarOnAGoodsPage() throws Exception {
        // server.url() is the base that the expected share links below are built from.
        ShopServer server = LocalServer.get();
        LocalServer.login();
        // the home grid's JD tile
        JdWebActivity a = Robolectric.buildActivity(JdWebActivity.class,
                new Intent().putExtra("url", "https://m.jd.com/")).setup().get();
        WebView web = a.findViewById(R.id.webview);
        assertEquals("https://m.jd.com/", shadowOf(web).getLastLoadedUrl());

        // a goods page there: its detail, then the page, with the bar
        String goods = "https://item.m.jd.com/product/800003.html?sid=1";
        // A true result means the WebView does not load the address itself and the activity takes
        // over; the later getLastLoadedUrl check shows the activity still loads the same address.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, goods));
        LocalServer.waitFor(() -> a.findViewById(R.id.ll_btn).getVisibility() == View.VISIBLE);
        assertEquals(goods, shadowOf(web).getLastLoadedUrl());
        // Both figures come from the server's data for item 800003, found through the number in
        // the product path.
        assertEquals("赚¥8.45", text(a, R.id.tv_btn_xb));
        assertEquals("返85铜板", text(a, R.id.tv_btn_integral));

        a.findViewById(R.id.ll_buy).performClick();
        // Robolectric's package manager has no mall app installed, so buying ends in a toast; it
        // follows an asynchronous step and is therefore waited for.
        LocalServer.waitFor(() -> "请先安装京东".equals(ShadowToast.getTextOfLatestToast()));
        a.findViewById(R.id.ll_share).performClick();
        // The shared text ends with the shop's own goods page for id 800003, not with the mall's
        // address.
        assertTrue(shareText().endsWith(server.url() + "h5/goods?item_id=800003"));

        // another page hides the bar
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.jd.com/list.html");
        // Hiding happens synchronously inside shouldOverrideUrlLoading, so this is asserted
        // without waiting.
        assertEquals(View.GONE, a.findViewById(R.id.ll_btn).getVisibility());
        assertEquals("https://m.jd.com/list.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pddMallShowsTheGoodsBarAndHandsTheBuyToThePddApp() throws Exception {
        ShopServer server = LocalServer.get();
        LocalServer.login();
        // The exact address the tile must load, with every query parameter.
        String mall = "https://mobile.yangkeduo.com/duo_cms_mall.html?pid=YOUR_PDD_PID&cpsSign=YOUR_PDD_CPS_SIGN&duoduo_type=2";
        // the home grid's PDD tile
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent open = BrowseJobsTest.tap(main, BrowseJobsTest.page(main, HomeBoutiqueFragment3.class).getView(), "拼多多");
        // Each call removes one queued intent, so the empty loop empties main's queue of
        // everything the home screen started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the home screen started besides (its permission request)
        }
        // Robolectric does not launch started activities, so the tapped intent is replayed into a
        // new PddWebActivity.
        PddWebActivity a = Robolectric.buildActivity(PddWebActivity.class, open).setup().get();
        WebView web = a.findViewById(R.id.webview);
        assertEquals("拼多多", text(a, R.id.tv_title));
        assertEquals(mall, shadowOf(web).getLastLoadedUrl());

        String goods = "https://mobile.yangkeduo.com/goods.html?goods_id=700003";
        // The return value is not checked here; what matters is the address loaded and the Referer
        // header sent with it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, goods);
        assertEquals(goods, shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertEquals("https://mobile.yangkeduo.com/transac_wechat_wapcallback.html", headers.get("Referer"));
        // In this activity the bar follows onPageFinished, and the shadow WebView never finishes a
        // page on its own, so the test calls it directly.
        shadowOf(web).getWebViewClient().onPageFinished(web, goods);
        LocalServer.waitFor(() -> "返25铜板".equals(text(a, R.id.tv_btn_integral)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_btn).getVisibility());
        assertEquals("赚¥2.49", text(a, R.id.tv_btn_xb));

        a.findViewById(R.id.ll_share).performClick();
        String shared = shareText();
        assertTrue(shared, shared.contains("【券后价】24.90元") && shared.endsWith(server.url() + "h5/goods?item_id=700003"));

        a.findViewById(R.id.ll_buy).performClick();
        // Unlike the first click in the other mall test, this toast is checked at once, with no
        // wait.
        assertEquals("请先安装拼多多", ShadowToast.getTextOfLatestToast());
        PackageInfo pdd = new PackageInfo();
        pdd.packageName = "com.xunmeng.pinduoduo";
        // Registering a package with that name makes the app's installed check pass, so the next
        // click starts an intent instead of showing the toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pdd);
        a.findViewById(R.id.ll_buy).performClick();
        // peek leaves the intent queued so the next line can still take it.
        LocalServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Uri link = shadowOf(a).getNextStartedActivity().getData();
        assertEquals("700003", link.getQueryParameter("goods_id"));
        // The link carries the goods id from the page address (700003) and a customParameters
        // value that the test expects to be 10001.
        assertEquals("10001", link.getQueryParameter("customParameters"));

        // a page of another goods the server doesn't know hides the bar
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://mobile.yangkeduo.com/goods.html?goods_id=1");
        // Id 1 is unknown to the server, so the bar is hidden only after the lookup comes back,
        // and the test waits for it.
        LocalServer.waitFor(() -> a.findViewById(R.id.ll_btn).getVisibility() == View.GONE);
    }

    private static String loaded(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void webPagesByCodeShowTheShopsOwnPages() throws Exception {
        ShopServer server = LocalServer.get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = BrowseJobsTest.page(main, HomeBoutiqueFragment3.class).getView();
        // the home grid's second page, as a swipe shows it
        ((RecyclerView) ((ViewGroup) home.findViewById(R.id.tl_gather)).getChildAt(0)).scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Each row pairs a tile label with the type code expected in the address, e.g. the first
        // tile must load server.url() + "h5/page?type=100".
        Object[][] pages = {{"新手教程", 100}, {"欧家法务", 2}, {"欧家旅游", 3}, {"欧家影视", 1}};
        for (Object[] p : pages) {
            Intent open = BrowseJobsTest.tap(main, home, (String) p[0]);
            WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
            assertEquals(p[0], text(a, R.id.tv_title));
            assertEquals(server.url() + "h5/page?type=" + p[1], loaded(a));
        }
        // This tile opens a native screen rather than a web page, so only the target class is
        // checked.
        assertEquals(InternationalActivity.class.getName(), BrowseJobsTest.tap(main, home, "欧家国际").getComponent().getClassName());
        // The check-in tile's intent must go to MineLoginActivity carrying toActivity 30.
        BrowseJobsTest.opened(BrowseJobsTest.tap(main, home, "每日签到"), MineLoginActivity.class, "toActivity", 30);
        Intent tmall = BrowseJobsTest.tap(main, home, "天猫电器");
        BrowseJobsTest.opened(tmall, GoodsWebActivity.class, "url", "https://3c.tmall.com/");
        assertEquals("天猫电器", tmall.getStringExtra("title"));

        // the codes that other screens open (questions, agreements, recruiting)
        int[] codes = {200, 300, 500, 700, 800};
        // Each code maps straight to a type page, e.g. 500 loads server.url() +
        // "h5/page?type=500".
        for (int code : codes) {
            Intent open = opened(host -> IntentUtil.jumpToLWebviewAcitivity(host, code));
            WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
            assertEquals(server.url() + "h5/page?type=" + code, loaded(a));
        }
        // a banner's link (600) and a shop's website (900) are the address given
        Intent open = opened(host -> IntentUtil.jumpToLWebviewAcitivity(host, 600, server.url() + "h5/goods?item_id=600007"));
        // For code 600 the address passed in is loaded unchanged instead of a type page.
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        assertEquals(server.url() + "h5/goods?item_id=600007", loaded(a));
    }

    @Test
    public void goodsWebPagesLoadTheirAddress() throws Exception {
        ShopServer server = LocalServer.get();
        // a brand of the categories tab: a page of the shop
        String brand = server.url() + "h5/brand?id=2";
        GoodsWebActivity g = Robolectric.buildActivity(GoodsWebActivity.class,
                opened(host -> IntentUtil.jumpToGoodsWeb(host, brand, "自然美妆"))).setup().get();
        assertEquals("自然美妆", text(g, R.id.tv_title));
        assertEquals(brand, shadowOf((WebView) g.findViewById(R.id.webview)).getLastLoadedUrl());
        // 飞猪: an outside address
        FeizhuActivity f = Robolectric.buildActivity(FeizhuActivity.class).setup().get();
        // FeizhuActivity is built with no intent extras, so its title and address are fixed inside
        // the activity.
        assertEquals("飞猪旅行", text(f, R.id.tv_title));
        assertEquals("https://h5.m.taobao.com/trip/home/index.html", shadowOf((WebView) f.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void tuanUPageKeepsTheHeaderItsPageHandsOver() throws Exception {
        ShopServer server = LocalServer.get();
        // the home feed's 团U tile opens the shop's 团U page
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tile's click starts an activity; AccountJobsTest.next returns that started intent.
        BrowseJobsTest.page(main, HomeBoutiqueFragment3.class).getView().findViewById(R.id.ll_tuanu).performClick();
        Intent open = AccountJobsTest.next();
        assertEquals(HomeTuanUWebViewActivity.class.getName(), open.getComponent().getClassName());
        HomeTuanUWebViewActivity a = Robolectric.buildActivity(HomeTuanUWebViewActivity.class, open).setup().get();
        assertEquals("团U", text(a, R.id.tv_title));
        // The X5WebView wraps a plain WebView returned by getView, and the shadow has to be taken
        // on that inner view.
        WebView web = (WebView) ((X5WebView) a.findViewById(R.id.x5Webview)).getView();
        String tuanU = server.url() + "h5/page?type=tuanu";
        assertEquals(tuanU, shadowOf(web).getLastLoadedUrl());

        // the page's "czb" object: a header for the next pages, and a navigation to a map app
        WebPageNavigationJsObject czb = (WebPageNavigationJsObject) shadowOf(web).getJavascriptInterface("czb");
        czb.setExtraInfoHead("czb-token", "t1");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, tuanU + "&station=7");
        assertEquals(tuanU + "&station=7", shadowOf(web).getLastLoadedUrl());
        assertEquals("t1", shadowOf(web).getLastAdditionalHttpHeaders().get("czb-token"));
        // Only the last two arguments, the destination, reach the geo URI: ("30.27", "120.18")
        // gives geo:30.27,120.18?q=30.27,120.18.
        czb.startNavigate("30.25", "120.16", "30.27", "120.18");
        // Runs whatever the call posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("geo:30.27,120.18?q=30.27,120.18", shadowOf(a).getNextStartedActivity().getData().toString());
        // a WeChat payment address goes to the WeChat app
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1");
        // The weixin: address is handed to another app as intent data instead of being loaded in
        // the page.
        assertEquals("weixin://wap/pay?prepayid=1", shadowOf(a).getNextStartedActivity().getData().toString());
    }
}
