/*
 * Keeps the activity and WebView it is built with, as the object that page scripts reach under
 * INJECTED_NAME.
 */
package com.zalnera.androidphone.web.component;

import android.app.Activity;
import android.webkit.WebView;

/**
 * 播放器js回调接口，以 "external" 的名字注入网页。
 */
public class JsExternal {
	public static final String INJECTED_NAME = "external";
	Activity mContext = null;
	WebView mWebView = null;

	public JsExternal(Activity context, WebView view) {
		mContext = context;
		mWebView = view;
	}
}
