/*
 * Mutable media description holding a URL, cover, title, date, description, tag, author, source,
 * subtitle, a size and a free-form extra string. Every field starts null or 0 and is set
 * independently of the others. Tag, source, subtitle and extra have setters but no getters in this
 * class.
 */
package com.zalnera.android.data.model;

/**
 *
 * 媒体信息. <br/>
 *
 */
public class MediaInfo2 {
	private String url;
	private String cover;
	private String title; // 名称
	private String date; // 日期
	private String desc;
	private String tag;
	private String author;
	private String source;
	private String subtitle;
	/**
	 * Held as a long so that sizes beyond the int range are kept; it stays 0 until setSize runs.
	 */
	private long size;

	/** 自定义属性扩展 */
	private String extra;

	public String getUrl() {
		return url;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getCover() {
		return cover;
	}

	public String getDate() {
		return date;
	}

	public String getDesc() {
		return desc;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getTitle() {
		return title;
	}

	public long getSize() {
		return size;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
