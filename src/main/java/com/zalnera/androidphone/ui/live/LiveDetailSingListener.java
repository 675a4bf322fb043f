/*
 * Sends a chat message typed on the live detail screen as danmaku, tied to the sport fragment's
 * current play id and to the player position.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.androidphone.danmu.DanmuApi;
import com.zalnera.androidphone.ui.singtoknown.detail.MessageSentListener;

class LiveDetailSingListener implements MessageSentListener {

	final LiveDetailActivity activity;

	LiveDetailSingListener(LiveDetailActivity detail) {
		activity = detail;
	}

	public void onMessageSent(String message) {
		if (activity.playerFragment != null && activity.sportFragment != null) {
			// Nothing is sent unless both the player and sport fragments exist. The position uses
			// long division by 100, so 12345 becomes 123.
			DanmuApi.sendDanmu(activity, message, activity.sportFragment.getCurrentPlayId(),
					true, activity.playerFragment.getPlayPosition()/100L, null);
		}
	}
}
