/*
 * Parses and edits the query part of URL strings by plain splitting on '?', '&' and '='. getQuery
 * and matchesParam are the building blocks: hasQueryParam tests each '&' segment with
 * matchesParam, and removePltParam calls hasQueryParam first and then rebuilds the query without
 * the matching segments. Errors are logged and turned into a null, empty or false result instead
 * of being thrown.
 */
package com.zalnera.androidphone.utils;

import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;

import java.net.URLDecoder;

/**
 * URL utilities to manipulate URLs.
 */
public class UrlUtils {

	/**
	 * Returns the text after the first '?', or null when the URL is empty or has no '?'; "a?"
	 * gives an empty string.
	 */
	public static String getQuery(String url) {
		try {
			if (!TextUtils.isEmpty(url)) {
				int indexOf = url.trim().indexOf("?");
				if (indexOf != -1) {
					return url.substring(indexOf + 1);
				}
			}
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
		return null;
	}

	/**
	 * Only segments with exactly one '=' and a non-empty value count, and the name match is
	 * case-sensitive, so "x=" and "x=1=2" are skipped. The first match is URL-decoded as UTF-8; no
	 * match gives "".
	 */
	public static String getQueryParam(String url, String queryName) {
		try {
			if (TextUtils.isEmpty(url) || TextUtils.isEmpty(queryName)) {
				return "";
			}

			int indexOf = url.indexOf("?");
			if (indexOf == -1) {
				return "";
			}

			String query = url.substring(indexOf + 1);
			if (TextUtils.isEmpty(query)) {
				return "";
			}

			String[] queries = query.split("&");
			for (String paramvalues : queries) {
				if (!TextUtils.isEmpty(paramvalues)) {
					String[] paramvalue = paramvalues.split("=");
					if (paramvalue.length == 2 && !TextUtils.isEmpty(paramvalue[1])) {
						if (queryName.equals(paramvalue[0])) {
							return URLDecoder.decode(paramvalue[1], "UTF-8");
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
		return "";
	}

	/**
	 * True when any '&' segment of the query passes matchesParam, which compares both name and
	 * value without regard to case.
	 */
	public static boolean hasQueryParam(String url, String queryName, String queryValue) {
		boolean hasQueryParam = false;
		try {
			String query = getQuery(url);
			if (!TextUtils.isEmpty(query)) {
				String[] queries = query.split("&");
				for (int i = 0; i < queries.length; i++) {
					if (matchesParam(queries[i], queryName, queryValue)) {
						hasQueryParam = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
		return hasQueryParam;
	}
	
	/**
	 * Drops every plt=app segment and rejoins the rest: "page?a=1&plt=app&b=2" becomes
	 * "page?a=1&b=2", and "page?plt=app" becomes "page". A URL without such a segment comes back
	 * unchanged.
	 */
	public static String removePltParam(String url) {
		boolean hasQueryParam = hasQueryParam(url, "plt", "app");
		if (hasQueryParam) {
			String newUrl = "";
			try {
				int indexOf = url.trim().indexOf("?");
				if (indexOf != -1) {
					newUrl = url.substring(0, indexOf + 1);
					String query = url.substring(indexOf + 1);
					if (!TextUtils.isEmpty(query)) {
						String[] queries = query.split("&");
						for (int i = 0; i < queries.length; i++) {
							if (!matchesParam(queries[i], "plt", "app")) {
								if (newUrl.endsWith("?")) {
									newUrl += queries[i];
								} else {
									newUrl = newUrl + "&" + queries[i];
								}
							}
						}
					}
					// Removes the '?' left behind when every segment was dropped.
					if (!TextUtils.isEmpty(newUrl) && newUrl.endsWith("?")) {
						newUrl = newUrl.substring(0, newUrl.length() - 1);
					}
					LogUtils.debug("vivi_shareurl:" + newUrl);
				}
			} catch (Exception e) {
				LogUtils.error("" + e);
			}
			return newUrl;
		} else {
			return url;
		}
	}

	/**
	 * Checks one "name" or "name=value" segment. A bare "plt", or "plt=", which split reduces to
	 * one part, matches only an empty queryValue; a present value is URL-decoded before comparing.
	 * Segments with more than one '=' never match.
	 */
	public static boolean matchesParam(String queryAndValue, String queryName, String queryValue) {
		try {
			if (TextUtils.isEmpty(queryAndValue) || TextUtils.isEmpty(queryName)) {
				return false;
			}
			
			String[] paramAndValue = queryAndValue.split("=");
			// matches:
			//     plt 
			//     plt=app
			if (paramAndValue != null) {
				if (paramAndValue.length == 1) {
					if (paramAndValue[0].equalsIgnoreCase(queryName) && TextUtils.isEmpty(queryValue)) {
						return true;
					}
				} else if (paramAndValue.length == 2) {
					if (paramAndValue[0].equalsIgnoreCase(queryName) && 
							URLDecoder.decode(paramAndValue[1]).equalsIgnoreCase(queryValue)) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
		return false;
	}

	/**
	 * Returns everything before the first '?', the whole URL when there is none, and "" for null
	 * or empty input.
	 */
	public static String stripQuery(String url) {
		String newUrl = "";
		if (TextUtils.isEmpty(url)) {
			return newUrl;
		} else {
			int indexOf = url.indexOf("?");
			if (indexOf != -1) {
				newUrl = url.substring(0, indexOf);
			} else {
				newUrl = url;
			}
		}
		return newUrl;
	}
}
