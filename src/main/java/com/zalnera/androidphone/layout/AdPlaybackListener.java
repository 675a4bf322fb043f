/*
 * Reacts to ad lifecycle events for a ChannelVideoView. When the ad stops, it records the ad end
 * time, restarts the main content and tells the state listener. Back and screen-mode events go to
 * that listener as paused and resumed.
 */
package com.zalnera.androidphone.layout;

import android.net.Uri;

import com.zalnera.android.ad.player.AdEventLogger;
import com.zalnera.android.data.dac2.TimingEvent;
import com.zalnera.android.util.LogUtils;

class AdPlaybackListener extends AdEventLogger {
    final ChannelVideoView view;

    AdPlaybackListener(ChannelVideoView _view) {
        view = _view;
    }

    @Override
    public void onStop() {
        LogUtils.error("adlog: onAdfinish");
        view.timeTracker.record(TimingEvent.AD_END);
        // Without a stored url the current item is replayed; otherwise the stored url plays from
        // the saved resume position.
        if (view.currentUrl == null) {
            LogUtils.error("adlog: ~~~no url play again");
            view.replayCurrent(false);
        } else {
            LogUtils.error("adlog: play video:" + view.currentUrl);
            view.play(Uri.parse(view.currentUrl), view.resumePosition);
        }
        if (view.stateListener != null) {
            view.stateListener.onAdStateChanged(true);
        }
    }

    @Override
    public void onBackBtnClicked() {
        if (view.stateListener != null) {
            view.stateListener.onAdPaused();
        }
    }

    @Override
    public void onSwitchScreenMode() {
        if (view.stateListener != null) {
            view.stateListener.onAdResumed();
        }
    }
}
