/*
 * Keeps a cache of ad material (images, videos, HTML) in one directory on external storage, plus
 * timestamp preferences for ad pacing and a periodic sync. The downloaders stream an HTTP response
 * into a ".tmp" file, check its length against Content-Length, and then rename it to the name
 * getMtrFileCacheName derives from the URL. The lookup methods derive that same name from the URL,
 * so this one function links writers and readers. downLoadFile(String) and loadImgFile claim the
 * temp name in a process-wide set, so two of them never write one URL's temp file at once. Bitmaps
 * are decoded with a sample size taken from byte length and screen area, and the size grows after
 * each OutOfMemoryError.
 */
package com.zalnera.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.zalnera.android.ad.AdRequest;
import com.zalnera.android.ad.AdSlotId;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.network.UnicomHttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.conn.ConnectTimeoutException;

public class AdUtils {

	/**
	 * Root of the cache. File names are joined to it by plain string concatenation; some lookups
	 * put a "/" between the two and others do not.
	 */
	private static String adDir = DirectoryManager.AD_DIR;
	/**
	 * Preference key for the last sync time, in epoch seconds. setLastIPDXSyncTime writes it and
	 * getLastIPDXSyncTime reads it.
	 */
	public static final String IPDXTIME = "ipdxtime";

	// Temp file names that a download in this process is currently writing.
	private static final Set<String> sActiveTempFiles = Collections
			.synchronizedSet(new HashSet<String>());

	/**
	 * Extensions that isSupportedExtension accepts, compared without case; for any other extension
	 * getVastAdMestrialFormat falls back to the MIME type.
	 */
	private static String[] mediaExtensions = { "mp4", "3gp", "flv", "jpg",
			"png", "jpeg", "html" };

	/**
	 * Returns the smallest i with i*i*maxSize >= length, because a sample size of i cuts the pixel
	 * count by about i squared. Example: maxSize 61440 and length 500000 give 61440 and then
	 * 245760 (both too small), then 552960, so the result is 3. A length of 0 or less gives 1.
	 */
	private static int computeSampleSize(long length, Context context) {

		int i = 1;
		long maxSize = getMaxSize(context);
		while (i * i * maxSize < length) {

			i++;
		}
		return i;
	}

