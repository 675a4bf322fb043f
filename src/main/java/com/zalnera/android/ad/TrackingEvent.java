package com.zalnera.android.ad;

import java.io.Serializable;

/**
 * toString returns summary, so it may return null.
 */
public class TrackingEvent implements Serializable {
	public String startUrl;
	public String endUrl;
	public String clickUrl;
	
	private String summary;

	@Override
	public String toString() {
		return summary;
	}

	
}
