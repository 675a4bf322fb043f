/*
 * Runs once a stream uri is ready. It records the SDK end time and stores a nonzero resume
 * position. It then passes the uri to openUriOnUi, or to reportErrorOnUi when the activity is null
 * or the view is destroyed.
 */
package com.zalnera.androidphone.layout;

import android.net.Uri;

import com.zalnera.android.data.dac2.TimingEvent;
import com.zalnera.android.util.LogUtils;

class PlayUrlRunnable implements Runnable {
    final ChannelVideoView view;
    final long position;
    final Uri uri;

    PlayUrlRunnable(ChannelVideoView _view, long pos, Uri _uri) {
        view = _view;
        position = pos;
        uri = _uri;
    }

    @Override
    public void run() {
        view.timeTracker.record(TimingEvent.STEAMING_SDK_END);
        // A position of 0 leaves the existing resume position untouched.
        if (position != 0l) {
            view.resumePosition = position;
            LogUtils.info("~~~ok set last->" + view.resumePosition);
        }
        if (view.activity != null && !view.isDestroyed()) {
            if (view.statsHelper != null) {
                view.statsHelper.setPhase(50);
            }
            view.saveHistoryPending = true;
            ChannelVideoView.openUriOnUi(view, uri);
        } else {
            LogUtils.error("mActivity == null, " + view.activity);
            ChannelVideoView.reportErrorOnUi(view, uri.toString());
        }
    }


}
