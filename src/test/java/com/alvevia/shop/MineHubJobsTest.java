package com.alvevia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.ui.home.HomeGoodsDetail2Activity;
import com.alvevia.shop.ui.message.MessageActivity;
import com.alvevia.shop.ui.message.MessageServiceActivity;
import com.alvevia.shop.ui.message.MessageServiceDetailActivity;
import com.alvevia.shop.ui.message.MessageSysActivity;
import com.alvevia.shop.ui.message.MessageSysDetailActivity;
import com.alvevia.shop.ui.mine.MineCustomerActivity;
import com.alvevia.shop.ui.mine.MineFragment3;
import com.alvevia.shop.ui.mine.collection.CollectionActivity;
import com.alvevia.shop.ui.mine.collection.CollectionGoodsItemFragment;
import com.alvevia.shop.ui.mine.visit.VisitListActivity;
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
import org.robolectric.shadows.ShadowToast;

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

    /** Taps the list row showing this text. */
    private static void tapRow(RecyclerView list, String text) {
        for (int k = 0; k < list.getChildCount(); k++) {
            if (StartTest.texts(list.getChildAt(k)).contains(text)) {
                list.getChildAt(k).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void visitHistoryOpensItsGoodsAndDeletesInManageMode() throws Exception {
        Intent intent = tap(mine(), R.id.ll_visit);
        VisitListActivity a = open(VisitListActivity.class, intent);
        RecyclerView list = a.findViewById(R.id.rv_data);
        LocalServer.waitFor(() -> StartTest.texts(list).contains("男士休闲夹克 春秋薄款"));
        assertTrue(StartTest.texts(list).contains("纯棉短袖T恤 女款宽松"));

        tapRow(list, "男士休闲夹克 春秋薄款");
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeGoodsDetail2Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("600003", detail.getStringExtra("goodsid"));

        a.findViewById(R.id.btn_right).performClick();
        a.findViewById(R.id.tv_delete).performClick();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        tapRow(list, "男士休闲夹克 春秋薄款");
        a.findViewById(R.id.tv_delete).performClick();
        MainActivityTest.dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        LocalServer.waitFor(() -> !StartTest.texts(list).contains("男士休闲夹克 春秋薄款"));
        List<String> left = new ArrayList<>();
        for (JsonElement v : server.data().getAsJsonArray("visits")) {
            left.add(v.getAsJsonObject().get("goods_id").getAsString());
        }
        assertEquals(List.of("600002"), left);
    }

    @Test
    public void messagesListAndAreMarkedReadWhenOpened() throws Exception {
        Intent intent = tap(mine(), R.id.iv_notice);
        MessageActivity hub = open(MessageActivity.class, intent);
        hub.findViewById(R.id.ll_wx).performClick();
        assertEquals(MineCustomerActivity.class.getName(), started(hub));

        hub.findViewById(R.id.ll_service).performClick();
        MessageServiceActivity service = open(MessageServiceActivity.class, shadowOf(hub).getNextStartedActivity());
        RecyclerView list = service.findViewById(R.id.rv_list);
        LocalServer.waitFor(() -> StartTest.texts(list).contains("订单已发货"));
        assertTrue(StartTest.texts(list).contains("铜板到账"));
        tapRow(list, "订单已发货");
        MessageServiceDetailActivity detail = open(MessageServiceDetailActivity.class, shadowOf(service).getNextStartedActivity());
        assertEquals("您购买的赣南脐橙 10斤装已发货，请留意查收。", ((TextView) detail.findViewById(R.id.tv_message)).getText().toString());
        JsonObject notice = server.data().getAsJsonArray("user_notices").get(0).getAsJsonObject();
        LocalServer.waitFor(() -> notice.get("is_see").getAsInt() == 1);

        hub.findViewById(R.id.ll_system).performClick();
        MessageSysActivity sys = open(MessageSysActivity.class, shadowOf(hub).getNextStartedActivity());
        RecyclerView sysList = sys.findViewById(R.id.rv_list);
        LocalServer.waitFor(() -> StartTest.texts(sysList).contains("今晚0点至2点系统维护"));
        assertTrue(StartTest.texts(sysList).contains("新人福利上线"));
        tapRow(sysList, "新人福利上线");
        MessageSysDetailActivity sysDetail = open(MessageSysDetailActivity.class, shadowOf(sys).getNextStartedActivity());
        assertEquals("新用户注册即可领取新人铜板，可在铜板商城兑换好物。", ((TextView) sysDetail.findViewById(R.id.tv_message)).getText().toString());
        LocalServer.waitFor(() -> server.data().has("system_notice_reads"));
        assertEquals(2, server.data().getAsJsonArray("system_notice_reads").get(0).getAsJsonObject().get("id").getAsInt());
    }
}
