/*
 * Adapts ad player callbacks onto the owning ChannelVideoView. A closed ad pauses the view,
 * progress reports seek it, and ad page requests play a video ad through it. A paused ad tells the
 * state listener the ad is off and calls onAdComplete, while a completed ad records the ad end
 * time.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.ad.player.AdPlayerAdapter;
import com.zalnera.android.ad.player.AdPlayerCallback;
import com.zalnera.android.data.dac2.TimingEvent;
import com.zalnera.android.util.LogUtils;

class AdCallbackListener implements AdPlayerCallback {
    final ChannelVideoView view;

    AdCallbackListener(ChannelVideoView _view) {
        view = _view;
    }

    @Override
    public void onAdClosed() {
        LogUtils.info("adlog: pause ad play");
        view.pausePlayback();
    }

    @Override
    public void onProgress(int progress) {
        // Progress at or beyond the view's duration is ignored, so the view is never sought past
        // its end.
        if (progress < view.getDuration()) {
            view.seekTo(progress, false);
        }
    }

    @Override
    public void openAdPage(String url, AdPlayerAdapter adapter) {
        LogUtils.info("adlog: play ad url " + url);
        view.playVideoAd(url, adapter);
    }

    @Override
    public void onAdPause() {
        if (view.stateListener != null) {
            view.stateListener.onAdStateChanged(false);
        }
        view.onAdComplete();
    }

    @Override
    public int getPlayPosition() {
        return view.getCurrentPosition();
    }

    @Override
    public void onAdComplete() {
        view.timeTracker.record(TimingEvent.AD_END);
    }
}
