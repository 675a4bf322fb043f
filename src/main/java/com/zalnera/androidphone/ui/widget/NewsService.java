/*
 * Serves start intents for the home-screen widget: it checks the network, drops refresh taps that
 * come too close together, and starts at most one WidgetUpdateThread per service instance.
 * onStartCommand hands the intent to handleIntent, then stops the service at once if no thread was
 * started. scheduleUpdate posts redraws through ServiceHandler, and cacheImages fills
 * WidgetImageCache with channel images.
 */
package com.zalnera.androidphone.ui.widget;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ProgramInfo;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.nubia.R;

import java.util.ArrayList;

public class NewsService extends Service {

	/**
	 * Static, so it is shared by all instances; it makes the null check and creation of
	 * updateThread one step.
	 */
	private static Object lock = new Object();
	public static final String ACTION_REFRESH = "com.zalnera.ACTION_REFRESH";
	public static final String ACTION_CHANGE_TYPE = "com.zalnera.ACTION_CHANGE_TYPE";
	public static final String ACTION_UPDATE_ALL = "com.zalnera.UPDATE_ALL";
	private Handler handler = new ServiceHandler(this);
	private WidgetUpdateThread updateThread;
	/**
	 * Static, so the 2-second refresh throttle also holds across service instances.
	 */
	private static long lastRefreshTime;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtils.error("onStartCommand");
		handleIntent(intent);
		// Any early return in handleIntent (null intent, warning mode, no network, throttled
		// refresh) leaves no thread, so nothing keeps the service alive.
		if (updateThread == null) {
			stopSelf();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void handleIntent(Intent intent) {
		if (intent != null) {
			if (DataCommon.IS_ENABLE_NET_WARNING) {
				return;
			}
			
			if (!NetworkUtils.isNetworkAvailable(this)) {
				LogUtils.error("network error");
				Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
				return;
			}
			
			// refresh requests closer than 2 seconds apart are ignored
			if (ACTION_REFRESH.equals(intent.getAction())) {
				// Example: refreshes at 10.0 s and 11.5 s of uptime differ by 1500 ms, which is
				// under 2000, so the second one is dropped.
				if (SystemClock.elapsedRealtime() - lastRefreshTime < 2000) {
					return;
				}
				WidgetPrefs.setCurrentPage(getApplicationContext(), 0);
				WidgetPrefs.setCurrentNav(getApplicationContext(), 0);
				lastRefreshTime = SystemClock.elapsedRealtime();
			}
			synchronized (lock) {
				if (updateThread == null) {
					if (ACTION_REFRESH.equals(intent.getAction())) {
						// This shows the bare layout, so old items disappear until the thread's
						// update redraws them.
						WidgetNew.refreshWidget(getApplicationContext());
					}
					updateThread = new WidgetUpdateThread(this, this);
					updateThread.start();
				}
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		updateThread = null;
		LogUtils.error("---widget service destoryed---");
	}

	/**
	 * Both paths use message 0. Immediate replaces any queued message with one sent now. Otherwise
	 * a redraw is queued 1000 ms ahead unless one is already waiting, so a burst of calls gives a
	 * single redraw.
	 */
	protected void scheduleUpdate(boolean immediate) {

		if (immediate) {

			if (handler.hasMessages(0)) {
				handler.removeMessages(0);
			}
			handler.sendEmptyMessage(0);
		} else {
			if (!handler.hasMessages(0)) {
				handler.sendEmptyMessageDelayed(0, 1000);
			}
		}
	}

	void cacheImages(ArrayList<ProgramInfo> list) {
		
		// Nothing is downloaded on a mobile network when the 3G no-image setting is on.
		if (list == null || !NetworkUtils.isNetworkAvailable(this)
				|| !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
				|| (NetworkUtils.isMobileNetwork(this) && ConfigUtil.is3GNoImage(this))) {
			return;
		}
		
		
		WidgetImageCache.trimCache();
		for (ProgramInfo programInfo : list) {
			
			if (programInfo.channels == null) {
				continue;
			}
			
			for (ChannelInfo channelInfo : programInfo.channels) {
				
				if (channelInfo == null || TextUtils.isEmpty(channelInfo.getImgurl())) {
					continue;
				}
				
				// 开始联网内容请求
				
				if (NetworkUtils.isNetworkAvailable(this)) {
					if (WidgetImageCache.getCachedImageUri(channelInfo.getImgurl(), getApplicationContext()) != null) {
						continue;
					}
					
					try {
					// A failed download yields null data, which saveImage ignores; errors are
					// swallowed so that the remaining images still load.
					byte[] data = WidgetImageCache.downloadImage(channelInfo.getImgurl(), getApplicationContext());
					WidgetImageCache.saveImage(channelInfo.getImgurl(), data, getApplicationContext());
					} catch (Throwable t) {
						
					}
				} else {
					return;
				}
			}
		}
	}
}
