/*
 * List item carrying the comment count for TVStationCommentTitleView.
 */
package com.zalnera.androidphone.ui.live.model;

public class CountInfo extends LiveItem {
	int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
