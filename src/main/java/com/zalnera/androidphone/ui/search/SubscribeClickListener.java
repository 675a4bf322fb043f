/*
 * Adds a live reservation from the status button. When the insert returns a row id of 0 or more,
 * it switches the button to the subscribed look, sets an alarm keyed by that id, sends an
 * analytics event and rebuilds the pager. A tracking event is sent on every click, whether or not
 * the insert succeeds.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.search2.CompetitionSchedule;
import com.zalnera.android.data.search2.VideoInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.detail.helper.DetailTracker;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

import java.util.Date;

class SubscribeClickListener implements View.OnClickListener {
    final LivePagerAdapter pager;
    final int channelId;
    final CompetitionSchedule program;
    /**
     * date and time receive the schedule's start and end strings in yyyy-MM-dd HH:mm:ss form. The
     * start string is the key bindStatus and SubscribeCancelListener look up.
     */
    final String date;
    final String time;
    final VideoInfo video;
    /**
     * Receives isCompetition from bindStatus. True stores "100" in the last reservation argument,
     * and false stores null.
     */
    final boolean hasPush;
    final TextView statusView;

    SubscribeClickListener(LivePagerAdapter pager, int channelId, CompetitionSchedule program, String date, String time, VideoInfo video, boolean hasPush, TextView statusView) {
        this.pager = pager;
        this.channelId = channelId;
        this.program = program;
        this.date = date;
        this.time = time;
        this.video = video;
        this.hasPush = hasPush;
        this.statusView = statusView;
    }

    @Override
    public void onClick(View view) {
        // Stamps the record with the device clock in milliseconds, whereas bindStatus compares
        // against server time.
        long result = LiveReserveDao.getInstance(pager.liveView.context).addReserve(channelId + "", program.name, date, time, new Date().getTime(), 1, video.tvIcon, hasPush ? "100" : null);
        if (result > -1) {
            statusView.setText(R.string.live_status_subscribed);
            statusView.setTextColor(pager.liveView.context.getResources().getColor(R.color.white));
            statusView.setBackgroundColor(pager.liveView.context.getResources().getColor(R.color.default_bule_color));
            // The long row id is turned into the int alarm id through its decimal string.
            LiveAlarmReceiver.setAlarm(pager.liveView.context, channelId + "", program.name, date, 0, ParseUtil.parseInt(result + ""));
            AccountManager.sendEventNoWarning(pager.liveView.context, "live_alarm_click");
            // Rebuilding makes bindStatus attach a SubscribeCancelListener, since this listener
            // stays on the button otherwise.
            pager.notifyDataSetChanged();
        }
        DetailTracker.trackPlayEvent(pager.liveView.context, "bip—ad—zb—yud");
    }
}
