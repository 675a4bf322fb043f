/*
 * Fixed set of reporting destinations, each pairing a base URL with a key string and a connection
 * mode. The key is turned into bytes once at construction, SignedQueryBuilder mixes those bytes
 * into the payload, and the URL is the request target.
 */
package com.zalnera.query;

import java.io.UnsupportedEncodingException;

public enum Endpoint {
	AndroidApp("http://ios.reporting.example/1.html?", "<android-app-key>", ConnectionMode.Normal),
	AndroidShortVideoApp("http://tv.reporting.example/1.html?", "<short-video-key>", ConnectionMode.Normal),
	/**
	 * This URL holds a %s placeholder, so callers must pass args for String.format to fill it.
	 */
	ZalneraVAS("http://vas.reporting.example/%s/1.html?", "<vas-key>", ConnectionMode.Normal),
	Box("http://box.reporting.example/1.html?", "<box-key>", ConnectionMode.Normal),
	LivePlatform("http://pl.reporting.example/1.html?", "<live-platform-key>", ConnectionMode.Normal),
	CloudPlay("http://cloud.reporting.example/1.html?", "<cloud-play-key>", ConnectionMode.Normal),
	ATN_AndroidApp("http://app.partner.example/1.html?", "<partner-app-key>", ConnectionMode.Normal),
	UserAction("http://action.reporting.example/appevent/1.html?", "<user-action-key>", ConnectionMode.Normal);

	private final String url;
	private final ConnectionMode mode;

	private final String key;
	private final byte[] keyBytes;

	Endpoint(String urlStr, String keyStr, ConnectionMode connMode) {
		url = urlStr;
		mode = connMode;
		key = keyStr;
		byte[] rawBytes;
		try {
			// ISO-8859-1 gives one byte for each char up to U+00FF.
			rawBytes = keyStr.getBytes("ISO-8859-1"); //$NON-NLS-1$
		} catch(UnsupportedEncodingException ex) {
			// Should not happen.
			rawBytes = keyStr.getBytes();
		}
		keyBytes = rawBytes;
	}

	public String getUrl() {
		return url;
	}

	
	public byte[] getKeyBytes() {
		return keyBytes;
	}
}