	private static int getScreenArea(Context context) {

		return context.getResources().getDisplayMetrics().widthPixels
				* context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Retries the same bytes with a sample size one larger after each OutOfMemoryError until a
	 * decode returns. A null from BitmapFactory for unreadable data is returned as is and is not
	 * retried.
	 */
	private static Bitmap decodeBitmapSafely(Context context, byte[] bitmapBytes) {

		BitmapFactory.Options opts = new BitmapFactory.Options();
		int sampleSize = computeSampleSize(bitmapBytes.length, context);
		for (;;) {

			try {

				opts.inSampleSize = sampleSize;
				LogUtils.error("opts.inSampleSize=" + sampleSize);
				return BitmapFactory.decodeByteArray(bitmapBytes, 0,
						bitmapBytes.length, opts);

			} catch (OutOfMemoryError e) {

				LogUtils.error(e.toString(), e);
				// Asks for a collection before the smaller retry so that memory from the failed
				// attempt can be reused.
				System.gc();
				sampleSize++;

			}

		}

	}

	private static String getUrlExtension(String url) {

		String mSuffix = "";

		if (TextUtils.isEmpty(url)) {

			return mSuffix;

		}

		URI uri;

		try {

			uri = new URI(url);

			String path = uri.getPath();
			if (!TextUtils.isEmpty(path)) {

				// With no dot, lastIndexOf gives -1, so substring starts at 0 and the whole path
				// comes back, e.g. "/a/b". A dot only in a directory, as in "/v1.2/ad", gives
				// "2/ad".
				return path.substring(path.lastIndexOf(".") + 1, path.length());

			}

		} catch (URISyntaxException e) {

			LogUtils.error(e.getMessage());

		}
		return mSuffix;

	}

	/**
	 * Moves the file only when the source exists and the target does not, so an existing cached
	 * file is never replaced and the source stays where it is. true means both checks passed and
	 * renameTo was called.
	 */
	private static boolean renameFile(String origPath, String descPath) {

		boolean renameResult = false;
		File origFile = new File(origPath);
		File descFile = new File(descPath);
		if (origFile.exists() && !descFile.exists()) {

			origFile.renameTo(descFile);
			renameResult = true;

		}
		return renameResult;

	}

	/**
	 * The path is joined as dstPath + ".nomedia", so dstPath has to end in a separator for the
	 * file to land inside the directory. Android's media scanner skips directories holding such a
	 * file, which keeps cached ads out of galleries. An IOException is logged and swallowed.
	 */
	private static void createNoMediaFile(String dstPath) {

		File nomediaFile = new File(dstPath + ".nomedia");
		if (!nomediaFile.exists()) {

			try {

				nomediaFile.createNewFile();
				LogUtils.error("nomedia文件创建成功");
			} catch (IOException e) {

				LogUtils.error(e.toString(), e);
				LogUtils.error("nomedia文件创建失败");

			}

		} else {

			LogUtils.error(".nomedia文件存在");

		}

	}

	/**
	 * null or empty input gives false.
	 */
	private static boolean isSupportedExtension(String urlExt) {

		if (!TextUtils.isEmpty(urlExt)) {

			for (int i = 0; i < mediaExtensions.length; i++) {

				if (urlExt.equalsIgnoreCase(mediaExtensions[i])) {

					return true;

				}

			}

		}
		return false;

	}

	/**
	 * Checks only that the cache file for the URL exists; no sizes are compared, whatever the log
	 * text says. A null URL gives false.
	 */
	public static boolean compareLocalAdFromRemote(String imgUrl) {

		boolean existInSdcard = false;
		if (imgUrl != null) {

			String mtrName = AdUtils.getMtrFileCacheName(imgUrl);
			LogUtils.error("compareLocalAdFromRemote  adFilename:" + mtrName);
			File adFile = new File(adDir + mtrName);
			if (!adFile.exists()) {

				LogUtils.error("adtrace SD卡上不存在广告" + imgUrl);
				existInSdcard = false;
			} else {

				LogUtils.error("adtrace SD卡上存在广告,开始比较大小" + imgUrl);
				existInSdcard = true;

			}

		}

		return existInSdcard;

	}

	/**
	 * Makes the same existence check as compareLocalAdFromRemote and differs only in its logging.
	 */
	public static boolean compareLocalMp4AdFromRemote(String imgUrl) {

		boolean existInSdcard = false;
		if (imgUrl != null) {

			String mtrName = AdUtils.getMtrFileCacheName(imgUrl);
			LogUtils.error("compareLocalAdFromRemote  adFilename:" + mtrName);

			File adFile = new File(adDir + mtrName);
			if (!adFile.exists()) {

				LogUtils.error("adtrace SD卡上不存在广告" + imgUrl);
				existInSdcard = false;

			} else {

				existInSdcard = true;

			}

		}

		return existInSdcard;

	}

	/**
	 * Passes ssh 0, so the decoded image is never cropped.
	 */
	public static Bitmap createBitmap(Context context, String path, long length) {

		return createBitmap(context, path, length, 0f);

	}

	/**
	 * Decodes the file, lowering the sample size on OutOfMemoryError.
	 * 
	 * @param ssh
	 *            width/height ratio to crop the top of the image to; values
	 *            &lt;= 0 keep the decoded image as is
	 */
	public static Bitmap createBitmap(Context context, String path, long length,
			float ssh) {

		BitmapFactory.Options opts = new BitmapFactory.Options();
		int sampleSize = computeSampleSize(length, context);
		for (;;) {

			try {

				opts.inSampleSize = sampleSize;
				LogUtils.error("opts.inSampleSize=" + sampleSize);
				Bitmap tmp = BitmapFactory.decodeFile(path, opts);

				// With no crop ratio the decode result is returned directly, including null for an
				// undecodable file.
				if (ssh <= 0) return tmp;// default

				if (tmp == null) {

					return null;

				}
				// When the height already equals width/ssh after truncation, no crop is needed.
				if ((int) (tmp.getWidth() / ssh) == tmp.getHeight()) return tmp;

				// Example: width 720 and ssh 1.5 give 480. A 600-pixel-high image is cropped to
				// 720x480 from the top. A 400-pixel-high image keeps its full height, because the
				// smaller of the two heights is used.
				int base_height = (int) (tmp.getWidth() / ssh);
				Bitmap cropped = Bitmap.createBitmap(tmp, 0, 0, tmp.getWidth(),
						base_height < tmp.getHeight() ? base_height : tmp
								.getHeight());
				// Bitmap.createBitmap can return the source itself when the region covers it
				// unchanged, so tmp is recycled only when a new bitmap was made.
				if (cropped != tmp) {

					tmp.recycle();

				}
				return cropped;

			} catch (OutOfMemoryError e) {

				LogUtils.error(e.toString(), e);
				System.gc();
				sampleSize++;

			}

		}

	}

	/**
	 * Returns true when the directory path already exists or when external storage is mounted. A
	 * .nomedia file is made in both cases.
	 */
	public static boolean createNewAdFolder() {

		boolean exist = false;
		File adDirFile = new File(adDir);
		if (adDirFile.exists()) {// 判断是否存在文件夹

			if (adDirFile.isFile()) {

				adDirFile.delete();

			}

			createNoMediaFile(adDir);
			exist = true;

		} else if (existSdCard()) {// 判断sd卡是否存在

			// Creates missing parent directories too. The result reports only that the card was
			// mounted.
			adDirFile.mkdirs();
			createNoMediaFile(adDir);
			exist = true;

		} else {

			exist = false;

		}
		return exist;

	}

	/**
	 * Maps five MIME types to extensions. Any other type, or an empty one, gives "".
	 */
	private static String getExtensionFromMime(String mime) {

		String extension = "";
		if (TextUtils.isEmpty(mime)) return extension;

		if ("video/3gpp".equalsIgnoreCase(mime)) {

			extension = "3gp";

		} else if ("video/x-flv".equalsIgnoreCase(mime)) {

			extension = "flv";

		} else if ("video/mp4".equalsIgnoreCase(mime)) {

			extension = "mp4";

		} else if ("image/png".equalsIgnoreCase(mime)) {

			extension = "png";

		} else if ("image/jpeg".equalsIgnoreCase(mime)) {

			extension = "jpg";

		}
		return extension;

	}

	/**
	 * Writes straight to the given name, with no temp file and no length check. Returns without
	 * error when there is no card, the URL is invalid or the folder cannot be made. Any exception
	 * deletes the partial file and is rethrown as a bare Exception whose cause is only logged.
	 */
	public static void downLoadFile(String urlAddress, String imgFileName)
			throws Exception {

		if (existSdCard()) {

			LogUtils.error("SDCARD 存在");
			LogUtils.error("adtrace 下载文件:" + urlAddress);

			if (!URLUtil.isValidUrl(urlAddress)) { // 传入文件名不合法

				LogUtils.error("文件名不合法");
				return;

			}

			InputStream is = null;
			FileOutputStream outStream = null;
			try {

				HttpURLConnection urlConnection = (HttpURLConnection) UnicomHttpUtil
						.getConntion(urlAddress, null);
				urlConnection.setDoInput(true);
				urlConnection.setConnectTimeout(10000);
				urlConnection.setReadTimeout(15000);
				urlConnection.connect();
				is = urlConnection.getInputStream();
				byte[] b = new byte[1024];

				// The folder is prepared after the connection is open, so the early return below
				// still reaches the finally block, which closes the stream.
				boolean isCreateNewAdFolder = createNewAdFolder();
				if (isCreateNewAdFolder) {

					File imgFile = new File(adDir + imgFileName);
					imgFile.createNewFile();
					outStream = new FileOutputStream(imgFile);

				} else {

					LogUtils.error("adtrace 创建广告文件夹失败");
					return;

				}

				int len = 0;
				while ((len = is.read(b)) != -1) {

					if (outStream != null && isCreateNewAdFolder) {

						outStream.write(b, 0, len);

					}

				}

				if (outStream != null && isCreateNewAdFolder) {

					outStream.flush();

				}

				LogUtils.error("adtrace 广告文件下载成功" + urlAddress);

			} catch (Exception e) {

				removeAdFile(imgFileName);
				LogUtils.error(urlAddress, e);
				throw new Exception();

			} finally {

				if (is != null) {

					try {

						is.close();

					} catch (IOException e) {

						LogUtils.error(e.toString(), e);

					}

				}

				if (outStream != null) {

					try {

						outStream.close();

					} catch (IOException e) {

						LogUtils.error(e.toString(), e);

					}

				}

			}

		} else {

			LogUtils.error("SDCARD 不存在");

		}

	}

	/**
	 * Returns false without throwing when there is no card, the URL is invalid, the folder fails
	 * or another call holds the temp name. Returns true after the rename step. Throws on network
	 * errors, a length mismatch or an empty body.
	 */
	public static boolean downLoadFile(String urlAddress) throws Exception {

		boolean downloadStatus = false;

		if (!existSdCard()) {

			LogUtils.error("adtrace SDCARD 不存在");
			return downloadStatus; // SD卡不存在

		}
		LogUtils.error("adtrace SDCARD 存在 下载文件:" + urlAddress);

		if (!URLUtil.isValidUrl(urlAddress)) { // 传入文件名不合法

			LogUtils.error("adtrace 文件名不合法" + urlAddress);
			return downloadStatus;

		}

		InputStream is = null;
		FileOutputStream outStream = null;
		String claimedTmpFile = null;
		try {

			HttpURLConnection urlConnection = (HttpURLConnection) UnicomHttpUtil
					.getConntion(urlAddress, null);
			urlConnection.setDoInput(true);
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(15000);
			urlConnection.connect();
			// 给出广告文件大小
			long fileSizeServerSide = 0;
			try {

				String fileSizeStr = urlConnection
						.getHeaderField("Content-Length");
				// A missing header makes parseLong(null) throw NumberFormatException. The size
				// then stays 0, which turns off the length check below.
				fileSizeServerSide = Long.parseLong(fileSizeStr);

			} catch (NumberFormatException e) {

				LogUtils.error("ad debug: invalid content length "
						+ urlConnection.getHeaderField("Content-Length"));

			}

			// 文件实际大小
			long fileSizeClientSide = 0;
			is = urlConnection.getInputStream();

			byte[] b = new byte[1024];

			boolean isCreateNewAdFolder = createNewAdFolder();
			String tmpFileName = getTempFileName(urlAddress);
			if (isCreateNewAdFolder) {

				File imgFile = new File(adDir + tmpFileName);

				// If another download of this URL is writing the temp file in this process, the
				// call returns false and leaves that file untouched. Nothing is downloaded and
				// the catch block does not run. A temp file left by an earlier run is overwritten.
				if (!sActiveTempFiles.add(tmpFileName)) {

					return downloadStatus;

				}
				// The claim is recorded only after add succeeds, so the finally block releases
				// only a name this call owns.
				claimedTmpFile = tmpFileName;
				imgFile.createNewFile();
				outStream = new FileOutputStream(imgFile);
			} else {

				LogUtils.error("adtrace 创建广告文件夹失败" + urlAddress);
				return downloadStatus;

			}
			int len = 0;
			while ((len = is.read(b)) != -1) {

				if (outStream != null && isCreateNewAdFolder) {

					fileSizeClientSide += len;
					outStream.write(b, 0, len);

				}

			}
			// check file if complete
			boolean sizeCheckOK = (fileSizeServerSide == 0 || fileSizeServerSide == fileSizeClientSide);
			// Example: Content-Length 20480, but the stream ends after 16384 bytes. The sizes
			// differ, so the call throws, and the catch block deletes the temp file.
			if (!sizeCheckOK) throw new Exception();

			// delete 0kb file
			if (fileSizeClientSide == 0) {

				// An empty body is refused even when no Content-Length was sent.
				LogUtils.error("adlog: 0kB file ocurrs!!!");
				throw new Exception();

			}

			if (outStream != null && isCreateNewAdFolder) {

				// Data is flushed before the rename so that the final file holds every byte
				// written. The streams are closed later, in the finally block.
				outStream.flush();

			}

			// rename temp file to real file
			renameFile(adDir + tmpFileName, adDir
					+ getMtrFileCacheName(urlAddress));
			downloadStatus = true;

			LogUtils.error("adlog: 广告文件下载成功" + urlAddress);
			File f = new File(adDir + getMtrFileCacheName(urlAddress));
			LogUtils.error("adlog:" + f.length());

		} catch (Exception e) {

			LogUtils.error("adtrace 创建广告文件夹失败，抛出异常" + urlAddress);
			// The temp name is recomputed from the URL because claimedTmpFile may still be null
			// when the failure comes early.
			removeAdFile(getTempFileName(urlAddress));
			LogUtils.error(urlAddress, e);
			throw new Exception();

		} finally {

			if (claimedTmpFile != null) {

				// The claim is released on every exit, success, failure or early return, so a
				// later call for the same URL can proceed.
				sActiveTempFiles.remove(claimedTmpFile);

			}

			if (is != null) {

				try {

					is.close();

				} catch (IOException e) {

					LogUtils.error(e.toString(), e);

				}

			}

			if (outStream != null) {

				try {

					outStream.close();

				} catch (IOException e) {

					LogUtils.error(e.toString(), e);

				}

			}

		}
		return downloadStatus;

	}

	/**
	 * Temp file name: the cache name plus ".tmp", e.g. "<hash>.jpg.tmp".
	 */
	private static String getTempFileName(String urlAddress) {

		return getMtrFileCacheName(urlAddress) + ".tmp";

	}

	/**
	 * Only a read-write mount counts; a read-only card gives false.
	 */
	public static boolean existSdCard() {

		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在

	}

	/**
	 * Puts "/" between adDir and the cache name and returns that path, or null when the file is
	 * absent.
	 */
	public static String getAdPathInSdcardByUrl(String imgUrl) {

		LogUtils.error("获取文件在sdcard中的路径");

		String mtrName = AdUtils.getMtrFileCacheName(imgUrl);
		File adFile = new File(adDir + "/" + mtrName);
		LogUtils.error(adFile.getPath());
		if (!adFile.exists()) {

			return null;

		}
		return adFile.getPath();

	}

	public static Uri getAdUri(String adName) {

		File file = new File(adDir + adName);
		if (!file.exists()) return null;

		return Uri.parse("file://" + adDir + adName);

	}

	public static String getAdUriStr(String adName) {

		File file = new File(adDir + adName);
		if (!file.exists()) return null;

		return "file://" + adDir + adName;

	}

	/**
	 * Passes ssh 0, so the image is decoded without cropping.
	 */
	public static Bitmap getBitmapByLocalPath(Context context, String adPath) {
		return getBitmapByLocalPath(context, adPath, 0.0f);
	}

	/**
	 * Returns null for an empty path or a missing file. Otherwise it decodes with the file's
	 * length as the size estimate.
	 */
	public static Bitmap getBitmapByLocalPath(Context context, String adPath, float ssh) {

		Bitmap adBitmap = null;
		if (!TextUtils.isEmpty(adPath)) {

			File adFile = new File(adPath);
			if (adFile.exists()) {

				adBitmap = createBitmap(context, adPath, adFile.length(), ssh);

			}

		}
		return adBitmap;
	}

	/**
	 * Returns seconds since the last pre-roll or mid-roll ad, read under the keys that
	 * setLastAdWatchTime writes. For any other slot lastWatchTime stays 0, so the result is the
	 * current epoch time in seconds.
	 */
	public static long getDurationSinceLastAd(AdRequest request,
			Context context) {

		long intternal = 0;
		long lastWatchTime = 0;
		long currentTime = System.currentTimeMillis() / 1000;
		if (request.getSlotId().equals(AdSlotId.preRoll)) {

			lastWatchTime = AccountPreferences.getLastAdWatchTime(context,
					"PLAYER_LAST_AD_WATCHTIME");

		} else if (request.getSlotId().equals(AdSlotId.midRoll)) {

			lastWatchTime = AccountPreferences.getLastAdWatchTime(context,
					"PAUSE_LAST_AD_WATCHTIME");

		}
		intternal = currentTime - lastWatchTime;
		return intternal;

	}

	/**
	 * Gives 0 when the key was never written or the read throws; the exception is logged.
	 */
	public static long getLastIPDXSyncTime(Context context) {

		long lastSyncTime = 0;

		try {

			SharedPreferences settings = PreferencesUtils
					.getPreferences(context);
			lastSyncTime = settings.getLong(IPDXTIME, 0);

		} catch (Exception e) {

			LogUtils.error(e.toString(), e);

		}

		return lastSyncTime;

	}

	/**
	 * 获取文件后缀
	 */
	public static String getMaterialFileExt(String url) {

		String fileExt = "";
		if (TextUtils.isEmpty(url)) return fileExt;

		Uri uri = Uri.parse(url);
		int index = uri.getPath().lastIndexOf(".");
		if (index != -1) {

			fileExt = uri.getPath().substring(
					uri.getPath().lastIndexOf(".") + 1);

		} else {

			return fileExt;

		}

		return fileExt;

	}

	/**
	 * Returns the compressed-byte budget that computeSampleSize uses, chosen by screen area. Up to
	 * 153600 pixels it is 20480 bytes, up to 518400 it is 61440, and above that it is 122880. A
	 * 1080x1920 screen (2073600 pixels) takes the largest budget.
	 */
	public static long getMaxSize(Context context) {

		int screenArea = getScreenArea(context);
		if (screenArea <= 153600) {

			return 20480L;

		} else if (screenArea <= 518400) {

			return 61440L;

		}
		return 122880L;

	}

	/**
	 * Cache file name: MD5 of the url's host and path, plus the path's
	 * extension.
	 */
	public static String getMtrFileCacheName(String adUrl) {

		Uri uri = Uri.parse(adUrl);
		String fileExt = uri.getPath().substring(
				uri.getPath().lastIndexOf(".") + 1);
		String fileName = MD5.MD5_32(uri.getHost() + "/" + uri.getPath());
		return fileName + "." + fileExt;

	}

	/**
	 * Hashes host and path like getMtrFileCacheName, but takes the extension from
	 * getVastAdMestrialFormat and leaves out the dot when no extension is found.
	 */
	public static String getMtrFileCacheNameForVastAd(String adUrl, String mime) {

		Uri uri = Uri.parse(adUrl);
		String fileExt = getVastAdMestrialFormat(adUrl, mime);
		String fileName = MD5.MD5_32(uri.getHost() + "/" + uri.getPath());
		return fileName + (TextUtils.isEmpty(fileExt) ? "" : ".") + fileExt;

	}

	public static String getVastAdMestrialFormat(String material, String mime) {

		String format = "";
		try {

			Uri uri = Uri.parse(material);
			format = uri.getPath().substring(
					uri.getPath().lastIndexOf(".") + 1);
			if (!isSupportedExtension(format)) {

				format = getExtensionFromMime(mime);

			}

		} catch (Exception e) {

			LogUtils.info("adlog: getVastAdFormat exception");
			format = "";

		}
		return format;

	}

	/**
	 * true only for JPEG and PNG MIME types, compared without case.
	 */
	public static boolean isImgAd(String mimeType) {

		if (TextUtils.isEmpty(mimeType)) return false;

		if ("image/jpeg".equalsIgnoreCase(mimeType)
				|| "image/png".equalsIgnoreCase(mimeType)) {

			return true;

		}
		return false;

	}

	/**
	 * true once 7200 seconds (two hours) lie between now and the stored time, in either direction,
	 * so a clock set backwards also triggers a sync. With no stored time the value is 0, so the
	 * first call returns true.
	 */
	public static boolean isTimeToIPDXSync(Context context) {

		long currentSeconds = System.currentTimeMillis() / 1000;
		long lastSyncTime = getLastIPDXSyncTime(context);

		return (Math.abs(currentSeconds - lastSyncTime) >= 60 * 60 * 2) ? true
				: false;

	}

	/**
	 * Trims the URL, requires URLUtil validity and accepts only the path extension "html"; "htm"
	 * is rejected.
	 */
	public static boolean isValidHtmlUrl(String url) {

		boolean isValid = false;
		if (url == null || !URLUtil.isValidUrl(url.trim())) return isValid;

		String urlExt = getUrlExtension(url.trim());
		String[] arr = { "html" };
		if (urlExt != null) {

			for (int i = 0; i < arr.length; i++) {

				if (urlExt.equalsIgnoreCase(arr[i])) {

					isValid = true;
					break;

				}

			}

		}
		return isValid;

	}

	/**
	 * Same checks as isValidHtmlUrl, accepting jpg, png or jpeg in any case.
	 */
	public static boolean isValidImgUrl(String url) {

		boolean isValid = false;
		if (url == null || !URLUtil.isValidUrl(url.trim())) return isValid;

		String urlExt = getUrlExtension(url.trim());
		String[] arr = { "jpg", "png", "jpeg" };
		if (urlExt != null) {

			for (int i = 0; i < arr.length; i++) {

				if (urlExt.equalsIgnoreCase(arr[i])) {

					isValid = true;
					break;

				}

			}

		}
		return isValid;

	}

	/**
	 * Same checks as isValidHtmlUrl, accepting the video extensions mp4, 3gp or flv.
	 */
	public static boolean isValidMp4File(String url) {

		boolean isValid = false;
		if (url == null || !URLUtil.isValidUrl(url.trim())) return isValid;

		String urlExt = getUrlExtension(url.trim());
		String[] arr = { "mp4", "3gp", "flv" };
		if (urlExt != null) {

			for (int i = 0; i < arr.length; i++) {

				if (urlExt.equalsIgnoreCase(arr[i])) {

					isValid = true;
					break;

				}

			}

		}
		return isValid;

	}

	/**
	 * true only for the three video MIME types, matching the video entries of
	 * getExtensionFromMime.
	 */
	public static boolean isVideoAd(String mime) {

		if (TextUtils.isEmpty(mime)) return false;

		if ("video/3gpp".equalsIgnoreCase(mime)
				|| "video/x-flv".equalsIgnoreCase(mime)
				|| "video/mp4".equalsIgnoreCase(mime)) {

			return true;

		}
		return false;

	}

	/**
	 * Downloads an image and caches it in one pass. Each chunk goes into an in-memory buffer for
	 * decoding and into the temp file, which is then renamed to the cache name. An invalid URL
	 * throws before any connection is made.
	 */
	public static Bitmap loadImgFile(Context context, String urlAddress)
			throws Exception {

		LogUtils.error("adtrace 获取网络图片" + urlAddress);
		Bitmap bitmap = null;
		InputStream is = null;
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] bitmapBytes;
		FileOutputStream fos = null;
		String claimedTmpFile = null;
		if (!URLUtil.isValidUrl(urlAddress)) { // 传入文件名不合法

			LogUtils.error("AdMaterialException");
			throw new Exception();

		}
		try {

			HttpURLConnection urlConnection = (HttpURLConnection) UnicomHttpUtil
					.getConntion(urlAddress, context);
			urlConnection.setDoInput(true);
			urlConnection.setConnectTimeout(10000);
			urlConnection.setReadTimeout(15000);
			urlConnection.connect();
			// 给出广告文件大小
			long fileSizeServerSide = 0;
			try {

				String fileSizeStr = urlConnection
						.getHeaderField("Content-Length");
				// As in downLoadFile, a missing or bad header leaves the expected size at 0, which
				// turns off the length check.
				fileSizeServerSide = Long.parseLong(fileSizeStr);

			} catch (NumberFormatException e) {

				LogUtils.error("ad debug: invalid content length "
						+ urlConnection.getHeaderField("Content-Length"));

			}

			// 文件实际大小
			long fileSizeClientSide = 0;
			// 将对方发送过来的图片字节流转换为字节数组
			is = urlConnection.getInputStream();
			byte[] b = new byte[1024];

			boolean isCreateNewAdFolder = createNewAdFolder();
			String tmpFileName = getTempFileName(urlAddress);
			if (isCreateNewAdFolder) {

				File imgFile = new File(adDir + tmpFileName);
				if (sActiveTempFiles.add(tmpFileName)) {

					claimedTmpFile = tmpFileName;
					imgFile.createNewFile();
					fos = new FileOutputStream(imgFile);

				} else {

					// Another download of this URL in this process makes this return null without
					// reading the stream. A temp file left by an earlier run is overwritten.
					return bitmap;

				}

			}
			int len = 0;
			while ((len = is.read(b)) != -1) {

				outputStream.write(b, 0, len);
				if (fos != null && isCreateNewAdFolder) {

					fileSizeClientSide += len;
					fos.write(b, 0, len);

				}

			}

			// check if file is complete
			boolean sizeCheckOK = (fileSizeServerSide == 0 || fileSizeServerSide == fileSizeClientSide);
			if (!sizeCheckOK) throw new Exception();

			// delete 0kb file
			if (fileSizeClientSide == 0) throw new Exception();

			if (fos != null && isCreateNewAdFolder) {

				fos.flush();

			}
			// The bitmap is decoded from the memory copy, so the rename result does not affect it.
			bitmapBytes = outputStream.toByteArray();
			// rename temp file to real file
			renameFile(adDir + tmpFileName, adDir + getMtrFileCacheName(urlAddress));
			// The sample size is computed from the byte count. Undecodable data yields null, which
			// is returned without an exception.
			bitmap = decodeBitmapSafely(context, bitmapBytes);
			LogUtils.error("adtrace 获取图片成功" + urlAddress);

		} catch (ConnectTimeoutException e) {

			// Both timeout types are rethrown as a plain Exception like any other failure; only
			// the log line differs. Each catch block deletes the temp file by its recomputed name.
			LogUtils.error("adtrace 获取图片失败" + urlAddress);
			LogUtils.error("AdMaterialTimeoutException");
			removeAdFile(getTempFileName(urlAddress));
			LogUtils.error(e.toString(), e);
			throw new Exception();

		} catch (SocketTimeoutException e1) {

			LogUtils.error("adtrace 获取图片失败" + urlAddress);
			LogUtils.error("AdMaterialTimeoutException");
			removeAdFile(getTempFileName(urlAddress));
			LogUtils.error(e1.toString(), e1);
			throw new Exception();

		} catch (Exception e) {

			LogUtils.error("adtrace 获取图片失败" + urlAddress);
			LogUtils.error("AdMaterialException");
			removeAdFile(getTempFileName(urlAddress));
			LogUtils.error(e.toString(), e);
			throw new Exception();

		} finally {

			if (claimedTmpFile != null) {

				sActiveTempFiles.remove(claimedTmpFile);

			}

			if (is != null) {

				try {

					is.close();

				} catch (IOException e) {

					LogUtils.error(e.toString(), e);

				}

			}
			if (outputStream != null) {

				try {

					outputStream.close();

				} catch (IOException e) {

					LogUtils.error(e.toString(), e);

				}

			}
			if (fos != null) {

				try {

					fos.close();

				} catch (IOException e) {

					LogUtils.error(e.toString(), e);

				}

			}

		}
		return bitmap;

	}

