/*
 * Chaining builder that fills one AdWrapper's id and detail. getWrapper returns the same instance,
 * so later setter calls still modify it.
 */
package com.zalnera.android.ad.vast.model;

import java.io.Serializable;

public class AdWrapperBuilder implements Serializable{
	
	private AdWrapper wrapper;
	
	public AdWrapperBuilder() {
		this.wrapper = new AdWrapper();
	}

	public AdWrapperBuilder setDetail(AdDetail detail) {
		wrapper.detail = detail;
		return this;
	}

	public AdWrapper getWrapper() {
		return wrapper;
	}

	public AdWrapperBuilder setId(String id) {
		wrapper.id = id;
		return this;
	}

}
