/*
 * Cancels a banner item's live reservation when its reserve button is clicked. The listener keeps
 * the button, the row's view and the channel id, so one click can do all of the cancel work. It
 * resets the button's look, removes the stored reservation through the template's database,
 * cancels the scheduled alarm, rebinds the row and logs a cancel event.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.BannerItem;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

class BannerReserveClickListener2 implements View.OnClickListener{
    final BannerTemplate2 template;
    final String remoteChannelId;
    final BannerItem data;
    final TextView reserveButton;
    final View itemView;

    BannerReserveClickListener2(BannerTemplate2 bannerTemplate2, String remoteChannelId, BannerItem bannerData, TextView textView, View view) {
        this.template = bannerTemplate2;
        this.remoteChannelId = remoteChannelId;
        this.data = bannerData;
        this.reserveButton = textView;
        this.itemView = view;
    }

    /**
     * Only cancels an existing reservation (its row and its alarm). If no alarm row exists (id -1)
     * or its status is not 1, the click does nothing.
     */
    public void onClick(View v) {
        // Both lookups use the same key: the channel id plus the start time passed through
        // formatTime. The delete and the alarm cancel below use that same key.
        int reserveId = this.template.database.getReserveId(this.remoteChannelId, this.template.formatTime(this.data.startTime));
        int reserveStatus = this.template.database.queryAlarmStatus(this.remoteChannelId, this.template.formatTime(this.data.startTime));
        if (reserveId > -1 && reserveStatus == 1) {
            this.reserveButton.setText("预订");
            this.reserveButton.setTextColor(this.template.context.getResources().getColor(R.color.category_tv_reserve_text));
            this.reserveButton.setBackgroundColor(this.template.context.getResources().getColor(R.color.category_tv_reserve_text_bg));
            this.template.database.deleteReserve(this.remoteChannelId, this.template.formatTime(this.data.startTime));
            // reserveId comes from the lookup made before the delete, so cancelAlarm receives the
            // id the reservation row held, together with the template position.
            LiveAlarmReceiver.cancelAlarm(this.template.context, this.remoteChannelId, this.data.title, this.template.formatTime(this.data.startTime), this.template.position, reserveId);
            this.template.bindStatus(this.itemView, this.data);
            AccountManager.sendEventNoWarning(this.template.context, "live_alarm_cancel");
        }
    }
}
