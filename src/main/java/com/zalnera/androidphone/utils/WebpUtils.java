/*
 * Decides whether the device decodes WebP by reading the size of a bundled drawable, either at
 * once on the caller's thread or on a background thread that stores the answer in preferences.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.nubia.R;

public class WebpUtils {
	public static boolean isWebpSupported(Context context) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Only the bounds are decoded, so no bitmap is allocated; a failed decode leaves
			// outWidth and outHeight at -1.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(context.getResources(), R.drawable.webp_check, options);
			int webpWidth = options.outWidth;
			int webpHeight = options.outHeight;
			
			LogUtils.error("webp_width:" + webpWidth + ",height:" + webpHeight);
			// Support needs a 1x1 result and SDK 14 or later; any other size, an older SDK or an
			// exception gives false.
			if (webpWidth == 1 && webpHeight == 1 && Build.VERSION.SDK_INT >= 14) {
				return true;
			}
		} catch (Exception e) {
			LogUtils.error("" + e);
		}
		return false;
	}

	/**
	 * Returns at once; WebpSupportSaver writes the result later on the new thread.
	 */
	public static void detectWebpAsync(Context context) {
		Thread thread = new Thread(new WebpSupportSaver(context));
		thread.start();
	}
}
