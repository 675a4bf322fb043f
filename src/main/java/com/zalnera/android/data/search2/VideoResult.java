/*
 * Holds the video part of a search response: an overall navigation list plus groups of videos,
 * each tagged with a scopeType. The getters use the first group whose scopeType matches. They
 * either return its video list as stored or build a new list filtered by each video's type field.
 * Navigation for a scope is found the same way.
 */
package com.zalnera.android.data.search2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoResult {

	public int showNumber;
	/** 同 showNumber（结果总数） */
	public int totalCount;
	public List<NavigationItem> navigation;
	public List<ScopedVideoGroup> scopedVideoGroups;

	public static VideoResult parse(JSONObject obj) {
		VideoResult ret = null;
		if (obj != null) {
			ret = new VideoResult();
			ret.showNumber = obj.optInt("showNumber");
			ret.totalCount = ret.showNumber;
			ret.navigation = NavigationItem.parseList(obj
					.optJSONArray("navigation"));
			ret.scopedVideoGroups = ScopedVideoGroup.parseList(obj
					.optJSONArray("scopedVideosList"));
		}
		return ret;
	}

	/**
	 * Returns the stored list itself, so a caller's changes, such as those from
	 * SearchResult.mergeFrom, alter this result. Only the first matching group is checked.
	 */
	private List<VideoInfo> findVideos(int scopeType) {
		if (scopedVideoGroups != null) {
			for (ScopedVideoGroup group : scopedVideoGroups) {
				if (group.scopeType == scopeType) {
					return group.videos;
				}
			}
		}
		return null;
	}

	/**
	 * Keeps videos whose type equals any of the three values, with -1 filling unused slots. For
	 * example, (7, 1, 2, 3) over types 1, 4, 3 keeps the first and third. Gives null when no group
	 * matches or the matching group has no video list.
	 */
	private List<VideoInfo> filterVideos(int scopeType, int type1, int type2,
			int type3) {
		if (scopedVideoGroups != null) {
			for (ScopedVideoGroup group : scopedVideoGroups) {
				if (group.scopeType == scopeType) {
					List<VideoInfo> videos = group.videos;
					List<VideoInfo> ret = new ArrayList<VideoInfo>();
					if (videos == null) {
						return null;
					}
					for (VideoInfo video : videos) {
						if (video.type == type1 || video.type == type2
								|| video.type == type3) {
							ret.add(video);
						}
					}
					return ret;
				}
			}
		}
		return null;
	}

	private List<NavigationItem> findNavigation(int scopeType) {
		if (scopedVideoGroups != null) {
			for (ScopedVideoGroup group : scopedVideoGroups) {
				if (group.scopeType == scopeType) {
					return group.navigation;
				}
			}
		}
		return null;
	}

	public List<VideoInfo> getTypeTwoVideos() {
		return findVideos(2);
	}

	public List<VideoInfo> getTypeThreeVideos() {
		return findVideos(3);
	}

	public List<VideoInfo> getTypeZeroVideos() {
		return findVideos(0);
	}

	public List<VideoInfo> getCombinedVideos() {
		return filterVideos(7, 1, 2, 3);
	}

	public List<VideoInfo> getScope7Type3Videos() {
		return filterVideos(7, 3, -1, -1);
	}

	public List<VideoInfo> getScope7Type2Videos() {
		return filterVideos(7, -1, 2, -1);
	}

	public List<VideoInfo> getTypeOneVideos() {
		return findVideos(1);
	}

	public List<NavigationItem> getTypeZeroNavigation() {
		return findNavigation(0);
	}

	public List<NavigationItem> getTypeOneNavigation() {
		return findNavigation(1);
	}

}
