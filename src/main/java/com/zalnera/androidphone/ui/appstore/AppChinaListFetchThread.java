/*
 * Fetches one page, of size items from offset start, for a category. It hands the result to
 * AppChinaListActivity's handler as message 1 with the result in obj, or sends an empty message 0.
 * Each page needs a new thread, since a Thread can be started only once.
 */
package com.zalnera.androidphone.ui.appstore;

import android.content.Context;

import com.zalnera.android.data.appchina.api.AppListApi;
import com.zalnera.android.data.appchina.entity.AppListResult;

/**
 * Fetches one page of a category and posts it as message 1, or 0 when nothing came back.
 */
class AppChinaListFetchThread extends Thread {
	final AppChinaListActivity activity;
	final Context context;
	final int categoryId;
	final int start;
	final int size;

	AppChinaListFetchThread(AppChinaListActivity activity, Context context, int categoryId, int start, int size) {
		this.activity = activity;
		this.context = context;
		this.categoryId = categoryId;
		this.start = start;
		this.size = size;
	}

	/**
	 * Runs on its own thread. The activity's handler moves the result back to the thread that owns
	 * it.
	 */
	@Override
	public void run() {
		AppListResult result = new AppListApi().fetchAppList(categoryId, start, size);
		if (result != null) {
			activity.handler.obtainMessage(1, result).sendToTarget();
		} else {
			activity.handler.sendEmptyMessage(0);
		}
	}
}
