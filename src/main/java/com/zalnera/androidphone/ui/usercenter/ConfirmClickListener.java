/*
 * Click handler for the date dialog's confirm button: it turns the three selected wheel positions
 * into a Date, passes it to the registered listener if there is one, and then dismisses the dialog
 * either way.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.view.View;

import java.util.Date;

/*
 * 确定
 */
class ConfirmClickListener implements View.OnClickListener {

    final DatePickerDialog outer;

    ConfirmClickListener(DatePickerDialog dialog) {
        outer = dialog;
    }

    @Override
    public void onClick(View v) {
        if (outer.listener != null) {
            Date date = new Date();
            // Day goes to 1 first so that changing the year or month cannot roll over, e.g. today
            // being the 31st and choosing February would otherwise spill into March.
            date.setDate(1);
            // Date counts years from 1900 and months from 0, hence the offsets; the time of day is
            // left as the current time.
            date.setYear(DatePickerDialog.years.get(outer.yearIndex) - 1900);
            date.setMonth(DatePickerDialog.months.get(outer.monthIndex) - 1);
            date.setDate(DatePickerDialog.days.get(outer.dayIndex));
            outer.listener.onDateSelected(date);
        }
        outer.dismiss();
    }
}
