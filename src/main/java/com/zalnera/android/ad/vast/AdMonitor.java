/*
 * Forwards ad click tracking to third-party measurement SDKs. init must run before trackClick so
 * the MMA SDK is configured. trackClick then sends the monitor string to the MMA SDK or to
 * MZMonitor, depending on which vendor keyword the click tracking URL and the monitor string
 * contain.
 */
package com.zalnera.android.ad.vast;

import android.content.Context;
import android.text.TextUtils;

import cn.com.mma.sdk.tracking.api.MmaSdk;
import com.miaozhen.mzmonitor.MZMonitor;
import com.zalnera.android.util.LogUtils;

public class AdMonitor {

    /**
     * Set by the first init call so that later calls skip configuring the SDK again.
     */
    public static boolean initialized = false;

    public static void init(Context context) {
    	if (!initialized) {
            LogUtils.info("adslog: init mma sdk");
            MmaSdk.getInstance().init(context, "http://ads.example/mma/sdkconfig.xml");
    		initialized = true;
		}
    }

    public static boolean trackClick(Context context, String sdkmonitor, String clickTracking, boolean seek) {
        boolean isTracked = false;
        if (!TextUtils.isEmpty(clickTracking)) {
            // With no monitor string, a non-empty click URL counts as tracked without calling any
            // SDK.
            if (sdkmonitor == null) {
                isTracked = true;
            } else {
                LogUtils.info("adlog: clickTrackingUrl sdkMonitor:" + sdkmonitor + "---" + clickTracking);
                if (clickTracking.contains("admaster")) {
                    // An admaster click URL accepts a monitor string from either vendor and always
                    // goes through the MMA SDK, where seek picks trackSeek over track.
                    if (sdkmonitor.contains("admaster") || sdkmonitor.contains("miaozhen")) {
                        if (seek) {
                            MmaSdk.getInstance().trackSeek(sdkmonitor);
                        } else {
                            MmaSdk.getInstance().track(sdkmonitor);
                        }
                        isTracked = true;
                    }
                } else if (clickTracking.contains("miaozhen") && sdkmonitor.contains("miaozhen")) {
                    MZMonitor.adTrack(context, sdkmonitor);
                    isTracked = true;
                }
            }
        }
        // False when clickTracking is empty or when neither vendor rule matched.
        return isTracked;
    }
}
