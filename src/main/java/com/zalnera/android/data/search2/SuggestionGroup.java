/*
 * Parses one suggestion entry from a JSON array: slot 0 holds the keyword and slot 1 an array of
 * VideoSummary objects. Items are read with bounds-checked access.
 */
package com.zalnera.android.data.search2;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SuggestionGroup {

	private String keyword;
	private List<VideoSummary> items;

	/**
	 * Returns null when the keyword is empty, or when getString or getJSONArray throws
	 * JSONException for a missing or unsuitable slot.
	 */
	public static SuggestionGroup parse(JSONArray ary) {
		try {
			SuggestionGroup ret = new SuggestionGroup();
			String keyword = ary.getString(0);
			if (!TextUtils.isEmpty(keyword)) {
				ret.keyword = keyword;
				ret.items = VideoSummary.parseList(ary.getJSONArray(1));
				return ret;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	public VideoSummary getItem(int index) {
		// An index outside 0 to count minus 1 gives null instead of throwing.
		if (items == null || index < 0 || index >= getItemCount()) {
			return null;
		}
		return items.get(index);
	}

}
