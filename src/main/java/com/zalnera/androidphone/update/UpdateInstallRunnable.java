/*
 * Exits the app without a prompt, then downloads the update into UpdateManager.apkDir on the
 * current thread. It is run on a background thread because ApkDownloader.download blocks until the
 * transfer ends.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;

import com.zalnera.androidphone.utils.AppUtils;

//退出应用并下载更新包
final class UpdateInstallRunnable implements Runnable {
	final Activity activity;
	final UpdateInfo updateInfo;
	UpdateInstallRunnable(Activity activity, UpdateInfo updateInfo) {
		this.activity = activity;
		this.updateInfo = updateInfo;
	}
	@Override
	public void run() {
		AppUtils.getInstance().exitWithoutPrompt(activity);
		ApkDownloader.download(activity, updateInfo.url, UpdateManager.apkDir);
		
	}
}
