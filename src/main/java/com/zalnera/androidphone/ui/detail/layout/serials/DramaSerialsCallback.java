/*
 * Callback handed to the detail view that, when triggered, passes that detail view to the title's
 * click listener as a button click; nothing happens while no listener is set.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import com.zalnera.androidphone.ui.detail.listener.VoidCallback;

class DramaSerialsCallback implements VoidCallback {
    final DramaSerialsClickListener owner;

    DramaSerialsCallback(DramaSerialsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTriggered() {
        if (owner.owner.clickListener != null) {
            owner.owner.clickListener.onButtonClick(owner.owner.detailView);
        }
    }
}
