/*
 * The callback the device list uses to ask its host to unbind a device.
 */
package com.zalnera.androidphone.ui.ms;

import com.zalnera.androidphone.ui.ms.dmc.DlnaDevice;

/**
 * 主要是和设备交互
 *
 * 
 */
public interface DeviceActionListener {
    public void onUnbindRequested(DlnaDevice device);
}
