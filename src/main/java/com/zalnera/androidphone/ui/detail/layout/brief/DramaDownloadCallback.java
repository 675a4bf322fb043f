/*
 * Callback handed to the drama download panel. When triggered, it passes the owning intro view's
 * download panel to the action listener's onButtonClick, or does nothing if no listener is set.
 */
package com.zalnera.androidphone.ui.detail.layout.brief;

import com.zalnera.androidphone.ui.detail.listener.VoidCallback;

class DramaDownloadCallback implements VoidCallback {
    final DramaBriefClickListener owner;

    DramaDownloadCallback(DramaBriefClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTriggered() {
        if (owner.owner.actionListener != null) {
            owner.owner.actionListener.onButtonClick(owner.owner.downloadView);
        }
    }
}
