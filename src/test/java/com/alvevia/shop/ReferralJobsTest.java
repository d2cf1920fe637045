/*
 * Drives the referral and earnings screens end to end under Robolectric against a local shop
 * server, checking both what each screen shows and what the server's data holds afterwards. Each
 * test signs a user in, either with LocalServer.login or with the login helper that stores token
 * and uid as the app does, then opens a screen with open and follows its taps into started screens
 * with next. Expected figures rest on the server's seed data, which earnedNow and the inserted
 * bill and earning rows adjust before a screen loads so that day and month totals are known. The
 * ShopServer held in server is read back after actions to check balances and bill rows.
 */
package com.alvevia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvevia.shop.ui.home.HomeShareGainActivity;
import com.alvevia.shop.ui.mine.MineSpreadYueActivity;
import com.alvevia.shop.ui.mine.share.MineShareActivity;
import com.alvevia.shop.ui.mine.spread.SpreadDtailActivity;
import com.alvevia.shop.ui.mine.spread.SpreadListActivity;
import com.alvevia.shop.ui.mine.spread.SpreadOrderActivity;
import com.alvevia.shop.ui.mine.spread.all.SpreadAllActivity;
import com.alvevia.shop.ui.mine.spread.all.SpreadAllCheckedActivity;
import com.alvevia.shop.ui.mine.spread.all.SpreadAllCoinsHopeActivity;
import com.alvevia.shop.ui.mine.spread.all.SpreadAllDayActivity;
import com.alvevia.shop.ui.mine.spread.all.SpreadAllHopeActivity;
import com.alvevia.shop.ui.mine.spread.all.SpreadAllMonthActivity;
import com.alvevia.shop.ui.mine.spread.all.SpreadAllTotalIncomeActivity;
import com.alvevia.shop.ui.mine.spread.dz.SpreadDz2Activity;
import com.alvevia.shop.ui.mine.spread.dz.SpreadDzCheckedActivity;
import com.alvevia.shop.ui.mine.spread.dz.SpreadDzDayActivity;
import com.alvevia.shop.ui.mine.spread.dz.SpreadDzHopeActivity;
import com.alvevia.shop.ui.mine.spread.dz.SpreadDzListActivity;
import com.alvevia.shop.ui.mine.spread.dz.SpreadDzMonthActivity;
import com.alvevia.shop.ui.mine.spread.dz.SpreadDzTotalIncomeActivity;
import com.alvevia.shop.ui.mine.spread.dz.SpreadDzUncheckedActivity;
import com.alvevia.shop.ui.mine.spread.dl.SpreadDl2Activity;
import com.alvevia.shop.ui.mine.spread.dl.SpreadDlCheckedActivity;
import com.alvevia.shop.ui.mine.spread.dl.SpreadDlDayActivity;
import com.alvevia.shop.ui.mine.spread.dl.SpreadDlHopeActivity;
import com.alvevia.shop.ui.mine.spread.dl.SpreadDlListActivity;
import com.alvevia.shop.ui.mine.spread.dl.SpreadDlMonthActivity;
import com.alvevia.shop.ui.mine.spread.dl.SpreadDlTotalIncomeActivity;
import com.alvevia.shop.ui.mine.spread.dl.SpreadDlUncheckedActivity;
import com.alvevia.shop.ui.mine.spread.today.MineSpreadTodayActivity;
import com.alvevia.shop.ui.mine.withdraw.MineWithdrawActivity;
import com.alvevia.shop.ui.mine.withdraw.MineWithdrawRecordActivity;
import com.alvevia.shop.util.SpUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import server.ShopServer;

/** Referral and earnings: invite poster, team, earnings centres, balance statement, withdraw. */
@RunWith(RobolectricTestRunner.class)
public class ReferralJobsTest {
    /**
     * Fetched again before every test; money and rows read through it, and tests add rows to its
     * arrays before opening a screen so that the screen's first load sees them.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.get();
    }

    /** Logs a seeded user in as the login screen does. */
    private static void login(String mobile, String pwd) throws Exception {
        JsonObject data = LocalServer.call("appapi/login/index?mobile=" + mobile + "&pwd=" + pwd, null);
        // The response's token and uid are stored under "token" and "uid" so that screens opened
        // afterwards carry the session; a response missing either field fails here at getAsString.
        SpUtil.put(RuntimeEnvironment.getApplication(), "token", data.get("token").getAsString());
        SpUtil.put(RuntimeEnvironment.getApplication(), "uid", data.get("uid").getAsString());
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume to visible before returning
        // it, so its first loads may already be under way when the caller gets it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen that this one started: opened as the app opens it. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric hands out started intents one at a time and removes each one it returns, so
        // a screen's intents must be taken in the order they were started; asking again for the
        // same one trips the null check.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The started intent itself, extras included, builds the new screen, so it receives what
        // the app passed.
        return open(type, intent);
    }

