package com.alvevia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.ui.home.HomeBoutiqueFragment3;
import com.alvevia.shop.ui.home.HomeGoodsDetail2Activity;
import com.alvevia.shop.ui.home.HomeJdGoodsDetailActivity;
import com.alvevia.shop.ui.home.HomeOtherFragment;
import com.alvevia.shop.ui.home.HomePddDetailActivity;
import com.alvevia.shop.ui.home.HomeTuanUWebViewActivity;
import com.alvevia.shop.ui.fxself.FxSelftProductDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.ShopServer;

/** Browsing affiliate goods: the home feed, platform lists, curated channels, categories, search. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** The page of this type that the activity (or one of its fragments) holds. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(FragmentActivity a, Class<T> type) {
        List<Fragment> all = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) {
                return (T) all.get(i);
            }
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    /** Taps the list item that shows this text and gives the screen it started. */
    static Intent tap(Activity a, View root, String text) {
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    static View find(View v, String text) {
        if (v.isShown() && v instanceof TextView && ((TextView) v).getText().toString().trim().endsWith(text)) {
            return v;
        }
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
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getExtras().get(key));
    }

    @Test
    public void homeFeedShowsTheTabsTilesAndPlatformListsAndOpensEachDetail() throws Exception {
        LocalServer.get();
        MainActivity a = start(MainActivity.class, new Intent());
        shadowOf(a).getNextStartedActivity(); // the permission dialog
        HomeBoutiqueFragment3 home = page(a, HomeBoutiqueFragment3.class);
        LocalServer.waitFor(() -> StartTest.texts(home.getView()).contains("新人注册即送铜板，购物再返现")
                && find(home.getView(), "抽纸 24包 整箱") != null);
        opened(tap(a, home.getView(), "家用不粘炒锅 32cm"), HomePddDetailActivity.class, "goodsid", "700001");

        String[][] tabs = {{"蓝牙耳机 真无线 降噪", "https://item.jd.com/800001.html"},
                {"碎花雪纺连衣裙 夏季新款", "600001"}, {"纯棉短袖T恤 女款宽松", "600002"}, {"赣南脐橙 10斤装", null}};
        Class<?>[] details = {HomeJdGoodsDetailActivity.class, HomeGoodsDetail2Activity.class,
                HomeGoodsDetail2Activity.class, FxSelftProductDetailActivity.class};
        int[] tabIds = {R.id.ll_tab2, R.id.ll_tab3, R.id.ll_tab4, R.id.ll_tab5};
        for (int i = 0; i < tabs.length; i++) {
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

        View tuanU = home.getView().findViewById(R.id.ll_tuanu);
        assertTrue(tuanU.isShown());
        tuanU.performClick();
        opened(shadowOf(a).getNextStartedActivity(), HomeTuanUWebViewActivity.class, "title", "团U");
    }
}
