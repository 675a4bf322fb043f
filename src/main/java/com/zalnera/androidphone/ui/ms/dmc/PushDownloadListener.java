/*
 * When a render device is chosen, opens VideoPlayerFragmentActivity from the popup's activity. The
 * device goes in the "playingdevice" extra and a PlayItem built from the download goes in
 * "playItem".
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.content.Intent;

import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

class PushDownloadListener implements DeviceChosenListener {

    final DMCRenderListPopup popup;
    final DownloadInfo info;
    final int position;

    PushDownloadListener(DMCRenderListPopup popup, DownloadInfo info, int position) {
        this.popup = popup;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onDeviceChosen(RenderDeviceInfo target) {
        LogUtils.error("DLNASdk_app DLNA Push Download to device=" + target.name);
        Intent intent = new Intent(popup.activity, VideoPlayerFragmentActivity.class);
        intent.putExtra("playingdevice", target);
        PlayItem playItem = new PlayItem(info);
        // The list position travels as channelType text, so position 2 becomes "2".
        playItem.channelType = "" + position;
        intent.putExtra("playItem", playItem);
        popup.activity.startActivity(intent);
    }
}
