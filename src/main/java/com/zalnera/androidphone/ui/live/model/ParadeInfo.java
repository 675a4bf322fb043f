/*
 * List item for one programme, read by TVStationParadeView.bind. schedule and date build the
 * status times, startTime becomes the view's channelId, sessionId its liveId and title its name.
 * status is passed on to alarm set and cancel.
 */
package com.zalnera.androidphone.ui.live.model;

import com.zalnera.android.data.model.ParadeItem;

public class ParadeInfo extends LiveItem {
	private ParadeItem schedule;
	private String date;
	private long startTime;
	private String title;
	private String sessionId;
	private int status;

	public String getDate() {
		return date;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setSchedule(ParadeItem schedule) {
		this.schedule = schedule;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public ParadeItem getSchedule() {
		return schedule;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getTitle() {
		return title;
	}

	public int getStatus() {
		return status;
	}

}
