/*
 * Links the live list's pull gestures and scrolling to its builder: pulls fetch a page through
 * loadMore, and scrolling shows or hides a tip pointing toward the playing match.
 */
package com.zalnera.androidphone.ui.live;

import android.view.View;
import android.widget.ExpandableListView;

import com.zalnera.androidphone.layout.LiveListView;
import com.zalnera.androidphone.nubia.R;

class ListLoadingListener implements LiveListView.OnLoadingListener {

    final LiveTabListBuilder builder;

    ListLoadingListener(LiveTabListBuilder liveTabListBuilder) {
        this.builder = liveTabListBuilder;
    }

    @Override
    public void onRefresh() {
        // Paging starts only once a first page exists; onRefresh fetches the previous page (false)
        // and onLoadMore the next one (true).
        if (this.builder.scheduleResult != null) {
            this.builder.loadMore(false);
        }
    }

    @Override
    public void onLoadMore() {
        if (this.builder.scheduleResult != null) {
            this.builder.loadMore(true);
        }
    }

    @Override
    public void onListScrolled(int firstVisible, int visibleCount) {
        int flatListPosition;
        try {
            // Any failure to resolve the playing group and child to a flat position drops this
            // update silently.
            flatListPosition = this.builder.listView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(this.builder.playingGroup, this.builder.playingChild));
        } catch (Exception e) {
            return;
        }
        // The visible window runs from firstVisible to firstVisible+visibleCount inclusive; e.g.
        // first 10, count 5: position 15 hides the tip, 16 shows it with the down arrow, 9 with
        // the up arrow.
        if (flatListPosition < firstVisible || flatListPosition > firstVisible + visibleCount) {
            if (this.builder.tipView.getVisibility() != View.VISIBLE) {
                this.builder.tipView.setVisibility(View.VISIBLE);
            }
            if (flatListPosition < firstVisible) {
                // tipArrowDown caches the current drawable, so it is only reset when the direction
                // flips.
                if (this.builder.tipArrowDown) {
                    this.builder.tipText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.today_up, 0, 0, 0);
                    this.builder.tipArrowDown = false;
                }
            } else if (!this.builder.tipArrowDown) {
                this.builder.tipText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.today_down, 0, 0, 0);
                this.builder.tipArrowDown = true;
            }
        } else if (this.builder.tipView.getVisibility() != View.GONE) {
            this.builder.tipView.setVisibility(View.GONE);
        }
    }
}
