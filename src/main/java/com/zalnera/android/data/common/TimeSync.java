/*
 * Keeps an estimate of the server clock in static state. syncServerTime starts a background
 * TimeSyncTask unless syncing is already set, and the task stores the server time or clears the
 * flag again.
 */
package com.zalnera.android.data.common;

import android.os.SystemClock;

import com.zalnera.android.util.ThreadPool;

/**
 * 服务器请求同步的时间
 */
public class TimeSync {

	static boolean syncing;
	
	static long serverTimeMillis;

	static long syncElapsedMillis;
	
	public static void syncServerTime() {
		if (!syncing) {
			syncing = true;
			ThreadPool.add(new TimeSyncTask());
		}
	}
	
	/**
	 * Returns server time plus the time elapsed since the sync. For example, a stored 1,000,000 ms
	 * at elapsed 5,000 with elapsed now 65,000 gives 1,060 seconds; until a sync succeeds it uses
	 * the device clock.
	 */
	public static long getServerTimeSeconds(){
		if(serverTimeMillis>0)
			return (serverTimeMillis+SystemClock.elapsedRealtime()-syncElapsedMillis)/1000;
		else
			return System.currentTimeMillis()/1000;
	}
	
}
