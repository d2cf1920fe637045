package com.alvevia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.ui.mine.MineFragment3;
import com.alvevia.shop.ui.mine.collection.CollectionActivity;
import com.alvevia.shop.ui.mine.collection.CollectionGoodsItemFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.ShopServer;

/** The mine hub and the screens it opens: collections, visits, messages, feedback, WeChat entries, the newcomer reward. */
@RunWith(RobolectricTestRunner.class)
public class MineHubJobsTest {
    private ShopServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.get();
        LocalServer.login();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** MainActivity on the mine tab, its data loaded. */
    private MineFragment3 mine() throws Exception {
        MainActivity a = open(MainActivity.class, new Intent());
        LocalServer.settle();
        shadowOf(a).getNextStartedActivity(); // the permission dialog of the start
        a.llTab5.performClick();
        MineFragment3 f = fragment(a, MineFragment3.class);
        LocalServer.waitFor(() -> StartTest.texts(f.getView()).contains("小欧"));
        return f;
    }

    /** Taps the view of this id on the mine tab and returns the screen it starts. */
    private Intent tap(MineFragment3 f, int viewId) {
        f.getView().findViewById(viewId).performClick();
        return shadowOf(f.getActivity()).getNextStartedActivity();
    }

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
        list.getChildAt(0).performClick(); // the newest: the nougat
        a.findViewById(R.id.tv_delete).performClick();
        Dialog confirm = MainActivityTest.dialogWith(R.id.tv_confirm);
        confirm.findViewById(R.id.tv_confirm).performClick();
        LocalServer.waitFor(() -> !StartTest.texts(goods.getView()).contains("手工牛轧糖 500g 礼盒装"));
        assertEquals(List.of("600006"), collected(1));
        assertFalse(confirm.isShowing());
    }
}
