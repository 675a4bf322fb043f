/*
 * Resolves playable stream addresses for a video page by posting the page content and device
 * details to remote endpoints, repeating while the server asks for another step. resolveUrl
 * fetches the page and hands its text to parseStep. parseStep posts that text and, when the reply
 * sets mayParse, fetches the returned m4u address and recurses with the reply's step.
 * queryPlayList and requestPlayList post page and device details: a 'query' reply makes the client
 * fetch each listed apiurl and post the encoded bodies back recursively, and a 'play' reply
 * becomes an ordered MiniPlayInfo list. A false result flag falls back to parseWebPage, which
 * scrapes the page's video tags. All methods are static and report failures through the callback
 * rather than throwing.
 */
package com.zalnera.android.parse;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.DacReporter;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayParser {

	/**
	 * Returns pageUrl unchanged when the body is not text, or is text/plain while playType is not
	 * 0. Returns null for a status outside 200 to 300, and otherwise whatever parseStep yields.
	 * Any exception reports 103 and leaves pageUrl as the result.
	 */
	public static String resolveUrl(Context context, final String extId,
			final int site, String channelId, String platform, String pageUrl,
			ParseCallback callback, int ft, int playType) {

		if (callback == null) {
			callback = new ApiCallback();
		}

		String resultUrl = pageUrl;
		HttpClient client = null;
		HttpGet get = null;
		try {
			// 创建httpclient
			client = new DefaultHttpClient();
			HttpParams hparams = client.getParams();
			// Both the connect and read timeouts are 30000 ms.
			HttpConnectionParams.setConnectionTimeout(hparams, 30000);
			HttpConnectionParams.setSoTimeout(hparams, 30000);

			get = new HttpGet(pageUrl);
			get.setHeader("User-Agent", NetworkUtils.USER_AGENT);
			// 执行对url 的get请求
			HttpResponse response = client.execute(get);

			// 判断是否成功
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode >= 200 && statusCode <= 300) {
				HttpEntity entity = response.getEntity();
				Header contentType = entity.getContentType();
				String responseType = contentType == null ? null
						: contentType.getValue();
				if (responseType != null && responseType.contains("text")) {
					// HTML and other text types always go on to parseStep, but text/plain goes on
					// only for playType 0. For example, "text/plain" with playType 1 keeps
					// pageUrl, while "text/html; charset=UTF-8" with playType 1 is parsed.
					if (!responseType.contains("text/plain") || playType == 0) {
						resultUrl = parseStep(context, extId, site, channelId,
								platform, null,
								EntityUtils.toString(entity, "UTF-8"), pageUrl,
								callback, ft, playType);
					}
				}
			} else {
				callback.onError(103, "");
				LogUtils.error(pageUrl + " failed: "
						+ response.getStatusLine());
				resultUrl = null;
			}
		} catch (Exception e) {
			callback.onError(103, "");
			LogUtils.error("" + e);
		}

		return resultUrl;
	}

	/**
	 * Posts one step of page content to the resolver and returns its m4u address. step is null on
	 * the first call and the reply's 'step' value on each recursive call. The chain ends when a
	 * reply lacks mayParse or the fetched body is not HTML. An empty extId reports 100 and returns
	 * url untouched.
	 */
	private static String parseStep(Context context, final String extId,
			final int site, String channelId, String platform, String step,
			String data, String url, ParseCallback callback, int ft,
			int playType) {

		String resultUrl = url; // 返回值

		// The app version, OS release and device model identify the client in every step post.
		final String version = DeviceInfo.getAppVersionName(context);
		final String osVersion = Build.VERSION.RELEASE;
		final String model = Build.MODEL;
		if (TextUtils.isEmpty(extId)) {
			callback.onError(100, "");
			return resultUrl;
		}

		try {
			Bundle paramsV2 = new Bundle();
			paramsV2.putString("device", model);
			paramsV2.putString("osv", osVersion);
			paramsV2.putString("sv", version);
			paramsV2.putString("platform", platform);
			paramsV2.putString("channel", channelId);
			paramsV2.putString("site", site + "");
			paramsV2.putString("extid", extId);
			paramsV2.putString("step", step);
			paramsV2.putString("data", DacReporter.encodeData(data));
			paramsV2.putString("ver", "0");
			paramsV2.putString("url", DacReporter.encodeData(url));
			paramsV2.putString("ft", ft + "");

			// playType 0 requests mp4 and 1 requests m3u8; any other value sends no playtype at
			// all.
			if (playType == 0)
				paramsV2.putString("playtype", "mp4");
			else if (playType == 1)
				paramsV2.putString("playtype", "m3u8");

			String theResponse = HttpUtils.httpPost(
					"http://virtual.mobile.example/moreapi", paramsV2).getData();
			if (TextUtils.isEmpty(theResponse)) {
				callback.onError(103, "");
			}
			JSONObject resp = new JSONObject(theResponse);
			if (resp.optBoolean("result")) {
				boolean mayParse = resp.optBoolean("mayParse");
				String step_m4u = resp.optString("m4u");
				String last_step = resp.optString("step");
				// The m4u address becomes the result even when mayParse is false, so such a reply
				// ends the chain with that address.
				resultUrl = step_m4u;
				if (mayParse) {
					try {
						HttpClient client = new DefaultHttpClient();
						HttpParams hparams = client.getParams();
						HttpConnectionParams.setConnectionTimeout(hparams,
								30 /* SECONDS */* 1000);
						HttpConnectionParams
								.setSoTimeout(hparams, 30 * 1000);
						HttpGet get = new HttpGet(step_m4u);
						// The follow-up fetch carries whatever 'Name:Value' headers the reply
						// lists; a null map from a missing header object means no extra headers
						// are sent.
						Map<String, String> headers = parseHeaders(resp);
						if (headers != null && !headers.isEmpty()) {
							Set<Entry<String, String>> entries = headers
									.entrySet();
							for (Entry<String, String> entry : entries) {
								get.setHeader(entry.getKey(), entry.getValue());
							}
						}
						HttpResponse response = client.execute(get);
						int statusCode = response.getStatusLine()
								.getStatusCode();
						if (statusCode >= 200 && statusCode <= 300) {
							HttpEntity entity = response.getEntity();
							Header contentType = entity.getContentType();
							String responseType = contentType.getValue();
							// Only an HTML body is fed back as another step; any other content
							// type keeps step_m4u as the answer.
							if (responseType != null
									&& responseType.startsWith("text/html")) {
								resultUrl = parseStep(context, extId, site,
										channelId, platform, last_step,
										EntityUtils
												.toString(entity, "UTF-8"),
										step_m4u, callback, ft, playType);
							}

						} else {

							callback.onError(103, "");
							LogUtils.error(step_m4u + " failed: "
									+ response.getStatusLine());
							resultUrl = null;

						}
					} catch (Exception e) {
						// A failed follow-up fetch reports 103 but still returns step_m4u, because
						// resultUrl was assigned before the request.
						callback.onError(103, "");
						LogUtils.error(e.getMessage());
					}

				}

			} else {
				// A false or missing 'result' flag (optBoolean gives false) reports 106 and yields
				// null.
				callback.onError(106, "");
				resultUrl = null;
			}

		} catch (JSONException e) {
			// Malformed JSON reports 106 but, unlike a false result flag, returns the url this
			// step started with.
			callback.onError(106, "");

			LogUtils.error(e.getMessage());
		} catch (Exception e) {
			callback.onError(103, "");
			LogUtils.error(e.getMessage());
		}

		return resultUrl;
	}

	public static ArrayList<MiniPlayInfo> queryPlayList(Context context,
			String pageUrl, String extId, int site, int ft, String channel,
			String platform, String action, ParseCallback callback, String type) {
		// Begins a play-list exchange at the open API with an empty step and data and no extra
		// headers.
		return requestPlayList(context, pageUrl, extId, site, ft, channel,
				platform, action, "", "", callback,
				"http://virtual.mobile.example/openapi", null, type);
	}

	/**
	 * Posts device identity and page details to apiUrl and interprets the JSON reply. 'query'
	 * replies recurse until the server answers 'play'. A reply whose next is neither 'query' nor
	 * 'play' returns null, and so does any exception after reporting 106.
	 */
	public static ArrayList<MiniPlayInfo> requestPlayList(Context context,
			String url, String extId, int site, int ft, String channelId,
			String platform, String action, String currentStep, String data,
			ParseCallback callback, String apiUrl,
			Map<String, String> headerMap, String type) {
		if (callback == null) {
			callback = new DefaultCallback();
		}
		final String version = DeviceInfo.getAppVersionName(context);
		final String osVersion = Build.VERSION.RELEASE;
		// The MAC address and the stored UUID, sent under the 'imei' key, go with each request.
		String mac = NetworkUtils.getMacAddress(context);

		final String model = Build.MODEL;
		Bundle paramsV2 = null;
		try {
			paramsV2 = new Bundle();
			paramsV2.putString("device", model);
			paramsV2.putString("osv", osVersion);
			paramsV2.putString("sv", version);

			paramsV2.putString("platform", platform);
			paramsV2.putString("channel", channelId);
			// url is encoded here, but data is sent as given, because recursive calls pass
			// postData that has already been encoded.
			paramsV2.putString("url", DacReporter.encodeData(url));
			paramsV2.putString("site", site + "");
			paramsV2.putString("extid", extId);
			paramsV2.putString("action", action);
			paramsV2.putString("mac", mac);
			paramsV2.putString("imei", UUIDDatabaseHelper.getInstance(context)
					.getUUID());
			paramsV2.putString("step", currentStep);
			paramsV2.putString("data", data);
			paramsV2.putString("ver", "0");
			paramsV2.putString("type", type);

			String theResponse = HttpUtils.httpPost(apiUrl, paramsV2).getData();
			JSONObject resp = new JSONObject(theResponse);

			// A false result abandons the API and scrapes the page's video tags directly.
			if (!resp.optBoolean("result"))
				return parseWebPage(url, callback, site, extId);
			String next = resp.optString("next");
			ArrayList<MiniPlayInfo> arrayListM3U = null;
			// 'query' means the client fetches each listed apiurl itself, with the reply's headers
			// and a 30000 ms timeout, and then posts the bodies back.
			if (!TextUtils.isEmpty(next) && "query".equals(next)) {
				JSONArray queryArray = resp.getJSONArray("query");
				JSONArray respData = new JSONArray();
				int count = queryArray.length();
				String parseurl = null;
				Map<String, String> headerOfApi = parseHeaders(resp);
				for (int i = 0; i < count; i++) {
					String apiurl = queryArray.getJSONObject(i).optString(
							"apiurl");

					String data2 = HttpUtils.httpGet(apiurl, null, 30000, true,
							headerOfApi).getData();
					data2 = DacReporter.encodeData(data2);
					// Only the last entry's parseurl survives the loop. For example, parseurl
					// values "" then "X" post the next round to X, while "X" then "" fall back to
					// the current apiUrl.
					parseurl = queryArray.getJSONObject(i).optString("parseurl");
					JSONObject dData = new JSONObject();
					dData.put("url", DacReporter.encodeData(apiurl));
					dData.put("data", data2);
					// Each entry becomes an {url, data} object with both values encoded, and the
					// whole array is encoded once more before it is posted.
					respData.put(dData);
				}
				String postData = respData.toString();
				postData = DacReporter.encodeData(postData);
				// getString throws when 'step' is absent, which ends the request with 106 and
				// null.
				String step = resp.getString("step");
				arrayListM3U = requestPlayList(context, url, extId, site, ft,
						channelId, platform, action, step, postData, callback,
						TextUtils.isEmpty(parseurl) ? apiUrl : parseurl, null,
						type);
			} else if (!TextUtils.isEmpty(next) && "play".equals(next)) {
				// 'play' carries the final lists; a missing m4u, m3u or segm4u array simply
				// contributes nothing.
				JSONObject play = resp.getJSONObject("play");

				String defaultType = play.optString("defaulttype");
				int defaultFt = play.optInt("defaultft");
				int playerType = play.optInt("playertype");
				boolean mayParse = play.optBoolean("mayParse");
				String parseURL = play.optString("parseurl");

				arrayListM3U = new ArrayList<MiniPlayInfo>();
				ArrayList<MiniPlayInfo> arrayListM4U = new ArrayList<MiniPlayInfo>();
				if (play.optJSONArray("m4u") != null) {
					JSONArray m4u = play.getJSONArray("m4u");
					arrayListM4U.addAll(parseUrlArray(m4u, 0,
							playerType, mayParse, callback, site, extId));
				}
				ArrayList<MiniPlayInfo> arrayListMpegTs = new ArrayList<MiniPlayInfo>();
				if (play.optJSONArray("m3u") != null) {
					JSONArray m3u = play.getJSONArray("m3u");
					arrayListMpegTs.addAll(parseUrlArray(m3u, 1,
							playerType, mayParse, callback, site, extId));
				}
				ArrayList<MiniPlayInfo> arrayListSegmentM4U = new ArrayList<MiniPlayInfo>();
				if (play.optJSONArray("segm4u") != null) {
					JSONArray segm4u = play.getJSONArray("segm4u");
					ArrayList<MiniPlayInfo> segment = parseSegmentArray(segm4u,
							0, playerType, mayParse,
							callback, site, extId);
					arrayListSegmentM4U.addAll(segment);
				}
				// The default format goes first. For "mp4" in any case the order is segmented
				// mp4/flv, then m4u, then m3u; otherwise it is m3u, then m4u, then segmented.
				if ("mp4".equalsIgnoreCase(defaultType)) {
					arrayListM3U.addAll(arrayListSegmentM4U);
					arrayListM3U.addAll(arrayListM4U);
					arrayListM3U.addAll(arrayListMpegTs);
				} else {
					arrayListM3U.addAll(arrayListMpegTs);
					arrayListM3U.addAll(arrayListM4U);
					arrayListM3U.addAll(arrayListSegmentM4U);
				}
			}
			return arrayListM3U;
		} catch (Exception e) {
			callback.onError(106, "");
			LogUtils.error("---parse error: " + e);
		}
		return null;
	}

	/**
	 * Scrapes the page for "<video" tags and takes the first src="..." value after each one.
	 * Addresses containing .m3u8 get content type 1, and all others keep 0.
	 */
	private static ArrayList<MiniPlayInfo> parseWebPage(String pageUrl,
			ParseCallback callback, int site, String extId) {
		if (callback == null) {
			callback = new WebPageCallback();
		}
		ArrayList<MiniPlayInfo> list = new ArrayList<MiniPlayInfo>();

		try {
			StringBuffer strBuf = new StringBuffer();
			strBuf.append(HttpUtils.httpGet(pageUrl, null));

			while (true) {
				int videoFlagIndex = strBuf.indexOf("<video");
				if (videoFlagIndex != -1) {
					MiniPlayInfo plist = new MiniPlayInfo();
					plist.site = site;
					plist.extId = extId;
					// Cutting the buffer at the tag makes the src search start inside this tag.
					// Deleting up to the next quote then removes "<video" itself, so the following
					// pass finds the next tag.
					strBuf.delete(0, videoFlagIndex);
					int start = strBuf.indexOf("src=\"") + 5;
					int end = strBuf.indexOf("\"", start);
					String pUrl = strBuf.substring(start, end);
					plist.setPlayUrl(pUrl);
					if (pUrl.contains(".m3u8")) {
						plist.setContentType(1);
					}
					list.add(plist);
					strBuf.delete(0, strBuf.indexOf("\""));
				} else {
					break;
				}
			}

		} catch (Exception e) {
			callback.onError(106, "");
			LogUtils.error(e.getMessage());
		}
		// When at least one address was found, the page URL and the first address are posted with
		// an MD5 check over both joined by a fixed string. The reply is only logged.
		if (!list.isEmpty()) {
			Bundle paramsV2 = new Bundle();
			paramsV2.putString("weburl", pageUrl);
			String playurl = list.get(0).getPlayUrl();
			paramsV2.putString("playurl", playurl);
			paramsV2.putString(
					"check",
					MD5.MD5_32(pageUrl + "@YOUR_CHECK_SALT@" + playurl));

			LogUtils.debug("theResponse:"
					+ HttpUtils.httpPost("http://virtual.mobile.example/virtualup",
							paramsV2).getData());

		}
		return list;
	}

	/**
	 * Maps each {ft, url} object to a MiniPlayInfo that shares the given content type, player
	 * type, mayParse, site and extId. A malformed element reports 106 and returns the entries
	 * built before it.
	 */
	private static ArrayList<MiniPlayInfo> parseUrlArray(JSONArray urlArray,
			int contenttype, int playerType, boolean mayParse,
			ParseCallback callback, int site, String extId) {
		if (callback == null) {
			callback = new M4uCallback();
		}
		ArrayList<MiniPlayInfo> list = new ArrayList<MiniPlayInfo>();
		if (urlArray != null) {
			try {
				for (int i = 0; i < urlArray.length(); i++) {

					JSONObject url = urlArray.getJSONObject(i);

					MiniPlayInfo plist = new MiniPlayInfo();
					plist.setFt(url.optString("ft"));
					plist.setPlayUrl(url.optString("url"));
					plist.setContentType(contenttype);
					plist.setPlayerType(playerType);
					plist.mayParse = mayParse;
					plist.site = site;
					plist.extId = extId;
					list.add(plist);
				}

			} catch (Exception e) {
				callback.onError(106, "");
				LogUtils.error(e.getMessage());
			}
		}
		return list;
	}

	private static Map<String, String> parseHeaders(JSONObject ret) {
		Map<String, String> extra = null;
		try {
			JSONObject header = ret.getJSONObject("header");
			Iterator<String> keys = header.keys();
			extra = new HashMap<String, String>();
			while (keys != null && keys.hasNext()) {
				String key = keys.next();
				String headerTxt = header.getString("" + key);
				int index = headerTxt.indexOf(":");
				if (index != -1) {
					String name = headerTxt.substring(0, index);
					String value = headerTxt.substring(index + 1);
					extra.put(name, value);
				}
			}
			return extra;
		} catch (Exception e) {
			extra = null;
		}
		return extra;
	}

	/**
	 * Keeps only entries whose type is exactly "mp4" or "flv" and stores the whole object as
	 * rawJson, with segmented set, in place of a playUrl. A malformed element reports 106 and
	 * returns what was gathered so far.
	 */
	private static ArrayList<MiniPlayInfo> parseSegmentArray(JSONArray urlArray,
			int contenttype, int playerType, boolean mayParse,
			ParseCallback callback, int site, String extId) {
		if (callback == null) {
			callback = new Mp4FlvCallback();
		}
		ArrayList<MiniPlayInfo> list = new ArrayList<MiniPlayInfo>();
		if (urlArray != null) {
			try {
				for (int i = 0; i < urlArray.length(); i++) {

					JSONObject url = urlArray.getJSONObject(i);
					String type = url.optString("type");
					if (!"mp4".equals(type) && !"flv".equals(type)) {
						continue;
					}
					MiniPlayInfo plist = new MiniPlayInfo();
					plist.setFt(url.optString("ft"));
					plist.setContentType(contenttype);
					plist.setPlayerType(playerType);
					plist.mayParse = mayParse;
					plist.type = type;
					plist.rawJson = url.toString();
					plist.segmented = true;
					plist.site = site;
					plist.extId = extId;
					list.add(plist);
				}

			} catch (Exception e) {
				callback.onError(106, "");
				LogUtils.error(e.getMessage());
			}
		}
		return list;
	}
}
