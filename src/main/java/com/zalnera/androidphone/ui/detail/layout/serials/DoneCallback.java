/*
 * Single-method callback that DownloadConfirmListener fires after a confirmed download has been
 * queued.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

public interface DoneCallback {
	public void onDone();
}
