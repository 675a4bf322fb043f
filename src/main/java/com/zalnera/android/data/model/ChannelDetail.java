/*
 * Extends ChannelInfo with one page of a channel's videos plus paging counters, ad groups, badges
 * keyed by integer, links, clips and trailers. Paging values and the video list are filled through
 * setters. Lists are handed out live, so a caller that adds to them changes this object.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelDetail extends ChannelInfo {
	private int totalCount; // 总数
	private int pageNumber; // 当前页码
	private boolean hasMore; // 是否还有更多
	private int pageSize;

	private ArrayList<Video> videos = new ArrayList<Video>();
	public ArrayList<VideoGroup> adItems = new ArrayList<VideoGroup>();// 广告列表
	public int type2;
	public String name;
	public Map<Integer, Badge> badges = new HashMap<Integer, Badge>();
	public List<Link> links = new ArrayList<Link>();
	public int sortIndex;
	public String description;

	private ArrayList<Clip> clips = new ArrayList<Clip>();
	private ArrayList<Clip> trailers = new ArrayList<Clip>();

	/**
	 * Linear scan that returns the first video whose vid equals the argument, or null when none
	 * matches.
	 */
	public Video findVideo(long vid) {
		for (Video v : videos) {
			if (v.getVid() == vid)
				return v;
		}
		return null;
	}

	public ArrayList<VideoGroup> getAdItems() {
		return adItems;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * A null argument empties the list currently held instead of storing null, so getVideos never
	 * returns null. A non-null list is kept by reference, not copied.
	 */
	public void setVideos(ArrayList<Video> videos) {
		if (videos == null) {
			this.videos.clear();
		} else {
			this.videos = videos;
		}
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	/**
	 * Free unless a badge is stored under key 129 with a non-zero restricted value; a missing key
	 * or a null entry under it both count as free. Example: restricted 1 gives false, restricted 0
	 * gives true.
	 */
	public boolean isFreeToPlay() {
		if (badges.containsKey(129)) {
			Badge badge = badges.get(129);
			if (badge == null || (badge.restricted == 0))
				return true;
			else
				return false;
		}
		return true;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public ArrayList<Video> getVideos() {
		return videos;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	public boolean hasAdItems() {
		return !adItems.isEmpty();
	}

	/**
	 * 有站点分组时才按站点筛选
	 */
	public boolean isValid() {
		// Same result as hasAdItems: valid exactly when at least one ad group is present.
		return hasAdItems();
	}

	public ArrayList<Clip> getClips() {
		return clips;
	}

	public ArrayList<Clip> getTrailers() {
		return trailers;
	}

}
