/*
 * Checks HListView's touch handling on a four-item adapter laid out at 2000 by 100 pixels. A down
 * and an up at the centre of the second child must report position 1 to the item click listener. A
 * down, a 300-pixel move to the left and an up must report nothing. The tapped field is where the
 * listener writes, and it is reset to -1 between the two gestures.
 */
package com.zalnera.androidphone.layout.horizontallistview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.zalnera.androidphone.nubia.NubiaTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(NubiaTestRunner.class)
public class HListViewTest {
    /**
     * -1 means that no item click was reported.
     */
    private int tapped = -1;

    @Test
    public void tapReportsTheItemUnderTheFingerAndADragNone() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        HListView list = new HListView(activity);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] {"1", "2", "3", "4"}));
        list.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tapped = position;
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(2000, 100));
        activity.setContentView(root);
        // Measured and laid out by hand, so the list has created and placed its children before
        // getChildAt reads them.
        root.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 2000, 100);

        View second = list.getChildAt(1);
        // The horizontal centre of the second child; y 50 is the middle of the 100-pixel height.
        float x = second.getLeft() + second.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 50, 0));
        assertEquals(1, tapped);

        // a drag scrolls and taps nothing
        tapped = -1;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 50, 0));
        // A 300-pixel move is expected to exceed the touch slop, so the gesture counts as a scroll
        // and the up reports no click.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x - 300, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 90, MotionEvent.ACTION_UP, x - 300, 50, 0));
        assertEquals(-1, tapped);
    }
}
