/*
 * Public entry point that forwards each call to a fresh SignedQueryBuilder bound to the stored
 * endpoint, so no builder state carries over between calls.
 */
package com.zalnera.query;

import java.util.Map;

public class RequestBuilder {
	private final Endpoint endpoint;

	public RequestBuilder(Endpoint ep) {
		endpoint = ep;
	}
	
	private BaseQueryBuilder createBuilder() {
		return new SignedQueryBuilder(endpoint); 
	}
	public QueryRequest buildRequest(Map.Entry<String, String>[] params, Map.Entry<String, String>[] extra, boolean gzip, Object... args) {		
		return createBuilder().buildRequest(params, extra, gzip, args);
	}

	public String buildUrl(Map.Entry<String, String>[] params, Map.Entry<String, String>[] extra, Object... args) {
		return createBuilder().buildUrl(params, extra, args);
	}
}
