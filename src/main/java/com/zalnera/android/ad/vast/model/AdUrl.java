/*
 * Holds one tracking URL, set only through AdUrlBuilder.
 */
package com.zalnera.android.ad.vast.model;

import java.io.Serializable;

/**
 * 广告统计
 * 
 **/
public class AdUrl implements Serializable{
		
	String url;

	AdUrl() {

	}

	public String getUrl() {
		return url;
	}

}
