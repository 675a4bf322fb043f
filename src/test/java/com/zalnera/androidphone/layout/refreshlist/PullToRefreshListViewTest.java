/*
 * Exercises PullToRefreshListView's two triggers through a counting listener. A vertical drag fed
 * straight into onTouchEvent must start a refresh only past a threshold, and only once while a
 * refresh is running. A footer click must load more only once until stopLoadMore, and never after
 * setPullLoadEnable(false). The header height from the list's helper shows whether the header
 * stayed open.
 */
package com.zalnera.androidphone.layout.refreshlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import com.zalnera.androidphone.nubia.NubiaTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(NubiaTestRunner.class)
public class PullToRefreshListViewTest {
    private PullToRefreshListView list;
    /**
     * Counts of listener calls; JUnit creates a new instance for each test, so both start at zero.
     */
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        list = new PullToRefreshListView(activity);
        list.setPullAndRefreshListViewListener(new PullToRefreshListView.PullAndRefreshListViewListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] {"a", "b", "c"}));
        activity.setContentView(list);
    }

    /**
     * Sends a down at from, a single move to to and an up, all at x 10 with one timestamp, so the
     * pull distance is to minus from.
     */
    private void pull(float from, float to) {
        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, from, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, to, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, to, 0));
    }

    @Test
    public void pullFarEnoughRefreshesOnce() {
        // A 50-pixel pull stays below the threshold: no refresh, and the header springs back to
        // zero height.
        pull(100, 150);
        assertEquals(0, refreshes);
        assertEquals(0, list.helper.getHeaderHeight());

        // A 200-pixel pull passes the threshold and leaves the list refreshing.
        pull(100, 300);
        assertEquals(1, refreshes);
        assertTrue(list.isRefreshing());
        // A second full pull while refreshing must not call onRefresh again.
        pull(100, 300);
        assertEquals(1, refreshes);

        // stopRefresh clears the state and collapses the header.
        list.stopRefresh();
        assertFalse(list.isRefreshing());
        assertEquals(0, list.helper.getHeaderHeight());
    }

    @Test
    public void footerLoadsMoreUntilDisabled() {
        list.helper.footer.performClick();
        // The second click comes while the first load is still open, and it is ignored.
        list.helper.footer.performClick();
        assertEquals(1, loads);
        list.stopLoadMore();
        // After the load ends, disabling pull-load makes the footer ignore clicks.
        list.setPullLoadEnable(false);
        list.helper.footer.performClick();
        assertEquals(1, loads);
    }
}
