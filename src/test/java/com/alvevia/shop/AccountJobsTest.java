package com.alvevia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvevia.shop.bean.BusMsg;
import com.alvevia.shop.ui.WebViewActivity;
import com.alvevia.shop.ui.mine.MineAuthActivity;
import com.alvevia.shop.ui.mine.MineGetCopperplateActivity;
import com.alvevia.shop.ui.mine.MineLoginActivity;
import com.alvevia.shop.ui.mine.collection.CollectionActivity;
import com.alvevia.shop.ui.mine.copperplate.MineCopperplateActivity;
import com.alvevia.shop.ui.mine.feedback.FeedBackActivity;
import com.alvevia.shop.ui.mine.order.MineOrderActivity;
import com.alvevia.shop.ui.mine.profit.MineProfitActivity;
import com.alvevia.shop.ui.mine.share.MineShareActivity;
import com.alvevia.shop.ui.mine.spread.SpreadListActivity;
import com.alvevia.shop.ui.mine.visit.VisitListActivity;
import com.alvevia.shop.ui.mine.withdraw.MineWithdrawActivity;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** The account jobs: log in, WeChat login, register, passwords, phone, profile, close account, payout accounts. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private ShopServer server;
    private final Events events = new Events();

    /** What the screens post on the EventBus. */
    public static class Events {
        final List<Object> posted = new ArrayList<>();

        @Subscribe
        public void on(String s) {
            posted.add(s);
        }

        @Subscribe
        public void on(BusMsg m) {
            posted.add("BusMsg " + m.getMsgId() + "," + m.getMsgSate());
        }
    }

    @Before
    public void setUp() throws Exception {
        server = LocalServer.get();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    // helpers

    /** The next screen the app started (permission requests aside), or null. */
    static Intent next() {
        Intent i;
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (i != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction()));
        return i;
    }

    /** Opens the screen that the app started, with the intent it started it with. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Class<T> screen) {
        Intent i = next();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** A user's tap: only a clickable view takes it. */
    static void tap(View v) {
        assertTrue("not clickable", v.isClickable());
        v.performClick();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps and waits for the toast that the server's answer brings. */
    static String toastAfter(View v) throws InterruptedException {
        ShadowToast.reset();
        tap(v);
        LocalServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static String token() {
        return SpUtil.getUserToken(RuntimeEnvironment.getApplication());
    }

    /** The login screen as a screen opens it for the given "go to" code. */
    static MineLoginActivity loginScreen(int code) {
        IntentUtil.jumpToLoginAcitivity(RuntimeEnvironment.getApplication(), code);
        return open(MineLoginActivity.class);
    }

    /** Logs in on the login screen; returns the toast. */
    static String logIn(MineLoginActivity a, String mobile, String pwd) throws InterruptedException {
        type(a, R.id.et_moblie, mobile);
        type(a, R.id.et_pwd, pwd);
        return toastAfter(a.findViewById(R.id.btn_login));
    }

    // log in

    @Test
    public void logInWithPhoneAndPasswordKeepsTheSessionAndClosesTheScreen() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LocalServer.settle();
        main.get().llTab5.performClick();
        main.pause();
        MineLoginActivity a = open(MineLoginActivity.class);
        assertEquals("登录成功", logIn(a, LocalServer.MOBILE, LocalServer.PASSWORD));
        assertTrue(a.isFinishing());
        assertEquals(server.user(LocalServer.MOBILE).get("uid").getAsString(), SpUtil.getUserId(a));
        assertEquals(0, SpUtil.get(a, "taobao", -1));
        assertTrue(events.posted.contains("400"));
        assertNull(next());
        // back on the main screen, the mine tab reads the user with the kept token
        main.resume();
        main.get().llTab5.performClick();
        assertNull(next());
        LocalServer.waitFor(() -> StartTest.texts(main.get().findViewById(R.id.ll_user)).contains("小欧"));
    }

    @Test
    public void afterLoginEachGoToCodeOpensItsScreen() throws Exception {
        Object[][] cases = {
                {1, MineWithdrawActivity.class, null}, {2, CollectionActivity.class, null},
                {3, MineOrderActivity.class, null}, {4, MineOrderActivity.class, 1}, {5, MineOrderActivity.class, 2},
                {6, MineOrderActivity.class, 3}, {7, CollectionActivity.class, 0}, {8, CollectionActivity.class, 1},
                {9, CollectionActivity.class, 2}, {10, MineAuthActivity.class, null}, {11, MineProfitActivity.class, null},
                {12, MineGetCopperplateActivity.class, null}, {15, MineCopperplateActivity.class, null},
                {16, VisitListActivity.class, null}, {17, SpreadListActivity.class, null},
                {18, FeedBackActivity.class, null}, {19, MineShareActivity.class, null},
        };
        for (Object[] c : cases) {
            MineLoginActivity a = loginScreen((Integer) c[0]);
            assertEquals("登录成功", logIn(a, LocalServer.MOBILE, LocalServer.PASSWORD));
            Intent opened = next();
            assertEquals("code " + c[0], ((Class<?>) c[1]).getName(), opened.getComponent().getClassName());
            assertEquals("code " + c[0], c[2] == null ? -1 : (int) (Integer) c[2], opened.getIntExtra("selectTab", -1));
            assertTrue(a.isFinishing());
        }
        for (int code : new int[]{0, 13, 14, 20}) {
            events.posted.clear();
            MineLoginActivity a = loginScreen(code);
            logIn(a, LocalServer.MOBILE, LocalServer.PASSWORD);
            assertNull("code " + code, next());
            assertTrue(a.isFinishing());
            assertEquals("code " + code, code == 13 ? List.of("400", "200")
                    : code == 20 ? List.of("400", "BusMsg 7,200") : List.of("400"), events.posted);
        }
    }

    @Test
    public void wrongPasswordUnknownPhoneAndShortFieldsDoNotLogIn() throws Exception {
        MineLoginActivity a = loginScreen(1);
        assertEquals("密码错误", logIn(a, LocalServer.MOBILE, "secret2"));
        assertEquals("该手机号未注册", logIn(a, "13900000999", LocalServer.PASSWORD));
        assertFalse(a.isFinishing());
        assertNull(token());
        assertNull(next());
        type(a, R.id.et_moblie, LocalServer.MOBILE);
        type(a, R.id.et_pwd, "");
        assertFalse(a.findViewById(R.id.btn_login).isClickable());
        type(a, R.id.et_pwd, "12345");
        assertFalse(a.findViewById(R.id.btn_login).isClickable());
        type(a, R.id.et_moblie, "1390000000");
        type(a, R.id.et_pwd, LocalServer.PASSWORD);
        assertFalse(a.findViewById(R.id.btn_login).isClickable());
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() throws Exception {
        MineLoginActivity a = loginScreen(0);
        TextView agreement = a.findViewById(R.id.tv_agreement);
        Spanned text = (Spanned) agreement.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        int[] types = {500, 300};
        String[] titles = {"《用户注册服务协议》", "《用户隐私协议》"};
        for (int k = 0; k < 2; k++) {
            assertEquals(titles[k], text.subSequence(text.getSpanStart(links[k]), text.getSpanEnd(links[k])).toString());
            links[k].onClick(agreement);
            Intent page = next();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(types[k], page.getIntExtra("type", 0));
        }
    }
}
