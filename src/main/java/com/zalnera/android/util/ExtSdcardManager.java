/*
 * Finds the app's folder on a second storage volume from the system's list of app-specific
 * external folders.
 */
package com.zalnera.android.util;

import android.content.Context;

import java.io.File;

/**
 * The app's folder on a second (removable) storage volume, if the device has one.
 */
public class ExtSdcardManager {

    /**
     * The app-specific folder on the second external volume, or null when there is none.
     */
    public static String getExtAppExtDir(Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        // Index 0 is the primary volume, and an entry is null while its volume is unavailable, so
        // only a present second entry counts.
        if (dirs != null && dirs.length > 1 && dirs[1] != null) {
            return dirs[1].getAbsolutePath();
        }
        return null;
    }
}
