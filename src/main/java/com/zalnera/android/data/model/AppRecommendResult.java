/*
 * Holds one recommended-app response: string result, position, count and source values plus the
 * list of recommended items. The items field gets the same ArrayList object as list when an
 * instance is built, so both names see the same entries until either public field is reassigned.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AppRecommendResult implements Serializable{
	private String result = "";
	private String position = "";
	private String count = "";
	/**
	 * Must stay declared before items, which copies this reference during field initialization;
	 * moved below it, items would start null.
	 */
	public ArrayList<AppRecommendItem> list = new ArrayList<AppRecommendItem>();
	/** 同 list（推荐应用页读这个名字） */
	public ArrayList<AppRecommendItem> items = list;
	private String from = "";
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getPosition() {
		return position;
	}
	public void setPosition(String position) {
		this.position = position;
	}
	public void setCount(String count) {
		this.count = count;
	}
	@Override
	public String toString() {
		// Prints list, result, position and count but not from, under the label
		// AppMustRecommandResult rather than the class name.
		return "AppMustRecommandResult [list=" + list + ", result=" + result
				+ ", position=" + position + ", count=" + count + "]";
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}
}
