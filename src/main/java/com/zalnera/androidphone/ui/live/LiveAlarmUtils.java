/*
 * Helpers for live program reminders: they cancel a stored alarm and decide whether a program
 * still warrants a reminder, either because it has not ended or because it is a tagged program
 * that can be replayed.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.Program;
import com.zalnera.android.network.DateUtils;

import java.util.Date;

public class LiveAlarmUtils {
	public static void cancelAlarm(Context context, LiveReserveDao dao,Program program, int type) {
		
		// The reserve id doubles as the alarm id. A value of -1 or lower means no reservation
		// exists, so nothing is cancelled and no event is sent.
		int alaramId = dao.getReserveId(program.getProgramId(), program.getStartText());
		if(alaramId > -1) {
			LiveAlarmReceiver.cancelAlarm(context, program.getProgramId(), program.getName(), program.getStartText(), type, alaramId);
			AccountManager.sendEventNoWarning(context, "live_alarm_cancel");
		}
	}
	
	public static boolean isReplayable(Program program){
		String isTagged = program.getTag();
		Date today = new Date();
		// Only programs tagged "100" can qualify; every other tag is never replayable, whatever
		// the date.
		if ("100".equals(isTagged)) {
			String todayStr = DateUtils.dateToString(today, "yyyy-MM-dd");
			long days = DateUtils.getDays(program.getStartText(), todayStr);
			if (days >= -3) {
				return true;
			}
		}
		return false;
	}

	public static boolean isAlarmValid(Program program, Date today){
		boolean isValid = true;
		Date startTimeDate = program.getStartDate();
		Date endTimeDate = program.getEndDate();

		// A missing start or end makes the alarm invalid. A program whose end is at or after today
		// stays valid, and one that has already ended stays valid only if isReplayable accepts it.
		if (startTimeDate == null || endTimeDate == null) {
			isValid = false;
		} else if (endTimeDate.compareTo(today) < 0) {
			// 已结束
			if (!isReplayable(program)) {
				isValid = false;
			}
		}
		
		return isValid;
	}
	
}
