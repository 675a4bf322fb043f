/*
 * Downloads a file over HTTP into a directory on the calling thread and, for an .apk, launches the
 * system installer on it. Progress is published through the public static fields, which
 * DownloadProgressThread polls while UpdateProgressActivity shows the dialog. startDownload opens
 * that activity before the transfer begins. The downloading flag stops a second call from starting
 * while one runs, and the counters are reset when a transfer ends.
 */
package com.zalnera.androidphone.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ApkDownloader {

	/**
	 * Set true only when startDownload catches an exception; DownloadProgressThread reads it after
	 * polling stops to decide whether to show the error toast.
	 */
	public static boolean downloadFailed;
	/**
	 * Byte count reported by the server for the current transfer, or 0 between transfers; a value
	 * of -1 (length unknown) means no progress is shown.
	 */
	public static int totalLength = 0;
	public static int downloadedLength = 0;

	public static boolean downloading = false;

	private static int connectTimeout = 30 * 1000;
	private static int readTimeout = 30 * 1000;

	private static String getMimeType(File file) {
		String type = "*";
		String fName = file.getName();
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg")
				|| end.equals("wav")) {
			type = "audio";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
			type = "image";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		}
		if(!end.equals("apk"))
		type += "/*";
		return type;
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is required because the caller may pass a context that is not an
	 * Activity.
	 */
	public static void installApk(Context context, File file) {
		LogUtils.error("----begin install ----");
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = getMimeType(file);
		LogUtils.error("----MIMEType ----"+type);
		intent.setDataAndType(Uri.fromFile(file), type);
		context.startActivity(intent);
	}

	/**
	 * Blocks the calling thread for the whole download, so callers run it off the UI thread, as
	 * UpdateInstallRunnable does.
	 */
	public static void download(Context context, String url, File targetDirectory) {
		LogUtils.error("有更新4");
		if (!downloading) {
			startDownload(context, url, targetDirectory);
		}
	}

	private static void startDownload(Context context, String url, File targetDirectory) {
		try {
			ApkDownloader.downloading = true;
			ApkDownloader.downloadFailed = false;
			Intent intent = new Intent(context, UpdateProgressActivity.class);
			context.startActivity(intent);
			// The class lock serializes transfers even if two calls both passed the downloading
			// check.
			synchronized (ApkDownloader.class) {
				downloadFile(context, url, targetDirectory);
			}
			ApkDownloader.downloading = false;
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			ApkDownloader.downloading = false;
			ApkDownloader.downloadFailed = true;
		}
		// The counters are cleared on both success and failure so the next transfer starts from
		// zero.
		ApkDownloader.totalLength = 0;
		ApkDownloader.downloadedLength = 0;
	}

	private static void downloadFile(Context context, String url, File targetDirectory) throws Exception {

		URLConnection conn = HttpUtils.openConnection(new URL(url), false, null, connectTimeout, null);
		InputStream is = conn.getInputStream();
		if (is == null) {
			throw new RuntimeException("stream is null");
		}
		if (!targetDirectory.isDirectory()) {
			targetDirectory.mkdir();
		}

		// The name and extension come from the URL's last path segment, so ".../app-2.1.apk"
		// yields "app-2.1" and "apk". Any exception thrown here reaches startDownload and marks
		// the download failed.
		String fileType = url.substring(url.lastIndexOf(".") + 1, url.length()).toLowerCase();
		String fileName = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
		File targetFile = new File(targetDirectory, fileName + "." + fileType);
		FileOutputStream fos = new FileOutputStream(targetFile);

		int totalLength = conn.getContentLength();
		ApkDownloader.totalLength = totalLength;
		ApkDownloader.downloadedLength = 0;
		byte[] buff = new byte[128];
		int done = 0;

		LogUtils.error("----begin load file----");
		// read returns -1 at end of stream; downloadedLength grows by each chunk so the poller
		// sees progress.
		while ((done = is.read(buff)) > 0) {
			fos.write(buff, 0, done);
			ApkDownloader.downloadedLength += done;
		}

		try {
			is.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		try {
			fos.close();
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}

		// Only apk files are installed, and a calling activity that is still open is finished
		// before the installer starts.
		if(("apk").equals(fileType)){
			if (context instanceof Activity){
				Activity activity=((Activity)context);
				if (!((Activity)context).isFinishing())
				activity.finish();
			}
			installApk(context, targetFile);
		}
		
	}
}