	/**
	 * Reads only the cache and never uses the network, so the file must already have been
	 * downloaded under getMtrFileCacheName's name. The .nomedia file is ensured first.
	 */
	public static Bitmap loadImgFromSdcard(Context context, String imgUrl) {

		Bitmap adBitmap = null;
		// 创建隐藏文件
		createNoMediaFile(adDir);

		LogUtils.error("adtrace 获取本地图片" + imgUrl);
		String mtrName = AdUtils.getMtrFileCacheName(imgUrl);

		if (mtrName == null) {
			LogUtils.error("adtrace 文件名为空,文件不存在" + imgUrl);
		} else {
			File imgFile = new File(adDir + "/" + mtrName);
			if (imgFile.exists()) {
				LogUtils.error("adtrace 文件存在" + imgUrl);
				adBitmap = createBitmap(context, adDir + "/" + mtrName,
						imgFile.length());
			} else {
				LogUtils.error("广告文件不存在" + imgUrl);
			}
		}
		return adBitmap;
	}

	/**
	 * The name is relative to adDir. A missing file is ignored.
	 */
	public static void removeAdFile(String adName) {

		LogUtils.debug("adtrace removeFile " + adName);
		File file = new File(adDir + adName);
		if (file.exists()) {

			file.delete();

		}

	}

