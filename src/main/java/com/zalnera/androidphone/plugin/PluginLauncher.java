/*
 * Starts a plugin activity in two steps: SdkDownloadManager is asked for the plugin's APK, and
 * once it reports a path, the APK's package info decides which component the intent targets. Every
 * failure path ends in the same short toast, whether the download failed, the APK could not be
 * read or the system could not start the component.
 */
package com.zalnera.androidphone.plugin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.zalnera.android.util.LogUtils;
import com.zalnera.download.DownloadType;
import com.zalnera.sdkdownload.SdkDownloadListener;
import com.zalnera.sdkdownload.SdkDownloadManager;

/**
 * Opens a plugin (cloud drive, PP快传): SdkDownloadManager fetches its APK, then the named activity,
 * or the first one the APK declares, is started with the given extras.
 */
public class PluginLauncher {

    public static void launch(Context context, DownloadType type, Bundle... extras) {
        Intent intent = new Intent();
        // Extras are merged in order, so a key in a later Bundle overwrites the same key from an
        // earlier one.
        for (Bundle extra : extras) {
            intent.putExtras(extra);
        }
        launch(context, type, null, intent);
    }

    public static void launch(final Context context, DownloadType type, final String className, final Intent intent) {
        SdkDownloadManager.getInstance(context).download(type, new SdkDownloadListener() {
            @Override
            public void onSuccess(DownloadType type, String path) {
                // Reads the activities declared in the downloaded archive without installing it; a
                // null result means the file could not be parsed.
                PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                String target = className;
                // The first declared activity is used only when no class was named.
                if (target == null && info != null && info.activities != null && info.activities.length > 0) {
                    ActivityInfo first = info.activities[0];
                    target = first.name;
                }
                if (info == null || target == null) {
                    // Calls this listener's own onFailure, so the user sees the same toast as for
                    // a failed download.
                    onFailure(type);
                    return;
                }
                intent.setClassName(info.packageName, target);
                if (!(context instanceof Activity)) {
                    // Required when the context is not an Activity, since startActivity rejects
                    // such a call otherwise.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtils.error("plugin " + type + " not installed: " + e);
                    onFailure(type);
                }
            }

            @Override
            public void onFailure(DownloadType type) {
                Toast.makeText(context, "插件暂不可用", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
