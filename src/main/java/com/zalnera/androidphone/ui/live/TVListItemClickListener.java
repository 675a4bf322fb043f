/*
 * Opens LiveDetailActivity for the tapped schedule row. Then, if a reservation exists for that
 * item and start time, it updates the reservation with the current time and sends a
 * live_alarm_play event.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.TimeUtil;

import java.util.Date;

class TVListItemClickListener implements AdapterView.OnItemClickListener {
    final TVListFragment owner;

    TVListItemClickListener(TVListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Uses the list's own adapter rather than the fragment's, because onItemClick
            // positions also count header and footer rows.
            ScheduleItem item = (ScheduleItem) owner.listView.getAdapter().getItem(position);

            Intent intent = new Intent(owner.context, LiveDetailActivity.class);
            intent.putExtra("video", item);
            intent.putExtra("view_from", 2);
            intent.putExtra("cid", owner.category.id);
            owner.startActivity(intent);

            // Reservations are keyed by the item id as a string and by the start time formatted by
            // TimeUtil; a result above -1 means one was found.
            if (owner.alarmDatabase.getReserveId("" + item.getId(), TimeUtil.dateToStrLong(new Date(item.getStartTime()))) > -1) {
                owner.alarmDatabase.updateReserve("" + item.getId(), TimeUtil.dateToStrLong(new Date(item.getStartTime())), new Date().getTime(), 1);
                AccountManager.sendEventNoWarning(owner.context, "live_alarm_play");
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }
}
