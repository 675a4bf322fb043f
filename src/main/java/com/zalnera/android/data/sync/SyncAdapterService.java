/*
 * Started service that keeps one SyncThread per user in syncThreads, keyed by user name. onStart
 * accepts a request only when the intent's user is the logged-in account; otherwise it broadcasts
 * ACTION_SYNC_FINISH for that user at once. For an accepted user it starts a thread, replaces one
 * that has not yet set its running flag, or marks a running one pending so its loop makes another
 * pass. ServiceSyncListener removes finished threads and stops the service when the map empties.
 */
package com.zalnera.android.data.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.util.LogUtils;

import java.util.HashMap;

/**
 * Service that runs the favorites / recent history sync thread for the logged-in user.
 */
public class SyncAdapterService extends Service {

	public static final String ACTION_SYNC_FINISH = "com.zalnera.android.ACTION_SYNC_FINISH";
	public static final String EXTRA_USER = "user";

	public static final String EXTRA_POST_DATA_TO_SERVER = "extra_post_data_to_server";

	SyncDataManager syncManager;
	/**
	 * Shared with ServiceSyncListener; onStart and the listener both touch it only while holding
	 * this map's monitor.
	 */
	HashMap<String, SyncThread> syncThreads;

	private void startSyncThread(String user, boolean postData) {
		SyncThread syncThread = new SyncThread(getApplicationContext(), user, postData);
		syncThread.setListener(new ServiceSyncListener(SyncAdapterService.this));
		syncThreads.put(user, syncThread);
		syncThread.start();
	}

	final void sendSyncFinishBroadcast(String user) {
		Intent intent = new Intent(ACTION_SYNC_FINISH);
		intent.putExtra(EXTRA_USER, user);
        sendBroadcast(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		syncThreads = new HashMap<String, SyncThread>();
		syncManager = SyncDataManager.getInstance(this);
	};

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// With this flag set the request is dropped entirely, and no finish broadcast is sent.
		if (DataCommon.IS_ENABLE_NET_WARNING) {
			return;
		}

		LogUtils.error("onStart");
		if (intent != null) {
			String targetUser = intent.getStringExtra(EXTRA_USER);
			if (AccountPreferences.getLogin(getApplicationContext())
					&& !TextUtils.isEmpty(targetUser)
					&& targetUser.equals(AccountPreferences.getUsername(getApplicationContext()))) {
				boolean postData = false;
				if (intent.hasExtra(EXTRA_POST_DATA_TO_SERVER)) {
					postData = intent.getBooleanExtra(EXTRA_POST_DATA_TO_SERVER, false);
				}
				synchronized (syncThreads) {
					SyncThread syncThread = syncThreads.get(targetUser);
					if (syncThread == null) {
						startSyncThread(targetUser, postData);
					} else {
						// running only turns true after the thread's initial five second sleep, so
						// a thread still sleeping is interrupted and replaced instead of being
						// marked pending.
						if (!syncThread.isRunning()) {
							syncThread.interrupt();
							startSyncThread(targetUser, postData);
						} else {
							syncThread.setPending(true);
						}
					}
				}
			} else {
				// Also reached when targetUser is null or empty, so the finish broadcast can carry
				// a null or empty user.
				sendSyncFinishBroadcast(targetUser);
			}
		}
	}
}
