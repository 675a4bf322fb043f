/*
 * Creates one AdUrl and sets its url through a chaining setter. getAdUrl returns that instance.
 */
package com.zalnera.android.ad.vast.model;

import java.io.Serializable;

public class AdUrlBuilder implements Serializable{
	
	private AdUrl adUrl;
	
	public AdUrlBuilder() {
		this.adUrl = new AdUrl();
	}

	public AdUrl getAdUrl() {
		return adUrl;
	}

	public AdUrlBuilder setUrl(String url) {
		adUrl.url = url;
		return this;
	}

}
