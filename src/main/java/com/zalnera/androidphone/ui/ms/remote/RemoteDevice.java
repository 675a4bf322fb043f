/*
 * A DlnaDevice with deviceType fixed at 13, plus a mutable state that the receiver sets when it
 * creates the device.
 */
package com.zalnera.androidphone.ui.ms.remote;

import com.zalnera.androidphone.ui.ms.dmc.DlnaDevice;

/**
 * 扫码绑定的远端设备（盒子），state 为远程控制库报告的在线状态
 */
public class RemoteDevice extends DlnaDevice {

    public int state;

    public RemoteDevice(String uuid, String name) {
        super(uuid, name, null);
        deviceType = 13;
    }
}
