/*
 * On playback completion, warns with a toast if the item's download task is unfinished. It then
 * marks the session ended, reports status 5, and either resets the view or calls resumeLastPlay.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.videoplayer.helper.ToastHelper;
import com.zalnera.player.AbstractMediaPlayer;
import com.zalnera.player.CompletionListener;

class DownloadCheckPlayListener implements CompletionListener {
    final ChannelVideoView view;

    DownloadCheckPlayListener(ChannelVideoView _view) {
        view = _view;
    }

    public void onCompletion(AbstractMediaPlayer mediaPlayer) {
        if (view.playItem != null && view.playItem.downloadInfo != null) {
            DownloadInfo info = DownloadManager.getInstance(view.getContext()).getTask(view.playItem.downloadInfo.mId);
            // Unfinished means fewer current bytes than total bytes; a task that is no longer
            // found gives no toast.
            if (info != null && info.mCurrentBytes < info.mTotalBytes) {
                ToastHelper.makeToast(view.getContext().getString(R.string.play_download_tipb), view.getContext());
            }
        }
        view.setSessionEnded(true);
        view.statsHelper.onPrepareStatus(5);
        // Reset happens only when there is no next item and the view reports its last local item.
        if ((view.playItem == null || !view.playItem.hasNext()) && view.isLastLocalItem()) {
            view.notifyReset();
        } else {
            view.resumeLastPlay();
        }
    }

}
