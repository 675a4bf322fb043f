/*
 * Handles taps on calendar cells in ReSignActivity and keeps at most one past day chosen as the
 * make-up sign-in target. Already signed days show a toast, and future days are ignored. Days more
 * than 30 days back show a refusal. Any other day toggles as activity.selectedCell with a
 * highlighted look.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.graphics.Color;
import android.view.View;

import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCell;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCellInfo;

import java.util.Date;

class ReSignCellClickListener implements View.OnClickListener {
    final ReSignActivity activity;

    ReSignCellClickListener(ReSignActivity signActivity) {
        this.activity = signActivity;
    }

    @Override
    public void onClick(View v) {
        // Only CalendarCell views tagged with a CalendarCellInfo are handled; other clicks are
        // ignored.
        if (v == null || !(v instanceof CalendarCell)) {
            return;
        }
        Object tag = v.getTag();
        if (tag == null || !(tag instanceof CalendarCellInfo)) {
            return;
        }
        CalendarCellInfo cellInfo = (CalendarCellInfo) tag;
        if (this.activity.isSigned(cellInfo.getCalendar())) {
            ToastUtil.showShortMsg(this.activity.getApplicationContext(), "已经签到啦");
        } else {
            Date date = new Date();
            if (date.getTime() < cellInfo.getCalendar().getTime().getTime()) {
                return;
            }

            // 2592000000 ms is 30 × 24 × 3600 × 1000, exactly 30 days; a cell 31 days back gives a
            // larger difference and is refused.
            if ((date.getTime() - cellInfo.getCalendar().getTime().getTime()) > 2592000000L) {
                ToastUtil.showShortMsg(this.activity.getApplicationContext(), "超过30天，不能补签");
                return;
            }
            // The previous selection is set back to the plain look first, so a second tap on the
            // same cell just clears the selection.
            if (activity.selectedCell != null) {
                activity.selectedCell.setTextColor(activity.getResources().getColor(R.color.model_title));
                activity.selectedCell.setTextBackgroundColor(Color.TRANSPARENT);
            }
            if (activity.selectedCell == v) {
                activity.selectedCell = null;
            } else {
                activity.selectedCell = (CalendarCell) v;
                activity.selectedCell.setTextColor(Color.WHITE);
                activity.selectedCell.setTextBackgroundResource(R.drawable.round_edge_solid_blue_bg);
            }
        }

    }
}
