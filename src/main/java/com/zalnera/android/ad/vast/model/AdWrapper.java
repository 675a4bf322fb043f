/*
 * Pairs an id with an AdDetail; both are set through AdWrapperBuilder.
 */
package com.zalnera.android.ad.vast.model;

import java.io.Serializable;

/**
 * 第三方广告 / 详细
 * 
 **/
public class AdWrapper implements Serializable{
	
	String id;
	
	AdDetail detail;
	
	AdWrapper() {
	}

	public AdDetail getDetail() {
		return detail;
	}

}
