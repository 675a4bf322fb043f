/*
 * Receives broadcasts on behalf of the discover fragment, holding that fragment so it can reach
 * its template container. onReceive filters for the connectivity-change and auto-number-success
 * actions while the container exists.
 */
package com.zalnera.androidphone.ui.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络变化广播的接收器
 */
class DiscoverNetworkReceiver extends BroadcastReceiver {
    
    final DiscoverFragment fragment;
    
    DiscoverNetworkReceiver(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())
                || "UNICOM_AUTO_NUMBER_SUCCESS_ACTION".equals(intent.getAction()))
                && fragment.templateContainer != null) {
        }
    }
}
