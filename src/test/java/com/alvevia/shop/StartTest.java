package com.alvevia.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, as a user starts the app: the stand-in server up, MainActivity launched, the home tab
 * filled from the server; the screen it shows is written to target/start.png.
 * README: {@code mvn -B test -Dtest=StartTest}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartTest {

    @Test
    public void startShowsTheHomeFeedFromTheServer() throws Exception {
        LocalServer.get();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = a.findViewById(R.id.viewpager);
        LocalServer.waitFor(() -> texts(home).contains("家用不粘炒锅 32cm"));
        LocalServer.settle();
        // up to date, no start-up notice, logged out: no dialog
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        SlidingTabLayout tabs = home.findViewById(R.id.tablayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTitleView(i).getText().toString());
        }
        assertEquals(List.of("精选", "女装", "男装", "美妆", "食品"), titles);
        assertTrue(texts(home).containsAll(List.of("抽纸 24包 整箱", "新鲜脐橙 5斤装")));

        ScreenPicturesTest.save(a.getWindow().getDecorView(), "start");
    }

    /** The texts of the shown views under v, trimmed. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.isShown() && v instanceof TextView) {
            out.add(((TextView) v).getText().toString().trim());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
