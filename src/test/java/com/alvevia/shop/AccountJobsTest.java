/*
 * Runs the account screens under Robolectric against a local shop server and checks both what a
 * user sees and what the server keeps. Tests type into fields, tap views and wait for the server's
 * answer to show as a toast, a dialog or a finished screen. They then read the intents the app
 * started, the stored token, the EventBus posts captured by Events and the server's records.
 * Started screens are consumed one intent at a time through next(), and every launched controller
 * goes into a static list that tearDown closes. WeChat's side is played by a fake installed
 * package and answers sent through the OpenSDK channel.
 */
package com.alvevia.shop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvevia.shop.bean.BusMsg;
import com.alvevia.shop.ui.WebViewActivity;
import com.alvevia.shop.ui.mine.MineAuthActivity;
import com.alvevia.shop.ui.mine.MineGetCopperplateActivity;
import com.alvevia.shop.ui.mine.MineBindAlipayActivity;
import com.alvevia.shop.ui.mine.MineBindBankActivity;
import com.alvevia.shop.ui.mine.MineBindNewPhoneActivity;
import com.alvevia.shop.ui.mine.MineBindWxActivity;
import com.alvevia.shop.ui.mine.MineCancellationActivity;
import com.alvevia.shop.ui.mine.MineCheckUserActivity;
import com.alvevia.shop.ui.mine.MineEditInfoActivity;
import com.alvevia.shop.ui.mine.MineEditNickNameActivity;
import com.alvevia.shop.ui.mine.MineResetPwdActivity;
import com.alvevia.shop.ui.mine.MineSettingsActivity;
import com.alvevia.shop.ui.mine.MineForgetPwdActivity;
import com.alvevia.shop.ui.mine.MineRegisterActivity;
import com.alvevia.shop.ui.mine.MineLoginActivity;
import com.alvevia.shop.ui.mine.MineMyOrderActivity;
import com.alvevia.shop.ui.mine.collection.CollectionActivity;
import com.alvevia.shop.ui.mine.copperplate.MineCopperplateActivity;
import com.alvevia.shop.ui.mine.feedback.FeedBackActivity;
import com.alvevia.shop.ui.mine.order.MineOrderActivity;
import com.alvevia.shop.ui.mine.profit.MineProfitActivity;
import com.alvevia.shop.ui.mine.share.MineShareActivity;
import com.alvevia.shop.ui.mine.spread.SpreadListActivity;
import com.alvevia.shop.ui.mine.visit.VisitListActivity;
import com.alvevia.shop.ui.mine.withdraw.MineWithdrawActivity;
import com.alvevia.shop.util.CommonUtil;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.alvevia.shop.wxapi.WXEntryActivity;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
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
import org.robolectric.util.ReflectionHelpers;

import server.ShopServer;

