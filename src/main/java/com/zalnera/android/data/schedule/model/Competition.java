package com.zalnera.android.data.schedule.model;

/**
 * cancelable is false when the iscancelable flag is missing.
 */
public class Competition {

	public String id;
	public String name;
	public String icon;
	public boolean cancelable;
	// the live tabs read these names; CompetitionListHandler fills them
	public String title;
	public String imageUrl;
	public boolean editable;

	public Competition() {
	}
}
