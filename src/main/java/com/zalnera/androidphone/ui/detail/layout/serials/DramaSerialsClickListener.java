/*
 * Handles a tap on the serials title: builds the detail view on first use and reuses it
 * afterwards, fills it with the title's current episodes, album, range and display mode, then
 * reports the detail view through onItemLongClick.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;

class DramaSerialsClickListener implements View.OnClickListener {
    final SerialsDramaTitle owner;

    DramaSerialsClickListener(SerialsDramaTitle owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {

        if (owner.detailView == null) {
            owner.detailView = new DramaSerialsDetailView(owner.context,
                    owner.detailDataSource, owner.callback);
        }

        // The callback passed here later reports the same detail view as a button click.
        owner.detailView.showSerials(owner.episodes,
                owner.currentEpisode, owner.album, owner.currentIndex,
                owner.rangeStart, owner.rangeEnd, owner.displayMode,
                new DramaSerialsCallback(this));

        if (owner.clickListener != null) {
            owner.clickListener.onItemLongClick(owner.detailView);
        }

    }
}
