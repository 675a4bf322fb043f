/*
 * Runs on its own thread once start() is called and sends one GET to the given URL. It skips the
 * request when the URL is null or fails URLUtil.isValidUrl. Any exception is logged with the URL.
 */
package com.zalnera.android.ad;

import android.webkit.URLUtil;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

public class BeaconSender extends Thread {
	private final String tag = "SendRequest";
	private final String url;
	public BeaconSender(String url) {
		this.url = url;
	}

	@Override
	public void run() {

		try {
			if (url != null && URLUtil.isValidUrl(url)) {
				HttpUtils.httpGetForAD(null, url, false);
			}
		} catch (Exception e) {
			LogUtils.error(tag+"发送失败:" + url);
		}
	}

}
