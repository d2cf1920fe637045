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
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.ui.ImageLookActivity;
import com.alvevia.shop.ui.home.HomeGoodsDetail2Activity;
import com.alvevia.shop.ui.home.HomeGoodsDetailActivity;
import com.alvevia.shop.ui.mine.MineAuthActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** Goods details of Taobao/Tmall, JD and PDD: what they show, collect, share and the buy hand-offs. */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String clip() {
        ClipboardManager c = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return c.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The goods ids of the user's collection records of type 1. */
    private static List<String> collected(ShopServer server) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : server.user(LocalServer.MOBILE).getAsJsonArray("collections")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("type").getAsInt() == 1) {
                out.add(c.get("item_id").getAsString());
            }
        }
        return out;
    }

    private static String started(Activity a) {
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
        assertEquals("600003", server.data().getAsJsonArray("visits").get(0).getAsJsonObject().get("goods_id").getAsString());
        // the other Taobao goods, those of its category first
        assertEquals(7, similar.getAdapter().getItemCount());

        a.findViewById(R.id.id_colloect).performClick();
        LocalServer.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("600003"), collected(server));
        a.findViewById(R.id.id_colloect).performClick();
        LocalServer.waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collected(server).isEmpty());

        // the banner opens the image preview; a similar goods its own detail; home goes back to the tabs
        ViewGroup pages = (ViewGroup) ((Banner) a.findViewById(R.id.asv_banner)).getChildAt(0);
        LocalServer.waitFor(() -> pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        assertEquals(ImageLookActivity.class.getName(), started(a));
        similar.measure(0, 0);
        similar.layout(0, 0, 1000, 4000);
        similar.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("600004", next.getStringExtra("goodsid"));
        a.findViewById(R.id.rl1_home).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
