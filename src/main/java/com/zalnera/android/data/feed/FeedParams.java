/*
 * Holds the values for a feed request. The package-private constructor and fields let same-package
 * code such as FeedParamsBuilder set them, and no setter shown writes vid or feedIds.
 */
package com.zalnera.android.data.feed;

public class FeedParams {
	String refId;
	private String vid;
	private String feedIds;
	String urlSuffix;
	/**
	 * Defaults to five, kept as a string for the query map.
	 */
	private String pageSize = "5";
	private String from = "aph";
	String version;

	FeedParams() {
	}

	public String getRefId() {
		return refId;
	}

	public String getVid() {
		return vid;
	}

	public String getFeedIds() {
		return feedIds;
	}

	public String getUrlSuffix() {
		return urlSuffix;
	}

	public String getPageSize() {
		return pageSize;
	}

	public String getVersion() {
		return version;
	}
}
