/*
 * Forwards each completion event from the media player to the ad player adapter it was built with,
 * so the adapter handles the end of that playback.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.ad.player.AdPlayerAdapter;
import com.zalnera.player.AbstractMediaPlayer;
import com.zalnera.player.CompletionListener;

class AdPlayerListener implements CompletionListener {
    final ChannelVideoView view;
    final AdPlayerAdapter adCallback;

    AdPlayerListener(ChannelVideoView _view, AdPlayerAdapter _adCallback) {
        view = _view;
        adCallback = _adCallback;
    }

    public void onCompletion(AbstractMediaPlayer mediaPlayer) {
        adCallback.onCompletion(mediaPlayer);
    }
}
