/*
 * Holds one program's schedule, metadata, tags and episodes, and orders programs for display.
 * Sorting calls compareTo, which calls compareSchedule. That method ranks first by the status
 * string that updateStatus gets from ProgramStatus and then by start time. Start and end strings
 * are parsed on demand with the fixed pattern from getDateFormat and cached in private Date
 * fields. The tags and episodes lists are created on the first add, so their getters return null
 * until then.
 */
package com.zalnera.android.data.model.program;

import com.zalnera.android.data.model.BaseResult;
import com.zalnera.android.data.model.schedule.ProgramStatus;
import com.zalnera.android.network.ParseUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class Program extends BaseResult implements Serializable, Comparable {
	
	public String id;
	public String title;
	public String subtitle;
	public String imageUrl;
	public String coverUrl;
	
	public String channelId;
	public String channelName;
	
	public int priority = 1;
	public int weight = 0;

	public int totalEpisodes;
	public String description;
	public com.zalnera.android.data.model.media.MediaEntry provider;
	
	private ArrayList<ItemRef> tags;
	private ArrayList<Episode> episodes;
	
	public int duration;
	public String startTime;
	public String endTime;
	public String status;
	public boolean live;

	private Date startDate;
	private Date endDate;
	
	/**
	 * The same pattern parses startTime and endTime here and is passed to ProgramStatus by
	 * updateStatus, so both strings must follow it.
	 */
	public static String getDateFormat() {
		return "yyyy-MM-dd HH:mm:ss";
	}
	
	public int compareSchedule(Program prog) {
		// getStatus() is dereferenced, so this program's status must be non-null, as it is after
		// updateStatus. Differing statuses are ranked in this order: now between start and end,
		// then start in the future, then end in the past. For example, a past program compared
		// with a future one returns 1 and sorts after it.
		if (!getStatus().equals(prog.getStatus())) {
			if ("直播中".equals(this.getStatus())) {
				return -1;
			} else if ("直播中".equals(prog.getStatus())) {
				return 1;
			} else if ("预订".equals(this.getStatus())) {
				return -1;
			} else if ("预订".equals(prog.getStatus())) {
				return 1;
			} else if ("已结束".equals(this.getStatus())) {
				return -1;
			} else if ("已结束".equals(prog.getStatus())) {
				return 1;
			}
		}
		// Equal statuses, or two differing statuses that none of the branches above ranks, fall
		// through to start time. A null start date on either side gives 0.
		Date thisTime = this.getStartDate();
		Date thatTime = prog.getStartDate();

		if (thisTime != null && thatTime != null) {
			return thisTime.compareTo(thatTime);
		}
		return 0;
	}
	
	public void addTag(ItemRef tag) {
		if (tags == null) {
			tags = new ArrayList<ItemRef>(3);
		}
		tags.add(tag);
	}

	public void addItem(Episode item) {
		if (episodes == null) {
			episodes = new ArrayList<Episode>(3);
		}
		episodes.add(item);
	}

	public ArrayList<ItemRef> getTags() {
		return tags;
	}
	
	public ArrayList<Episode> getItems() {
		return episodes;
	}
	
	@Override
	public int compareTo(Object another) {
		return compareSchedule((Program)another);
	}
	
	/**
	 * Recomputes against the current clock on each call, so the sort order from compareSchedule
	 * can change between calls.
	 */
	public void updateStatus() {
		status = ProgramStatus.getProgramStatus(startTime, endTime, Program.getDateFormat());
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Sorts episodes in place by position and returns the lowest. Positions 4, 1, 7 return the
	 * episode at 1 and leave the list as 1, 4, 7. Returns null when nothing was added.
	 */
	public Episode getFirstItem() {
		Episode ret = null;
		if (episodes != null) {
			Collections.sort(episodes);
			ret = episodes.get(0);
		}
		return ret;
	}

	public Date getStartDate() {
		// Cached once a parse gives a non-null Date, and a null result is retried on the next
		// call. After caching, later changes to startTime are not re-parsed.
		if (startDate == null) {
			startDate = ParseUtil.parseDate(startTime, getDateFormat());
		}
		return startDate;
	}
	
	public Date getEndDate() {
		if (endDate == null) {
			endDate = ParseUtil.parseDate(endTime, getDateFormat());
		}
		return endDate;
	}
	
	@Override
	public String toString() {
		return "(id: " + id + ", start_time: " + startTime + ", end_time: " + endTime + ")";
	}
}
