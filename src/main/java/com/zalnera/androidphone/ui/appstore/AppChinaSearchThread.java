/*
 * Runs one search request on its own thread and hands the outcome to the activity's handler. The
 * caller starts the thread, and the handler decides what to do with message 1 or message 0.
 */
package com.zalnera.androidphone.ui.appstore;

import android.content.Context;

import com.zalnera.android.data.appchina.api.SearchApi;
import com.zalnera.android.data.appchina.entity.AppListResult;

/**
 * Fetches one page of search results and posts it as message 1, or 0 when nothing came back.
 */
class AppChinaSearchThread extends Thread {
	final AppChinaListActivity activity;
	final Context context;
	final String keyword;
	final int start;
	final int size;

	AppChinaSearchThread(AppChinaListActivity activity, Context context, String keyword, int start, int size) {
		this.activity = activity;
		this.context = context;
		this.keyword = keyword;
		this.start = start;
		this.size = size;
	}

	@Override
	public void run() {
		// start and size select the page window. A null result is the only failure signal this
		// thread checks.
		AppListResult result = new SearchApi().search(keyword, start, size);
		if (result != null) {
			activity.handler.obtainMessage(1, result).sendToTarget();
		} else {
			activity.handler.sendEmptyMessage(0);
		}
	}
}
