/*
 * Classifies a live program by comparing its parsed start and end against server time. It returns
 * a display label and also stores a numeric code in the shared static currentStatus.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.android.data.common.TimeSync;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;

import java.util.Date;

public class LiveStatusResolver {
	
	/**
	 * Every resolveStatus call overwrites this, so it holds only the most recent result across all
	 * callers.
	 */
	public static int currentStatus = 0;
	
	/**
	 * 0-预订
	 * 2-直播中
	 * 3-未知
	 * 4-已结束
	 */
	public static String resolveStatus(String startTime, String endTime, String pattern){
		
		Date startDate = ParseUtil.parseDate(startTime, pattern);
		Date endDate = ParseUtil.parseDate(endTime, pattern);
		long today = TimeSync.getServerTimeSeconds();
		// Server time is in seconds, so it is multiplied by 1000 for Date.
		Date todayDate = new Date(today * 1000);
		ParseUtil.parseDate(startTime, "yyyy-MM-dd");
		ParseUtil.parseDate(endTime, "yyyy-MM-dd");
		String status = "";

		// A past end with the start before the end gives ended. A past end otherwise counts as
		// live only if the start is today. A future start gives reserve, and anything else,
		// including a program running now, is live. Unparseable times give the uncertain label
		// with code 3.
		if (startDate != null && endDate != null) {
			if (endDate.compareTo(todayDate) < 0 && startDate.compareTo(endDate) < 0) {
				currentStatus = 4;//已结束
				status = "已结束";
			} else if (endDate.compareTo(todayDate) < 0 && startDate.compareTo(todayDate) < 0) {
				if (DateUtils.isToday(startDate.getTime())) {
					currentStatus = 2;//直播中
					status = "直播中";
				} else {
					currentStatus = 4;//已结束
					status = "已结束";
				}
			} else if (startDate.compareTo(todayDate) > 0) {
				currentStatus = 0;//预订
				status = "预订";
			} else {
				currentStatus = 2;//直播中
				status = "直播中";
			} 
		} else {
			currentStatus = 3;//未知
			status = "不确定";
		}
		
		return status;
	}
}
