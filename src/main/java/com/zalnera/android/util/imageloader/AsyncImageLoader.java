/*
 * Downloads images on background threads, caches decoded bitmaps, and hands each result to every
 * AsyncImageView that asked for that URL. getBitmap returns a cached bitmap when there is one;
 * otherwise it records the view under the URL and queues the URL. startPendingDownloads then
 * starts one BitmapDownloaderRunnable thread per URL, up to MAX_LOADING_IMAGE at a time. Each
 * runnable ends in deliverResult, which decodes the result, caches it, notifies the views and
 * clears the URL's bookkeeping. imageCache, viewsByUrl, loadingUrls and pendingUrls are shared
 * static state, and all access to them goes through the single lock object.
 */
package com.zalnera.android.util.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zalnera.android.util.ImageFile;
import com.zalnera.android.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Stack;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 图片下载工具类
 */
public class AsyncImageLoader {

	/**
	 * Upper bound on loadingUrls, which equals the number of download threads in flight, since a
	 * URL enters loadingUrls only when its thread is started.
	 */
	private static int MAX_LOADING_IMAGE = 12;
	static LRUList imageCache = new LRUList(15);
	static Object lock = new Object();
	static HashMap<String, ArrayList<WeakReference<AsyncImageView>>> viewsByUrl = new HashMap<String, ArrayList<WeakReference<AsyncImageView>>>();
	static HashSet<String> loadingUrls = new HashSet<String>();
	/**
	 * A stack, so pop takes the most recently pushed URL and the newest request downloads first.
	 */
	private static Stack<String> pendingUrls = new Stack<String>();


	/**
	 * preset the inSampleSize value for decodeFile function
	 */
	static Bitmap decodeFile(String path) {
		// If decoding yields null, the file at path is deleted so an undecodable file does not
		// stay on disk; an OutOfMemoryError is logged and null is returned.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1; // 1, 2,4,6,8
		Bitmap bm = null;
		try {
			bm = BitmapFactory.decodeFile(path, options);
			if (bm == null) {
				try {
					LogUtils.debug("path:" + path);
					File file = new File(path);
					file.delete();
				} catch (Exception e) {
					LogUtils.error(e.toString(), e);
				}
			}
		} catch (OutOfMemoryError e) {
			LogUtils.error(path, e);
			System.gc();
		}
		return bm;
	}

	
	/**
	 * Returns null both when the URL has no entry and when the entry's SoftReference has already
	 * been cleared by the garbage collector.
	 */
	private static Bitmap getCachedBitmap(String url) {
		synchronized (lock) {
			LRUList.LRUImage image = imageCache.get(url);
			if (image != null) {
				SoftReference<Bitmap> sref = image.bitmap;
				if (sref != null && sref.get() != null) {
					return sref.get();
				}
			}
		}
		return null;
	}

