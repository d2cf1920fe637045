/*
 * Drives MainActivity under Robolectric against the in-process ShopServer from LocalServer,
 * checking its tabs, start-up dialogs, bus-driven tab switches and scan handling. Each test edits
 * the server's seed data or registers a user first, then calls start, which builds the activity,
 * settles the network and takes the start-up permission request. Helpers then find fragments,
 * shown dialogs and texts to assert on. tearDown clears the static push id and destroys the
 * activity, so the next test begins fresh.
 */
package com.alvevia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.alvevia.shop.bean.BusMsg;
import com.alvevia.shop.ui.classify.ClassifyFragment2;
import com.alvevia.shop.ui.community.CommunityFragment;
import com.alvevia.shop.ui.mine.MineCoinsActivity;
import com.alvevia.shop.ui.mine.MineFragment3;
import com.alvevia.shop.ui.mine.MineLoginActivity;
import com.alvevia.shop.ui.mine.gift.GiftDetailActivity;
import com.alvevia.shop.ui.mine.newgift.GiftNewDetailActivity;
import com.alvevia.shop.ui.mine.newuser.MineNewUserGetActivity;
import com.alvevia.shop.ui.store.StoreFragment;
import com.alvevia.shop.util.IntentUtil;
import com.alvevia.shop.util.SpUtil;
import com.google.gson.JsonObject;
import com.google.zxing.client.android.Intents;

import java.io.File;
import java.util.Arrays;
import java.util.List;


import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

