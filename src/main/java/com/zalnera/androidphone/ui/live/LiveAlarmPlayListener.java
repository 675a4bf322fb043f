/*
 * Plays the program that a live alarm reminded about: a click opens either a competition or a
 * channel video, marks the reservation as acted on in the reserve store, and closes the alarm
 * dialog.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;

import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.Date;

class LiveAlarmPlayListener implements android.view.View.OnClickListener {

	final LiveAlarmDialogActivity activity;
	final String channelId;
	final String channelName;
	final String mode;
	final String startTime;

	LiveAlarmPlayListener(LiveAlarmDialogActivity alarm, String channelId,
			String channelName, String mode, String startTime) {
		activity = alarm;
		this.channelId = channelId;
		this.channelName = channelName;
		this.mode = mode;
		this.startTime = startTime;
	}

	public void onClick(View view) {
		ScheduleItem channel = new ScheduleItem();
		channel.setVid((long) ParseUtil.parseInt(channelId));
		channel.setTitle(channelName);
		// Mode "100" opens the competition screen using the channel id parsed as a number. Any
		// other mode, including null, opens the video with a schedule item built from the channel
		// id and name. Both paths pass source code 32.
		if("100".equals(mode)){
			activity.openCompetition(activity, ParseUtil.parseInt(channelId), 32);
		} else {
			activity.openVideo(activity, channel, 32, mode);
		}
		// Stores the current time and a state of 1 for this channel and start time, so the
		// reservation is recorded as played.
		activity.liveReserveDao.updateReserve(channelId, startTime, (new Date()).getTime(), 1);
		activity.finish();
		LogUtils.error("broadcast:finish");
	}
}
