package com.zalnera.androidphone.ui.detail;

import android.view.View;

/**
 * Click listener with an empty body. Setting it on a view makes the view clickable, so taps on it
 * are consumed.
 */
class EmptyClickListener implements View.OnClickListener {

    /**
     * Owner fragment associated with the no-op click handler.
     */
    final ChannelDetailFragment owner;

    /**
     * Instantiates a no-op click listener bound to the given fragment.
     *
     * @param owner hosting fragment
     */
    EmptyClickListener(ChannelDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // just do nothing
    }
}
