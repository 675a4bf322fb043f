package com.zalnera.androidphone.ui.detail;

import android.view.View;

import com.zalnera.android.ad.player.AdEventLogger;

/**
 * Ad event listener that tells the owner's ad helper when an ad view is shown.
 */
class AdDismissListener extends AdEventLogger {

    /**
     * Owner fragment used to access ad helper state.
     */
    final ChannelDetailFragment owner;

    /**
     * Instantiates the listener bound to the given fragment.
     *
     * @param owner hosting fragment
     */
    AdDismissListener(ChannelDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onShowAdView() {
        // With no ad helper the event is dropped.
        if (owner.adWrapper != null) {
            owner.adWrapper.setVisibility(View.VISIBLE);
        }
    }
}
