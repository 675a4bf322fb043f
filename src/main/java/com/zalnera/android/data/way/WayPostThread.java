/*
 * Uploads stored records once through WayClient.postWayData, then clears the AccountDatabase cache
 * whatever the response. On exit it clears postThread and stops the service unless a fetch is
 * still running.
 */
package com.zalnera.android.data.way;

import com.zalnera.android.data.database.AccountDatabase;

class WayPostThread extends Thread {
	
	final WAYService service;

	private String deviceCode;
	private String deviceType;

	public WayPostThread(WAYService service, String deviceCode,String deviceType) {
		this.service = service;
		this.deviceCode = deviceCode;
		this.deviceType = deviceType;
	}



	@Override
	public void run() {
		try {
			WayClient.postWayData(service,deviceCode,deviceType);
			AccountDatabase.getInstance(service).clearCache();
		} finally {
			service.postThread = null;
			if (service.getThread == null)
				service.stopSelf();
		}
	}

}
