/*
 * Listens for the device-changed broadcast the activity registers for. When the current device can
 * no longer be found, it sends message 3 so the handler shows a notice and closes the activity.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalnera.android.util.LogUtils;

class RemoteDeviceChangedReceiver extends BroadcastReceiver {

    final RemoteDownloadListActivity activity;

    RemoteDeviceChangedReceiver(RemoteDownloadListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent != null
                    && "com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_DEVICE_CHANGED".equals(intent
                            .getAction())) {
                // Every change triggers a fresh lookup; a device that is still present causes no
                // action.
                if (RemoteClientUIReceiver.findDevice(activity.currentDevice.deviceId) == null) {
                    activity.handler.sendEmptyMessage(3);
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

}
