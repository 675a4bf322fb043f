/*
 * Dialog listener that, on any button, hands the captured play record, the intent and the video's
 * url to the owner's launchCategoryWeb.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.DialogInterface;
import android.content.Intent;

import com.zalnera.android.data.dac2.PlayRecord;
import com.zalnera.android.data.model.Video;

class PlayDialogClickListener implements DialogInterface.OnClickListener {
    final ChannelDetailActivity owner;
    final PlayRecord player;
    final Intent intent;
    final Video video;

    PlayDialogClickListener(ChannelDetailActivity channelDetailActivity, PlayRecord r, 
            Intent i, Video v) {
        owner = channelDetailActivity;
        player = r;
        intent = i;
        video = v;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The url is read at click time, so changes made to the video after construction are
        // picked up.
        owner.launchCategoryWeb(player, intent, video.url);
    }
}
