/*
 * Receives the sensor event and the play mode the sensor asks for.
 */
package com.zalnera.androidphone.ui.detail.helper;

import android.hardware.SensorEvent;

public interface OrientationListener {
    void onModeChanged(SensorEvent event,PlayMode mode);
}
