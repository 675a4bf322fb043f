/*
 * Handles month wheel changes outside scrolling: stores the new month position, repaints the
 * highlight and rebuilds the day list, since the month decides how many days there are.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.layout.wheelview.WheelChangeListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

/*
 * 滚轮改变监听
 */
class MonthWheelChangedListener implements WheelChangeListener {

    final DatePickerDialog outer;

    MonthWheelChangedListener(DatePickerDialog dialog) {
        outer = dialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (!outer.monthScrolling) {
            outer.monthIndex = newValue;
            outer.monthAdapter.notifyDataChanged();
            outer.updateDays();
        }
    }
}
