/*
 * Attributes of one media resource, set through AdMediaBuilder. url is public and can also be
 * written directly.
 */
package com.zalnera.android.ad.vast.model;

import java.io.Serializable;

/**
 * 广告内容
 * 
 **/
public class AdMedia implements Serializable{
	
	String codec;
	
	String content;
	
	String mimeType;
	
	public String url;
	
	boolean scalable;
	
	int width;
	
	int height;

	AdMedia() {
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

}
