/*
 * Polls ApkDownloader's static progress every 500 ms while the download runs and the activity is
 * alive, posting each reading to the UI thread. When polling stops, it reports a failure by toast,
 * then dismisses the dialog and finishes the activity.
 */
package com.zalnera.androidphone.update;

import com.zalnera.android.util.LogUtils;

class DownloadProgressThread extends Thread {
	final UpdateProgressActivity activity;
	final UpdateProgressDialog dialog;

	DownloadProgressThread(UpdateProgressActivity activity, UpdateProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		while (!activity.isFinishing() && ApkDownloader.downloading) {
			LogUtils.error(ApkDownloader.downloadedLength + "/" + ApkDownloader.totalLength);
			activity.runOnUiThread(new ProgressUpdateRunnable(this));
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				LogUtils.error(e.toString(), e);
			}
		}

		if (ApkDownloader.downloadFailed && !activity.isFinishing()) {
			activity.runOnUiThread(new DownloadErrorRunnable(this));
		}

		dialog.dismiss();
		activity.finish();
	}
}
