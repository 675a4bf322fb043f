/*
 * Wraps one sendBroadcast call so it can be handed to a thread or handler and sent later with the
 * stored context and intent.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;
import android.content.Intent;

final class BroadcastRunnable implements Runnable {
    final Context context;
    final Intent intent;

    BroadcastRunnable(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        context.sendBroadcast(intent);
    }
}
