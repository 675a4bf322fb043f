/*
 * Handles year wheel changes outside scrolling: stores the new year, repaints the highlight, then
 * rebuilds months before days, because the month count depends on the year and updateDays reads
 * the already clamped month.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.layout.wheelview.WheelChangeListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

/*
 * 滚轮改变监听
 */
class YearWheelChangedListener implements WheelChangeListener {

    final DatePickerDialog outer;

    YearWheelChangedListener(DatePickerDialog dialog) {
        outer = dialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (!outer.yearScrolling) {
            outer.yearIndex = newValue;
            outer.yearAdapter.notifyDataChanged();
            outer.updateMonths();
            outer.updateDays();
        }
    }
}