/** MainActivity's start-up work, tabs, dialogs and scan results, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Number used only by register and by tests that look this user up on the server; it is not
     * LocalServer's seeded user.
     */
    private static final String MOBILE = "13800000001";
    /**
     * The colour the selected tab's label is expected to take, compared as an ARGB int against
     * getCurrentTextColor.
     */
    private static final int RED = Color.parseColor("#FF4B33");
    private ActivityController<MainActivity> controller;
    /** The system's permission dialog that the start opened. */
    private Intent permissionDialog;

    @After
    public void tearDown() {
        // JPushId is static and outlives each test, so a value one test sets (the newcomer test
        // uses "push-1") is cleared here.
        IntentUtil.JPushId = "";
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * setup creates and resumes the activity, then settle lets its start-up requests answer. By
     * then exactly one activity must have been started, the permission request, which is kept in
     * permissionDialog for tests that answer it; a second started intent fails the assertNull.
     */
    private MainActivity start(Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        LocalServer.settle();
        permissionDialog = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, permissionDialog.getAction());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        return controller.get();
    }

    /** Answers a permission dialog as the user does, granting or denying all it asks. */
    private void answer(Intent dialog, int result) {
        // Rebuilds the result of a permission request, pairing every requested name with the same
        // result. A grant is first recorded on the shadow application, so checks the app makes
        // after the callback see it; a denial leaves the grants untouched.
        String[] names = dialog.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        shadowOf(controller.get()).receiveResult(dialog, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    /** Registers MOBILE through the server's registration calls and keeps its token as the login does. */
    private static void register(ShopServer server) throws Exception {
        // Each step passes on the cachekey from the step before: sendMsg returns the key that
        // beforeRegister and register must share, and server.smsCode supplies the code the check
        // needs. LocalServer.call asserts code 200 at every step, so any refusal stops the test
        // here.
        String key = LocalServer.call("appapi/public_api/setCacheKey", null).get("cachekey").getAsString();
        key = LocalServer.call("appapi/public_api/sendMsg?mobile=" + MOBILE, key).get("cachekey").getAsString();
        LocalServer.call("appapi/public_api/beforeRegister?mobile=" + MOBILE + "&pwd=secret1&code="
                + server.smsCode(MOBILE), key);
        String token = LocalServer.call("appapi/public_api/register", key).get("token").getAsString();
        // Stored under the key login uses, before any activity is built, so a later start runs as
        // this user.
        SpUtil.put(RuntimeEnvironment.getApplication(), "token", token);
    }

    /**
     * Uses the first added fragment of this class. A page that has not been added fails with
     * AssertionError, which waitFor does not catch, so call this only for a page already selected.
     */
    private static List<String> texts(MainActivity a, Class<? extends Fragment> page) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return StartTest.texts(f.getView());
            }
        }
        throw new AssertionError(page.getSimpleName() + " not added");
    }

    /** The shown dialog that holds a view of this id, or null. */
    static Dialog dialogWith(int viewId) {
        // The isShowing check skips dialogs that were shown and later dismissed, so after a click
        // a test can see a dialog close (null) or find the one still open; the first match wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(viewId) != null) {
                return d;
            }
        }
        return null;
    }

    private static String text(Dialog d, int viewId) {
        return ((TextView) d.findViewById(viewId)).getText().toString();
    }

    @Test
    public void tabsShowTheirPagesWithTheServersData() throws Exception {
        // Each waitFor polls until the page's texts hold the seeded names, up to LocalServer's
        // ten-second limit.
        MainActivity a = start(new Intent());
        a.llTab2.performClick();
        LocalServer.waitFor(() -> texts(a, ClassifyFragment2.class).contains("优选家居"));
        assertEquals(1, a.viewpager.getCurrentItem());
        assertEquals(RED, a.tvTab2.getCurrentTextColor());
        a.llTab3.performClick();
        LocalServer.waitFor(() -> texts(a, StoreFragment.class).containsAll(List.of("老街面馆", "悦美美甲")));
        a.llTab4.performClick();
        LocalServer.waitFor(() -> texts(a, CommunityFragment.class).contains("今日爆款：每日坚果"));
        assertEquals(3, a.viewpager.getCurrentItem());

        // mine, logged out: the login screen, and the page stays
        a.llTab5.performClick();
        // Logged out, the mine tab starts the login screen instead of switching, so the pager
        // stays on index 3 while MineFragment3 shows its logged-out label.
        assertEquals(MineLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, a.viewpager.getCurrentItem());
        assertTrue(texts(a, MineFragment3.class).contains("登录"));
    }

    @Test
    public void mineTabShowsTheUserOnceLoggedIn() throws Exception {
        ShopServer server = LocalServer.get();
        register(server);
        MainActivity a = start(new Intent());
        a.llTab5.performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(4, a.viewpager.getCurrentItem());
        LocalServer.waitFor(() -> texts(a, MineFragment3.class).contains("请编辑昵称"));
        // The ID line must show the uid the server assigned at registration, read back from the
        // server's record.
        assertTrue(texts(a, MineFragment3.class).contains("ID：" + server.user(MOBILE).get("uid")));
        assertFalse(texts(a, MineFragment3.class).contains("登录"));
    }

    @Test
    public void addressSelectorInContentChoosesDownToTheStreet() throws Exception {
        MainActivity a = start(new Intent());
        // the activity's own R.id.content (a.findViewById would meet a page's view of that id first)
        ViewGroup content = (ViewGroup) ((ViewGroup) a.tablayout.getParent()).getChildAt(2);
        assertEquals(R.id.content, content.getId());
        LinearLayout selector = (LinearLayout) content.getChildAt(0);
        ListView list = (ListView) selector.getChildAt(1);
        String[] places = {"广东省", "深圳市", "南山区", "蛇口街道"};
        for (String place : places) {
            int at = 0;
            // The place is found by its text, not a fixed index; the loop has no bound of its own,
            // so every place must be listed.
            while (!place.equals(list.getItemAtPosition(at))) {
                at++;
            }
            // The same ListView serves each level, so after each click the next place is looked up
            // in it again.
            list.performItemClick(null, at, at);
        }
        ViewGroup tabs = (ViewGroup) selector.getChildAt(0);
        for (int i = 0; i < 4; i++) {
            assertEquals(places[i], ((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void newerVersionOffersTheDownloadAndRefusesAForeignPackage() throws Exception {
        // version is the live object in the server's data, so these edits change what the version
        // check receives; new_version supplies the "V1.1" in the title.
        JsonObject version = LocalServer.get().data().getAsJsonObject("version");
        version.addProperty("version_num", 2);
        version.addProperty("new_version", "1.1");
        MainActivity a = start(new Intent());
        Dialog dialog = dialogWith(R.id.tv_ver_title);
        assertEquals("发现新版本(V1.1)", text(dialog, R.id.tv_ver_title));
        assertEquals("稍后再说", text(dialog, R.id.tv_cancel));

        // The start-up request is denied first, so the confirm click must ask again, this time for
        // WRITE_EXTERNAL_STORAGE alone.
        answer(permissionDialog, PackageManager.PERMISSION_DENIED); // at the start
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        Intent asked = shadowOf(a).getNextStartedActivity();
        assertEquals(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                List.of(asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
        answer(asked, PackageManager.PERMISSION_GRANTED);
        // After the grant, the download runs against the server; the test expects a completed
        // download followed by the upgrade failure, no apk left at the save path and MainActivity
        // still open.
        LocalServer.waitFor(() -> "升级失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("下载完成"));
        assertFalse(new File(a.getSaveFilePath(a.versionData.getApkurl())).exists());
        assertFalse(a.isFinishing());
    }

    @Test
    public void forcedUpdateExitsOnCancel() throws Exception {
        // With force_update set, cancel is labelled as an exit and finishes MainActivity instead
        // of only closing the dialog.
        JsonObject version = LocalServer.get().data().getAsJsonObject("version");
        version.addProperty("version_num", 2);
        version.addProperty("force_update", true);
        MainActivity a = start(new Intent());
        Dialog dialog = dialogWith(R.id.tv_ver_title);
        assertEquals("退出", text(dialog, R.id.tv_cancel));
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void startUpNoticeShowsWhenTheServerSwitchesItOn() throws Exception {
        LocalServer.get().data().getAsJsonArray("notices").get(0).getAsJsonObject().addProperty("is_on", true);
        start(new Intent());
        // The notice dialog is found by its save-image button; a click closes it and shows the
        // saved toast.
        Dialog notice = dialogWith(R.id.tv_save_img);
        assertNotNull(notice);
        notice.findViewById(R.id.tv_save_img).performClick();
        assertFalse(notice.isShowing());
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newUserGetsTheNewcomerDialogAndThePushIdReachesTheServer() throws Exception {
        ShopServer server = LocalServer.get();
        register(server);
        // Set before start so that the start-up work can send it; the server's record of MOBILE
        // must then hold it as registration_id.
        IntentUtil.JPushId = "push-1";
        MainActivity a = start(new Intent());
        // The newcomer dialog shows only after the server answers, so the test polls for a shown
        // dialog holding iv_get.
        LocalServer.waitFor(() -> dialogWith(R.id.iv_get) != null);
        assertEquals("push-1", server.user(MOBILE).get("registration_id").getAsString());

        dialogWith(R.id.iv_get).findViewById(R.id.iv_get).performClick();
        assertEquals(MineNewUserGetActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(dialogWith(R.id.iv_get));
    }

    @Test
    public void busMessagesAndTheCItemExtraSwitchTabs() throws Exception {
        MainActivity a = start(new Intent().putExtra("cItem", 3));
        assertEquals(3, a.viewpager.getCurrentItem());
        assertEquals(RED, a.tvTab4.getCurrentTextColor());

        // The test expects BusMsg(5, 200) to select page 0 with the home icon shown, BusMsg(8,
        // 400) to change nothing, and BusMsg(8, 200) to move to page 3.
        EventBus.getDefault().post(new BusMsg(5, 200));
        assertEquals(0, a.viewpager.getCurrentItem());
        assertEquals(View.VISIBLE, a.ivHomeChecked.getVisibility());
        EventBus.getDefault().post(new BusMsg(8, 400));
        assertEquals(0, a.viewpager.getCurrentItem());
        EventBus.getDefault().post(new BusMsg(8, 200));
        assertEquals(3, a.viewpager.getCurrentItem());
        assertEquals(RED, a.tvTab4.getCurrentTextColor());
    }

    @Test
    public void scanResultsOpenTheirScreens() throws Exception {
        register(LocalServer.get());
        MainActivity a = start(new Intent());
        // Each row is the scan text, the expected screen class, the extra's name and the extra's
        // value; a null class means the text must open nothing.
        String[][] cases = {
                {"apply_coin_shop_id=7&type=coin_apply", MineCoinsActivity.class.getName(), "id", "7"},
                {"id=5&type=shop_gift", GiftNewDetailActivity.class.getName(), "id", "5"},
                {"sid=3&gid=5&type=write_off", GiftDetailActivity.class.getName(), "qrContent", "sid=3&gid=5&type=write_off"},
                {"G20240601", GiftDetailActivity.class.getName(), "qrContent", "G20240601"},
                {"id=5&type=unknown", null, null, null},
                {"sid=3&gid=5", null, null, null},
                {"G20240601&", null, null, null},
        };
        for (String[] c : cases) {
            // The scanner's intent is taken here so that its result can be returned to it; the
            // next getNextStartedActivity then sees only what the result opened.
            a.findViewById(R.id.btn_ercode).performClick();
            Intent scan = shadowOf(a).getNextStartedActivity();
            shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, c[0]));
            Intent opened = shadowOf(a).getNextStartedActivity();
            if (c[1] == null) {
                assertNull(c[0], opened);
            } else {
                assertEquals(c[0], c[1], opened.getComponent().getClassName());
                assertEquals(c[0], c[3], opened.getStringExtra(c[2]));
            }
        }
    }
}
