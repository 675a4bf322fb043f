/*
 * A Handler, bound to the looper of its creating thread, that drives polling of a DMC renderer and
 * clears worker flags. Message 90003 requests the position and re-posts itself every 800 ms while
 * the worker's receiver is registered. The loop stops once dmcState is null or the receiver is
 * unregistered. Message 90004 requests the volume, 1001 and 1002 clear pending flags, and 1003
 * calls notifyPlayStart.
 */
package com.zalnera.androidphone.layout;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;

class DmcHandler extends Handler {
    final VideoPlayerFragment.DMCworker worker;

    DmcHandler(VideoPlayerFragment.DMCworker worker) {
        this.worker = worker;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 90004:
                if (worker.dmcState != null) {
                    DMCUIReceiver.getVolume(worker.context, worker.dmcState.device.udn);
                }
                break;
            case 90003:
                if (worker.dmcState != null) {
                    LogUtils.error("DLNASdk_app mPlayingDevice.playState=" + worker.dmcState.status);
                    // The position is queried only in status 0 or 2 and when no seek bar drag,
                    // seek or pending play is active. The loop keeps running either way.
                    if ((worker.dmcState.status == 0 || worker.dmcState.status == 2)
                        && !worker.control.isSeekBarTracking() && !worker.isSeeking && !worker.isPlayPending) {
                        DMCUIReceiver.getPosition(worker.context, worker.dmcState.device.udn);
                    }
                    if (worker.receiverRegistered) {
                        worker.dmcHandler.sendEmptyMessageDelayed(90003, 800);
                    }
                }
                break;
            case 1001:
                // Clearing isPlayPending lets the 90003 loop resume its position queries.
                worker.isPlayPending = false;
                break;
            case 1002:
                // After clearing isVolumeSet, it queries the volume at once through 90004.
                worker.isVolumeSet = false;
                worker.dmcHandler.sendEmptyMessage(90004);
                break;
            case 1003:
                worker.notifyPlayStart();
                break;
        }
    }
}
