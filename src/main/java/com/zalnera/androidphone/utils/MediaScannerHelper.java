/*
 * Thin wrapper around MediaScannerConnection.scanFile, marked for API 8, the level where that
 * static method appeared.
 */
package com.zalnera.androidphone.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaScannerConnection;

@TargetApi(8)
class MediaScannerHelper {
    public static void scanFiles(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener completedListener) {
        MediaScannerConnection.scanFile(context, paths, mimeTypes, completedListener);
    }
}
