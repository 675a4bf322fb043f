/*
 * Silences the month changed listener while the wheel scrolls; when scrolling ends it takes the
 * wheel's final position as monthIndex, repaints, and rebuilds the day list once instead of for
 * every month passed.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.layout.wheelview.WheelScrollListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

/*
 * 滚轮滚动监听
 */
class MonthWheelScrollListener implements WheelScrollListener {

    final DatePickerDialog outer;

    MonthWheelScrollListener(DatePickerDialog dialog) {
        outer = dialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        outer.monthScrolling = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        outer.monthScrolling = false;
        outer.monthIndex = outer.monthWheel.getCurrentItem();
        outer.monthAdapter.notifyDataChanged();
        outer.updateDays();
    }
}
