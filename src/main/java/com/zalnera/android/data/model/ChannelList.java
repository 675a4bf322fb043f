/*
 * Holds a result code and the channels put into it. addChannel appends in call order, and
 * getChannels returns that same live list.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

public class ChannelList {
	private int resultCode;
	private ArrayList<ChannelDetail> channels = new ArrayList<ChannelDetail>();

	public ArrayList<ChannelDetail> getChannels() {
		return channels;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public void addChannel(ChannelDetail channel) {
		this.channels.add(channel);
	}
}
