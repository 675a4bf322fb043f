/*
 * Top-level parse of a search response. It reads suggestion words, keywords, a people result, a
 * video result, hit fields and filter groups, handing each part to its own parser. The getters
 * forward to VideoResult or PeopleResult and return null when that part is absent, while the count
 * methods turn null into 0. mergeFrom appends another page's scope 0 and scope 1 videos into this
 * result's lists.
 */
package com.zalnera.android.data.search2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResult {

	/**
	 * Static, so each parse overwrites it for all instances. A response without context sets it to
	 * the empty string.
	 */
	public static String context;

	public List<String> suggestWords;
	public List<String> keywords;
	public PeopleResult peopleResult;
	public VideoResult videoResult;
	public List<HitField> hitFields;
	public Map<Integer, List<FilterItem>> filterItems;
	public boolean isFFMode;

	public static SearchResult parse(JSONObject obj) {
		SearchResult ret = null;
		if (obj != null) {
			ret = new SearchResult();
			ret.suggestWords = parseStrings(obj.optJSONArray("suggestWords"));
			ret.keywords = parseStrings(obj.optJSONArray("keywords"));
			ret.peopleResult = PeopleResult.parse(obj
					.optJSONObject("peopleResult"));
			ret.videoResult = VideoResult.parse(obj
					.optJSONObject("videoResult"));
			ret.hitFields = HitField.parseList(obj.optJSONArray("hitFields"));
			ret.filterItems = FilterItem.groupByType(obj
					.optJSONArray("filterItems"));
			ret.isFFMode = obj.optBoolean("isFFMode", false);
			context = obj.optString("context");
		}
		return ret;
	}

	private static List<String> parseStrings(JSONArray ary) {
		List<String> ret = null;
		if (ary != null) {
			ret = new ArrayList<String>();
			for (int i = 0; i < ary.length(); i++) {
				ret.add(ary.optString(i));
			}
		}
		return ret;
	}

	/**
	 * Sorts the video result's navigation list in place on every call. The returned list is the
	 * stored list, not a copy.
	 */
	public List<NavigationItem> getNavigation() {
		List<NavigationItem> ret = null;
		if (videoResult != null) {
			NavigationItem.sortById(videoResult.navigation);
			ret = videoResult.navigation;
		}
		return ret;
	}

	/**
	 * Appends into the lists held by this result's scope groups, so the groups change directly. A
	 * scope is left untouched if either result lacks a group for it. The argument must not be
	 * null.
	 */
	public void mergeFrom(SearchResult result) {
		if (result.getTypeZeroVideos() != null
				&& getTypeZeroVideos() != null) {
			getTypeZeroVideos().addAll(result.getTypeZeroVideos());
		}
		if (result.getTypeOneVideos() != null && getTypeOneVideos() != null) {
			getTypeOneVideos().addAll(result.getTypeOneVideos());
		}
	}

	public List<NavigationItem> getScopeZeroNavigation() {
		List<NavigationItem> ret = null;
		if (videoResult != null) {
			ret = videoResult.getTypeZeroNavigation();
		}
		return ret;
	}

	public List<NavigationItem> getScopeOneNavigation() {
		List<NavigationItem> ret = null;
		if (videoResult != null) {
			ret = videoResult.getTypeOneNavigation();
		}
		return ret;
	}

	public PersonInfo getPeople() {
		PersonInfo ret = null;
		if (peopleResult != null) {
			ret = peopleResult.person;
		}
		return ret;
	}

	public List<VideoInfo> getPeopleVideos() {
		List<VideoInfo> ret = null;
		if (peopleResult != null) {
			ret = peopleResult.getVideos();
		}
		return ret;
	}

	public List<VideoInfo> getTypeTwoVideos() {
		List<VideoInfo> ret = null;
		if (videoResult != null) {
			ret = videoResult.getTypeTwoVideos();
		}
		return ret;
	}

	public List<VideoInfo> getTypeThreeVideos() {
		List<VideoInfo> ret = null;
		if (videoResult != null) {
			ret = videoResult.getTypeThreeVideos();
		}
		return ret;
	}

	public List<VideoInfo> getTypeZeroVideos() {
		List<VideoInfo> ret = null;
		if (videoResult != null) {
			ret = videoResult.getTypeZeroVideos();
		}
		return ret;
	}

	public List<VideoInfo> getCombinedVideos() {
		List<VideoInfo> ret = null;
		if (videoResult != null) {
			ret = videoResult.getCombinedVideos();
		}
		return ret;
	}

	public List<VideoInfo> getScope7Type2Videos() {
		List<VideoInfo> ret = null;
		if (videoResult != null) {
			ret = videoResult.getScope7Type2Videos();
		}
		return ret;
	}

	public List<VideoInfo> getScope7Type3Videos() {
		List<VideoInfo> ret = null;
		if (videoResult != null) {
			ret = videoResult.getScope7Type3Videos();
		}
		return ret;
	}

	/**
	 * Counts only scope 7 videos whose type is 1, 2 or 3.
	 */
	public int countCombinedVideos() {
		List<VideoInfo> ret = getCombinedVideos();
		return ret != null ? ret.size() : 0;
	}

	public List<VideoInfo> getTypeOneVideos() {
		List<VideoInfo> ret = null;
		if (videoResult != null) {
			ret = videoResult.getTypeOneVideos();
		}
		return ret;
	}

	/**
	 * Adds up the people videos and the scope 0 to 3 groups, leaving out scope 7. For example, 2
	 * people videos, 5 in scope 0 and no other groups give 7.
	 */
	public int countAllVideos() {
		return 0 + sizeOf(getPeopleVideos()) + sizeOf(getTypeTwoVideos())
				+ sizeOf(getTypeThreeVideos()) + sizeOf(getTypeZeroVideos())
				+ sizeOf(getTypeOneVideos());
	}

	/**
	 * 游戏结果（scope 7 的合并结果）
	 */
	public List<VideoInfo> getGameVideos() {
		return getCombinedVideos();
	}

	/**
	 * 短视频结果（type 3）
	 */
	public List<VideoInfo> getShortVideos() {
		return getTypeThreeVideos();
	}

	private int sizeOf(List<VideoInfo> list) {
		return list != null ? list.size() : 0;
	}

	public int countPeopleVideos() {
		return sizeOf(getPeopleVideos());
	}

	public int countTypeZeroVideos() {
		return sizeOf(getTypeZeroVideos());
	}

	public int countTypeOneVideos() {
		return sizeOf(getTypeOneVideos());
	}

}
