/*
 * Reads the app's own versionName from the package manager with no extra info flags; a missing
 * name, or any failure (which is logged), gives "" instead of null.
 */
package com.zalnera.android.util;

import android.content.Context;

public class PackageUtils {

    /**
     * The app's versionName, or "" when the package manager cannot tell.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            LogUtils.error("version name " + e);
            return "";
        }
    }
}
