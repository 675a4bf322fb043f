/*
 * Runnable posted when a cached number already exists; it calls notifyUnicomChanged with the fetch
 * thread's context and logs any exception instead of rethrowing it.
 */
package com.zalnera.androidphone.ui.unicom;

import com.zalnera.android.util.LogUtils;

class NumberCachedTask implements Runnable {
	final NumberFetchThread fetchThread;
	NumberCachedTask(NumberFetchThread fetchThread) {
		this.fetchThread = fetchThread;
	}
	@Override
	public void run() {
		try {
			UnicomHelper.notifyUnicomChanged(fetchThread.context);
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
	}
}
