/*
 * Fluent builder that writes into a single AdDetail created in the constructor. getDetail returns
 * that live instance, and the list setters keep the caller's references rather than copying them.
 */
package com.zalnera.android.ad.vast.model;

import java.io.Serializable;
import java.util.List;

public class AdDetailBuilder implements Serializable{
	
	private AdDetail detail;
	
	public AdDetail getDetail() {
		return detail;
	}

	public AdDetailBuilder() {
		this.detail = new AdDetail();
	}

	public AdDetailBuilder setConfigs(List<AdConfig> configs) {
		detail.configs = configs;
		return this;
	}

	public AdDetailBuilder setTitle(String title) {
		detail.title = title;
		return this;
	}

	public AdDetailBuilder setKeyValues(List<AdKeyValue> keyValues) {
		detail.keyValues = keyValues;
		return this;
	}

	public AdDetailBuilder setUrls(List<AdUrl> urls) {
		detail.urls = urls;
		return this;
	}

	public AdDetailBuilder setEvents(List<AdEvent> events) {
		detail.events = events;
		return this;
	}

	public AdDetailBuilder setMedias(List<AdMedia> medias) {
		detail.medias = medias;
		return this;
	}

}
