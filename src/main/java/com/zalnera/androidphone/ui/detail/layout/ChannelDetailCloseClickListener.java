/*
 * Click handler that reports any click as a confirmation by calling the supplied callback's
 * onConfirm, whichever view was clicked.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

class ChannelDetailCloseClickListener implements View.OnClickListener {
    final ChannelDetailDipView view;
    final ChannelDetailActionCallback callback;

    ChannelDetailCloseClickListener(ChannelDetailDipView view, ChannelDetailActionCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.onConfirm();
    }
}
