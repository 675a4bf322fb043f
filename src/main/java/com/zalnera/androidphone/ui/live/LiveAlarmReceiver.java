/*
 * Schedules, cancels and receives reservation reminders for live programs. setAlarm and
 * cancelAlarm build the same broadcast action and use the type as the PendingIntent request code.
 * When the alarm fires, onReceive opens LiveAlarmDialogActivity, either from the current activity
 * or in a new task.
 */
package com.zalnera.androidphone.ui.live;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.PPTVApplication;

import java.util.Date;

/**
 * 直播预约提醒
 */
public class LiveAlarmReceiver extends BroadcastReceiver {

	public static void setAlarm(Context context, String vid, String title, String startTime,int view_from ,int type){
		
		final String action = "android.intent.action.LIVE_ALARM_PPTV";
		// 首先获取闹钟管理器
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(action);
		intent.putExtra("vid", vid);
		intent.putExtra("title", title);
		intent.putExtra("start_time", startTime);
		intent.putExtra("view_from", view_from);
		// 联系上下文，并建立起新的Intent
		PendingIntent pi = PendingIntent.getBroadcast(context,type, intent, 0);
		// If the start time fails to parse, no alarm is set.
		Date date =  ParseUtil.parseDate(startTime,"yyyy-MM-dd HH:mm:ss");
		if(null != date){
			
			long t = date.getTime();
			// RTC_WAKEUP fires at that wall-clock time even while the device sleeps, and set
			// replaces any alarm already held for an equal PendingIntent.
			am.set(AlarmManager.RTC_WAKEUP, t, pi);
		}
	}
	
	/**
	 * 取消提醒
	 * @param context
	 */
	public static void cancelAlarm(Context context, String vid, String title, String startTime,int view_from, int type) {
		final String action = "android.intent.action.LIVE_ALARM_PPTV";
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(action);
		intent.putExtra("vid", vid);
		intent.putExtra("titile", title);
		intent.putExtra("start_time", startTime);
		intent.putExtra("view_from", view_from);
		// The alarm is found by action and request code alone, so the extras here do not affect
		// which alarm is removed.
		PendingIntent pi = PendingIntent.getBroadcast(context,type, intent, 0);
		am.cancel(pi);
	}
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		final PPTVApplication ad = (PPTVApplication) context
				.getApplicationContext();
		Activity activity = ad.getCurrentActivity();
		// When the app is running with an activity in front, the dialog starts from that activity
		// and is marked old_task.
		if (UnicomCache.isAppRun(context) && activity != null) {
			intent.setClass(activity, LiveAlarmDialogActivity.class);
			intent.putExtra("type", "old_task");
	        activity.startActivity(intent);
		} else {
		        if (intent != null && "android.intent.action.LIVE_ALARM_PPTV".equals(intent.getAction())) {
		        	// Starting an activity from a receiver's context needs FLAG_ACTIVITY_NEW_TASK,
		        	// and the new_task type later makes the dialog route through FirstActivity.
		        	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			       	intent.setClass(context, LiveAlarmDialogActivity.class);
			       	intent.putExtra("type", "new_task");
			        context.startActivity(intent);
			        LogUtils.error("broadcast:onReceive");
		        }
		        
		}
	}

}
