/*
 * Handles a tap on a reserved programme's status label. It removes the stored reservation,
 * restores the unreserved look, cancels the alarm and asks the list to reload.
 */
package com.zalnera.androidphone.ui.live.layout;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

class CancelClickListener implements View.OnClickListener {
    final TVStationParadeView parade;
    final String startTime;
    final TextView statusView;
    
    CancelClickListener(TVStationParadeView parade, String startTime,
            TextView statusView) {
        this.parade = parade;
        this.startTime = startTime;
        this.statusView = statusView;
    }
    
    @Override
    public void onClick(View v) {
        // The id is read before deleting because the row is gone afterwards, and cancelling the
        // alarm needs it.
        int id = LiveReserveDao.getInstance(parade.context).getReserveId(parade.channelId+"", startTime);
        int result = LiveReserveDao.getInstance(parade.context).deleteReserve(parade.channelId+"", startTime);
        // The label and alarm change only when a reservation existed and exactly one row was
        // deleted.
        if (id > -1 && result == 1) {
            statusView.setText("预订");
            statusView.setTextColor(parade.getResources().getColor(R.color.tv_station_reserve_text));
            statusView.setBackgroundColor(parade.getResources().getColor(R.color.tv_station_reserve));
            LiveAlarmReceiver.cancelAlarm(parade.context, parade.channelId+"", parade.schedule.getTitle(), startTime, parade.status, id);
            AccountManager.sendEventNoWarning(parade.context, "live_alarm_cancel");
        }
        
        // The reload runs whether or not the cancel succeeded.
        if (parade.listener != null) {
            parade.listener.reloadData();
        }
    }
}
