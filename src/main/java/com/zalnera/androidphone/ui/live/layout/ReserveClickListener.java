/*
 * Handles a tap on an unreserved programme's status label. It stores a reservation, switches the
 * label to the reserved look, schedules an alarm under the new row id and asks the list to reload.
 */
package com.zalnera.androidphone.ui.live.layout;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailTracker;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

import java.util.Date;

class ReserveClickListener implements View.OnClickListener {
    final TVStationParadeView parade;
    final String startTime, endTime;
    final TextView statusView;
    
    ReserveClickListener(TVStationParadeView parade, String startTime, String endTime,
            TextView statusView) {
        this.parade = parade;
        this.startTime = startTime;
        this.endTime = endTime;
        this.statusView = statusView;
    }
    
    @Override
    public void onClick(View v) {
        // The current time is stored with the reservation, and a negative returned id is treated
        // as failure.
        long id = LiveReserveDao.getInstance(parade.context).addReserve(parade.channelId + "", parade.schedule.getTitle(), startTime,
                endTime, new Date().getTime(), 1, parade.name, parade.liveId);
        if (id > -1) {
            statusView.setText("已预订");
            statusView.setTextColor(parade.getResources().getColor(R.color.white));
            statusView.setBackgroundColor(parade.getResources().getColor(R.color.default_bule_color));
            // The long row id is narrowed to an int through a string round trip, for use as the
            // alarm id.
            LiveAlarmReceiver.setAlarm(parade.context, parade.channelId + "", parade.schedule.getTitle(), startTime, parade.status, ParseUtil.parseInt(id+""));
            AccountManager.sendEventNoWarning(parade.context, "live_alarm_click");
        }
        
        // This tracking event and the reload below fire whether or not the insert succeeded.
        DetailTracker.trackPlayEvent(parade.context, "bip—ad—zb—yud");
        
        if (parade.listener != null) {
            parade.listener.reloadData();
        } 
    }
}
