/*
 * Chaining builder that creates one AdNode and sets its package-private id, index, group and
 * VastAd. The node's public fields are set directly on it instead.
 */
package com.zalnera.android.ad.vast.model;

import java.io.Serializable;

public class AdNodeBuilder implements Serializable {
	
	private AdNode node;
	
	public AdNode getNode() {
		return node;
	}

	public AdNodeBuilder setIndex(int index) {
		node.index = index;
		return this;
	}
	
	public AdNodeBuilder() {
		this.node = new AdNode();
	}

	public AdNodeBuilder setId(String id) {
		node.id = id;
		return this;
	}

	public AdNodeBuilder setGroup(AdGroup group) {
		node.group = group;
		return this;
	}

	public AdNodeBuilder setVastAd(VastAd vastAd) {
		node.vastAd = vastAd;
		return this;
	}

}
