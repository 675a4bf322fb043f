/*
 * Callback receiving a selected playing device together with an integer type code.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import com.zalnera.androidphone.ui.ms.PlayingDeviceInfo;

public interface DeviceSelectListener {
    void onTargetSelected(PlayingDeviceInfo target, int type);
}
