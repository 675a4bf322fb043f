/*
 * Receives system and SDK broadcasts and keeps the push service running. Boot, connectivity and
 * user-present broadcasts start SdkMainService when PushUtil reports it down. A KEEP_ALIVE
 * broadcast either starts the service or, if this package hosts it, pings the static connection
 * and re-arms a five-minute alarm that sends KEEP_ALIVE again, so the loop continues. SYNC_DATA
 * hands the intent to SyncDataTask when it targets this package or all packages.
 */
package com.zalnera.pushmsgsdk;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.zalnera.pushmsgsdk.coordinator.PushConfig;
import com.zalnera.pushmsgsdk.task.SyncDataTask;
import com.zalnera.pushmsgsdk.util.LogUtil;
import com.zalnera.pushmsgsdk.util.PushUtil;

public class SdkReceiver extends BroadcastReceiver {
	private static final String TAG = SdkReceiver.class.getSimpleName();

	/**
	 * The start intent is built by API level: from Lollipop on it names the component and a fixed
	 * package, below that it is built from the class name. Both then carry the same fixed action
	 * string.
	 */
	private void startService(Context context) {
		Intent i = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			i = new Intent(context, SdkMainService.class);
			i.setPackage("com.zalnera.pushmsgsdk");
		} else
			i = new Intent(SdkMainService.class.getName());
		i.setAction("com.zalnera.pushmsgsdk.SdkMainService");
		i.addFlags(0x10000);
		context.startService(i);
	}

	@Override
	public IBinder peekService(Context myContext, Intent service) {
		return super.peekService(myContext, service);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.d(TAG, "receive action : " + intent.getAction());
		if ((Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
				|| (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent
						.getAction()))) {
			if (!PushUtil.isServiceUp(context)) {
				startService(context);
			}
		} else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
			if (!PushUtil.isServiceUp(context)) {
				startService(context);
			}
		} else if ("com.zalnera.pushmsgsdk.KEEP_ALIVE".equals(intent.getAction())) {

			if (PushUtil.isServiceUp(context)) {
				String localPackage = context.getPackageName();
				String servicePackage = PushUtil.getServicePackageName(context);
				// Only the package whose service is running pings and re-arms. If another package
				// hosts the service, this broadcast does nothing here.
				if (localPackage != null
						&& localPackage.equals(servicePackage)) {
					if (SdkMainService.mMainConnection != null) {
						SdkMainService.mMainConnection.keepalive();
						setAlarmRepeat(context);
					}
				}

			} else {
				startService(context);
			}
		} else if ("com.zalnera.pushmsgsdk.SYNC_DATA"
				.equals(intent.getAction())) {
			String localPackage = context.getPackageName();
			String receivePackage = intent
					.getStringExtra("sync_data_receive_package");
			LogUtil.d(TAG, "package: " + localPackage + ", receivepackage: "
					+ receivePackage);
			// A missing extra gives null, which matches neither test, so the sync is skipped.
			if ("sync_data_receive_package_all"
					.equals(receivePackage)
					|| localPackage.equals(receivePackage)) {
				SyncDataTask.executeSyncDataTask(context, intent);
			}
		}
	}

	@SuppressLint("NewApi")
	public void setAlarmRepeat(Context context) {
		LogUtil.d(TAG, "setAlarmRepeat");
		Intent i = new Intent();
		i.setAction("com.zalnera.pushmsgsdk.KEEP_ALIVE");
		PendingIntent ac = PendingIntent.getBroadcast(context, 0, i,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// Cancelling the matching alarm first keeps this path from stacking a second KEEP_ALIVE
		// alarm.
		alarmManager.cancel(ac);
		// Example: elapsedRealtime 1000000 gives nextTime 1300000, five minutes later. The time
		// counts from boot including sleep, and the alarm wakes the device.
		long nextTime = SystemClock.elapsedRealtime()
				+ 300000L;
		// From KitKat on, setExact keeps the firing time exact; older levels use set.
		if (PushConfig.larger_or_equal_than_kitkat) {
			alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
					nextTime, ac);
		} else {
			alarmManager
					.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, nextTime, ac);
		}
		LogUtil.d(TAG, "setAlarmRepeat next:  " + nextTime);
	}
}
