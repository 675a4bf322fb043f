/*
 * Runs one download on its own thread. run resolves the target file, opens the connection with the
 * task's headers and a Range taken from the current file length, checks the reply code, records
 * the total size and ETag and checks free space. transfer then streams the body while saving
 * progress. The DownloadInfo is shared with the service: the thread registers itself in
 * downloadThread and reads mControl between reads to learn of a stop. Every outcome ends in
 * succeed, fail or stopped, and each writes the database through DownloadHelper before posting to
 * the handler.
 */
package com.zalnera.android.download.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.DownloadManagerService.DownloadProgress;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.util.LogUtils;
import com.zalnera.sdk.MediaSDK;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one task over HTTP into its file, resuming from the bytes already on disk. It reports
 * to the service's handler with the IDownloadListener codes: START, PROGRESS about twice a second,
 * then SUCESS, FAILURE, PAUSE (when the service asked it to pause, control 6) or SPACE_FULL. Any
 * other control the service sets (2 paused, 5 deleted) stops it silently: the service has already
 * reported that.
 */
public class DownloadThread extends Thread {

    /**
     * Bytes per read; at most this much is written between two mControl checks.
     */
    private static final int BUFFER_SIZE = 8192;
    /**
     * Milliseconds between progress saves and PROGRESS messages.
     */
    private static final long PROGRESS_INTERVAL = 500;

    final Context mContext;
    final DownloadInfo mInfo;
    final Handler mHandler;
    /**
     * Invoked from run's finally with the bytes reached, and only if a connection was opened.
     */
    private final MediaSDK.Download_Callback closeCallback = new CloseCallback(this);

    public DownloadThread(Context context, DownloadInfo info, Handler handler) {
        mContext = context;
        mInfo = info;
        mHandler = handler;
    }

