/*
 * List item for a schedule day header. TVStationParadeTitleView reads only the wrapped data-model
 * ParadeDay, which shares this class's simple name and so is fully qualified. The time, name,
 * label and count are only stored here.
 */
package com.zalnera.androidphone.ui.live.model;

public class ParadeDay extends LiveItem {
	private long time;
	private String name;
	private String label;
	private int count;
	private com.zalnera.android.data.model.ParadeDay day;

	public com.zalnera.android.data.model.ParadeDay getDay() {
		return day;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setDay(com.zalnera.android.data.model.ParadeDay day) {
		this.day = day;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getTime() {
		return time;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public int getCount() {
		return count;
	}
}
