/*
 * Paged list state: header text and image, the items loaded so far, a position, a page number and
 * size, and enabled, loading and finished flags. Callers append through addItem and read the same
 * live list from getItems or getTips. Paging starts at page 1 with 12 items per page.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *
 * 分页列表类 . <br/>
 *
 */
public class PagedList implements Serializable {

	private String title;
	private String description;
	private String imageUrl;

	private ArrayList<ListItem> items = new ArrayList<ListItem>();

	private int position; // 当前位置

	private int pageSize = 12; // 每页数量
	private int page = 1; // 当前页（从第一页开始）

	private boolean enabled = true; // 是否可用
	private boolean loading = false; // 是否正在加载
	private boolean finished; // 是否已完成

	public String getTitle() {
		return title;
	}

	public ArrayList<ListItem> getItems() {
		return items;
	}

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean isFinished() {
		return finished;
	}

	/**
	 * Returns the stored position, not the number of items. The two differ unless a caller keeps
	 * them in step with setPosition.
	 */
	public int getCount() {
		return position;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public int getPage() {
		return page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void addItem(ListItem item) {
		items.add(item);
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImageUrl(String url) {
		this.imageUrl = url;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * 云端提示：是否显示（"true"/"false"）与提示项
	 */
	public String getTipsShow() {
		// Turns the enabled flag into "true" or "false", so a newly created list reports "true".
		return String.valueOf(isEnabled());
	}

	/**
	 * Returns the same live list as getItems, not a copy.
	 */
	public ArrayList<ListItem> getTips() {
		return getItems();
	}
}
