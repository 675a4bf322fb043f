/*
 * Download event listener that reloads the owning fragment on each delete, failure, pause,
 * progress, start and success event. On success it also requeries the downloaded cursor, clears
 * the downloading adapter's selection and refreshes the storage size shown by the host activity.
 */
package com.zalnera.androidphone.ui.download;

import android.app.Activity;

import com.zalnera.android.download.extend.IDownloadListener.SimpleOnDownloadListener;

class DownloadRefreshListener extends SimpleOnDownloadListener {
	final DownloadListFragment owner;

	DownloadRefreshListener(DownloadListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDelete(int id) {
		owner.reload();
	}

	@Override
	public void onFailure(int id, int errorCode) {
		owner.reload();
	}

	@Override
	public void onPause(int id) {
		owner.reload();
	}

	@Override
	public void onProgress(int id, float speed, float progress) {
		owner.reload();
	}

	@Override
	public void onStart(int id) {
		owner.reload();
	}

	@Override
	public void onSuccess(int id) {
		owner.reload();
		// The null check skips the requery when the fragment holds no downloaded cursor.
		if (owner.downloadedCursor != null)
			owner.downloadedCursor.requery();
		owner.downloadingAdapter.clearSelection();

		Activity activity = owner.getActivity();
		// instanceof is false both for other host types and for null, which getActivity returns
		// while the fragment is detached.
		if (activity instanceof DownloadListActivity)
			((DownloadListActivity) activity).refreshStorageSize();
	}
}
