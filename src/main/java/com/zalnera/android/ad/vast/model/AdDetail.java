/*
 * One ad's detail: a title and lists of key-values, URLs, events, media and configs. It is filled
 * through AdDetailBuilder because the constructor and fields are package-private. The getters
 * return the stored lists directly, and a list is null if never set.
 */
package com.zalnera.android.ad.vast.model;

import java.io.Serializable;
import java.util.List;

/**
 * 广告标识
 * 
 **/
public class AdDetail implements Serializable{
		
	String title;
	
	List<AdKeyValue> keyValues;
	
	List<AdUrl> urls;
	
	List<AdEvent> events;
	
	List<AdMedia> medias;
	
	List<AdConfig> configs;
	
	
	AdDetail() {
	}


	public List<AdConfig> getConfigs() {
		return configs;
	}


	public String getTitle() {
		return title;
	}


	public List<AdKeyValue> getKeyValues() {
		return keyValues;
	}


	public List<AdUrl> getUrls() {
		return urls;
	}


	public List<AdEvent> getEvents() {
		return events;
	}


	public List<AdMedia> getMedias() {
		return medias;
	}

}
