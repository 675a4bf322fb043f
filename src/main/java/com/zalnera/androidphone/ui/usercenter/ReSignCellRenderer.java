/*
 * Styles each calendar cell in ReSignActivity as it is bound. Days outside the month are dimmed
 * and show no sign mark. Today gets a highlighted background. Other in-month days show the sign
 * mark and a fixed text color when activity.isSigned reports a record.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.graphics.Color;
import android.view.View;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCardListener;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCell;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCellInfo;

import java.util.Calendar;

class ReSignCellRenderer implements CalendarCardListener {
    final ReSignActivity activity;

    ReSignCellRenderer(ReSignActivity signActivity) {
        this.activity = signActivity;
    }

    @Override
    public void onCellBound(CalendarCell cell, CalendarCellInfo info) {

        // A null cell or info leaves the cell untouched.
        if (cell == null || info == null) {
            return;
        }

        // 不在本月的日期置灰，不显示签到标记
        if (!info.isInMonth()) {
            cell.setTextColor(activity.getResources().getColor(R.color.model_sub_title));
            cell.setIconVisibility(View.INVISIBLE);
        } else {
            // Only in-month cells get the click listener, so days outside the month cannot be
            // picked for a make-up sign-in.
            cell.setOnClickListener(this.activity.clickListener);
            // 今天用特殊的背景颜色标注
            if (info.getCalendar().get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)
                    && info.getDay() == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                // Reached when the cell's month and day of month equal the current ones; the year
                // is not part of the check.
                cell.setTextBackgroundResource(R.drawable.round_edge_solid_orange_bg);
                cell.setTextColor(Color.WHITE);
                // 判断签到记录，有则显示，否则不显示
                if (activity.isSigned(info.getCalendar())) {
                    cell.setIconVisibility(View.VISIBLE);
                } else {
                    cell.setIconVisibility(View.INVISIBLE);
                }

            } else {
                // 同步签到记录
                if (activity.isSigned(info.getCalendar())) {
                    cell.setTextColor(Color.parseColor("#FF5E5E"));
                    cell.setIconVisibility(View.VISIBLE);
                } else {
                    // Unsigned in-month days get the default title color and no mark.
                    cell.setTextColor(activity.getResources().getColor(R.color.model_title));
                    cell.setIconVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
