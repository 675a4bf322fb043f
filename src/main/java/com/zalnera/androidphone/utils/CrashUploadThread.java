/*
 * Uploads pending crash artifacts off the main thread in a fixed order: Java crash files (.cr),
 * then player logs, then .dmp files. Each group goes through CrashHandler.uploadCrashFiles under
 * its own platform tag. At the end it clears CrashHandler.crashUploadThread so a later
 * sendCrashLogs can start a new upload.
 */
package com.zalnera.androidphone.utils;

import android.content.Context;

import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;

import java.io.File;

final class CrashUploadThread extends Thread {
    final Context context;

    CrashUploadThread(Context context) {
        super();
        this.context = context;
    }

    public void run() {
        CrashHandler.uploadCrashFiles(this.context, "aphone_crash", DirectoryManager.getAppLogPath(), ".cr");
        try {
            // Player logs are sent only when .dmp files exist. That check has to happen before the
            // .dmp upload below deletes them.
            File[] playerLogFiles = CrashHandler.listFilesBySuffix(this.context, DirectoryManager.getAppLogPath(), ".dmp");
            if (playerLogFiles != null && playerLogFiles.length > 0) {
                File outputLog = new File(DirectoryManager.PLAYER_TMP_LOG + "outputlog.log");
                // outputlog.log is deleted rather than uploaded with the other .log files.
                if (!(outputLog == null || !outputLog.exists())) {
                    outputLog.delete();
                }
                CrashHandler.uploadCrashFiles(this.context, "aphone_player_log", DirectoryManager.PLAYER_TMP_LOG, ".log");
            }
        } catch (Exception e) {
            LogUtils.error("player log upload " + e);
        }
        CrashHandler.uploadCrashFiles(this.context, "aphone_sdk_crash", DirectoryManager.getAppLogPath(), ".dmp");
        // Cleared last so that no second thread starts while this one is still uploading.
        CrashHandler.crashUploadThread = null;
    }
}
