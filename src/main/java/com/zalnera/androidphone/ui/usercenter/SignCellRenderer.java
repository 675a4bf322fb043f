/*
 * Styles each calendar cell in SignActivity as it is bound. Cells outside the shown month are
 * dimmed and their sign mark is hidden. In-month cells are marked through activity.isSignedOn:
 * today gets a highlighted background and white text, and other signed days get a fixed text
 * color. No click listener is set, so these cells only display state.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.graphics.Color;
import android.view.View;

import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCardListener;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCell;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCellInfo;

import java.util.Calendar;

class SignCellRenderer implements CalendarCardListener {
    final SignActivity activity;

    SignCellRenderer(SignActivity signActivity) {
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
            // 今天用特殊的背景颜色标注
            if (info.getCalendar().get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)
                    && info.getDay() == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                // Today is recognised by month and day of month only; the cell's year is not
                // compared.
                cell.setTextBackgroundResource(R.drawable.round_edge_solid_orange_bg);
                cell.setTextColor(Color.WHITE);
                // 判断签到记录，有则显示，否则不显示
                if (activity.isSignedOn(info.getCalendar())) {
                    cell.setIconVisibility(View.VISIBLE);
                } else {
                    cell.setIconVisibility(View.INVISIBLE);
                }

            } else {
                // 同步签到记录
                if (activity.isSignedOn(info.getCalendar())) {
                    cell.setTextColor(Color.parseColor("#FF5E5E"));
                    cell.setIconVisibility(View.VISIBLE);
                } else {
                    // Unsigned in-month days return to the default title color, and their mark is
                    // hidden.
                    cell.setTextColor(activity.getResources().getColor(R.color.model_title));
                    cell.setIconVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
