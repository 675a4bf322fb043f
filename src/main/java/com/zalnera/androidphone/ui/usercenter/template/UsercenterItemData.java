/*
 * Holds one user-center entry: its name, icon, tag and time, the source object in data, a type
 * code that selects its layout and click action, and updateTime for ordering. The adapter reads
 * DownloadInfo, SyncItem, Program or PlayRequest from data.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import com.zalnera.android.data.model.BaseResult;

import java.util.Date;

public class UsercenterItemData extends BaseResult implements Comparable<Object> {
		
	public String itemId = null;
	public String itemName = null;
	public String icon = null;
	public String tag = null;
	public Date time = null;
	public Object data = null;
	public int type;
	public boolean clickUnable = false;
	public long updateTime = 0;
	// A list header row (layoutType 6672) shows text instead of an entry.
	public int layoutType;
	public String text;
	
	/**
	 * Returns 1 when this item's updateTime is lower than the other's, and -1 for equal times,
	 * null and non-UsercenterItemData arguments. Only the same object returns 0. Sorting therefore
	 * puts larger updateTime values first; for example, times 5 and 9 sort as 9, 5.
	 */
	@Override
	public int compareTo(Object other) {
		if (this == other) {
			return 0;
		}
		if (other == null) {
			return -1;
		}
		if (other instanceof UsercenterItemData) {
			UsercenterItemData left = (UsercenterItemData) other;
			if (this.updateTime < left.updateTime) {
				return 1;
			}
		}
		return -1;
	}
	
	public String toString() {
		return "ItemData [id=" + itemId + ", name=" + itemName
				+ ", time=" + time + ", icon=" + icon + ", tag=" + tag
				+ ", data=" + data + ", type=" + type + ", clickUnable="
				+ clickUnable + ", updateTime=" + updateTime + "]";
	}
}
