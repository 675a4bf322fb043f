/*
 * Passes the list adapter's unbind request back to the activity, which asks for confirmation
 * before anything is unbound.
 */
package com.zalnera.androidphone.ui.ms;

import com.zalnera.androidphone.ui.ms.dmc.DlnaDevice;

/**
 * 设备操作转发器
 *
 * 
 */
class DeviceActionForwarder implements DeviceActionListener {

    final MsControlerActivity activity;

    DeviceActionForwarder(MsControlerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnbindRequested(DlnaDevice device) {
        activity.showUnbindDialog(device);
    }

}
