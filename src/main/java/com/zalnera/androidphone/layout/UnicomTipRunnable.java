/*
 * Shows the toast text from UnicomHelper.getPlayerToast using the view's context, then reports
 * network status false through AppUtils.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.androidphone.ui.unicom.UnicomHelper;
import com.zalnera.androidphone.ui.videoplayer.helper.ToastHelper;
import com.zalnera.androidphone.utils.AppUtils;

class UnicomTipRunnable implements Runnable {
    final ChannelVideoView view;

    UnicomTipRunnable(ChannelVideoView _view) {
        view = _view;
    }

    public void run() {
        ToastHelper.makeToast(UnicomHelper.getPlayerToast(view.getContext()), view.getContext());
        AppUtils.reportNetworkStatus(false);
    }

}
