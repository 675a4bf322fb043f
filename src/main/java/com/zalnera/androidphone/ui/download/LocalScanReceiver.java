/*
 * Refreshes the download list activity's current fragment when a broadcast carries the action
 * "action.local.video.scan.complete". The edit button is enabled only if that list still has rows;
 * other actions and a null fragment are ignored.
 */
package com.zalnera.androidphone.ui.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LocalScanReceiver extends BroadcastReceiver {
    final DownloadListActivity activity;

    LocalScanReceiver(DownloadListActivity downloadlistactivity) {
        super();
        activity = downloadlistactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action.local.video.scan.complete".equals(action)) {
            if (activity.contentFragment != null) {
                activity.contentFragment.refresh();
                activity.editButton.setEditEnabled(!activity.contentFragment
                        .isListEmpty());
            }
        }
    }
}
