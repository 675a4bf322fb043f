/*
 * Applies the outcome of a LiveTabFragment tab load. Completion renders and reveals the tabs only
 * when cachedTabs is non-empty; otherwise it is treated as a failure. A failure shows the retry
 * view only when no cached tabs are on screen. Both paths hide the loading view and clear
 * owner.loading so that loadTabs can run again. MSG_HIDE_PROGRESS only hides the progress view.
 */
package com.zalnera.androidphone.ui.live;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class LiveTabHandler extends Handler {
    final LiveTabFragment owner;

    LiveTabHandler(LiveTabFragment owner) {
        this.owner = owner;
    }

    private void onTabLoadFailed() {
        if (owner.cachedTabs == null || owner.cachedTabs.isEmpty()) {
            owner.failView.setVisibility(View.VISIBLE);
        }
        owner.setLoadingVisible(false);
        owner.loading = false;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case LiveTabFragment.MSG_LOAD_TABS_COMPLETED:
                if (owner.cachedTabs != null && !owner.cachedTabs.isEmpty()) {
                    owner.renderTabs(null);
                    owner.moreTabsButton.setVisibility(View.VISIBLE);
                    owner.setLoadingVisible(false);
                    owner.loading = false;
                } else {
                    onTabLoadFailed();
                }
                break;
            case LiveTabFragment.MSG_LOAD_TABS_FAILED:
                onTabLoadFailed();
                break;
            case LiveTabFragment.MSG_HIDE_PROGRESS:
                owner.progressView.setVisibility(View.GONE);
                break;
        }

    }
}
