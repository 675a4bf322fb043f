/*
 * Dialog button handler for rows in edit mode whose control value is not 3; it passes the
 * download's id, turned into a string, and status "2" to the activity's deleteDownload.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.content.DialogInterface;

import com.zalnera.android.download.provider.DownloadInfo;

class DownloadDeleteConfirmListener implements DialogInterface.OnClickListener {

    final RemoteDownloadItemClickListener listener;
    final DownloadInfo info;

    DownloadDeleteConfirmListener(RemoteDownloadItemClickListener listener, DownloadInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.activity.deleteDownload("" + info.mId, "2");
    }

}
