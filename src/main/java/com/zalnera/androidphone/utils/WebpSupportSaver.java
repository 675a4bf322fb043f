/*
 * Runnable that checks WebP support and saves the answer as the "webp_support" boolean in the
 * private "webp" preferences.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnera.android.util.LogUtils;

final class WebpSupportSaver implements Runnable {
	final Context context;

	WebpSupportSaver(Context context) {
		this.context = context;
	}

	public void run() {
		SharedPreferences.Editor editor = this.context
				.getSharedPreferences("webp", 0).edit();
		if (WebpUtils.isWebpSupported(context)) {
			editor.putBoolean("webp_support", true);
			LogUtils.error("webp:true");
		} else {
			editor.putBoolean("webp_support", false);
			LogUtils.error("webp:false");
		}
		// commit writes synchronously on whichever thread runs this; detectWebpAsync runs it on a
		// new thread.
		editor.commit();
	}
}
