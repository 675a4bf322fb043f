/*
 * On the sync-finish broadcast, refreshes the owning history screen's list; a null intent or any
 * other action is ignored.
 */
package com.zalnera.androidphone.ui.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SyncFinishReceiver extends BroadcastReceiver {

    final HistoryActivity owner;

    SyncFinishReceiver(HistoryActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;
        if ("com.zalnera.android.ACTION_SYNC_FINISH".equals(intent
                .getAction())) {

            owner.refreshList();
        }
    }

}
