/*
 * Receives the date chosen in the birthday picker and writes it into the birthday label as text,
 * so 5 March 1990 becomes "1990-03-05", the form later read back and sent as the birthday.
 */
package com.zalnera.androidphone.ui.login;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.zalnera.androidphone.ui.usercenter.DateSelectListener;

class BirthdayPickListener implements DateSelectListener {

    final RegisterInfoEditActivity activity;

    BirthdayPickListener(RegisterInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = format.format(date);
        activity.birthdayView.setText(time);
    }
}
