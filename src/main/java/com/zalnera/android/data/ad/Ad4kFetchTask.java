/*
 * Runs in the background and fetches the "aphone_ad_4k" activity config from the general-config
 * endpoint, sending device, OS and app details as query values. It encodes the raw response body
 * and saves it in player preferences, which Ad4kManager later reads and decodes.
 */
package com.zalnera.android.data.ad;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.PPTVBase64Encoding;

import java.net.URLEncoder;

final class Ad4kFetchTask implements Runnable {
	
	/**
	 * Used to read the app's version name and package name and to reach player preferences.
	 */
	final Context context;

    Ad4kFetchTask(Context context) {
    	this.context = context;
    }
    @Override
    public void run() {

		Bundle bundle = new Bundle();
		bundle.putString("configType", "activity");
		bundle.putString("configkey", "aphone_ad_4k");

		// Manufacturer, model and device are joined with "|" and URL-encoded as one value, so a
		// "|" inside any part cannot be told apart on the server side.
		bundle.putString("devicetype", URLEncoder
				.encode(Build.MANUFACTURER + "|" + Build.MODEL + "|"
						+ Build.DEVICE));
		bundle.putString("osv", URLEncoder.encode(android.os.Build.VERSION.RELEASE));
		bundle.putString("sv", URLEncoder.encode(DataService.getLocalVersionName(context)));
		bundle.putString("platform", URLEncoder.encode("android_phone"));
		bundle.putString("ver", URLEncoder.encode("1"));
		bundle.putString("channel", URLEncoder.encode(DataService.getReleaseChannel()));
		bundle.putString("appplt",  URLEncoder.encode("aph"));
		bundle.putString("appver", URLEncoder.encode(DataService.getLocalVersionName(context)));
		bundle.putString("appid", URLEncoder.encode(context.getPackageName()));

		// Stays null when the request throws, because the exception is swallowed; the else branch
		// then clears the stored value.
		BaseLocalModel response = null;
		try {
			response = HttpUtils
					.httpGet("http://cldctrl.mobile.video.example/generalConfig", bundle, null);
		} catch (Exception e) {
		}

		// The body is stored encoded. If encoding throws, the earlier stored value is kept as it
		// was.
		if (response != null && response.getData() != null) {
			try {
				PlayerPreferences.setFourK(PPTVBase64Encoding.encode(
						response.getData(), "ENCODING_KEY"), context);
			} catch (Exception e) {
			}
		} else {
			// Clearing the preference here makes getAd4kInfo return null until a later fetch
			// succeeds.
			PlayerPreferences.setFourK(null, context);
		}

    }
}
