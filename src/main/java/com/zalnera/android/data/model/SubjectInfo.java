/*
 * Describes a topic collection: id, type, title, description, picture, item count, sort order and
 * its list of VideoItem entries. The items list is not created here, so both getItems and
 * getVideoList, which returns the same list, give null until setItems is called.
 */
package com.zalnera.android.data.model;

import java.util.List;

public class SubjectInfo {

	private String id;

	private int type;

	private String title;
	
	private String desc;
	
	private String picUrl;
	
	/**
	 * count is stored on its own and is not derived from the size of items.
	 */
	private int count = 0;
	
	private List<VideoItem> items;
	
	private int sortOrder = 0;
	
	
	/**
	 * 专题ID
	 * @return
	 */
	public String getId() {
		return id;
	}
	
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setItems(List<VideoItem> items) {
		this.items = items;
	}

	/**
	 * 专题视频数
	 * 
	 * @return
	 */
	public int getCount() {
		return count;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<VideoItem> getItems() {
		return items;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public List<VideoItem> getVideoList() {
		return getItems();
	}
}
