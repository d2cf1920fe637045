/*
 * Robolectric tests that start the shop's screens against a local ShopServer, seeded with a JSON
 * catalogue that some tests extend before the first screen starts, and check what browsing does.
 * They check which activity each tap starts and with which extras, the order of titles after each
 * sort, and how many rows a list holds before and after a load-more. Every activity started
 * through start is kept in one shared list that tearDown takes down. Static helpers find views by
 * their shown text, walk nested fragment managers, tap the clickable row around a text, and read
 * OkHttp log lines to recover request queries.
 */
package com.alvevia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;
import com.alvevia.shop.bean.home.international.InternationalType;
import com.alvevia.shop.ui.classify.ClassifyActivity;
import com.alvevia.shop.ui.classify.ClassifyFragment2;
import com.alvevia.shop.ui.classify.ClassifyListActivity;
import com.alvevia.shop.ui.fxself.FxSelfListActivity;
import com.alvevia.shop.ui.fxself.FxSelfSearchActivity;
import com.alvevia.shop.ui.home.FeizhuActivity;
import com.alvevia.shop.ui.home.GoodsWebActivity;
import com.alvevia.shop.ui.home.PddWebActivity;
import com.alvevia.shop.ui.integral.IntegralCaListActivity;
import com.alvevia.shop.ui.home.HomeBoutiqueFragment;
import com.alvevia.shop.ui.cart.HomeCartListActivity;
import com.alvevia.shop.ui.fxself.FxSelfActivity;
import com.alvevia.shop.ui.home.HomeFragment;
import com.alvevia.shop.ui.home.JdWebActivity;
import com.alvevia.shop.ui.integral.IntegralActivity;
import com.alvevia.shop.ui.message.MessageActivity;
import com.alvevia.shop.ui.mine.MineGetCopperplateActivity;
import com.alvevia.shop.ui.mine.MineLoginActivity;
import com.alvevia.shop.ui.mine.signin.SigninActivity;
import com.alvevia.shop.ui.home.HomeFxSelfListActivity;
import com.alvevia.shop.ui.home.HomeSearchActivity;
import com.alvevia.shop.ui.home.HomeSearchFxctivity;
import com.alvevia.shop.ui.home.HomeSearchJdActivity;
import com.alvevia.shop.ui.home.HomeSearchPddActivity;
import com.alvevia.shop.ui.home.HomeSearchTbActivity;
import com.alvevia.shop.ui.home.HomeSearchTmallActivity;
import com.alvevia.shop.ui.home.HomeHotActivity;
import com.alvevia.shop.ui.home.HomeTbxxActivity;
import com.alvevia.shop.ui.home.HomeNineActivity;
import com.alvevia.shop.ui.home.HomeTmallActivity;
import com.alvevia.shop.ui.home.HomeTmallCsActivity;
import com.alvevia.shop.ui.home.cz.HomeCzActivity;
import com.google.android.material.tabs.TabLayout;
import com.alvevia.shop.ui.home.HomeGoodsDetailActivity;
import com.flyco.tablayout.SlidingTabLayout;
import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.ui.home.HomeBoutiqueFragment3;
import com.alvevia.shop.ui.home.HomeGoodsDetail2Activity;
import com.alvevia.shop.ui.home.HomeJdGoodsDetailActivity;
import com.alvevia.shop.ui.home.HomeOtherFragment;
import com.alvevia.shop.ui.home.HomePddDetailActivity;
import com.alvevia.shop.ui.home.list.PddListFragment;
import com.alvevia.shop.ui.fxself.FxSelftProductDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** Browsing affiliate goods: the home feed, platform lists, curated channels, categories, search. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {
    /**
     * Holds each controller made by start, in start order, so tearDown can end them. Tests that
     * build a controller with Robolectric.buildActivity directly must destroy it themselves. Tests
     * that destroy one of these early remove it from the list first, so it is not destroyed a
     * second time.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            // Steps back through the lifecycle in the order Android uses: pause, then stop, then
            // destroy.
            c.pause().stop().destroy();
        }
    }

    /**
     * setup() takes the new activity through create, start and resume to a visible, laid-out
     * window. Views can therefore be found and clicked as soon as the activity is returned.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** The page of this type that the activity (or one of its fragments) holds. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(FragmentActivity a, Class<T> type) {
        // Searches breadth-first. The manager's fragments are copied into a new list, so appending
        // children does not touch the manager's own list. The loop re-reads all.size() on each
        // pass, so appended child fragments are visited too. For an activity holding a
        // HomeFragment whose child is a HomeOtherFragment, index 0 fails the check, its children
        // are appended, and the child matches on a later pass. The shallowest match wins; null
        // means no fragment of the type exists.
        List<Fragment> all = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return (T) all.get(i);
            }
            // Queues this fragment's own children, which is how pages inside a ViewPager fragment
            // are reached.
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    /** Taps the list item (or tile) that shows this text and gives the screen it started. */
    static Intent tap(Activity a, View root, String text) {
        // The text must be shown somewhere under root. If find returns null, the
        // hasOnClickListeners call below throws NullPointerException.
        View v = find(root, text);
        // Rows and tiles usually carry their click listener on a container rather than on the
        // TextView, so the loop climbs to the nearest ancestor that has one.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Takes the intent off the shadow's queue of started activities, so a second call returns
        // the next one, or null.
        return shadowOf(a).getNextStartedActivity();
    }

    static View find(View v, String text) {
        // isShown is false when the view or any ancestor is not visible, so the lists of hidden
        // tabs and scrolled-off rows are skipped. endsWith lets a text that has a prefix before
        // the title still match.
        if (v.isShown() && v instanceof TextView && ((TextView) v).getText().toString().trim().endsWith(text)) {
            return v;
        }
        // Depth-first in child order, so the first match in layout order is returned.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void opened(Intent intent, Class<?> screen, String key, Object value) {
        // The component stores a class name, so the names are compared.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Bundle.get returns the boxed stored value, so the expected value must have the same
        // boxed type as the extra. For example, Integer 19 does not equal a Long 19.
        assertEquals(value, intent.getExtras().get(key));
    }

    /** The given titles in the order the view shows them (each at most once). */
    static List<String> order(View root, String... titles) {
        // Each text, in the order StartTest.texts gives it, adds every title it ends with that is
        // not yet in the list. Titles never shown are left out, so the list can be shorter than
        // titles. That is why one wait checks size() == 3. For texts ["x A", "B", "A"] and titles
        // A, B the result is [A, B].
        List<String> out = new ArrayList<>();
        for (String t : StartTest.texts(root)) {
            for (String title : titles) {
                if (t.endsWith(title) && !out.contains(title)) {
                    out.add(title);
                }
            }
        }
        return out;
    }

    /** Adds n goods of the platform and category cid to the live catalogue, titled "TITLE n". */
    static void addGoods(ShopServer server, String platform, int cid, String title, int n) {
        // Appends to the goods array of server.data(). Tests call it before starting the screen,
        // so the first request can already see these goods.
        JsonArray goods = server.data().getAsJsonArray("goods");
        for (int i = 1; i <= n; i++) {
            JsonObject g = new JsonObject();
            // Ids take the form platform + cid + "-" + i. For platform pdd, cid 0 and i 21 the id
            // is "pdd0-21", which the PDD detail check expects.
            g.addProperty("id", platform + cid + "-" + i);
            g.addProperty("platform", platform);
            g.addProperty("cid", cid);
            g.addProperty("czg", false);
            g.addProperty("title", title + " " + i);
            g.addProperty("image", "img/x.png");
            // Prices run from 11 to 10 + n. Sales equal i, so among the added goods the one titled
            // n sells most and the one titled 1 sells least.
            g.addProperty("price", 10 + i);
            g.addProperty("coupon", 1);
            g.addProperty("rate", 10);
            g.addProperty("sales", i);
            goods.add(g);
        }
    }

    static int count(RecyclerView list) {
        // Counts the adapter's items, including rows never laid out, so it measures how many pages
        // have arrived and not what is on screen.
        return list.getAdapter().getItemCount();
    }

    static void clickTab(MainActivity a, String title) {
        SlidingTabLayout tabs = a.findViewById(R.id.tablayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(tabs.getTitleView(i).getText().toString())) {
                ((View) tabs.getTitleView(i).getParent()).performClick();
                return;
            }
        }
        // A missing title fails the test and names the title it looked for.
        throw new AssertionError("no tab " + title);
    }

    /** Scrolls a list or a scroll view to its end, as a user's swipe does (a load-more when it can). */
    static void scrollToEnd(View v) {
        if (v instanceof RecyclerView) {
            // RecyclerView does not support scrollTo, so scrollBy with a large distance is used.
            // The list stops at its end.
            v.scrollBy(0, 1000000);
        } else {
            // The largest scroll offset is the single child's height minus the viewport height.
            // For content 3000 px tall in a 1000 px view, this scrolls to 2000.
            v.scrollTo(0, ((ViewGroup) v).getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight());
        }
    }

    /** Swipes the banner to picture i and taps the picture shown; gives the screen it started. */
    static Intent tapBanner(Activity a, ViewPager banner, int i) {
        // Jumps without animation. Idling the main looper then runs the layout the page change
        // posts.
        banner.setCurrentItem(i, false);
        shadowOf(Looper.getMainLooper()).idle();
        // With zero width every page would sit at left 0 and match scrollX 0. A real width lets
        // the offset check below pick the right picture.
        assertTrue(banner.getWidth() > 0);
        for (int c = 0; c < banner.getChildCount(); c++) {
            // A pager's child order need not match page positions, so the shown page is the child
            // whose left edge equals the scroll offset. With width 1080, page 2 sits at left 2160
            // when scrollX is 2160.
            if (banner.getChildAt(c).getLeft() == banner.getScrollX()) {
                banner.getChildAt(c).performClick();
                return shadowOf(a).getNextStartedActivity();
            }
        }
        throw new AssertionError("no banner picture " + i);
    }

    static PopupWindow popup() {
        // The popup the application most recently showed, such as the sort menu opened from
        // ll_order.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void homeFeedShowsTheTabsTilesAndPlatformListsAndOpensEachDetail() throws Exception {
        // Each test begins with LocalServer.get(). Tests that change the catalogue keep the
        // returned ShopServer and edit it before starting a screen.
        LocalServer.get();
        MainActivity a = start(MainActivity.class, new Intent());
        // Started intents form a queue. Consuming the first one here keeps the later tap calls
        // from returning it instead of a tile's target.
        shadowOf(a).getNextStartedActivity(); // the permission dialog
        HomeBoutiqueFragment3 home = page(a, HomeBoutiqueFragment3.class);
        // The feed's text and goods come from requests, so the test waits for both before tapping.
        LocalServer.waitFor(() -> StartTest.texts(home.getView()).contains("新人注册即送铜板，购物再返现")
                && find(home.getView(), "抽纸 24包 整箱") != null);
        opened(tap(a, home.getView(), "家用不粘炒锅 32cm"), HomePddDetailActivity.class, "goodsid", "700001");

        // the grid's first page
        Object[][] grid = {{"天猫精选", GoodsWebActivity.class, "url", "https://jx.tmall.com/"},
                {"京东", JdWebActivity.class, "url", "https://m.jd.com/"}, {"拼多多", PddWebActivity.class, "title", "拼多多"},
                {"铜板商城", IntegralActivity.class, null, null}, {"京东京喜", JdWebActivity.class, "jx", true},
                {"欧家优选", FxSelfActivity.class, null, null}, {"分享赚钱", MineLoginActivity.class, "toActivity", 19}};
        // Each row gives a tile's title, the screen it must start, and an optional extra key with
        // its value. Rows with a null key check only the screen. The title is used as the
        // assertion message so a failure names the tile.
        for (Object[] g : grid) {
            Intent tile = tap(a, home.getView(), (String) g[0]);
            assertEquals((String) g[0], ((Class<?>) g[1]).getName(), tile.getComponent().getClassName());
            if (g[2] != null) {
                assertEquals(g[0] + "", g[3], tile.getExtras().get((String) g[2]));
            }
        }


        // The rows line up by index with details and tabIds, so the three arrays must keep the
        // same length and order. A null id means that detail is not checked through a goodsid
        // extra.
        String[][] tabs = {{"蓝牙耳机 真无线 降噪", "https://item.jd.com/800001.html"},
                {"碎花雪纺连衣裙 夏季新款", "600001"}, {"纯棉短袖T恤 女款宽松", "600002"}, {"赣南脐橙 10斤装", null}};
        Class<?>[] details = {HomeJdGoodsDetailActivity.class, HomeGoodsDetail2Activity.class,
                HomeGoodsDetail2Activity.class, FxSelftProductDetailActivity.class};
        int[] tabIds = {R.id.ll_tab2, R.id.ll_tab3, R.id.ll_tab4, R.id.ll_tab5};
        for (int i = 0; i < tabs.length; i++) {
            // Each tab click loads its own list, so the test waits for the expected title before
            // tapping it.
            home.getView().findViewById(tabIds[i]).performClick();
            String title = tabs[i][0];
            LocalServer.waitFor(() -> find(home.getView(), title) != null);
            Intent detail = tap(a, home.getView(), title);
            assertEquals(details[i].getName(), detail.getComponent().getClassName());
            if (tabs[i][1] != null) {
                assertEquals(tabs[i][1], detail.getStringExtra("goodsid"));
            }
        }
        // the Tmall tab holds Tmall goods only
        assertNull(find(home.getView(), "手工牛轧糖 500g 礼盒装"));

        // the bar above the tabs: messages, cart, coins (after a login)
        a.findViewById(R.id.btn_notice).performClick();
        // Each button starts its screen at once, so the queue's next intent is read directly.
        assertEquals(MessageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.btn_cart).performClick();
        assertEquals(HomeCartListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.btn_getcoins).performClick();
        // While logged out, the coins button starts login with toActivity 12. After
        // LocalServer.login the same button opens the coins screen, so login must happen between
        // the two clicks.
        opened(shadowOf(a).getNextStartedActivity(), MineLoginActivity.class, "toActivity", 12);
        LocalServer.login();
        a.findViewById(R.id.btn_getcoins).performClick();
        assertEquals(MineGetCopperplateActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** A category -1 shows the boutique feed, added once however often its page is rebuilt. */
    @Test
    public void boutiqueCategoryAddsItsFeedOnce() throws Exception {
        // The category is added before MainActivity starts, so the category tabs built at start
        // include it.
        ShopServer server = LocalServer.get();
        JsonObject boutique = new JsonObject();
        boutique.addProperty("cid", -1);
        boutique.addProperty("name", "好物");
        server.data().getAsJsonArray("tbk_categories").add(boutique);
        MainActivity a = start(MainActivity.class, new Intent());
        // Leaving the page and coming back makes it be built again. The settle after each click
        // lets that rebuild and its loads finish before the next click.
        for (String tab : new String[]{"好物", "精选", "好物"}) {
            clickTab(a, tab);
            LocalServer.settle();
        }
        // Only the activity's own manager is checked, so a second copy added there would make the
        // count 2.
        assertEquals(1, a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeBoutiqueFragment).count());
    }

    @Test
    public void categoryTabSortsPagesAndOpensItsSubCategories() throws Exception {
        ShopServer server = LocalServer.get();
        // Adds 21 goods in category 2. With the 2 seeded men's goods that makes 23, which fill a
        // first page of 20 and leave 3 for the load-more.
        addGoods(server, "taobao", 2, "男士衬衫", 21);
        MainActivity a = start(MainActivity.class, new Intent());
        clickTab(a, "女装");
        // After the click the women's page is the first HomeOtherFragment that page() meets.
        HomeOtherFragment women = page(a, HomeOtherFragment.class);
        View v = women.getView();
        LocalServer.waitFor(() -> find(v, "条纹T恤 圆领百搭") != null);
        String[] titles = {"碎花雪纺连衣裙 夏季新款", "纯棉短袖T恤 女款宽松", "法式复古连衣裙 收腰显瘦", "条纹T恤 圆领百搭"};
        assertEquals(List.of(titles), order(v, titles));
        assertNull(find(v, "男士休闲夹克 春秋薄款"));

        v.findViewById(R.id.ll_sales_volume).performClick();
        // The reorder arrives by a new request, so the wait is on the first title changing before
        // the full order is asserted.
        LocalServer.waitFor(() -> order(v, titles).get(0).equals(titles[3]));
        assertEquals(List.of(titles[3], titles[1], titles[0], titles[2]), order(v, titles));
        v.findViewById(R.id.ll_order).performClick();
        popup().getContentView().findViewById(R.id.tv_3).performClick(); // price, highest first
        LocalServer.waitFor(() -> order(v, titles).get(0).equals(titles[2]));
        assertEquals(List.of(titles[2], titles[0], titles[1], titles[3]), order(v, titles));
        // The tapped row is found in the re-sorted list, so it checks that the row's click follows
        // the new order.
        opened(tap(a, v, titles[1]), HomeGoodsDetail2Activity.class, "goodsid", "600002");

        // the sub-category tiles open ClassifyListActivity
        opened(tap(a, v, "连衣裙"), ClassifyListActivity.class, "scid", 101);

        // men: 23 goods, 20 on the first page, the rest when the list is scrolled to its end
        clickTab(a, "男装");
        // page() would return the women's HomeOtherFragment, so the men's page is taken by its
        // index 2 among HomeFragment's child fragments.
        HomeOtherFragment men = (HomeOtherFragment) page(a, HomeFragment.class).getChildFragmentManager().getFragments().get(2);
        RecyclerView list = men.getView().findViewById(R.id.rv_goods_other);
        LocalServer.waitFor(() -> count(list) == 20);
        // The goods list sits inside this NestedScrollView, so it is the scroll view that reaches
        // its end.
        scrollToEnd(men.getView().findViewById(R.id.nestedScrollView));
        LocalServer.waitFor(() -> count(list) == 23);
    }

    @Test
    public void categoryTabPagesEachPageOnceAndANewSortFromPageTwo() throws Exception {
        ShopServer server = LocalServer.get();
        // 21 added plus 2 seeded gives 23, so page 2 holds 3 goods.
        addGoods(server, "taobao", 2, "男士衬衫", 21);
        MainActivity a = start(MainActivity.class, new Intent());
        clickTab(a, "男装");
        HomeOtherFragment men = (HomeOtherFragment) page(a, HomeFragment.class).getChildFragmentManager().getFragments().get(2);
        RecyclerView list = men.getView().findViewById(R.id.rv_goods_other);
        NestedScrollView scroll = men.getView().findViewById(R.id.nestedScrollView);
        LocalServer.waitFor(() -> count(list) == 20);
        // two hits of the end before page 2 arrives ask for it once
        scrollToEnd(scroll);
        scroll.scrollTo(0, 0);
        scrollToEnd(scroll);
        LocalServer.waitFor(() -> count(list) == 23);
        // Lets any second request finish before the count is checked again.
        LocalServer.settle();
        assertEquals(23, count(list));
        // a new order starts at its first page, so the next load-more asks for page 2
        men.getView().findViewById(R.id.ll_sales_volume).performClick();
        // A new sort reloads from page 1, so the count drops back to 20.
        LocalServer.waitFor(() -> count(list) == 20);
        // Returning to the top first makes the next scroll a new move to the end.
        scroll.scrollTo(0, 0);
        scrollToEnd(scroll);
        LocalServer.waitFor(() -> count(list) == 23);
    }

    @Test
    public void classifyListShowsTheSubCategoryAndSortsAndPages() throws Exception {
        ShopServer server = LocalServer.get();
        // 20 added dresses plus 2 seeded ones give 22: 20 on the first page and 2 more after the
        // scroll.
        addGoods(server, "taobao", 1, "连衣裙 长款", 20);
        ClassifyListActivity a = start(ClassifyListActivity.class, new Intent().putExtra("scid", 101));
        RecyclerView list = a.findViewById(R.id.rv_goods);
        LocalServer.waitFor(() -> count(list) == 20);
        assertNull(find(list, "纯棉短袖T恤 女款宽松"));
        scrollToEnd(list);
        LocalServer.waitFor(() -> count(list) == 22);

        // by sales: the two seeded dresses (3200 and 2600 sold) first
        a.findViewById(R.id.ll_sales_volume).performClick();
        LocalServer.waitFor(() -> count(list) == 20);
        // find only sees shown views, so the list is scrolled back to the top before the top rows
        // are looked for.
        list.scrollToPosition(0);
        String[] titles = {"碎花雪纺连衣裙 夏季新款", "法式复古连衣裙 收腰显瘦", "连衣裙 长款 20"};
        LocalServer.waitFor(() -> find(list, titles[0]) != null);
        // The added dresses sell 1 to 20 each, so the one titled 20 comes right after the two
        // seeded ones.
        assertEquals(List.of(titles), order(list, titles));
        opened(tap(a, list, titles[1]), HomeGoodsDetailActivity.class, "goodsid", "600009");

        // a keyword from a sub-category searches the goods by it
        ClassifyListActivity search = start(ClassifyListActivity.class, new Intent().putExtra("keyword", "T恤"));
        RecyclerView found = search.findViewById(R.id.rv_goods);
        // Only two goods hold the keyword, so the count settles at 2.
        LocalServer.waitFor(() -> count(found) == 2);
        assertEquals(List.of("纯棉短袖T恤 女款宽松", "条纹T恤 圆领百搭"), order(found, "纯棉短袖T恤 女款宽松", "条纹T恤 圆领百搭"));

        // an unknown sub-category: the server refuses, the screen shows its empty state
        ClassifyListActivity unknown = start(ClassifyListActivity.class, new Intent().putExtra("scid", 999));
        // With no answer to wait for, settle lets the refused request finish before the empty
        // count is checked.
        LocalServer.settle();
        assertEquals(0, count(unknown.findViewById(R.id.rv_goods)));
    }

    @Test
    public void curatedChannelsFromTheHomeFeedShowTheirGoods() throws Exception {
        LocalServer.get();
        MainActivity a = start(MainActivity.class, new Intent());
        shadowOf(a).getNextStartedActivity(); // the permission dialog
        View home = page(a, HomeBoutiqueFragment3.class).getView();
        LocalServer.waitFor(() -> find(home, "抽纸 24包 整箱") != null);

        // 淘宝 in the grid: 淘宝精选, its 精选 tab with every Taobao goods, then one tab per category
        Intent tbxx = tap(a, home, "淘宝");
        // Checks the tile's target first; the screen is then started with that intent so its
        // extras carry over.
        assertEquals(HomeTbxxActivity.class.getName(), tbxx.getComponent().getClassName());
        HomeTbxxActivity t = start(HomeTbxxActivity.class, tbxx);
        TabLayout tabs = t.findViewById(R.id.tablayout);
        // The wait covers both the five tabs and the first tab's goods, since these arrive by
        // separate requests.
        LocalServer.waitFor(() -> tabs.getTabCount() == 5 && find(t.getWindow().getDecorView(), "手工牛轧糖 500g 礼盒装") != null);
        assertEquals("女装", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        // The page fragments are read by index. Index 1 is the tab just selected.
        View women = t.getSupportFragmentManager().getFragments().get(1).getView();
        LocalServer.waitFor(() -> find(women, "法式复古连衣裙 收腰显瘦") != null);
        assertNull(find(women, "手工牛轧糖 500g 礼盒装"));
        assertTrue(find(t.getWindow().getDecorView(), "碎花雪纺连衣裙 夏季新款") != null);
        opened(tap(t, t.getWindow().getDecorView(), "手工牛轧糖 500g 礼盒装"), HomeGoodsDetail2Activity.class, "goodsid", "600008");

        // 热销排行: the best sellers first
        home.findViewById(R.id.ll_rx).performClick();
        // The intent just started by the tile is passed to the new activity.
        HomeHotActivity hot = start(HomeHotActivity.class, shadowOf(a).getNextStartedActivity());
        View hv = hot.getWindow().getDecorView();
        String[] best = {"每日坚果 混合果仁 750g", "补水保湿面膜 20片装", "男士运动短裤 速干透气"};
        LocalServer.waitFor(() -> find(hv, best[0]) != null);
        // Asserts the order only after the first best seller appears, since that marks the list as
        // loaded.
        assertEquals(List.of(best), order(hv, best));
        opened(tap(hot, hv, best[1]), HomeGoodsDetail2Activity.class, "goodsid", "600005");

        // 9.9包邮, 双倍铜板, 每日爆款: self-run goods of their sections
        int[] tiles = {R.id.ll_99, R.id.ll_sbtb1, R.id.ll_mrbk};
        // Each row lines up with tiles: the expected title bar text, then the two goods to wait
        // for.
        String[][] lists = {{"9.9包邮", "竹纤维毛巾 4条装", "密封保鲜盒 6件套"}, {"双倍铜板", "东北大米 5kg", "压榨花生油 5L"},
                {"每日爆款", "赣南脐橙 10斤装", "东北大米 5kg"}};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            HomeFxSelfListActivity f = start(HomeFxSelfListActivity.class, shadowOf(a).getNextStartedActivity());
            View fv = f.getWindow().getDecorView();
            String[] l = lists[i];
            // Both goods are awaited, since either may arrive later.
            LocalServer.waitFor(() -> find(fv, l[1]) != null && find(fv, l[2]) != null);
            assertEquals(l[0], ((TextView) f.findViewById(R.id.tv_title)).getText().toString());
            if (i == 0) {
                assertNull(find(fv, "赣南脐橙 10斤装"));
            }
            // The expected product id of the first listed goods depends on the section: 5 for i =
            // 0, 3 for i = 1, 1 for i = 2.
            opened(tap(f, fv, l[1]), FxSelftProductDetailActivity.class, "id", i == 2 ? 1 : i == 1 ? 3 : 5);
        }

        // 超值购: the lists of its goods only
        home.findViewById(R.id.ll_baiyi).performClick();
        // The screen started by the ll_baiyi tile.
        HomeCzActivity cz = start(HomeCzActivity.class, shadowOf(a).getNextStartedActivity());
        View cv = cz.getWindow().getDecorView();
        LocalServer.waitFor(() -> find(cv, "新鲜脐橙 5斤装") != null);
        // The stir-fry pan belongs to this screen's list while the tissue goods, a PDD item too,
        // does not, which shows the list is filtered and not simply PDD.
        assertTrue(find(cv, "家用不粘炒锅 32cm") != null);
        assertNull(find(cv, "抽纸 24包 整箱"));
        cz.findViewById(R.id.ll_tab3).performClick();
        // The third tab loads its own list by request, so its goods are awaited.
        LocalServer.waitFor(() -> find(cv, "哑光口红 持久不脱色") != null);
        assertNull(find(cv, "纯棉短袖T恤 女款宽松"));
        opened(tap(cz, cv, "哑光口红 持久不脱色"), HomeGoodsDetail2Activity.class, "goodsid", "600006");
        cz.findViewById(R.id.rl_search).performClick();
        // Its search box starts the search screen with is_cz set, which changes where a search is
        // sent.
        opened(shadowOf(cz).getNextStartedActivity(), HomeSearchActivity.class, "is_cz", true);
    }

    @Test
    public void channelListsLeftBeforeTheirGoodsArriveDropThem() throws Exception {
        ShopServer server = LocalServer.get();
        // The whole life of the screen runs inside the lock, so it is destroyed before any answer
        // comes back. The test has no assertion. It passes if delivering the held answers to the
        // destroyed screen, during settle, raises nothing.
        synchronized (server) { // the answers wait until 超值购 is closed
            // Built directly rather than through start, so tearDown never touches it.
            ActivityController<HomeCzActivity> c = Robolectric.buildActivity(HomeCzActivity.class, new Intent()).setup();
            c.get().findViewById(R.id.ll_tab4).performClick(); // its Tmall list too
            // Runs the tab switch's posted work so the second list's request is sent while the
            // screen still lives.
            shadowOf(Looper.getMainLooper()).idle();
            c.pause().stop().destroy();
        }
        // The lock is released, so the held answers now arrive.
        LocalServer.settle();
    }

    @Test
    public void categoriesOpenTheTilesChannelsAndCategoryLists() throws Exception {
        LocalServer.get();
        MainActivity a = start(MainActivity.class, new Intent());
        // The categories button may be preceded in the queue by the permission screen, so one
        // extra intent may need to be read.
        a.findViewById(R.id.iv_classify).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        if (!ClassifyActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(a).getNextStartedActivity(); // after the permission dialog
        }
        // Started with the captured intent, as a tap would.
        ClassifyActivity c = start(ClassifyActivity.class, started);
        View v = c.getWindow().getDecorView();
        // The tiles come from a request, so one tile title is awaited before any tap.
        LocalServer.waitFor(() -> find(v, "自然美妆") != null);
        Intent web = tap(c, v, "天猫超市");
        opened(web, GoodsWebActivity.class, "url", "https://chaoshi.m.tmall.com/");
        assertEquals("天猫超市", web.getStringExtra("title"));
        assertEquals(FeizhuActivity.class.getName(), tap(c, v, "飞猪旅行").getComponent().getClassName());
        Intent brand = tap(c, v, "自然美妆");
        assertEquals(GoodsWebActivity.class.getName(), brand.getComponent().getClassName());
        // Only the path end is checked, so the base address the app puts in front does not matter.
        assertTrue(brand.getStringExtra("url").endsWith("h5/brand?id=2"));
        c.findViewById(R.id.ll_jx).performClick();
        // ll_jx starts the PDD web screen with its own title.
        opened(shadowOf(c).getNextStartedActivity(), PddWebActivity.class, "title", "特价精选");

        // 自营: the self-run categories twice (own and JD-sourced) and the coin-shop categories
        c.findViewById(R.id.tv_self).performClick();
        // The three lists load separately, so all three are awaited together.
        LocalServer.waitFor(() -> find(c.findViewById(R.id.rv_classify3), "美食零食") != null
                && find(c.findViewById(R.id.rv_classify1), "粮油调味") != null
                && find(c.findViewById(R.id.rv_classify2), "粮油调味") != null);
        // The own and JD-sourced lists show the same category name. They are told apart by the
        // fromJd extra, 0 or 1.
        Intent self = tap(c, c.findViewById(R.id.rv_classify1), "粮油调味");
        opened(self, FxSelfListActivity.class, "fromJd", 0);
        // The category object travels as a Serializable extra. Its id is the category's id.
        assertEquals(2, ((InternationalType) self.getSerializableExtra("type")).getId());
        opened(tap(c, c.findViewById(R.id.rv_classify2), "粮油调味"), FxSelfListActivity.class, "fromJd", 1);
        Intent coins = tap(c, c.findViewById(R.id.rv_classify3), "美食零食");
        // Coin-shop categories open IntegralCaListActivity with the tapped row's position, here 2.
        opened(coins, IntegralCaListActivity.class, "position", 2);
        assertEquals(3, ((InternationalType) coins.getSerializableExtra("type")).getId());

        // the categories tab does the same
        a.llTab2.performClick();
        // The categories tab is a ClassifyFragment2 page inside MainActivity, reached through
        // page().
        View tab = page(a, ClassifyFragment2.class).getView();
        tab.findViewById(R.id.tv_self).performClick();
        LocalServer.waitFor(() -> find(tab.findViewById(R.id.rv_classify2), "家居日用") != null);
        opened(tap(a, tab.findViewById(R.id.rv_classify2), "家居日用"), FxSelfListActivity.class, "fromJd", 1);
        // Switching back to the boutique side shows the tiles again.
        tab.findViewById(R.id.tv_boutique).performClick();
        assertEquals(FeizhuActivity.class.getName(), tap(a, tab, "飞猪旅行").getComponent().getClassName());
    }

    @Test
    public void theJdSelfRunListSearchesTheJdGoods() throws Exception {
        LocalServer.get();
        MainActivity a = start(MainActivity.class, new Intent());
        // Drops anything started at launch, such as the permission screen, so the queue holds only
        // what the taps start.
        shadowOf(a).clearNextStartedActivities();
        a.llTab2.performClick();
        View tab = page(a, ClassifyFragment2.class).getView();
        tab.findViewById(R.id.tv_self).performClick();
        LocalServer.waitFor(() -> find(tab.findViewById(R.id.rv_classify2), "粮油调味") != null);
        // The tapped row's intent, which carries fromJd 1, starts the list screen.
        FxSelfListActivity list = start(FxSelfListActivity.class, tap(a, tab.findViewById(R.id.rv_classify2), "粮油调味"));
        list.findViewById(R.id.btn_right).performClick();
        FxSelfSearchActivity search = start(FxSelfSearchActivity.class, shadowOf(list).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_keyword)).setText("米");
        // The search screen was started from the JD-sourced list, so its results should come from
        // JD goods.
        search.findViewById(R.id.btn_search).performClick();
        // the JD rice, not the own supermarket's
        View found = search.getWindow().getDecorView();
        LocalServer.waitFor(() -> find(found, "黑米 2.5kg") != null);
        // Own-supermarket rice also holds the keyword, so its absence shows the search went to JD
        // goods.
        assertNull(find(found, "东北大米 5kg"));
    }

    /**
     * Starts the search screen, types the keyword and presses search. The result screen's intent
     * is left in the shadow queue for the caller to read.
     */
    private HomeSearchActivity search(Intent intent, String keyword) {
        HomeSearchActivity s = start(HomeSearchActivity.class, intent);
        ((EditText) s.findViewById(R.id.et_keyword)).setText(keyword);
        s.findViewById(R.id.btn_search).performClick();
        return s;
    }

    @Test
    public void searchKeepsItsHistoryAndSendsTheKeywordToThePickedPlatform() throws Exception {
        LocalServer.get();
        MainActivity a = start(MainActivity.class, new Intent());
        // The search bar may be preceded by the permission screen in the queue, so the check below
        // may read one more intent.
        a.findViewById(R.id.rl_search).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        if (!HomeSearchActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(a).getNextStartedActivity(); // after the permission dialog
        }
        HomeSearchActivity s = search(open, "连衣裙");
        // Before any platform is picked, a search goes to the Taobao results.
        opened(shadowOf(s).getNextStartedActivity(), HomeSearchTbActivity.class, "keyWord", "连衣裙");

        // the platform picker
        Object[][] platforms = {{R.id.ll_pdd, HomeSearchPddActivity.class}, {R.id.ll_jd, HomeSearchJdActivity.class},
                {R.id.ll_fx, HomeSearchFxctivity.class}, {R.id.ll_tb, HomeSearchTbActivity.class}};
        for (Object[] p : platforms) {
            // The picker opens on ll_search_type and closes once a platform is chosen. Each later
            // search goes to the platform last picked.
            s.findViewById(R.id.ll_search_type).performClick();
            assertTrue(s.findViewById(R.id.ll_search_select).isShown());
            s.findViewById((Integer) p[0]).performClick();
            assertFalse(s.findViewById(R.id.ll_search_select).isShown());
            ((EditText) s.findViewById(R.id.et_keyword)).setText("耳机");
            s.findViewById(R.id.btn_search).performClick();
            opened(shadowOf(s).getNextStartedActivity(), (Class<?>) p[1], "keyWord", "耳机");
        }

        // the history survives a restart, newest last, each keyword once; a chip searches again
        controllers.remove(controllers.size() - 1).pause().stop().destroy();
        // Restarting with the same intent shows whether the history outlived the first screen.
        HomeSearchActivity again = start(HomeSearchActivity.class, open);
        ViewGroup history = again.findViewById(R.id.fl_history);
        // The second keyword was searched four times but is listed once, after the first.
        assertEquals(List.of("连衣裙", "耳机"), StartTest.texts(history));
        // Tapping a chip repeats its search on the default Taobao screen.
        history.getChildAt(0).performClick();
        opened(shadowOf(again).getNextStartedActivity(), HomeSearchTbActivity.class, "keyWord", "连衣裙");

        // clearing it empties it for good
        again.findViewById(R.id.iv_clear).performClick();
        // The chips go at once from the open screen.
        assertEquals(0, history.getChildCount());
        // Removed from the list before destroying, so tearDown does not destroy this controller
        // again.
        controllers.remove(controllers.size() - 1).pause().stop().destroy();
        HomeSearchActivity cleared = start(HomeSearchActivity.class, open);
        // A fresh screen shows no chips, so the clear persisted.
        assertEquals(0, ((ViewGroup) cleared.findViewById(R.id.fl_history)).getChildCount());

        // from 超值购: its own goods on Taobao, and Tmall for the fourth source
        HomeSearchActivity cz = search(new Intent().putExtra("is_cz", true), "男士");
        // The Taobao results screen for a value-list search, started from the intent the search
        // produced.
        HomeSearchTbActivity czTb = start(HomeSearchTbActivity.class, shadowOf(cz).getNextStartedActivity());
        LocalServer.waitFor(() -> find(czTb.findViewById(R.id.rl_search), "男士运动短裤 速干透气") != null);
        // The casual jacket also holds the keyword, so its absence shows the value-list search is
        // narrower.
        assertNull(find(czTb.findViewById(R.id.rl_search), "男士休闲夹克 春秋薄款"));
        // Picking ll_fx sends the value-list search to the Tmall results screen.
        cz.findViewById(R.id.ll_fx).performClick();
        cz.findViewById(R.id.btn_search).performClick();
        opened(shadowOf(cz).getNextStartedActivity(), HomeSearchTmallActivity.class, "is_cz", true);

        // an empty keyword: the result screen asks for one
        HomeSearchActivity empty = search(open, "");
        // The keyword is empty, so the result screen shows a toast rather than searching.
        HomeSearchTbActivity tb = start(HomeSearchTbActivity.class, shadowOf(empty).getNextStartedActivity());
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        LocalServer.settle();
        // After settling the list is still empty, so no results were loaded.
        assertEquals(0, count(tb.findViewById(R.id.rl_search)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void searchResultsOnEachPlatformHoldTheKeywordAndOpenTheirDetails() throws Exception {
        ShopServer server = LocalServer.get();
        // Adds 20 short dresses; with the 2 seeded ones that gives 22, split 20 + 2 across two
        // pages.
        addGoods(server, "taobao", 1, "连衣裙 短款", 20);
        HomeSearchTbActivity tb = start(HomeSearchTbActivity.class, new Intent().putExtra("keyWord", "连衣裙"));
        RecyclerView list = tb.findViewById(R.id.rl_search);
        LocalServer.waitFor(() -> count(list) == 20);
        assertNull(find(list, "纯棉短袖T恤 女款宽松"));
        scrollToEnd(list);
        LocalServer.waitFor(() -> count(list) == 22);
        tb.findViewById(R.id.ll_sales_volume).performClick();
        // The sales sort starts over at page 1, so the count drops to 20.
        LocalServer.waitFor(() -> count(list) == 20);
        // Scrolled back to the top so the top rows are shown for find.
        list.scrollToPosition(0);
        String[] dresses = {"碎花雪纺连衣裙 夏季新款", "法式复古连衣裙 收腰显瘦"};
        LocalServer.waitFor(() -> find(list, dresses[0]) != null);
        assertEquals(List.of(dresses), order(list, dresses));
        opened(tap(tb, list, dresses[1]), HomeGoodsDetail2Activity.class, "goodsid", "600009");
        // the next page after a re-sort is that sort's page 2 (the two fewest sold)
        scrollToEnd(list);
        // The load-more after the sort brings the sort's page 2, making 22.
        LocalServer.waitFor(() -> count(list) == 22);
        // The second scroll reaches the new end. The least-sold added dress, sales 1, is shown
        // last.
        scrollToEnd(list);
        LocalServer.waitFor(() -> find(list, "连衣裙 短款 1") != null);

        // Each row holds the result screen, the keyword, a goods that must show, a goods that must
        // not, the detail screen and the expected id. Self-run goods use an Integer id under "id",
        // the others a String under "goodsid".
        Object[][] platforms = {
                {HomeSearchTmallActivity.class, "男士", "男士运动短裤 速干透气", "男士休闲夹克 春秋薄款", HomeGoodsDetail2Activity.class, "600004"},
                {HomeSearchPddActivity.class, "锅", "家用不粘炒锅 32cm", "抽纸 24包 整箱", HomePddDetailActivity.class, "700001"},
                {HomeSearchJdActivity.class, "电", "移动电源 20000毫安", "蓝牙耳机 真无线 降噪", HomeJdGoodsDetailActivity.class,
                        "https://item.jd.com/800002.html"},
                {HomeSearchFxctivity.class, "大米", "东北大米 5kg", "压榨花生油 5L", FxSelftProductDetailActivity.class, 3},
        };
        for (Object[] p : platforms) {
            // The self-run search is sent with fromJd 0, every other screen with 1.
            Activity r = start((Class<? extends Activity>) p[0], new Intent().putExtra("keyWord", (String) p[1])
                    .putExtra("fromJd", p[0] == HomeSearchFxctivity.class ? 0 : 1));
            View v = r.getWindow().getDecorView();
            LocalServer.waitFor(() -> find(v, (String) p[2]) != null);
            assertNull(find(v, (String) p[3]));
            Intent detail = tap(r, v, (String) p[2]);
            opened(detail, (Class<?>) p[4], p[4] == FxSelftProductDetailActivity.class ? "id" : "goodsid", p[5]);
        }

        // PDD pages on with PDD goods; JD re-sorts its own goods (the biggest coupon first)
        addGoods(server, "pdd", 0, "炒锅", 21);
        // 21 added pans plus 1 seeded match give 22: 20 on page 1, then 2 more.
        HomeSearchPddActivity pdd = start(HomeSearchPddActivity.class, new Intent().putExtra("keyWord", "锅").putExtra("fromJd", 1));
        RecyclerView pl = pdd.findViewById(R.id.rl_search);
        LocalServer.waitFor(() -> count(pl) == 20);
        scrollToEnd(pl);
        LocalServer.waitFor(() -> count(pl) == 22);
        // The second scroll brings the last added pan into view so it can be tapped.
        scrollToEnd(pl);
        LocalServer.waitFor(() -> find(pl, "炒锅 21") != null);
        opened(tap(pdd, pl, "炒锅 21"), HomePddDetailActivity.class, "goodsid", "pdd0-21");
        HomeSearchJdActivity jd = start(HomeSearchJdActivity.class, new Intent().putExtra("keyWord", "电").putExtra("fromJd", 1));
        RecyclerView jl = jd.findViewById(R.id.rl_search);
        String[] coupon = {"电动牙刷 声波 成人款", "移动电源 20000毫安"};
        // Two JD goods hold the keyword.
        LocalServer.waitFor(() -> count(jl) == 2);
        // ll_qh re-sorts by coupon; the wait is on the whole expected order.
        jd.findViewById(R.id.ll_qh).performClick();
        LocalServer.waitFor(() -> order(jl, coupon).equals(List.of(coupon)));
        opened(tap(jd, jl, coupon[0]), HomeJdGoodsDetailActivity.class, "goodsid", "https://item.jd.com/800003.html");
    }

    @Test
    public void homeFeedPagesTheShownListAndItsTilesOpenTheirScreens() throws Exception {
        ShopServer server = LocalServer.get();
        // 21 added PDD goods plus 3 seeded ones make 24: 20 on the first page, 4 after the
        // load-more.
        addGoods(server, "pdd", 0, "保温杯", 21);
        MainActivity a = start(MainActivity.class, new Intent());
        shadowOf(a).getNextStartedActivity(); // the permission dialog
        View home = page(a, HomeBoutiqueFragment3.class).getView();
        // The PDD list sits in ll_content, the list the home feed shows first.
        RecyclerView pdd = home.findViewById(R.id.ll_content).findViewById(R.id.lv_item);
        LocalServer.waitFor(() -> count(pdd) == 20);
        View top = home.findViewById(R.id.iv_to_top);
        // The outer scroll view reaching its end asks for the shown list's next page.
        scrollToEnd(home.findViewById(R.id.scrollView));
        LocalServer.waitFor(() -> count(pdd) == 24);
        // After the scroll down, the back-to-top button is shown.
        assertTrue(top.isShown());
        // Tapping it brings the scroll back to 0 and hides it again.
        top.performClick();
        assertEquals(0, home.findViewById(R.id.scrollView).getScrollY());
        assertFalse(top.isShown());

        // each banner picture, swiped to and tapped, opens its target; the countdown runs to the next hour
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.asv_banner)).getChildAt(0);
        // Each banner picture is swiped to and tapped, and must start its own target screen.
        opened(tapBanner(a, banner, 0), HomeGoodsDetailActivity.class, "goodsid", "600001");
        opened(tapBanner(a, banner, 1), FxSelftProductDetailActivity.class, "id", 1);
        opened(tapBanner(a, banner, 2), IntegralCaListActivity.class, "label", "hot");
        // An hour of "00" with minutes from 0 to 59 means less than an hour remains.
        assertEquals("00", ((TextView) home.findViewById(R.id.tv_hour)).getText().toString());
        int minutes = Integer.parseInt(((TextView) home.findViewById(R.id.tv_minute)).getText().toString());
        assertTrue(minutes >= 0 && minutes < 60);

        // sign-in asks a logged-out user to log in first, then opens
        home.findViewById(R.id.iv_tosign).performClick();
        // While logged out, sign-in starts login with toActivity 30.
        opened(shadowOf(a).getNextStartedActivity(), MineLoginActivity.class, "toActivity", 30);
        LocalServer.login();
        home.findViewById(R.id.iv_tosign).performClick();
        // After LocalServer.login the same button opens sign-in itself.
        assertEquals(SigninActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeFeedPddChipsSortByPriceAndSales() throws Exception {
        LocalServer.get();
        MainActivity a = start(MainActivity.class, new Intent());
        // The PDD list fragment is reached through page(), wherever it is nested.
        View pdd = page(a, PddListFragment.class).getView();
        String[] titles = {"家用不粘炒锅 32cm", "抽纸 24包 整箱", "新鲜脐橙 5斤装"};
        // order() only holds the titles already shown, so its size reaching 3 means all have
        // loaded.
        LocalServer.waitFor(() -> order(pdd, titles).size() == 3);
        assertEquals(List.of(titles), order(pdd, titles));
        pdd.findViewById(R.id.tv_price).performClick(); // the lowest price first
        // Each chip reloads by request, so the first title changing is awaited before the full
        // order is checked.
        LocalServer.waitFor(() -> order(pdd, titles).get(0).equals(titles[2]));
        assertEquals(List.of(titles[2], titles[1], titles[0]), order(pdd, titles));
        pdd.findViewById(R.id.tv_sales).performClick(); // the best seller first
        LocalServer.waitFor(() -> order(pdd, titles).get(0).equals(titles[1]));
        assertEquals(List.of(titles[1], titles[2], titles[0]), order(pdd, titles));
    }

    @Test
    public void homeFeedPagesTheJdTaobaoTmallAndSelfRunLists() throws Exception {
        ShopServer server = LocalServer.get();
        // 20 added JD goods plus 3 seeded give 23.
        addGoods(server, "jd", 0, "充电宝", 20);
        // 20 added Taobao goods plus 10 seeded give 30.
        addGoods(server, "taobao", 1, "半身裙", 20);
        JsonArray goods = server.data().getAsJsonArray("goods");
        // Marks the last 20 entries, the Taobao goods just added, as Tmall. This relies on running
        // right after that addGoods; with the 5 seeded Tmall goods the Tmall tab holds 25.
        for (int i = goods.size() - 20; i < goods.size(); i++) {
            goods.get(i).getAsJsonObject().addProperty("tmall", true);
        }
        JsonArray products = server.data().getAsJsonArray("products");
        for (int i = 1; i <= 20; i++) {
            // Copies of the first product share its fields but get ids 101 to 120 and their own
            // names. With the 6 seeded products the self-run tab holds 26.
            JsonObject p = products.get(0).getAsJsonObject().deepCopy();
            p.addProperty("id", 100 + i);
            p.addProperty("store_name", "脐橙 " + i);
            products.add(p);
        }
        MainActivity a = start(MainActivity.class, new Intent());
        View home = page(a, HomeBoutiqueFragment3.class).getView();
        NestedScrollView scroll = home.findViewById(R.id.scrollView);
        // JD, Taobao, Tmall (the 20 added and 5 seeded), self-run: 20 goods, the rest on a load-more
        int[] tabs = {R.id.ll_tab2, R.id.ll_tab3, R.id.ll_tab4, R.id.ll_tab5};
        // Totals per tab, in the order of tabs: 23, 30, 25 and 26, each loaded as a page of 20 and
        // then the rest.
        int[] all = {23, 30, 25, 26};
        for (int i = 0; i < tabs.length; i++) {
            // Starting each tab from the top makes the later scroll to the end a real move.
            scroll.scrollTo(0, 0);
            home.findViewById(tabs[i]).performClick();
            // Runs the tab switch before shownList looks for the visible list.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView rv = shownList(home);
            LocalServer.waitFor(() -> count(rv) == 20);
            scrollToEnd(scroll);
            int total = all[i];
            LocalServer.waitFor(() -> count(rv) == total);
        }
    }

    /** The goods list of the tab shown in the home feed. */
    static RecyclerView shownList(View home) {
        // Returns the goods list of the first VISIBLE child of ll_content, or null if none is
        // visible.
        ViewGroup content = home.findViewById(R.id.ll_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
                return content.getChildAt(i).findViewById(R.id.lv_item);
            }
        }
        return null;
    }

    @Test
    public void aCategoryOfIdMinusOneShowsTheOlderHomeFeed() throws Exception {
        ShopServer server = LocalServer.get();
        JsonObject boutique = new JsonObject();
        boutique.addProperty("cid", -1);
        boutique.addProperty("name", "推荐");
        server.data().getAsJsonArray("tbk_categories").add(boutique);
        MainActivity a = start(MainActivity.class, new Intent());
        shadowOf(a).getNextStartedActivity(); // the permission dialog
        // Six tabs means the category tabs, including the added one, have arrived.
        LocalServer.waitFor(() -> ((SlidingTabLayout) a.findViewById(R.id.tablayout)).getTabCount() == 6);
        clickTab(a, "推荐");
        // The fragment is added only after the tab is chosen, so it is awaited.
        LocalServer.waitFor(() -> page(a, HomeBoutiqueFragment.class) != null);
        // its feed: every Taobao goods (the page lies under the pager in ll_mian1, as the code puts it)
        RecyclerView goods = page(a, HomeBoutiqueFragment.class).getView().findViewById(R.id.rv_goods);
        // Ten goods is the count of the seeded Taobao goods.
        LocalServer.waitFor(() -> count(goods) == 10);
    }

    @Test
    public void valueListsKeepToTheirGoodsWhenRecreated() throws Exception {
        LocalServer.get();
        // Built directly and destroyed at the end of the test, outside tearDown.
        ActivityController<HomeCzActivity> c = Robolectric.buildActivity(HomeCzActivity.class, new Intent()).setup();
        // each tab with a 超值购 goods of its list and one of the same list outside 超值购
        Object[][] tabs = {{R.id.ll_tab2, "蓝牙耳机 真无线 降噪", "移动电源 20000毫安"},
                {R.id.ll_tab3, "哑光口红 持久不脱色", "纯棉短袖T恤 女款宽松"}, {R.id.ll_tab4, "每日坚果 混合果仁 750g", "纯棉短袖T恤 女款宽松"},
                {R.id.ll_tab1, "新鲜脐橙 5斤装", "抽纸 24包 整箱"}};
        // Visits each tab once so that each list exists before the screen is recreated. ll_tab1 is
        // visited last.
        for (Object[] t : tabs) {
            c.get().findViewById((int) t[0]).performClick();
        }
        LocalServer.settle();
        // recreate destroys the activity and builds a new one from its saved state.
        c.recreate(); // as on a rotation: each restored list asks for its first page again
        // The decor view is taken from the new activity.
        View cv = c.get().getWindow().getDecorView();
        for (Object[] t : tabs) {
            c.get().findViewById((int) t[0]).performClick();
            // Each tab is shown again and its value-list goods awaited, while the same list's
            // goods from outside the value list must stay absent.
            LocalServer.waitFor(() -> find(cv, (String) t[1]) != null);
            assertNull(find(cv, (String) t[2]));
        }
        c.pause().stop().destroy();
    }

    /** The query of each 9.9 or Tmall goods-list request sent since the log was cleared, sorted. */
    static List<String> listQueries() {
        // Reads the log lines written under the OkHttp tag. It keeps the GET lines for the two
        // list endpoints and strips everything up to the last '?', so only the query remains.
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("OkHttp")) {
            if (l.msg.matches("--> GET .*/(getDTKGoodsList|getNineShippingGoods)\\?.*")) {
                out.add(l.msg.replaceFirst(".*\\?", ""));
            }
        }
        // Requests from several pages may be logged in any order, so the queries are sorted before
        // comparing.
        Collections.sort(out);
        return out;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void nineAndTmallListsSendTheChosenSortAndKeepTheirCategoriesWhenRecreated() throws Exception {
        LocalServer.get();
        // Each row gives a screen and the number of list requests its pages make at start: 2, 5
        // and 4.
        Object[][] screens = {{HomeNineActivity.class, 2}, {HomeTmallActivity.class, 5}, {HomeTmallCsActivity.class, 4}};
        for (Object[] s : screens) {
            // Clearing the log before each screen makes the counts start at zero.
            ShadowLog.clear();
            ActivityController<FragmentActivity> c = Robolectric.buildActivity((Class<FragmentActivity>) s[0], new Intent()).setup();
            LocalServer.waitFor(() -> listQueries().size() == (int) s[1]); // one request a page
            // The queries sent at start, kept to compare against those after recreation.
            List<String> pages = listQueries();
            ShadowLog.clear();
            c.get().findViewById(R.id.ll_sales_volume).performClick(); // the first page, by sales
            // The sales click sends exactly one list request, for the first page.
            LocalServer.waitFor(() -> listQueries().size() == 1);
            // A sort by sales is sent as sort=2.
            assertTrue(s[0] + " " + listQueries(), listQueries().get(0).contains("sort=2"));
            ShadowLog.clear();
            c.recreate(); // as on a rotation: each restored page asks for its own category again
            // After recreation the restored pages make as many requests as at start.
            LocalServer.waitFor(() -> listQueries().size() == (int) s[1]);
            LocalServer.settle();
            // Settling first ensures no late request is missed. The sorted queries must equal
            // those from the first start.
            assertEquals(s[0] + "", pages, listQueries());
            c.pause().stop().destroy();
        }
        // 9.9 pages restored off screen keep their category through a second rotation, and close with it
        ActivityController<HomeNineActivity> nine = Robolectric.buildActivity(HomeNineActivity.class, new Intent()).setup();
        ((ViewPager) nine.get().findViewById(R.id.viewpager)).setCurrentItem(4, false);
        // Two rotations while the pager is on item 4, so the pages near item 0 are restored off
        // screen.
        nine.recreate().recreate();
        // Only the requests made after returning to item 0 are counted.
        ShadowLog.clear();
        ((ViewPager) nine.get().findViewById(R.id.viewpager)).setCurrentItem(0, false);
        LocalServer.waitFor(() -> listQueries().size() == 2);
        // These two queries show that both pages still hold their category after the rotations.
        assertEquals(List.of("nineCid=-1&sort=0", "nineCid=1&sort=0"), listQueries());
        // Destroyed directly, as this controller is not in the shared list.
        nine.pause().stop().destroy();
    }
}
