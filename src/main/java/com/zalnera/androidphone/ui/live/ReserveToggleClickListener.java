/*
 * Toggles a reminder for the match stored as the clicked view's tag. It adds a reservation row and
 * an alarm when none exists for that match id and start time, and otherwise deletes both. Each
 * outcome shows a toast and refreshes the list.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.schedule.model.Match;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.TimeUtil;
import com.zalnera.androidphone.ui.videoplayer.helper.ToastHelper;

import java.util.Date;

class ReserveToggleClickListener implements View.OnClickListener {

    final LiveTabListBuilder builder;

    ReserveToggleClickListener(LiveTabListBuilder liveTabListBuilder) {
        this.builder = liveTabListBuilder;
    }

    @Override
    public void onClick(View view) {
        String message;
        // Cancelling the last toast keeps rapid taps from queueing messages.
        if (this.builder.toast != null) {
            this.builder.toast.cancel();
        }
        Match match = (Match) view.getTag();
        // Start and end times arrive as millisecond strings; the formatted start text is part of
        // the reservation key.
        String startText = TimeUtil.dateToStrLong(new Date(ParseUtil.parseLong(match.startTime)));
        String endText = TimeUtil.dateToStrLong(new Date(ParseUtil.parseLong(match.endTime)));
        if (!this.builder.alarmDao.hasReserve(match.id, startText)) {
            long rowId = this.builder.alarmDao.addReserve(match.id, match.title, startText, endText, new Date().getTime(), 1, match.channelId, "100");
            // A row id above -1 means the insert worked; it is passed as the alarm's id, going
            // through a string so the long becomes an int.
            if (rowId > -1) {
                LiveAlarmReceiver.setAlarm(this.builder.context, match.id, match.title, startText, 32, ParseUtil.parseInt(rowId + ""));
                AccountManager.sendEventNoWarning(this.builder.context, "live_alarm_click");
                this.builder.toast = ToastHelper.makeToastWithLength("预定成功", this.builder.context, true);
            } else {
                this.builder.toast = ToastHelper.makeToastWithLength("预定失败", this.builder.context, true);
            }
        } else {
            int reserveId = this.builder.alarmDao.getReserveId(match.id, startText);
            int state = this.builder.alarmDao.getAlarmStatus(match.id, startText);
            // Cancelling needs an existing id and an alarm status of 1; otherwise the failure
            // toast shows and nothing is removed.
            if (reserveId > -1 && state == 1) {
                this.builder.alarmDao.deleteReserve(match.id, startText);
                LiveAlarmReceiver.cancelAlarm(this.builder.context, match.id, match.title, startText, 32, reserveId);
                this.builder.refreshList();
                AccountManager.sendEventNoWarning(this.builder.context, "live_alarm_cancel");
                message = "取消预定";
            } else {
                message = "取消预定失败";
            }
            this.builder.toast = ToastHelper.makeToastWithLength(message, this.builder.context, true);
        }
        // Runs on every path, so the button redraws with the new reservation state.
        this.builder.refreshList();
        AccountManager.sendEventNoWarning(this.builder.context, "competition_reserve");
    }
}
