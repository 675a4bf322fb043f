/*
 * Broadcast receiver that reloads CategoryWebActivity's WebView on any intent it receives, but
 * only while the activity is marked resumed. Broadcasts that arrive at other times are dropped,
 * not queued.
 */
package com.zalnera.androidphone.ui.category;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WebReloadReceiver extends BroadcastReceiver {
    final CategoryWebActivity activity;

    WebReloadReceiver(CategoryWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.resumed) {
            activity.webView.reload();
        }
    }
}
