/*
 * Fetches and encodes bitmaps for WeChat share thumbnails. downloadBitmap turns a url into a
 * Bitmap or null, and the two compress methods encode a Bitmap as lossless PNG bytes, recycling it
 * afterwards when asked.
 */
package com.zalnera.androidphone.ui.share.weixin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalnera.android.network.UnicomHttpUtil;
import com.zalnera.androidphone.nubia.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {

	/**
	 * Returns null on any failure: a malformed or null url, a non-200 status, an exception, or
	 * data BitmapFactory cannot decode. Reads time out after 6 seconds.
	 */
	protected static Bitmap downloadBitmap(String imageUrl) {
		Bitmap bmp =  null;
		URL url = null;
		InputStream is = null;
		try {
			// throws for a malformed address before any connection is made
			url= new URL(imageUrl);
			HttpURLConnection conn = null;
			conn =  (HttpURLConnection) UnicomHttpUtil.getConntion(imageUrl, null);
			conn.setRequestMethod("GET");
			conn.setReadTimeout(6 * 1000);
			if (conn.getResponseCode() == 200) {
				is = conn.getInputStream();
				bmp = BitmapFactory.decodeStream(is);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();

			} catch (Exception e) {

			}
		}

		return bmp;
	}
	
	public static byte[] compressBitmap(Context context ,Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 设置默认
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.icon); 
		}

		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		// Recycling comes after compress has read the pixels; the caller must not use the bitmap
		// afterwards.
		if (recycle) {
			bitmap.recycle();
		}

		byte[] result = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Same encoding with no fallback, so the bitmap must not be null.
	 */
	public static byte[] compressBitmapBytes(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
	
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		if (recycle) {
			bitmap.recycle();
		}

		byte[] result = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
