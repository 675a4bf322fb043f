/*
 * Chaining builder that fills one AdKeyValue. getKeyValue returns that same instance, so further
 * setKey or setValue calls still change it.
 */
package com.zalnera.android.ad.vast.model;

import java.io.Serializable;

public class AdKeyValueBuilder implements Serializable{
	
	private AdKeyValue keyValue;
	
	public AdKeyValue getKeyValue() {
		return keyValue;
	}

	public AdKeyValueBuilder() {
		this.keyValue = new AdKeyValue();
	}

	public AdKeyValueBuilder setKey(String key) {
		keyValue.key = key;
		return this;
	}

	public AdKeyValueBuilder setValue(String value) {
		keyValue.value = value;
		return this;
	}

}
