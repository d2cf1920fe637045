package com.alvevia.shop;

import static com.alvevia.shop.CommunityJobsTest.collected;
import static com.alvevia.shop.CommunityJobsTest.find;
import static com.alvevia.shop.CommunityJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.ui.store.StoreDetailActivity;
import com.alvevia.shop.ui.store.StoreFragment;
import com.alvevia.shop.ui.store.StoreGoodsSelfDetailActivity;
import com.alvevia.shop.ui.store.StoreQualificationsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** The offline-store tab (MainActivity's third tab), a store's page and its goods. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    private ActivityController<? extends Activity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controller = c;
        LocalServer.settle();
        return c.get();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void storeTabSearchesSortsAndOpensAStore() throws Exception {
        LocalServer.get();
        MainActivity a = open(MainActivity.class, new Intent());
        shadowOf(a).clearNextStartedActivities();
        a.llTab3.performClick();
        View page = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof StoreFragment) {
                page = f.getView();
            }
        }
        View root = page;
        RecyclerView list = root.findViewById(R.id.lv_store);
        LocalServer.waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("未定位", ((TextView) root.findViewById(R.id.tv_address)).getText().toString());

        // spend per head, lowest first
        root.findViewById(R.id.tv_amount).performClick();
        LocalServer.waitFor(() -> find(list.getChildAt(0), "邻家便利超市") != null);
        // a type
        RecyclerView types = root.findViewById(R.id.gv_type);
        row(types, "丽人").performClick();
        LocalServer.waitFor(() -> list.getAdapter().getItemCount() == 1 && find(list, "悦美美甲") != null);
        // a keyword, among all the stores of that type
        EditText search = root.findViewById(R.id.et_search);
        search.setText("面馆");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LocalServer.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_empty_content).getVisibility());
        row(types, "美食").performClick();
        LocalServer.waitFor(() -> list.getAdapter().getItemCount() == 1 && find(list, "老街面馆") != null);

        row(list, "老街面馆").performClick();
        Intent detail = next(a);
        assertEquals(StoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("id", 0));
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
        LocalServer.waitFor(() -> collected(server, 2, "1"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        root.findViewById(R.id.ll_phone).performClick();
        Dialog call = MainActivityTest.dialogWith(R.id.tv_phone);
        call.findViewById(R.id.tv_phone).performClick();
        Intent dial = next(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-00000001", dial.getData().toString());

        root.findViewById(R.id.rl_des).performClick();
        Intent map = next(a);
        assertEquals(BaiduMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(30.259, map.getDoubleExtra("lat", 0), 1e-9);

        root.findViewById(R.id.ll_more).performClick();
        Intent licence = next(a);
        assertEquals(StoreQualificationsActivity.class.getName(), licence.getComponent().getClassName());
        controller.pause().stop().destroy();
        controller = null;

        // opened again: collected, and the tap cancels
        StoreDetailActivity again = open(StoreDetailActivity.class, intent);
        LocalServer.waitFor(() -> find(again.getWindow().getDecorView(), "老街面馆") != null);
        again.findViewById(R.id.iv_collect).performClick();
        LocalServer.waitFor(() -> !collected(server, 2, "1"));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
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
        assertTrue(find(goodsTab, "冰镇酸梅汤") == null);
        row(goodsTab, "招牌牛肉面").performClick();
        Intent goods = next(a);
        assertEquals(StoreGoodsSelfDetailActivity.class.getName(), goods.getComponent().getClassName());
        controller.pause().stop().destroy();

        StoreGoodsSelfDetailActivity d = open(StoreGoodsSelfDetailActivity.class, goods);
        LocalServer.waitFor(() -> find(d.getWindow().getDecorView(), "招牌牛肉面") != null);
        assertEquals("¥28", ((TextView) d.findViewById(R.id.tv_price)).getText().toString());
    }
}
