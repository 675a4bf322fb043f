/*
 * Keeps widget images as files in one folder, one file per image URL, named by the URL-encoded
 * URL. getCachedImageUri and saveImage derive the same file from a URL, so an image saved once is
 * found again by its URL. downloadImage fetches the bytes over HTTP, and trimCache keeps the
 * folder size bounded. Failures are logged or swallowed and come back as null or no action, never
 * as exceptions.
 */
package com.zalnera.androidphone.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.zalnera.android.network.UnicomHttpUtil;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.TreeSet;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class WidgetImageCache {
	
	private static final String cacheDir = DirectoryManager.IMAGE_DIR + "/widget_image/";
	
	public static Uri getCachedImageUri(String url, Context context) {
		if (url == null || context == null || !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return null;
		}
		try {
			// Encoding flattens the URL into one valid file name; for example, '/' becomes %2F, so
			// the file lands directly in cacheDir.
			url = URLEncoder.encode(url, "UTF-8");
			File cacheFile = new File(cacheDir + url);
			// A missing file means the image is not cached, and null is returned.
			if (cacheFile.exists()) {
				String path = cacheFile.getPath();
				File f = new File(path);
				return Uri.fromFile(f);
			}
		} catch (Exception e) {
			LogUtils.error(e.getMessage());
		}
		return null;
	}
	
	/**
	 * When more than 200 images are cached, deletes the oldest ones so that about 120 remain.
	 */
	public static void trimCache() {
		try {
			File cacheFolder = new File(cacheDir);
			if (cacheFolder.exists()) {
				File[] files = cacheFolder.listFiles();
				// Folders holding 200 or fewer files are left as they are.
				if (files == null || files.length <= 200) {
					return;
				}
				HashMap<Long, File> map = new HashMap<Long, File>();
				TreeSet<Long> set = new TreeSet<Long>();
				// Files are keyed by modification time; the TreeSet walks those times in ascending
				// order, so the oldest are deleted first.
				for (File file : files) {
					long time = file.lastModified();
					map.put(time, file);
					set.add(time);
				}
				int count = 0;
				for (Long time : set) {
					// Example: with 250 files the limit is 130, so deletion stops once count
					// passes 130.
					if (count++ > files.length - 120) {
						break;
					}
					File f = map.get(time);
					f.delete();
				}
			}
		} catch (Exception e) {

		}
	}
	
	

	public static void saveImage(String imageUrl, byte[] data, Context context) {
		if (TextUtils.isEmpty(imageUrl) || data == null || context == null || !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return;
		}
		File cacheFolder = new File(cacheDir);
		if (!cacheFolder.exists()) {
			// mkdirs also creates any missing parent folders.
			cacheFolder.mkdirs();
		}
		try {
			imageUrl = URLEncoder.encode(imageUrl, "UTF-8");
			File cacheFile = new File(cacheDir + imageUrl);
			// Any older copy is removed first, so the new bytes replace it completely.
			if (cacheFile.exists()) {
				cacheFile.delete();
			}
			cacheFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(cacheFile);
			fos.write(data);
			fos.flush();
			fos.close();

		} catch (Exception e) {
			LogUtils.error(e.getMessage());
		}
	}
	
	public static byte[] downloadImage(String imageUrl, Context context) {
		byte[] result = null;
		if (imageUrl == null || "".equals(imageUrl))
			return null;
		try {
			HttpGet httpRequest = UnicomHttpUtil.getHttpGet(imageUrl, context);// 创建HttpGet对象

			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpRequest);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream is = null;
				OutputStream os = null;
				try {
					is = entity.getContent();
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					// The whole image is collected in memory and returned as one array.
					os = new BufferedOutputStream(bos, 4096);
					byte[] buf = new byte[1024];
					int len;
					while ((len = is.read(buf)) != -1) {
						os.write(buf, 0, len);
					}
					// Flushing moves the buffered bytes into bos before toByteArray reads it.
					os.flush();
					return bos.toByteArray();
				} finally {
					if (is != null) {
						is.close();
					}
					if (os != null) {
						os.close();
					}
					entity.consumeContent();
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		// Still null here, so null means there was no entity or the request failed.
		return result;
	}
}
