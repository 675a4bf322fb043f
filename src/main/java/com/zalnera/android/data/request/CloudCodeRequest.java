/*
 * Fetches a JSON configuration document while the request is being constructed and maps its
 * sections onto a PagedList when asked. The constructor stores the callback before calling
 * fetchData, so the CloudCodeListener created during the fetch can already report errors through
 * it. The body is kept in data, so parseResponse works only on that stored string and can be
 * called again without another network request.
 */
package com.zalnera.android.data.request;

import android.content.Context;

import com.zalnera.android.data.model.PagedList;
import com.zalnera.android.data.model.RelateItem;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudCodeRequest {
	private String url;
	private String data = null;
	
	/**
	 * Package-visible so CloudCodeListener can reach it; null is allowed.
	 */
	CloudCodeCallback callback;
	
	public CloudCodeRequest(Context context, String url, CloudCodeCallback callback) {
		this.url = url;
		LogUtils.info("url\n" + this.url);
		this.callback = callback;
		// data stays null when the GET returned no result, which later makes parseResponse return
		// null.
		this.data = fetchData(context);
	}
	
	private String fetchData(Context context) {
		BaseLocalModel result = null;
		String jsonString = null;
		// A fresh CloudCodeListener bound to this request receives HTTP state errors raised during
		// this call.
		result =  HttpUtils.httpGet(context, url, null , 30 * 1000, true, null, true, null, new CloudCodeListener(this), 0, false);
		if (result != null) {
			jsonString = result.getData();
		}
		return jsonString;
	}
	
	public PagedList parseResponse() {
		PagedList nodeList = new PagedList();
		JSONObject root = null;
		try {
			// A missing body yields null rather than an empty list, so callers can tell a failed
			// fetch from an empty configuration.
			if (null == data) {
				nodeList = null;
			} else {
				root = new JSONObject(data);
				if (root.has("result")) {
					nodeList.setTitle(root.optString("result"));
				}
				if (root.has("activity")) {
					JSONObject activityNode = root.optJSONObject("activity");
					if (activityNode.has("acts")) {
						JSONArray acts = activityNode.optJSONArray("acts");
						int length = acts.length();
						// Each act becomes one RelateItem, appended in array order; the opt
						// getters give 0 for absent numbers and an empty string for absent text.
						for (int i = 0; i < length; i ++) {
							JSONObject act = acts.optJSONObject(i);
							RelateItem relateItem = new RelateItem();
							relateItem.setIndex(act.optInt("id"));
							// decodeURL
							relateItem.setTitle(URLDecoder.decode(act.optString("msg")));
							relateItem.setType(act.optInt("ctype"));
							relateItem.setCid(act.optString("clink"));
							relateItem.setTag(act.optString("img"));
							relateItem.setDescription(act.optString("icon"));
							relateItem.setImageUrl(act.optString("showimg"));
							relateItem.setPosterUrl(act.optString("times"));
							nodeList.addItem(relateItem);
						}
					}
				}
				// PagedList fields carry configuration values here, for example userLevel goes
				// into the page size and the sdmob show value into position.
				if (root.has("way")) {
					nodeList.setPageSize(root.optJSONObject("way").optInt("userLevel"));
				}
				if (root.has("recommend")) {
					JSONObject recommendNode = root.optJSONObject("recommend");
					nodeList.setLoading(recommendNode.optBoolean("softShow"));
					nodeList.setFinished(recommendNode.optBoolean("update360Show"));
				}
				if (root.has("sdmob")) {
					nodeList.setPosition(root.optJSONObject("sdmob").optInt("show"));
				}
				if (root.has("push")) {
					JSONObject push = root.optJSONObject("push");
					nodeList.setEnabled(push.optBoolean("push_getui"));
					nodeList.setPage(push.optInt("push_default"));
				}
				// Unlike the other sections this uses getJSONObject, so a non-object value under
				// virtual throws JSONException.
				if (root.has("virtual")) {
					JSONObject virtual = root.getJSONObject("virtual");
					// 虚拟频道配置
					nodeList.setImageUrl(virtual.optString("cld_mode"));
					// 虚拟频道黑名单
					nodeList.setDescription(virtual.optString("black_channels"));
				}
			}
		} catch (JSONException e) {
			// Parsing stops at the first JSONException; fields set before it remain, and the
			// partly filled list is still returned.
			e.printStackTrace();
			LogUtils.error("verifyCloudCode");
		}
		return nodeList;
	}

}
