/*
 * Parses a JSON version response into public fields: a success flag, message and display text,
 * dump capture and upload settings, and an update type and URL.
 */
package com.zalnera.android.data.model;

import com.zalnera.android.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本信息
 *
 */

public class UpdateInfo {

	public boolean success;
	public String message;
	public String display;

	/** 是否抓取完整的dump */
	public boolean fullDump;
	/** 上传完整dump文件的url */
	public String fullDumpUrl;
	public String fullDumpReport;
	public boolean upDump;
	public int upType;

	public String upUrl;

	/** 解析版本信息，失败时返回null */
	public UpdateInfo parseJson(String json) {
		// Only the JSONObject constructor can throw here, so malformed input returns null before
		// any field changes. Missing keys fall back to the optX defaults of false, empty string or
		// 0. On success it returns this, so the call can follow new UpdateInfo() in one
		// expression.
		try {
			JSONObject obj = new JSONObject(json);
			success = obj.optBoolean("result");
			message = obj.optString("message");
			display = obj.optString("display");
			fullDump = obj.optBoolean("fulldump");
			fullDumpUrl = obj.optString("fulldumpurl");
			fullDumpReport = obj.optString("fulldumpreport");
			upDump = obj.optBoolean("updump");
			upType = obj.optInt("uptype");
			upUrl = obj.optString("upurl");
		} catch (JSONException e) {
			LogUtils.error("zhaoxiaoming " + e);
			return null;
		}
		return this;
	}
}
