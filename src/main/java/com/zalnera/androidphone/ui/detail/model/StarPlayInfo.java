/*
 * Serializable pair of an integer type and a list of StarWork entries. The list starts empty, and
 * setChannelList stores the given list, which may be null.
 */
package com.zalnera.androidphone.ui.detail.model;

import com.zalnera.android.data.model.StarWork;

import java.io.Serializable;
import java.util.ArrayList;

public class StarPlayInfo implements Serializable {

	private int type;
	private ArrayList<StarWork> channelList;
	
	public StarPlayInfo() {
		channelList = new ArrayList<StarWork>();
	}
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	public void setChannelList(ArrayList<StarWork> channelList) {
		this.channelList = channelList;
	}
	public ArrayList<StarWork> getChannelList() {
		return channelList;
	}
	
	@Override
	public String toString() {
		return "StarPlayInfo [type=" + type + ", channelList=" + channelList
				+ "]";
	}
	
	
}
