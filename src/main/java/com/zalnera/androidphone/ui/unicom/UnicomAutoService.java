/*
 * A started-only service (onBind returns null). Unless DataCommon.IS_ENABLE_NET_WARNING is set,
 * each start request marks started and launches a NumberFetchThread with the application context.
 * workerThread is created once per service instance, so later starts do not spawn another worker.
 */
package com.zalnera.androidphone.ui.unicom;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.util.LogUtils;

public class UnicomAutoService extends Service {
	public static final String UNICOM_AUTO_NUMBER_SUCCESS_ACTION = "UNICOM_AUTO_NUMBER_SUCCESS_ACTION";
	boolean started;
	Handler handler = new Handler();
	Thread workerThread;

	@Override
	public IBinder onBind(Intent intent) {
	    return null;
	}

	@Override
	public void onCreate() {
	    super.onCreate();
	    LogUtils.error("unicom service_onCreate");
	}

	@Override
	public void onStart(Intent intent, int startId) {
	    super.onStart(intent, startId);
	    if(!DataCommon.IS_ENABLE_NET_WARNING){
		LogUtils.error("unicom service_onStart");
		startWorker(getApplicationContext());
	    }
	    
	}
	private void startWorker(Context context) {
		// The flag is written under the service's monitor, while the workerThread check below runs
		// outside it, in onStart on the main thread.
		synchronized (this) {
			started = true;
		}
		if (workerThread == null) {
			workerThread = new NumberFetchThread(this, context);
			workerThread.start();
		}
	}
}
