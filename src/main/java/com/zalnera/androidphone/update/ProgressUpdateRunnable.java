/*
 * Converts the downloaded byte count into a whole percentage for the dialog: for 512 of 2048
 * bytes, 0.25 × 10000 = 2500, and 2500 / 100 gives 25. Nothing is shown until both counts are
 * positive.
 */
package com.zalnera.androidphone.update;

class ProgressUpdateRunnable implements Runnable {
	final DownloadProgressThread thread;

	ProgressUpdateRunnable(DownloadProgressThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		if (ApkDownloader.totalLength > 0 && ApkDownloader.downloadedLength > 0) {
			int progress = (int) (ApkDownloader.downloadedLength * 1.0f / ApkDownloader.totalLength * 10000);
			thread.dialog.updateProgress(progress / 100);
		}
	}
}
