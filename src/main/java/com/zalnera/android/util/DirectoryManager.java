/*
 * Fixed paths under the primary external storage root, computed once when the class loads. Only
 * the three getters create their folder, and only when it is missing. Callers that use the public
 * constants directly must make sure the folder exists.
 */
package com.zalnera.android.util;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on external storage. Names that end in "_DIR" (but IMAGE_DIR) end with "/".
 */
public class DirectoryManager {

    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zalnera/";
    public static final String DOWNLOAD_DIR = ROOT_DIR + "download/";
    public static final String AD_DIR = ROOT_DIR + "ad/";
    public static final String VAST_AD_DIR = ROOT_DIR + "vastad/";
    public static final String OLD_VAST_AD_DIR = ROOT_DIR + ".vastad/";
    public static final String IMAGE_DIR = ROOT_DIR + "image";
    public static final String CHECK_LOG_DIR = ROOT_DIR + "log/";
    public static final String PLAYER_TMP_LOG = ROOT_DIR + "playerlog/";
    public static final String PLAYER_CHECK_LOG = CHECK_LOG_DIR + "player_check.log";
    /**
     * These private paths are reached only through the getters, which create them.
     */
    private static final String APP_LOG_DIR = ROOT_DIR + "crash/";
    /**
     * Starts with a dot and, like IMAGE_DIR, has no trailing slash, so callers add "/" before a
     * file name.
     */
    private static final String REQUEST_CACHE = ROOT_DIR + ".request";

    public static String getImageDir() {
        return mkdirs(IMAGE_DIR);
    }

    public static String getAppLogPath() {
        return mkdirs(APP_LOG_DIR);
    }

    public static String getRequestCache() {
        return mkdirs(REQUEST_CACHE);
    }

    private static String mkdirs(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }
}
