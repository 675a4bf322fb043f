/*
 * Covers the launch screen: its accept and cancel buttons, the start of the main screen after
 * accept, and a video view intent handed on to the player. Accept clears the static
 * network-warning flag, which the first test reads before the click to show that it starts true.
 * settle and texts are package-level helpers, one for waiting on background work and one for
 * flattening a view tree's text. The main screen is built from the intent the launcher started, so
 * its extras reach it.
 */
package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start: launcher, first-run panel, start ad and config, main screen with its five tabs. */
@RunWith(NubiaTestRunner.class)
public class FirstActivityTest {

    /** Lets background work finish and the main looper's clock run (the start ad gives up after 3 s). */
    static void settle(int steps) throws InterruptedException {
        // Each step sleeps 100 ms of real time for worker threads and advances the main clock 200
        // ms. settle(25) therefore gives 5 s of clock, past the 3 s start-ad limit.
        for (int i = 0; i < steps; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /**
     * Walks the tree depth-first and appends each TextView's text followed by a bar; a group
     * holding labels A and B gives "A|B|", with nested groups adding their texts in child order.
     */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(texts(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void acceptLeadsToMainScreenWithFiveTabsAndServerChannels() throws Exception {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertTrue(DataCommon.IS_ENABLE_NET_WARNING);
        Button accept = (Button) first.findViewById(R.id.accept);
        assertTrue(accept.isShown() && accept.getText().length() > 0);
        assertTrue(((Button) first.findViewById(R.id.cancel)).getText().length() > 0);

        accept.performClick();
        assertFalse(DataCommon.IS_ENABLE_NET_WARNING);
        settle(25);
        Intent main = shadowOf(first).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(first.isFinishing());

        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class, main).setup().get();
        settle(15);
        TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
        assertEquals("home", tabHost.getCurrentTabTag());
        // Selecting indices 0 to 4 in turn ends on the fifth tab, and its tag being "user" shows
        // that the fifth tab exists and is the user tab.
        for (int i = 0; i < 5; i++) {
            tabHost.setCurrentTab(i);
        }
        assertEquals("user", tabHost.getCurrentTabTag());
        tabHost.setCurrentTab(0);
        // The bar after each label in the expected string pins both the order of the channel names
        // and their adjacency.
        String home = texts(activity.findViewById(R.id.tabs));
        // channel names of app://…/v4/cate as the stand-in server lists them
        assertTrue(home, home.contains("推荐|电影|电视剧|动漫|直播|"));
    }

    @Test
    public void cancelExits() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        first.findViewById(R.id.cancel).performClick();
        assertTrue(first.isFinishing());
        // Cancel finishes the screen without starting the main screen.
        assertEquals(null, shadowOf(first).getNextStartedActivity());
    }

    /** "Open with" a video address: the system offers the app for it, and the start hands it to the player. */
    @Test
    public void videoAddressOpensWithTheApp() throws Exception {
        Uri address = Uri.parse("http://play.api.video.example/media/20001.m3u8");
        Intent open = new Intent(Intent.ACTION_VIEW).setDataAndType(address, "video/*");
        // resolveActivity matches the manifest's intent filters, so this holds only if the
        // launcher declares a view filter for video types over http.
        assertEquals(FirstActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0).activityInfo.name);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, open).setup().get();
        first.findViewById(R.id.accept).performClick();
        settle(25);
        Intent player = shadowOf(first).getNextStartedActivity();
        assertEquals(VideoPlayerFragmentActivity.class.getName(), player.getComponent().getClassName());
        // The same Uri must reach the player unchanged after accept and the settle.
        assertEquals(address, player.getData());
    }
}
