/*
 * Static helpers for the sync protocol. They convert between Unix milliseconds and the server's
 * 100 ns ticks since 1601, and they build the Authorization header. They also send fetch, push and
 * delete-status requests through SyncRequest and SyncDeleteRequest. Fetches return the request's
 * SyncBatch, or null when there is no context, no logged-in user, or an exception. Pushes
 * serialize items into JSON with remove and modify arrays and succeed only when the response's
 * deviceType is "1".
 */
package com.zalnera.android.data.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.model.SyncBatch;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.request.SyncDeleteRequest;
import com.zalnera.android.data.request.SyncRequest;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.android.util.ThreeDESUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncHelper {
	/**
	 * Divides by 10,000 to get milliseconds, then subtracts the epoch offset; e.g.
	 * 116444736000000000 ticks gives 0.
	 */
	public static long filetimeToMillis(long filetime) {
		return filetime / 10000L - 11644473600000L;
	}

	/**
	 * ms since 1970 to 100 ns ticks since 1601 (inverse of filetimeToMillis)
	 */
	public static long toSyncTime(long millis) {
		return (millis + 11644473600000L) * 10000L;
	}

	/**
	 * With a stored batch, endTime is treated as an elapsedRealtime reading and startTime as Unix
	 * ms, so the result advances with elapsed realtime rather than the device clock. Without a
	 * batch, the device's UTC clock is used. Both paths convert to ticks as toSyncTime does.
	 */
	public static long getSyncTimestamp(final Context context, String userName, String category) {
		SyncDao syncDao = SyncDao.getInstance(context);
		SyncBatch etag = syncDao.getEtag(userName, category);
		if (etag != null) {
			return (etag.startTime + (SystemClock.elapsedRealtime() - etag.endTime) + 11644473600000L) * 10000;
		} else {
			Calendar ca = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			long time = ca.getTimeInMillis() + 11644473600000L;
			time *= 10000;
			return time;
		}
	}

	/**
	 * The Authorization value is space-separated fields. tk holds the login token, and d the user
	 * name, URL-encoded, 3DES-encoded with a random key index from 1 to 10, then URL-encoded
	 * again. mi holds the current ms, m an MD5 over the encoded name, the timestamp and a fixed
	 * suffix, and i the key index.
	 */
	private static Bundle buildRequestHeaders(String userName, String loginToken, String etag) {
		Bundle headers = new Bundle();

		try {
			StringBuilder auth = new StringBuilder();
			String timestamp = "" + System.currentTimeMillis();
			Random random = new Random();
			int key = random.nextInt(10) + 1;
			String encodeName = URLEncoder.encode(userName, "UTF-8");
			String recordInfoEncode = ThreeDESUtil.Encode(encodeName, key);
			auth.append("tk=").append(loginToken).append(" ");
			auth.append("d=").append(URLEncoder.encode(recordInfoEncode, "UTF-8")).append(" ");
			auth.append("mi=").append(timestamp).append(" ");
			auth.append("m=").append(MD5.MD5_32(recordInfoEncode + timestamp + "SYNC_SIGN_KEY_PLACEHOLDER")).append(" ");
			auth.append("i=").append(key);
			headers.putString("Authorization", auth.toString());

			// syncFromServer passes the deviceId saved with the previous batch here, so its
			// fetches can be conditional.
			if (!TextUtils.isEmpty(etag)) {
				headers.putString("If-None-Match", etag);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return headers;
	}

	public static SyncBatch fetchRecentRecords(Context context, String etag) {
		return fetchRecords(context, "Recent", etag);
	}

	public static SyncBatch fetchFavoriteRecords(Context context, String etag) {
		return fetchRecords(context, "Favorites", etag);
	}

	private static SyncBatch fetchRecords(Context context, String table, String etag) {
		SyncBatch batch = null;
		if (context != null) {
			String userName = AccountPreferences.getUsername(context);
			if (!TextUtils.isEmpty(userName)) {
				try {
					Bundle params = new Bundle();
					params.putString("from", "aph");
					params.putString("version", PackageUtils.getVersionName(context));
					String userName2 = AccountPreferences.getUsername(context);
					String loginToken = AccountPreferences.getLoginToken(context);

					Bundle headers = buildRequestHeaders(userName2, loginToken, etag);

					SyncRequest request = new SyncRequest(userName2, table, params, headers);
					batch = request.getUrl();
				} catch (Exception e) {
					LogUtils.error("" + e, e);
				}
			}
		}
		return batch;
	}

	public static boolean pushFavoriteRecords(Context context, ArrayList<SyncItem> itemsToSync) {
		return pushChanges(context, "Favorites", itemsToSync);
	}

	public static boolean pushRecentRecords(Context context, ArrayList<SyncItem> itemsToSync) {
		return pushChanges(context, "Recent", itemsToSync);
	}

	/**
	 * 收藏/播放历史数据同步
	 */
	private static boolean pushChanges(Context context, String table, ArrayList<SyncItem> itemsToSync) {
		if (context == null)
			return false;

		String userName = AccountPreferences.getUsername(context);
		// A null or empty list, a missing user name or an empty payload all return false without a
		// request; SyncThread returns true for an empty list before reaching here.
		if (itemsToSync != null) {
			if (!itemsToSync.isEmpty()) {
				if (TextUtils.isEmpty(userName)) {
					return false;
				}

				String dataPack = buildSyncPayload(table, itemsToSync);
				if (TextUtils.isEmpty(dataPack)) {
					return false;
				}
				try {
					Bundle params = new Bundle();
					params.putString("from", "aph");
					params.putString("version", PackageUtils.getVersionName(context));

					params.putString("", dataPack);
					String loginToken = AccountPreferences.getLoginToken(context);
					String etag = "";
					Bundle headers = buildRequestHeaders(userName, loginToken, etag);
					SyncRequest request = new SyncRequest(userName, table, params, headers, true);
					SyncBatch response = request.getUrl();
					if (response != null) {
						// Success needs deviceType to be exactly "1"; a null response or an
						// exception gives false.
						return "1".equals(response.deviceType);
					}
				} catch (Exception e) {
					LogUtils.error("" + e, e);
				}
			}
		}
		return false;
	}

	/**
	 * 查询收藏状态是否真的被删除
	 */
	public static boolean queryFavoriteStatus(Context context, String programId) {
		// Returns true only when the delete request's result has deviceType "1"; every other path
		// returns this false.
		boolean delected = false;
		if (context != null) {
			String userName = AccountPreferences.getUsername(context);
			try {
				Bundle params = new Bundle();
				params.putString("from", "aph");
				params.putString("version", PackageUtils.getVersionName(context));

				String loginToken = AccountPreferences.getLoginToken(context);
				Bundle headers = buildRequestHeaders(userName, loginToken, "");

				SyncDeleteRequest request = new SyncDeleteRequest(userName, programId, params, headers);
				SyncBatch result = request.deleteRecord();
				if (result != null) {
					return "1".equals(result.deviceType);
				}
			} catch (Exception e) {
				LogUtils.error(e.toString());
			}
		}
		return delected;
	}

	/**
	 * syncStatus 1 or 2 goes to modify, 3 goes to remove, and anything else is left out. For
	 * example, statuses 1, 3 and 0 give one item in each array. A non-empty list whose items all
	 * fall outside these values yields "{}", which pushChanges still sends.
	 */
	private static String buildSyncPayload(String type, ArrayList<SyncItem> itemsToSync) {
		String content = "";
		if (itemsToSync != null) {
			if (!itemsToSync.isEmpty()) {
				JSONArray modifyItems = new JSONArray();
				JSONArray deleteItems = new JSONArray();

				for (SyncItem item : itemsToSync) {
					if (item != null) {
						if (item.syncStatus == 1 || item.syncStatus == 2) {
							modifyItems.put(item.toJson());
						}
						if (item.syncStatus == 3) {
							deleteItems.put(item.toJson());
						}
					}
				}

				JSONObject json = new JSONObject();
				try {
					if (deleteItems.length() > 0) {
						json.put("remove", deleteItems);
					}

					if (modifyItems.length() > 0) {
						json.put("modify", modifyItems);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				content = json.toString();
			}
		}

		return content;
	}
}
