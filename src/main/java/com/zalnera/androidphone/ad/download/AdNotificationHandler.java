/*
 * Notification handler attached to each preload download; it keeps its listener and returns 0 from
 * makeNotification without building anything.
 */
package com.zalnera.androidphone.ad.download;

import com.zalnera.android.download.extend.BaseNotificationHandler;

class AdNotificationHandler extends BaseNotificationHandler
{

	final AdDownloadListener parent;
	
	AdNotificationHandler(AdDownloadListener listener) {
		this.parent = listener;
	}
	
	@Override
	public int makeNotification() {
		return 0;
	}
	
}
