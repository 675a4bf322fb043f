/*
 * One ad group's id, title, wrappers, sequence groups and impression URLs. The fields are
 * package-private and written by AdGroupBuilder; the getters return the lists directly.
 */
package com.zalnera.android.ad.vast.model;

import java.io.Serializable;
import java.util.List;

/**
 * 广告组 / 多组 ( 预、插、暂停、后 )
 * 
 **/

public class AdGroup implements Serializable{
	
	String id;
	
	String title;
	
	List<AdWrapper> wrappers;
	
	List<AdSequenceGroup> sequences;
	
	List<String> impressionUrls;
	
	AdGroup() {
	}

	public List<AdWrapper> getWrappers() {
		return wrappers;
	}

	public List<AdSequenceGroup> getSequences() {
		return sequences;
	}

	public List<String> getImpressionUrls() {
		return impressionUrls;
	}
	
}
