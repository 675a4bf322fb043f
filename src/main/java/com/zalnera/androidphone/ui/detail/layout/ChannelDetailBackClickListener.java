/*
 * Click handler that reports any click as a cancel by calling the supplied callback's onCancel,
 * whichever view was clicked.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.view.View;

class ChannelDetailBackClickListener implements View.OnClickListener {
    final ChannelDetailDipView view;
    final ChannelDetailActionCallback callback;

    ChannelDetailBackClickListener(ChannelDetailDipView view, ChannelDetailActionCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.onCancel();
    }
}