    private static List<String> texts(Activity a) {
        // Every text in the window's view tree as StartTest.texts gathers it; tests check both
        // membership and position in this list.
        return StartTest.texts(a.getWindow().getDecorView());
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView, and
        // NullPointerException if the screen lacks it.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Pulls the list up past its end, as a finger does to load the next page. */
    static void pullUp(RecyclerView list, View layout) throws InterruptedException {
        // Scrolling to the last item first puts the list at its end, so the drag that follows
        // pulls past it instead of scrolling it; settle lets the scroll finish before the drag
        // starts.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        LocalServer.settle();
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // One down at y 600, twenty-five moves from 580 to 100 in steps of 20, then an up at 100:
        // a 500-pixel upward drag in small steps, all stamped with the same time t.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 600, 0));
        for (int y = 580; y >= 100; y -= 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 100, 0));
    }

    private double money(String mobile) {
        // Reads now_money from the server's record for that phone, so checks see the stored
        // balance, not what a screen shows.
        return server.user(mobile).get("now_money").getAsDouble();
    }

    private List<JsonObject> rows(String table, int uid) {
        List<JsonObject> out = new ArrayList<>();
        // getAsJsonObject returns the array's own elements, so the list holds the live rows and
        // changing one changes the array; earnedNow relies on this.
        for (JsonElement e : server.data().getAsJsonArray(table)) {
            // Every row of the table needs a numeric uid, or getAsInt throws.
            if (e.getAsJsonObject().get("uid").getAsInt() == uid) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    @Test
    public void withdrawFromTheBalanceStatementToAlipay() throws Exception {
        login("13900000002", "secret2");
        MineSpreadYueActivity yue = open(MineSpreadYueActivity.class, new Intent());
        // Waiting for the balance and a row label together keeps the withdraw tap from happening
        // before the statement has both.
        LocalServer.waitFor(() -> text(yue, R.id.tv_yue).equals("460") && texts(yue).contains("店长佣金"));
        yue.findViewById(R.id.tv_get).performClick();
        MineWithdrawActivity w = next(yue, MineWithdrawActivity.class);
        LocalServer.waitFor(() -> text(w, R.id.tv_xb).equals("460"));
        // 455.40 agrees with 460 less one percent (460 × 0.99), as ¥99 for a 100 withdrawal does
        // in the record checked below.
        assertEquals("455.40", text(w, R.id.tv_rmb));
        EditText amount = w.findViewById(R.id.et_amount);
        View button = w.findViewById(R.id.btn_withdraw);

        // 20 leaves the button unclickable; 500 can be tapped but exceeds the 460 balance, is
        // refused by toast, and the stored balance stays 460.
        amount.setText("20");
        assertFalse(button.isClickable());
        amount.setText("500");
        button.performClick();
        LocalServer.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(460, money("13900000002"), 0);

        // 100 is accepted: the balance drops from 460 to 360, and the newest bill row for uid
        // 10002, the last in the table, holds -100.
        amount.setText("100");
        assertTrue(button.isClickable());
        button.performClick();
        LocalServer.waitFor(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(360, money("13900000002"), 0);
        List<JsonObject> bills = rows("bills", 10002);
        assertEquals(-100, bills.get(bills.size() - 1).get("amount").getAsDouble(), 0);
        assertEquals("提现", bills.get(bills.size() - 1).get("title").getAsString());

        // After a successful request the withdraw screen has started the record screen, which
        // lists the amount, what arrives, the status and the running total.
        MineWithdrawRecordActivity record = next(w, MineWithdrawRecordActivity.class);
        LocalServer.waitFor(() -> texts(record).containsAll(List.of("提现100", "¥99", "提现中", "累计提现 100")));
    }

    @Test
    public void withdrawAsksToBindTheAccountFirst() throws Exception {
        LocalServer.login();
        MineWithdrawActivity w = open(MineWithdrawActivity.class, new Intent());
        // The default signed-in user starts with 300.
        LocalServer.waitFor(() -> text(w, R.id.tv_xb).equals("300"));
        LocalServer.settle();
        ((EditText) w.findViewById(R.id.et_amount)).setText("50");
        // rl_wx picks the method whose account this user has not bound, so the withdraw tap raises
        // the dialog instead of a request.
        w.findViewById(R.id.rl_wx).performClick();
        w.findViewById(R.id.btn_withdraw).performClick();
        Dialog dialog = MainActivityTest.dialogWith(R.id.tv_confirm);
        assertEquals("微信收款码未绑定，前往绑定？", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("com.alvevia.shop.ui.mine.MineBindWxActivity",
                shadowOf(w).getNextStartedActivity().getComponent().getClassName());
        // Confirming only opens the binding screen; no withdrawal is sent, so the balance stays
        // 300.
        assertEquals(300, money(LocalServer.MOBILE), 0);
    }

    @Test
    public void balanceStatementPagesThroughTheBills() throws Exception {
        LocalServer.login();
        // Six one-unit bills for uid 10001 with balances 301 to 306 and times 59 down to 54
        // seconds before now (k from 1 to 6 in now - 60 + k), so all fall in the current month.
        for (int k = 1; k <= 6; k++) {
            server.data().getAsJsonArray("bills").add(JsonParser.parseString("{\"uid\": 10001, \"title\": \"签到奖励\", \"amount\": 1, "
                    + "\"balance\": " + (300 + k) + ", \"time\": " + (Instant.now().getEpochSecond() - 60 + k) + "}"));
        }
        MineSpreadYueActivity yue = open(MineSpreadYueActivity.class, new Intent());
        RecyclerView list = yue.findViewById(R.id.rv_list);
        LocalServer.waitFor(() -> text(yue, R.id.tv_yue).equals("300") && list.getAdapter().getItemCount() > 0);
        assertEquals("18.50", text(yue, R.id.tv_month));
        assertEquals("50", text(yue, R.id.tv_all_get));
        // this month's six and four of November: two month headings
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(texts(yue).containsAll(List.of("签到奖励", "+1")));

        // The first pull loads the next page, taking 12 rows to 16; the second finds nothing
        // further, and settle gives that request time to answer before the count is checked again.
        pullUp(list, yue.findViewById(R.id.refreshLayout));
        LocalServer.waitFor(() -> list.getAdapter().getItemCount() == 16);
        pullUp(list, yue.findViewById(R.id.refreshLayout));
        LocalServer.settle();
        assertEquals(16, list.getAdapter().getItemCount());
    }

    @Test
    public void inviteFriendsWithTheQrPosterAndSaveIt() throws Exception {
        LocalServer.login();
        MineShareActivity share = open(MineShareActivity.class, new Intent());
        ViewPager pager = share.findViewById(R.id.viewpager);
        ImageView code = share.findViewById(R.id.iv_code);
        // All three are waited on because the test reads each next: the code text, the pager's
        // pages and the QR image.
        LocalServer.waitFor(() -> text(share, R.id.tv_code).equals("邀请码：ALV001") && pager.getAdapter() != null
                && code.getDrawable() != null);
        assertEquals(2, pager.getAdapter().getCount());
        // Decoding the shown bitmap with the screen's own decodeQrCode checks the link the image
        // encodes, not a caption beside it.
        String link = MineShareActivity.decodeQrCode(((BitmapDrawable) code.getDrawable()).getBitmap());
        assertTrue(link, link.startsWith(server.url()) && link.endsWith("invite_code=ALV001"));
        // Each save must add one file to the public pictures directory, so the counts of 1 and 2
        // assume it starts empty.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        share.findViewById(R.id.tv_save).performClick();
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pictures.list().length);

        // The poster screen is opened on its own, and its save must add the second file.
        HomeShareGainActivity poster = open(HomeShareGainActivity.class, new Intent());
        ImageView image = poster.findViewById(R.id.image);
        LocalServer.waitFor(() -> image.getDrawable() != null);
        poster.findViewById(R.id.iv_save).performClick();
        assertEquals(2, pictures.list().length);
    }

    @Test
    public void myTeamMembersAndStores() throws Exception {
        LocalServer.login();
        SpreadListActivity team = open(SpreadListActivity.class, new Intent());
        // tv_total of 4 matches the two direct and two indirect members in the tab labels.
        LocalServer.waitFor(() -> texts(team).contains("小林") && text(team, R.id.tv_total).equals("4"));
        List<String> shown = texts(team);
        assertTrue(shown.containsAll(List.of("直推(2)", "间推(2)", "阿满", "25", "18.50")));
        assertTrue("by amount, lowest first", shown.indexOf("阿满") < shown.indexOf("小林"));
        assertTrue(team.findViewById(R.id.tv_fxoplus).isShown()); // no inviter
        team.findViewById(R.id.tv_amount).performClick();
        // Tapping tv_amount reverses the order, so 小林 now comes before 阿满.
        LocalServer.waitFor(() -> texts(team).indexOf("小林") >= 0 && texts(team).indexOf("小林") < texts(team).indexOf("阿满"));

        // ll_two switches to the second tab, whose members are 小舟 and 青青.
        team.findViewById(R.id.ll_two).performClick();
        LocalServer.waitFor(() -> texts(team).containsAll(List.of("小舟", "青青")));
        EditText search = team.findViewById(R.id.et_search);
        search.setText("13900000007"); // by phone
        // Searches run on the IME search action, not on typing, so each setText is followed by
        // onEditorAction; the phone matches only 青青, the name only 小舟, and an unknown name leaves
        // "暂无数据".
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LocalServer.waitFor(() -> !texts(team).contains("小舟") && texts(team).contains("青青"));
        search.setText("小舟"); // by name
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LocalServer.waitFor(() -> texts(team).contains("小舟") && !texts(team).contains("青青"));
        search.setText("无此人");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        LocalServer.waitFor(() -> texts(team).contains("暂无数据"));

        // tv_self switches the list to stores.
        team.findViewById(R.id.tv_self).performClick();
        LocalServer.waitFor(() -> texts(team).containsAll(List.of("老街面馆", "邻家便利超市")));
    }

    /** Moves the user's earnings: the given orders to now, the others to over a year ago, so the periods are known. */
    private void earnedNow(int uid, String... orders) {
        // 400 × 86400 = 34,560,000 seconds, so moved-back rows fall outside both yesterday and
        // this month.
        long now = Instant.now().getEpochSecond();
        for (JsonObject e : rows("earnings", uid)) {
            // Each of the user's rows is rewritten: a listed order id gets now, every other row
            // gets the old time.
            e.addProperty("time", List.of(orders).contains(e.get("order_id").getAsString()) ? now : now - 400 * 86400L);
        }
    }

    @Test
    public void earningsCentreFiguresAgreeAcrossItsScreens() throws Exception {
        LocalServer.login();
        // Three orders are moved to now, yet the centre counts 2 this month and 0 yesterday.
        earnedNow(10001, "TB20261102001", "TB20261210003", "SO20261210001");
        SpreadAllActivity all = open(SpreadAllActivity.class, new Intent());
        // The three fields are waited on together so that the assertions below run only after all
        // figures are filled.
        LocalServer.waitFor(() -> text(all, R.id.tv_income).equals("43.50") && text(all, R.id.tv_month_num).equals("2")
                && text(all, R.id.tv_yest_num).equals("0"));
        assertEquals("62", text(all, R.id.tv_ygincome));
        assertEquals("487.30", text(all, R.id.tv_unchecked));
        assertEquals("43.50", text(all, R.id.tv_checked));
        assertEquals("25", text(all, R.id.tv_month_income));
        assertEquals("37.30", text(all, R.id.tv_month_ygincome));
        assertEquals("0", text(all, R.id.tv_yest_income));

        all.findViewById(R.id.tv_day_more).performClick();
        SpreadAllDayActivity day = next(all, SpreadAllDayActivity.class);
        // Yesterday shows 0 because every earning is now or 400 days old.
        LocalServer.waitFor(() -> text(day, R.id.tv_ygincome).equals("0")); // yesterday
        day.findViewById(R.id.iv_dayselect).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate today = LocalDate.now();
        // DatePicker months start at 0, so getMonthValue (1 to 12) is lowered by one: December
        // becomes 11. Picking today shows both orders of now, 25 settled and 37.30 estimated.
        picker.updateDate(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LocalServer.waitFor(() -> text(day, R.id.tv_num).equals("2"));
        assertEquals("25", text(day, R.id.tv_income));
        assertEquals("37.30", text(day, R.id.tv_ygincome));
        all.findViewById(R.id.tv_month_more).performClick();
        SpreadAllMonthActivity month = next(all, SpreadAllMonthActivity.class);
        LocalServer.waitFor(() -> text(month, R.id.tv_num).equals("2"));
        assertEquals("37.30", text(month, R.id.tv_ygincome));

        // Each area of the centre opens its own screen, and next must follow each tap at once
        // because started intents are taken in order.
        all.findViewById(R.id.ll_totoalincome).performClick();
        SpreadAllTotalIncomeActivity total = next(all, SpreadAllTotalIncomeActivity.class);
        LocalServer.waitFor(() -> text(total, R.id.tv_totalincome).equals("43.50") && texts(total).contains("推广佣金"));
        assertEquals("25", text(total, R.id.tv_month));
        assertFalse(texts(total).contains("活动奖励")); // commission only
        all.findViewById(R.id.ll_checked).performClick();
        SpreadAllCheckedActivity checked = next(all, SpreadAllCheckedActivity.class);
        LocalServer.waitFor(() -> text(checked, R.id.tv_totalincome).equals("43.50") && texts(checked).contains("+18.50"));
        // SpreadDtailActivity is opened directly, not from the centre, and must agree with the
        // settled total of 43.50.
        SpreadDtailActivity detail = open(SpreadDtailActivity.class, new Intent());
        LocalServer.waitFor(() -> text(detail, R.id.tv_total).equals("43.50") && texts(detail).contains("+25"));

        all.findViewById(R.id.ll_hope).performClick();
        SpreadAllHopeActivity hope = next(all, SpreadAllHopeActivity.class);
        LocalServer.waitFor(() -> text(hope, R.id.tv_totalincome).equals("62"));
        assertEquals("37.30", text(hope, R.id.tv_month));
        assertEquals("37.30", text(hope, R.id.tv_assessment_profit));
        assertEquals("2", text(hope, R.id.tv_pay_count));
        // The order list must show both of this month's orders, 25 and 12.30, and a total of
        // 62.00.
        SpreadOrderActivity orders = open(SpreadOrderActivity.class, new Intent());
        LocalServer.waitFor(() -> texts(orders).containsAll(List.of("2单", "小林", "TB20261102001", "25", "小舟", "12.30")));
        assertEquals("62.00", text(orders, R.id.tv_total));

        all.findViewById(R.id.ll_unchecked).performClick();
        SpreadAllCoinsHopeActivity coins = next(all, SpreadAllCoinsHopeActivity.class);
        // The coins screen opens on one platform; tv_self, tv_pdd and tv_jd each switch the list,
        // and each switch waits for an item of that tab.
        LocalServer.waitFor(() -> text(coins, R.id.tv_total_money).equals("487.30") && texts(coins).contains("碎花雪纺连衣裙 夏季新款"));
        assertEquals("30.00", text(coins, R.id.tv_month_money));
        assertEquals("1", text(coins, R.id.tv_pay_count));
        assertTrue(texts(coins).contains("+79.20"));
        coins.findViewById(R.id.tv_self).performClick();
        LocalServer.waitFor(() -> texts(coins).containsAll(List.of("赣南脐橙 10斤装", "+30", "东北大米 5kg")));
        coins.findViewById(R.id.tv_pdd).performClick();
        LocalServer.waitFor(() -> texts(coins).contains("家用抽纸 24包"));
        coins.findViewById(R.id.tv_jd).performClick();
        LocalServer.waitFor(() -> texts(coins).contains("无线蓝牙耳机"));

    }

    /**
     * A store-manager or partner centre and what it opens: screens {centre, team list, day, month,
     * total, unsettled, settled, forecast}; figures {total, this month's estimate, unsettled,
     * settled, this month's settled, the unsettled and the settled order of this month}.
     */
    private void centre(int uid, String mobile, String[] orders, List<Class<? extends Activity>> screens, String[] figures,
                        String member, String store) throws Exception {
        // The password is "secret" plus the phone's eleventh digit: 13900000002 signs in with
        // secret2.
        login(mobile, "secret" + mobile.charAt(10));
        earnedNow(uid, orders);
        Activity c = open(screens.get(0), new Intent());
        // The non-empty unsettled check keeps the assertions from running before that field is
        // filled.
        LocalServer.waitFor(() -> text(c, R.id.tv_income).equals(figures[0]) && text(c, R.id.tv_month_num).equals("2")
                && text(c, R.id.tv_yest_num).equals("0") && !text(c, R.id.tv_unchecked).isEmpty());
        // This month's estimate is the month's settled figure plus the month's unsettled order: 35
        // + 9.60 = 44.60 for the store manager, 60 + 14 = 74 for the partner. Likewise the total
        // is unsettled plus settled: 26.40 + 57 = 83.40 and 42 + 105 = 147.
        assertEquals(figures[1], text(c, R.id.tv_ygincome));
        assertEquals(figures[2], text(c, R.id.tv_unchecked));
        assertEquals(figures[3], text(c, R.id.tv_checked));
        assertEquals(figures[4], text(c, R.id.tv_month_income));
        assertEquals(figures[1], text(c, R.id.tv_month_ygincome));
        assertEquals("0", text(c, R.id.tv_yest_income));

        // The store manager's centre opens the team from iv_myteam, the partner's from ll_myteam.
        c.findViewById(uid == 10002 ? R.id.iv_myteam : R.id.ll_myteam).performClick();
        Activity team = next(c, screens.get(1));
        // The team screen shows ID:10003 for uid 10002 and a bare "ID:" for any other uid.
        LocalServer.waitFor(() -> texts(team).contains(member) && text(team, R.id.tv_id).equals("ID:" + (uid == 10002 ? 10003 : "")));
        team.findViewById(R.id.tv_self).performClick();
        LocalServer.waitFor(() -> texts(team).contains(store));
        c.findViewById(R.id.tv_day_more).performClick();
        Activity day = next(c, screens.get(2));
        LocalServer.waitFor(() -> text(day, R.id.tv_num).equals("0")); // yesterday
        c.findViewById(R.id.tv_month_more).performClick();
        Activity month = next(c, screens.get(3));
        LocalServer.waitFor(() -> text(month, R.id.tv_num).equals("2"));
        assertEquals(figures[1], text(month, R.id.tv_ygincome));

        c.findViewById(R.id.ll_totoalincome).performClick();
        Activity total = next(c, screens.get(4));
        // The total list holds both of this month's orders, the unsettled list only figures[5] and
        // the settled list only figures[6], so each order is shown under its own status.
        LocalServer.waitFor(() -> text(total, R.id.tv_totalincome).equals(figures[3]) && texts(total).contains(figures[5]));
        assertEquals(figures[4], text(total, R.id.tv_month));
        assertTrue(texts(total).contains(figures[6]));
        c.findViewById(R.id.ll_unchecked).performClick();
        Activity unsettled = next(c, screens.get(5));
        LocalServer.waitFor(() -> text(unsettled, R.id.tv_totalincome).equals(figures[2]) && texts(unsettled).contains(figures[5]));
        assertFalse(texts(unsettled).contains(figures[6]));
        c.findViewById(R.id.ll_checked).performClick();
        Activity settled = next(c, screens.get(6));
        LocalServer.waitFor(() -> text(settled, R.id.tv_totalincome).equals(figures[3]) && texts(settled).contains(figures[6]));
        assertFalse(texts(settled).contains(figures[5]));
        c.findViewById(R.id.ll_hope).performClick();
        Activity hope = next(c, screens.get(7));
        LocalServer.waitFor(() -> text(hope, R.id.tv_totalincome).equals(figures[0]));
        assertEquals(figures[1], text(hope, R.id.tv_month));
        assertEquals(figures[1], text(hope, R.id.tv_assessment_profit));
        assertEquals("2", text(hope, R.id.tv_pay_count));
    }

    @Test
    public void storeManagerCentre() throws Exception {
        // Two of the store manager's order ids are moved to now; its figures end with the month's
        // unsettled order (+9.60) and settled order (+35).
        centre(10002, "13900000002", new String[]{"TB20261105011", "TB20261214014"},
                List.of(SpreadDz2Activity.class, SpreadDzListActivity.class, SpreadDzDayActivity.class, SpreadDzMonthActivity.class,
                        SpreadDzTotalIncomeActivity.class, SpreadDzUncheckedActivity.class, SpreadDzCheckedActivity.class, SpreadDzHopeActivity.class),
                new String[]{"83.40", "44.60", "26.40", "57", "35", "+9.60", "+35"}, "丽丽", "星光桌游馆");
    }

    @Test
    public void partnerCentre() throws Exception {
        // Same walk for the partner: its month orders are +14 unsettled and +60 settled.
        centre(10003, "13900000003", new String[]{"TB20261108021", "TB20261215024"},
                List.of(SpreadDl2Activity.class, SpreadDlListActivity.class, SpreadDlDayActivity.class, SpreadDlMonthActivity.class,
                        SpreadDlTotalIncomeActivity.class, SpreadDlUncheckedActivity.class, SpreadDlCheckedActivity.class, SpreadDlHopeActivity.class),
                new String[]{"147", "74", "42", "105", "60", "+14", "+60"}, "大周", "小城烘焙");
    }

    /** A settled deduction (a negative earning) is shown as one in the settled list, as its month's total counts it. */
    @Test
    @SuppressWarnings("unchecked")
    public void settledListsShowADeductionAsOne() throws Exception {
        // Each entry: uid, the role written into the inserted earning, the settled screen to open,
        // and the month total text it must show with the deduction counted.
        Object[][] centres = {{10002, "header", SpreadDzCheckedActivity.class, "+22"}, {10003, "agent", SpreadDlCheckedActivity.class, "+45"}};
        for (Object[] c : centres) {
            // Adds a settled money earning of -5 for that uid; the time field is used as given.
            server.data().getAsJsonArray("earnings").add(JsonParser.parseString("{\"uid\": " + c[0] + ", \"role\": \"" + c[1]
                    + "\", \"kind\": \"money\", \"amount\": -5, \"settled\": true, \"time\": 1794992400, \"buyer\": 10008, "
                    + "\"platform\": \"tb\", \"order_id\": \"TB20261118099\"}"));
            // uid 10002 gives phone 13900000002 and password secret2; 10003 gives 13900000003 and
            // secret3.
            login("1390000000" + ((Integer) c[0] - 10000), "secret" + ((Integer) c[0] - 10000));
            Activity settled = open((Class<? extends Activity>) c[2], new Intent());
            LocalServer.waitFor(() -> texts(settled).contains(c[3]));
            // The deduction must appear as "-5", never as "+5".
            assertTrue(texts(settled).contains("-5"));
            assertFalse(texts(settled).contains("+5"));
        }
    }

    /** Rotated, a screen with tab pages keeps one copy of each: the restored pages are not added again. */
    @Test
    @SuppressWarnings("unchecked")
    public void tabScreensKeepOnePagePerTabWhenRecreated() throws Exception {
        LocalServer.login();
        // Each entry: screen, an optional tab id to tap before rotating (null for none), and the
        // number of tab pages expected after recreation. The counts are Long because assertEquals
        // on Objects compares with equals, and an Integer never equals a Long.
        Object[][] screens = {{SpreadListActivity.class, null, 1L}, {SpreadAllCoinsHopeActivity.class, null, 1L},
                {SpreadDlListActivity.class, R.id.tv_self, 2L}, {SpreadDzListActivity.class, R.id.tv_self, 2L},
                {MineSpreadTodayActivity.class, R.id.ll_tab2, 2L}};
        for (Object[] s : screens) {
            ActivityController<? extends FragmentActivity> c = Robolectric.buildActivity((Class<FragmentActivity>) s[0], new Intent()).setup();
            // Tapping the second tab first creates its page, so two pages exist to be restored.
            if (s[1] != null) c.get().findViewById((Integer) s[1]).performClick();
            LocalServer.settle();
            // recreate destroys the activity and builds a new one from its saved state, as a
            // rotation does; the restored pages must not be added again.
            c.recreate();
            LocalServer.settle();
            assertEquals(s[0].toString(), s[2], StoreJobsTest.tabs(c.get()));
            // Each controller is torn down before the next screen, so no earlier activity stays
            // alive during later checks.
            c.pause().stop().destroy();
        }
    }

    @Test
    public void teamListWithoutASessionEndsItsSpinner() throws Exception {
        // No login and no intent extras, so the list is requested without a session.
        ActivityController<SpreadListActivity> c = Robolectric.buildActivity(SpreadListActivity.class).setup();
        LocalServer.waitFor(() -> texts(c.get()).contains("重新加载")); // answered "请先登录" with no data
        // Once the reload prompt shows, the loading text must be gone.
        assertFalse(texts(c.get()).contains("加载中…"));
        c.pause().stop().destroy();
    }
}
