/*
 * Runs on the thread pool to gather the requested log units into one zip and reports each step
 * through the callback. Basic data is written into a fresh temporary .log file. Player and SDK
 * units only add existing cache files to the zip list. LogManager.zipFiles then zips that list,
 * and the path goes to onZipReady. The temporary file is always closed and deleted afterwards, so
 * only the zip remains.
 */
package com.zalnera.androidphone.ui.a;

import android.os.Environment;

import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

class LogCollectTask implements Runnable {

    final LogUnit[] units;
    final CancelToken cancelToken;
    final LogCallback callback;
    final LogManager manager;
    
    LogCollectTask(LogManager manager, LogUnit[] units, LogCallback callback, CancelToken cancelToken) {
        this.manager = manager;
        this.units = units;
        this.callback = callback;
        this.cancelToken = cancelToken;
    }

    @Override
    public void run() {
        // A null or empty unit list returns without any callback, so onZipReady is never called in
        // that case.
        if (units == null || units.length == 0) {
            return;
        }
        // Collection needs mounted external storage and an available network; otherwise
        // onZipReady(null) is sent at once.
        if (Environment.getExternalStorageState().equals("mounted") && NetworkUtils.isNetworkAvailable(manager.context)) {
            FileOutputStream fileOutputStream = null;
            long timetemp = System.currentTimeMillis(); // 时间唯一性
            File tempLogFile = null; // 临时日志
            try {
                ArrayList<File> zipFileList = new ArrayList<File>(); // 压缩的文件列表
                // With timetemp 1700000000000 the file is tempLogPath + "1700000000000.log", that
                // is app_templog1700000000000.log in the check-log directory. That directory must
                // already exist, or createNewFile throws and onError is called.
                tempLogFile = new File(LogManager.tempLogPath + timetemp + ".log");
                if (tempLogFile.exists()) {
                    tempLogFile.delete();
                }
                tempLogFile.createNewFile();
                // The temp file goes into the list first, so it is zipped even when UNIT_COMMON is
                // not requested and the file stays empty.
                zipFileList.add(tempLogFile);
                fileOutputStream = new FileOutputStream(tempLogFile);
                for (LogUnit logUnit : units) {
                    // The token is read before each unit, so cancelling stops at the next unit
                    // boundary, not in the middle of a step.
                    if (cancelToken == null || !cancelToken.cancelled) {
                        switch (logUnit) {
                            case UNIT_COMMON:
                                LogResult result = manager.dumpBasicData(fileOutputStream); // 基本数据
                                if (callback != null) {
                                    callback.onResult(result);
                                }
                                break;
                            case UNIT_PLAYER:
                                // Paths are added without an existence check; zipFiles skips any
                                // file that is not there.
                                File file = new File("/data/data/" + manager.context.getPackageName() + "/cache/player.log");
                                zipFileList.add(file);
                                LogResult result2 = manager.checkPlayerStatus(); // 播放器数据
                                if (callback != null) {
                                    callback.onResult(result2);
                                }
                                break;
                            case UNIT_SDK:
                                zipFileList.add(new File(manager.context.getCacheDir() + "/ppbox.log"));
                                zipFileList.add(new File(manager.context.getCacheDir() + "/streamingsdk.log"));
                                zipFileList.add(new File(manager.context.getCacheDir() + "/streamingsdk_jni.log"));
                                zipFileList.add(new File(manager.context.getCacheDir() + "/PeerLog"));
                                zipFileList.add(new File(manager.context.getCacheDir() + "/PeerLog.1"));
                                if (callback != null) {
                                    LogResult sdkResult = new LogResult();
                                    sdkResult.success = true;
                                    sdkResult.message = "SDK数据获取完成...";
                                    callback.onResult(sdkResult);
                                }
                                break;
                        }
                    } else {
                        // Cancelling reports onZipReady(null) and returns; the finally block still
                        // closes the stream and deletes the temp file.
                        if (callback != null) {
                            callback.onZipReady(null);
                        }
                        return;
                    }
                }
                // The "templog_" prefix lets LogManager.deleteTempLogs remove this zip later.
                String zipFilePath = DirectoryManager.CHECK_LOG_DIR + "templog_" + timetemp + ".zip";
                manager.zipFiles(zipFileList, zipFilePath);
                if (callback != null) {
                    callback.onZipReady(zipFilePath);
                }
            } catch (Exception ex) {
                if (callback != null) {
                    callback.onError(ex);
                }
            } catch (Throwable throwable) {
                // 非 Exception 的错误不带异常对象上报
                if (callback != null) {
                    callback.onError(null);
                }
            } finally {
                manager.closeQuietly(fileOutputStream);
                // Deletion runs only after zipping, so the zip keeps its own copy of the basic
                // data.
                if (tempLogFile != null) {
                    tempLogFile.delete();
                }
            }
        } else {
            if (callback != null) {
                callback.onZipReady(null);
            }
        }
    }
}
