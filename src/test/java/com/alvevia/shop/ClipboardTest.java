/*
 * Checks the clipboard pick-up that MainActivity runs after it resumes, using the local shop
 * server. resumeWith is the shared path: it puts a clip on the clipboard, builds and resumes the
 * activity, moves the main looper 500 ms ahead so the delayed check runs, and confirms the clip
 * was consumed. A ￥-wrapped code becomes a goods dialog that opens the detail screen. Any other
 * text becomes a search dialog. Pausing before the delay ends postpones the offer to the next
 * resume. Blank text, a URI-only clip and an unknown code show nothing.
 */
package com.alvevia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.alvevia.shop.ui.home.HomeGoodsDetail2Activity;
import com.alvevia.shop.ui.home.HomeSearchActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The clipboard pick-up that every screen runs on resume (BaseActivity), through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {
    /**
     * Set by resumeWith and by the pause test, and torn down in tearDown; a null value means
     * nothing is left to destroy.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            // Runs the lifecycle backwards from resumed, so the activity's pause and stop
            // callbacks run before destroy.
            controller.pause().stop().destroy();
        }
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** Starts the app with clip on the clipboard and lets the check run, half a second after the resume. */
    private MainActivity resumeWith(ClipData clip) throws Exception {
        LocalServer.get();
        clipboard().setPrimaryClip(clip);
        // setup() takes the activity through create, start and resume, and the resume is what
        // schedules the delayed clipboard check.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        LocalServer.settle();
        // Robolectric's main looper stays paused, so the 500 ms delay only passes when the test
        // moves the clock forward like this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        LocalServer.settle();
        // Drops whatever the start-up launched, so the next getNextStartedActivity returns the
        // screen opened from the dialog.
        shadowOf(controller.get()).clearNextStartedActivities();
        // The clip is still there, but its first item no longer has text, so the same text cannot
        // be offered again on a later resume.
        assertNull(clipboard().getPrimaryClip().getItemAt(0).getText());
        return controller.get();
    }

    @Test
    public void tbPasswordShowsItsGoodsAndOpensTheDetail() throws Exception {
        MainActivity a = resumeWith(ClipData.newPlainText("t", "【碎花裙】￥Xq7Lm2Pd9K￥ 打开手机淘宝"));
        // The goods dialog needs the server's answer for the code, so the test waits until a
        // dialog with the coupon view appears.
        LocalServer.waitFor(() -> MainActivityTest.dialogWith(R.id.tv_coupon_m) != null);
        Dialog goods = MainActivityTest.dialogWith(R.id.tv_coupon_m);
        assertEquals("碎花雪纺连衣裙 夏季新款", ((TextView) goods.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("99", ((TextView) goods.findViewById(R.id.tv_coupon_m)).getText().toString());

        goods.findViewById(R.id.iv_dia_search).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeGoodsDetail2Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("600001", detail.getStringExtra("goodsid"));
        // The tap both starts the detail screen, with goodsid 600001 for this code, and dismisses
        // the dialog.
        assertFalse(goods.isShowing());
    }

    @Test
    public void otherTextOffersTheSearch() throws Exception {
        MainActivity a = resumeWith(ClipData.newPlainText("t", "连衣裙"));
        Dialog search = MainActivityTest.dialogWith(R.id.tv_dia_title);
        assertEquals("连衣裙", ((TextView) search.findViewById(R.id.tv_dia_title)).getText().toString());

        search.findViewById(R.id.iv_dia_search).performClick();
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeSearchActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("连衣裙", opened.getStringExtra("hasKey"));
    }

    @Test
    public void leavingWithinHalfASecondOffersNothingUntilTheNextResume() throws Exception {
        LocalServer.get();
        clipboard().setPrimaryClip(ClipData.newPlainText("t", "连衣裙"));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The pause comes before the 500 ms have passed, so the pending check must not fire while
        // the screen is in the background.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // Resuming schedules the check again, and after another 500 ms the search offer appears.
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Dialog search = MainActivityTest.dialogWith(R.id.tv_dia_title);
        assertEquals("连衣裙", ((TextView) search.findViewById(R.id.tv_dia_title)).getText().toString());
    }

    @Test
    public void blankTextNoTextAndAnUnknownPasswordShowNothing() throws Exception {
        // The three clips are whitespace-only text, a clip that holds only a content URI and no
        // text, and a ￥-wrapped code the server does not know.
        ClipData[] clips = {ClipData.newPlainText("t", "   "), ClipData.newRawUri("u", Uri.parse("content://x/1")),
                ClipData.newPlainText("t", "￥AAAAAAAAAA￥")};
        for (ClipData clip : clips) {
            resumeWith(clip);
            assertTrue(clip.toString(), ShadowDialog.getShownDialogs().isEmpty());
            // Destroys each activity before the next clip, so every clip is checked on a fresh
            // resume.
            tearDown();
        }
        // Already torn down inside the loop, so clearing the field keeps @After from destroying it
        // again.
        controller = null;
        clipboard().clearPrimaryClip();
        // With no primary clip at all, paste gives an empty string rather than null.
        assertEquals("", MainActivity.paste(RuntimeEnvironment.getApplication()));
    }
}
