/*
 * Callback for the all-paused event that logs it and re-enables the owner's pause-all and
 * start-all buttons. It changes views directly, so it must be delivered on the UI thread.
 */
package com.zalnera.androidphone.ui.download;

import android.util.Log;

import com.zalnera.android.download.extend.IDownloadListener.IAllPausedListener;

class PauseAllListener implements IAllPausedListener {
	final DownloadListFragment owner;

	PauseAllListener(DownloadListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onAllPaused() {
		Log.v("download", "on pause all");
		owner.pauseAllButton.setEnabled(true);
		owner.startAllButton.setEnabled(true);
	}
}
