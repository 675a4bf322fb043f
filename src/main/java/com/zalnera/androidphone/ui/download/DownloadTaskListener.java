/*
 * Download listener tied to one DownloadInfo that keeps a DownloadManageAdapter in step with that
 * task. Most events call reload on the adapter, while progress only updates the held info's byte
 * count and redraws. The adapter is held weakly and checked on each call, so events after it is
 * collected do nothing.
 */
package com.zalnera.androidphone.ui.download;

import com.zalnera.android.download.extend.IDownloadListener.SimpleOnDownloadListener;
import com.zalnera.android.download.provider.DownloadInfo;

import java.lang.ref.WeakReference;

class DownloadTaskListener extends SimpleOnDownloadListener {
	private WeakReference<DownloadManageAdapter> adapterRef = null;
	private DownloadInfo info = null;

	public DownloadTaskListener(DownloadManageAdapter adapter, DownloadInfo info) {
		adapterRef = new WeakReference<DownloadManageAdapter>(adapter);
		this.info = info;
	}

	private void refreshAdapter() {
		if (adapterRef != null && adapterRef.get() != null) {
			adapterRef.get().reload();
		}
	}

	@Override
	public void onDelete(int id) {
		refreshAdapter();
	}

	@Override
	public void onFailure(int id, int errorCode) {
		refreshAdapter();
	}

	@Override
	public void onPause(int id) {
		refreshAdapter();
	}

	@Override
	public void onProgress(int id, float speed, float progress) {
		// Only this listener's own task is updated, but events for other ids still trigger a
		// redraw. Example: 200,000,000 total bytes at progress 0.25 gives 50,000,000 current
		// bytes, and the long cast drops any fraction.
		if (id == info.mId) {
			info.mCurrentBytes = (long) (info.mTotalBytes * progress);
		}
		if (adapterRef != null && adapterRef.get() != null) {
			// Redraws from the data already held instead of reloading it on every progress event.
			adapterRef.get().notifyDataSetChanged();
		}
	}

	@Override
	public void onStart(int id) {
		refreshAdapter();
	}

	@Override
	public void onSuccess(int id) {
		refreshAdapter();
	}

	@Override
	public void onTaskAdd(final int id) {
		refreshAdapter();
	}
}
