/*
 * Relays a SyncThread's callbacks to SyncAdapterService on the sync thread. A finished user's
 * thread is removed from the shared map under that map's lock, and the last one triggers the
 * finish broadcast and stopSelf. notifyMessage refreshes favorite titles.
 */
package com.zalnera.android.data.sync;

import com.zalnera.android.util.LogUtils;

class ServiceSyncListener implements SyncListener {

    final SyncAdapterService service;

	ServiceSyncListener(SyncAdapterService service) {
        this.service = service;
    }

	@Override
	public void notifyResult(boolean result, String user) {
		synchronized (service.syncThreads) {
			service.syncThreads.remove(user);
			if (service.syncThreads.isEmpty()) {
				service.sendSyncFinishBroadcast(user);
				LogUtils.info("sync stop service---->");
				service.stopSelf();
			}
		}
	}

	@Override
	public void notifyMessage(String user) {
		service.syncManager.refreshFavoriteTitles(user);
	}
}
