/*
 * Turns FeedParams into a request URL and a query-parameter map for subclasses such as
 * FeedFetcher.
 */
package com.zalnera.android.data.feed;

import com.zalnera.android.util.Maps;
import com.zalnera.android.util.Strings;

import java.util.Map;

public class FeedRequestBase {

	protected final String baseUrl	="";
	

	protected String buildUrl(FeedParams feedParams, String url) {
		if (feedParams==null || Strings.isNullOrEmpty(url)) {
			return url;
		}
		// The regex matches the first braced token, the text after it and the next braced token.
		// With ref 12 and suffix 34, .../ref/{refid}/feed/{feedid} becomes .../ref/12/feed/34, and
		// a null ref or suffix is inserted as the text null.
		url = url.replaceAll("([{].*?[}])(.*?)([{].*?[}])", feedParams.getRefId()+"$2"+feedParams.getUrlSuffix());
		return url;
	}

	protected Map<String, String> buildParams(FeedParams feedParams) {
		Map<String, String> params = Maps.newHashMap();
		String refId=feedParams.getRefId();
		// Each key is added only when its value is non-null, so missing values are left out of the
		// query entirely.
		if (refId!=null) {
			params.put("refid", refId);
		}
		String vid = feedParams.getVid();
		if (vid!=null) {
			params.put("vid", vid);
		}
		String feedIds = feedParams.getFeedIds();
		if (feedIds!=null) {
			params.put("feedids", feedIds);
		}
		String pageSize = feedParams.getPageSize();
		if (pageSize!=null) {
			params.put("pagesize", pageSize);
		} 
		// from is written as the fixed value aph whenever pageSize is set, whatever the from field
		// holds.
		if (feedParams.getPageSize()!=null) {
			params.put("from", "aph");
		}
		String version = feedParams.getVersion();
		if (version!=null) {
			params.put("version", version);
		}
		return params;
	}
}
