/*
 * Marks the day wheel as scrolling while it moves, which silences the day changed listener, and
 * when movement stops reads the wheel's final position into dayIndex and repaints the highlight
 * once.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.layout.wheelview.WheelScrollListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

/*
 * 滚轮滚动监听
 */
class DayWheelScrollListener implements WheelScrollListener {

    final DatePickerDialog outer;

    DayWheelScrollListener(DatePickerDialog dialog) {
        outer = dialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        outer.dayScrolling = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        outer.dayScrolling = false;
        outer.dayIndex = outer.dayWheel.getCurrentItem();
        outer.dayAdapter.notifyDataChanged();
    }
}
