/*
 * Holds the three values appended to the block-list URL.
 */
package com.zalnera.androidphone.danmu;

public class DanmuQuery {
	
	public String from;
	public String version;
	public String token;
	
	/**
	 * e.g. from aph, version 1.2 and token t give ?from=aph&version=1.2&tk=t.
	 */
	public String toQueryString() {
		return "?from=" + from + "&version=" + version + "&tk=" + token;
	}
}
