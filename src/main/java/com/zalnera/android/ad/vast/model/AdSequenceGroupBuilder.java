/*
 * Creates one AdSequenceGroup and stores the given node list in it without copying. getGroup
 * returns that same instance.
 */
package com.zalnera.android.ad.vast.model;

import java.io.Serializable;
import java.util.List;

public class AdSequenceGroupBuilder implements Serializable{
	
	private AdSequenceGroup group;
	
	public AdSequenceGroupBuilder() {
		this.group = new AdSequenceGroup();
	}

	public AdSequenceGroup getGroup() {
		return group;
	}

	public AdSequenceGroupBuilder setNodes(List<AdNode> nodes) {
		group.nodes = nodes;
		return this;
	}

}
