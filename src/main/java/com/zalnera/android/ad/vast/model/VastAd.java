package com.zalnera.android.ad.vast.model;

import java.io.Serializable;
import java.util.List;

/**
 * VAST
 * 
 **/

public class VastAd implements Serializable {
	
	/**
	 * Written only by VastAdBuilder, because the constructor is package-private.
	 */
	String id;
	
	String title;
	
	List<AdWrapper> wrappers;
	
	List<AdSequenceGroup> sequences;
	
	/** 概览
	 * Vast -> id / title / adservingId / pricing / impression / ad 
	 * -> id / impression / wrapper|inline
	 * -> wrapper -> adservingId / VASTAdTagURI / category
	 * -> inline -> title / description / advertiser / category / error / creative
	 * -> creative -> adId / id
	 * -> linear | nonlinear | companionAd | universalAdId
	 * -> linear -> duration / adParameters / skipOffset / trackingEvents
	 * -> nonlinear -> height / width / minSuggestedDuration / apiFramework / adParameter / staticresource / htmlresource / iframeresource / nonlinearclickthrough / nonlinearclicktracking
	 * -> companionAd -> height / width / apiFramework / staticresource / htmlresource / iframeresource / companionclickthrough / companionclicktracking
	 * */
	
	List<String> impressionUrls;
	
	VastAd() {
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Returns the stored list, which may be null if the builder never set it.
	 */
	public List<AdWrapper> getWrappers() {
		return wrappers;
	}

	public List<AdSequenceGroup> getSequences() {
		return sequences;
	}

	/**
	 * The list is stored by reference, not copied.
	 */
	public List<String> getImpressionUrls() {
		return impressionUrls;
	}
	
}
