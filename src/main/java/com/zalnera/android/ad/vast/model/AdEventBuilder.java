/*
 * Creates one AdEvent and sets its type through a chaining setter. getEvent returns that same
 * instance.
 */
package com.zalnera.android.ad.vast.model;

import java.io.Serializable;

public class AdEventBuilder implements Serializable{
	
	private AdEvent event;
	
	public AdEventBuilder() {
		this.event = new AdEvent();
	}

	public AdEvent getEvent() {
		return event;
	}

	public AdEventBuilder setType(String type) {
		this.event.type = type;
		return this;
	}

}
