/*
 * Process-wide entry point for log checks. It queues collection and upload tasks on ThreadPool and
 * provides the helpers those tasks call back into: writing basic data, checking the player,
 * zipping files and closing streams. Collection and upload are separate steps, and a caller passes
 * the zip path from onZipReady into uploadFeedback. The check-log directory must exist before
 * collection, which prepareLogDir ensures, and deleteTempLogs clears the files left behind.
 */
package com.zalnera.androidphone.ui.a;

import android.content.Context;
import android.pplive.media.MeetSDK;

import com.zalnera.android.data.AppLogManager;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class LogManager {
    
    private static LogManager instance;

    // SDK 日志文件
    public static final String sdkLogPath = DirectoryManager.CHECK_LOG_DIR + "sdk.log";
    // 播放器日志文件
    public static final String playerLogPath = DirectoryManager.CHECK_LOG_DIR + "player.log";
    // 临时日志文件
    public static final String tempLogPath = DirectoryManager.CHECK_LOG_DIR + "app_templog";
    
    Context context;
    private AppLogManager dataStore;

    private LogManager(Context context) {
        this.context = context;
        this.dataStore = AppLogManager.getInstance();
    }

    /**
     * The first call with a non-null context creates the instance from its application context,
     * and later contexts are ignored. Any call made before that with a null context returns null.
     */
    public final synchronized static LogManager getInstance(Context context) {
        if (LogManager.instance == null && context != null) {
            LogManager.instance = new LogManager(context.getApplicationContext());
        }
        return LogManager.instance;
    }
    
    /**
     * Writes the info section through a UTF-8 writer, then writes the raw log to the same stream.
     * The message is set whatever the outcome, and any exception is stored in error rather than
     * thrown.
     */
    LogResult dumpBasicData(FileOutputStream fileOutputStream) {
        LogResult result = new LogResult();
        try {
            dataStore.writeInfo(new BufferedWriter(new OutputStreamWriter(fileOutputStream, "UTF-8")));
            fileOutputStream.flush();
            dataStore.writeLog(fileOutputStream);
            result.success = true;
        } catch (Exception ex) {
            result.error = ex;
        }
        result.message = "基本数据获取完成...";
        LogUtils.error(result.toString());
        return result;
    }

    public static void prepareLogDir() {
        ensureLogDir();
    }
    
    void closeQuietly(Closeable closeable) {
        try {
            if(closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Each existing file becomes one entry named by file.getName() and is copied in 1024-byte
     * chunks. Null or missing files are skipped, and an empty list writes no zip at all. Any
     * exception, such as one from a duplicate entry name, stops zipping without a signal, so the
     * caller still reports the output path.
     */
    final void zipFiles(ArrayList<File> arrayList, String outputPath) {
        ZipOutputStream zipStream = null;
        FileInputStream input = null;
        try {
            if (arrayList == null || arrayList.isEmpty()) {
                return;
            }
            zipStream = new ZipOutputStream(new FileOutputStream(outputPath));
            byte[] byteArray = new byte[1024];
            for (File file : arrayList) {
                if (file == null) {
                    continue;
                }
                if (!file.exists()) {
                    continue;
                }
                input = new FileInputStream(file);
                zipStream.putNextEntry(new ZipEntry(file.getName()));
                int read;
                while ((read = input.read(byteArray)) > 0) {
                    zipStream.write(byteArray, 0, read);
                }
                zipStream.closeEntry();
                input.close();
            }
            zipStream.close();
        } catch (Exception e) {
        } finally {
            closeQuietly(zipStream);
            closeQuietly(input);
        }
    }
    
    private static void ensureLogDir() {
        File dir = new File(DirectoryManager.CHECK_LOG_DIR);
        if(!dir.exists()) {
            dir.mkdirs();
        }
    }
    
    final LogResult checkPlayerStatus() {
        LogResult result = new LogResult();
        // A status of 0 from MeetSDK.getPlayerStatus() counts as healthy; any other value is
        // reported as an error.
        if (MeetSDK.getPlayerStatus() == 0) {
            result.success = true;
            result.message = "播放器模块正常...";
        } else {
            result.success = false;
            result.message = "播放器模块出错...";
        }
        LogUtils.error(result.toString());
        return result;
    }
    
    /**
     * The result argument becomes the id sent with the upload; the work runs later on ThreadPool.
     */
    public void uploadFeedback(int result, String filePath, LogCallback listener) {
        ThreadPool.add(new UploadTask(this, filePath, result, listener));
    }

    public void collectLogs(LogUnit[] collectUnits, LogCallback listener, CancelToken cancelToken) {
        ThreadPool.add(new LogCollectTask(this, collectUnits, listener, cancelToken));
    }
    
    /**
     * Removes every file in the check-log directory whose name contains "templog", plus the player
     * check log, and ignores any failure. The pattern covers both app_templog<time>.log and
     * templog_<time>.zip.
     */
    public void deleteTempLogs() {
        try {
            File file = new File(DirectoryManager.CHECK_LOG_DIR);
            if (file.exists()) {
                for (File listFile : file.listFiles()) {
                    if (listFile != null) {
                        if (listFile.getName().matches(".*templog.*")) {
                            listFile.delete();
                        }
                    }
                }
            }
            File playerFile = new File(DirectoryManager.PLAYER_CHECK_LOG);
            if (playerFile.exists()) {
                playerFile.delete();
            }
        } catch (Exception ex) {}
    }
}
