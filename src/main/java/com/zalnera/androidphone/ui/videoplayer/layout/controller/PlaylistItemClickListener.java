/*
 * Handles picks in the list panels that ControlBarLayout.onResume opens, choosing the action by
 * the type of the row's tag. Picking the item that is already playing returns early and leaves the
 * panel open. Every other pick closes all panels, including a row with no tag or with an unknown
 * tag type.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.model.Video;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.layout.ChannelVideoView$LocalPlayItem;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener {

    ControlBarLayout controller;

    PlaylistItemClickListener(ControlBarLayout controller) {
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view.getTag() != null) {
            if (view.getTag() instanceof Video) {
                Video video = (Video) view.getTag();
                // The video's vid is compared with playbackState.getDuration(), and equal values
                // count as the current item.
                if (video.getVid() == controller.playbackState.getDuration())
                    return;
                controller.playbackState.playVideo(video);
            } else if (view.getTag() instanceof DownloadInfo) {
                DownloadInfo info = (DownloadInfo) view.getTag();
                PlayItem item = controller.playbackState.getPlayerView();
                // A download is switched only when one is already playing and its file name
                // differs.
                if (item == null || item.downloadInfo == null)
                    return;
                if (item.downloadInfo.mFileName.equals(info.mFileName))
                    return;
                controller.playbackState.playDownload((DownloadInfo) view.getTag());
            } else if (view.getTag() instanceof LocalVideoTag) {
                LocalVideoTag tag = (LocalVideoTag) view.getTag();
                ChannelVideoView$LocalPlayItem localPlayItem = controller.playbackState.getLocalPlayItem();
                // localPlayItem must be non-null here. The new index is stored before playUrl
                // starts the path.
                if (tag.index == localPlayItem.getItemId()) {
                    return;
                }
                controller.playbackState.getLocalPlayItem().setItemId(tag.index);
                controller.playbackState.playUrl(tag.path);
            }
        }
        controller.panel.dismissAllPanels();
    }
}
