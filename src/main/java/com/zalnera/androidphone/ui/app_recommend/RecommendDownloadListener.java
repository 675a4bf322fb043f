/*
 * Download events for AppRecommendActivity become message 2 on its handler. AppHandler then calls
 * notifyDataSetChanged on the handler's thread.
 */
package com.zalnera.androidphone.ui.app_recommend;

import com.zalnera.android.download.extend.IDownloadListener;

/**
 * Rebinds the rows when a download is added, finished or removed, so the buttons show its state.
 */
class RecommendDownloadListener extends IDownloadListener.SimpleOnDownloadListener {
	final AppRecommendActivity activity;

	RecommendDownloadListener(AppRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskAdd(int taskId) {
		activity.handler.sendEmptyMessage(2);
	}

	@Override
	public void onSuccess(int taskId) {
		activity.handler.sendEmptyMessage(2);
	}

	@Override
	public void onDelete(int taskId) {
		activity.handler.sendEmptyMessage(2);
	}
}
