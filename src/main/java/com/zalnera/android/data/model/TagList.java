/*
 * Wraps a list of tag strings, empty at first; getList and getTags return the same list object.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

/**
 * 标签列表
 * 
 */
public class TagList  {
	private ArrayList<String> tags = new ArrayList<String>();
	
	public TagList() {

	}

	public ArrayList<String> getTags() {
		return tags;
	}

	public void setTags(ArrayList<String> tags) {
		this.tags = tags;
	}

	public ArrayList<String> getList() {
		return getTags();
	}
}
