/*
 * Holds an immutable pair of a target URL and a form body, both fixed in the constructor and only
 * read afterwards.
 */
package com.zalnera.query;

/**
 * A built report request: the URL to POST to and its form body (key=...&data=...).
 */
public class QueryRequest {
	private final String url;
	private final String postData;

	public QueryRequest(String url, String postData) {
		this.url = url;
		this.postData = postData;
	}

	public String getUrl() {
		return url;
	}

	public String getPostData() {
		return postData;
	}
}
