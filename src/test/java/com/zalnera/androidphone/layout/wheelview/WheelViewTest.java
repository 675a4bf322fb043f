/*
 * Sends raw touch events to the WheelView inside the gender picker dialog, then checks which item
 * it settles on and what the confirm button reports. The dialog is shown over a Robolectric
 * activity and the wheel is looked up by id. Both drags are measured in multiples of the wheel's
 * item height, so the settling thresholds do not depend on its pixel size. The confirm click hands
 * the result back through the callback, which writes it into the two fields.
 */
package com.zalnera.androidphone.layout.wheelview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.usercenter.GenderPickCallback;
import com.zalnera.androidphone.ui.usercenter.GenderPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The wheel as the gender picker uses it: a drag settles on the nearest item, which the picker reports. */
@RunWith(NubiaTestRunner.class)
public class WheelViewTest {
    /**
     * Written only by the callback. gender starts at -1, so the final assertion of 0 can pass only
     * if onPicked ran.
     */
    private String picked;
    private int gender = -1;

    /**
     * Down time and event time are the same instant and x is fixed at 10. The event goes straight
     * to the view and not through a window, so y is in the wheel's own coordinates.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    @Test
    public void dragSettlesOnTheNearestItemAndThePickerReportsIt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        GenderPickerDialog dialog = new GenderPickerDialog(activity);
        dialog.setCallback(new GenderPickCallback() {
            @Override
            public void onPicked(String name, int value) {
                picked = name;
                gender = value;
            }
        });
        dialog.show();
        WheelView wheel = (WheelView) dialog.findViewById(R.id.wv_gender);
        int height = wheel.getItemHeight();

        // up by one row and a bit more than half: two rows on, to "保密"
        touch(wheel, MotionEvent.ACTION_DOWN, 300);
        touch(wheel, MotionEvent.ACTION_MOVE, 300 - height);
        // With a height of 60 the finger goes from 300 to 240 and then to 200, 100 pixels in all,
        // which is one and two thirds of a row. Integer division rounds down: a height of 50 gives
        // 33.
        touch(wheel, MotionEvent.ACTION_MOVE, 300 - height - height * 2 / 3);
        touch(wheel, MotionEvent.ACTION_UP, 300 - height - height * 2 / 3);
        assertEquals(2, wheel.getCurrentItem());

        // down by less than half a row: stays
        touch(wheel, MotionEvent.ACTION_DOWN, 300);
        // With a height of 60 this is 20 pixels, under half a row, so the wheel goes back to item
        // 2.
        touch(wheel, MotionEvent.ACTION_MOVE, 300 + height / 3);
        touch(wheel, MotionEvent.ACTION_UP, 300 + height / 3);
        assertEquals(2, wheel.getCurrentItem());

        // The assertions come straight after the click with no looper run, so the callback must be
        // called within performClick.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("保密", picked);
        // The item at position 2 reports the value 0, so position and value are checked
        // separately.
        assertEquals(0, gender);
    }
}
