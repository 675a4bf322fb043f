/*
 * Reads the front light mode from shared preferences and falls back to OFF when nothing is stored.
 */
package com.zalnera.androidphone.ui.barcode.camera;

import android.content.SharedPreferences;

public enum FrontLightMode {

    ON,
    AUTO,
    OFF;

    public static FrontLightMode fromPreferences(SharedPreferences sharedPref) {
        return parse(sharedPref.getString("preferences_front_light_mode", null));
    }

    private static FrontLightMode parse(String modeString) {
        // Any stored text other than exactly ON, AUTO or OFF makes valueOf throw
        // IllegalArgumentException.
        return modeString == null ? OFF : valueOf(modeString);
    }

}
