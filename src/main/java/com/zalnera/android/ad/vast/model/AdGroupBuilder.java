/*
 * Chaining builder around one AdGroup created at construction. Each setter assigns straight into
 * that group, and getGroup returns the same live instance.
 */
package com.zalnera.android.ad.vast.model;

import java.io.Serializable;
import java.util.List;

public class AdGroupBuilder implements Serializable{
	
	private AdGroup group;
	
	public AdGroup getGroup() {
		return group;
	}

	public AdGroupBuilder() {
		this.group = new AdGroup();
	}

	public AdGroupBuilder setImpressionUrls(List<String> impressionUrls) {
		group.impressionUrls = impressionUrls;
		return this;
	}

	public AdGroupBuilder setId(String id) {
		group.id = id;
		return this;
	}

	public AdGroupBuilder setWrappers(List<AdWrapper> wrappers) {
		group.wrappers = wrappers;
		return this;
	}

	public AdGroupBuilder setTitle(String title) {
		group.title = title;
		return this;
	}

	/**
	 * The list is stored by reference, not copied.
	 */
	public AdGroupBuilder setSequences(List<AdSequenceGroup> sequences) {
		group.sequences = sequences;
		return this;
	}

}
