/*
 * Serializable record for one playable stream, built by PlayParser from the server's play lists or
 * from scraped video tags. Public fields carry the site, extId, segment type, raw JSON and
 * mayParse flag. Accessors hold the format, address, player type and content type, which is 0 for
 * m4u lists and 1 for m3u lists or scraped .m3u8 addresses.
 */
package com.zalnera.android.parse;

import java.io.Serializable;

public  class MiniPlayInfo implements Serializable {

	public  int site;
	public  String extId;
	public String type;	
	public String rawJson;
	public boolean mayParse;
	/**
	 * Set to true only for segm4u entries, which carry rawJson in place of a playUrl.
	 */
	public boolean segmented = false;
	private String ft;

	public String getFt() {
		return ft;
	}

	private int contentType;

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public void setFt(String ft) {
		this.ft = ft;
	}

	public int getContentType() {
		return this.contentType;
	}

	private int playerType;

	public void setPlayerType(int playerType) {
		this.playerType = playerType;
	}

	private String playUrl;

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public String getPlayUrl() {
		return this.playUrl;
	}

	@Override
	public String toString() {
		return "MiniPlayInfo [mFt=" + ft + ", mPlayUrl=" + playUrl
				+ ", mContentType=" + contentType + ", playerType=" + playerType
				+ "]";
	}
}
