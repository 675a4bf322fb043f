/*
 * Parses the short video entries that SuggestionGroup holds, with parseList passing each array
 * slot through parse. Actors and directors arrive as plain strings here, not as person lists.
 * toString gives the name, or an empty string when the name is null or empty.
 */
package com.zalnera.android.data.search2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoSummary {

	public String name;
	public String highlightTitle;
	public int years;
	public String actors;
	public String directors;
	public String picUrl;
	public int channelId;
	public int videoType;
	public int bkType;
	public int isVirtual;

	public static VideoSummary parse(JSONObject obj) {
		VideoSummary ret = null;
		if (obj != null) {
			ret = new VideoSummary();
			ret.name = obj.optString("name");
			// The JSON key read here is hightLightTitle, which differs from the highlightTitle key
			// VideoInfo reads.
			ret.highlightTitle = obj.optString("hightLightTitle");
			ret.years = obj.optInt("years");
			ret.actors = obj.optString("actors");
			ret.directors = obj.optString("directors");
			ret.picUrl = obj.optString("picUrl");
			ret.channelId = obj.optInt("channelId");
			ret.videoType = obj.optInt("vt");
			ret.bkType = obj.optInt("bkType");
			// Read as an int here, while VideoInfo reads the same key as a boolean.
			ret.isVirtual = obj.optInt("isVirtual");
		}
		return ret;
	}

	public static List<VideoSummary> parseList(JSONArray ary) {
		List<VideoSummary> ret = null;
		if (ary != null) {
			ret = new ArrayList<VideoSummary>();
			for (int i = 0; i < ary.length(); i++) {
				ret.add(VideoSummary.parse(ary.optJSONObject(i)));
			}
		}
		return ret;
	}

	@Override
	public String toString() {
		return !TextUtils.isEmpty(this.name) ? this.name : "";
	}

}
