/*
 * Splits a callback URL into decoded key/value strings.
 */
package com.zalnera.androidphone.ui.share.oauth;

import android.os.Bundle;

import java.net.URLDecoder;

/**
 * 解析 OAuth 回调地址里的参数：查询串（?）和片段（#）里的 key=value 都放进 Bundle。
 */
public class UrlParams {

	public static Bundle parseUrl(String url) {
		Bundle bundle = new Bundle();
		if (url == null) {
			return bundle;
		}
		// Parsing starts after the first '?', or after the first '#' when there is no '?'. With
		// neither, the Bundle stays empty.
		int start = url.indexOf('?');
		if (start < 0) {
			start = url.indexOf('#');
		}
		if (start < 0) {
			return bundle;
		}
		// A later '#' acts as a separator too: "cb?code=ab#state=1" yields code "ab" and state
		// "1".
		String query = url.substring(start + 1).replace('#', '&');
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			// Pairs without '=' or with an empty key are skipped. A repeated key keeps its last
			// value.
			if (eq <= 0) {
				continue;
			}
			try {
				bundle.putString(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			} catch (Exception e) {
				bundle.putString(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return bundle;
	}
}
