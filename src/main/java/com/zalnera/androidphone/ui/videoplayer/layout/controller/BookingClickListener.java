/*
 * Toggles a reservation for one schedule row when its book button is tapped. The row's
 * ScheduleItem comes from the view tag set by bindBookButton. The reservation is keyed by the
 * schedule vid plus the row date joined with the program's getVid value. Adding stores a row and
 * sets an alarm; removing deletes the row and cancels the alarm.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

import java.util.Date;

/**
 * 点击预约按钮事件
 * 
 */
class BookingClickListener implements View.OnClickListener {
    final LiveBookingController controller;

    BookingClickListener(LiveBookingController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        ScheduleItem item = (ScheduleItem) v.getTag();
        String planId = item.date + " " + item.program.getVid();
        String serieId = item.date + " " + item.program.getStartTime();

        // 去数据库查询节目是不是已预约
        if (!controller.alarmDatabase.hasReserve("" + controller.schedule.getVid(), planId)) {
        	// 如果没有预约 插入数据库
            long insertId = controller.alarmDatabase.addReserve(
                    "" + controller.schedule.getVid(), item.program.getTitle(), planId, serieId,
                    new Date().getTime(), 1, controller.schedule.getImgUrl(),controller.channelId);
            // Only a non-negative insert id counts as stored, and that row id is handed to
            // setAlarm narrowed to an int.
            if (insertId > -1) { 
                LiveAlarmReceiver.setAlarm(controller.context, "" + controller.schedule.getVid(),
                		item.program.getTitle(), planId, 32, ParseUtil.parseInt("" + insertId) );
                
				AccountManager.sendEventNoWarning(controller.context, "live_alarm_click");

            }
        } else {
            // The id is read before deleteReserve so it is taken while the reservation still
            // exists; the alarm is cancelled only if an id was found and exactly one row was
            // deleted.
            int id = controller.alarmDatabase.getReserveId("" + controller.schedule.getVid(), planId);
            int result = controller.alarmDatabase.deleteReserve("" + controller.schedule.getVid(), planId);
            if (id > -1 && result == 1) {
                LiveAlarmReceiver.cancelAlarm(controller.context, "" + controller.schedule.getVid(),
                		item.program.getTitle(), planId, 32, id );
                controller.adapter.notifyDataSetChanged();
                
				AccountManager.sendEventNoWarning(controller.context, "live_alarm_cancel");
            }
        }
        // Runs on every path, so each visible button is rebound by bindBookButton and shows the
        // current reserved state.
        controller.adapter.notifyDataSetChanged();
    }
}
