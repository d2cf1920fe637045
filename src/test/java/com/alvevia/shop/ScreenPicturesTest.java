/*
 * Logs three accounts in turn into MainActivity's Mine tab and checks what the tab shows each one,
 * then uses the last main screen to check the community tab, the coin shop and 欧家国际; each screen
 * is saved as a PNG under target/. For each account, the login screen that a logged-out tap on the
 * Mine tab starts is opened, and the main screen is resumed before the tab is read. The shared
 * helpers find text views by where they are laid out in the window. Every controller built by open
 * is kept in one list, so tearDown can end it after the test.
 */
package com.alvevia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevia.shop.ui.community.CommunityFragment;
import com.alvevia.shop.ui.home.HomeBoutiqueFragment3;
import com.alvevia.shop.ui.home.international.InternationalActivity;
import com.alvevia.shop.ui.integral.IntegralActivity;
import com.alvevia.shop.ui.mine.MineFragment3;
import com.alvevia.shop.ui.mine.MineLoginActivity;
import com.alvevia.shop.util.SpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * What the screens show a user who starts the app: the Mine tab of each role, the community tab,
 * the coin shop and 欧家国际, each saved as a picture under target/ (as StartTest saves start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenPicturesTest {
    /**
     * Each controller built by open, in the order opened; tearDown ends them all, including the
     * main screens of the earlier logins, which stay alive until then.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            // setup leaves each screen resumed, and the main screens paused for login were resumed
            // again, so every controller can go through pause, stop and destroy in that order.
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup takes the screen through create, start and resume, so it is laid out and showing
        // before the test reads it.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c;
    }

    /** Draws v (a screen's window, or the whole content of a scrolling tab) to target/NAME.png. */
    static void save(View v, String name) throws Exception {
        // The bitmap takes the view's laid-out size; createBitmap throws if the width or height is
        // 0, so v must already be laid out.
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bmp));
        // The target/ directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(new File("target/" + name + ".png"))) {
            // compress returns false when it cannot write; the quality of 100 has no effect on
            // PNG, which is lossless.
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }

    /** The shown text views under v. */
    private static List<TextView> words(View v) {
        List<TextView> out = new ArrayList<>();
        // A text view counts only if it is shown and its trimmed text is not empty. Hidden groups
        // are still walked, but their children fail isShown because it checks every ancestor. The
        // walk is depth-first in child order, so the first entry is the earliest in the tree.
        if (v.isShown() && v instanceof TextView && !((TextView) v).getText().toString().trim().isEmpty()) {
            out.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(words(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** Fails unless v shows a word of its own, laid out with a size. */
    private static void showsItsWord(View v, String what) {
        List<TextView> w = words(v);
        assertFalse(what + " shows no word", w.isEmpty());
        // Only the first word found is checked for a size, so a row passes as long as its earliest
        // text is laid out.
        assertTrue(what + " not laid out", w.get(0).getWidth() > 0 && w.get(0).getHeight() > 0);
    }

    /** The word shown on the icon (within its bounds), or null. */
    private static String wordOn(View icon) {
        int[] i = new int[2];
        // Every text in the window is compared, not only the icon's children, so a word drawn over
        // the icon from a sibling view also counts. For example, an icon at (40,100) sized 48×48
        // spans to (88,148); a text at (50,120) sized 20×16 ends at (70,136), so it is returned.
        // The first match in tree order wins.
        icon.getLocationInWindow(i);
        for (TextView t : words(icon.getRootView())) {
            int[] w = new int[2];
            t.getLocationInWindow(w);
            if (w[0] >= i[0] && w[1] >= i[1] && w[0] + t.getWidth() <= i[0] + icon.getWidth()
                    && w[1] + t.getHeight() <= i[1] + icon.getHeight()) {
                return t.getText().toString();
            }
        }
        return null;
    }

    /** The word shown right under the figure, centred on it, in the tab. */
    private static String labelUnder(View tab, TextView figure) {
        int[] f = new int[2];
        figure.getLocationInWindow(f);
        for (TextView t : words(tab)) {
            int[] l = new int[2];
            t.getLocationInWindow(l);
            // The horizontal centres must lie within 2 px of each other, and the label's top must
            // fall in the 24 px band below the figure. For example, a figure at x=100 with width
            // 60 has its centre at 130, and a label at x=112 with width 36 also centres at 130.
            // With the figure at y=200 and height 40, the label's top must be in [240, 264).
            if (Math.abs(l[0] + t.getWidth() / 2 - f[0] - figure.getWidth() / 2) <= 2
                    && l[1] >= f[1] + figure.getHeight() && l[1] < f[1] + figure.getHeight() + 24) {
                return t.getText().toString();
            }
        }
        return null;
    }

    /** Fails unless all the row's items lie side by side within its width. */
    private static void sideBySide(RecyclerView row, String what) {
        // Every adapter item must be bound as a child, so none can be off screen. Each item's left
        // edge must not come before the previous item's right edge, which starts at 0. For
        // example, in a 360-wide row, items at 0–120, 120–240 and 240–360 pass.
        assertEquals(what, row.getAdapter().getItemCount(), row.getChildCount());
        int right = 0;
        for (int i = 0; i < row.getChildCount(); i++) {
            View item = row.getChildAt(i);
            assertTrue(what + " item " + i + " at " + item.getLeft(), item.getLeft() >= right && item.getRight() <= row.getWidth());
            right = item.getRight();
        }
    }

    @Test
    public void screensShowEachEntryWithItsWordAndEveryCategoryOfARow() throws Exception {
        LocalServer.get();
        // Each entry holds a mobile number, a password, the name the Mine tab shows once logged
        // in, and the role used in picture names and failure messages.
        String[][] logins = {{"13900000001", "secret1", "小欧", "user"}, {"13900000002", "secret2", "店长阿杰", "manager"},
                {"13900000003", "secret3", "合伙人老周", "partner"}};
        // Only the rows that are shown get checked, since which ones show depends on the role;
        // findViewById must still find every id.
        int[] rows = {R.id.ll_order, R.id.ll_getcopperplate, R.id.ll_collect, R.id.ll_visit, R.id.ll_yhq, R.id.ll_zsjm,
                R.id.ll_hhrzm, R.id.ll_open_store, R.id.ll_dzzx, R.id.ll_dlzx, R.id.ll_dzxx, R.id.ll_time, R.id.ll_zxkf,
                R.id.ll_question, R.id.ll_feedback, R.id.ll_aboutus};
        int[] figures = {R.id.tv_today_get, R.id.tv_today_coins, R.id.tv_total_income, R.id.tv_ygtoday, R.id.tv_ygtoday_coins,
                R.id.tv_ygtotal, R.id.tv_total_checked, R.id.tv_total_ygcoins, R.id.iv_copperplate, R.id.tv_balance,
                R.id.tv_dz_today, R.id.tv_dz_ygtoday, R.id.tv_dz_yugu, R.id.tv_dz_total, R.id.tv_dz_checked,
                R.id.tv_dz_unchecked, R.id.tv_dl_today, R.id.tv_dl_ygtoday, R.id.tv_dl_yugu, R.id.tv_dl_total,
                R.id.tv_dl_checked, R.id.tv_dl_unchecked};
        MainActivity main = null;
        for (String[] login : logins) {
            // Removing the token starts each pass logged out, so the Mine tap leads to the login
            // screen and not to the previous account.
            SpUtil.remove(RuntimeEnvironment.getApplication(), "token");
            ActivityController<MainActivity> c = open(MainActivity.class, null);
            MainActivity m = c.get();
            LocalServer.settle();
            // This clears the main screen's record of started screens, so the intent checked next
            // is the one the Mine tap starts.
            shadowOf(m).clearNextStartedActivities();
            m.llTab5.performClick();
            // The main screen is paused while the login screen is in front, and it is resumed once
            // the login succeeds.
            c.pause();
            Intent toLogin = AccountJobsTest.next();
            assertEquals(MineLoginActivity.class.getName(), toLogin.getComponent().getClassName());
            assertEquals("登录成功", AccountJobsTest.logIn(open(MineLoginActivity.class, toLogin).get(), login[0], login[1]));
            c.resume();
            m.llTab5.performClick();
            View tab = MineHubJobsTest.fragment(m, MineFragment3.class).getView();
            // The tab is read only after the logged-in name appears in it.
            LocalServer.waitFor(() -> StartTest.texts(tab).contains(login[2]));
            LocalServer.settle();
            // The tab's first child is drawn rather than the window, so the whole scrolling
            // content is in the picture.
            save(((ViewGroup) tab).getChildAt(0), "mine-" + login[3]);

            for (int id : rows) {
                View row = tab.findViewById(id);
                if (row.isShown()) {
                    showsItsWord(row, login[3] + ": row " + tab.getResources().getResourceEntryName(id));
                }
            }
            // Each of these three icons must carry a word within its own bounds.
            for (int id : new int[]{R.id.iv_notice, R.id.iv_invert, R.id.btn_more}) {
                assertNotNull(tab.getResources().getResourceEntryName(id), wordOn(tab.findViewById(id)));
            }
            for (int id : figures) {
                TextView figure = tab.findViewById(id);
                if (figure.isShown()) {
                    assertNotNull(login[3] + ": label of " + tab.getResources().getResourceEntryName(id), labelUnder(tab, figure));
                }
            }
            // The main screen of the last login is kept for the checks below.
            main = m;
        }

        // the community tab: white section names on a header that isn't white; 素材's share entry
        main.llTab4.performClick();
        View community = MineHubJobsTest.fragment(main, CommunityFragment.class).getView();
        community.findViewById(R.id.tv_source).performClick();
        View post = CommunityJobsTest.row(community, "连衣裙素材");
        LocalServer.settle();
        save(main.getWindow().getDecorView(), "community");
        TextView daily = community.findViewById(R.id.tv_tb);
        // This assumes the header behind tv_tb has a ColorDrawable background, or the cast throws.
        assertNotEquals(daily.getCurrentTextColor(), ((ColorDrawable) ((View) daily.getParent()).getBackground()).getColor());
        assertEquals("分享", wordOn(post.findViewById(R.id.iv_collect)));
        assertFalse(post.findViewById(R.id.ll_share).isShown());

        // the coin shop and 欧家国际 from the home grid: each row of categories side by side
        main.llTab1.performClick();
        View home = BrowseJobsTest.page(main, HomeBoutiqueFragment3.class).getView();
        // Cleared so that the intent BrowseJobsTest.tap returns comes from this tap.
        shadowOf(main).clearNextStartedActivities();
        IntegralActivity shop = open(IntegralActivity.class, BrowseJobsTest.tap(main, home, "铜板商城")).get();
        RecyclerView shopTypes = shop.findViewById(R.id.rv_type);
        // The shop is pictured and measured only after its three categories are loaded.
        LocalServer.waitFor(() -> shopTypes.getAdapter().getItemCount() == 3);
        LocalServer.settle();
        save(shop.getWindow().getDecorView(), "coin-shop");
        sideBySide(shopTypes, "coin shop");

        ((RecyclerView) ((ViewGroup) home.findViewById(R.id.tl_gather)).getChildAt(0)).scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        InternationalActivity international = open(InternationalActivity.class, BrowseJobsTest.tap(main, home, "欧家国际")).get();
        RecyclerView types = international.findViewById(R.id.rv_type);
        LocalServer.waitFor(() -> types.getAdapter().getItemCount() == 3);
        LocalServer.settle();
        save(international.getWindow().getDecorView(), "international");
        sideBySide(types, "欧家国际");
    }
}
