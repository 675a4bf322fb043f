/*
 * Container lifecycle states; getValue gives the lowercase name sent in page change events.
 */
package com.zalnera.android.ad.mraid;

public enum MraidState {
	
	IDLE("idle"), LOADING("loading"), DEFAULT("default"), EXPANDED("expanded"), HIDDEN("hidden");

	private String value;
	
	private MraidState(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}

}
