/*
 * Cancels a game live reservation from the row's reserve button. It looks up the reservation in
 * the template's database by the live episode's channel id and the program's start time. It acts
 * only when a row exists with status 1. It then resets the button, deletes the row, cancels the
 * alarm, rebinds the row and sends a cancel event. GameLiveReserveClickListener creates a row
 * under the same key.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.program.Episode;
import com.zalnera.android.data.model.program.Program;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

class GameLiveCancelClickListener implements View.OnClickListener {
    final GameLiveRecomTemplate template;
    final Episode liveItem;
    final Program scheduleItem;
    final TextView reserveButton;
    final View itemView;

    GameLiveCancelClickListener(GameLiveRecomTemplate gameLiveRecomTemplate, Episode channelItem, Program program, TextView textView, View view) {
        this.template = gameLiveRecomTemplate;
        this.liveItem = channelItem;
        this.scheduleItem = program;
        this.reserveButton = textView;
        this.itemView = view;
    }

    public void onClick(View v) {
        // Without a live episode there is no channel id to key the lookup, so the click does
        // nothing.
        if (this.liveItem != null) {
            int reserveId = this.template.database.getReserveId(this.liveItem.channelId, this.scheduleItem.startTime);
            int reserveStatus = this.template.database.queryAlarmStatus(this.liveItem.channelId, this.scheduleItem.startTime);
            if (reserveId > -1 && reserveStatus == 1) {
                this.reserveButton.setText("预订");
                this.reserveButton.setTextColor(this.template.context.getResources().getColor(R.color.category_tv_reserve_text));
                this.reserveButton.setBackgroundColor(this.template.context.getResources().getColor(R.color.category_tv_reserve_text_bg));
                // The button is reset before the reservation row and the system alarm are removed, and
                // then the row is rebound.
                this.template.database.deleteReserve(this.liveItem.channelId, this.scheduleItem.startTime);
                // startTime is used raw here, unlike the formatted time in the banner listeners.
                // This matches the raw value GameLiveReserveClickListener stores through
                // addReserve.
                LiveAlarmReceiver.cancelAlarm(this.template.context, this.liveItem.channelId, this.scheduleItem.title, this.scheduleItem.startTime, this.template.position, reserveId);
                this.template.bindLiveItem(this.itemView, this.scheduleItem);
                AccountManager.sendEventNoWarning(this.template.context, "live_alarm_cancel");
            }
        }
    }
}
