/*
 * Chaining builder around a single AdMedia created in the constructor. Each setter writes its
 * field at once, and getMedia returns that same object.
 */
package com.zalnera.android.ad.vast.model;

import java.io.Serializable;

public class AdMediaBuilder implements Serializable{
	
	private AdMedia media;
	
	public AdMedia getMedia() {
		return media;
	}

	public AdMediaBuilder() {
		this.media = new AdMedia();
	}

	public AdMediaBuilder setMimeType(String mimeType) {
		media.mimeType = mimeType;
		return this;
	}

	public AdMediaBuilder setScalable(boolean scalable) {
		this.media.scalable = scalable;
		return this;
	}

	public AdMediaBuilder setWidth(int width) {
		this.media.width = width;
		return this;
	}

	public AdMediaBuilder setContent(String content) {
		media.content = content;
		return this;
	}

	public AdMediaBuilder setHeight(int height) {
		media.height = height;
		return this;
	}

	public AdMediaBuilder setCodec(String codec) {
		this.media.codec = codec;
		return this;
	}

	/**
	 * Has the same effect as assigning the public AdMedia.url field.
	 */
	public AdMediaBuilder setUrl(String url) {
		media.url = url;
		return this;
	}

}
