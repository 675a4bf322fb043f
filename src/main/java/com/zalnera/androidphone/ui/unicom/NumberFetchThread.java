/*
 * Worker behind UnicomAutoService that keeps running one pass per start request: it sleeps five
 * seconds, then, on a mobile network, syncs the number config, posts a change notification to the
 * service's handler and broadcasts UNICOM_AUTO_NUMBER_SUCCESS_ACTION. It shares started,
 * workerThread and handler with the service.
 */
package com.zalnera.androidphone.ui.unicom;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalnera.android.data.unicom2.UnicomBillingHelper;
import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;

class NumberFetchThread extends Thread {

	final Context context;
	
	final UnicomAutoService service;
	
	NumberFetchThread(UnicomAutoService service, Context context) {
		this.service = service;
		this.context = context;
	}
	
	@Override
	public void run() {
		LogUtils.error("--- in unicom get number thread~");

		for (;;) {
			// Each pass consumes the started flag under the service's lock; if nothing set it
			// again since the last pass, workerThread is cleared and the service stops itself
			// before the thread exits.
			synchronized (service) {
				if (service.started) {
					service.started = false;
				} else {
					service.workerThread = null;
					service.stopSelf();
					return;
				}
			}
			
			try {
				Thread.sleep(5000);
			} catch (Exception e) {
				LogUtils.error(e.toString());
			}

			if (NetworkUtils.isMobileNetwork(context)) {
				LogUtils.error("--- in unicom get number thread~ get number now");
				
				try {
					// Without a cached number the notification is posted only after syncing; with
					// one it is posted first and the sync follows. A failure skips the broadcast,
					// and the loop goes on.
					if (TextUtils.isEmpty(UnicomCache.getMob(context))) {
						UnicomBillingHelper.syncNumberConfig(context);
						service.handler.post(new NumberSuccessTask(NumberFetchThread.this));
					} else {
						service.handler.post(new NumberCachedTask(NumberFetchThread.this));
						UnicomBillingHelper.syncNumberConfig(context);
					}

					Intent intent = new Intent("UNICOM_AUTO_NUMBER_SUCCESS_ACTION");
					context.sendBroadcast(intent);
				} catch (Exception e) {
					LogUtils.error(e.toString(), e);
				}
			}
		}
	}
}
