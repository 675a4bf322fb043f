/*
 * Runnable posted after a sync that began with no cached number; it calls notifyUnicomChanged with
 * the fetch thread's context and logs failures.
 */
package com.zalnera.androidphone.ui.unicom;

import com.zalnera.android.util.LogUtils;

class NumberSuccessTask implements Runnable {
	final NumberFetchThread fetchThread;
	NumberSuccessTask(NumberFetchThread fetchThread) {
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
