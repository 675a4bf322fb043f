/*
 * Fluent builder that writes straight into a single FeedParams; build returns that same instance,
 * so later builder calls still change it.
 */
package com.zalnera.android.data.feed;

public class FeedParamsBuilder {
	private FeedParams params = new FeedParams();

	public FeedParams build() {
		return params;
	}

	public FeedParamsBuilder refId(String refId) {
		params.refId = refId;
		return this;
	}

	/**
	 * 直接拼到URL上的后缀
	 */
	public FeedParamsBuilder urlSuffix(String suffix) {
		params.urlSuffix = suffix;
		return this;
	}

	public FeedParamsBuilder version(String version) {
		params.version = version;
		return this;
	}
}
