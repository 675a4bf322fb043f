/*
 * Applies day wheel changes that happen outside scrolling: the new position becomes the selected
 * day and the highlight is repainted. Changes during a scroll are ignored here and picked up when
 * scrolling finishes.
 */
package com.zalnera.androidphone.ui.usercenter;

import com.zalnera.androidphone.layout.wheelview.WheelChangeListener;
import com.zalnera.androidphone.layout.wheelview.WheelView;

/*
 * 滚轮改变监听
 */
class DayWheelChangedListener implements WheelChangeListener {

    final DatePickerDialog outer;

    DayWheelChangedListener(DatePickerDialog dialog) {
        outer = dialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (!outer.dayScrolling) {
            outer.dayIndex = newValue;
            outer.dayAdapter.notifyDataChanged();
        }
    }
}
