/*
 * Fetches or posts one sync list and turns the reply into a SyncBatch. The constructor keeps the
 * category, list name, query and header bundles, and takes the value under an empty-string query
 * key as the POST body. getUrl, despite its name, sends the request: a GET or a POST depending on
 * the post flag, with headers from getParams. On a 200 or 304 reply it fills the batch from the
 * Date and ETag headers. For a GET reply that has data, parseBody turns its JSON array into
 * SyncItems. Failures return null.
 */
package com.zalnera.android.data.request;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.SyncBatch;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.cookie.DateUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncRequest {

	private String category = "";
	private String listName = "Recent";
	private Bundle queryParams = null;
	private Bundle headers2 = null;
	private String postContent = "";
	private boolean post = false;

	public SyncRequest(String category, String listName, Bundle queryParams, Bundle headers) {
		this(category, listName, queryParams, headers, false);
	}

	public SyncRequest(String category, String listName, Bundle queryParams, Bundle headers, boolean post) {
		this.category = category;
		this.listName = listName;
		this.queryParams = queryParams;
		this.headers2 = headers;
		this.post = post;
		// A query entry with an empty key carries the POST body, not a parameter. It is not
		// removed from queryParams.
		if (queryParams != null) {
			for (String key : queryParams.keySet()) {
				if ("".equals(key)) {
					postContent = queryParams.getString(key);
					break;
				}
			}
		}
	}

	/**
	 * 解析头部数据
	 */
	private void parseHeaders(SyncBatch batch, Header[] headers) {
		if (batch == null || headers == null) {
			return;
		}
		for (Header header : headers) {
			if ("Date".equalsIgnoreCase(header.getName())) {
				try {
					// The server Date in epoch milliseconds is paired with device uptime. A date
					// that fails to parse is logged and leaves both fields unset.
					batch.startTime = DateUtils.parseDate(header.getValue()).getTime();
					batch.endTime = SystemClock.elapsedRealtime();

				} catch (Exception e) {
					LogUtils.error(e + "", e);
				}
			}
			if ("ETag".equalsIgnoreCase(header.getName()))
				batch.deviceId = header.getValue();
		}
	}

	/**
	 * 解析body
	 * 
	 * @throws JSONException
	 */
	private void parseBody(String body, SyncBatch batch) throws JSONException {
		// Empty bodies are skipped. A body that is not a JSON array throws JSONException back to
		// getUrl.
		if (TextUtils.isEmpty(body) || batch == null)
			return;
		JSONArray array = new JSONArray(body);
		if (array == null || array.length() <= 0)
			return;
		// Reusing a batch replaces its items instead of appending to them.
		if (batch.items == null)
			batch.items = new ArrayList<SyncItem>();
		else
			batch.items.clear();

		// A malformed entry is logged and skipped, so one bad item does not drop the rest.
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject json = array.getJSONObject(i);
				SyncItem item = new SyncItem();
				item.user = category;
				item.type = listName;
				item.uuid = json.optString("UUID");
				item.device = json.optString("Device");
				item.deviceHistory = json.optString("DeviceHistory");
				item.programId = json.optString("Id");
				item.videoClassify = json.optString("ClId");
				item.name = json.optString("Name");
				item.subName = json.optString("SubName");
				item.subId = json.optString("SubId");
				item.position = ParseUtil.parseLong(json.optString("Pos"));
				// playlinkId copies SubId and playedSeconds copies Pos.
				item.playlinkId = item.subId;
				item.playedSeconds = item.position;
				item.duration = ParseUtil.parseLong(json.optString("Duration"));
				item.modifyTime = ParseUtil.parseLong(json.optString("ModifyTime"));
				item.property = ParseUtil.parseInt(json.optString("Property"));
				item.videoType = json.optString("VideoType");
				item.bt = ParseUtil.parseInt(json.optString("Bt"));// 播放方式
				item.mode = json.optString("Mode");

				// Entries with VId store the negated siteid in both position and duration; siteid
				// 5 gives -5. virtualPlay is set only when VId parses above zero and siteid is
				// positive. A missing siteid gives 0, so virtualPlay stays unset.
				if (json.has("VId")) {
					item.vId = json.optString("VId");
					item.position = 0 - ParseUtil.parseLong(json.optString("siteid"), 0l);
					item.duration = item.position;
					if (ParseUtil.parseLong(item.vId) > 0 && item.position < 0) {
						item.virtualPlay = true;
					}
				}

				// 特殊处理
				String channelType = json.optString("channelType");
				// This one channelType value overrides ClId as the item's videoClassify.
				if ("211297".equals(channelType))
					item.videoClassify = channelType;

				batch.items.add(item);

			} catch (Exception e) {
				LogUtils.error(e + "", e);
			}
		}
	}

	/**
	 * http头部数据参数
	 */
	private HashMap<String, String> getParams() {
		// Returns null, not an empty map, when no header bundle was given.
		HashMap<String, String> params = null;
		if (headers2 != null) {
			params = new HashMap<String, String>();
			for (String key : headers2.keySet()) {
				try {
					params.put(key, headers2.get(key) + "");
				} catch (Exception e) {
					LogUtils.error(e + "", e);
				}
			}
			LogUtils.info("sync header is ---->" + params);
		}
		return params;
	}

	public SyncBatch getUrl() {

		String url = String.format("http://sync.videosite.example/v6/%1s/%2s", new Object[] { category, listName }) + "?"
				+ HttpUtils.generateQuery(queryParams);
		HashMap<String, String> params = getParams();
		try {
			BaseLocalModel response = null;
			if (!post) {
				response = HttpUtils.httpGet(null, url, null, 30000, true, params, false, null, null, 3, false);
			} else {
				// With no post content, the POST is sent with a null entity.
				StringEntity entity = TextUtils.isEmpty(postContent) ? null : new StringEntity(postContent, "UTF-8");
				LogUtils.info("sync post content is ---->" + postContent);
				response = HttpUtils.httpPost(url, entity, 30000, "", true, params, null, false, 3);
			}

			if (response == null) {
				return null;
			}

			int code = response.getErrorCode();
			if (code == 200 || code == 304) {

				SyncBatch batch = new SyncBatch();
				batch.userId = listName;
				batch.batchId = category;
				// deviceType is "1" for 200 and "0" for 304 Not Modified.
				batch.deviceType = code == 200 ? "1" : "0";

				parseHeaders(batch, response.getHeaders());

				// POST replies and empty bodies return the batch with header data only; a POST
				// reply's items are never parsed.
				if (post || TextUtils.isEmpty(response.getData())) {
					return batch;
				}

				// 解析数据
				try {
					// If the body is not a JSON array, the error is logged and the batch is still
					// returned with header data but no items.
					parseBody(response.getData(), batch);
				} catch (Exception e) {
					LogUtils.error(e + "", e);
				}
				return batch;
			}
		} catch (Exception e) {
			LogUtils.error(e + "", e);
		}

		return null;
	}
}
