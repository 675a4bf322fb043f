/*
 * Mutable holder of an app and its listener whose setters return this for chaining; the fields are
 * package-private, so AppDownloadLauncher reads them directly.
 */
package com.zalnera.android.download.launcher;

import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.download.extend.IDownloadListener;

/**
 * An app to download and who hears of it, for AppDownloadLauncher.startDownload.
 */
public class DownloadRequest {
    AppDetail appInfo;
    IDownloadListener listener;

    public DownloadRequest setAppInfo(AppDetail appInfo) {
        this.appInfo = appInfo;
        return this;
    }

    public DownloadRequest setListener(IDownloadListener listener) {
        this.listener = listener;
        return this;
    }
}
