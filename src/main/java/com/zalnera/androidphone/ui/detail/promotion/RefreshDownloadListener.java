/*
 * Keeps the image-and-text card in step with a download. Every event (start, pause, delete, task
 * added, success or failure) rebinds the card's current promotion, so the button label is
 * recomputed from the download state. The ids and the failure code are not used.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import com.zalnera.android.download.extend.IDownloadListener;

import java.lang.ref.WeakReference;

/**
 * 游戏下载应用逻辑
 * 
 */
class RefreshDownloadListener extends IDownloadListener.SimpleOnDownloadListener {
	/**
	 * Held weakly, so a running download does not keep a closed card alive; once the card is
	 * collected, events are dropped.
	 */
	private WeakReference<PromotionImageTextView> viewRef = null;

	public RefreshDownloadListener(PromotionImageTextView view) {
		viewRef = new WeakReference<PromotionImageTextView>(view);
	}

	@Override
	public void onStart(int id) {
		if (viewRef != null && viewRef.get() != null) {
			viewRef.get().refresh(viewRef.get().promotion);
		}
	}

	@Override
	public void onPause(int id) {
		if (viewRef != null && viewRef.get() != null) {
			viewRef.get().refresh(viewRef.get().promotion);
		}
	}

	@Override
	public void onDelete(int id) {
		if (viewRef != null && viewRef.get() != null) {
			viewRef.get().refresh(viewRef.get().promotion);
		}
	}

	@Override
	public void onTaskAdd(int id) {
		if (viewRef != null && viewRef.get() != null) {
			viewRef.get().refresh(viewRef.get().promotion);
		}
	}

	@Override
	public void onSuccess(int id) {
		if (viewRef != null && viewRef.get() != null) {
			viewRef.get().refresh(viewRef.get().promotion);
		}
	}

	@Override
	public void onFailure(int id, int msg) {
		if (viewRef != null && viewRef.get() != null) {
			viewRef.get().refresh(viewRef.get().promotion);
		}
	}
}
