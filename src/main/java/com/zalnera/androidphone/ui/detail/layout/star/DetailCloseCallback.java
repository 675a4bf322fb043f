/*
 * Turns a close trigger from the star detail view into a button click on the owning
 * DramaStarView's callback, reaching that shared state through listener, adapter and starView.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import com.zalnera.androidphone.ui.detail.listener.VoidCallback;

class DetailCloseCallback implements VoidCallback {
    DetailCloseCallback(final DramaStarItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTriggered() {
        // The trigger is ignored unless both the callback and the shared detail view exist.
        if (listener.adapter.starView.callback != null && listener.adapter.starView.detailView != null)
            listener.adapter.starView.callback.onButtonClick(listener.adapter.starView.detailView);
    }

    final DramaStarItemClickListener listener;
}
