/*
 * Ad event logger whose only override logs a message when the ad stops, without touching the view.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.ad.player.AdEventLogger;
import com.zalnera.android.util.LogUtils;

class PauseAdListener extends AdEventLogger {
    final ChannelVideoView view;

    PauseAdListener(ChannelVideoView _view) {
        view = _view;
    }

    @Override
    public void onStop() {
        LogUtils.info("adlog: pause ad finish");
    }
}
