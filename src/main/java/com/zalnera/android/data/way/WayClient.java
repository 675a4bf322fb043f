/*
 * Handles two signed exchanges with a remote endpoint. fetchWayInfo sends the encrypted username
 * and device code, decrypts the reply with the same key index and parses it into a WayInfo.
 * postWayData reads stored platform records and the saved WayInfo from AccountDatabase, turns the
 * records into encrypted JSON and posts it as a form, stamping it with an estimated server time.
 * Each call picks a random index from 1 to 10, sends it in plain form alongside the payload, and
 * adds an MD5 signature over the encrypted fields plus a fixed salt. Failures are logged and yield
 * null rather than throwing.
 */
package com.zalnera.android.data.way;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.database.AccountDatabase;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.UnicomHttpUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.ThreeDESUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * way接口client WayClient
 */
public class WayClient {
	/**
	 * Returns null on an empty response and on any failure. That includes a reply missing iscool,
	 * time, daytype, nightbeg, nightend or dctime, because getInt and getLong throw and the outer
	 * catch swallows the error.
	 */
	public static WayInfo fetchWayInfo(Context context, String uuid,
			String devicetype) {
		String username = "";
		WayInfo info = null;

		// When no one is logged in, username stays empty, so ustr is not sent and the signature
		// covers only the device code.
		if (AccountPreferences.getLogin(context))
			username = AccountPreferences.getUsername(context);

		try {

			Bundle extras = new Bundle();

			Random r = new Random();
			// nextInt(10) + 1 gives 1 to 10 inclusive. The same index encodes the request, decodes
			// the reply, and is sent as the "index" parameter.
			int index = r.nextInt(10) + 1;
			String ustr = "";
			if (!TextUtils.isEmpty(username)) {
				ustr = ThreeDESUtil.Encode(URLEncoder.encode(username, "UTF-8"),
						index);
				extras.putString("ustr", ustr);
			}
			LogUtils.error("ustr:"+ustr);
			
			String dstr = uuid;

			// An empty uuid argument falls back to the UUID kept by UUIDDatabaseHelper.
			if (TextUtils.isEmpty(uuid))
				dstr = UUIDDatabaseHelper.getInstance(context).getUUID();
			
			LogUtils.error("devicecode:"+dstr);
			extras.putString("dstr", ThreeDESUtil.Encode(URLEncoder.encode(dstr, "UTF-8"),
					index));

			// The signature is MD5 of ustr, then the encrypted dstr, then the salt. For an
			// anonymous user ustr is "", so only dstr and the salt are hashed.
			extras.putString(
					"md5",
					MD5.MD5_32(ustr + extras.getString("dstr")
							+ "YOUR_SIGN_SALT"));
			extras.putString("index", index + "");

			String appVersion = getAppVersion(context);
			// Build.VERSION.SDK is the platform API level as a string.
			String systemVersion = Build.VERSION.SDK;

			// av and sv are left out when empty, but appver is always sent, even as "".
			if (!"".equals(appVersion))
				extras.putString("av", appVersion);
			if (!"".equals(systemVersion))
				extras.putString("sv", systemVersion);
			extras.putString("appplt", "aph");
			extras.putString("appver", appVersion);
			extras.putString("appid", context.getPackageName());

			String url = "http://api.example/get/" + devicetype;
			String data = HttpUtils.httpGets(url, extras).getData();

			if (TextUtils.isEmpty(data))
				return null;

			// The reply is encrypted with the same index that was sent, so a reply decoded with
			// any other index would fail to parse.
			data = ThreeDESUtil.Decode(data, index);

			LogUtils.error("response:"+data);
			if (!TextUtils.isEmpty(data)) {
				JSONObject jsonObject = new JSONObject(data);
				int coolStatus = jsonObject.getInt("iscool");

				WayInfo wayInfo = new WayInfo();
				wayInfo.username = username;
				wayInfo.coolStatus = coolStatus;

				wayInfo.areaCode = jsonObject.has("areacode") ? jsonObject.getString("areacode") : "";
    
				wayInfo.localCode = jsonObject.has("localcode") ? jsonObject.getString("localcode") : "";
				
				// Pairing the server's time with the local elapsedRealtime at fetch lets
				// postWayData estimate the current server time later without using the wall clock.
				wayInfo.serverTime = jsonObject.getLong("time");
				wayInfo.fetchTime = SystemClock.elapsedRealtime();
				wayInfo.dayType = jsonObject.getInt("daytype");
				wayInfo.nightBegin = jsonObject.getInt("nightbeg");
				wayInfo.nightEnd = jsonObject.getInt("nightend");
				wayInfo.dcTime = jsonObject.getLong("dctime");

				// When usertype is absent, userType keeps its default of -1 and the cloud-control
				// override is not applied.
				if (jsonObject.has("usertype")) {
					wayInfo.userType = jsonObject.getInt("usertype");
					
					// 云控值为10或11时覆盖接口返回的usertype
					int cloudcontrol = ConfigUtil.getCloudControl(context);
					if (cloudcontrol == 10 || cloudcontrol == 11) {
						wayInfo.userType = cloudcontrol;
					} 
					
				}
				info = wayInfo;

			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		return info;
	}


	/**
	 * Returns "" when the package lookup throws, and callers then omit av.
	 */
	private static String getAppVersion(Context context) {
		// the app's version string, from the application's manifest
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return pInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Builds a JSON array with one object per record. Every object carries devicecode, but each
	 * time or count field is added only when positive, so zero or negative values are simply
	 * absent. Returns null on JSONException.
	 */
	private static String buildPostData(Context context,ArrayList<PlatformType> list,String uuid) {
		JSONArray jSONArray = new JSONArray();
		try {
			String deviceCode = uuid;
			for (PlatformType record : list) {
				JSONObject jSONObject = new JSONObject();
				// The stored UUID is looked up at most once, because deviceCode keeps the value
				// for later records.
				if(TextUtils.isEmpty(deviceCode)) {
					deviceCode = UUIDDatabaseHelper.getInstance(context).getUUID();
				}
				jSONObject.put("devicecode", deviceCode);
				if (!TextUtils.isEmpty(record.username))
					jSONObject.put("username", record.username);

				if (record.mtime > 0)
					jSONObject.put("mtime", record.mtime);
				if (record.dtime > 0)
					jSONObject.put("dtime", record.dtime);
				if (record.ctime > 0)
					jSONObject.put("ctime", record.ctime);
				if (record.stime > 0)
					jSONObject.put("stime", record.stime);

				if (record.matime > 0)
					jSONObject.put("matime", record.matime);
				if (record.datime > 0)
					jSONObject.put("datime", record.datime);
				if (record.catime > 0)
					jSONObject.put("catime", record.catime);
				if (record.satime > 0)
					jSONObject.put("satime", record.satime);
				
				
				
				if (record.mvv > 0)
					jSONObject.put("mvv", record.mvv);
				if (record.dvv > 0)
					jSONObject.put("dvv", record.dvv);
				if (record.cvv > 0)
					jSONObject.put("cvv", record.cvv);
				if (record.svv > 0)
					jSONObject.put("svv", record.svv);
				

				if (record.nightVv > 0)
					jSONObject.put("nightvv", record.nightVv);
				if (record.holidayVv > 0)
					jSONObject.put("holidayvv", record.holidayVv);
				if (record.shareNum > 0)
					jSONObject.put("sharenum", record.shareNum);
				
				if (record.feedbackNum > 0)
					jSONObject.put("feedbacknum", record.feedbackNum);
				if (record.maxLiveTime > 0)
					jSONObject.put("maxlivetime", record.maxLiveTime);
				if (record.liveBackNum > 0)
					jSONObject.put("livebacknum", record.liveBackNum);
				if (record.seekNum > 0)
					jSONObject.put("seeknum", record.seekNum);
				jSONArray.put(jSONObject);
			}

			return jSONArray.toString();
		} catch (JSONException e) {
			LogUtils.error(e.toString(), e);
		}
		return null;
	}

	/**
	 * Sends the params as a UTF-8 form body with 10 s connect and read timeouts. It retries up to
	 * 3 times, including requests already sent. Only an HTTP 200 body is returned; other statuses
	 * and IOExceptions give null.
	 */
	private static String httpPostForm(String url, Bundle params) {
		try {
			HttpParams httpParams = new BasicHttpParams();

			HttpConnectionParams.setConnectionTimeout(httpParams, REQUEST_TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParams, MAX_TIMEOUT);

			DefaultHttpClient client = new DefaultHttpClient(httpParams);

			client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(3, true));
			
			HttpPost httpPost = UnicomHttpUtil.getHttpPost(url, null);

			ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
			// Values are read with getString, so every entry must be a String; both callers put
			// only strings.
			for (String name : params.keySet())
				list.add(new BasicNameValuePair(name, params.getString(name)));
			UrlEncodedFormEntity postEntity = new UrlEncodedFormEntity(list, HTTP.UTF_8);
			httpPost.setEntity(postEntity);

			HttpResponse response = client.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				String msg = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
				LogUtils.error("response:"+msg);
				return msg;
			}
			return null;

		} catch (IOException e) {
			LogUtils.error(e.toString(), e);
		}
		return null;
	}


	private static final int REQUEST_TIMEOUT = 10000; // 10s
	private static final int MAX_TIMEOUT = 10000; // 10s

	/**
	 * Nothing is posted when no WayInfo has been saved or there are no platform records. The raw
	 * response, or null, is returned without being checked here.
	 */
	public static String postWayData(Context context,String uuid,String devicetype) {
		String response = null;
		ArrayList<PlatformType> list = AccountDatabase.getInstance(context).getPlatformTypes();
		
		WayInfo wayGet = AccountDatabase.getInstance(context).getWayInfo();
		if(wayGet==null) {
			LogUtils.error("wayGet==null");
		}else if (list == null || list.isEmpty()) {
			LogUtils.error("list == null || list.isEmpty()");
		} else {
			String data = buildPostData(context,list,uuid);
			if(!TextUtils.isEmpty(data)) {
				LogUtils.error(data);
				try {
					Bundle extras = new Bundle();
					Random r = new Random();
					int index = r.nextInt(10) + 1;
					data = ThreeDESUtil.Encode(data, index);
					extras.putString("data", data);

					// The longs are summed before + "" turns the result into a string. For
					// example, serverTime 1,000,000, fetchTime 5,000 and a current elapsedRealtime
					// of 65,000 give 60,000 + 1,000,000 = "1060000".
					String time = SystemClock.elapsedRealtime() - wayGet.fetchTime + wayGet.serverTime + "";
					extras.putString("time", time);
					// This signature covers the encrypted data, then time, then the salt, a
					// different field order from the fetch signature.
					extras.putString("md5", MD5.MD5_32(data + time + "YOUR_SIGN_SALT"));
					extras.putString("index", index + "");

					String appVersion = getAppVersion(context);
					String systemVersion = Build.VERSION.SDK;

					if (!"".equals(appVersion))
						extras.putString("av", appVersion);
					if (!"".equals(systemVersion))
						extras.putString("sv", systemVersion);

					response = httpPostForm("http://api.example/post/" + devicetype, extras);
				} catch (Exception e) {
					LogUtils.error(e.toString());
				}
			} else{
				LogUtils.error("TextUtils.isEmpty(data)");

			}
		}
		return response;
	}

}
