/*
 * Answers whether the device currently has a connected default network, as reported by
 * ConnectivityManager.
 */
package com.zalnera.pushmsgsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	/**
	 * 当前是否有可用的网络连接
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network, getActiveNetworkInfo gives null, which counts as not connected,
		// the same as a network that exists but is not connected.
		return info != null && info.isConnected();
	}
}
