/*
 * Plain serializable holder for one channel item: setters fill the fields and getters read them
 * back, with no logic or checks between.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

/**
 * Channel数据实体类
 */
public class ChannelEntry implements Serializable {
	
	private int sortOrder;
	private String id;
	private String title;
	private String summary;
	private String imageUrl;
	private String coverUrl;//轮播图url
	private int count;
	private String tags;
	private int viewCount;//播放数

	/**
	 * Leaves every String field null and every int field zero until the matching setter runs.
	 */
	public ChannelEntry() {
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getCount() {
		return count;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

}
