/*
 * When a render device is chosen, starts VideoPlayerFragmentActivity with that device as
 * "playingdevice" and a PlayItem made from the parsed url as "playItem".
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.content.Intent;
import android.net.Uri;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

class PushLocalListener implements DeviceChosenListener {
    final DMCRenderListPopup popup;
    final String url;
    final int position;

    PushLocalListener(DMCRenderListPopup popup, String url, int position) {
        this.popup = popup;
        this.url = url;
        this.position = position;
    }

    @Override
    public void onDeviceChosen(RenderDeviceInfo target) {
        LogUtils.error("DLNASdk_app DLNA Push Local to device=" + target.name);
        Intent intent = new Intent(popup.activity, VideoPlayerFragmentActivity.class);
        intent.putExtra("playingdevice", target);
        // Uri.parse does not validate its input, so a malformed url string still produces a
        // PlayItem.
        PlayItem playItem = new PlayItem(Uri.parse(url));
        // The position is stored as channelType text, so position 3 becomes "3".
        playItem.channelType = "" + position;
        intent.putExtra("playItem", playItem);
        popup.activity.startActivity(intent);
    }
}
