/*
 * Handles a play click on a banner item. It always tracks the item first. If the template's
 * database holds a reservation for this channel and formatted start time, it updates that
 * reservation with the current time and status 1 and then logs a play event.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.BannerItem;

import java.util.Date;

class BannerPlayClickListener implements View.OnClickListener {
    final BannerTemplate2 template;
    final BannerItem data;
    final String remoteChannelId;

    BannerPlayClickListener(BannerTemplate2 bannerTemplate2, BannerItem bannerData, String remoteChannelId) {
        this.template = bannerTemplate2;
        this.data = bannerData;
        this.remoteChannelId = remoteChannelId;
    }

    public void onClick(View view) {
        this.template.trackItem(this.data);
        // An id above -1 counts as an existing reservation, and the same formatTime key is used
        // for both the lookup and the update.
        if (this.template.database.getReserveId(this.remoteChannelId, this.template.formatTime(this.data.startTime)) > -1) {
            this.template.database.updateReserve(this.remoteChannelId, this.template.formatTime(this.data.startTime), new Date().getTime(), 1);
            AccountManager.sendEventNoWarning(this.template.context, "live_alarm_play");
        }
    }
}
