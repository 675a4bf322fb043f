/*
 * A DownloadRequest whose setters return AppDownloadTask, so chained calls keep the subtype
 * without a cast.
 */
package com.zalnera.android.download.app;

import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.launcher.DownloadRequest;

/**
 * The app lists name a download request AppDownloadTask; it is a DownloadRequest.
 */
public class AppDownloadTask extends DownloadRequest {

    public AppDownloadTask setAppDetail(AppDetail appDetail) {
        // The return value of setAppInfo is dropped in favour of this.
        setAppInfo(appDetail);
        return this;
    }

    @Override
    public AppDownloadTask setListener(IDownloadListener listener) {
        super.setListener(listener);
        return this;
    }
}
