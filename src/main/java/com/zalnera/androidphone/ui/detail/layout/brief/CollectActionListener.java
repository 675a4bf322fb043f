/*
 * Relays the other-intro panel's collect callback to the owning brief view's listener as a button
 * click on that panel, skipped when no listener is set.
 */
package com.zalnera.androidphone.ui.detail.layout.brief;

import com.zalnera.androidphone.ui.detail.listener.VoidCallback;

class CollectActionListener implements VoidCallback {
    final DramaBriefIntroView owner;

    CollectActionListener(DramaBriefIntroView view) {
        this.owner = view;
    }

    @Override
    public void onTriggered() {
        if(this.owner.actionListener != null) {
            this.owner.actionListener.onButtonClick(this.owner.otherIntroView);
        }

    }
}
