package com.zalnera.androidphone.ui.live;

import com.zalnera.android.data.common.TimeSync;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;

import java.util.Date;

/**
 * Derives a live status text from start and end times against server time.
 */
public class LiveStatusResolver {
	
	/**
	 * Shared and overwritten by every call, so it holds the code of the last resolved pair.
	 */
	public static int currentStatus = 0;
	
	/**
	 * 0-预订
	 * 2-直播中
	 * 3-未知
	 * 4-已结束
	 */
	public static String resolveStatus(String startTime, String endTime, String pattern){
		
		Date date1 = ParseUtil.parseDate(startTime, pattern);
		Date date2 = ParseUtil.parseDate(endTime, pattern);
		// Uses server-synced seconds rather than the device clock.
		long today = TimeSync.getServerTimeSeconds();
		Date today1 = new Date(today * 1000);
		ParseUtil.parseDate(startTime, "yyyy-MM-dd");
		ParseUtil.parseDate(endTime, "yyyy-MM-dd");
		String status = "";

		if (date1 != null && date2 != null) {
			if (date2.compareTo(today1) < 0 && date1.compareTo(date2) < 0) {
				currentStatus = 4;//已结束
				status = "已结束";
			} else if (date2.compareTo(today1) < 0 && date1.compareTo(today1) < 0) {
				if (DateUtils.isToday(date1.getTime())) {
					currentStatus = 2;//直播中
					status = "直播中";
				} else {
					currentStatus = 4;//已结束
					status = "已结束";
				}
			} else if (date1.compareTo(today1) > 0) {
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
