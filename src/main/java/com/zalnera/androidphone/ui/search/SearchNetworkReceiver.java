/*
 * On each received broadcast, asks the activity's hot words view to load if it has no words yet.
 */
package com.zalnera.androidphone.ui.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络状态接收
 */
class SearchNetworkReceiver extends BroadcastReceiver {

    final SearchActivity activity;

    SearchNetworkReceiver(SearchActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // The null check skips the reload when the activity has no hot words view.
        if(this.activity.hotWordsView != null) {
            this.activity.hotWordsView.loadIfEmpty();
        }
    }
}
