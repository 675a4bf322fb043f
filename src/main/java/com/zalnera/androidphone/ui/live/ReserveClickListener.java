/*
 * Handles a tap on the reserve button of one schedule entry. It stores a reservation through the
 * adapter's reserveDao. When the returned id is 0 or more, it marks the button as reserved, sets a
 * LiveAlarmReceiver alarm keyed by that id, rebinds the row's reserve state and sends an analytics
 * event. A result of -1 or below leaves the row unchanged.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.program.Episode;
import com.zalnera.android.data.model.program.Program;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.nubia.R;

import java.util.Date;

class ReserveClickListener implements View.OnClickListener {
    final GameListAdapter adapter;
    final Episode program;
    final Program schedule;
    final TextView reserveButton;
    final View view;

    ReserveClickListener(GameListAdapter adapter, Episode program, Program schedule,
                                TextView reserveButton, View view) {
        this.adapter = adapter;
        this.program = program;
        this.schedule = schedule;
        this.reserveButton = reserveButton;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Only program is checked for null; schedule is dereferenced below without a check.
        if (program == null) {
            return;
        }
        long reserveId = adapter.reserveDao.addReserve(program.channelId, schedule.title, schedule.startTime,
                schedule.endTime, new Date().getTime(), 1,
                "", "104");
        if (reserveId > -1) {
            reserveButton.setText("已预订");
            reserveButton.setTextColor(adapter.context.getResources().getColor(R.color.category_tv_reserved_text));
            reserveButton.setBackgroundColor(adapter.context.getResources().getColor(R.color.default_bule_color));
            LiveAlarmReceiver.setAlarm(adapter.context, program.channelId, schedule.title,
                    schedule.startTime, GameListAdapter.alarmMode, ParseUtil.parseInt(reserveId + ""));
            adapter.bindReserveState(view, schedule);

            AccountManager.sendEventNoWarning(adapter.context, "live_alarm_click");
        }
    }
}
