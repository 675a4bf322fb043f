/*
 * Queues a download when a dialog button is pressed. Any button counts, because which is ignored.
 * The click first runs the DownloadManager singleton's check with the adapter's context, and only
 * adds info with listener to the download tasks when that check returns true.
 */
package com.zalnera.androidphone.ui.search;

import android.content.DialogInterface;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.provider.DownloadInfo;

class DownloadConfirmClickListener implements DialogInterface.OnClickListener {
    final SearchResultListAdapter adapter;
    final DownloadInfo info;
    final IDownloadListener listener;

    DownloadConfirmClickListener(SearchResultListAdapter adapter,
                                        DownloadInfo info, IDownloadListener listener) {
        this.adapter = adapter;
        this.info = info;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When the check returns false, the click has no effect: no task is added and nothing else
        // runs.
        if (DownloadManager.getInstance(adapter.context).check(adapter.context, true, false, null, null, true)) {
            DownloadManager.getInstance(adapter.context).addTask(info, listener);
        }
    }
}
