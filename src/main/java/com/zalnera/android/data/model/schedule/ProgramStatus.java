/*
 * Classifies a start and end time against the current clock into one of four status strings. Each
 * call also stores a matching number in the static currentStatus, which is shared and holds only
 * the latest call's value.
 */
package com.zalnera.android.data.model.schedule;

import com.zalnera.android.network.ParseUtil;

import java.util.Date;

public class ProgramStatus {
	public static int currentStatus = 0;

	public static String getProgramStatus(String strStartTime, String strEndTime, String format) {
		String strStatus;
		Date startTime = ParseUtil.parseDate(strStartTime, format);
		Date endTime = ParseUtil.parseDate(strEndTime, format);
		Date now = new Date();
		
		if (startTime != null && endTime != null) {
			// A start equal to now is not after it, so that case reaches the end check and lands
			// in the third branch.
			if (startTime.compareTo(now) > 0) {
				strStatus = "预订";
				currentStatus = 0;
			} else if (endTime.compareTo(now) < 0) {
				strStatus = "已结束";
				currentStatus = 4;
			} else {
				strStatus = "直播中";
				currentStatus = 8;
			}
		} else {
			strStatus = "不确定";
			currentStatus = 5;
		}
		return strStatus;
	}
}
