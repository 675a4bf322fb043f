/*
 * Parses a person search hit: the person object under people, plus that person's video groups
 * under scopedVideosList.
 */
package com.zalnera.android.data.search2;

import java.util.List;

import org.json.JSONObject;

public class PeopleResult {

	public PersonInfo person;
	public List<ScopedVideoGroup> scopedVideoGroups;

	public static PeopleResult parse(JSONObject obj) {
		PeopleResult ret = null;
		if (obj != null) {
			ret = new PeopleResult();
			ret.person = PersonInfo.parse(obj.optJSONObject("people"));
			ret.scopedVideoGroups = ScopedVideoGroup.parseList(obj
					.optJSONArray("scopedVideosList"));
		}
		return ret;
	}

	/**
	 * Returns only the first group's videos. Gives null when there are no groups.
	 */
	public List<VideoInfo> getVideos() {
		List<VideoInfo> ret = null;
		if (scopedVideoGroups != null && scopedVideoGroups.size() != 0) {
			ret = scopedVideoGroups.get(0).videos;
		}
		return ret;
	}

}
