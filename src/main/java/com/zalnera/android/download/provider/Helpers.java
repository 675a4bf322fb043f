/*
 * Static helpers for the download engine. The download directory is read from the "download"
 * preferences, and File checks report whether it can be written and how much space it has. The P2P
 * calls only read the engine's port or record the uploadDisabled flag.
 */
package com.zalnera.android.download.provider;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnera.android.util.DirectoryManager;
import com.zalnera.sdk.MediaSDK;

import java.io.File;

/**
 * Storage and P2P engine helpers for the download engine.
 */
public class Helpers {

    /** Set while uploads of the P2P engine are off (on a non-Wi-Fi network). */
    static boolean uploadDisabled;

    /**
     * The chosen download directory: the one saved under STORAGE_DIRECTORY in the "download"
     * preferences (the storage setting), else DirectoryManager.DOWNLOAD_DIR.
     */
    public static String getDownloadPath(Context context) {
        // The default applies until something stores STORAGE_DIRECTORY under this preferences
        // name; nothing in this class writes it.
        SharedPreferences prefs = context.getSharedPreferences("download", Context.MODE_PRIVATE);
        return prefs.getString("STORAGE_DIRECTORY", DirectoryManager.DOWNLOAD_DIR);
    }

    /**
     * True when the directory exists, or can be made, and is writable.
     */
    public static boolean isDirectoryAvailable(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            // The result of mkdirs is not checked; the isDirectory test below decides, so a failed
            // create or a path that names a plain file gives false.
            dir.mkdirs();
        }
        return dir.isDirectory() && dir.canWrite();
    }

    /**
     * True when the directory has no more than size bytes free.
     */
    public static boolean isDirectoryFull(Context context, String path, long size) {
        // Equal counts as full: 100 bytes usable with size 100 gives true.
        return getAvailableSize(context, path) <= size;
    }

    public static long getAvailableSize(Context context, String path) {
        // getUsableSpace gives 0 for a path that does not exist, so a missing directory reads as
        // full in isDirectoryFull.
        return new File(path).getUsableSpace();
    }

    public static long getTotalSize(Context context, String path) {
        return new File(path).getTotalSpace();
    }

    /**
     * The P2P engine serves on a local HTTP port once started; without one it is not running.
     */
    public static boolean startP2PEngine(Context context) {
        return MediaSDK.getPort("http") > 0;
    }

    public static void disableUpload(Context context, boolean disable) {
        // This only records the flag; whoever reads uploadDisabled acts on it.
        uploadDisabled = disable;
    }

    /**
     * Version of the ppbox library, or null when it is not installed (it is a native library that
     * this build does not carry).
     */
    public static String getPPBpxVersion(Context context) {
        return null;
    }
}
