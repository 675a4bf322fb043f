/*
 * Wraps Android Log.e and Log.d behind the static enabled flag, which starts false. While the flag
 * is false nothing is logged and each method returns 0.
 */
package com.zalnera.android.data.common;

import android.util.Log;

/**
 *
 * 打印LOG工具类
 */
@Deprecated
public class DebugLog {

	public static boolean enabled = false;

	public static int error(String tag, String message) {
		int ret = 0;
		if (enabled)
			ret = Log.e(tag, message);
		return ret;
	}

	public static int debug(String tag, String message) {
		int ret = 0;
		if (enabled)
			ret = Log.d(tag, message);
		return ret;
	}
}
