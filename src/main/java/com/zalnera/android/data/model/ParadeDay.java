/*
 * Serializable day of a parade schedule, with a vid, a title, the day's date string and its items
 * in the order they were added. getItems returns the live list, so adding through it has the same
 * effect as addItem.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ParadeDay implements Serializable {
	private String vid;
	private String title;
	private String paradeDate;
	private ArrayList<ParadeItem> items = new ArrayList<ParadeItem>();

	public String getVid() {
		return vid;
	}

	public void addItem(ParadeItem item) {
		this.items.add(item);
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getParadeDate() {
		return paradeDate;
	}

	public void setParadeDate(String paradeDate) {
		this.paradeDate = paradeDate;
	}

	public ArrayList<ParadeItem> getItems() {
		return items;
	}

	@Override
	public String toString() {
		// Example: vid "7" and title "News" with no date set print as [(vid, 7), (title, News),
		// (parade-date, null)]; items are not printed.
		return "[(vid, " + getVid() + "), " + "(title, " + getTitle() + "), " + "(parade-date, " + getParadeDate() + ")]";
	}
}
