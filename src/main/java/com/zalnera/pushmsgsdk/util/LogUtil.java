/*
 * Wraps android.util.Log at debug and error level; a null message is logged as the text "null".
 */
package com.zalnera.pushmsgsdk.util;

import android.util.Log;

public class LogUtil {

	public static void d(String tag, String msg) {
		Log.d(tag, msg == null ? "null" : msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg == null ? "null" : msg);
	}
}
