/*
 * Serializable cover entry built on BaseResult, carrying title, note, vid, type code, image URL,
 * online time, recommendation type and info, an untyped extra payload and a channel id. Most
 * strings start empty, recType starts as "0", and the recommendation and vs fields start null.
 * toString prints all of them, which makes it useful for logging.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

public class Cover extends BaseResult implements Serializable {
	private String title = "";
	private String note = "";
	private int vid;
	private String vtype = "";
	private String coverImgUrl = "";
	private String onlineTime = "";
	private String recType;
	private String recTypeInfo = "";
	private Object extra; //可以尝试转换成对应类型

	private int channelId;

	/** recommendation */
	public String recIcon;
	public String recId;

	private String vsValue;
	private String vsTitle;

	/**
	 * Sets recType to "0" after the superclass constructor, so getRecType has a value before any
	 * setter runs.
	 */
	public Cover() {
		super();
		this.recType = "0";
	}

	public String getRecType() {
		return recType;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	/**
	 * Stores any object unchanged; whoever reads it back through getExtra must know the type that
	 * was stored here.
	 */
	public void setExtra(Object extra) {
		this.extra = extra;
	}

	public void setRecType(String recType) {
		this.recType = recType;
	}

	public String getRecTypeInfo() {
		return recTypeInfo;
	}

	public void setVid(int vid) {
		this.vid = vid;
	}

	public void setRecTypeInfo(String recTypeInfo) {
		this.recTypeInfo = recTypeInfo;
	}

	public Object getExtra() {
		return extra;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getVid() {
		return vid;
	}

	public void setVtype(String vtype) {
		this.vtype = vtype;
	}

	public String getVtype() {
		return vtype;
	}

	public void setCoverImgUrl(String cover_imgurl) {
		this.coverImgUrl = cover_imgurl;
	}

	public String getCoverImgUrl() {
		return coverImgUrl;
	}

	public void setOnlineTime(String onlinetime) {
		this.onlineTime = onlinetime;
	}

	/**
	 * Labels follow lowercase keys such as cover_imgurl and onlinetime rather than the field
	 * names, and null fields print as null.
	 */
	public String toString() {
		return "Cover [title=" + title + ", note=" + note + ", vid=" + vid
				+ ", channelId=" + channelId + ", vtype=" + vtype
				+ ", cover_imgurl=" + coverImgUrl + ", onlinetime=" + onlineTime + ", recType=" + recType 
				+ ", recTypeInfo=" + recTypeInfo + ", recIcon=" + recIcon + ", recid=" + recId
				+ ", vsValue=" + this.vsValue + ", vsTitle=" + this.vsTitle + "]";
	}

}