/** The account jobs: log in, WeChat login, register, passwords, phone, profile, close account, payout accounts. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The running local server; tests read its users, add to its data, fetch the SMS codes it
     * issued and compare its records with what the screens show.
     */
    private ShopServer server;
    private final Events events = new Events();

    /** What the screens post on the EventBus. */
    public static class Events {
        /**
         * Posts in arrival order: Strings as they are and BusMsg as "BusMsg id,state". Some tests
         * compare the whole list, so both order and extra posts matter.
         */
        final List<Object> posted = new ArrayList<>();

        /**
         * EventBus picks the subscriber by event type, so a String post lands here and a BusMsg in
         * the method below.
         */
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
        // Registered before any screen starts, so posts made while a screen is created are
        // recorded too.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        // events belongs to this test instance; left registered, it would keep collecting posts
        // after the test is over.
        EventBus.getDefault().unregister(events);
        for (ActivityController<?> c : launched) {
            c.pause().stop().destroy();
        }
        // launched is static and outlives the test instance, so it is emptied once its controllers
        // are closed.
        launched.clear();
    }

    // helpers

    /** The next screen the app started (permission requests aside), or null. */
    static Intent next() {
        Intent i;
        // Runtime permission requests also arrive as started activities and are skipped. The loop
        // returns the first real screen, or null once the queue is empty. Each call consumes what
        // it returns, so a later assertNull(next()) shows that nothing else was started.
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (i != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction()));
        return i;
    }

    /** Opens the screen that the app started, with the intent it started it with. */
    static <T extends Activity> T open(Class<T> screen) {
        Intent i = next();
        // Opening with the app's own intent keeps its extras, such as the go-to code, for the new
        // screen.
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return launch(screen, i).get();
    }

    /** Screens this test started; closed after it, so that none stays on the EventBus. */
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    static <T extends Activity> ActivityController<T> launch(Class<T> screen, Intent i) {
        // setup() runs create, start and resume, so the screen is live when this returns; keeping
        // the controller lets tearDown close it.
        ActivityController<T> c = Robolectric.buildActivity(screen, i).setup();
        launched.add(c);
        return c;
    }

    /** A user's tap: only a clickable view takes it. */
    static void tap(View v) {
        // performClick would run a click listener even on a view the user cannot press; the
        // assertion keeps tests from pressing what a user could not.
        assertTrue("not clickable", v.isClickable());
        v.performClick();
    }

    /**
     * setText reaches the field's text watchers as typing would, so screens that enable their
     * buttons from the fields see the change.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps and waits for the toast that the server's answer brings. */
    static String toastAfter(View v) throws InterruptedException {
        // Resetting first keeps a toast from an earlier step from ending the wait. The wait ends
        // on the first toast after the tap, and the latest toast is returned.
        ShadowToast.reset();
        tap(v);
        LocalServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static String token() {
        // Null when logged out, which the failed-login, logout, phone-change and account-closing
        // tests check.
        return SpUtil.getUserToken(RuntimeEnvironment.getApplication());
    }

    /** The login screen as a screen opens it for the given "go to" code. */
    static MineLoginActivity loginScreen(int code) {
        // Starts the login screen from the application context, then opens it with that started
        // intent so the code travels in its extras.
        IntentUtil.jumpToLoginAcitivity(RuntimeEnvironment.getApplication(), code);
        return open(MineLoginActivity.class);
    }

    /** The profile screen (as the mine tab opens it) once it shows the server's user. */
    static MineEditInfoActivity profile() throws InterruptedException {
        MineEditInfoActivity a = launch(MineEditInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineEditInfoActivity.class)).get();
        // The wait ends once tv_bank_state has any text, taken here as the sign that the server's
        // user has been shown.
        LocalServer.waitFor(() -> !text(a, R.id.tv_bank_state).isEmpty());
        return a;
    }

    /** Logs in on the login screen; returns the toast. */
    static String logIn(MineLoginActivity a, String mobile, String pwd) throws InterruptedException {
        type(a, R.id.et_moblie, mobile);
        type(a, R.id.et_pwd, pwd);
        // Returns the first toast after the tap, which is the server's verdict on this phone and
        // password.
        return toastAfter(a.findViewById(R.id.btn_login));
    }

    // log in

    @Test
    public void logInWithPhoneAndPasswordKeepsTheSessionAndClosesTheScreen() throws Exception {
        // Launched without extras, so the app starts logged out; settle lets startup requests
        // finish before the mine tab is tapped, which starts the login screen.
        ActivityController<MainActivity> main = launch(MainActivity.class, null);
        LocalServer.settle();
        main.get().llTab5.performClick();
        // Paused while the login screen is in front, as it would be on a device.
        main.pause();
        MineLoginActivity a = open(MineLoginActivity.class);
        assertEquals("登录成功", logIn(a, LocalServer.MOBILE, LocalServer.PASSWORD));
        assertTrue(a.isFinishing());
        // The stored user id must equal the uid of the server's record for the seeded phone.
        assertEquals(server.user(LocalServer.MOBILE).get("uid").getAsString(), SpUtil.getUserId(a));
        // -1 is the fallback, so reading 0 shows login wrote the taobao entry rather than leaving
        // it unset.
        assertEquals(0, SpUtil.get(a, "taobao", -1));
        // "400" is the String that a successful login posts on the EventBus.
        assertTrue(events.posted.contains("400"));
        // The go-to code the mine tab used starts no screen after login.
        assertNull(next());
        // back on the main screen, the mine tab reads the user with the kept token
        main.resume();
        main.get().llTab5.performClick();
        // Now logged in, the same tap starts no login screen.
        assertNull(next());
        // The wait ends when the user area shows the seeded user's nickname.
        LocalServer.waitFor(() -> StartTest.texts(main.get().findViewById(R.id.ll_user)).contains("小欧"));
    }

    @Test
    public void afterLoginEachGoToCodeOpensItsScreen() throws Exception {
        // Each row holds the go-to code, the screen expected after login, and the selectTab extra
        // expected, or null where none may be set.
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
            // A fresh login screen for each code; logging in again while a session exists is fine
            // here, with the same account each time.
            MineLoginActivity a = loginScreen((Integer) c[0]);
            assertEquals("登录成功", logIn(a, LocalServer.MOBILE, LocalServer.PASSWORD));
            Intent opened = next();
            assertEquals("code " + c[0], ((Class<?>) c[1]).getName(), opened.getComponent().getClassName());
            // -1 is getIntExtra's fallback, so a null row passes only when selectTab is absent;
            // code 4, for example, must open MineOrderActivity with selectTab 1.
            assertEquals("code " + c[0], c[2] == null ? -1 : (Integer) c[2], opened.getIntExtra("selectTab", -1));
            assertTrue(a.isFinishing());
        }
        // These codes start no screen. Clearing the posts for each code lets the exact list be
        // compared: 13 adds "200", 20 adds BusMsg 7 with state 200, and 0 and 14 post only "400".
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
        // The server answers a wrong password and an unknown phone with different toasts. Neither
        // stores a token, finishes the screen or starts anything.
        assertEquals("密码错误", logIn(a, LocalServer.MOBILE, "secret2"));
        assertEquals("该手机号未注册", logIn(a, "13900000999", LocalServer.PASSWORD));
        assertFalse(a.isFinishing());
        assertNull(token());
        assertNull(next());
        // From here on the button stays unclickable, so no request goes out: for an empty
        // password, a five-character one, and a ten-digit phone with a good password.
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
        // Both links are ClickableSpans in tv_agreement's text, returned in the order they appear.
        MineLoginActivity a = loginScreen(0);
        TextView agreement = a.findViewById(R.id.tv_agreement);
        Spanned text = (Spanned) agreement.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        int[] types = {500, 300};
        String[] titles = {"《用户注册服务协议》", "《用户隐私协议》"};
        for (int k = 0; k < 2; k++) {
            // The linked text must be exactly the title, found from the span's own start and end.
            assertEquals(titles[k], text.subSequence(text.getSpanStart(links[k]), text.getSpanEnd(links[k])).toString());
            // Calling onClick directly stands in for a tap on the span; each link opens
            // WebViewActivity with its own type extra, 500 then 300.
            links[k].onClick(agreement);
            Intent page = next();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(types[k], page.getIntExtra("type", 0));
        }
    }

    // WeChat login

    /** WeChat's certificate, which the OpenSDK checks on the installed WeChat app. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    static void installWeChat() {
        // Once this package is in the shadow package manager, the login screen treats WeChat as
        // present; before this call the same tap only shows a not-installed toast.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** WeChat's answer to the app, sent as WeChat sends it (the OpenSDK's channel, from its package). */
    static Intent fromWeChat(BaseResp resp) {
        Bundle bundle = new Bundle();
        // The answer's fields go into the bundle, joined by the token key the channel carries.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp?appid=" + CommonUtil.APP_ID;
        args.bundle = bundle;
        // The wrapper reports WeChat's package as its own, so the message is sent as coming from
        // WeChat. The send starts an activity in the app, which next() returns for the test to
        // launch.
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        return next();
    }

    static Intent authAnswer(String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // A successful authorisation answer; its state must match the state the app put in its
        // request for the answer to log in or bind.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = state;
        return fromWeChat(resp);
    }

    @Test
    public void weChatLoginAsksWeChatAndItsAnswerLogsInAndGoesOn() throws Exception {
        // Code 2 is the go-to code whose screen, CollectionActivity, must open after this login.
        MineLoginActivity a = loginScreen(2);
        ShadowToast.reset();
        // Before WeChat is installed, the tap only warns and starts nothing.
        tap(a.findViewById(R.id.ll_wx_login));
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        installWeChat();
        tap(a.findViewById(R.id.ll_wx_login));
        Intent toWeChat = next();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        SendAuth.Req req = new SendAuth.Req(toWeChat.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        // The request's state carries the go-to code given to the login screen.
        assertEquals("2", req.state);

        // WeChat's server issued the code for the seeded user's WeChat
        server.data().add("wx_codes", JsonParser.parseString("[{\"code\": \"wx-1\", \"openid\": \"oWx10001\"}]"));
        // The entry screen takes the answer, has the server exchange the code, and finishes when
        // done; that finish is what the wait watches.
        WXEntryActivity entry = launch(WXEntryActivity.class, authAnswer("wx-1", req.state)).get();
        LocalServer.waitFor(entry::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The login screen closes and the go-to screen for code 2 opens, just as after a password
        // login.
        assertTrue(a.isFinishing());
        assertEquals(0, SpUtil.get(a, "taobao", -1));
        assertTrue(events.posted.contains("400"));
        assertEquals(CollectionActivity.class.getName(), next().getComponent().getClassName());
        // A fresh profile screen reads the user with the token this login stored.
        assertEquals("小欧", text(profile(), R.id.tv_nickname));
    }

    @Test
    public void weChatAnswersThatDoNotLogIn() throws Exception {
        MineLoginActivity a = loginScreen(0);
        // wx-1 belongs to the seeded user's WeChat and wx-2 to a WeChat with no account.
        server.data().add("wx_codes", JsonParser.parseString("[{\"code\": \"wx-1\", \"openid\": \"oWx10001\"},"
                + " {\"code\": \"wx-2\", \"openid\": \"oWxNobody\"}]"));
        // the registration's state is its cachekey (no go-to code): an unknown one binds nothing
        String[][] cases = {{"wx-9", "0", "微信授权失败，请重试"}, {"wx-2", "0", "该微信未绑定账号，请先用手机号注册"},
                {"wx-1", "3f9a0c", "会话已失效，请重新获取验证码"}};
        // Each row holds a code, a state and the expected toast: an unknown code, a code for an
        // unbound WeChat, and a good code under a state that no registration issued.
        for (String[] c : cases) {
            ShadowToast.reset();
            WXEntryActivity entry = launch(WXEntryActivity.class, authAnswer(c[0], c[1])).get();
            LocalServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
        }
        // a cancelled authorisation sends nothing
        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled answer leaves the entry finished as soon as it is set up, with no toast to
        // wait for.
        assertTrue(launch(WXEntryActivity.class, fromWeChat(cancel)).get().isFinishing());
        assertNull(token());
        assertFalse(a.isFinishing());
        // Only wx-1 remains: the answer for wx-2 used that code up, while the one with the unknown
        // state left wx-1 in place.
        assertEquals("[{\"code\":\"wx-1\",\"openid\":\"oWx10001\"}]", server.data().get("wx_codes").toString());
    }

    @Test
    public void returningFromTheMiniProgramClosesTheEntry() throws Exception {
        installWeChat();
        MineMyOrderActivity orders = launch(MineMyOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineMyOrderActivity.class)).get();
        tap(orders.findViewById(R.id.ll_ys)); // the VIP orders, a page of the mini-program
        // The answer the mini-program sends on return; the entry must finish at once.
        WXLaunchMiniProgram.Resp back = new WXLaunchMiniProgram.Resp();
        back.errCode = BaseResp.ErrCode.ERR_OK;
        assertTrue(launch(WXEntryActivity.class, fromWeChat(back)).get().isFinishing());
    }

    @Test
    public void registeringWithWeChatBindsItAndItsLoginLogsTheNewUserIn() throws Exception {
        // WeChat must be installed for the ll_auth choice offered after registration to reach it.
        installWeChat();
        MineLoginActivity login = loginScreen(0);
        tap(login.findViewById(R.id.tv_register));
        MineRegisterActivity reg = open(MineRegisterActivity.class);
        type(reg, R.id.et_moblie, NEW_MOBILE);
        // Asks the server for an SMS code, which the test then reads with server.smsCode.
        toastAfter(reg.findViewById(R.id.btn_getmsmcode));
        type(reg, R.id.et_code, server.smsCode(NEW_MOBILE));
        type(reg, R.id.et_pwd, "secret9");
        tap(reg.findViewById(R.id.btn_register));
        // After the register tap, a dialog offering WeChat authorisation appears. Tapping ll_auth
        // sends the request whose state ties the answer to this registration.
        LocalServer.waitFor(() -> MainActivityTest.dialogWith(R.id.ll_auth) != null);
        tap(MainActivityTest.dialogWith(R.id.ll_auth).findViewById(R.id.ll_auth));
        SendAuth.Req req = new SendAuth.Req(next().getExtras());

        // WeChat's server issued two codes for the new user's WeChat
        server.data().add("wx_codes", JsonParser.parseString("[{\"code\": \"wx-1\", \"openid\": \"oWxNew\"},"
                + " {\"code\": \"wx-2\", \"openid\": \"oWxNew\"}]"));
        ShadowToast.reset();
        // wx-1 completes the registration: the new account is bound to oWxNew, and both the
        // register and login screens close.
        WXEntryActivity entry = launch(WXEntryActivity.class, authAnswer("wx-1", req.state)).get();
        LocalServer.waitFor(entry::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reg.isFinishing() && login.isFinishing());
        // A fresh account shows the placeholder nickname until one is set.
        assertEquals("请编辑昵称", text(profile(), R.id.tv_nickname));

        // that WeChat now logs the new user in
        String registered = token();
        // registered holds the token stored by the registration; the WeChat login below must store
        // a different one.
        tap(loginScreen(0).findViewById(R.id.ll_wx_login));
        // wx-2 has the same openid, so this login finds the account the registration bound.
        WXEntryActivity again = launch(WXEntryActivity.class, authAnswer("wx-2", new SendAuth.Req(next().getExtras()).state)).get();
        LocalServer.waitFor(again::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(registered.equals(token()));
        assertEquals("请编辑昵称", text(profile(), R.id.tv_nickname));
    }

    // register, forgot password

    private static final String NEW_MOBILE = "13800000002";

    @Test
    public void registerWithTheSmsCodeAndAnInvitationLogsTheNewUserIn() throws Exception {
        MineLoginActivity login = loginScreen(0);
        tap(login.findViewById(R.id.tv_register));
        MineRegisterActivity reg = open(MineRegisterActivity.class);
        type(reg, R.id.et_moblie, NEW_MOBILE);
        assertEquals("验证码已发送，请注意查收", toastAfter(reg.findViewById(R.id.btn_getmsmcode)));
        type(reg, R.id.et_code, server.smsCode(NEW_MOBILE));
        type(reg, R.id.et_pwd, "secret9");
        // With the invitation ALV001 the server must record spread_uid 10001 for the new user.
        type(reg, R.id.et_invitation, "ALV001");
        tap(reg.findViewById(R.id.btn_register));
        // The register tap only shows a dialog. The null check below shows the user does not exist
        // until the dialog's tv_new button is tapped.
        LocalServer.waitFor(() -> MainActivityTest.dialogWith(R.id.tv_new) != null);
        assertNull(server.user(NEW_MOBILE));
        assertEquals("注册成功", toastAfter(MainActivityTest.dialogWith(R.id.tv_new).findViewById(R.id.tv_new)));
        assertTrue(reg.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals(10001, server.user(NEW_MOBILE).get("spread_uid").getAsInt());
        assertEquals("请编辑昵称", text(profile(), R.id.tv_nickname));
        // The new phone and password then log in on their own.
        assertEquals("登录成功", logIn(loginScreen(0), NEW_MOBILE, "secret9"));
    }

    @Test
    public void registerRefusesATakenPhoneAWrongCodeAnUnknownInvitationAndNoAgreement() throws Exception {
        // Opened directly with no extras; every refusal below leaves this same screen open.
        MineRegisterActivity reg = launch(MineRegisterActivity.class, null).get();
        type(reg, R.id.et_moblie, LocalServer.MOBILE);
        // The taken phone is refused when the code is requested.
        assertEquals("该手机号已注册", toastAfter(reg.findViewById(R.id.btn_getmsmcode)));
        type(reg, R.id.et_moblie, NEW_MOBILE);
        toastAfter(reg.findViewById(R.id.btn_getmsmcode));
        String code = server.smsCode(NEW_MOBILE);
        // Picks a six-digit code sure to differ from the issued one: 111111 when the server sent
        // 000000, otherwise 000000.
        type(reg, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        type(reg, R.id.et_pwd, "secret9");
        assertEquals("验证码错误", toastAfter(reg.findViewById(R.id.btn_register)));
        type(reg, R.id.et_code, code);
        type(reg, R.id.et_invitation, "NOSUCH");
        assertEquals("邀请码不存在", toastAfter(reg.findViewById(R.id.btn_register)));
        type(reg, R.id.et_invitation, "");
        // After this click the agreement counts as not accepted, and register asks for it.
        reg.findViewById(R.id.iv_agrees).performClick();
        assertEquals("请勾选用户服务协议", toastAfter(reg.findViewById(R.id.btn_register)));
        // No welcome dialog and no server user: none of the refusals created an account.
        assertNull(MainActivityTest.dialogWith(R.id.tv_new));
        assertNull(server.user(NEW_MOBILE));
    }

    @Test
    public void forgotPasswordSetsANewOneThatLogsInWhereTheOldNoLongerDoes() throws Exception {
        MineLoginActivity login = loginScreen(0);
        tap(login.findViewById(R.id.tv_resetpwd));
        MineForgetPwdActivity reset = open(MineForgetPwdActivity.class);
        type(reset, R.id.et_moblie, LocalServer.MOBILE);
        assertEquals("信息已发送", toastAfter(reset.findViewById(R.id.btn_getmsmcode)));
        type(reset, R.id.et_code, server.smsCode(LocalServer.MOBILE));
        type(reset, R.id.et_pwd, "newpass1");
        assertEquals("密码修改成功", toastAfter(reset.findViewById(R.id.btn_register)));
        assertTrue(reset.isFinishing());
        // The reset leaves the login screen open, so the old and new passwords can be tried on it
        // right away.
        assertEquals("密码错误", logIn(login, LocalServer.MOBILE, LocalServer.PASSWORD));
        assertEquals("登录成功", logIn(login, LocalServer.MOBILE, "newpass1"));
    }

    @Test
    public void forgotPasswordRefusesAnUnknownPhoneABadNumberAndAWrongCode() throws Exception {
        MineForgetPwdActivity reset = launch(MineForgetPwdActivity.class, null).get();
        // 1380000 has seven digits and is refused when the code is requested.
        type(reset, R.id.et_moblie, "1380000");
        assertEquals("请输入正确的手机号", toastAfter(reset.findViewById(R.id.btn_getmsmcode)));
        // An unregistered phone still gets a code; it is refused only when the reset is submitted.
        type(reset, R.id.et_moblie, NEW_MOBILE);
        toastAfter(reset.findViewById(R.id.btn_getmsmcode));
        type(reset, R.id.et_code, server.smsCode(NEW_MOBILE));
        type(reset, R.id.et_pwd, "newpass1");
        assertEquals("该手机号未注册", toastAfter(reset.findViewById(R.id.btn_register)));
        type(reset, R.id.et_moblie, LocalServer.MOBILE);
        toastAfter(reset.findViewById(R.id.btn_getmsmcode));
        // A five-character code is refused, and the stored password must stay the seeded one.
        type(reset, R.id.et_code, "12345");
        assertEquals("验证码错误", toastAfter(reset.findViewById(R.id.btn_register)));
        assertFalse(reset.isFinishing());
        assertEquals(LocalServer.PASSWORD, server.user(LocalServer.MOBILE).get("pwd").getAsString());
    }

    // passwords and phone, logged in

    @Test
    public void changePasswordFromTheProfile() throws Exception {
        // Logs the seeded user in before any screen opens, so the profile loads that user.
        LocalServer.login();
        tap(profile().findViewById(R.id.rl_edit_pwd));
        MineResetPwdActivity change = open(MineResetPwdActivity.class);
        type(change, R.id.et_oldpwd, LocalServer.PASSWORD);
        type(change, R.id.et_newpwd, "newpass1");
        // Mismatched new and repeat passwords are refused first, then a wrong old password. A
        // four-character new password keeps save unclickable.
        type(change, R.id.et_rpwd, "newpass2");
        assertEquals("两次输入的密码不一致", toastAfter(change.findViewById(R.id.btn_save)));
        type(change, R.id.et_oldpwd, "secret0");
        type(change, R.id.et_rpwd, "newpass1");
        assertEquals("原密码错误", toastAfter(change.findViewById(R.id.btn_save)));
        type(change, R.id.et_newpwd, "new1");
        assertFalse(change.findViewById(R.id.btn_save).isClickable());
        assertFalse(change.isFinishing());

        // With all three fields valid again, save succeeds and the change screen closes.
        type(change, R.id.et_oldpwd, LocalServer.PASSWORD);
        type(change, R.id.et_newpwd, "newpass1");
        assertEquals("密码修改成功", toastAfter(change.findViewById(R.id.btn_save)));
        assertTrue(change.isFinishing());
        // Only the new password logs in afterwards.
        MineLoginActivity login = loginScreen(0);
        assertEquals("密码错误", logIn(login, LocalServer.MOBILE, LocalServer.PASSWORD));
        assertEquals("登录成功", logIn(login, LocalServer.MOBILE, "newpass1"));
    }

    @Test
    public void changePhoneChecksThePasswordThenTheNewPhoneLogsIn() throws Exception {
        LocalServer.login();
        tap(profile().findViewById(R.id.rl_edit_phone));
        MineCheckUserActivity check = open(MineCheckUserActivity.class);
        // The check screen arrives with the current phone filled in; only the password is typed.
        assertEquals(LocalServer.MOBILE, text(check, R.id.et_phone));
        type(check, R.id.et_pwd, LocalServer.PASSWORD);
        tap(check.findViewById(R.id.btn_next));
        // A correct password closes the check screen and starts the new-phone screen.
        LocalServer.waitFor(check::isFinishing);
        MineBindNewPhoneActivity bind = open(MineBindNewPhoneActivity.class);
        type(bind, R.id.et_phone, NEW_MOBILE);
        assertEquals("短信发送成功", toastAfter(bind.findViewById(R.id.btn_getmsmcode)));
        // On this screen the SMS code goes into et_pwd.
        type(bind, R.id.et_pwd, server.smsCode(NEW_MOBILE));
        assertEquals("修改手机号成功，请重新登录", toastAfter(bind.findViewById(R.id.btn_confirm)));
        // Changing the phone ends the session. The token is cleared and MainActivity restarts on
        // item 4 with FLAG_ACTIVITY_CLEAR_TOP.
        assertNull(token());
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(4, main.getIntExtra("cItem", 0));
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        MineLoginActivity login = loginScreen(0);
        // The old phone is gone from the server, and the new one logs in with the unchanged
        // password.
        assertEquals("该手机号未注册", logIn(login, LocalServer.MOBILE, LocalServer.PASSWORD));
        assertEquals("登录成功", logIn(login, NEW_MOBILE, LocalServer.PASSWORD));
    }

    @Test
    public void changePhoneRefusesAWrongPasswordATakenPhoneAWrongCodeAndNoCheck() throws Exception {
        LocalServer.login();
        // Opened directly, the bind screen skips the password check, so the server refuses even a
        // valid code.
        MineBindNewPhoneActivity unchecked = launch(MineBindNewPhoneActivity.class, null).get();
        type(unchecked, R.id.et_phone, NEW_MOBILE);
        toastAfter(unchecked.findViewById(R.id.btn_getmsmcode));
        type(unchecked, R.id.et_pwd, server.smsCode(NEW_MOBILE));
        assertEquals("请先验证登录密码", toastAfter(unchecked.findViewById(R.id.btn_confirm)));

        tap(profile().findViewById(R.id.rl_edit_phone));
        MineCheckUserActivity check = open(MineCheckUserActivity.class);
        type(check, R.id.et_pwd, "secret0");
        assertEquals("密码错误", toastAfter(check.findViewById(R.id.btn_next)));
        assertFalse(check.isFinishing());
        type(check, R.id.et_pwd, LocalServer.PASSWORD);
        tap(check.findViewById(R.id.btn_next));
        LocalServer.waitFor(check::isFinishing);
        MineBindNewPhoneActivity bind = open(MineBindNewPhoneActivity.class);
        type(bind, R.id.et_phone, NEW_MOBILE);
        toastAfter(bind.findViewById(R.id.btn_getmsmcode));
        // The same trick as in registration gives a code sure to be wrong.
        type(bind, R.id.et_pwd, server.smsCode(NEW_MOBILE).equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", toastAfter(bind.findViewById(R.id.btn_confirm)));
        // Binding the user's own phone is refused as already registered.
        type(bind, R.id.et_phone, LocalServer.MOBILE);
        toastAfter(bind.findViewById(R.id.btn_getmsmcode));
        type(bind, R.id.et_pwd, server.smsCode(LocalServer.MOBILE));
        assertEquals("该手机号已注册", toastAfter(bind.findViewById(R.id.btn_confirm)));
        // After all the refusals nothing was started, the server's phone is unchanged and the
        // session is kept.
        assertNull(next());
        assertEquals(LocalServer.MOBILE, server.user(LocalServer.MOBILE).get("mobile").getAsString());
        assertTrue(token() != null);
    }

    // profile, settings, log out, close the account

    /** The main screen, logged in, on the mine tab once it shows the user. */
    static ActivityController<MainActivity> mineTab() throws Exception {
        // Launched without extras and settled before the mine tab is tapped; the wait ends when
        // the user area shows the logged-in user's nickname.
        ActivityController<MainActivity> main = launch(MainActivity.class, null);
        LocalServer.settle();
        main.get().llTab5.performClick();
        LocalServer.waitFor(() -> StartTest.texts(main.get().findViewById(R.id.ll_user)).contains("小欧"));
        return main;
    }

    @Test
    public void profileShowsTheUserAndLogOutRestartsMainOnTheHomeTab() throws Exception {
        LocalServer.login();
        ActivityController<MainActivity> main = mineTab();
        // Tapping the user area opens the profile editor.
        tap(main.get().findViewById(R.id.ll_user));
        MineEditInfoActivity edit = open(MineEditInfoActivity.class);
        LocalServer.waitFor(() -> "小欧".equals(text(edit, R.id.tv_nickname)));
        // A user with nothing bound shows three unbound states and one unauthorised state.
        assertEquals(List.of("未绑定", "未绑定", "未绑定", "未授权"), List.of(text(edit, R.id.tv_alipay_state),
                text(edit, R.id.tv_wx_state), text(edit, R.id.tv_bank_state), text(edit, R.id.tv_tb_sate)));

        tap(edit.findViewById(R.id.btn_loginout));
        Dialog confirm = MainActivityTest.dialogWith(R.id.tv_confirm);
        assertEquals("确定退出登录？", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        // Cancelling closes the dialog and keeps the session.
        confirm.findViewById(R.id.tv_cancel).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(token() != null);
        tap(edit.findViewById(R.id.btn_loginout));
        // Confirming clears the token, finishes the profile and restarts MainActivity on item 0
        // with FLAG_ACTIVITY_CLEAR_TOP. The running main screen also moves to page 0.
        MainActivityTest.dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();
        assertNull(token());
        assertTrue(edit.isFinishing());
        Intent restart = next();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(0, restart.getIntExtra("cItem", -1));
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(0, main.get().viewpager.getCurrentItem());
        // Logout posts BusMsg 5 with state 200 and the String "500".
        assertTrue(events.posted.containsAll(List.of("BusMsg 5,200", "500")));
        // Logged out, the mine tab starts the login screen again.
        main.get().llTab5.performClick();
        assertEquals(MineLoginActivity.class.getName(), next().getComponent().getClassName());
    }

    /** The address of the picture an image view shows, once Glide has put it there; else null. */
    static Object shown(ImageView v) {
        // Glide keeps its request on the view under glide_custom_view_target_tag; the request's
        // model field, read by reflection, is the address it loaded.
        com.bumptech.glide.request.Request request =
                (com.bumptech.glide.request.Request) v.getTag(R.id.glide_custom_view_target_tag);
        // An unfinished load counts as nothing shown, so waits on this end only after Glide has
        // completed.
        return request != null && request.isComplete() ? ReflectionHelpers.getField(request, "model") : null;
    }

    @Test
    public void profileChangesTheAvatarAndTheNicknameAndShowsThePhone() throws Exception {
        LocalServer.login();
        ActivityController<MainActivity> main = mineTab();
        View user = main.get().findViewById(R.id.ll_user);
        tap(user);
        // Paused while the profile is in front and resumed at the end, after which the mine tab
        // must show the changes.
        main.pause();
        MineEditInfoActivity edit = open(MineEditInfoActivity.class);
        // The wait ends once the phone field shows the seeded phone.
        LocalServer.waitFor(() -> LocalServer.MOBILE.equals(text(edit, R.id.et_moblie)));

        // Granted up front, so the picture chooser runs without permission prompts.
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap(edit.findViewById(R.id.iv_header));
        // tv_pic in the chooser dialog picks from the gallery, which starts an ACTION_GET_CONTENT
        // intent.
        MainActivityTest.dialogWith(R.id.tv_pic).findViewById(R.id.tv_pic).performClick();
        Intent gallery = next();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picture = MineHubJobsTest.png("head.png");
        // Hands the PNG back as the gallery's result; the upload is done once the server's avatar
        // path starts with upload/.
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        LocalServer.waitFor(() -> server.user(LocalServer.MOBILE).get("avatar").getAsString().startsWith("upload/"));
        // The server keeps a relative path, so the address the image view loads is the server url
        // followed by that path.
        String uploaded = server.url() + server.user(LocalServer.MOBILE).get("avatar").getAsString();
        LocalServer.waitFor(() -> uploaded.equals(shown(edit.findViewById(R.id.iv_header))));

        tap(edit.findViewById(R.id.ll_nickname));
        MineEditNickNameActivity nickname = open(MineEditNickNameActivity.class);
        assertEquals("小欧", text(nickname, R.id.et_nickname));
        // Typed with a space on each side; it must come back saved and shown without them.
        type(nickname, R.id.et_nickname, " 欧小鹿 ");
        assertEquals("修改昵称成功", toastAfter(nickname.findViewById(R.id.btn_save)));
        assertTrue(nickname.isFinishing());
        assertEquals("欧小鹿", text(edit, R.id.tv_nickname));

        tap(edit.findViewById(R.id.iv_back));
        main.resume();
        // On the resumed main screen, the user area must show the new nickname and the uploaded
        // avatar.
        LocalServer.waitFor(() -> StartTest.texts(user).contains("欧小鹿") && uploaded.equals(shown(user.findViewById(R.id.iv_header))));
    }

    @Test
    public void profileRevokesTheTaobaoAuthorisationAfterConfirming() throws Exception {
        LocalServer.login();
        // A non-zero special_id marks the user as authorised, so the profile shows the authorised
        // state.
        server.user(LocalServer.MOBILE).addProperty("special_id", 1234567890);
        MineEditInfoActivity edit = profile();
        assertEquals("已授权", text(edit, R.id.tv_tb_sate));
        tap(edit.findViewById(R.id.rl_bind_tb));
        Dialog confirm = MainActivityTest.dialogWith(R.id.tv_confirm);
        assertEquals("确定取消授权?", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        // Confirming sets special_id to 0 on the server, and the row returns to the unauthorised
        // state with no screen started.
        assertEquals("已取消授权", toastAfter(confirm.findViewById(R.id.tv_confirm)));
        LocalServer.waitFor(() -> "未授权".equals(text(edit, R.id.tv_tb_sate)));
        assertEquals(0, server.user(LocalServer.MOBILE).get("special_id").getAsInt());
        assertNull(next());
    }

    @Test
    public void settingsLogOutAndTheMineTabShowsLoggedOut() throws Exception {
        LocalServer.login();
        ActivityController<MainActivity> main = mineTab();
        // btn_more on the mine tab opens the settings screen.
        tap(main.get().findViewById(R.id.btn_more));
        main.pause();
        MineSettingsActivity settings = open(MineSettingsActivity.class);
        // Settings logs out straight away, with no confirm dialog, and closes.
        tap(settings.findViewById(R.id.btn_loginout));
        assertNull(token());
        assertTrue(settings.isFinishing());
        main.resume();
        // After resume the mine tab shows the logged-out view in place of the user area.
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.tv_unlogin).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.ll_user).getVisibility());
    }

    @Test
    public void closeTheAccountAfterConfirmingAndThatPhoneNoLongerLogsIn() throws Exception {
        LocalServer.login();
        tap(profile().findViewById(R.id.rl_cancellation));
        MineCancellationActivity close = open(MineCancellationActivity.class);
        tap(close.findViewById(R.id.tv_cancellation));
        Dialog confirm = MainActivityTest.dialogWith(R.id.tv_confirm);
        assertEquals("确定注销账户？", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        confirm.findViewById(R.id.tv_cancel).performClick();
        // Settled after the cancel so any request would have reached the server; the user must
        // still exist.
        LocalServer.settle();
        assertEquals(LocalServer.MOBILE, server.user(LocalServer.MOBILE).get("mobile").getAsString());

        tap(close.findViewById(R.id.tv_cancellation));
        // Confirming closes the account: a toast, no token, the close screen finishes and
        // MainActivity restarts on item 0, with the same posts as a logout.
        assertEquals("账户已注销", toastAfter(MainActivityTest.dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm)));
        assertNull(token());
        assertTrue(close.isFinishing());
        Intent restart = next();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(0, restart.getIntExtra("cItem", -1));
        assertTrue(events.posted.containsAll(List.of("BusMsg 5,200", "500")));
        // Neither the closed account's phone nor its WeChat logs in any more; state "0" is a login
        // with go-to code 0.
        assertEquals("该手机号未注册", logIn(loginScreen(0), LocalServer.MOBILE, LocalServer.PASSWORD));
        server.data().add("wx_codes", JsonParser.parseString("[{\"code\": \"wx-1\", \"openid\": \"oWx10001\"}]"));
        ShadowToast.reset();
        launch(WXEntryActivity.class, authAnswer("wx-1", "0"));
        LocalServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该微信未绑定账号，请先用手机号注册", ShadowToast.getTextOfLatestToast());
        assertNull(token());
    }

    // payout accounts

    static byte[] get(String url) throws Exception {
        // A plain GET made outside the app; try-with-resources closes the response once its body
        // is read.
        try (Response got = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return got.body().bytes();
        }
    }

    /** On the withdraw screen: picks the channel, asks to withdraw 50 and returns the bind dialog shown, or null. */
    static Dialog withdrawBy(MineWithdrawActivity w, int channel) throws InterruptedException {
        // Each call repeats the whole request (channel, amount 50, withdraw tap) and then settles,
        // so the dialog, if any, is already shown.
        tap(w.findViewById(channel));
        type(w, R.id.et_amount, "50");
        tap(w.findViewById(R.id.btn_withdraw));
        LocalServer.settle();
        // A null return means the channel was bound and the withdrawal went on without a bind
        // offer.
        return MainActivityTest.dialogWith(R.id.tv_confirm);
    }

    /** Withdrawing by an unbound channel offers its bind screen; going there opens it. */
    static <T extends Activity> T bindFrom(MineWithdrawActivity w, int channel, String title, Class<T> screen)
            throws InterruptedException {
        Dialog offer = withdrawBy(w, channel);
        // The offer's title names the unbound channel, and confirming must open that channel's
        // bind screen.
        assertEquals(title, ((TextView) offer.findViewById(R.id.tv_title)).getText().toString());
        offer.findViewById(R.id.tv_confirm).performClick();
        T bind = open(screen);
        // Settled so the bind screen has loaded what the server holds before the test types.
        LocalServer.settle();
        return bind;
    }

    @Test
    public void bindAlipayBankAndWeChatFromTheWithdrawChoiceThenEachChannelIsReady() throws Exception {
        LocalServer.login();
        // The controller is kept so the screen can be paused and resumed after the bindings.
        ActivityController<MineWithdrawActivity> withdraw = launch(MineWithdrawActivity.class, null);
        LocalServer.settle();
        MineWithdrawActivity w = withdraw.get();

        MineBindAlipayActivity alipay = bindFrom(w, R.id.rl_alipay, "支付宝未绑定，前往绑定？", MineBindAlipayActivity.class);
        type(alipay, R.id.e_alipay_name, "王小明");
        type(alipay, R.id.e_alipay_account, "wxm@example.com");
        assertEquals("绑定成功", toastAfter(alipay.findViewById(R.id.btn_next)));
        assertTrue(alipay.isFinishing());
        // Binding the alipay account posts BusMsg 1 with state 200.
        assertTrue(events.posted.contains("BusMsg 1,200"));

        MineBindBankActivity bank = bindFrom(w, R.id.rl_bank, "银行卡未绑定，前往绑定？", MineBindBankActivity.class);
        tap(bank.findViewById(R.id.rl_sbank));
        Dialog picker = MainActivityTest.dialogWith(R.id.rv_list);
        RecyclerView banks = picker.findViewById(R.id.rv_list);
        // Idling the main looper lets the list lay out its rows before they are read and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("中国农行", "中国建设银行", "工商银行"), StartTest.texts(banks));
        // Picking the second bank closes the picker and puts its name into tv_sbank.
        banks.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(picker.isShowing());
        assertEquals("中国建设银行", text(bank, R.id.tv_sbank));
        type(bank, R.id.e_alipay_name, "王小明");
        type(bank, R.id.e_cardno, "6222020200112233445");
        type(bank, R.id.e_bank_desc, "南山支行");
        assertEquals("绑定成功", toastAfter(bank.findViewById(R.id.btn_next)));
        assertTrue(bank.isFinishing());

        MineBindWxActivity wx = bindFrom(w, R.id.rl_wx, "微信收款码未绑定，前往绑定？", MineBindWxActivity.class);
        // The wx bind button stays unclickable until a QR picture is chosen.
        assertFalse(wx.findViewById(R.id.btn_next).isClickable());
        tap(wx.findViewById(R.id.iv_bind_wx));
        Intent pick = next();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File qr = new File(wx.getCacheDir(), "qr.png");
        // The picture is fetched from the server's img/my-qr.png and written to the cache, so the
        // screen can be given a file URI.
        byte[] png = get(server.url() + "img/my-qr.png");
        Files.write(qr.toPath(), png);
        shadowOf(wx).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qr)));
        LocalServer.waitFor(() -> wx.findViewById(R.id.btn_next).isClickable());
        assertEquals("绑定成功", toastAfter(wx.findViewById(R.id.btn_next)));
        assertTrue(wx.isFinishing());
        String url = server.user(LocalServer.MOBILE).get("wechat_qrcode").getAsString();
        // The server stores a full address for the uploaded QR, and fetching it returns exactly
        // the bytes that were picked.
        assertArrayEquals(png, get(url));

        // back on the withdraw screen each channel goes on to the withdrawal, with no bind offer
        withdraw.pause().resume();
        // The pause and resume before this settle let the withdraw screen reload the now-bound
        // channels.
        LocalServer.settle();
        // All three channels now go straight on to the withdrawal.
        for (int channel : new int[]{R.id.rl_alipay, R.id.rl_wx, R.id.rl_bank}) {
            assertNull(withdrawBy(w, channel));
        }
        MineEditInfoActivity edit = profile();
        // Each bound channel's row now offers to modify the binding in place of an unbound state.
        assertEquals(List.of("修改", "修改", "修改"), List.of(text(edit, R.id.tv_alipay_state),
                text(edit, R.id.tv_wx_state), text(edit, R.id.tv_bank_state)));
        MineBindWxActivity again = launch(MineBindWxActivity.class, null).get();
        // Reopened with a QR bound, the wx screen shows tv_change, and the picture is no longer
        // clickable.
        LocalServer.waitFor(() -> again.findViewById(R.id.tv_change).getVisibility() == View.VISIBLE);
        assertFalse(again.findViewById(R.id.iv_bind_wx).isClickable());
        MineBindBankActivity bankAgain = launch(MineBindBankActivity.class, null).get();
        // The bank screen reloads the chosen bank and the full card number.
        LocalServer.waitFor(() -> "中国建设银行".equals(text(bankAgain, R.id.tv_sbank)));
        assertEquals("6222020200112233445", text(bankAgain, R.id.e_cardno));
    }

    @Test
    public void bindingsNeedALoginAndABankCardNumber() throws Exception {
        // Without a login, the alipay binding is refused with a request to log in first, and the
        // screen stays open.
        MineBindAlipayActivity alipay = launch(MineBindAlipayActivity.class, null).get();
        type(alipay, R.id.e_alipay_name, "王小明");
        type(alipay, R.id.e_alipay_account, "wxm@example.com");
        assertEquals("请先登录", toastAfter(alipay.findViewById(R.id.btn_next)));
        assertFalse(alipay.isFinishing());

        LocalServer.login();
        MineBindBankActivity bank = launch(MineBindBankActivity.class, null).get();
        LocalServer.settle();
        tap(bank.findViewById(R.id.rl_sbank));
        RecyclerView banks = MainActivityTest.dialogWith(R.id.rv_list).findViewById(R.id.rv_list);
        shadowOf(Looper.getMainLooper()).idle();
        banks.findViewHolderForAdapterPosition(0).itemView.performClick();
        type(bank, R.id.e_alipay_name, "王小明");
        // A short card number with a dash is refused, and the server's record gets no bank_code.
        type(bank, R.id.e_cardno, "6222-0202");
        type(bank, R.id.e_bank_desc, "南山支行");
        assertEquals("请输入正确的银行卡号", toastAfter(bank.findViewById(R.id.btn_next)));
        assertFalse(bank.isFinishing());
        assertFalse(server.user(LocalServer.MOBILE).has("bank_code"));
    }
}
