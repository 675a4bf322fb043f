package com.zalnera.androidphone.ui.detail;

import com.zalnera.android.data.DataService;

/**
 * Loads the catalog list for the owner's channel type off the main thread, then signals the
 * handler with what 6.
 */
class CatalogListLoader implements java.lang.Runnable {

    /**
     * Owner fragment used to access dependencies and post updates.
     */
    final ChannelDetailFragment owner;

    /**
     * Instantiates the loader with the given owner fragment.
     *
     * @param owner hosting fragment
     */
    CatalogListLoader(ChannelDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.tagList = DataService.get(owner.getSafeContext()).getCatalogListById(Integer.valueOf(owner.channelType));
        // tagList is already set when message 6 arrives, and case 6 of the handler trims it.
        owner.detailHandler.sendEmptyMessage(6);
    }
}
