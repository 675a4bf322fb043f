/*
 * Runnable that re-highlights whichever tab is the fragment's selected tab when it runs, not when
 * it was created.
 */
package com.zalnera.androidphone.ui.live;

class CurrentTabRefresher implements Runnable {

    final LiveTabFragment fragment;

    CurrentTabRefresher(LiveTabFragment liveTabFragment) {
        this.fragment = liveTabFragment;
    }

    @Override
    public void run() {
        this.fragment.highlightTab(this.fragment.selectedTab);
    }
}
