/*
 * Key/value pair. The key is set only through AdKeyValueBuilder, and setValue allows the value to
 * be replaced later.
 */
package com.zalnera.android.ad.vast.model;

import java.io.Serializable;

public class AdKeyValue implements Serializable{
	
	String key;
	
	String value;
	
	AdKeyValue() {

	}

	public String getKey() {
		return key;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
	
}
