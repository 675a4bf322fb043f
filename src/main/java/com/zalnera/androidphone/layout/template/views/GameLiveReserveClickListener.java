/*
 * Creates a game live reservation when the row's reserve button is clicked. It stores a row with
 * status 1 and the current time. Only if the insert yields an id above -1 does it mark the button
 * reserved, schedule the alarm, rebind the row and send a click event.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.program.Episode;
import com.zalnera.android.data.model.program.Program;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

import java.util.Date;

class GameLiveReserveClickListener implements View.OnClickListener {
    final GameLiveRecomTemplate template;
    final Episode liveItem;
    final Program scheduleItem;
    final TextView reserveButton;
    final View itemView;

    GameLiveReserveClickListener(GameLiveRecomTemplate gameLiveRecomTemplate, Episode channelItem, Program program, TextView textView, View view) {
        this.template = gameLiveRecomTemplate;
        this.liveItem = channelItem;
        this.scheduleItem = program;
        this.reserveButton = textView;
        this.itemView = view;
    }

    public void onClick(View v) {
        if (this.liveItem != null) {
            // The key is the episode's channel id and the program's raw startTime, the same pair
            // GameLiveCancelClickListener looks up. The trailing "" and "104" are stored as given.
            long reserveId = this.template.database.addReserve(this.liveItem.channelId, this.scheduleItem.title, this.scheduleItem.startTime, this.scheduleItem.endTime, new Date().getTime(), 1, "", "104");
            if (reserveId > -1) {
                this.reserveButton.setText("已预订");
                this.reserveButton.setTextColor(this.template.context.getResources().getColor(R.color.category_tv_reserved_text));
                this.reserveButton.setBackgroundColor(this.template.context.getResources().getColor(R.color.default_bule_color));
                // The long id is turned into a string and parsed back to an int for the alarm.
                // This is the id the cancel path later passes to cancelAlarm.
                LiveAlarmReceiver.setAlarm(this.template.context, this.liveItem.channelId, this.scheduleItem.title, this.scheduleItem.startTime, this.template.position, ParseUtil.parseInt("" + reserveId));
                this.template.bindLiveItem(this.itemView, this.scheduleItem);
                AccountManager.sendEventNoWarning(this.template.context, "live_alarm_click");
            }
        }
    }
}
