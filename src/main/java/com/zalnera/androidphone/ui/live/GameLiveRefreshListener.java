/*
 * Connects pull-to-refresh gestures to the game live activity and starts a reload only when none
 * is already running; load-more does nothing.
 */
package com.zalnera.androidphone.ui.live;

class GameLiveRefreshListener implements com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView.PullAndRefreshListViewListener {

    final GameLiveActivity activity;

    GameLiveRefreshListener(GameLiveActivity gamelive) {
        activity = gamelive;
    }

    public void onLoadMore() {
    }

    public void onRefresh() {
        // The shared refreshing flag is set before loading, so further pulls are ignored until
        // something clears the flag again.
        if (!activity.refreshing) {
            activity.refreshing = true;
            activity.loadData();
        }
    }
}
