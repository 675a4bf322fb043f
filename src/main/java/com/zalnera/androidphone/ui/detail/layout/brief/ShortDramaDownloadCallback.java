/*
 * Callback handed to the short-drama download panel. When triggered, it passes the owning intro
 * view's download panel to the action listener's onButtonClick, or does nothing if no listener is
 * set.
 */
package com.zalnera.androidphone.ui.detail.layout.brief;

import com.zalnera.androidphone.ui.detail.listener.VoidCallback;

class ShortDramaDownloadCallback implements VoidCallback {
    final ShortDramaBriefClickListener owner;

    ShortDramaDownloadCallback(ShortDramaBriefClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTriggered() {
        if (owner.owner.actionListener != null) {
            owner.owner.actionListener.onButtonClick(owner.owner.downloadView);
        }
    }
}
