/*
 * Saves a bitmap to a temporary JPEG and posts it as one multipart/form-data part over
 * HttpURLConnection. upload hands the work to ThreadPool, so post and every UploadCallback method
 * run off the caller's thread. setCancelled may be called from another thread at any time. post
 * checks the flag while streaming the file, after closing the request body, after reading the
 * response and when an exception occurs; once the flag is seen, onCancel is reported instead of
 * the outcome.
 */
package com.zalnera.androidphone.ui.singtoknown.upload;

import android.content.Context;
import android.graphics.Bitmap;

import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.ThreadPool;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads a picked picture to the address a web page gave, as the multipart form field "file".
 * The upload runs on the thread pool; a cancel before it answers reports onCancel instead.
 */
public class PicUploader {

    /**
     * Separates the parts of the request body; it appears in the Content-Type header and in the
     * opening and closing delimiters.
     */
    private static final String BOUNDARY = "----PicUploader7d4a6d158c9";

    /**
     * Volatile so a change made on the UI thread is seen by the uploading thread.
     */
    private volatile boolean cancelled;

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Writes the bitmap as a JPEG into the image folder and returns that file.
     */
    public File saveBitmap(Bitmap bitmap) throws IOException {
        // Every call writes the same file name, so each save overwrites the previous temporary
        // picture.
        File file = new File(DirectoryManager.getImageDir() + "/avator_upload_temp.jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            // JPEG at quality 90; the stream is closed in finally even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file;
    }

    public void upload(Context context, final String url, final File file, final UploadCallback callback) {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                post(url, file, callback);
            }
        });
    }

    /**
     * Stays -1 until a status is read, so failures before the answer report -1.
     */
    final void post(String url, File file, UploadCallback callback) {
        int code = -1;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            // Connecting may take up to 10 s, and each read of the answer up to 30 s.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // Body layout: the delimiter line, the part headers, a blank line, the raw file bytes,
            // then CRLF and the closing delimiter ending in "--".
            out.writeBytes("--" + BOUNDARY + "\r\n");
            out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n");
            out.writeBytes("Content-Type: image/jpeg\r\n\r\n");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // A cancel stops copying mid-file but still closes the body, so control
                    // reaches the cancel check below.
                    if (cancelled) {
                        break;
                    }
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
            out.flush();
            out.close();
            if (cancelled) {
                conn.disconnect();
                callback.onCancel();
                return;
            }
            code = conn.getResponseCode();
            // Statuses of 400 and above carry their text on the error stream, which can be null,
            // so a null body yields an empty response.
            InputStream body = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (body != null) {
                byte[] buffer = new byte[1024];
                int n;
                while ((n = body.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                body.close();
            }
            conn.disconnect();
            String response = bytes.toString("UTF-8");
            if (cancelled) {
                callback.onCancel();
            } else if (code == HttpURLConnection.HTTP_OK) {
                callback.onSuccess(response);
            } else {
                callback.onFailed(code, response);
            }
        } catch (Exception e) {
            // An exception thrown after cancelling is reported as a cancel; otherwise it is
            // reported with the last known status, for example -1 for a connect timeout.
            if (cancelled) {
                callback.onCancel();
            } else {
                callback.onFailed(code, e.toString());
            }
        }
    }
}
