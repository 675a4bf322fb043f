/*
 * Cancels a live reservation from the status button. It looks up the reservation id for the item
 * id and start-time string, then deletes the record. Only if both succeed does it reset the button
 * to the subscribe look, cancel the matching alarm, send an analytics event and rebuild the pager.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.search2.CompetitionSchedule;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

class SubscribeCancelListener implements View.OnClickListener {
    final LivePagerAdapter pager;
    final int channelId;
    final String date;
    final TextView statusView;
    final CompetitionSchedule program;

    SubscribeCancelListener(LivePagerAdapter pager, int channelId, String date, TextView statusView, CompetitionSchedule program) {
        this.pager = pager;
        this.channelId = channelId;
        this.date = date;
        this.statusView = statusView;
        this.program = program;
    }

    @Override
    public void onClick(View view) {
        // Read before the delete, so the id is still at hand for cancelAlarm.
        int reserveId = LiveReserveDao.getInstance(pager.liveView.context).getReserveId(channelId + "", date);
        int flag = LiveReserveDao.getInstance(pager.liveView.context).deleteReserve(channelId + "", date);
        // A negative reserveId or a flag other than 1 leaves the button and the alarm untouched.
        if (reserveId > -1 && flag == 1) {
            statusView.setText(R.string.live_status_subscribe);
            statusView.setTextColor(pager.liveView.context.getResources().getColor(R.color.tv_station_reserve_text));
            statusView.setBackgroundColor(pager.liveView.context.getResources().getColor(R.color.tv_station_reserve));
            LiveAlarmReceiver.cancelAlarm(pager.liveView.context, channelId + "", program.name, date, 0, reserveId);
            AccountManager.sendEventNoWarning(pager.liveView.context, "live_alarm_cancel");
            // The button's click listener is not swapped here. The rebuild runs bindStatus again,
            // which gives this row a SubscribeClickListener from the now-missing record.
            pager.notifyDataSetChanged();
        }
    }
}
