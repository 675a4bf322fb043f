/*
 * Calls the VIP endpoints and hands the JSON bodies to VipJsonParser. fetchMVipInfo sends device
 * and app identifiers built by buildQueryParams, and getImei picks the first available IMEI for
 * them. fetchPriceList sends the user's name and token. Both fetch methods catch every exception,
 * log it and return null, so callers see null for a network failure, a missing reply or bad JSON.
 */
package com.zalnera.android.data.vip;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.RatingResult;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.PackageUtils;

import java.lang.reflect.Method;
import java.net.URLEncoder;

public class VipApiClient {

	public MVipQueryInfo fetchMVipInfo(Context context) {
		MVipQueryInfo mVipQueryInfo = null;
		try {
			BaseLocalModel localModel = HttpUtils.httpGets(
					"https://api.passport.ixraren.com/v3/query/mvip_queryMvipInfo.do",
					buildQueryParams(context));

			VipJsonParser parser = new VipJsonParser();
			// A null model throws here and lands in the catch, which gives null.
			mVipQueryInfo = parser.parseMVipInfo(localModel.getData());
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		return mVipQueryInfo;
	}

	public RatingResult fetchPriceList(String username, String token) {
		RatingResult result = null;
		try {
			Bundle bundle = new Bundle();
			// The username is URL-encoded before it enters the Bundle; the token goes in
			// unchanged.
			bundle.putString("username", URLEncoder.encode(username, "UTF-8"));
			bundle.putString("token", token);
			bundle.putString("format", "json");
			String uri = "https://api.vip.ixraren.com/newprice/list?"
					+ HttpUtils.generateQuery(bundle, false);
			// The parameters travel in the URL query, and the POST body argument is null.
			BaseLocalModel localModel = HttpUtils.httpPost(uri, null);

			VipJsonParser jsonParser = new VipJsonParser();
			result = jsonParser.parsePriceList(localModel.getData());
		} catch (Exception ex) {
			LogUtils.error(ex + "");
		}
		return result;
	}

	public Bundle buildQueryParams(Context context) {
		String imei = getImei(context);
		String androidId = DeviceInfo.getAndroidID(context);
		String mac = NetworkUtils.getMacAddress(context);
		String channel = DataService.getReleaseChannel();

		Bundle bundle = new Bundle();
		bundle.putString("imei", imei);
		bundle.putString("androidId", androidId);
		bundle.putString("mac", mac);
		bundle.putString("channelNum", channel);
		bundle.putString("format", "json");
		bundle.putString("appid", context.getPackageName() + "");
		bundle.putString("appver", PackageUtils.getVersionName(context));
		bundle.putString("appplt", "aph");
		bundle.putString("model", Build.MODEL);
		return bundle;
	}

	// Reads the IMEI of each SIM slot via reflection, falling back to the device id
	public String getImei(Context context) {
		if (null == context) {
			return "";
		}
		// All four start empty, so a failed reflective lookup leaves the slots empty and the
		// fallback below runs.
		String imeiFirst = "";
		String imeiSecond = "";
		String imeiThird = "";
		String imeiForth = "";
		TelephonyManager tm = null;
		try {
			tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			Class<?> c = tm.getClass();
			Method method = c.getDeclaredMethod("getImei", int.class);
			// If a later call throws, the values read before it are kept; for example, slot 0 read
			// and slot 2 throwing still keeps slot 0.
			imeiFirst = (String) method.invoke(tm, 0);
			imeiSecond = (String) method.invoke(tm, 1);
			imeiThird = (String) method.invoke(tm, 2);
		} catch (Exception e) {
			LogUtils.error(e + "");
		}
		try {
			// The order is slot 0, slot 1, slot 2, then getDeviceId; with slot 0 empty and slot 1
			// "X", the result is "X". If the telephony service could not be obtained, tm is null,
			// this block throws and "" is returned.
			if (TextUtils.isEmpty(imeiFirst)) {
				if (!TextUtils.isEmpty(imeiSecond)) {
					imeiForth = imeiSecond;
				} else if (!TextUtils.isEmpty(imeiThird)) {
					imeiForth = imeiThird;
				} else {
					imeiForth = tm.getDeviceId();
				}
			} else {
				imeiForth = imeiFirst;
			}
		} catch (Exception e) {
			LogUtils.error(e + "");
			imeiForth = "";
		}
		return imeiForth;
	}
}
