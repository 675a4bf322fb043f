/*
 * Receives player events, stores each payload in a field of the owning activity and posts a
 * matching code to its error handler, which applies the stored value to the player fragment on the
 * main thread. Only the code travels in the message, so the handler reads whatever the field holds
 * when the message is handled.
 */
package com.zalnera.androidphone.ui.detail;

import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.data.model.PlayInfo2;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.detail.helper.DetailDataProvider;
import com.zalnera.androidphone.ui.videoplayer.PlayStatistics;
import com.zalnera.androidphone.ui.videoplayer.PlayerListener;
import com.zalnera.player.AbstractMediaPlayer;

class PlayerEventListener implements PlayerListener {
    final ChannelDetailActivity owner;

    PlayerEventListener(ChannelDetailActivity channelDetailActivity) {
        owner = channelDetailActivity;
    }

    @Override
    public void onStateChanged(int state) {
        owner.sourceType = state;
        owner.errorHandler.sendEmptyMessage(10017);
    }

    @Override
    public void onPlayStart(Uri uri, long startTime) {
        owner.videoUri = uri;
        owner.startTime = startTime;
        owner.errorHandler.sendEmptyMessage(10014);
    }

    @Override
    public void onPlayItemChanged(PlayInfo2 info) {
        owner.channelSeries = info;
        if (info != null) {
            // The program detail is looked up and auto play is switched on only when videoId
            // parses to 3, channelId does not parse to 1 (an unparsable channelId counts as -1)
            // and the program has an id. Otherwise, channelTag and autoPlay keep their earlier
            // values.
            if (ParseUtil.parseInt(info.videoId, 0) == 3 && ParseUtil.parseInt(info.channelId, -1) != 1 
                    && info.program != null && !TextUtils.isEmpty(info.program.programId)) {
                owner.channelTag = (new DetailDataProvider()).getChannelDetail(owner.getSelfContext(), info.program.programId);
                owner.autoPlay = true;
            }
        }
        owner.errorHandler.sendEmptyMessage(10018);
    }

    @Override
    public void onPlayerError(PlayStatistics stat) {
        owner.playStatistics = stat;
        owner.errorHandler.sendEmptyMessage(10020);
    }

    @Override
    public void onPlayerClassChanged(Class<? extends AbstractMediaPlayer> clazz) {
        owner.playerClass = clazz;
        owner.errorHandler.sendEmptyMessage(10015);
    }

    @Override
    public void onMessage(String url) {
        owner.playUrl = url;
        owner.errorHandler.sendEmptyMessage(10019);
    }

    @Override
    public void onProgress(int type) {
        // The type argument is ignored and 10016 is posted every time, which makes the handler
        // replay any stored detail failure.
        LogUtils.error("jdoe vipFirst onError");
        owner.errorHandler.sendEmptyMessage(10016);
    }
}
