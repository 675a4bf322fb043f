/*
 * Starts an asynchronous feed request. fetchFeedByRef builds FeedParams, fetchFeed fills the URL
 * template and the query map through FeedRequestBase, and HttpGeter hands the response to a
 * FeedResponseListener that reports back to the caller.
 */
package com.zalnera.android.data.feed;

import android.content.Context;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.util.HttpGeter;
import com.zalnera.android.util.PreConditions;

import java.util.Map;

public class FeedFetcher extends FeedRequestBase {
	public final Context context;

	/**
	 * buildUrl replaces the two braced placeholders with the ref id and the URL suffix.
	 */
	private String url = "http://apicdn.sc.videoservice.example/sc/v1/ref/{refid}/feed/{feedid}";

	public FeedFetcher(Context context) {
		this.context = context;
	}

	public void fetchFeed(FeedParams feedParams, final FeedCallback callback) {
		try {
			PreConditions.checkNotNull(feedParams);
			PreConditions.checkNotNull(callback);
			String requestUrl = buildUrl(feedParams, url);
			Map<String, String> params = buildParams(feedParams);
			new HttpGeter().get(requestUrl, params, new FeedResponseListener(this,callback));
		} catch (Exception e) {
			if (e != null && callback != null)
				callback.onFailure(e);
		}
	}

	public void fetchFeedByRef(String ref_id, String vid, final FeedCallback callback) {
		// The vid is passed as the URL suffix, not as the vid query parameter.
		fetchFeed(new FeedParamsBuilder().refId(ref_id).urlSuffix(vid).version(DataCommon.getVersionName(context)).build(), callback);
	}

}
