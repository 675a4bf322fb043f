/*
 * Serializable schedule entry built around a long vid. It holds display strings for the title,
 * images, slot, sharing, content and the now-playing and next-playing text, plus numeric ranking,
 * flag, timestamp, sequence and selection state. Strings start as empty text, so getters return ""
 * rather than null until they are set. index starts at -1 and visible at true. Several getters
 * near the end expose the vid and other fields under additional names.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.List;

public class ScheduleItem implements Serializable {
	private long vid;
	private String title = "";
	private String summary = "";
	private String imgUrl = "";
	private String slotUrl = "";
	private String slotTitle = "";
	private String slotContent = "";
	private String tagLine = "";
	private String shareUrl = "";
	private String content = "";
	private String onlineTime = "";
	private String nowPlay = "";
	private String nowPlayBeginTime = "";
	private String willPlay = "";
	private String willPlayBeginTime = "";
	private boolean visible = true;
	/**
	 * Starts at -1 until setIndex runs, which keeps 0 a real index rather than an unset one.
	 */
	private int index = -1;
	private String remark = "";

	private int rank;
	private float ratio;
	private int flag;
	private long timeStamp;

	private int sequence;
	private boolean selected;

	/**
	 * Public fields with no initializers: category, posterUrl, days and subtitle start null, and
	 * the two times start at 0.
	 */
	public String category;
	public String posterUrl;
	public List<ParadeDay> days;
	public long startTime;
	public long endTime;
	public String subtitle;

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setVid(long vid) {
		this.vid = vid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public long getVid() {
		return vid;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getTitle() {
		return title;
	}

	public void setSlotUrl(String slotUrl) {
		this.slotUrl = slotUrl;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getSequence() {
		return sequence;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setSlotTitle(String slotTitle) {
		this.slotTitle = slotTitle;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setSlotContent(String slotContent) {
		this.slotContent = slotContent;
	}

	public String getSlotUrl() {
		return slotUrl;
	}

	public void setTagLine(String tagLine) {
		this.tagLine = tagLine;
	}

	public String getContent() {
		return content;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getOnlineTime() {
		return onlineTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getNowPlay() {
		return nowPlay;
	}

	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}

	public String getNowPlayBeginTime() {
		return nowPlayBeginTime;
	}

	public void setNowPlay(String nowPlay) {
		this.nowPlay = nowPlay;
	}

	public String getWillPlay() {
		return willPlay;
	}

	public void setNowPlayBeginTime(String nowPlayBeginTime) {
		this.nowPlayBeginTime = nowPlayBeginTime;
	}

	public String getWillPlayBeginTime() {
		return willPlayBeginTime;
	}

	public void setWillPlay(String willPlay) {
		this.willPlay = willPlay;
	}

	public void setWillPlayBeginTime(String willPlayBeginTime) {
		this.willPlayBeginTime = willPlayBeginTime;
	}

	public ScheduleItem() {
	}

	/**
	 * Sets only vid; every other field keeps its initializer default.
	 */
	public ScheduleItem(long vid) {
		this.vid = vid;
	}

	public boolean isVisible() {
		return this.visible;
	}

	public int getIndex() {
		return this.index;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return this.remark;
	}

	@Override
	public String toString() {
		// Prints vid, title, image, slot URL, content, online time and the now-play and will-play
		// pairs. Summary, remark, the numeric fields and the public fields are left out.
		String result = "[(vid, " + getVid() + "), " + "(title, " + getTitle()
				+ "), " + "(imgurl, " + getImgUrl() + "), " + "(sloturl, "
				+ getSlotUrl() + "), " + "(content, " + getContent() + "), "
				+ "(onlinetime, " + getOnlineTime() + "), " + "(nowplay, "
				+ getNowPlay() + "), " + "(nowplay_begintime, "
				+ getNowPlayBeginTime() + "), " + "(willplay, "
				+ getWillPlay() + "), " + "(willplay_begintime, "
				+ getWillPlayBeginTime() + ")]";
		return result;
	}

	// the live pages read these names
	public long getId() {
		// getId and getVideoId both return the vid unchanged.
		return vid;
	}

	public long getVideoId() {
		return vid;
	}

	/**
	 * Decimal text of the vid, so vid 1024 gives "1024"; there is no separate channel id field.
	 */
	public String getChannelId() {
		return String.valueOf(vid);
	}

	/**
	 * Reads the public startTime field, not nowPlayBeginTime or willPlayBeginTime.
	 */
	public long getStartTime() {
		return startTime;
	}

	/**
	 * Returns the value stored by setFlag.
	 */
	public int getType() {
		return flag;
	}
}
