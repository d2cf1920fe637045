/*
 * Walks the international section under Robolectric against the local shop server. It covers the
 * section's home, a brand shop, a product with its coupon and option sheet, the category pager,
 * search and the shop list. A single controller field holds the open screen. open() destroys the
 * previous screen before building the next, so each test moves through screens one at a time, and
 * tearDown destroys the last one. Views are looked up through the window's decor view with find
 * and row, both given shown texts. Two tests change what the pager goes through: one recreates the
 * activity, the other adds categories and holds the server's monitor while pages are torn down.
 */
package com.alvevia.shop;

import static android.os.Looper.getMainLooper;
import static com.alvevia.shop.CommunityJobsTest.find;
import static com.alvevia.shop.CommunityJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.alvevia.shop.ui.home.international.InternationalActivity;
import com.alvevia.shop.ui.home.international.InternationalProductDetailActivity;
import com.alvevia.shop.ui.home.international.InternationalProductListActivity;
import com.alvevia.shop.ui.home.international.InternationalSearchActivity;
import com.alvevia.shop.ui.home.international.InternationalShopActivity;
import com.alvevia.shop.ui.home.international.InternationalShopDetailActivity;
import com.alvevia.shop.ui.cart.SubmitOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** International brands: the section's home, a brand shop, a product and buying it. */
@RunWith(RobolectricTestRunner.class)
public class InternationalJobsTest {
    /**
     * The controller of the one screen open now. open() and tearDown both take it through pause,
     * stop and destroy, so no screen stays live across steps or tests.
     */
    private ActivityController<? extends Activity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        if (controller != null) {
            // The previous screen is destroyed before the next is built, so only one screen of a
            // test runs at a time.
            controller.pause().stop().destroy();
        }
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controller = c;
        // settle lets the new screen's first requests complete before the screen is returned.
        LocalServer.settle();
        return c.get();
    }

    private static View root(Activity a) {
        // The decor view is the root of the whole window, so text lookups reach views outside the
        // content layout too.
        return a.getWindow().getDecorView();
    }

    @Test
    public void brandShopOpensFromTheSectionAndItsProductIsBought() throws Exception {
        LocalServer.get();
        LocalServer.login();
        InternationalActivity home = open(InternationalActivity.class, new Intent());
        RecyclerView types = root(home).findViewById(R.id.rv_type);
        // The section home counts as ready once three types are listed and both a hall name and a
        // product title show.
        LocalServer.waitFor(() -> types.getAdapter().getItemCount() == 3 && find(root(home), "澳洲馆") != null
                && find(root(home), "澳洲羊毛靴 经典款") != null);
        row(root(home).findViewById(R.id.rv_shopdata), "南十字羊毛").performClick();
        Intent shopIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(InternationalShopDetailActivity.class.getName(), shopIntent.getComponent().getClassName());

        InternationalShopDetailActivity shop = open(InternationalShopDetailActivity.class, shopIntent);
        LocalServer.waitFor(() -> find(root(shop), "悉尼乔治街100号") != null && find(root(shop), "配饰") != null);
        // The address row opens the map with the shop's coordinates; only the latitude is checked,
        // to within 1e-9.
        shop.findViewById(R.id.ll_address).performClick();
        Intent map = shadowOf(shop).getNextStartedActivity();
        assertEquals(BaiduMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(-33.87, map.getDoubleExtra("lat", 0), 1e-9);
        RecyclerView products = root(shop).findViewById(R.id.rv_products);
        LocalServer.waitFor(() -> products.getAdapter().getItemCount() == 2);
        row(products, "澳洲羊毛靴 经典款").performClick();
        Intent productIntent = shadowOf(shop).getNextStartedActivity();
        assertEquals(InternationalProductDetailActivity.class.getName(), productIntent.getComponent().getClassName());
        // The product is opened by its numeric id, 201.
        assertEquals(201, productIntent.getIntExtra("id", 0));

        InternationalProductDetailActivity product = open(InternationalProductDetailActivity.class, productIntent);
        LocalServer.waitFor(() -> find(root(product), "澳洲羊毛靴 经典款") != null);
        // Taking the coupon changes the button's text in place; the text is checked right after
        // the success toast.
        product.findViewById(R.id.tv_getcounp).performClick();
        LocalServer.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已领取", ((android.widget.TextView) product.findViewById(R.id.tv_getcounp)).getText().toString());
        product.findViewById(R.id.rl_sku).performClick();
        // The option sheet is a dialog; its root view is kept so the taps below reach both its buy
        // button and its options.
        View sheet = MainActivityTest.dialogWith(R.id.btn_dia_buy).findViewById(R.id.btn_dia_buy).getRootView();
        sheet.findViewById(R.id.btn_dia_buy).performClick();
        // Buying with no option chosen is refused at once with a toast, without waiting for the
        // options.
        assertEquals("请选择商品类型", ShadowToast.getTextOfLatestToast());
        LocalServer.waitFor(() -> find(sheet, "38") != null);
        // After the option 38 is picked, the buy goes through to order submission with a non-empty
        // cartId.
        find(sheet, "38").performClick();
        sheet.findViewById(R.id.btn_dia_buy).performClick();
        LocalServer.waitFor(() -> shadowOf(product).peekNextStartedActivity() != null);
        Intent order = shadowOf(product).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(false, order.getStringExtra("cartId").isEmpty());
    }

    @Test
    public void aProductOfTheOtherShopIsBoughtInTheOptionPicked() throws Exception {
        LocalServer.get();
        LocalServer.login();
        // Opened directly on shop 2, without the section home.
        InternationalShopDetailActivity shop = open(InternationalShopDetailActivity.class, new Intent().putExtra("id", 2));
        RecyclerView products = root(shop).findViewById(R.id.rv_products);
        LocalServer.waitFor(() -> find(products, "日本保温杯 480ml") != null);
        row(products, "日本保温杯 480ml").performClick();
        InternationalProductDetailActivity product = open(InternationalProductDetailActivity.class, shadowOf(shop).getNextStartedActivity());
        LocalServer.waitFor(() -> find(root(product), "日本保温杯 480ml") != null);
        product.findViewById(R.id.rl_sku).performClick();
        View sheet = MainActivityTest.dialogWith(R.id.btn_dia_buy).findViewById(R.id.btn_dia_buy).getRootView();
        LocalServer.waitFor(() -> find(sheet, "黑色") != null);
        // The option 黑色 is picked before buying, and the order screen must follow.
        find(sheet, "黑色").performClick();
        sheet.findViewById(R.id.btn_dia_buy).performClick();
        LocalServer.waitFor(() -> shadowOf(product).peekNextStartedActivity() != null);
        assertEquals(SubmitOrderActivity.class.getName(), shadowOf(product).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryPageSwitchesDirectAndPresaleAndTheSearchKeepsItsHistory() throws Exception {
        LocalServer.get();
        InternationalProductListActivity list = open(InternationalProductListActivity.class, new Intent().putExtra("id", 1));
        ViewPager pager = list.findViewById(R.id.viewpager);
        // Opening with category id 1 must select page 1 once the categories arrive.
        LocalServer.waitFor(() -> pager.getAdapter() != null && pager.getCurrentItem() == 1);
        // instantiateItem is used to reach the fragment at page 1 and its view.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        View products = page.findViewById(R.id.ll_list);
        LocalServer.waitFor(() -> find(products, "澳洲羊毛靴 经典款") != null);
        // At first only one of the two titles shows. The iv_qg tap switches the page to the other
        // list, swapping which title is present.
        assertNull(find(products, "澳洲羊毛围巾"));
        page.findViewById(R.id.iv_qg).performClick();
        LocalServer.waitFor(() -> find(products, "澳洲羊毛围巾") != null && find(products, "澳洲羊毛靴 经典款") == null);

        InternationalSearchActivity search = open(InternationalSearchActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.et_keyword)).setText("羊毛");
        // Searching the keyword lists both products; ll_shop then switches the results to shops.
        search.findViewById(R.id.btn_search).performClick();
        LocalServer.waitFor(() -> find(root(search), "澳洲羊毛围巾") != null && find(root(search), "澳洲羊毛靴 经典款") != null);
        search.findViewById(R.id.ll_shop).performClick();
        LocalServer.waitFor(() -> find(root(search), "南十字羊毛") != null);
        // the keyword is kept as history for the next search
        InternationalSearchActivity again = open(InternationalSearchActivity.class, new Intent());
        // The first search screen was destroyed by open(), so the history shown here comes from
        // what the app stored, not from that screen's state.
        assertNotNull(find(again.findViewById(R.id.fl_history), "羊毛"));
    }

    @Test
    public void shopListShowsTheShopsOfTheTypeItWasOpenedOn() throws Exception {
        LocalServer.get();
        // Position 2 opens on a type with one shop; tapping the 全部 type row widens the list to
        // two.
        InternationalShopActivity shops = open(InternationalShopActivity.class, new Intent().putExtra("position", 2));
        RecyclerView list = shops.findViewById(R.id.rv_data);
        LocalServer.waitFor(() -> list.getAdapter().getItemCount() == 1 && find(list, "富士生活馆") != null);
        row(shops.findViewById(R.id.rv_type), "全部").performClick();
        LocalServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void categoryPagesKeepTheirCategoryWhenRecreated() throws Exception {
        LocalServer.get();
        InternationalProductListActivity list = open(InternationalProductListActivity.class, new Intent().putExtra("id", 2));
        // Category id 2 selects page 2.
        LocalServer.waitFor(() -> ((ViewPager) list.findViewById(R.id.viewpager)).getCurrentItem() == 2);
        controller.recreate(); // as on a rotation
        // recreate replaces the activity, so the pager is read again from controller.get() rather
        // than from the old instance.
        ViewPager pager = controller.get().findViewById(R.id.viewpager);
        LocalServer.waitFor(() -> pager.getAdapter() != null && pager.getCurrentItem() == 2);
        View products = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView().findViewById(R.id.ll_list);
        LocalServer.waitFor(() -> find(products, "日本保温杯 480ml") != null);
        // settle lets any late answers land before the check that the other category's product
        // never appears on this page.
        LocalServer.settle();
        assertNull(find(products, "澳洲羊毛靴 经典款")); // the other category's
    }

    @Test
    public void aPageRebuiltWhileItsNextProductsLoadDropsThem() throws Exception {
        ShopServer server = LocalServer.get();
        JsonArray categories = server.data().getAsJsonArray("intl_categories");
        for (int i = 3; i <= 6; i++) { // seven tabs: the pager takes down a page five away
            // deepCopy keeps each added category separate from the first, whose own id stays
            // unchanged.
            JsonObject c = categories.get(0).getAsJsonObject().deepCopy();
            c.addProperty("id", i);
            categories.add(c);
        }
        InternationalProductListActivity list = open(InternationalProductListActivity.class, new Intent());
        ViewPager pager = list.findViewById(R.id.viewpager);
        // The four copies bring the pager to seven pages.
        LocalServer.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 7);
        View products = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.ll_list);
        LocalServer.waitFor(() -> find(products, "澳洲羊毛靴 经典款") != null);
        synchronized (server) { // the next products wait until the user has gone to the last tab and back
            ReferralJobsTest.pullUp(products.findViewById(R.id.rv_list), products.findViewById(R.id.refreshLayout));
            // With false, setCurrentItem switches without a scroll animation. Idling the main
            // looper lets the pager destroy page 0's view and rebuild it on the way back, while
            // the monitor stays held.
            pager.setCurrentItem(6, false);
            shadowOf(getMainLooper()).idle();
            pager.setCurrentItem(0, false);
            shadowOf(getMainLooper()).idle();
        }
        // Once the monitor is released, the held answer can arrive; settle lets it land.
        LocalServer.settle();
        // The page's view is looked up again because the old one was replaced; it must still show
        // its first product after the late answer.
        View again = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.ll_list);
        LocalServer.waitFor(() -> find(again, "澳洲羊毛靴 经典款") != null);
    }
}
