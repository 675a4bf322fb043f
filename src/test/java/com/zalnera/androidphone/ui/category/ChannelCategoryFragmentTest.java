/*
 * Drives the main activity's home tab under Robolectric. open clears the net-warning flag, builds
 * MainFragmentActivity and waits through settle for the page to load. The tests then tap views
 * that tile finds and read the intents Robolectric records in place of launching activities.
 * restore sets the flag back after every test. settle and tile are static and package-visible, so
 * the other category and detail tests reuse them.
 */
package com.zalnera.androidphone.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.download.DownloadManageActivity;
import com.zalnera.androidphone.ui.history.HistoryActivity;
import com.zalnera.androidphone.ui.search.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The home tab's channel tabs and tiles, from the stand-in server's app://…/v4/cate pages. */
@RunWith(NubiaTestRunner.class)
public class ChannelCategoryFragmentTest {
    private MainFragmentActivity activity;

    @Before
    public void open() throws Exception {
        // Cleared before the activity is built, so the page loads with the warning already off.
        DataCommon.IS_ENABLE_NET_WARNING = false;
        activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        // 15 steps wait about 1.5 s of real time and advance the main looper by 1.5 s of posted
        // time.
        settle(15);
    }

    @After
    public void restore() {
        DataCommon.IS_ENABLE_NET_WARNING = true;
    }

    /**
     * Each step sleeps 100 ms of real time, which lets background threads deliver their responses.
     * It then advances the main looper by 100 ms, so callbacks they posted and delayed runnables
     * run. Both are needed: advancing the looper alone would not wait for threads that have not
     * finished.
     */
    public static void settle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Searches depth first from view for the first shown R.id.tv_title whose text equals title. It
     * then climbs to the nearest clickable ancestor, which is the view that takes the tile's tap.
     * Returns null when nothing matches, so a caller's performClick fails at once.
     */
    static View tile(View view, String title) {
        if (view.getId() == R.id.tv_title && view.isShown() && title.equals(((TextView) view).getText().toString())) {
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tile(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so each call sees only the intent its
     * own tap started. Returns the vid of the ChannelInfo sent as the "detail" extra.
     */
    private long openTile(String title) {
        tile(activity.getWindow().getDecorView(), title).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), intent.getComponent().getClassName());
        return ((ChannelInfo) intent.getSerializableExtra("detail")).getVid();
    }

    @Test
    public void tilesOpenTheirTitlesAndTabsSwitchChannels() throws Exception {
        assertEquals(10001, openTile("Harbour Lights"));
        assertEquals(10002, openTile("The Paper Kite"));

        PagerSlidingTabStrip strip = (PagerSlidingTabStrip) activity.findViewById(R.id.tabs);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // The strip's tab views are read straight from its tabsContainer, so tab index 2 must
        // carry that label.
        assertEquals("电视剧", ((TextView) strip.tabsContainer.getChildAt(2)).getText());
        strip.tabsContainer.getChildAt(2).performClick();
        // The pager switches through posted work, so the test settles before reading the current
        // item and the tab's selected state.
        settle(10);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(strip.tabsContainer.getChildAt(2).isSelected());
    }

    /** A grid's rows below its first keep their height, so their tiles can be reached. */
    @Test
    public void gridRowsBelowTheFirstHaveTheirHeight() throws Exception {
        ((ListView) activity.findViewById(R.id.template_container_listview)).setSelection(4);
        // setSelection scrolls the list to item 4. settle lets the layout pass run before the
        // tile's height is read; a height of 0 would mean the row was collapsed.
        settle(5);
        assertTrue(tile(activity.getWindow().getDecorView(), "Harbour Cats VR").getHeight() > 0);
    }

    /** The home top bar's buttons (the page's t_header_1) open downloads, history and search. */
    @Test
    public void topBarOpensDownloadsHistoryAndSearch() {
        // The first child of the top-buttons container holds one entry per button, and each
        // entry's R.id.imageview takes the tap. The order of the entries fixes the order of the
        // three class names expected below.
        ViewGroup bar = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.top_buttons_view)).getChildAt(0);
        StringBuilder opened = new StringBuilder();
        for (int i = 0; i < bar.getChildCount(); i++) {
            bar.getChildAt(i).findViewById(R.id.imageview).performClick();
            // Each tap's intent is consumed at once, so the next pass reads only the next button's
            // intent.
            opened.append(shadowOf(activity).getNextStartedActivity().getComponent().getClassName()).append(' ');
        }
        assertEquals(DownloadManageActivity.class.getName() + " " + HistoryActivity.class.getName() + " "
                + SearchActivity.class.getName() + " ", opened.toString());
    }
}