	static Bitmap decodeByteArray(byte[] data, String url) {
		Bitmap bm = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		try {
			options.inSampleSize = 1; // 1, 2,4,6,8
			bm = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (OutOfMemoryError e) {
			LogUtils.error("url:" + url, e);
			System.gc();
		}
		return bm;
	}

	public static void clear() {
		synchronized (lock) {
			loadingUrls.clear();// 正在下载的urls
			pendingUrls.clear();// 等待下载的urls
			viewsByUrl.clear();
			imageCache.clear();
		}
	}

	/**
	 * Each loop pops one URL even when it is empty and skipped; only non-empty URLs count toward
	 * the limit. Example: 11 loading and 3 pending starts exactly one thread.
	 */
	static void startPendingDownloads() {
		synchronized (lock) {
			while (loadingUrls.size() < MAX_LOADING_IMAGE && !pendingUrls.isEmpty()) {
				String url = null;
				try {
					url = pendingUrls.pop(); // 获得要下载的url
				} catch (Exception e) {
					LogUtils.error(e.toString(), e);
				}
				if (!TextUtils.isEmpty(url)) {
					loadingUrls.add(url);
					new Thread(new BitmapDownloaderRunnable(url)).start();
				}
			}
		}
	}

	/**
	 * A cache miss always returns null; the bitmap reaches the view later through onImageLoaded,
	 * called from deliverResult.
	 */
	public static Bitmap getBitmap(String uri, AsyncImageView view) {
		if (TextUtils.isEmpty(uri)) return null;
		Bitmap b = getCachedBitmap(uri);
		if (b != null) {
			return b;
		}
		synchronized (lock) {
			ArrayList<WeakReference<AsyncImageView>> list = viewsByUrl.get(uri);
			if (list != null) {
				// The URL is already requested but not yet downloading, so it is moved to the top
				// of the stack. Example: pending [b, a] with a on top, then b is requested again:
				// the stack becomes [a, b] and b pops next.
				if (!loadingUrls.contains(uri)) {
					pendingUrls.remove(uri);
					pendingUrls.push(uri);
				}
				// A URL already downloading only gains another waiting view, and deliverResult
				// notifies that view with the others.
				list.add(new WeakReference<AsyncImageView>(view));
			} else {
				pendingUrls.push(uri);
				list = new ArrayList<WeakReference<AsyncImageView>>();
				list.add(new WeakReference<AsyncImageView>(view));
				viewsByUrl.put(uri, list);
			}
		}

		startPendingDownloads();
		return b;

	}

	/**
	 * The Runnable that downloads the bitmap when we have a bitmap missing.
	 */
	static class BitmapDownloaderRunnable implements Runnable {
		private String url;
		private byte[] data;
		private String localPath;

		public BitmapDownloaderRunnable(String url) {
			this.url = url;
		}

		/**
		 * Runs from run's finally block, so it executes on every path out of run, including early
		 * returns and exceptions. It then frees the URL's slot and starts the next pending
		 * download.
		 */
		protected void deliverResult() {
			synchronized (lock) {
				try {
					// 本地文件路径或下载数据不为空时才解码
					if (localPath != null || data != null) {
						ArrayList<WeakReference<AsyncImageView>> list = viewsByUrl.get(this.url);
						// Decoding happens only while at least one view is registered, and it
						// happens under lock.
						if (list != null && !list.isEmpty()) {

							Iterator<WeakReference<AsyncImageView>> viewIterator = list.iterator();

							Bitmap bitmap = null;
							if (localPath != null) {
								bitmap = decodeFile(localPath);
							} else if (data != null) {
								bitmap = decodeByteArray(data, this.url);
							}

							// 下载图片不为空添加到缓存
							if (bitmap != null) {
								imageCache.add(new LRUList.LRUImage(this.url, new SoftReference<Bitmap>(bitmap)));

								// 循环遍历回调加载完成
								while (viewIterator.hasNext()) {
									WeakReference<AsyncImageView> asyncImageViewRef = viewIterator.next();
									if (asyncImageViewRef == null || asyncImageViewRef.get() == null)
										continue;
									asyncImageViewRef.get().onImageLoaded(this.url, bitmap);
								}
							}
						}
					}

				} catch (Exception e) {
					LogUtils.error(e.toString(), e);
				} finally {
					// Removing the URL in finally ensures that a later getBitmap for it queues a
					// fresh download, even when decoding failed and no view was notified.
					viewsByUrl.remove(this.url);
					loadingUrls.remove(this.url);
				}

			}
			// Called outside the synchronized block; startPendingDownloads takes lock itself.
			startPendingDownloads(); // 下载下一个
		}

		@Override
		public void run() {
			try {
				try {
					if (TextUtils.isEmpty(url))
						return;
					try {
						// A non-empty local path means the image is already on disk; no HTTP
						// request is made, and deliverResult decodes the file.
						String path = ImageFile.getPathFromLocal(url);// 尝试获得本地的图片
						if (!TextUtils.isEmpty(path)) {
							localPath = path;
							return;
						}
					} catch (Exception e) {
						LogUtils.error(this.url,e);
					}

					HttpClient httpClient = new DefaultHttpClient();
					HttpResponse resp = httpClient.execute(new HttpGet(url));
					final int statusCode = resp.getStatusLine().getStatusCode();
					// On a non-200 status, localPath and data are both null, so deliverResult only
					// clears the URL's bookkeeping.
					if (statusCode != HttpStatus.SC_OK) {
						LogUtils.error("Error " + statusCode + " while retrieving bitmap from " + url);
						return;
					}
					// 创建下载文件
					localPath = ImageFile.createLocalFile(url);

					final HttpEntity entity = resp.getEntity();
					if (entity != null) {
						InputStream inputStream = null;
						OutputStream outputStream = null;
						try {
							inputStream = entity.getContent();

							if (entity.getContentEncoding() != null
									&& entity.getContentEncoding().getValue() != null
									&& entity.getContentEncoding().getValue().toLowerCase()
											.contains("gzip")) {
								LogUtils.info(entity.getContentEncoding().getValue()+ ":"+ url);
								inputStream = new GZIPInputStream(inputStream);
							}

							ByteArrayOutputStream baos = null;
							// With no local file path, the body is buffered in memory and
							// delivered through data instead of a file.
							if (TextUtils.isEmpty(localPath)) {
								baos = new ByteArrayOutputStream();
								outputStream = new BufferedOutputStream(baos, 4096);
							} else {
								outputStream = new FileOutputStream(localPath);// 文件下载
							}

							final byte[] b = new byte[1024];
							int read;
							while ((read = inputStream.read(b)) != -1) {
								outputStream.write(b, 0, read);
							}
							outputStream.flush();
							if (baos != null) {
								data = baos.toByteArray();
							}
						} finally {
							if (inputStream != null) {
								inputStream.close();
							}
							if (outputStream != null) {
								outputStream.close();
							}
							entity.consumeContent();
						}
					}
				} finally {
					// If the copy throws after localPath is set, deliverResult still tries to
					// decode that file, and decodeFile deletes it when it does not decode.
					deliverResult();
				}
			} catch (Exception e) {
				LogUtils.error("Error while retrieving bitmap from " + url, e);
			}
		}
	}
}
