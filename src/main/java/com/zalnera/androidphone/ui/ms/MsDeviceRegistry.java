/*
 * Static registries shared across the process: playing render devices keyed by device id, which
 * MsControlerActivity reads and looks up, and a list of remote devices.
 */
package com.zalnera.androidphone.ui.ms;

import com.zalnera.androidphone.ui.ms.remote.RemoteDevice;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 设备列表
 *
 * 
 */
public class MsDeviceRegistry {

    public static HashMap<String, PlayingDeviceInfo> playingDevices = new HashMap<String, PlayingDeviceInfo>();

    public static ArrayList<RemoteDevice> remoteDevices = new ArrayList<RemoteDevice>();
}
