/*
 * Runs one fetch for WAYService and saves a non-null result to AccountDatabase. The cancelled
 * flag, set when a newer fetch replaces this one, is checked both before and after the network
 * call.
 */
package com.zalnera.android.data.way;

import com.zalnera.android.data.database.AccountDatabase;
import com.zalnera.android.util.LogUtils;

class WayGetThread extends Thread {

	final WAYService service;
  
	private String deviceCode;
	private String deviceType;
	
	private boolean boot;

	public WayGetThread(WAYService service, boolean boot,String deviceCode,String deviceType) { 
		this.service = service;
		this.deviceCode = deviceCode;
		this.deviceType = deviceType;
		this.boot = boot;
		cancelled = false;
	}

	// 被新的获取线程取代时置为true
	boolean cancelled;

	@Override
	public void run() {
		try {
			
			try {
				// Fetches started at boot wait 7 seconds first, and an interrupt during that wait
				// ends the thread without fetching.
				if (boot) {
					sleep(7000);
				}
			} catch (InterruptedException e) {
				LogUtils.error(e.toString());
				return;
			}

			if (cancelled)
				return;

			WayInfo way = WayClient.fetchWayInfo(service,deviceCode,deviceType);

			if (cancelled)
				return;

			if (way != null) {
				AccountDatabase.getInstance(service).saveWayInfo(way);

			}
		} finally {
			// Only a thread that was not replaced clears getThread, and it stops the service only
			// when no post is running.
			if (!cancelled) {
				service.getThread = null;
				if (service.postThread == null)
					service.stopSelf();
			}
		}
	}

}
