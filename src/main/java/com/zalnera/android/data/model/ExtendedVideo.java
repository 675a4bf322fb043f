/*
 * Wraps a Video with its position in a list and a PlayFlags record of its play state. The
 * constructor copies the source video's fields one by one and copies the virtual-play fields only
 * when the source reports itself virtual; isPaused then reads the attached flags, which stay null
 * until setPlayState is called.
 */
package com.zalnera.android.data.model;

/**
 * 带播放标记的Video对象
 */
public class ExtendedVideo extends Video {

	private int index;
	private PlayFlags playState;

	public ExtendedVideo(Video video, int index) {
		this.setTitle(video.getTitle());
		this.setPlayCode(video.getPlayCode());
		this.setFileLength(video.getFileLength());
		this.setVid(video.getVid());
		this.setIndex(index);
		this.sloturl = video.sloturl;
		this.olt = video.olt;
		this.duration = video.duration;
		this.durationSecond = video.durationSecond;
		this.date = video.date;
		this.pay = video.pay;
		this.vip = video.vip;
		this.pv = video.pv;
		this.contentType = video.contentType;
		this.forceTitle = video.forceTitle;
		this.virtualFlag = video.isVirtual();
		// Non-virtual videos keep this object's own defaults for site id, urls and ids.
		if(virtualFlag){
			copyVirtualFields(video);
		}
	}

	private void copyVirtualFields(Video video) {
		this.siteId = video.siteId;
		this.m3u8Url = video.m3u8Url;
		this.swfUrl = video.swfUrl;
		this.extid = video.extid;
		this.url = video.url;
		this.virtualId = video.virtualId;
		this.contentType = video.contentType;
	}

	public PlayFlags isPlayed() {
		return playState;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setPlayState(PlayFlags playState) {
		this.playState = playState;
	}

	public boolean isPaused() {
		return isPlayed() != null && isPlayed().isPaused();
	}
}
