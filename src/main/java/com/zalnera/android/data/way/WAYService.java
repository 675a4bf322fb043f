/*
 * Background service that turns each start request into worker-thread work, reading the device
 * code and type extras first. A get action starts a fetch thread that replaces any running one,
 * and a post action starts an upload thread only when none is running. Each thread clears its own
 * field here when it finishes, and the last one to finish stops the service. Requests are ignored
 * while the net-warning flag in DataCommon is set.
 */
package com.zalnera.android.data.way;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.util.LogUtils;

/**
 * 获取way信息的service
 */
public class WAYService extends Service {
	public static final String ACTION_GET = "get";
	public static final String ACTION_POST = "post";
	public static final String EXTRA_BOOT = "boot"; // 是否为开机广播，boolean

	public static final String EXTRA_DEVICETYPE = "devicetype";
	
	WayGetThread getThread;
	Thread postThread;
	
    public static final String DEVICE_PHONE="aphone";
    public static final String DEVICE_PAD="apad";
    public static final String DEVICE_DEFAULT="android";
    public static final String EXTRA_DEVICECODE = "devicecode"; //设备code


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if(DataCommon.IS_ENABLE_NET_WARNING){
			return;
		}

		LogUtils.debug("WAYService onStart");

		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		if (intent == null)
			return;
		
		
		String devicecode = intent.getStringExtra(EXTRA_DEVICECODE);
		String devicetype = intent.getStringExtra(EXTRA_DEVICETYPE);
		// A missing type falls back to the default value, which WayClient appends to the request
		// URL.
		if(devicetype ==null ){
			devicetype = DEVICE_DEFAULT;
		} 
		
		
		if (ACTION_GET.equals(intent.getAction())) {
			// 获取
			boolean boot = intent.getBooleanExtra(EXTRA_BOOT, false);
			
			// The old thread is flagged rather than interrupted, so it finishes its network call
			// but neither saves its result nor touches service state.
			if(getThread!=null) {
				getThread.cancelled = true;
				getThread = null;
			}

			getThread = new WayGetThread(this,boot,devicecode,devicetype);
			getThread.start();

		} else if (ACTION_POST.equals(intent.getAction())) {
			// A post request that arrives while an upload is in flight is dropped, not queued.
			if (postThread == null) {
				postThread = new WayPostThread(this,devicecode,devicetype);
				postThread.start();
			}
		}
	}
}
