/*
 * Starts a detail activity for a video that a page asks to play. The type "ppvod" goes to
 * ChannelDetailActivity with a ChannelInfo under "detail"; any other type, null included, goes to
 * LiveDetailActivity with a ScheduleItem under "video". Both intents carry show_player 1.
 */
package com.zalnera.androidphone.web.component;

import android.app.Activity;
import android.content.Intent;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ScheduleItem;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebContext;

/**
 * 网页中的视频播放：点播（ppvod）打开详情页并显示播放器，其他类型打开直播详情页。
 */
public class MultiMediaComponent extends BaseWebComponent {
	private static final String URL_PATTERN = "";

	public void playVideo(Activity activity, int sid, int vid, String type, String subjectName, String subjectUrl) {
		// No activity can be started from a missing or finishing activity, so the request is
		// dropped.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		Intent intent;
		if ("ppvod".equals(type)) {
			intent = new Intent(activity, ChannelDetailActivity.class);
			ChannelInfo channelInfo = new ChannelInfo(vid);
			// The site id prefers sid and falls back to vid, as the web jump does.
			long cid = sid > 0 ? sid : vid;
			// When both ids are 0 or less, no site id is set and ChannelInfo keeps what its
			// constructor gave it.
			if (cid > 0) {
				channelInfo.setSiteid(cid);
			}
			intent.putExtra("detail", channelInfo);
		} else {
			intent = new Intent(activity, LiveDetailActivity.class);
			ScheduleItem channel = new ScheduleItem();
			// Example: sid 0 and vid 42 give 42; sid 7 wins over any vid.
			channel.setVid(sid > 0 ? sid : vid);
			intent.putExtra("video", channel);
		}
		intent.putExtra("show_player", 1);
		activity.startActivity(intent);
	}

	@Override
	public String getUrlPattern() {
		return URL_PATTERN;
	}

	@Override
	public boolean handleUrl(WebContext context, String params, WebCallback callback) {
		return false;
	}
}
