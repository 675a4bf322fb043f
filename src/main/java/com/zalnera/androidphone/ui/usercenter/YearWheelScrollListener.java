/*
 * Silences the year changed listener during a scroll and, when scrolling ends, reads the wheel's
 * final year, repaints, and rebuilds the month and day lists in that order.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.layout.wheelview.WheelScrollListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

/*
 * 滚轮滚动监听
 */
class YearWheelScrollListener implements WheelScrollListener {

    final DatePickerDialog outer;

    YearWheelScrollListener(DatePickerDialog dialog) {
        outer = dialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        outer.yearScrolling = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        outer.yearScrolling = false;
        outer.yearIndex = outer.yearWheel.getCurrentItem();
        outer.yearAdapter.notifyDataChanged();
        outer.updateMonths();
        outer.updateDays();
    }
}
