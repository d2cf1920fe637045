package com.alvevia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.bean.home.international.InternationalType;
import com.alvevia.shop.ui.cart.SubmitOrderActivity;
import com.alvevia.shop.ui.fxself.FxSelfActivity;
import com.alvevia.shop.ui.fxself.FxSelfListActivity;
import com.alvevia.shop.ui.fxself.FxSelfSearchActivity;
import com.alvevia.shop.ui.fxself.FxSelftProductDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.ShopServer;

/** The self-run mall, buying: storefront, product detail, cart, submit and pay, address book. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.get();
        LocalServer.login();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        LocalServer.settle();
        return a;
    }

    /** The activity the screen started (it must be of this class), built and settled. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** The shown view holding exactly this text, or null. */
    static View withText(View v, String text) {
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
        View v = withText(root, text);
        assertNotNull(text + " not shown in " + StartTest.texts(root), v);
        while (!v.hasOnClickListeners() && v != root) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static List<String> texts(Activity a) {
        return StartTest.texts(a.getWindow().getDecorView());
    }

    private static int count(Activity a, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(listId)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private JsonObject user() {
        return server.user(LocalServer.MOBILE);
    }

    private int rows(String table, String key, int value) {
        int n = 0;
        for (JsonElement e : server.data().getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsInt() == value) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void storefrontListsAndSearch() throws Exception {
        FxSelfActivity self = open(FxSelfActivity.class, new Intent());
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
        LocalServer.waitFor(() -> count(jd, R.id.rv_list) == 2);
        assertTrue(texts(jd).containsAll(List.of("进口香蕉 3斤装", "洗衣凝珠 52颗")));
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
        FxSelftProductDetailActivity detail = open(FxSelftProductDetailActivity.class, new Intent().putExtra("id", 1));
        LocalServer.waitFor(() -> "有货".equals(text(detail, R.id.tv_hasgoods)));
        assertEquals("赣南脐橙 10斤装", text(detail, R.id.tv_title));
        assertEquals("5斤装", text(detail, R.id.tv_sku));
        assertEquals("2", text(detail, R.id.tv_cart_num));
        assertTrue(text(detail, R.id.tv_address).startsWith("北京市北京市朝阳区"));

        detail.findViewById(R.id.iv_getcounp).performClick();
        LocalServer.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, rows("user_coupons", "uid", 10001));
        detail.findViewById(R.id.iv_collect).performClick();
        LocalServer.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, user().getAsJsonArray("collections").get(0).getAsJsonObject().get("type").getAsInt());

        // the SKU sheet: pick 10斤装, one more, into the cart
        detail.findViewById(R.id.ll_cart).performClick();
        Dialog sheet = MainActivityTest.dialogWith(R.id.ry_main);
        assertNotNull(sheet);
        LocalServer.settle();
        click(sheet.findViewById(R.id.ry_main), "10斤装");
        assertEquals("已选：10斤装", ((TextView) sheet.findViewById(R.id.tv_dia_select)).getText().toString());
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
}
