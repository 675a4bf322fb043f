/*
 * Refreshes every list in the download list activity when a broadcast arrives; it does not check
 * the intent's action.
 */
package com.zalnera.androidphone.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ListRefreshReceiver extends BroadcastReceiver {
    final DownloadListActivity activity;

    ListRefreshReceiver(DownloadListActivity downloadlistactivity) {
        super();
        activity = downloadlistactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshAll();
    }
}
