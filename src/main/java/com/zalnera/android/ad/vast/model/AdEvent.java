/*
 * One ad event's type. AdEventBuilder sets it, and setType lets it be changed afterwards.
 */
package com.zalnera.android.ad.vast.model;

import java.io.Serializable;

/**
 * 广告过程日志
 * 
 **/
public class AdEvent implements Serializable{
		
	String type;
	
	AdEvent() {
	}

	public String getType() {
		return type;
	}
	
	public void setType(String type) {
	    this.type = type;
	}
	
}
