/*
 * Callback invoked with the render device a user picks as the playback target.
 */
package com.zalnera.androidphone.ui.ms.dmc;

public interface DeviceChosenListener {
    void onDeviceChosen(RenderDeviceInfo target);
}
