/*
 * Groups channel entries with paging values, a code and a name. Several accessors reuse fields for
 * other meanings: getId reads name, getTitle reads code and getType reads pageNo. A setter call on
 * one side therefore changes what the other side returns.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

/** 
 * @class ChannelGroup
 * 
 * 栏目组类
 */
public class ChannelGroup implements Serializable {
	
	private String code;
	private String name;
	
	/**
	 * The three public lists are not created by the constructor and stay null until a caller
	 * assigns them.
	 */
	public ArrayList<ChannelEntry> items;
	/** 分类编辑页用：同 items 的频道，及其编辑视图 */
	public ArrayList<ChannelEntry> entries;
	public ArrayList<CategoryChannel> channels;
	
	private int pageNo;
	private int pageSize;
	private int totalCount;

	public ChannelGroup() {
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getName() {
		return name;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	// CacheRepository stores the tid in name and the title in code
	public String getId() {
		return getName();
	}

	public String getTitle() {
		return getCode();
	}

	/** 图片类型（imgtype），存在 pageNo */
	public int getType() {
		return getPageNo();
	}
}