	/**
	 * File.delete removes only an empty directory, so this returns false while cached files
	 * remain. It returns true when there is no card or the directory is absent.
	 */
	public static boolean removeAdFileInSdcard() {

		boolean isDelete = true;

		if (!existSdCard()) return isDelete;// SD卡不存在

		File mediaDir = new File(adDir);
		if (mediaDir.exists()) {

			isDelete = mediaDir.delete();

		}
		return isDelete;

	}

	/**
	 * Deletes each direct child and then the directory. A non-empty subdirectory fails to delete
	 * without any error, and the directory then stays too.
	 */
	public static void removeAdFolder() {

		File deleteDirFile = new File(adDir);
		if (deleteDirFile.exists()) {

			LogUtils.error("adtrace removeAdFolder 文件夹已经存在,开始清空");
			if (deleteDirFile.isFile()) {

				deleteDirFile.delete();

			} else if (deleteDirFile.isDirectory()) { // 如果它存在,就要删除它

				File file[] = deleteDirFile.listFiles();
				for (int i = 0; i < file.length; i++) {

					file[i].delete();
					LogUtils.error(file[i].getName() + "被删除");

				}
				deleteDirFile.delete();

			}

		}

	}

	/**
	 * Stores the current epoch seconds under the slot's key, which getDurationSinceLastAd reads.
	 * Slots other than pre-roll and mid-roll store nothing.
	 */
	public static void setLastAdWatchTime(AdRequest request,
			Context context) {

		long currentTime = System.currentTimeMillis() / 1000;
		if (request.getSlotId().equals(AdSlotId.preRoll)) {

			AccountPreferences.putLastAdWatchTime(context,
					"PLAYER_LAST_AD_WATCHTIME", currentTime);

		} else if (request.getSlotId().equals(AdSlotId.midRoll)) {

			AccountPreferences.putLastAdWatchTime(context,
					"PAUSE_LAST_AD_WATCHTIME", currentTime);

		}

	}

	/**
	 * commit writes synchronously. Any failure is logged, and the previous time stays in place.
	 */
	public static void setLastIPDXSyncTime(Context context) {

		SharedPreferences.Editor editor;
		long currentSeconds = System.currentTimeMillis() / 1000;

		try {

			editor = PreferencesUtils.getEditor(context);
			editor.putLong(IPDXTIME, currentSeconds);
			editor.commit();

		} catch (Exception e) {

			LogUtils.error(e.toString(), e);

		}

	}

}
