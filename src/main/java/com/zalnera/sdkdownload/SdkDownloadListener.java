/*
 * Callback for SdkDownloadManager.download(): success passes the add-on's absolute path, failure
 * only its type.
 */
package com.zalnera.sdkdownload;

import com.zalnera.download.DownloadType;

public interface SdkDownloadListener {
    void onSuccess(DownloadType type, String path);

    void onFailure(DownloadType type);
}
