package com.zalnera.androidphone.ui.ms.remote;

import com.zalnera.androidphone.ui.ms.dmc.DlnaDevice;

/**
 * Listener notified when a device is selected.
 */
public interface RemoteDeviceListener {

    /**
     * Callback notification for when a device is selected.
     * 
     * @param device the device selected
     */
    void onDeviceSelected(DlnaDevice device);

}
