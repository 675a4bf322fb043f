/*
 * Click handler for the delete prompt on rows with control value 3; it ignores which button fired
 * and passes the download's id as a string, with status "2", to the activity's deleteDownload.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.content.DialogInterface;

import com.zalnera.android.download.provider.DownloadInfo;

class DownloadDeleteDialogListener implements DialogInterface.OnClickListener {

    final RemoteDownloadItemClickListener listener;
    final DownloadInfo info;

    DownloadDeleteDialogListener(RemoteDownloadItemClickListener listener, DownloadInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.activity.deleteDownload("" + info.mId, "2");
    }

}