    @Override
    public void run() {
        // Registers this thread on the shared info; finally clears it only if no other thread has
        // taken the slot since.
        mInfo.downloadThread = this;
        mHandler.sendMessage(mHandler.obtainMessage(IDownloadListener.START, mInfo.mId, 0));
        HttpURLConnection conn = null;
        try {
            File file = prepareFile();
            // Without a usable directory the task fails before any connection is made.
            if (file == null) {
                mContext.sendBroadcast(new Intent("android.intent.action.DOWNLOAD_NOTEXSIT_PPTV"));
                fail();
                return;
            }
            // Bytes already on disk; a missing file gives 0, so no Range header is sent.
            long current = file.length();
            // an app or ad-material task may name its address as appLink alone (AdWebView, AdPreloadTask)
            conn = (HttpURLConnection) new URL(TextUtils.isEmpty(mInfo.mUri) ? mInfo.appLink : mInfo.mUri).openConnection();
            // 15 s to connect and 30 s per read; a timeout raises IOException, which is handled
            // below.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (!TextUtils.isEmpty(mInfo.mUserAgent)) {
                conn.setRequestProperty("User-Agent", mInfo.mUserAgent);
            }
            if (!TextUtils.isEmpty(mInfo.mReferer)) {
                conn.setRequestProperty("Referer", mInfo.mReferer);
            }
            if (!TextUtils.isEmpty(mInfo.mCookies)) {
                conn.setRequestProperty("Cookie", mInfo.mCookies);
            }
            if (current > 0) {
                // E.g. 4096 bytes on disk asks for bytes=4096-.
                conn.setRequestProperty("Range", "bytes=" + current + "-");
                if (!TextUtils.isEmpty(mInfo.mEtag)) {
                    // If the ETag no longer matches, the server sends the whole file with 200,
                    // which is handled just below.
                    conn.setRequestProperty("If-Range", mInfo.mEtag);
                }
            }
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // the server sent the whole file: start over
                current = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                // Any other code, such as 416 for a range past the end, fails the task.
                LogUtils.error("download http " + code + " " + mInfo.mUri);
                fail();
                return;
            }
            long length = conn.getContentLengthLong();
            // On a 206 the body is only the rest of the file: 4096 bytes on disk plus 10000 sent
            // gives 14096, and an unknown length gives -1.
            long total = length >= 0 ? current + length : -1;
            mInfo.mCurrentBytes = current;
            // An unknown total is stored as 0, which transfer reads as no expected size.
            mInfo.mTotalBytes = total > 0 ? total : 0;
            // Saved for the If-Range of a later resume; it is null when the server sends none.
            mInfo.mEtag = conn.getHeaderField("ETag");
            ContentValues values = new ContentValues();
            values.put("total_bytes", mInfo.mTotalBytes);
            values.put("etag", mInfo.mEtag);
            DownloadHelper.updateStatus(mContext, mInfo.mId, values);
            // Space is checked against the bytes still to come, and only when that length is
            // known; the control is left unchanged.
            if (length > 0 && Helpers.isDirectoryFull(mContext, file.getParent(), length)) {
                mContext.sendBroadcast(new Intent("android.intent.action.DOWNLOAD_FULL_PPTV"));
                mHandler.sendMessage(mHandler.obtainMessage(IDownloadListener.SPACE_FULL, progress(0)));
                return;
            }
            // A false result has already been reported by transfer, so nothing more happens.
            if (transfer(conn.getInputStream(), file, current)) {
                succeed(file);
            }
        } catch (IOException e) {
            LogUtils.error("download error " + e);
            // An error while the task is still running fails it; otherwise the task was already
            // stopped, and stopped decides whether a pause is reported.
            if (mInfo.mControl == 1) {
                fail();
            } else {
                stopped();
            }
        } finally {
            if (conn != null) {
                // Reached on every exit after the connection opened, including failures and stops.
                conn.disconnect();
                closeCallback.invoke(mInfo.mCurrentBytes);
            }
            if (mInfo.downloadThread == this) {
                mInfo.downloadThread = null;
            }
        }
    }

    /**
     * Resolves the file: a bare name (the hint) goes into the download directory. Returns null
     * when that directory is not available.
     */
    private File prepareFile() {
        String name = mInfo.mFileName;
        if (TextUtils.isEmpty(name)) {
            // Fallback order: the stored file name, then the hint, then the last segment of the
            // address.
            name = !TextUtils.isEmpty(mInfo.mHint) ? mInfo.mHint
                    : nameFromUri(TextUtils.isEmpty(mInfo.mUri) ? mInfo.appLink : mInfo.mUri);
        }
        File file = new File(name);
        // A relative name goes into the download directory and the full path is saved, so a later
        // resume reopens the same file.
        if (!file.isAbsolute()) {
            String dir = Helpers.getDownloadPath(mContext);
            if (!Helpers.isDirectoryAvailable(dir)) {
                return null;
            }
            mInfo.mHint = name;
            file = new File(dir, name);
            mInfo.mFileName = file.getAbsolutePath();
            ContentValues values = new ContentValues();
            values.put("hint", mInfo.mHint);
            values.put("_data", mInfo.mFileName);
            DownloadHelper.updateStatus(mContext, mInfo.mId, values);
        } else if (!Helpers.isDirectoryAvailable(file.getParent())) {
            return null;
        }
        return file;
    }

    private static String nameFromUri(String uri) {
        // a/b/c.apk?x=1 gives c.apk, and an address ending in a slash gets a name built from the
        // current time.
        String name = uri.replaceAll("[?#].*$", "");
        name = name.substring(name.lastIndexOf('/') + 1);
        return TextUtils.isEmpty(name) ? "download" + System.currentTimeMillis() : name;
    }

    /**
     * Copies the body to the file from offset on. Returns true when the body ended, false when
     * the task left the running state on the way (that is reported here).
     */
    private boolean transfer(InputStream in, File file, long offset) throws IOException {
        // Mode rw keeps the bytes already in the file.
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        try {
            // Cuts the file to offset: an offset of 0 after a 200 drops the old content, and after
            // a 206 anything past the resume point goes.
            out.setLength(offset);
            out.seek(offset);
            byte[] buffer = new byte[BUFFER_SIZE];
            long current = offset;
            long lastTime = SystemClock.elapsedRealtime();
            long lastBytes = current;
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Checked after each read but before writing, so the chunk read after a stop is
                // discarded.
                if (mInfo.mControl != 1) {
                    stopped();
                    return false;
                }
                out.write(buffer, 0, n);
                current += n;
                mInfo.mCurrentBytes = current;
                long now = SystemClock.elapsedRealtime();
                if (now - lastTime >= PROGRESS_INTERVAL) {
                    // Bytes per second over the interval: 64000 bytes in 500 ms gives 128000.
                    mInfo.mSpeedBytes = (current - lastBytes) * 1000 / (now - lastTime);
                    lastTime = now;
                    lastBytes = current;
                    saveProgress();
                    mHandler.sendMessage(mHandler.obtainMessage(IDownloadListener.PROGRESS, progress(mInfo.mSpeedBytes)));
                }
            }
            // A body shorter than the expected total is thrown as an IOException, so run treats it
            // like a dropped connection.
            if (mInfo.mTotalBytes > 0 && current < mInfo.mTotalBytes) {
                throw new IOException("body ended at " + current + " of " + mInfo.mTotalBytes);
            }
            // With no expected total, the bytes received become the total.
            mInfo.mTotalBytes = current;
            return true;
        } finally {
            out.close();
            in.close();
        }
    }

    private DownloadProgress progress(float speed) {
        return new DownloadProgress(mInfo.mId, speed, mInfo.mCurrentBytes, mInfo.mTotalBytes, false);
    }

    private void saveProgress() {
        ContentValues values = new ContentValues();
        values.put("current_bytes", mInfo.mCurrentBytes);
        values.put("download_speed", mInfo.mSpeedBytes);
        DownloadHelper.updateStatus(mContext, mInfo.mId, values);
    }

    /**
     * Control 6 is a pause the service waits for; anything else was already reported by it.
     */
    private void stopped() {
        // Saving here keeps current_bytes in the database equal to what was written.
        saveProgress();
        if (mInfo.mControl == 6) {
            mHandler.sendMessage(mHandler.obtainMessage(IDownloadListener.PAUSE, progress(0)));
        }
    }

    private void fail() {
        // Control 4 goes to both the shared info and the database before FAILURE is posted.
        mInfo.updateControl(4);
        DownloadHelper.updateControl(mContext, mInfo.mId, 4);
        mHandler.sendMessage(mHandler.obtainMessage(IDownloadListener.FAILURE, mInfo.mId, 0));
    }

    private void succeed(File file) {
        mInfo.mSpeedBytes = 0;
        // Progress 1 and control 3 mark completion in memory before the database write.
        mInfo.mProgress = 1;
        mInfo.updateControl(3);
        mInfo.dateModified = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("current_bytes", mInfo.mCurrentBytes);
        values.put("total_bytes", mInfo.mTotalBytes);
        values.put("download_speed", 0);
        values.put("lastmod", mInfo.dateModified);
        DownloadHelper.updateStatus(mContext, mInfo.mId, values);
        DownloadHelper.updateControl(mContext, mInfo.mId, 3);
        if ("video/mp4".equals(mInfo.mMimeType) || "video/virtual".equals(mInfo.mMimeType)) {
            // the index beside the files lets verifyLocal rebuild the list after a reinstall
            DownloadHelper.saveLocal(mContext, mInfo.toLocalString(), file.getParent());
        }
        mHandler.sendMessage(mHandler.obtainMessage(IDownloadListener.SUCESS, mInfo.mId, 0, mInfo.mMimeType));
        // queued behind SUCESS: the service cancels the progress notice under the same id first
        mHandler.post(() -> DownloadNotification.notifyComplete(mContext, mInfo.mId));
        // These broadcasts are sent without waiting for the handler.
        mContext.sendBroadcast(new Intent(DownloadManager.DOWNLOAD_COMPLETE));
        mContext.sendBroadcast(new Intent("android.intent.action.DOWNLOAD_NOTIFY_PPTV"));
    }

    /**
     * Callback for a closed download. It reads the thread's info when invoked, so it logs the current
     * control state and title.
     */
    private static class CloseCallback implements MediaSDK.Download_Callback
    {

        final DownloadThread thread;

        CloseCallback(DownloadThread downloadthread)
        {
            thread = downloadthread;
        }

        @Override
        public void invoke(long l)
        {
            LogUtils.error((new StringBuilder()).append("download close call back == ").append(l).append("  ").append(thread.mInfo.mControl).append(" ").append(thread.mInfo.mTitle).toString());
        }
    }
}
