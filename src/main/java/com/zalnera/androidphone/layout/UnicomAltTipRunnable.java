/*
 * Shows a toast whose text comes from UnicomHelper.getNotUnicomToast, using the view's context for
 * both lookup and display.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.androidphone.ui.unicom.UnicomHelper;
import com.zalnera.androidphone.ui.videoplayer.helper.ToastHelper;

class UnicomAltTipRunnable implements Runnable {
    final ChannelVideoView view;

    UnicomAltTipRunnable(ChannelVideoView _view) {
        view = _view;
    }

    public void run() {
        ToastHelper.makeToast(UnicomHelper.getNotUnicomToast(view.getContext()), view.getContext());
    }

}
