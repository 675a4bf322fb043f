/*
 * Download listener that, when a task is added, logs the file path with the task id. It then gives
 * that task a SilentNotificationHandler through the DownloadManager obtained from the settings'
 * context.
 */
package com.zalnera.androidphone.ui.download;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.util.LogUtils;

class TaskAddListener extends IDownloadListener.SimpleOnDownloadListener {
	final DownloadConfigManager downloadSettings;
	final String path;

	TaskAddListener(DownloadConfigManager downloadSettings, String path) {
		this.downloadSettings = downloadSettings;
		this.path = path;
	}

	/**
	 * 拦截下载服务层桌面的通知。
	 */
	@Override
	public void onTaskAdd(int taskId) {
		LogUtils.info("adlog: start download file " + path + ", task id is " + taskId);
		// The context comes from DownloadConfigManager, so this listener holds no context of its
		// own.
		DownloadManager dm = DownloadManager.getInstance(downloadSettings.context);
		dm.setNotificationHandler(taskId, new SilentNotificationHandler(this));
	}
}
