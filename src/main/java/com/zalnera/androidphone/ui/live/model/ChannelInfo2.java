/*
 * List item for a channel header. It holds the channel schedule entry and a fallback name that
 * TVStationTitleView uses when the channel has no title.
 */
package com.zalnera.androidphone.ui.live.model;

import com.zalnera.android.data.model.ScheduleItem;

public class ChannelInfo2 extends LiveItem {
	private ScheduleItem channel;
	private String name;

	public ScheduleItem getChannel() {
		return channel;
	}

	public void setChannel(ScheduleItem channel) {
		this.channel = channel;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
