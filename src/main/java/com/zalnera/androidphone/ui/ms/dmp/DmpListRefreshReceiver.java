/*
 * Refreshes the server list adapter each time its broadcast fires; the broadcast's contents are
 * ignored.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 媒体服务器上下线或下载进度变化时刷新列表
 */
class DmpListRefreshReceiver extends BroadcastReceiver {
    final DmpListActivity activity;

    DmpListRefreshReceiver(DmpListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Does nothing until the activity has created its adapter.
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
