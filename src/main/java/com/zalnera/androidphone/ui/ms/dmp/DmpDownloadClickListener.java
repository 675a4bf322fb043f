/*
 * Handles the download button on a media-server file row. With no task it builds a DownloadInfo
 * from the item and hands it to DownloadManager, together with a progress listener bound to this
 * row. With a task it pauses or resumes that task by id. Every branch ends by refreshing the
 * adapter so the row redraws its state.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.view.View;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.dlna.DLNASdkDMSItemInfo;

/**
 * 下载按钮：没有任务时新建一个 DMP 下载，下载中则暂停，暂停中则继续
 */
class DmpDownloadClickListener implements View.OnClickListener {
    final DmpVideoListAdapter adapter;
    /**
     * Task bound to this row when the listener was built; null makes the click create a new task.
     */
    final DownloadInfo download;
    final DmpVideoViewHolder holder;
    final DLNASdkDMSItemInfo item;

    DmpDownloadClickListener(DmpVideoListAdapter adapter, DownloadInfo download, DmpVideoViewHolder holder,
            DLNASdkDMSItemInfo item) {
        this.adapter = adapter;
        this.download = download;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DownloadManager manager = DownloadManager.getInstance(adapter.context);
        if (download == null) {
            DownloadInfo info = new DownloadInfo();
            info.mMimeType = "video/dmp";
            info.mUri = item.downloadUrl;
            info.mTitle = item.titleName;
            info.mFileName = item.titleName;
            info.mTotalBytes = item.fileSize;
            // The server's uuid and the item's objectId are stored in the task's channel fields.
            info.channelType = adapter.device.uuid;
            info.channelName = item.objectId;
            manager.addTask(info, new DmpDownloadProgressListener(adapter, holder));
        } else if (download.mControl == 1) {
            manager.pauseTask(download.mId, true);
        } else {
            manager.resumeTask(download.mId);
        }
        adapter.notifyDataSetChanged();
    }
}
