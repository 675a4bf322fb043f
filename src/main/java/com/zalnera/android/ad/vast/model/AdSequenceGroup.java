/*
 * Wraps a list of AdNode entries, set by AdSequenceGroupBuilder and returned by reference.
 */
package com.zalnera.android.ad.vast.model;

import java.io.Serializable;
import java.util.List;

/**
 * 广告节点 / 多节点 ( 同组同拍 )
 * 
 **/
public class AdSequenceGroup implements Serializable{
		
	List<AdNode> nodes;

	AdSequenceGroup() {
	}

	public List<AdNode> getNodes() {
		return nodes;
	}
}
