/*
 * Runs the first screen's startup work off the main thread, then signals that screen. The steps
 * run in a fixed order inside one try block. pendingFlag is set only when every step finishes
 * without an Exception, while message 1 reaches mainHandler either way. Exit type 2 also queues
 * AppRecomRunnable on the thread pool.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.android.data.ad.Ad4kManager;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.appstate.SharedAppState;
import com.zalnera.androidphone.ui.download.DownloadConfigManager;
import com.zalnera.androidphone.ui.mvip.MvipManager;
import com.zalnera.androidphone.utils.CrashHandler;
import com.zalnera.sdkdownload.SdkDownloadListener;
import com.zalnera.sdkdownload.SdkDownloadManager;

import java.lang.ref.WeakReference;

class LaunchThread extends Thread {

	final FirstActivity activity;
	final WeakReference<FirstActivity> activityRef;

	/**
	 * The first argument is kept as a strong reference, and the second only through a weak
	 * reference.
	 */
	public LaunchThread(FirstActivity activityRef, FirstActivity activity) {
		this.activity = activityRef;
		this.activityRef = new WeakReference<FirstActivity>(activity);
	}

	public void applyExitType() {
		int exitType = ConfigUtil.getExitType(activityRef.get());
		SharedAppState appConfig = PPTVApplication.appState;
		appConfig.exitType = exitType;
		if (exitType == 2) {
			ThreadPool.add(new AppRecomRunnable(this, appConfig));
		}
	}

	@Override
	public void run() {
		try {
			CrashHandler.sendCrashLogs(activityRef.get().getApplicationContext());
			// The global config is loaded here only when none is stored locally.
			if (null == ConfigUtil.getLocalGlobalConfig(activity.getApplicationContext())) {
				DownloadConfigManager.getInstance(activityRef.get().getApplicationContext()).loadGlobalConfig();
			}
			activity.preloadInBackground(activityRef.get().getApplicationContext());
			SdkDownloadManager.getInstance(activityRef.get().getApplicationContext())
					.fetchConfig((SdkDownloadListener) null);
			applyExitType();
			Ad4kManager.prefetch(activityRef.get().getApplicationContext());

			MvipManager.syncMVipStatus(activityRef.get().getApplicationContext());

			MvipManager.loadActivityBanners(activityRef.get().getApplicationContext());

			activity.pendingFlag.set(true);
			LogUtils.debug("准备跳转首页");
		} catch (Exception e) {
			LogUtils.error("launch error when LoadThread excuting");
		}
		// This is sent outside the try, so the first screen can move on even after a step failed.
		activity.mainHandler.sendEmptyMessage(1);
	}
}
