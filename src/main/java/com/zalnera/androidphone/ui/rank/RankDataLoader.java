/*
 * Background thread that builds request parameters from the channel type and span, fetches the
 * list through DataService, and posts a message to activity.handler. The message carries the
 * loader itself so the handler can drop results from replaced loaders. It posts what 1 for a
 * non-empty list, 3 for an empty one, and 2 for a null group, a null channel list or an exception.
 */
package com.zalnera.androidphone.ui.rank;

import android.os.Bundle;
import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelGroup2;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;

class RankDataLoader extends Thread {
	/**
	 * Read by RankResultHandler on the main thread after a what 1 message.
	 */
	public ArrayList<ChannelInfo> channels;
	
	final RankActivity activity;
	
	/**
	 * Set by cancel and checked once, after the fetch returns.
	 */
	private boolean cancelled = false;
	private final int channelType;
	private String rankingSpan;

	public RankDataLoader(RankActivity activity, int channelType, String rankingSpan) {
		this.activity = activity;
		this.channelType = channelType;
		this.rankingSpan = rankingSpan;
	}

	public void cancel() {
		cancelled = true;
	}

	// Message codes: 1 loaded, 2 failed, 3 empty result
	@Override
	public void run() {
		LogUtils.error("channelType:" + channelType);
		ChannelGroup2 group = null;
		try {
			Bundle params = new Bundle();
			params.putString("c", "21");
			params.putString("s", "1");
			params.putString("type", channelType + "");
			params.putString("ver", "2");
			params.putString("order", "t"); // 默认按日
			// "day", or any unmatched value, adds no rankingSpan key and keeps order "t".
			if ("week".equals(rankingSpan)) {
				params.putString("rankingSpan", "week");
			} else if ("mark".equals(rankingSpan)) {
				params.putString("rankingSpan", "week");
				params.remove("order");
				params.putString("order", "g");
			}
			
			// Channel type 1 and any unmatched type send no vt key.
			if (2 == channelType) { // 电视剧
				params.putString("vt", "21");
			} else if (3 == channelType) { // 动漫			
				params.putString("vt", "3,21");
			} else if (4 == channelType) { // 综艺
				params.putString("vt", "21");
			} else if (5 == channelType) { // 体育
				params.putString("vt", "3,21");
			} else if (6 == channelType) { // 热点
				params.putString("vt", "3,22");
			}
			params.putString("virtual", "1");
			group = DataService.get(this.activity).getList(params);
			
			// A null group leaves channels null, which falls through to what 2.
			if (group != null) {
				this.channels = group.getChannels();
			}

			// A cancelled loader returns without posting anything.
			if (cancelled)
				return;
			
			if (channels != null) {
				if (channels.isEmpty()) {
					Message message = new Message();
					message.what = 3;
					message.obj = this;
					this.activity.handler.sendMessage(message);
					return;
				}

				Message message = new Message();
				message.what = 1;
				message.obj = this;
				this.activity.handler.sendMessage(message);

				return;
			}
		} catch (Exception e) {
			// The exception path skips the cancelled check and posts what 2. The handler's
			// current-loader filter drops it if this loader was replaced.
			LogUtils.error(e.getMessage());
		}
		Message message = new Message();
		message.what = 2;
		message.obj = this;
		this.activity.handler.sendMessage(message);
	}

}
