/*
 * Handles broadcasts only when DataCommon.IS_ENABLE_NET_WARNING is false and UnicomCache reports
 * the app as running. On a connectivity change it sets Helpers.disableUpload to true for a
 * connected non-Wi-Fi network and to false for Wi-Fi, then passes the NetworkInfo to
 * UnicomHelper.onNetworkChanged. A disconnect pauses the current player. The "auto_get_number"
 * action calls onNetworkChanged with no NetworkInfo.
 */
package com.zalnera.androidphone.ui.unicom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.unicom2.UnicomCache;
import com.zalnera.android.download.provider.Helpers;
import com.zalnera.android.util.LogUtils;

public class UnicomReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
	    if(!DataCommon.IS_ENABLE_NET_WARNING){
		// 如果应用没有运行，就直接返回
		if (!UnicomCache.isAppRun(context)) {
			LogUtils.debug("app not run");
			return;
		}
		if (intent != null) {
			LogUtils.debug("action:" + intent.getAction());
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				// If the extra is missing, netinfo is null and the broadcast is handled as a
				// disconnect.
				NetworkInfo netinfo = intent
						.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				if (netinfo != null) {
					LogUtils.error(netinfo.toString());
				}
				if (netinfo != null && netinfo.isConnected()) {
					// 网络开启
					if(netinfo.getType() !=ConnectivityManager.TYPE_WIFI){
						Helpers.disableUpload(context.getApplicationContext(), true);
					}else{
						Helpers.disableUpload(context.getApplicationContext(), false);
					}
					LogUtils.error("网络连接，不通知");
					UnicomHelper.onNetworkChanged(context.getApplicationContext(), netinfo);
				} else {
					// 网络断开
					LogUtils.error("网络断开，不通知");
					UnicomHelper.pauseCurrentPlayer();
				}
			}
			else if ("auto_get_number".equals(intent.getAction())) {
			    LogUtils.error("app启动，自动取号");
			    // This action carries no network info, so null is passed.
			    UnicomHelper.onNetworkChanged(context.getApplicationContext(), null);
			}
		}
	    }
	}
}
