/*
 * Stores a download item listener and a download, and when render-device selection finishes,
 * starts playing that download through the listener.
 */
package com.zalnera.androidphone.ui.download;

import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.ms.dmc.ResultCallback;

class RenderSelectCallback implements ResultCallback {
    final DownloadItemClickListener listener;
    final DownloadInfo info;

    RenderSelectCallback(DownloadItemClickListener listener, DownloadInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void onFinished() {
        listener.startPlayer(info);

    }

}
