/*
 * Dialog listener that opens the video's url with a view intent and, once the activity has
 * started, sends the play record to the reporter.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.data.DacReporter;
import com.zalnera.android.data.dac2.PlayRecord;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.util.LogUtils;

class VideoOpenClickListener implements DialogInterface.OnClickListener {
    final ChannelDetailActivity owner;
    final Video video;
    final Intent intent;
    final PlayRecord playRecord;

    VideoOpenClickListener(ChannelDetailActivity channelDetailActivity, Video video, Intent intent, PlayRecord play) {
        owner = channelDetailActivity;
        this.video = video;
        this.intent = intent;
        playRecord = play;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null or empty url makes the click do nothing.
        if (!TextUtils.isEmpty(video.url)) {
            try {
                // The supplied intent is modified in place, so any earlier action and data on it
                // are overwritten.
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(video.url));
                owner.startActivity(intent);
                // Reporting comes after startActivity, so a failed launch skips it and is only
                // logged.
                DacReporter.create(owner.getApplicationContext()).send(playRecord);
            } catch (Exception e) {
                LogUtils.error("class not found");
            }
        }
    }
}
