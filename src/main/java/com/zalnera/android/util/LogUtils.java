/*
 * Wraps android.util.Log so each message gets a tag naming the calling class, method and line, and
 * drops messages below a global threshold. Each public method compares its Log priority with
 * LOG_LEVEL and builds the tag from the stack only when the message will be written. Error
 * messages also go to AppLogManager, whatever the threshold.
 */
package com.zalnera.android.util;

import android.util.Log;

import com.zalnera.android.data.AppLogManager;

import java.text.SimpleDateFormat;

public class LogUtils {
	/**
	 * Messages whose Log priority is below this value are dropped. Log.VERBOSE is 2, so 1 lets
	 * every level through, while Log.ERROR would keep only errors.
	 */
	public static int LOG_LEVEL = 1;
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * Please do not call this method directly, otherwise the call
	 * hierarchy(ie:{@link LogException} shouldn't appear in stack trace will be
	 * changed
	 */
	private static String getCallerTag() {
		// Returned unchanged when the stack is too short or reading it fails.
		String callerTag = "***";
		try {
			StackTraceElement[] stackTraceElements = new LogException()
					.getStackTrace();
			if (stackTraceElements != null && stackTraceElements.length > 2) {
				StackTraceElement stackTraceElement = stackTraceElements[2];
				String className = stackTraceElement.getClassName();
				int dotIndex = className.lastIndexOf(".");
				callerTag = (dotIndex > 0 ? className.substring(dotIndex + 1)
						: className)
						+ "_"
						+ stackTraceElement.getMethodName()
						+ "_"
						+ stackTraceElement.getLineNumber();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return callerTag;
	}

	public static void debug(String msg) {
		if (Log.DEBUG >= LOG_LEVEL) {
			Log.d(getCallerTag(), msg);
		}
	}

	public static void error(String msg) {
		if (Log.ERROR >= LOG_LEVEL) {
			Log.e(getCallerTag(), msg);
		}
		// Runs regardless of LOG_LEVEL, so error text reaches the app log even when Logcat output
		// is filtered.
		AppLogManager.getInstance().log(8, msg);
	}

	public static void error(String msg, Throwable tr) {
		if (Log.ERROR >= LOG_LEVEL) {
			Log.e(getCallerTag(), msg, tr);
		}
		// The throwable is added through its toString, so the app log gets its class and message
		// but no stack trace.
		AppLogManager.getInstance().log(8, msg + ", throws: " + tr);
	}

	public static void info(String msg) {
		if (Log.INFO >= LOG_LEVEL) {
			Log.i(getCallerTag(), msg);
		}
	}

	public static void verbose(String msg) {
		if (Log.VERBOSE >= LOG_LEVEL) {
			Log.v(getCallerTag(), msg);
		}
	}

	public static void warn(String msg) {
		if (Log.WARN >= LOG_LEVEL) {
			Log.w(getCallerTag(), msg);
		}
	}

	/**
	 * Created only to capture a stack trace and never thrown.
	 */
	static class LogException extends Exception {

	}
}
