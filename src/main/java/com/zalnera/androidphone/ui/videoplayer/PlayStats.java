/*
 * Extracts playback timing and error details from an error message formatted as a URI query
 * string. Each field is one named query parameter.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.net.Uri;

public class PlayStats {
	String detailCost;
	String playCost;
	String errorCode;
	String responseCode;
	String xCache;
	String contentLength;
	String reqUri;
	private String reqDomain;

	/**
	 * A null message leaves every field null; a parameter missing from the query also yields null,
	 * for example errorcode=461 alone sets only errorCode to "461".
	 */
	public PlayStats(String errorMessage) {
		if (errorMessage != null) {
			Uri uri = Uri.parse(errorMessage);
			detailCost = uri.getQueryParameter("detailcost");
			playCost = uri.getQueryParameter("playcost");
			errorCode = uri.getQueryParameter("errorcode");
			responseCode = uri.getQueryParameter("resonsecode");
			reqDomain = uri.getQueryParameter("reqdomain");
			reqUri = uri.getQueryParameter("requri");
			xCache = uri.getQueryParameter("xcache");
			contentLength = uri.getQueryParameter("contentlength");
		}
	}
	
	public String getErrorCode(){
		return errorCode;
	}

	public String getReqDomain(){
		return reqDomain;
	}
}
