/*
 * Maps each DownloadType to a fixed file in the app's storage and reports, synchronously on the
 * caller's thread, whether that file is there. One process-wide instance holds the application
 * context that the paths are built from.
 */
package com.zalnera.sdkdownload;

import android.content.Context;

import com.zalnera.android.util.LogUtils;
import com.zalnera.download.DownloadType;

import java.io.File;

/**
 * The add-ons (P2P SDK, plugins) live in the app's files under sdk/. The tree names no address
 * to fetch them or their config from, so a download succeeds only for an add-on already there.
 */
public class SdkDownloadManager {
    private static SdkDownloadManager instance;
    private final Context context;

    private SdkDownloadManager(Context context) {
        this.context = context;
    }

    public static synchronized SdkDownloadManager getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton holds no Activity; the context
            // passed on later calls is ignored.
            instance = new SdkDownloadManager(context.getApplicationContext());
        }
        return instance;
    }

    public File getFile(DownloadType type) {
        // Uses the enum constant's name in lower case, so a constant named FOO resolves to
        // <filesDir>/sdk/foo.
        return new File(context.getFilesDir(), "sdk/" + type.name().toLowerCase());
    }

    public void fetchConfig(SdkDownloadListener listener) {
        // Only logs; the listener is never called, so callers waiting on it get no answer.
        LogUtils.info("sdk config: no config address");
    }

    public void download(DownloadType type, SdkDownloadListener listener) {
        File file = getFile(type);
        // The answer is given inside this call, before download() returns; a null listener just
        // skips the callback.
        if (file.exists()) {
            if (listener != null) {
                listener.onSuccess(type, file.getAbsolutePath());
            }
        } else {
            LogUtils.error("sdk download: no address for " + type);
            if (listener != null) {
                listener.onFailure(type);
            }
        }
    }
}
