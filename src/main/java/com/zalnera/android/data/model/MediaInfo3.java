/*
 * Carries the descriptive, playback and schedule fields of one media entry, mostly as public
 * fields. The string-based setters turn server text into numbers through ParseUtil and leave the
 * current value unchanged when given an empty string. Defaults: sortOrder and tier start at 1,
 * index at 0 and tag at the empty string.
 */
package com.zalnera.android.data.model;

import com.zalnera.android.network.ParseUtil;

import java.io.Serializable;

public class MediaInfo3 implements Serializable {

	public String channelId;
	public String channelName;
	public String sourceId;
	public String playUrl;
	public String coverUrl;
	public String posterUrl;
	public String shareUrl;
	public String resolution;
	public String quality;

	public boolean enabled;
	public String title;
	public int sortOrder = 1;
	public String description;
	public String director;
	public String actors;
	public String language;
	public String region;
	public String year;
	public String category;

	public long duration;
	public long length;
	public String token;
	public long fileSize;
	public boolean isVip;
	public boolean isFree;
	public int playCount;
	public int episodeCount;
	public long lastPlayTime;
	public String tag = "";

	public String icon;
	public boolean isHd;
	public String ratingText;

	public long startTime;
	public long endTime;
	public int tier = 1;

	private int level;
	public boolean isLive;
	public long createTime;
	
	public boolean hasTrailer;

	public int index = 0;

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setStartTimeFromString(String time) {
		// time must not be null, since length() is called before parsing; an empty string skips
		// the update.
		if (time.length() > 0)
			setStartTime(ParseUtil.parseLong(time));
	}

	public void setEndTimeFromString(String time) {
		// Unlike the start time, the parsed value is divided by 100 with integer division, so a
		// parsed 123456 is stored as 1234.
		if (time.length() > 0)
			setEndTime(ParseUtil.parseLong(time) / 100);
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public void setPlayCountFromString(String playCount) {
		// Same empty-string guard as the time setters; a null argument throws on length().
		if (playCount.length() > 0)
			setPlayCount(ParseUtil.parseInt(playCount));
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getLevel() {
		return level;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setEpisodeCount(int episodeCount) {
		this.episodeCount = episodeCount;
	}

}
