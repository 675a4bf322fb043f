/*
 * Fills a VastAd from outside its package, since the constructor and fields of VastAd are
 * package-private. The builder creates one instance up front, and each chaining setter writes one
 * field directly. List arguments are stored by reference, and getVastAd returns that same live
 * object.
 */
package com.zalnera.android.ad.vast.model;

import java.io.Serializable;
import java.util.List;

/**
 * VAST Builder
 * 
 **/

public class VastAdBuilder implements Serializable {

	private VastAd vastAd;

	public VastAdBuilder() {
		this.vastAd = new VastAd();
	}

	public VastAdBuilder setId(String id) {
		this.vastAd.id = id;
		return this;
	}

	public VastAdBuilder setImpressionUrls(List<String> impressionUrls) {
		this.vastAd.impressionUrls = impressionUrls;
		return this;
	}

	public VastAd getVastAd() {
		return this.vastAd;
	}

	public VastAdBuilder setTitle(String title) {
		this.vastAd.title = title;
		return this;
	}

	public VastAdBuilder setWrappers(List<AdWrapper> wrappers) {
		this.vastAd.wrappers = wrappers;
		return this;
	}

	public VastAdBuilder setSequences(List<AdSequenceGroup> sequences) {
		this.vastAd.sequences = sequences;
		return this;
	}
}
