/*
 * Builds a new header map that holds Authorization as tk=<token> only when the token is non-empty;
 * otherwise the map is empty.
 */
package com.zalnera.android.data.feed;

import com.zalnera.android.util.Maps;
import com.zalnera.android.util.Strings;

import java.util.Map;

public class AuthHeaders {
	public static Map<String, String> buildAuthHeaders(String feedToken) {
		Map<String, String> headers = Maps.newHashMap();
		if (!Strings.isNullOrEmpty(feedToken)) {
			headers.put("Authorization", "tk="+feedToken);
		}
		return headers;
	}
}
