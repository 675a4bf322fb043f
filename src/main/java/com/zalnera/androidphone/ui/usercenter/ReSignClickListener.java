/*
 * Handles clicks on the re-sign button in ReSignActivity. It needs a selected calendar cell whose
 * tag holds a CalendarCellInfo. It formats that cell's date as yyMMdd, passes the result to
 * requestMakeUp, and then disables the button until ReSignHandler re-enables it on the next
 * message.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.view.View;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCellInfo;

import java.text.SimpleDateFormat;

class ReSignClickListener implements View.OnClickListener {

    final ReSignActivity activity;

    ReSignClickListener(ReSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedCell == null) {
            ToastUtil.showShortMsg(activity, "请先选择补签日期");
            // Without a selected cell, a toast is shown and the button stays enabled.
            return;
        }

        final Object tag = activity.selectedCell.getTag();
        if (tag == null || !(tag instanceof CalendarCellInfo)) {
            return;
        }
        // yyMMdd gives a two-digit year, month and day with no separators, six characters in
        // total.
        SimpleDateFormat format = new SimpleDateFormat("yyMMdd");
        try {
            activity.requestMakeUp(
                    format.format(((CalendarCellInfo) tag).getCalendar().getTime()));
        } catch (Exception e) {
            LogUtils.error("samlee " + e, e);
        }
        // The button is disabled even when requestMakeUp threw and the error was only logged.
        activity.reSignView.setEnabled(false);
    }
}
