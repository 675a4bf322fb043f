/*
 * Serializable result page holding a total count, a page count, a per-page count, the page number
 * and the schedule items in insertion order. The counters are stored as given and are not checked
 * against the item list.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultPage implements Serializable {
	private int count;
	private int pageCount;
	private int countInPage;
	private int page;
	private ArrayList<ScheduleItem> items = new ArrayList<ScheduleItem>();

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void addItem(ScheduleItem item) {
		this.items.add(item);
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getCountInPage() {
		return countInPage;
	}

	public void setCountInPage(int countInPage) {
		this.countInPage = countInPage;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public ArrayList<ScheduleItem> getItems() {
		return items;
	}

	@Override
	public String toString() {
		// Example: counts 30, 3 and 10 with page 1 print as [(count, 30), (page_count, 3),
		// (countInPage, 10), (page, 1)]; items are not included.
		String result = "[(count, " + getCount() + "), " + "(page_count, "
				+ getPageCount() + "), " + "(countInPage, "
				+ getCountInPage() + "), " + "(page, " + getPage() + ")]";
		return result;
	}
}
