/*
 * Shows the download-error toast on the progress activity; DownloadProgressThread posts it to the
 * UI thread after a failed download.
 */
package com.zalnera.androidphone.update;

import android.widget.Toast;

import com.zalnera.androidphone.nubia.R;

class DownloadErrorRunnable implements Runnable {
	final DownloadProgressThread thread;

	DownloadErrorRunnable(DownloadProgressThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		Toast.makeText(thread.activity, R.string.download_error, Toast.LENGTH_LONG).show();
	}
}
