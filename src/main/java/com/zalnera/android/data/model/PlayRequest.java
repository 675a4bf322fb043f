/*
 * Bundles what a play call needs: channel, video, start time, tag, list position, auto-play and
 * visibility flags, and a duration. visible starts true on every constructor path because of its
 * field initializer.
 */
package com.zalnera.android.data.model;

public class PlayRequest {
	public ChannelInfo channel;
	public Video video;
	public long startTime;
	public String tag;
	public int position;
	public boolean autoPlay;
	public boolean visible = true;
	public long duration;

	/**
	 * Fills channel and video with fresh empty objects, so getChannel and getVideo return
	 * non-null; autoPlay stays false and duration stays 0.
	 */
	public PlayRequest() {
		this.channel = new ChannelInfo();
		this.video = new Video();
		this.startTime = 0;
		this.tag = null;
		this.position = 0;
	}

	/**
	 * Stores the given references as passed, with no null checks. Duration stays 0, so use the
	 * seven-argument form or setDuration when the duration is known.
	 */
	public PlayRequest(ChannelInfo channel, Video video, long startTime,
			String tag, int position, boolean autoPlay) {
		super();
		this.channel = channel;
		this.video = video;
		this.startTime = startTime;
		this.tag = tag;
		this.position = position;
		this.autoPlay = autoPlay;
	}
	
	public PlayRequest(ChannelInfo channel, Video video, long startTime,
			String tag, int position, boolean autoPlay, long duration) {
		super();
		this.channel = channel;
		this.video = video;
		this.startTime = startTime;
		this.tag = tag;
		this.position = position;
		this.autoPlay = autoPlay;
		this.duration = duration;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public boolean isAutoPlay() {
		return autoPlay;
	}

	public long getDuration() {
		return duration;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public ChannelInfo getChannel() {
		return channel;
	}

	public Video getVideo() {
		return video;
	}

	public long getStartTime() {
		return startTime;
	}
}
