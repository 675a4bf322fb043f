/*
 * Runnable posted to the UI handler for a pushed block. It stores the block in the cache under its
 * tid so later rebinds keep it, and it replaces the adapter's block with the same tid.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import com.zalnera.androidphone.ui.live.sportlivedetail.model.SportBlock;

/**
 * Update runnable for schedule push item
 */
class ScheduleItemUpdater implements Runnable {

    final SportBlock detailItem;

    final LiveDetailSportsFragment fragment;

    ScheduleItemUpdater(LiveDetailSportsFragment fragment, SportBlock detailItem) {
        this.fragment = fragment;
        this.detailItem = detailItem;
    }

    @Override
    public void run() {
        fragment.detailCache.put(detailItem.tid, detailItem);
        fragment.adapter.updateItem(detailItem);
    }
}
