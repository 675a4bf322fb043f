/*
 * Sends the tracking requests for the native ad event named by ac. "start" and "end" also start a
 * MacUrlSender for the ad's source, with act 0 or 1. "click" adds one more URL built from source.
 * Each URL has its MAC placeholder replaced and goes to AdMonitorThread with the creative's logo
 * URL and a click flag.
 */
package com.zalnera.androidphone.ad.nativead;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.MacUrlSender;
import com.zalnera.android.ad.vast.AdMonitorThread;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.List;

public class NativeAdStats {

	public static void sendStat(AdInfo adInfo, Context context, String ac) {
		if (adInfo != null) {
			List<String> trackingUrl = adInfo.getTrackingUrls(ac);
			String source=adInfo.getSource();
			if (ac.equals("start")) {
				new MacUrlSender(context, source, "&act=0").start();
			} else if (ac.equals("click")) {
				if (!TextUtils.isEmpty(source)) {
					try {
						// Example: source "a?x=1" gives index 1 and suffix "x=1", which is
						// appended to a fixed stat prefix; a source with no "?", or one ending in
						// "?", adds nothing.
						int key = source.indexOf("?");
						if (key >= 0) {
							String source1 = source.substring(key + 1);
							if (!TextUtils.isEmpty(source1)) {
								String nStr = "http://stat.example/ikanstat/ipadclick?" + source1;
								trackingUrl.add(nStr);
							}
						}
					} catch (Exception e) {
						LogUtils.error("nativead: send click stat log exception");
					}
				}
			} else if (ac.equals("end")) {
				new MacUrlSender(context, source, "&act=1").start();
			}
			
			boolean clicked=ac.equals("click");
			for (String url : trackingUrl) {
				AdMonitorThread.sendMonitors(context, null, 
						AppUtils.replaceMacPlaceholder(url, context),
						adInfo.getCreative().logoUrl, clicked);
			}
		}
	}
		
}
