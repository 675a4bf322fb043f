/*
 * Opens the channel grid from the main screen's more button as a for-result start and edits it
 * with a synthetic drag. Its result is fed back to the main screen by hand, because the two
 * activities are built separately. The tab labels and the stored channel order are then checked,
 * and a second grid opened the same way is tapped to select a pager page. The one-element started
 * array carries the request intent out of openGrid, so the result can be delivered against it.
 */
package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The "more" button's channel grid; a drag reorders the home tabs, a tap opens a channel. */
@RunWith(NubiaTestRunner.class)
public class ChannelCategoryActivityTest {

    @After
    public void restore() {
        DataCommon.IS_ENABLE_NET_WARNING = true;
    }

    /**
     * Joins the labels of the tab strip, which is the first child of the tabs view, with spaces
     * and trims the trailing one; three tabs A, B and C give "A B C".
     */
    private static String tabs(MainFragmentActivity activity) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strip.getChildCount(); i++) {
            sb.append(((TextView) strip.getChildAt(i)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    /**
     * Places one event at the centre of the target cell in the grid's coordinates, then advances
     * the main clock 600 ms so that any delayed callbacks the grid scheduled for that event run
     * before the next event.
     */
    private static void touch(View grid, int action, View at) {
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0);
        grid.dispatchTouchEvent(e);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private ChannelCategoryActivity openGrid(MainFragmentActivity activity, ShadowActivity.IntentForResult[] started) {
        activity.findViewById(R.id.iv_more).performClick();
        started[0] = shadowOf(activity).getNextStartedActivityForResult();
        return Robolectric.buildActivity(ChannelCategoryActivity.class, started[0].intent).setup().get();
    }

    @Test
    public void dragReordersTabsAndTapOpensChannel() throws Exception {
        DataCommon.IS_ENABLE_NET_WARNING = false;
        MainFragmentActivity activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        MainFragmentActivityTest.settle(15);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];

        ChannelCategoryActivity grid = openGrid(activity, started);
        grid.findViewById(R.id.tv_edit).performClick();
        // Press on index 4, move onto index 1 and release there. The fifth channel ends up second,
        // so the order recommend, film, TV, anime, live becomes recommend, live, film, TV, anime,
        // and the live link is stored at index 1.
        touch(grid.gridView, MotionEvent.ACTION_DOWN, grid.gridView.getChildAt(4));
        touch(grid.gridView, MotionEvent.ACTION_MOVE, grid.gridView.getChildAt(1));
        touch(grid.gridView, MotionEvent.ACTION_UP, grid.gridView.getChildAt(1));
        grid.findViewById(R.id.tv_edit).performClick();
        // Back finishes the grid with its result; receiveResult then hands that code and intent to
        // the main screen as the system would.
        grid.onBackPressed();
        shadowOf(activity).receiveResult(started[0].intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        assertEquals("推荐 直播 电影 电视剧 动漫", tabs(activity));
        assertEquals("app://aph.ixraren.com/v4/cate/recommend", ChannelOrderUtils.getChannelOrder(activity)[0]);
        assertEquals("app://aph.ixraren.com/v4/cate/live", ChannelOrderUtils.getChannelOrder(activity)[1]);

        grid = openGrid(activity, started);
        // Outside edit mode, a tap on position 3 ends the grid with that channel chosen, and the
        // main pager must then show page 3.
        grid.gridView.performItemClick(grid.gridView.getChildAt(3), 3, 3);
        shadowOf(activity).receiveResult(started[0].intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        MainFragmentActivityTest.settle(5);
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
