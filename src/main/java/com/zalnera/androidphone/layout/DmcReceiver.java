/*
 * Forwards broadcasts to the DMC worker. A DMC SDK broadcast carries an int key (-1 when absent)
 * and a Bundle, and both go to handleDmcEvent with the application context. Any exception is
 * logged and swallowed, so onReceive never throws.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.dlna.DLNASdkUIReceiver;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;

class DmcReceiver extends BroadcastReceiver {
    final VideoPlayerFragment.DMCworker worker;

    public DmcReceiver(VideoPlayerFragment.DMCworker worker) {
        this.worker = worker;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent != null) {
                if (DLNASdkUIReceiver.ACTION_DMC.equals(intent.getAction())) {
                    int key = intent.getIntExtra("key", -1);
                    Bundle value = intent.getBundleExtra("value");
                    worker.handleDmcEvent(context.getApplicationContext(), key, value);
                } else if ("com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver.DMR_DEVICE_CHANGED".equals(intent.getAction())) {
                    // When the active device's udn no longer resolves to a renderer, DMC playback
                    // is stopped. Nothing happens when no device is active.
                    if (worker.dmcState != null) {
                        if (DMCUIReceiver.findRenderer(worker.dmcState.device.udn) == null) {
                            worker.stopDmcPlayback();
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }
}
