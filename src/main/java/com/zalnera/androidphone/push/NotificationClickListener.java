package com.zalnera.androidphone.push;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.LiveVideo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.push.getui.NotifyManager;
import com.zalnera.androidphone.ui.FirstActivity;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;

/**
 * Handles the play button of the push dialog. It reports the click to NotifyManager, then builds a
 * player intent from the message's channelId and type. Type 3 opens a channel, optionally at a
 * given video. Type 4 opens a live item. When the app is not already running, the intent is routed
 * through FirstActivity with a redirect copy, so the app starts up before the player appears.
 */
class NotificationClickListener implements DialogInterface.OnClickListener {

	final NotificationActivity activity;

	NotificationClickListener(NotificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//通知任务统计
		NotifyManager.getInstance(
				activity.getApplicationContext()).handleMessage(activity.pushInfo);

		// A channelId of 0 means there is no target, so only the report is made.
		if (activity.pushInfo.channelId != 0) {
			if (activity.pushInfo.type == 3) {
				ChannelInfo info = new ChannelInfo();
				// The long channelId is narrowed to int here, because ChannelInfo takes an int
				// vid.
				info.setVid((int) activity.pushInfo.channelId);
				LogUtils.error("NotificationActivity1:+ pushInfo.channelid::"
						+ activity.pushInfo.channelId);
				Intent intent = new Intent();
				intent.putExtra("view_from",
						10);
				intent.putExtra("push_id", activity.pushInfo.pushId);
				intent.putExtra("videoPlayer_ChannelInfo", info);
				// videoId is optional. A numeric string such as "12345" adds a Video with vid
				// 12345. A non-numeric one is logged and the channel opens without a video.
				if (!TextUtils.isEmpty(activity.pushInfo.videoId)) {
					try {
						long vid = Long.parseLong(activity.pushInfo.videoId);
						Video video = new Video();
						video.setVid(vid);
						intent.putExtra("videoPlayer_Video",
								video);
					} catch (Exception e) {
						LogUtils.error(e.toString(), e);
					}
				}

				// If the app is already running, the player is opened directly with these extras.
				if (UnicomCache.isAppRun(activity)) {
					intent.setClass(activity,
							VideoPlayerFragmentActivity.class);
				} else {
					// FirstActivity opens the player from the "redirect" extra of a push start
					Intent player = new Intent(intent).setClass(activity, VideoPlayerFragmentActivity.class);
					// The redirect copy was made before this retargeting, so it still names the
					// player and keeps every extra set above.
					intent.setClass(activity, FirstActivity.class);
					intent.putExtra("startExtra", "push");
					intent.putExtra("redirect", player);
				}
				activity.startActivity(intent);
			} else if (activity.pushInfo.type == 4) {
				LiveVideo scheduleItem = new LiveVideo();
				scheduleItem.setVid((int) activity.pushInfo.channelId);
				LogUtils.error("NotificationActivity2:+ pushInfo.channelid::"
						+ activity.pushInfo.channelId);
				Intent intent = new Intent();
				intent.putExtra("videoPlayer_LiveVideo",
						scheduleItem);
				intent.putExtra("push_id", activity.pushInfo.pushId);
				intent.putExtra("view_from",
						10);
				if (UnicomCache.isAppRun(activity)) {
					intent.setClass(activity,
							VideoPlayerFragmentActivity.class);
				} else {
					Intent player = new Intent(intent).setClass(activity, VideoPlayerFragmentActivity.class);
					intent.setClass(activity, FirstActivity.class);
					intent.putExtra("startExtra", "push");
					intent.putExtra("redirect", player);
				}
				activity.startActivity(intent);
			} else if (activity.pushInfo.type == 1) {
			}
		}
	}
}
