/*
 * Parses a group of search results tied to a scopeType, each with its own navigation entries and
 * video list. parseList maps a JSON array to groups one slot at a time. VideoResult finds groups
 * by scopeType, and PeopleResult reads the first group's videos.
 */
package com.zalnera.android.data.search2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScopedVideoGroup {

	public int showNumber;
	public List<NavigationItem> navigation;
	public int scopeType;
	public List<VideoInfo> videos;

	public static ScopedVideoGroup parse(JSONObject obj) {
		ScopedVideoGroup ret = null;
		if (obj != null) {
			ret = new ScopedVideoGroup();
			ret.showNumber = obj.optInt("showNumber");
			ret.navigation = NavigationItem.parseList(obj
					.optJSONArray("navigation"));
			ret.scopeType = obj.optInt("scopeType");
			ret.videos = VideoInfo.parseList(obj.optJSONArray("videos"));
		}
		return ret;
	}

	public static List<ScopedVideoGroup> parseList(JSONArray ary) {
		List<ScopedVideoGroup> ret = null;
		if (ary != null) {
			ret = new ArrayList<ScopedVideoGroup>();
			for (int i = 0; i < ary.length(); i++) {
				ret.add(ScopedVideoGroup.parse(ary.optJSONObject(i)));
			}
		}
		return ret;
	}

}
